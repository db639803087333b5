/*
 * Replaces the locally stored cashiers with the list from a cashier list response, then opens the
 * cashier management screen. onResponse casts the raw response and delegates to saveCashierList.
 * That method converts each API Cashier to a Cashier2 model, clears the cashier table and writes
 * the new rows inside one transaction. Last, it starts CashierManagementActivity if an activity
 * was supplied.
 */
package apitask;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.CashierManagementActivity;
import com.jaltavo.ew.mpos.android.model.Cashier2;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.common.api.model.Cashier;
import com.jaltavo.ew.mpos.common.api.saleschain.GetCashierListResponse;

import dao2.CashierDao;
import database.DatabaseHelper;
import database.TransactionUtils;
import listener.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class CashierListHandler implements ResponseListener {

    /**
     * May be null; in that case the list is still saved, but no screen is opened.
     */
    private Activity activity;

    public CashierListHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        saveCashierList((GetCashierListResponse) response);
    }

    public void saveCashierList(GetCashierListResponse response) {
        List<Cashier> cashierList = response.getCashierList();
        List<Cashier2> cashierModels = new ArrayList<>();
        for (Cashier cashier : cashierList) {
            cashierModels.add(ModelConverter.toCashierModel(cashier));
        }
        new StringBuilder().append("CashierListSize: ").append(cashierModels.size());
        SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
        CashierDao cashierDao = new CashierDao(database);
        // Existing rows are removed first so cashiers absent from the response do not remain; an
        // empty list leaves the table empty.
        cashierDao.deleteAll();
        cashierDao.setDatabase(database);
        TransactionUtils.runInTransaction(database, new TransactionUtils.Task2() {
            @Override
            public void run() {
                for (Cashier2 cashierModel: cashierModels) {
                    cashierDao.save(cashierModel, null);
                }
            }
        });

        if (activity != null) {
            Intent intent = new Intent(activity, CashierManagementActivity.class);
            activity.startActivity(intent);
        }
    }

}
