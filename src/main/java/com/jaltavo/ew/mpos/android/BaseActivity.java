/*
 * Shared base for the app's screens: on each resume it resets the ECR-request flag, shows at most
 * one pending-work prompt, uploads pending logs, and registers network and local-broadcast
 * listeners that onPause removes again. The ECR last-transaction and reconciliation-reminder
 * prompts launch an external ECR activity with request code 10028; its result goes to
 * MadaReconciliationHelper with 10030 as the next code, and that result runs an offline
 * reconciliation of recent records. A static background pass confirms or cancels stored card
 * reservations, guarded by a process-wide flag. Static fields carry the current activity, the
 * pending ECR request and a deferred burn-success dialog across screens.
 */
package com.jaltavo.ew.mpos.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.request.ApiRequestTask;
import api.request.CancelPinCodeReservationTask;
import api.request.CancelReservationListener;
import api.request.OfflineReconciliationTask;
import api.request.ReconciliationResultListener;

import app.report.print.ReconciliationPrinter;

import apicallback.DialogErrorHandler;

import com.google.gson.Gson;
import com.jaltavo.ew.mpos.android.app.ContextPreferences;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord;
import com.jaltavo.ew.mpos.android.util.MadaReconciliationHelper;
import com.jaltavo.ew.mpos.android.util.NetworkMonitor;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ApkDownloadDialog;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment;
import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.CreditCardPaymentInfo;
import com.jaltavo.ew.mpos.common.api.model.Parameter;
import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationRequest;
import com.jaltavo.ew.mpos.common.api.topup.PinCodeReceivedConfirmListRequest;

import database.DatabaseHelper;

import dao2.LogDao;
import dao2.ParameterDao;
import dao2.ReconciliationDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;

import auth.UploadLogListApiRequest;

