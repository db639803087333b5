/*
 * Binds the merchant info block so callers can fill the merchant's name and address directly.
 * inflate builds the layout and delegates to bind, which finds the four TextViews in order. It
 * returns a binding only when every view exists, and otherwise throws with the first missing id's
 * resource name.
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
 * Views of layout_merchant_info: merchant name and address in Arabic and English.
 */
public final class LayoutMerchantInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Names and addresses come in Ar and En pairs, each in its own TextView, so each language's text
   * is set separately.
   */
  @NonNull
  public final TextView merchantNameAr;

  @NonNull
  public final TextView merchantNameEn;

  @NonNull
  public final TextView merchantAddressAr;

  @NonNull
  public final TextView merchantAddressEn;

  /**
   * Private, so instances come only from bind with every view already found.
   */
  private LayoutMerchantInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView merchantNameAr, @NonNull TextView merchantNameEn, @NonNull TextView merchantAddressAr, @NonNull TextView merchantAddressEn) {
    this.rootView = rootView;
    this.merchantNameAr = merchantNameAr;
    this.merchantNameEn = merchantNameEn;
    this.merchantAddressAr = merchantAddressAr;
    this.merchantAddressEn = merchantAddressEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMerchantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMerchantInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_merchant_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMerchantInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run name before address and Ar before En. That order decides which id the
      // exception reports when several are absent: with merchant_name_en and merchant_address_ar
      // both missing, the message names merchant_name_en.
      id = R.id.merchant_name_ar;
      TextView merchantNameAr = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameAr == null) {
        break missingId;
      }

      id = R.id.merchant_name_en;
      TextView merchantNameEn = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameEn == null) {
        break missingId;
      }

      id = R.id.merchant_address_ar;
      TextView merchantAddressAr = ViewBindings.findChildViewById(rootView, id);
      if (merchantAddressAr == null) {
        break missingId;
      }

      id = R.id.merchant_address_en;
      TextView merchantAddressEn = ViewBindings.findChildViewById(rootView, id);
      if (merchantAddressEn == null) {
        break missingId;
      }

      return new LayoutMerchantInfoBinding((LinearLayout) rootView, merchantNameAr, merchantNameEn, merchantAddressAr, merchantAddressEn);
    }
    // Reached only through a break; id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
