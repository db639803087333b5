/*
 * Binds a list of per-product daily transaction summaries to RecyclerView rows, each showing the
 * product code, success and failure counts, and two totals. The list comes in through setReports
 * and must be set before the RecyclerView asks for getItemCount, which reads it directly.
 * onCreateViewHolder inflates a row into a ReportViewHolder, and onBindViewHolder hands it to
 * bindReport.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.TransactionSummary2;

import java.math.BigDecimal;
import java.util.List;

public class DailyReportAdapter extends RecyclerView.Adapter {
    /**
     * Looks up the row's five text views once, when the row is created, so binding only sets text.
     */
    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        private TextView productView;
        private TextView successView;
        private TextView failedView;
        private TextView faceValueView;
        private TextView netPriceView;
        
        public ReportViewHolder(View itemView) {
            super(itemView);
            productView = itemView.findViewById(R.id.tvProduct);
            successView = itemView.findViewById(R.id.tvSuccessQuantity);
            failedView = itemView.findViewById(R.id.tvFailedQuantity);
            faceValueView = itemView.findViewById(R.id.tvFaceValue);
            netPriceView = itemView.findViewById(R.id.tvNetPrice);
        }
        
    }
    
    private List reports;
    
    public List getReports() {
        return reports;
    }
    
    @Override
    public int getItemCount() {
        return reports.size();
    }
    
    /**
     * Both totals are per-unit values multiplied by the success count: an amount of 5.00 with 3
     * successes gives a face value of 15.00, and a fee of 0.20 gives a net price of 0.60.
     */
    public void bindReport(ReportViewHolder holder, int i) {
        TransactionSummary2 daydealInfo = (TransactionSummary2) reports.get(i);
        
        BigDecimal successCount = new BigDecimal(daydealInfo.getSuccessCount());
        BigDecimal fv = daydealInfo.getAmount().multiply(successCount);
        BigDecimal np = daydealInfo.getFee().multiply(successCount);
        
        Context context = holder.itemView.getContext();
        holder.productView.setText(daydealInfo.getCode());
        holder.faceValueView.setText(String.format(context.getString(R.string.label_face_value_report), fv.toString()));
        holder.netPriceView.setText(String.format(context.getString(R.string.label_net_price_report), np.toString()));
        holder.successView.setText(String.format(context.getString(R.string.label_success_), daydealInfo.getSuccessCount()));
        holder.failedView.setText(String.format(context.getString(R.string.label_failed_), daydealInfo.getFailureCount()));
        
        // The failed count is shown only when it is above zero; otherwise the view is GONE and
        // takes no space, and this is set again on every bind of a recycled row.
        Boolean isHasFailed = daydealInfo.getFailureCount() > 0;
        holder.failedView.setVisibility(isHasFailed ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it.
        View productView = LayoutInflater.from(viewGroup.getContext())
                                         .inflate(R.layout.item_transaction_daily_report, viewGroup, false);
        return new ReportViewHolder(productView);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReportViewHolder holder = (ReportViewHolder) viewHolder;
        bindReport(holder, i);
    }
    
    public void setReports(List list) {
        this.reports = list;
    }
}
