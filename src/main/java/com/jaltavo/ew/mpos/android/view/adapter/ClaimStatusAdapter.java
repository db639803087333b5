/*
 * Binds claim status entries into rows of a list view. getView reuses the recycled row or inflates
 * the claim layout, then bindClaimRow fills each labelled sub-row from the ClaimStatusItem at that
 * position and the claim status it wraps. Each sub-row is an included component with its own
 * tvDataLabel and tvDataValue, so both ids are looked up inside that component rather than in the
 * whole row. Two sub-rows depend on the status code: approved time shows only for "P" and reject
 * reason only for "R".
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.common.api.model.ClaimStatus_V_1_4_8;

import java.util.List;

import listitem.ClaimStatusItem;

public class ClaimStatusAdapter extends ListAdapterBase {

    protected View bindClaimRow(int position, View convertView, ViewGroup parent, View row) {
        // The items list must hold ClaimStatusItem objects; any other type throws
        // ClassCastException here.
        ClaimStatusItem claimStatusRowData = (ClaimStatusItem) getItems().get(position);
        ClaimStatus_V_1_4_8 claimStatus = claimStatusRowData.getClaimStatus();
        View claimDateView = row.findViewById(R.id.componentDataRowClaimDate);
        ((TextView) (claimDateView.findViewById(R.id.tvDataLabel))).setText(R.string.label_claim_date);
        ((TextView) (claimDateView.findViewById(R.id.tvDataValue))).setText(claimStatusRowData.getClaimDate());
        String status = claimStatus.getStatus();
        View approvedTimeView = row.findViewById(R.id.componentDataRowApprovedTime);
        // Comparing from the literal side handles a null status, which simply hides both
        // status-dependent sub-rows.
        if ("P".equals(status)) {
            approvedTimeView.setVisibility(View.VISIBLE);
            ((TextView) (approvedTimeView.findViewById(R.id.tvDataLabel))).setText(R.string.label_approved_time);
            ((TextView) (approvedTimeView.findViewById(R.id.tvDataValue))).setText(claimStatusRowData.getApprovedTime());
        } else {
            // Hiding explicitly matters because a recycled row may still carry VISIBLE from an
            // earlier "P" claim.
            approvedTimeView.setVisibility(View.GONE);
        }
        View productSerialView = row.findViewById(R.id.componentDataRowProductSerial);
        ((TextView) (productSerialView.findViewById(R.id.tvDataLabel))).setText(R.string.label_product_serial);
        ((TextView) (productSerialView.findViewById(R.id.tvDataValue))).setText(claimStatus.getProductSerial());


        View indexNameView = row.findViewById(R.id.componentDataRowProductName);
        ((TextView) (indexNameView.findViewById(R.id.tvDataLabel))).setText(R.string.label_product_name_);
        ((TextView) (indexNameView.findViewById(R.id.tvDataValue))).setText(claimStatus.getProductName());

        View indexCodeView = row.findViewById(R.id.componentDataRowProductGencode);
        ((TextView) (indexCodeView.findViewById(R.id.tvDataLabel))).setText(R.string.label_product_gencode);
        ((TextView) (indexCodeView.findViewById(R.id.tvDataValue))).setText(claimStatus.getProductGencode());

        Resources res = getContext().getResources();
        View faceValueView = row.findViewById(R.id.componentDataRowProductFaceValue);
        ((TextView) (faceValueView.findViewById(R.id.tvDataLabel))).setText(R.string.label_product_face_value);
        TextView tvProductFaceValue = faceValueView.findViewById(R.id.tvDataValue);
        // The value is written with toPlainString, so a number such as 1E+2 shows as 100 rather
        // than in exponent form.
        tvProductFaceValue.setText(claimStatus.getFaceValue().toPlainString());
        // Face value and net price share the same green text colour, looked up through the
        // context's resources.
        tvProductFaceValue.setTextColor(res.getColor(R.color.green_text_color));

        View productNetPriceView = row.findViewById(R.id.componentDataRowProductNetPrice);
        ((TextView) (productNetPriceView.findViewById(R.id.tvDataLabel))).setText(R.string.label_product_net_price);
        TextView tvProductNetPrice = productNetPriceView.findViewById(R.id.tvDataValue);
        tvProductNetPrice.setText(claimStatus.getProductNetPrice().toPlainString());
        tvProductNetPrice.setTextColor(res.getColor(R.color.green_text_color));

        View statusTextView = row.findViewById(R.id.componentDataRowStatusText);
        ((TextView) (statusTextView.findViewById(R.id.tvDataLabel))).setText(R.string.label_status);
        ((TextView) (statusTextView.findViewById(R.id.tvDataValue))).setText(claimStatus.getStatusText());

        View rejectReasonView = row.findViewById(R.id.componentDataRowRejectReason);
        // For a rejected claim, the claim's comment is shown as the reason; as above, other
        // statuses reset the sub-row to GONE for recycled rows.
        if ("R".equals(status)) {
            rejectReasonView.setVisibility(View.VISIBLE);
            ((TextView) (rejectReasonView.findViewById(R.id.tvDataLabel))).setText(R.string.label_reason);
            ((TextView) (rejectReasonView.findViewById(R.id.tvDataValue))).setText(claimStatus.getComment());
        } else {
            rejectReasonView.setVisibility(View.GONE);
        }

        return row;
    }

    public ClaimStatusAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row itself, while passing parent
        // still lets the root's layout params be resolved.
        View row = null == convertView ? ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.claim_status_list_item, parent, false) : convertView;

        // Only row is used by bindClaimRow; convertView and parent are passed through unchanged.
        return bindClaimRow(position, convertView, parent, row);
    }
}
