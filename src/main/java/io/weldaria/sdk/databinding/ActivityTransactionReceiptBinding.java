/*
 * View binding for activity_transaction_receipt. bind finds the merchant include and the
 * receipt-content include, wraps each in its own binding class, and pairs them with the root
 * LinearLayout. inflate creates the layout unattached, adds it to the parent on request and
 * delegates to bind. If either include is absent, bind throws a NullPointerException naming its
 * id.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.weldaria.sdk.R;

/**
 * Views of activity_transaction_receipt: merchant block above the receipt content.
 */
public final class ActivityTransactionReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutMerchantInfoBinding merchantInfo;

  /**
   * Nested binding, so the receipt views are reached through this field.
   */
  @NonNull
  public final LayoutReceiptContentBinding receiptsContent;

  private ActivityTransactionReceiptBinding(@NonNull LinearLayout rootView, @NonNull LayoutMerchantInfoBinding merchantInfo, @NonNull LayoutReceiptContentBinding receiptsContent) {
    this.rootView = rootView;
    this.merchantInfo = merchantInfo;
    this.receiptsContent = receiptsContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_transaction_receipt, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionReceiptBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path can name it.
    int id;
    missingId: {
      id = R.id.merchant_info;
      View merchantInfoView = ViewBindings.findChildViewById(rootView, id);
      if (merchantInfoView == null) {
        break missingId;
      }
      LayoutMerchantInfoBinding merchantInfo = LayoutMerchantInfoBinding.bind(merchantInfoView);

      id = R.id.receipts_content;
      View receiptsContentView = ViewBindings.findChildViewById(rootView, id);
      if (receiptsContentView == null) {
        break missingId;
      }
      // Built from the include's root only after the null check above.
      LayoutReceiptContentBinding receiptsContent = LayoutReceiptContentBinding.bind(receiptsContentView);

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityTransactionReceiptBinding((LinearLayout) rootView, merchantInfo, receiptsContent);
    }
    // Reached only by a break, with id still set to the include that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
