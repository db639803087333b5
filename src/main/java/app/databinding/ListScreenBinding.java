/*
 * Holds direct references to a list screen's footer and header views, its RecyclerView and a
 * nested PrintTitleBarBinding. The constructor forwards its first three arguments to
 * ViewDataBinding and assigns the rest in order, footer before header.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
  public final View footerGroup;

  public final View headerGroup;

  public final RecyclerView itemsRecycler;

  public final PrintTitleBarBinding titleBarPrint;

  protected ListScreenBinding(Object paramObject, View paramView, int paramInt, View paramView1, View paramView2, RecyclerView paramRecyclerView, PrintTitleBarBinding paramPrintTitleBarBinding) {
    super(paramObject, paramView, paramInt);
    this.footerGroup = paramView1;
    this.headerGroup = paramView2;
    this.itemsRecycler = paramRecyclerView;
    this.titleBarPrint = paramPrintTitleBarBinding;
  }
}
