/*
 * Binds the transaction details part of a receipt: card scheme, payment type, card number and
 * expiry, amount, status, verification method, approval code and end date and time. Most items are
 * split into an Ar and an En view, so each language is filled separately. inflate builds the
 * layout and delegates to bind. bind looks up all twenty-two TextViews in a fixed order and
 * returns a binding only when each is found. LayoutReceiptContentBinding also reaches this class
 * through bind when it composes a whole receipt.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.weldaria.sdk.R;

/**
 * Views of layout_receipt_body: card, payment type, amount, status, verification and approval rows.
 */
public final class LayoutReceiptBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Card scheme and payment type each come as an Ar and En pair of TextViews.
   */
  @NonNull
  public final TextView cardSchemeAr;

  @NonNull
  public final TextView cardSchemeEn;

  @NonNull
  public final TextView paymentTypeAr;

  @NonNull
  public final TextView paymentTypeEn;

  /**
   * pan and cardExpireDate have no language pair; each is a single view.
   */
  @NonNull
  public final TextView pan;

  @NonNull
  public final TextView cardExpireDate;

  /**
   * The purchase amount is split into label, value and currency views for each language, six views
   * in all, so the number can be set without touching the label or currency text.
   */
  @NonNull
  public final TextView purchaseAmountLabelAr;

  @NonNull
  public final TextView purchaseAmountValueAr;

  @NonNull
  public final TextView purchaseAmountCurrencyAr;

  @NonNull
  public final TextView purchaseAmountLabelEn;

  @NonNull
  public final TextView purchaseAmountValueEn;

  @NonNull
  public final TextView purchaseAmountCurrencyEn;

  /**
   * Status, verification method and approval code follow the same Ar and En pairing as the fields
   * above.
   */
  @NonNull
  public final TextView statusMessageAr;

  @NonNull
  public final TextView statusMessageEn;

  @NonNull
  public final TextView verificationMethodAr;

  @NonNull
  public final TextView verificationMethodEn;

  /**
   * The approval code has a label and a value per language; the fields list both labels first,
   * then both values.
   */
  @NonNull
  public final TextView approveCodeLabelAr;

  @NonNull
  public final TextView approveCodeLabelEn;

  @NonNull
  public final TextView approveCodeValueAr;

  @NonNull
  public final TextView approveCodeValueEn;

  /**
   * endDate and endTime pair by name with startDate and startTime in LayoutReceiptHeaderBinding,
   * which sits beside this body in a receipt content binding.
   */
  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endTime;

  /**
   * Takes the root plus twenty-two TextViews in field order. Because every argument has the same
   * type, swapping two still compiles but sends text to the wrong view, so the call in bind must
   * keep this order.
   */
  private LayoutReceiptBodyBinding(@NonNull LinearLayout rootView, @NonNull TextView cardSchemeAr, @NonNull TextView cardSchemeEn, @NonNull TextView paymentTypeAr, @NonNull TextView paymentTypeEn, @NonNull TextView pan, @NonNull TextView cardExpireDate, @NonNull TextView purchaseAmountLabelAr, @NonNull TextView purchaseAmountValueAr, @NonNull TextView purchaseAmountCurrencyAr, @NonNull TextView purchaseAmountLabelEn, @NonNull TextView purchaseAmountValueEn, @NonNull TextView purchaseAmountCurrencyEn, @NonNull TextView statusMessageAr, @NonNull TextView statusMessageEn, @NonNull TextView verificationMethodAr, @NonNull TextView verificationMethodEn, @NonNull TextView approveCodeLabelAr, @NonNull TextView approveCodeLabelEn, @NonNull TextView approveCodeValueAr, @NonNull TextView approveCodeValueEn, @NonNull TextView endDate, @NonNull TextView endTime) {
    this.rootView = rootView;
    this.cardSchemeAr = cardSchemeAr;
    this.cardSchemeEn = cardSchemeEn;
    this.paymentTypeAr = paymentTypeAr;
    this.paymentTypeEn = paymentTypeEn;
    this.pan = pan;
    this.cardExpireDate = cardExpireDate;
    this.purchaseAmountLabelAr = purchaseAmountLabelAr;
    this.purchaseAmountValueAr = purchaseAmountValueAr;
    this.purchaseAmountCurrencyAr = purchaseAmountCurrencyAr;
    this.purchaseAmountLabelEn = purchaseAmountLabelEn;
    this.purchaseAmountValueEn = purchaseAmountValueEn;
    this.purchaseAmountCurrencyEn = purchaseAmountCurrencyEn;
    this.statusMessageAr = statusMessageAr;
    this.statusMessageEn = statusMessageEn;
    this.verificationMethodAr = verificationMethodAr;
    this.verificationMethodEn = verificationMethodEn;
    this.approveCodeLabelAr = approveCodeLabelAr;
    this.approveCodeLabelEn = approveCodeLabelEn;
    this.approveCodeValueAr = approveCodeValueAr;
    this.approveCodeValueEn = approveCodeValueEn;
    this.endDate = endDate;
    this.endTime = endTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiptBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiptBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.layout_receipt_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiptBodyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so the first failed lookup leaves its id here when the block
    // is left. For example, if only purchase_amount_currency_en is missing, eleven views are
    // found, the twelfth fails, and the message names that id.
    missingId: {
      id = R.id.card_scheme_ar;
      TextView cardSchemeAr = ViewBindings.findChildViewById(rootView, id);
      if (cardSchemeAr == null) {
        break missingId;
      }

      id = R.id.card_scheme_en;
      TextView cardSchemeEn = ViewBindings.findChildViewById(rootView, id);
      if (cardSchemeEn == null) {
        break missingId;
      }

      id = R.id.payment_type_ar;
      TextView paymentTypeAr = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeAr == null) {
        break missingId;
      }

      id = R.id.payment_type_en;
      TextView paymentTypeEn = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeEn == null) {
        break missingId;
      }

      // A single lookup, since pan has no Ar and En pair.
      id = R.id.pan;
      TextView pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.card_expire_date;
      TextView cardExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (cardExpireDate == null) {
        break missingId;
      }

      // The six amount lookups go Ar label, value, currency, then En label, value, currency,
      // matching the constructor's parameter order.
      id = R.id.purchase_amount_label_ar;
      TextView purchaseAmountLabelAr = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountLabelAr == null) {
        break missingId;
      }

      id = R.id.purchase_amount_value_ar;
      TextView purchaseAmountValueAr = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountValueAr == null) {
        break missingId;
      }

      id = R.id.purchase_amount_currency_ar;
      TextView purchaseAmountCurrencyAr = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountCurrencyAr == null) {
        break missingId;
      }

      id = R.id.purchase_amount_label_en;
      TextView purchaseAmountLabelEn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountLabelEn == null) {
        break missingId;
      }

      id = R.id.purchase_amount_value_en;
      TextView purchaseAmountValueEn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountValueEn == null) {
        break missingId;
      }

      id = R.id.purchase_amount_currency_en;
      TextView purchaseAmountCurrencyEn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountCurrencyEn == null) {
        break missingId;
      }

      id = R.id.status_message_ar;
      TextView statusMessageAr = ViewBindings.findChildViewById(rootView, id);
      if (statusMessageAr == null) {
        break missingId;
      }

      id = R.id.status_message_en;
      TextView statusMessageEn = ViewBindings.findChildViewById(rootView, id);
      if (statusMessageEn == null) {
        break missingId;
      }

      id = R.id.verification_method_ar;
      TextView verificationMethodAr = ViewBindings.findChildViewById(rootView, id);
      if (verificationMethodAr == null) {
        break missingId;
      }

      id = R.id.verification_method_en;
      TextView verificationMethodEn = ViewBindings.findChildViewById(rootView, id);
      if (verificationMethodEn == null) {
        break missingId;
      }

      // Labels are found before values here, matching the field order.
      id = R.id.approve_code_label_ar;
      TextView approveCodeLabelAr = ViewBindings.findChildViewById(rootView, id);
      if (approveCodeLabelAr == null) {
        break missingId;
      }

      id = R.id.approve_code_label_en;
      TextView approveCodeLabelEn = ViewBindings.findChildViewById(rootView, id);
      if (approveCodeLabelEn == null) {
        break missingId;
      }

      id = R.id.approve_code_value_ar;
      TextView approveCodeValueAr = ViewBindings.findChildViewById(rootView, id);
      if (approveCodeValueAr == null) {
        break missingId;
      }

      id = R.id.approve_code_value_en;
      TextView approveCodeValueEn = ViewBindings.findChildViewById(rootView, id);
      if (approveCodeValueEn == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutReceiptBodyBinding((LinearLayout) rootView, cardSchemeAr, cardSchemeEn, paymentTypeAr, paymentTypeEn, pan, cardExpireDate, purchaseAmountLabelAr, purchaseAmountValueAr, purchaseAmountCurrencyAr, purchaseAmountLabelEn, purchaseAmountValueEn, purchaseAmountCurrencyEn, statusMessageAr, statusMessageEn, verificationMethodAr, verificationMethodEn, approveCodeLabelAr, approveCodeLabelEn, approveCodeValueAr, approveCodeValueEn, endDate, endTime);
    }
    // Reached only through a break; the resource name of id tells which of the twenty-two views
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
