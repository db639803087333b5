/*
 * Abstract binding base for a title bar that exposes an icon view and a previous-button view;
 * subclasses pass the icon first, then prevButton.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {
  @NonNull
  public final View icon;

  @NonNull
  public final View prevButton;

  protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View icon, View prevButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.prevButton = prevButton;
  }
}
