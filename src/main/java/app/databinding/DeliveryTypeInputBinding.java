/*
 * Exposes the views of a delivery input block as public final fields. These are an email group
 * with its label, divider and EditText, and a received-phone group with its label, divider and
 * PhoneNumberView. The constructor passes its first three arguments to ViewDataBinding and stores
 * the remaining eight in the matching fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.view.PhoneNumberView;

public abstract class DeliveryTypeInputBinding extends ViewDataBinding {
  public final EditText etEmail;

  public final PhoneNumberView phoneNumberViewForReceived;

  public final TextView tvEmailLabel;

  public final TextView tvReceivedPhoneLabel;

  public final View vDividerForEmail;

  public final View vDividerForPhone;

  public final ConstraintLayout vEmailGroup;

  public final ConstraintLayout vReceivedPhoneGroup;

  /**
   * The two TextViews, two Views and two ConstraintLayouts arrive as same-typed pairs, email
   * first, so reversing a pair still compiles.
   */
  protected DeliveryTypeInputBinding(Object paramObject, View paramView, int paramInt, EditText paramEditText, PhoneNumberView paramPhoneNumberView, TextView paramTextView1, TextView paramTextView2, View paramView1, View paramView2, ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2) {
    super(paramObject, paramView, paramInt);
    this.etEmail = paramEditText;
    this.phoneNumberViewForReceived = paramPhoneNumberView;
    this.tvEmailLabel = paramTextView1;
    this.tvReceivedPhoneLabel = paramTextView2;
    this.vDividerForEmail = paramView1;
    this.vDividerForPhone = paramView2;
    this.vEmailGroup = paramConstraintLayout1;
    this.vReceivedPhoneGroup = paramConstraintLayout2;
  }
}
