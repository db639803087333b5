/*
 * Binds the receipt header: start date and time plus the bank, merchant, terminal, category,
 * trace, software version and retrieval reference fields. inflate builds the layout and delegates
 * to bind. bind finds the nine TextViews in a fixed order and throws with the first missing id's
 * resource name, so every public field refers to a real view. LayoutReceiptContentBinding calls
 * bind on the header part of a full receipt.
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
 * Views of layout_receipt_header: date, time and the terminal and merchant numbers.
 */
public final class LayoutReceiptHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * startDate and startTime pair by name with endDate and endTime in LayoutReceiptBodyBinding.
   */
  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  /**
   * Each identifier field is a single TextView with no Ar and En pair, unlike most body fields.
   */
  @NonNull
  public final TextView bankId;

  @NonNull
  public final TextView merchantId;

  @NonNull
  public final TextView terminalId;

  @NonNull
  public final TextView merchantCategoryCode;

  /**
   * The trace, software version and retrieval reference fields are plain TextViews; the binding
   * applies no formatting, so callers set the final text.
   */
  @NonNull
  public final TextView systemTraceAuditNumber;

  @NonNull
  public final TextView posSoftwareVersionNumber;

  @NonNull
  public final TextView retrievalReferenceNumber;

  /**
   * Takes the root plus nine TextViews in field order. Since all share one type, a swapped
   * argument compiles but mislabels the receipt, so bind's call must keep this order.
   */
  private LayoutReceiptHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView startDate, @NonNull TextView startTime, @NonNull TextView bankId, @NonNull TextView merchantId, @NonNull TextView terminalId, @NonNull TextView merchantCategoryCode, @NonNull TextView systemTraceAuditNumber, @NonNull TextView posSoftwareVersionNumber, @NonNull TextView retrievalReferenceNumber) {
    this.rootView = rootView;
    this.startDate = startDate;
    this.startTime = startTime;
    this.bankId = bankId;
    this.merchantId = merchantId;
    this.terminalId = terminalId;
    this.merchantCategoryCode = merchantCategoryCode;
    this.systemTraceAuditNumber = systemTraceAuditNumber;
    this.posSoftwareVersionNumber = posSoftwareVersionNumber;
    this.retrievalReferenceNumber = retrievalReferenceNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attachment happens by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_receipt_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiptHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so a break leaves the first failed id here. For example,
    // with terminal_id missing, four views are found, the fifth fails, and merchant_category_code
    // is never checked.
    missingId: {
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

      id = R.id.bank_id;
      TextView bankId = ViewBindings.findChildViewById(rootView, id);
      if (bankId == null) {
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

      id = R.id.retrieval_reference_number;
      TextView retrievalReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (retrievalReferenceNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutReceiptHeaderBinding((LinearLayout) rootView, startDate, startTime, bankId, merchantId, terminalId, merchantCategoryCode, systemTraceAuditNumber, posSoftwareVersionNumber, retrievalReferenceNumber);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the message can be
    // matched to the layout without looking up numbers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
