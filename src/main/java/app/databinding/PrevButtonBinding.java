/*
 * Holds a final reference to a previous-button view and to the nested TextBindingBase of an
 * included title layout. Both are stored after the base binding receives the component, the root
 * and the observed-field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PrevButtonBinding extends ViewDataBinding {
  public final View prevButton;

  public final TextBindingBase titleBar;

  protected PrevButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View prevButton, TextBindingBase titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prevButton = prevButton;
    this.titleBar = titleBar;
  }
}
