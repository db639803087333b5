/*
 * Holds typed references to the views of an account top-up layout: four container groups, each
 * with a label, a barcode-scan icon and an input for a card number, a phone, a PUK or an account,
 * plus a checkbox and a custom phone-number view. A subclass finds these views in an inflated tree
 * and passes them once to the protected constructor. The constructor stores each one in a final
 * field, so callers reach the views directly and never look them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.view.PhoneNumberView;

/**
 * Abstract, so only a subclass that has located the views can build it; every field is final and
 * marked non-null, so that subclass must supply each view.
 */
public abstract class AccountTopupBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbAgreeSmsPhoneNumber;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final EditText etPuk;

  @NonNull
  public final ImageView ivScanBarcodeAccount;

  @NonNull
  public final ImageView ivScanBarcodeCard;

  @NonNull
  public final ImageView ivScanBarcodePhone;

  @NonNull
  public final ImageView ivScanBarcodePuk;

  @NonNull
  public final PhoneNumberView phoneNumberView;

  @NonNull
  public final TextView tvAccountLabel;

  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvPukLabel;

  @NonNull
  public final TextView tvTopupPhoneLabel;

  @NonNull
  public final ConstraintLayout vAccountGroup;

  @NonNull
  public final ConstraintLayout vCardNoGroup;

  @NonNull
  public final ConstraintLayout vPhoneGroup;

  @NonNull
  public final ConstraintLayout vPukGroup;

  /**
   * The first three parameters go straight to ViewDataBinding, where _localFieldCount is the
   * number of observable slots tracked for change notifications; each view argument is stored in
   * the field of the same name.
   */
  protected AccountTopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbAgreeSmsPhoneNumber, EditText etAccount, EditText etCardNumber,
      EditText etPuk, ImageView ivScanBarcodeAccount, ImageView ivScanBarcodeCard,
      ImageView ivScanBarcodePhone, ImageView ivScanBarcodePuk, PhoneNumberView phoneNumberView,
      TextView tvAccountLabel, TextView tvCardNo, TextView tvPukLabel, TextView tvTopupPhoneLabel,
      ConstraintLayout vAccountGroup, ConstraintLayout vCardNoGroup, ConstraintLayout vPhoneGroup,
      ConstraintLayout vPukGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgreeSmsPhoneNumber = cbAgreeSmsPhoneNumber;
    this.etAccount = etAccount;
    this.etCardNumber = etCardNumber;
    this.etPuk = etPuk;
    this.ivScanBarcodeAccount = ivScanBarcodeAccount;
    this.ivScanBarcodeCard = ivScanBarcodeCard;
    this.ivScanBarcodePhone = ivScanBarcodePhone;
    this.ivScanBarcodePuk = ivScanBarcodePuk;
    this.phoneNumberView = phoneNumberView;
    this.tvAccountLabel = tvAccountLabel;
    this.tvCardNo = tvCardNo;
    this.tvPukLabel = tvPukLabel;
    this.tvTopupPhoneLabel = tvTopupPhoneLabel;
    this.vAccountGroup = vAccountGroup;
    this.vCardNoGroup = vCardNoGroup;
    this.vPhoneGroup = vPhoneGroup;
    this.vPukGroup = vPukGroup;
  }
}
