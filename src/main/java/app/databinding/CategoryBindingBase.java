/*
 * Abstract data-binding base that exposes a layout's add button, icon, divider and balance view as
 * public final fields. It also holds a CategoryViewModel that concrete subclasses receive through
 * setViewModel and keep in mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltavo.ew.mpos.android.view.TopBalanceView;
import com.jaltavo.ew.mpos.android.viewmodel.CategoryViewModel;

public abstract class CategoryBindingBase extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final TopBalanceView balanceView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  protected CategoryViewModel mViewModel;

  /**
   * Subclasses pass the views by position in the order addButton, icon, divider, balanceView,
   * which is not the order the fields are declared in.
   */
  protected CategoryBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, ImageView icon, View divider, TopBalanceView balanceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.icon = icon;
    this.divider = divider;
    this.balanceView = balanceView;
  }

  public abstract void setViewModel(@Nullable CategoryViewModel viewModel);
}
