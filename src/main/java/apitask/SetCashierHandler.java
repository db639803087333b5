/*
 * Applies a server answer about one cashier to the local table, then shows a data-updated dialog.
 * The response's cashier id decides the change. A blank id deletes the local row under the
 * cashier's current id. Otherwise the cashier model receives that id and is saved. Either change
 * runs inside one transaction.
 */
package apitask;

import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.Cashier2;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.saleschain.SetCashierResponse;

import dao2.CashierDao;
import database.DatabaseHelper;
import database.TransactionUtils;
import listener.ResponseListener;

import org.apache.commons.lang3.StringUtils;

public class SetCashierHandler implements ResponseListener {

    private BaseActivity activity;

    private Cashier2 cashier;

    /**
     * Held as a field so the anonymous transaction task can read it.
     */
    private String cashierId;

    public SetCashierHandler(BaseActivity activity, Cashier2 cashier) {
        this.activity = activity;
        this.cashier = cashier;
    }

    @Override
    public void onResponse(Object response) {
        saveCashier((SetCashierResponse) response);
    }

    public void saveCashier(SetCashierResponse response) {
        cashierId = response.getCashierId();
        final SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
        final CashierDao cashierDao = new CashierDao(database);
        TransactionUtils.runInTransaction(database, new TransactionUtils.Task2() {
            @Override
            public void run() {
                if (StringUtils.isBlank(cashierId)) {
                    // Example: an id that is null, empty or whitespace-only reaches this branch,
                    // which deletes by the id the cashier had before the call.
                    cashierDao.deleteById(cashier.getId());
                } else {
                    cashier.setId(cashierId);
                    cashierDao.save(cashier, null);
                }
            }
        });

        // Confirming only closes the dialog; the activity stays open.
        new ConfirmDialog.Builder()
                .setActivity(activity)
                .setTitleImgType(2)
                .setContentRes(R.string.message_data_updated)
                .setOnConfirmClickListener(() -> {})
                .build().show();
    }

}
