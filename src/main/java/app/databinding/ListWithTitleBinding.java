/*
 * Holds final references to a recycler list, two text views and the nested PrevButtonBinding of an
 * included title bar; that nested binding's own fields reach the views inside it. The references
 * are stored after the base binding receives the component, the root and the observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListWithTitleBinding extends ViewDataBinding {
  public final PrevButtonBinding titleBar;

  public final RecyclerView recyclerView;

  public final TextView messageText;

  public final TextView footerText;

  protected ListWithTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PrevButtonBinding titleBar, RecyclerView recyclerView, TextView messageText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.messageText = messageText;
    this.footerText = footerText;
  }
}