import sg.com.elrira.ecr.opensdk.BaseRequest;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * When true, back asks for confirmation before finishing instead of finishing at once.
     */
    protected boolean confirmExit = false;
    /** Set by the tab screens; like confirmExit, back then asks before finishing. */
    protected boolean isRootScreen = false;
    /**
     * Cleared in onPause and set again in onResume.
     */
    protected boolean isResumed = true;
    /**
     * Set in onStart, so it points to the most recently started screen of any subclass.
     */
    public static BaseActivity current;
    /**
     * Static, so one in-flight ECR launch blocks further launches from every screen; set true just
     * before each ECR startActivityForResult and reset to false on every resume.
     */
    public static boolean ecrRequestPending;
    /**
     * Filled in onCreate from the application's profile preferences, so it is null before onCreate
     * runs.
     */
    protected MposPreferences settings;
    protected ContextPreferences appComponent;

    public static boolean isEcrRequestPending() {
        return ecrRequestPending;
    }

    public static void setEcrRequestPending(boolean pending) {
        ecrRequestPending = pending;
    }

    /** The profile preferences, the same object as settings. */
    public MposPreferences getMProfilePreferences() {
        return settings;
    }
    
    /**
     * Static so a burn completion received on a transaction screen can be shown by whichever
     * screen resumes next.
     */
    private static boolean burnPending;
    /**
     * Process-wide guard so at most one reconciliation thread runs at a time, across all activity
     * instances.
     */
    private static final AtomicBoolean reconciliationRunning = new AtomicBoolean(false);
    /**
     * Created lazily by ensureDownloadProgress; both users call that first.
     */
    private ApkDownloadDialog downloadProgress;
    /**
     * Kept as one field so the same listener object is passed to NetworkMonitor on each resume.
     */
    private final NetworkMonitor.NetworkListener networkListener = this::onNetworkChanged;

    /**
     * Returns true only when it shows a dialog, which stops checkPendingWork from showing a
     * further prompt. It is skipped on AddBalanceActivity, whose confirm would otherwise start
     * that same screen.
     */
    private boolean showAddBalanceRefund() {
        if (this instanceof AddBalanceActivity) {
            return false;
        }
        String weldaRiaUuid = settings.getWeldaRiaUuid();
        if (StringUtils.isNotBlank(weldaRiaUuid)) {
            new ConfirmDialogFragment.Builder()
                    .setContentFormatted(R.string.message_The_transaction_is_not_completed_and_will_be_redirected_to_the__Majaz_Wallet__page__Please_click_the_Refund_button_)
                    .build()
                    .setListener(new ConfirmDialogFragment.OnCancelClickListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm opens the add-balance screen; cancel does nothing, and the
                            // prompt comes back on the next resume while the stored id stays
                            // non-blank.
                            AddBalanceActivity.Companion.start(BaseActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .showInActivity(this);
            return true;
        }
        return false;
    }

    private void runPendingReconciliation() {
        // The background pass is skipped while any ApiRequestTask runs. compareAndSet claims the
        // flag atomically, so a second caller sees true and returns.
        if (ApiRequestTask.Companion.isRunning() || !reconciliationRunning.compareAndSet(false, true)) {
            return;
        }
        new Thread(() -> {
            try {
                // Runs off the UI thread because it reads the database and starts network tasks
                // for each record.
                reconcilePendingTransactions();
            } finally {
                // Released in finally so an exception in the pass cannot leave the flag stuck and
                // block later passes.
                reconciliationRunning.set(false);
            }
        }).start();
    }

    /**
     * Applies only on Newland devices. With no stored transaction number it starts the background
     * reconciliation and returns false, so checkPendingWork can still show an add-balance prompt.
     * Otherwise it asks to fetch the last ECR transaction and returns true.
     */
    private boolean promptEcrLastTransaction() {
        if (!MadaReconciliationHelper.INSTANCE.isNewlandDevice()) {
            return false;
        }
        String commandIdentifier = this.settings.getLastCreditCardTxNo();
        if (StringUtils.isBlank(commandIdentifier)) {
            runPendingReconciliation();
            return false;
        }
        new ConfirmDialogFragment.Builder()
                .setContentFormatted(R.string.message_get_last_transaction)
                .build()
                .setListener(new ConfirmDialogFragment.OnCancelClickListener() {
                    @Override
                    public void onConfirm() {
                        // A second confirm while an earlier ECR launch is still pending does
                        // nothing, so the external activity is not started twice.
                        if (ecrRequestPending) {
                            return;
                        }
                        ecrRequestPending = true;
                        LogDao.Companion.log("BASE ACTIVITY1", "ECR_GET_TRX_REQUEST");
                        Intent intent = new Intent("com.sa.digitalpay.ecr.ECRActvity");
                        intent.putExtra("ECR_GET_TRX_REQUEST", "ECR_GET_TRX_REQUEST");
                        intent.putExtra("ECR_COMMAND_IDENTIFIER", commandIdentifier);
                        // Result code 10028 is picked up in onActivityResult, which passes the
                        // data on to the Mada reconciliation step.
                        BaseActivity.this.startActivityForResult(intent, 10028);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .showInActivity(this);
        return true;
    }

    /**
     * Same flow as showAddBalanceRefund, keyed on the stored add-balance id instead of the wallet
     * uuid; checkPendingWork asks this one first.
     */
    private boolean showAddBalance2Refund() {
        if (this instanceof AddBalanceActivity) {
            return false;
        }
        String addBalanceId = settings.getLastAddBalanceId();
        if (StringUtils.isNotBlank(addBalanceId)) {
            new ConfirmDialogFragment.Builder()
                    .setContentFormatted(R.string.message_The_transaction_is_not_completed_and_will_be_redirected_to_the__Majaz_Wallet__page__Please_click_the_Refund_button_)
                    .build()
                    .setListener(new ConfirmDialogFragment.OnCancelClickListener() {
                        @Override
                        public void onConfirm() {
                            AddBalanceActivity.Companion.start(BaseActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .showInActivity(this);
            return true;
        }
        return false;
    }

    /**
     * At most one prompt per resume, in this order: ECR last transaction, then the stored ECR
     * add-balance refund, then the wallet add-balance refund. Download state is restored even on MainActivity and
     * transaction screens, which get no prompt.
     */
    private void checkPendingWork() {
        restoreDownloadState();
        if (this instanceof MainActivity || isTransactionScreen()) {
            return;
        }
        if (promptEcrLastTransaction()) {
            return;
        }
        if (showAddBalance2Refund()) {
            return;
        }
        showAddBalanceRefund();
    }

    /**
     * Only while an update is required: if part of the APK is already on disk and install is
     * allowed, the progress dialog is reopened with the downloaded byte count and a total of 0.
     * The download receiver is then registered. For example, a 3 MB partial file shows as
     * updateProgress(3145728, 0).
     */
    private void restoreDownloadState() {
        if (ApkUpdateHelper.isUpdateRequired()) {
            ensureDownloadProgress();
            File file = ApkUpdateHelper.getApkFile();
            long length = 0;
            if (file.exists()) {
                length = file.length();
            }
            if (length > 0 && !downloadProgress.isShowing() && ApkUpdateHelper.isInstallAllowed()) {
                downloadProgress.showDialog();
                downloadProgress.updateProgress(length, 0);
            }
            // onPause unregisters this receiver under the same isUpdateRequired check.
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(downloadReceiver, new IntentFilter("com.jaltavo.ew.mpos.android.intent.action.DOWNLOAD"));
        }
    }

    private void ensureDownloadProgress() {
        if (downloadProgress == null) {
            downloadProgress = new ApkDownloadDialog(this);
        }
    }

    /**
     * Marks by transaction number, so one successful confirm covers every stored row of that
     * transaction.
     */
    private static void markReconciled(ReconciliationRecord record, ApiResponse apiResponse) {
        ReconciliationDao.Companion.markCompletedByTransactionNumber(record.getTransactionNumber());
    }

    /**
     * First groups the reference numbers of records that have a non-blank auth code by
     * transaction. Then, for each record, the first record of a group sends one confirm request
     * for the whole group. Records without an auth code have no group, so the lookup returns null
     * and throws, and the catch cancels that single reservation. Example: A(T1,R1,auth),
     * B(T1,R2,auth), C(T2,R3,blank) gives T1→[R1,R2]. A confirms [R1,R2], B is skipped because its
     * group is now empty, and C cancels R3.
     */
    private static void reconcilePendingTransactions() {
        ReconciliationDao reconciliationDao = new ReconciliationDao(
                DatabaseHelper.getInstance().getReadableDatabase());
        // The double cast through List<?> only changes the generic type; the elements are used as
        // ReconciliationRecord.
        List<ReconciliationRecord> records = (List<ReconciliationRecord>) (List<?>) reconciliationDao.findCompletedSaleReturns();
        // Group reference numbers of records with card payment data by transaction
        HashMap<String, List<String>> refNumbersByTransaction = new HashMap<>();
        for (ReconciliationRecord record : records) {
            if (StringUtils.isNotBlank(record.getAuthCode())) {
                List<String> refNumbers = refNumbersByTransaction.get(record.getTransactionNumber());
                if (refNumbers == null) {
                    refNumbers = new ArrayList<>();
                    refNumbersByTransaction.put(record.getTransactionNumber(), refNumbers);
                }
                refNumbers.add(record.getReferenceNumber());
            }
        }
        for (ReconciliationRecord record : records) {
            try {
                // The auth code field holds the card payment info as JSON. A Gson exception here
                // happens before the group is emptied, so the next record of the same transaction
                // still sends the group.
                String creditCardJson = record.getAuthCode();
                CreditCardPaymentInfo creditCardInfo = new Gson().fromJson(creditCardJson, CreditCardPaymentInfo.class);
                List<String> refNumbers = refNumbersByTransaction.get(record.getTransactionNumber());
                if (refNumbers == null) {
                    throw new IllegalStateException("refNo: " + record.getReferenceNumber());
                }
                if (refNumbers.isEmpty()) {
                    continue;
                }
                String[] refNumberArray = new String[refNumbers.size()];
                refNumbers.toArray(refNumberArray);
                // Emptying the group means only the first record of a transaction sends the
                // confirm request for all its reference numbers.
                refNumbersByTransaction.put(record.getTransactionNumber(), new ArrayList<>());
                // A parse that yields null is only logged with the reference numbers. The group is
                // already emptied, so this pass does not retry it.
                if (creditCardInfo == null) {
                    StringBuilder builder = new StringBuilder();
                    for (String refNumber : refNumbers) {
                        builder.append(refNumber).append(",");
                    }
                    LogDao.Companion.log("CREDIT CARD IS NULL", builder.toString());
                    continue;
                }
                PinCodeReceivedConfirmListRequest request = new PinCodeReceivedConfirmListRequest();
                request.setCashierId(record.getTransactionCashierId());
                request.setCreditCardPaymentInfo(creditCardInfo);
                request.setRefnoArrayList(refNumberArray);
                // Markers are only written from this success callback, so failed requests leave
                // the rows for a later pass.
                new ApiRequestTask(request, response -> markReconciled(record, (ApiResponse) response), new DialogErrorHandler(true)).execute();
            } catch (Exception e) {
                // Any failure in the confirm path, including a missing group, ends in a cancel
                // request for this record's reference number alone.
                LogDao.Companion.logError("CANCEL CREDIT CARD IN C", e);
                CancelPinCodeReservationRequest request = new CancelPinCodeReservationRequest();
                request.setCashierId(record.getTransactionCashierId());
                new CancelPinCodeReservationTask(null, request, record.getReferenceNumber(), new CancelReservationListener(record.getReferenceNumber()), new DialogErrorHandler(true), true).execute();
            }
        }
    }

    /**
     * The listener may be called off the UI thread, so the dialog work is posted with
     * runOnUiThread. Nothing happens on disconnect or on transaction screens.
     */
    private void onNetworkChanged(boolean connected) {
        if (!connected || isTransactionScreen()) {
            return;
        }
        runOnUiThread(this::promptReconciliation);
    }

    /**
     * Registered only while resumed. On a transaction screen the dialog is deferred through
     * burnPending until the next resume of any screen.
     */
    private final BroadcastReceiver burnCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isTransactionScreen()) {
                burnPending = true;
            } else {
                showBurnSuccess();
            }
        }
    };

    private void showPostBurnDialog() {
        new ReconciliationPrinter(true).printReconciliation(this);
    }

    /**
     * Clears the deferred flag first so onResume does not show the dialog again; confirm prints
     * the reconciliation report.
     */
    private void showBurnSuccess() {
        burnPending = false;
        new ConfirmDialogFragment.Builder()
                .setImgType(2)
                .setContentFormatted(R.string.message_burn_success)
                .build()
                .setListener(this::showPostBurnDialog)
                .showInActivity(this);
    }

    /**
     * Thresholds below 1 day count as 1. The 24L makes the product long, so large day counts do
     * not overflow int. Example: days = 3 gives 3 × 86,400,000 = 259,200,000 ms since the last
     * reconciliation.
     */
    protected boolean isReconciliationOverdue(int days) {
        int interval = days < 1 ? 1 : days;
        return System.currentTimeMillis() - settings.getLastReconciliationTime() > interval * 24L * 60 * 60 * 1000;
    }

    /**
     * These screens get no pending-work prompts, no network-triggered reminder, and no ECR
     * reconciliation; burn success is deferred on them.
     */
    public boolean isTransactionScreen() {
        return this instanceof PaymentHostActivity
                || this instanceof LastConfirmationActivity
                || this instanceof ReserveProductActivity;
    }

    /**
     * Does nothing unless the POLLING_THRESHOLD parameter exists and is non-blank. Its value is
     * read as a whole number of days for isReconciliationOverdue.
     */
    protected void promptReconciliation() {
        ParameterDao parameterDao = new ParameterDao(
                DatabaseHelper.getInstance().getReadableDatabase());
        Parameter pollParam = (Parameter) parameterDao.findById("POLLING_THRESHOLD");
        if (pollParam == null || !StringUtils.isNotBlank(pollParam.getValue())) {
            return;
        }
        int pollThreshold = Integer.parseInt(pollParam.getValue());
        if (isReconciliationOverdue(pollThreshold)) {
            new ConfirmDialogFragment.Builder()
                    .setContentFormatted(R.string.message_remind_reconciliation)
                    .build()
                    .setListener(new ConfirmDialogFragment.OnCancelClickListener() {
                        @Override
                        public void onConfirm() {
                            if (ecrRequestPending) {
                                return;
                            }
                            String madaTxNo = BaseActivity.this.settings.getLastCreditCardTxNo();
                            // On Newland devices with a stored card transaction number, it first
                            // fetches that transaction from the ECR (continued in
                            // onActivityResult). Otherwise it reconciles offline straight away.
                            if (MadaReconciliationHelper.INSTANCE.isNewlandDevice() && StringUtils.isNotBlank(madaTxNo)) {
                                ecrRequestPending = true;
                                LogDao.Companion.log("BASE ACTIVITY2", "ECR_GET_TRX_REQUEST");
                                Intent request = new Intent("com.sa.digitalpay.ecr.ECRActvity");
                                request.putExtra("ECR_GET_TRX_REQUEST", "ECR_GET_TRX_REQUEST");
                                request.putExtra("ECR_COMMAND_IDENTIFIER", madaTxNo);
                                BaseActivity.this.startActivityForResult(request, 10028);
                            } else {
                                // Batch size comes from the RECON_PER_TRANS preference and
                                // defaults to 10 records.
                                int maxBatch = Integer.parseInt(BaseActivity.this.settings.getMpValue("RECON_PER_TRANS", "10"));
                                List<ReconciliationRecord> refs = (List<ReconciliationRecord>) (List<?>) ReconciliationDao.Companion.getRecentReconciliations(maxBatch);
                                new OfflineReconciliationTask(BaseActivity.this, refs,
                                        new ReconciliationResultListener(BaseActivity.this, refs),
                                        new DialogErrorHandler(true)).execute();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .showInActivity(this);
        }
    }

    /**
     * A start message only shows the dialog, and a finish message shows it and updates progress.
     * Any other message is ignored unless the dialog is already open; a failure closes it, and
     * anything else updates progress. Sizes default to -1 when the extras are absent.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.MESSAGE");
            long complete = intent.getLongExtra("com.jaltavo.ew.mpos.android.intent.extra.DOWNLOAD_COMPLETE_SIZE", -1);
            long total = intent.getLongExtra("com.jaltavo.ew.mpos.android.intent.extra.DOWNLOAD_TOTAL_SIZE", -1);
            ensureDownloadProgress();
            if (ApkUpdateHelper.isUpdateRequired()) {
                if (ApkUpdateHelper.downloadStartExtra.equals(status)) {
                    downloadProgress.showDialog();
                } else {
                    if (ApkUpdateHelper.downloadFinishExtra.equals(status)) {
                        downloadProgress.showDialog();
                    } else {
                        if (!downloadProgress.isShowing()) return;
                        if (ApkUpdateHelper.downloadFailedExtra.equals(status)) {
                            downloadProgress.dismiss();
                            return;
                        }
                    }
                    downloadProgress.updateProgress(complete, total);
                }
            }
        }
    };

    /**
     * Skipped on transaction screens or while an ECR request is pending. Otherwise it marks a
     * request pending and sends a serialized C500 request to the ECR activity with request code
     * 10029.
     */
    private final BroadcastReceiver reconciliationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isTransactionScreen() || ecrRequestPending) {
                return;
            }
            ecrRequestPending = true;
            BaseRequest request = new BaseRequest();
            request.PACKAGE_NAME = "com.sa.digitalpay";
            request.CLASS_NAME = "com.sa.digitalpay.ecr.ECRActvity";
            request.transaction_type = "C500";
            request.command_identifier = "000001";
            Intent ecrIntent = new Intent("com.sa.digitalpay.ecr.ECRActvity");
            ecrIntent.putExtra("Request", new Gson().toJson(request));
            startActivityForResult(ecrIntent, 10029);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while a view has focus hides the soft keyboard; the event is then dispatched
        // as usual.
        if (getCurrentFocus() != null) {
            ViewUtils.hideKeyboard(this, getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10028) {
            // The helper receives 10030 as the request code for its next step, which the branch
            // below handles.
            MadaReconciliationHelper.INSTANCE.reconcileMadaTransactions(this, 10030, data);
        } else if (requestCode == 10030) {
            // Same batch rule and reconciliation task as the non-Newland branch of
            // promptReconciliation.
            int maxBatch = Integer.parseInt(settings.getMpValue("RECON_PER_TRANS", "10"));
            List<ReconciliationRecord> txIds = (List<ReconciliationRecord>) (List<?>) ReconciliationDao.Companion.getRecentReconciliations(maxBatch);
            new OfflineReconciliationTask(this, txIds,
                    new ReconciliationResultListener(this, txIds),
                    new DialogErrorHandler(true)).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any resume logic, since checkPendingWork and the prompts read settings.
        settings = EwMposApplication.getInstance().getProfilePreferences();
        appComponent = EwMposApplication.getInstance().getSettingPreferences();

        // Bound to this activity's lifecycle. Screens with confirmExit or isRootScreen ask before
        // finishing, and all others finish at once.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (confirmExit || isRootScreen) {
                    new ConfirmDialogFragment.Builder()
                            .setContentFormatted(R.string.message_press_yes_to_end_the_app)
                            .setShowCancelButton()
                            .build()
                            .setListener(new ConfirmDialogFragment.OnConfirmClickListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            })
                            .showInCurrentActivity();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Each listener and receiver added in onResume is removed here, so background screens get
        // no callbacks.
        NetworkMonitor.stopMonitoring(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(burnCompleteReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reconciliationReceiver);
        if (ApkUpdateHelper.isUpdateRequired()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Reset before checkPendingWork so a prompt can launch a new ECR request after returning
        // from the previous one.
        ecrRequestPending = false;
        // Runs before the deferred burn check, so a pending-work prompt and the burn-success
        // dialog can both appear on the same resume.
        checkPendingWork();
        // Pending logs are uploaded on every resume of every screen.
        UploadLogListApiRequest.Companion.uploadPendingLogs(new DialogErrorHandler(true));
        if (burnPending) {
            showBurnSuccess();
        }
        NetworkMonitor.startMonitoring(this, networkListener);
        LocalBroadcastManager.getInstance(this).registerReceiver(burnCompleteReceiver, new IntentFilter("com.jaltavo.ew.mpos.android.intent.action.BURN_COMPLETE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(reconciliationReceiver, new IntentFilter("com.jaltavo.ew.mpos.android.intent.action.DO_MADA_RECONCILIATION"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on start rather than resume, so it changes as soon as a new screen becomes visible.
        current = this;
    }
}
