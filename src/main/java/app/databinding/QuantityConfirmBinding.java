/*
 * Holds typed references to the views of a quantity confirmation screen: a list, a bottom group
 * with a quantity label and value, a next button, the root layout and the binding of an included
 * title bar. A subclass locates these views and passes them once to the protected constructor,
 * which stores each in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class QuantityConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * A binding rather than a view; the title bar's own views are reached through that binding's
   * fields.
   */
  @NonNull
  public final PrevButtonBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvQuantityLabel;

  @NonNull
  public final ConstraintLayout vBottomConfirmGroup;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots; the other
   * arguments are stored unchanged.
   */
  protected QuantityConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, PrevButtonBinding titleBar, RecyclerView recyclerView, TextView tvQuantity,
      TextView tvQuantityLabel, ConstraintLayout vBottomConfirmGroup,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.tvQuantity = tvQuantity;
    this.tvQuantityLabel = tvQuantityLabel;
    this.vBottomConfirmGroup = vBottomConfirmGroup;
    this.rootLayout = rootLayout;
  }
}
