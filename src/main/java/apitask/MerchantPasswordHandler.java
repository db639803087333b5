/*
 * After a merchant password change, stores the new password in the local MERCHANT_PASSWORD
 * parameter and shows a confirmation dialog; its confirm button closes the activity. The password
 * saved is the one given to the constructor. The response itself is only cast and never read.
 */
package apitask;

import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ParameterModel;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.ApiResponse;

import dao2.ParameterDao;
import database.DatabaseHelper;
import database.TransactionUtils;
import listener.ResponseListener;

public class MerchantPasswordHandler implements ResponseListener {

    private BaseActivity activity;
    private String password;

    public MerchantPasswordHandler(BaseActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(Object response) {
        savePassword((ApiResponse) response);
    }

    public void savePassword(ApiResponse response) {
        SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
        ParameterDao parameterDao = new ParameterDao(database);
        // The parameter with id MERCHANT_PASSWORD must already exist, since the found model is
        // changed and saved back with no null check.
        final ParameterModel parameterModel = (ParameterModel) parameterDao.findById("MERCHANT_PASSWORD");
        parameterModel.setValue(password);

        TransactionUtils.runInTransaction(database, new TransactionUtils.Task2() {
            @Override
            public void run() {
                parameterDao.save(parameterModel, null);
            }
        });

        // The dialog appears only after the transaction has returned, and the activity finishes
        // only once the user confirms.
        new ConfirmDialog.Builder()
                .setActivity(activity)
                .setTitleImgType(2)
                .setContent(activity.getString(R.string.message_merchant_pwd_has_been_changed))
                .setOnConfirmClickListener(() -> {
                    finishActivity();
                })
                .build().show();
    }

    private void finishActivity() {
        activity.finish();
    }
}
