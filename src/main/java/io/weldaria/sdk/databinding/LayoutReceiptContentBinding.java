/*
 * Composes a whole transaction receipt from three parts: a header, a body and a message. Each part
 * is exposed as its own child binding rather than as raw views. bind finds each part's root view
 * by id and passes it to that part's own bind, so the child bindings search only beneath their own
 * roots. Parts are bound strictly in order (header, then body, then message), and any failure
 * stops the chain with a NullPointerException naming the missing id.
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
 * Views of layout_receipt_content: header, body and message parts of a transaction receipt.
 */
public final class LayoutReceiptContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are child bindings, so a header view is reached as
   * receiptTransactionHeader.startDate and the body's views as receiptTransactionBody.pan and so
   * on.
   */
  @NonNull
  public final LayoutReceiptHeaderBinding receiptTransactionHeader;

  @NonNull
  public final LayoutReceiptBodyBinding receiptTransactionBody;

  @NonNull
  public final LayoutReceiptMessageBinding receiptTransactionMessage;

  /**
   * Private, so a content binding exists only when all three parts were found and bound.
   */
  private LayoutReceiptContentBinding(@NonNull LinearLayout rootView, @NonNull LayoutReceiptHeaderBinding receiptTransactionHeader, @NonNull LayoutReceiptBodyBinding receiptTransactionBody, @NonNull LayoutReceiptMessageBinding receiptTransactionMessage) {
    this.rootView = rootView;
    this.receiptTransactionHeader = receiptTransactionHeader;
    this.receiptTransactionBody = receiptTransactionBody;
    this.receiptTransactionMessage = receiptTransactionMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiptContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiptContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.layout_receipt_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiptContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.receipt_transaction_header;
      // The view found under this id is held as a plain View and handed to the header binding as
      // its root, so the header's own child ids are searched beneath it.
      View receiptTransactionHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (receiptTransactionHeaderView == null) {
        break missingId;
      }
      // A header missing one of its own views throws from LayoutReceiptHeaderBinding.bind before
      // the body is looked up. That message names the inner id, such as start_date, not
      // receipt_transaction_header.
      LayoutReceiptHeaderBinding receiptTransactionHeader = LayoutReceiptHeaderBinding.bind(receiptTransactionHeaderView);

      id = R.id.receipt_transaction_body;
      View receiptTransactionBodyView = ViewBindings.findChildViewById(rootView, id);
      if (receiptTransactionBodyView == null) {
        break missingId;
      }
      // The body's bind checks its twenty-two views, so a failure there also surfaces here, naming
      // the body's inner id.
      LayoutReceiptBodyBinding receiptTransactionBody = LayoutReceiptBodyBinding.bind(receiptTransactionBodyView);

      id = R.id.receipt_transaction_message;
      View receiptTransactionMessageView = ViewBindings.findChildViewById(rootView, id);
      if (receiptTransactionMessageView == null) {
        break missingId;
      }
      // Bound last, so it is reached only once header and body have bound successfully.
      LayoutReceiptMessageBinding receiptTransactionMessage = LayoutReceiptMessageBinding.bind(receiptTransactionMessageView);

      return new LayoutReceiptContentBinding((LinearLayout) rootView, receiptTransactionHeader, receiptTransactionBody, receiptTransactionMessage);
    }
    // Reached only when one of the three part roots is missing; errors from inside a part are
    // thrown by that part's own bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
