/*
 * Abstract binding base that exposes the included title bar binding, the RecyclerView and the
 * quantity TextView as public final fields. Each field is filled once from the constructor
 * arguments, in the order titleBar, recyclerView, quantityText.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class QuantityBindingBase extends ViewDataBinding {
  @NonNull
  public final PrevButtonBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView quantityText;

  protected QuantityBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      PrevButtonBinding titleBar, RecyclerView recyclerView, TextView quantityText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.quantityText = quantityText;
  }
}
