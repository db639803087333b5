/*
 * Holds final references to three buttons of one layout. The base binding receives the component,
 * the root and the observed-field count, then each button is stored unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class MenuButtonsBinding extends ViewDataBinding {
  public final Button btnDuplicateSales;

  public final Button btnGateway;

  public final Button btnInfo;

  protected MenuButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDuplicateSales, Button btnGateway, Button btnInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDuplicateSales = btnDuplicateSales;
    this.btnGateway = btnGateway;
    this.btnInfo = btnInfo;
  }
}
