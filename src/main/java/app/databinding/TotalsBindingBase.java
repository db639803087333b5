package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the totals layout's views: the included title bar, the list, and the total label and
 * quantity texts.
 */
public abstract class TotalsBindingBase extends ViewDataBinding {
  @NonNull
  public final PrevButtonBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalQuantity;

  /**
   * Every view is assigned once here. The two TextViews share a type, so swapping the arguments
   * still compiles but fills the wrong fields.
   */
  protected TotalsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      PrevButtonBinding titleBar, RecyclerView recyclerView, TextView totalLabel,
      TextView totalQuantity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.totalLabel = totalLabel;
    this.totalQuantity = totalQuantity;
  }
}
