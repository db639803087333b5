/*
 * Holds final references to a radio group with three radio buttons, a title text, a bottom
 * constraint container and two buttons. The base binding receives the component, the root and the
 * observed-field count first. Each reference is then stored unchanged. Parameters run in
 * alphabetical order, not the slot order in which the subclass reads the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentTypeBinding extends ViewDataBinding {
  public final Button btnCancel;

  public final Button btnSearch;

  public final RadioGroup radioGroupContactGender;

  public final RadioButton rbCommission;

  public final RadioButton rbMajazWallet;

  public final RadioButton rbPayment;

  public final TextView textView;

  public final ConstraintLayout vBottomGroup;

  protected PaymentTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnSearch, RadioGroup radioGroupContactGender,
      RadioButton rbCommission, RadioButton rbMajazWallet, RadioButton rbPayment,
      TextView textView, ConstraintLayout vBottomGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSearch = btnSearch;
    this.radioGroupContactGender = radioGroupContactGender;
    this.rbCommission = rbCommission;
    this.rbMajazWallet = rbMajazWallet;
    this.rbPayment = rbPayment;
    this.textView = textView;
    this.vBottomGroup = vBottomGroup;
  }
}
