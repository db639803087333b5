/*
 * Reporting action that makes no request itself and only opens the transaction paging screen from
 * the given activity.
 */
package com.jaltavo.ew.mpos.android.model;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.TransactionPagingActivity;

public class TransactionPagingJob extends ReportingFunction {
    @Override
    public void execute(BaseActivity context) {
        TransactionPagingActivity.Companion.start(context);
    }

    public TransactionPagingJob(int order, int icon, String description) {
        super(order, icon, description);
    }
}
