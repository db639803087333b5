/*
 * Builds the operations menu as a two-column grid of actions, with a hotline row in the footer
 * that opens the phone dialer. Which optional actions appear depends on four flags read from
 * ApplicationHolder in onResume; loadItems reads the cached fields, and the grid is rebuilt
 * through refreshItems only when one flag differs from its cached value. In admin mode, a long
 * press-and-drag on the title opens the admin password dialog. onActivityResult chains
 * reconciliation steps: result 10012 starts reconcileMadaTransactions with 10013 as the next
 * request code, and result 10013 asks the stored reconciliation action to run its request.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.AddBalanceAction;
import com.jaltavo.ew.mpos.android.model.BusinessDayAction;
import com.jaltavo.ew.mpos.android.model.ECRResponseModel;
import com.jaltavo.ew.mpos.android.model.MerchantVcardAction;
import com.jaltavo.ew.mpos.android.model.PosIdentificationAction;
import com.jaltavo.ew.mpos.android.model.MerchantPasswordAction;
import com.jaltavo.ew.mpos.android.model.LogoutAction;
import com.jaltavo.ew.mpos.android.model.ParametersAction;
import com.jaltavo.ew.mpos.android.model.ReconciliationAction;
import com.jaltavo.ew.mpos.android.model.ServerTimeCheckAction;
import com.jaltavo.ew.mpos.android.util.MadaReconciliationHelper;
import com.jaltavo.ew.mpos.common.api.model.Parameter;

import dao2.LogDao;
import dao2.ParameterDao;
import database.DatabaseHelper;
import dialogs.AdminPasswordDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperationsActivity extends CommonGridActivity {
    /**
     * Start time of the current touch gesture in milliseconds. It is set to Long.MAX_VALUE after
     * the dialog opens, so the elapsed-time check turns negative and stays false until the next
     * ACTION_DOWN.
     */
    private long lastTouchTime = 0;
    private boolean showMerchantData;
    private boolean showCashierData;
    private boolean showParameters;
    private boolean showMajazWallet;
    /**
     * Kept so onActivityResult can call requestReconciliation on the same grid action; it is
     * assigned only in loadItems, and only when isNewlandDevice returns true.
     */
    private ReconciliationAction reconciliation;

    private void callHotline(View v) {
        try {
            ParameterDao parameterDao = new ParameterDao(DatabaseHelper.getInstance().getReadableDatabase());
            Parameter parameter = (Parameter) parameterDao.findById("HOTLINE");
            // If the parameter table has no HOTLINE row, the application's default number is used.
            String hotlineNumber = parameter == null ? ApplicationHolder.getDefaultHotline() : parameter.getValue();
            // ACTION_DIAL only pre-fills the dialer; the user still has to press call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + hotlineNumber));
            startActivity(intent);
        } catch (Exception e) {
            // Any failure on the way, such as a database error or no app able to handle the dial
            // intent, ends in a short toast.
            Toast.makeText(this, getString(R.string.message_no_phone), Toast.LENGTH_SHORT).show();
        }
    }

    // Holding and moving on the title for more than ten seconds opens the admin password dialog
    private boolean onTitleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastTouchTime = System.currentTimeMillis();
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            long currentTime = System.currentTimeMillis();

            // Example: ACTION_DOWN at t=1000 and a move at t=11001 gives 10001 > 10000, so the
            // dialog opens; a move at t=11000 does not. Lifting the finger and touching again
            // restarts the count.
            if (currentTime - this.lastTouchTime > 10000) {
                // Without this, every further move event of the same gesture would open another
                // dialog.
                this.lastTouchTime = Long.MAX_VALUE;
                AdminPasswordDialog pwdDialog = new AdminPasswordDialog();
                pwdDialog.show(getSupportFragmentManager(), "");
            }
        }

        // Returning true consumes every event, including ACTION_DOWN, so the view keeps receiving
        // the MOVE events the timer depends on.
        return true;
    }

    @Override
    protected List<View> getFooterViews(ViewGroup parent) {
        View rowHotline = LayoutInflater.from(this).inflate(R.layout.component_hotline, parent, false);
        rowHotline.setOnClickListener(v -> callHotline(v));
        return Collections.singletonList(rowHotline);
    }

    @Override
    protected List loadItems() {
        // The list order is the add order; the first constructor argument is each action's id, not
        // its position.
        List items = new ArrayList<>();
        if (showParameters) {
            items.add(new ParametersAction(0, R.drawable.ic_parameters, getString(R.string.label_parameters)));
        }
        if (showMerchantData) {
            items.add(new MerchantVcardAction(1, R.drawable.ic_merchant_data, getString(R.string.label_merchant_data)));
        }
        if (showCashierData) {
            items.add(new MerchantPasswordAction(2, R.drawable.ic_cashier_data, getString(R.string.label_cashier_data)));
        }
        // The business day action depends on a resource value rather than a runtime flag, so it is
        // not part of the change check in onResume.
        if (EwMposApplication.getInstance().getResources().getBoolean(R.bool.config_enable_shift)) {
            items.add(new BusinessDayAction(3, R.drawable.ic_bussiness_day, getString(R.string.label_business_day)));
        }
        if (MadaReconciliationHelper.INSTANCE.isNewlandDevice()) {
            // Reassigned on each rebuild, so the field refers to the action instance in the
            // current list.
            reconciliation = new ReconciliationAction(7, R.drawable.ic_reconciliation_svg, getString(R.string.label_reconciliation));
            items.add(reconciliation);
        }
        if (showMajazWallet) {
            items.add(new AddBalanceAction(9, R.drawable.ic_add_balance_svg, getString(R.string.label_majaz_wallet)));
        }
        // These last three actions are added regardless of any flag, so they close every list this
        // method builds.
        items.add(new ServerTimeCheckAction(10, R.drawable.ic_get_server_time_svg, getString(R.string.label_get_server_time)));
        items.add(new PosIdentificationAction(998, R.drawable.ic_synchornize, getString(R.string.label_synchronize)));
        items.add(new LogoutAction(999, R.drawable.ic_cashier_logout, getString(R.string.label_log_out)));
        return items;
    }

    @Override
    protected int getColumnCount() {
        return 2;
    }

    @Override
    protected void loadData() {
        TextView tvTitle = (TextView) findViewById(R.id.componentTitleBarText);
        tvTitle.setText(R.string.title_bar_text_operations);
        if (EwMposApplication.getInstance().isAdminModeEnabled()) {
            // Checked on each loadData call; if admin mode is off at that moment, the title gets
            // no touch listener.
            tvTitle.setOnTouchListener((v, event) -> onTitleTouch(v, event));
        }
        findViewById(R.id.componentTitleBarPrevButton).setVisibility(View.GONE);
        this.isRootScreen = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the manual MADA reconciliation
        if (requestCode == 10011) {
            try {
                // A missing data intent, an absent RESPONSE extra or unparsable JSON fails here or
                // on the next line and lands in the same catch block as a wrong transaction type.
                String jsonResponse = data.getStringExtra("RESPONSE");
                Gson gson = new Gson();
                ECRResponseModel eCRResponseModel = gson.fromJson(jsonResponse, ECRResponseModel.class);
                // Any transaction type other than "R500" counts as a failure; the raw JSON becomes
                // the exception message, so it reaches the log and the crash report.
                if (!"R500".equals(eCRResponseModel.getTransactionType())) {
                    throw new RuntimeException(jsonResponse);
                }
            } catch (Exception e) {
                // Failures are logged locally and reported to Crashlytics; no message is shown to
                // the user.
                LogDao.Companion.logError("MADA RECON MANUAL", e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (requestCode == 10012) {
            // The helper receives 10013 as the request code for its next step, which the branch
            // below handles.
            MadaReconciliationHelper.INSTANCE.reconcileMadaTransactions(this, 10013, data);
        } else if (requestCode == 10013) {
            // Uses the action instance that loadItems stored in the field.
            reconciliation.requestReconciliation(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These locals shadow the fields so the two sets of values can be compared below.
        boolean showParameters = ApplicationHolder.isParametersEnabled();
        boolean showMerchantData = ApplicationHolder.isMerchantDataEnabled();
        boolean showCashierData = ApplicationHolder.isCashierDataEnabled();
        boolean showMajazWallet = ApplicationHolder.isMajazWalletEnabled();
        // The fields start false, so the first resume rebuilds the grid only if at least one flag
        // is true; when nothing changed, the current items are kept.
        if (this.showMerchantData != showMerchantData || this.showCashierData != showCashierData || this.showParameters != showParameters || this.showMajazWallet != showMajazWallet) {
            this.showParameters = showParameters;
            this.showMerchantData = showMerchantData;
            this.showCashierData = showCashierData;
            this.showMajazWallet = showMajazWallet;
            refreshItems();
        }
    }

}
