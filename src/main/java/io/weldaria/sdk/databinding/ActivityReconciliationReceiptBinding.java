/*
 * View binding for activity_reconciliation_receipt. bind looks up, in a fixed order, the merchant
 * include, seven header TextViews, the reconcile-content include and the receipt-message include.
 * It builds the binding from them with the root LinearLayout. Every one is required: the first not
 * found stops the lookup, and a NullPointerException names its resource id. Each include is
 * wrapped by its own binding class, built from the include's root view. inflate creates the layout
 * unattached, attaches it to the parent on request and delegates to bind.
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
 * Views of activity_reconciliation_receipt: merchant block, header numbers, scheme table and closing lines.
 */
public final class ActivityReconciliationReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, so the merchant views are reached as merchantInfo's fields, not directly on
   * this class.
   */
  @NonNull
  public final LayoutMerchantInfoBinding merchantInfo;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView merchantId;

  @NonNull
  public final TextView terminalId;

  @NonNull
  public final TextView merchantCategoryCode;

  @NonNull
  public final TextView systemTraceAuditNumber;

  @NonNull
  public final TextView posSoftwareVersionNumber;

  /**
   * Nested binding for the scheme table content.
   */
  @NonNull
  public final LayoutReconcileContentBinding layoutReconcileContent;

  @NonNull
  public final LayoutReceiptMessageBinding receiptTransactionMessage;

  private ActivityReconciliationReceiptBinding(@NonNull LinearLayout rootView, @NonNull LayoutMerchantInfoBinding merchantInfo, @NonNull TextView startDate, @NonNull TextView startTime, @NonNull TextView merchantId, @NonNull TextView terminalId, @NonNull TextView merchantCategoryCode, @NonNull TextView systemTraceAuditNumber, @NonNull TextView posSoftwareVersionNumber, @NonNull LayoutReconcileContentBinding layoutReconcileContent, @NonNull LayoutReceiptMessageBinding receiptTransactionMessage) {
    this.rootView = rootView;
    this.merchantInfo = merchantInfo;
    this.startDate = startDate;
    this.startTime = startTime;
    this.merchantId = merchantId;
    this.terminalId = terminalId;
    this.merchantCategoryCode = merchantCategoryCode;
    this.systemTraceAuditNumber = systemTraceAuditNumber;
    this.posSoftwareVersionNumber = posSoftwareVersionNumber;
    this.layoutReconcileContent = layoutReconcileContent;
    this.receiptTransactionMessage = receiptTransactionMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReconciliationReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReconciliationReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_reconciliation_receipt, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReconciliationReceiptBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so the error path reports the failing view. For example, if
    // start_time is absent, id still holds R.id.start_time when the block is left.
    int id;
    missingId: {
      id = R.id.merchant_info;
      View merchantInfoView = ViewBindings.findChildViewById(rootView, id);
      if (merchantInfoView == null) {
        break missingId;
      }
      // The include is bound only after its root view has been found; a missing root never reaches
      // the nested bind.
      LayoutMerchantInfoBinding merchantInfo = LayoutMerchantInfoBinding.bind(merchantInfoView);

      // The seven header TextViews follow, each checked the same way, so their order decides which
      // missing id is reported first.
      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.merchant_id;
      TextView merchantId = ViewBindings.findChildViewById(rootView, id);
      if (merchantId == null) {
        break missingId;
      }

      id = R.id.terminal_id;
      TextView terminalId = ViewBindings.findChildViewById(rootView, id);
      if (terminalId == null) {
        break missingId;
      }

      id = R.id.merchant_category_code;
      TextView merchantCategoryCode = ViewBindings.findChildViewById(rootView, id);
      if (merchantCategoryCode == null) {
        break missingId;
      }

      id = R.id.system_trace_audit_number;
      TextView systemTraceAuditNumber = ViewBindings.findChildViewById(rootView, id);
      if (systemTraceAuditNumber == null) {
        break missingId;
      }

      id = R.id.pos_software_version_number;
      TextView posSoftwareVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (posSoftwareVersionNumber == null) {
        break missingId;
      }

      id = R.id.layout_reconcile_content;
      View layoutReconcileContentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutReconcileContentView == null) {
        break missingId;
      }
      // Bound from the include's root view, like merchantInfo above.
      LayoutReconcileContentBinding layoutReconcileContent = LayoutReconcileContentBinding.bind(layoutReconcileContentView);

      id = R.id.receipt_transaction_message;
      View receiptTransactionMessageView = ViewBindings.findChildViewById(rootView, id);
      if (receiptTransactionMessageView == null) {
        break missingId;
      }
      // The last lookup; reaching the constructor below means every required view was found.
      LayoutReceiptMessageBinding receiptTransactionMessage = LayoutReceiptMessageBinding.bind(receiptTransactionMessageView);

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException follows.
      return new ActivityReconciliationReceiptBinding((LinearLayout) rootView, merchantInfo, startDate, startTime, merchantId, terminalId, merchantCategoryCode, systemTraceAuditNumber, posSoftwareVersionNumber, layoutReconcileContent, receiptTransactionMessage);
    }
    // Reached only by a break; getResourceName turns the failing id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
