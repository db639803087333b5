/*
 * Binds the receipt message layout once and exposes its views as final fields. Callers either
 * inflate, which builds the tree from R.layout.layout_receipt_message and passes it to bind, or
 * call bind on a view they already hold. bind looks up each required child by id in a fixed order
 * and wraps the contactless view in LayoutContactlessBinding. It calls the private constructor
 * only when every lookup succeeds; the first lookup that returns null ends in a
 * NullPointerException naming that id. A binding stays tied to the one view tree it was made from.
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
 * Views of layout_receipt_message: closing lines, merchant lines between star rows, and the contactless data.
 */
public final class LayoutReceiptMessageBinding implements ViewBinding {
  /**
   * The inflated root itself, cast to LinearLayout in bind; getRoot hands it back so callers can
   * place it in their own hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView thanksForUsingMadaAr;

  @NonNull
  public final TextView thanksForUsingMadaEn;

  @NonNull
  public final TextView pleaseRetainReceiptAr;

  @NonNull
  public final TextView pleaseRetainReceiptEn;

  @NonNull
  public final TextView textviewStarsFirst;

  @NonNull
  public final TextView firstMerchantMessageAr;

  @NonNull
  public final TextView firstMerchantMessageEn;

  @NonNull
  public final TextView secondMerchantMessageAr;

  @NonNull
  public final TextView secondMerchantMessageEn;

  @NonNull
  public final TextView textviewStarsTwo;

  /**
   * Binding of the contactless layout; its views are reached through this object rather than as
   * fields of this class.
   */
  @NonNull
  public final LayoutContactlessBinding contactless;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null.
   */
  private LayoutReceiptMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView thanksForUsingMadaAr, @NonNull TextView thanksForUsingMadaEn, @NonNull TextView pleaseRetainReceiptAr, @NonNull TextView pleaseRetainReceiptEn, @NonNull TextView textviewStarsFirst, @NonNull TextView firstMerchantMessageAr, @NonNull TextView firstMerchantMessageEn, @NonNull TextView secondMerchantMessageAr, @NonNull TextView secondMerchantMessageEn, @NonNull TextView textviewStarsTwo, @NonNull LayoutContactlessBinding contactless) {
    this.rootView = rootView;
    this.thanksForUsingMadaAr = thanksForUsingMadaAr;
    this.thanksForUsingMadaEn = thanksForUsingMadaEn;
    this.pleaseRetainReceiptAr = pleaseRetainReceiptAr;
    this.pleaseRetainReceiptEn = pleaseRetainReceiptEn;
    this.textviewStarsFirst = textviewStarsFirst;
    this.firstMerchantMessageAr = firstMerchantMessageAr;
    this.firstMerchantMessageEn = firstMerchantMessageEn;
    this.secondMerchantMessageAr = secondMerchantMessageAr;
    this.secondMerchantMessageEn = secondMerchantMessageEn;
    this.textviewStarsTwo = textviewStarsTwo;
    this.contactless = contactless;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiptMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot turn the layout root's layout_ attributes into
    // LayoutParams, so the caller supplies them when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiptMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false so the layout root is returned rather than the parent,
    // which only supplies LayoutParams; attachToParent true needs a non-null parent, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.layout_receipt_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiptMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; reaching its end
    // means every view was found.
    missingId: {
      id = R.id.thanks_for_using_mada_ar;
      TextView thanksForUsingMadaAr = ViewBindings.findChildViewById(rootView, id);
      if (thanksForUsingMadaAr == null) {
        break missingId;
      }

      id = R.id.thanks_for_using_mada_en;
      TextView thanksForUsingMadaEn = ViewBindings.findChildViewById(rootView, id);
      if (thanksForUsingMadaEn == null) {
        break missingId;
      }

      id = R.id.please_retain_receipt_ar;
      TextView pleaseRetainReceiptAr = ViewBindings.findChildViewById(rootView, id);
      if (pleaseRetainReceiptAr == null) {
        break missingId;
      }

      id = R.id.please_retain_receipt_en;
      TextView pleaseRetainReceiptEn = ViewBindings.findChildViewById(rootView, id);
      if (pleaseRetainReceiptEn == null) {
        break missingId;
      }

      id = R.id.textview_stars_first;
      TextView textviewStarsFirst = ViewBindings.findChildViewById(rootView, id);
      if (textviewStarsFirst == null) {
        break missingId;
      }

      id = R.id.first_merchant_message_ar;
      TextView firstMerchantMessageAr = ViewBindings.findChildViewById(rootView, id);
      if (firstMerchantMessageAr == null) {
        break missingId;
      }

      id = R.id.first_merchant_message_en;
      TextView firstMerchantMessageEn = ViewBindings.findChildViewById(rootView, id);
      if (firstMerchantMessageEn == null) {
        break missingId;
      }

      id = R.id.second_merchant_message_ar;
      TextView secondMerchantMessageAr = ViewBindings.findChildViewById(rootView, id);
      if (secondMerchantMessageAr == null) {
        break missingId;
      }

      id = R.id.second_merchant_message_en;
      TextView secondMerchantMessageEn = ViewBindings.findChildViewById(rootView, id);
      if (secondMerchantMessageEn == null) {
        break missingId;
      }

      id = R.id.textview_stars_two;
      TextView textviewStarsTwo = ViewBindings.findChildViewById(rootView, id);
      if (textviewStarsTwo == null) {
        break missingId;
      }

      id = R.id.contactless;
      // Fetched as a plain View and then wrapped in its own binding instead of being stored
      // directly.
      View contactlessView = ViewBindings.findChildViewById(rootView, id);
      if (contactlessView == null) {
        break missingId;
      }
      LayoutContactlessBinding contactless = LayoutContactlessBinding.bind(contactlessView);

      return new LayoutReceiptMessageBinding((LinearLayout) rootView, thanksForUsingMadaAr, thanksForUsingMadaEn, pleaseRetainReceiptAr, pleaseRetainReceiptEn, textviewStarsFirst, firstMerchantMessageAr, firstMerchantMessageEn, secondMerchantMessageAr, secondMerchantMessageEn, textviewStarsTwo, contactless);
    }
    // getResourceName gives the full package:type/entry form, so a missing contactless view reads
    // as "Missing required view with ID: <package>:id/contactless".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
