package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TabActivity;
import android.content.Context;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import com.jaltavo.ew.mpos.android.model.PaymentRecord;

import dao2.LogDao;
import dao2.ReconciliationDao;
import database.DatabaseHelper;

import gateway.GatewayState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

/** Reconciliation of the terminal's transactions with the server, and its ticket. */
public class ReconciliationTest extends GatewayTestBase {
    static final String RECONCILIATION_ALARM = "com.jaltavo.ew.mpos.android.intent.action.DO_RECONCILIATION_ALARM";

    private JsonArray batches() {
        JsonArray batches = server.state().merchant("M1001").getAsJsonArray("reconciliations");
        return batches == null ? new JsonArray() : batches;
    }

    private String printedSince(int count) {
        List<String> printed = NewlandPrinterDevice.printed();
        return String.join("\n", printed.subList(count, printed.size()));
    }

    private static int reconciliationAlarms() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        int count = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && RECONCILIATION_ALARM.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void nightlyAlarmIdentifiesReconcilesAndPrintsTheTicket() throws Exception {
        BackgroundTaskTest.startToMainTab(this);
        int printed = NewlandPrinterDevice.printed().size();
        List<String> before = server.requests();

        AppRunner.fireAlarm(RECONCILIATION_ALARM);
        assertTrue(runner.runUntilTrue(() -> batches().size() == 1 && printedSince(printed).contains("Success"), Duration.ofSeconds(10)));

        List<String> requests = new ArrayList<>(server.requests().subList(before.size(), server.requests().size()));
        assertTrue(requests.toString(), requests.indexOf("POST /posIdentification") < requests.indexOf("POST /topup/reconciliation"));
        assertEquals("T5001", batches().get(0).getAsJsonObject().get("terminalId").getAsString());
        String ticket = printedSince(printed);
        assertTrue(ticket, ticket.contains("M1001") && ticket.contains("T5001") && ticket.contains("Reconciliation"));
        // The next night's alarm is set again, and the time of this reconciliation kept.
        assertEquals(1, reconciliationAlarms());
        assertTrue(profile().contains("lastReconciliationTime"));
    }

    /** The Synchronize tile of the Operations tab identifies the terminal again and reconciles. */
    @Test
    public void synchronizeTileReconcilesAndPrintsTheTicket() throws Exception {
        Activity mainTab = BackgroundTaskTest.startToMainTab(this);
        clickText(mainTab, mainTab.getString(R.string.title_bar_text_operations));
        Activity operations = ((TabActivity) mainTab).getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(operations), operations instanceof OperationsActivity);
        int printed = NewlandPrinterDevice.printed().size();
        List<String> before = server.requests();

        clickText(operations, operations.getString(R.string.label_synchronize));
        assertTrue(runner.runUntilTrue(() -> batches().size() == 1 && printedSince(printed).contains("Success"), Duration.ofSeconds(10)));
        List<String> requests = new ArrayList<>(server.requests().subList(before.size(), server.requests().size()));
        assertTrue(requests.toString(), requests.indexOf("POST /posIdentification") < requests.indexOf("POST /topup/reconciliation"));
    }

    /**
     * Two pin codes sold for cash in one purchase leave two pending rows; with a batch size of one
     * (merchant parameter RECON_PER_TRANS) the alarm sends them in two batches, the server books
     * each sale as reconciled, and the app drops the rows it sent.
     */
    @Test
    public void pendingSalesAreSentInBatchesOfTheMerchantsSize() throws Exception {
        GatewayState state = server.state();
        BackgroundTaskTest.named(state.list("parameters"), "name", "ENABLE_MULTI_SALES").addProperty("value", "Y");
        state.merchant("M1001").getAsJsonArray("parameters").add(JsonParser.parseString("{\"name\": \"RECON_PER_TRANS\", \"value\": \"1\"}"));
        sellForCash("Nimbus Mobile", "Nimbus 10", 2);
        assertEquals(2, ReconciliationDao.Companion.getRecentReconciliations(10).size());
        List<String> references = new ArrayList<>();
        for (Object row : ReconciliationDao.Companion.getRecentReconciliations(10)) {
            references.add(((ReconciliationRecord) row).getReferenceNumber());
        }
        int printed = NewlandPrinterDevice.printed().size();

        AppRunner.fireAlarm(RECONCILIATION_ALARM);
        assertTrue(server.requests().toString(), runner.runUntilTrue(() -> printedSince(printed).contains("Success"), Duration.ofSeconds(15)));

        assertEquals(2, batches().size());
        for (int i = 0; i < 2; i++) {
            assertEquals(1, batches().get(i).getAsJsonObject().get("count").getAsInt());
        }
        for (JsonElement sale : state.merchant("M1001").getAsJsonArray("transactions")) {
            JsonObject transaction = sale.getAsJsonObject();
            if (references.contains(transaction.get("referenceNumber").getAsString())) {
                assertTrue(transaction.toString(), transaction.has("reconciled") && "Y".equals(transaction.get("transactionStatus").getAsString()));
            }
        }
        assertEquals(0, ReconciliationDao.Companion.getRecentReconciliations(10).size());
    }

    /**
     * The app is killed while a reservation waits at the last confirmation: it stays pending (R) on the
     * server with its price held. At the next start the main tab starts the remedy service, which
     * cancels it: the sale becomes N and the held price comes back. The back office then asks for
     * the logs (a SENDLOG task): the cancellation's log line reaches the server and leaves the
     * terminal.
     */
    @Test
    public void remedyServiceCancelsTheReservationLeftPendingAndTheLogsAreUploaded() throws Exception {
        reserveForCash("Nimbus Mobile", "Nimbus 10", 1);
        JsonObject detail = server.state().merchant("M1001").getAsJsonObject("detail");
        assertEquals(4190.5, detail.get("available").getAsDouble(), 0.001);
        String reference = ((ReconciliationRecord) ReconciliationDao.Companion.getRecentReconciliations(1).get(0)).getReferenceNumber();
        JsonObject sale = BackgroundTaskTest.named(server.state().merchant("M1001").getAsJsonArray("transactions"), "referenceNumber", reference);
        runner.kill();
        assertEquals("R", sale.get("transactionStatus").getAsString());

        BackgroundTaskTest.startToMainTab(this);
        AppRunner.runStartedServices();
        assertTrue(sale.toString(), runner.runUntilTrue(() -> "N".equals(sale.get("transactionStatus").getAsString()), Duration.ofSeconds(10)));
        assertEquals(4200, detail.get("available").getAsDouble(), 0.001);
        assertEquals(5000, detail.get("balance").getAsDouble(), 0.001);
        assertTrue(runner.runUntilTrue(() -> "N".equals(((ReconciliationRecord) new ReconciliationDao(DatabaseHelper.getInstance()
                .getReadableDatabase()).findById(reference)).getTransactionStatus()), Duration.ofSeconds(5)));

        server.state().list("tasks").add(JsonParser.parseString("{\"terminalId\": \"T5001\", \"taskId\": \"TK120\", \"index\": 20,"
                + " \"taskName\": \"SENDLOG\", \"taskRunType\": \"I\", \"status\": \"PENDING\"}"));
        BackgroundTaskTest.pollTasks();
        JsonObject task = BackgroundTaskTest.named(server.state().list("tasks"), "taskId", "TK120");
        assertTrue(task + " " + server.requests(), runner.runUntilTrue(() -> "DONE".equals(task.get("status").getAsString()), Duration.ofSeconds(10)));
        JsonArray uploaded = server.state().merchant("M1001").getAsJsonArray("uploadedLogs");
        assertTrue(uploaded.toString(), uploaded.toString().contains("cancellations: " + reference));
        LogDao logs = new LogDao(DatabaseHelper.getInstance().getReadableDatabase());
        assertTrue(logs.cursorToList(logs.queryAll()).stream().noneMatch(log -> ((PaymentRecord) log).getDescription().contains(reference)));
    }

    /**
     * The reminder: when the network comes back and the last reconciliation is older than
     * POLLING_THRESHOLD days (30), the screen asks for one, and its OK reconciles.
     */
    @Test
    public void reconnectAfterThirtyDaysWithoutReconciliationRemindsAndReconciles() throws Exception {
        BackgroundTaskTest.startToMainTab(this);
        long day = 24L * 60 * 60 * 1000;
        profile().edit().putLong("lastReconciliationTime", System.currentTimeMillis() - 29 * day).commit();
        Dialog before = ShadowDialog.getLatestDialog();
        reconnect();
        assertTrue(ShadowDialog.getLatestDialog() == before);

        profile().edit().putLong("lastReconciliationTime", System.currentTimeMillis() - 31 * day).commit();
        reconnect();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder != before && reminder.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_remind_reconciliation),
                ((TextView) reminder.findViewById(R.id.tvContent)).getText().toString());
        AppRunner.tap(reminder.findViewById(R.id.btnConfirm));
        assertTrue(server.requests().toString(), runner.runUntilTrue(() -> batches().size() == 1, Duration.ofSeconds(10)));
        assertTrue(runner.runUntilTrue(() -> System.currentTimeMillis() - profile().getLong("lastReconciliationTime", 0) < day, Duration.ofSeconds(5)));
    }

    /** The device's network goes and comes back, as the system tells the app's network callbacks. */
    private void reconnect() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(network);
            callback.onAvailable(network);
        }
        runner.runUntil(null, Duration.ofSeconds(1));
    }

    /** From the sales tab: the product, the quantity, the cashier's password, the last confirmation's confirm. */
    private void sellForCash(String provider, String product, int quantity) throws Exception {
        Activity confirmation = reserveForCash(provider, product, quantity);
        SalesTest.confirm(runner, confirmation);
        assertTrue(runner.runUntilTrue(() -> server.requests().stream().filter(r -> r.endsWith("/receivedConfirm")
                || r.equals("POST /topup/receivedConfirmList")).count() > 0, Duration.ofSeconds(15)));
        runner.runUntil(null, Duration.ofSeconds(1));
        // The success dialog's button goes back to the main tab.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertTrue(runner.runUntil(MainTabActivity.class, Duration.ofSeconds(5)) instanceof MainTabActivity);
    }

    /**
     * From the sales tab to the last confirmation: the product, the quantity (stepped up with +1
     * from the blank field when it isn't one: the steps show with multi-sales only), the cashier's
     * password.
     */
    private Activity reserveForCash(String provider, String product, int quantity) throws Exception {
        TabActivity mainTab = (TabActivity) BackgroundTaskTest.startToMainTab(this);
        // The services that the start asked for run (the remedy service finds nothing pending yet).
        AppRunner.runStartedServices();
        BackgroundTaskTest.pollTasks();
        runner.runUntilShown(mainTab.getCurrentActivity(), provider, Duration.ofSeconds(10));
        clickText(mainTab.getCurrentActivity(), provider);
        Activity products = runner.runUntil(ProductActivity.class, Duration.ofSeconds(5));
        runner.runUntilShown(products, product, Duration.ofSeconds(5));
        clickText(products, product);
        Activity reserve = runner.runUntil(ReserveProductActivity.class, Duration.ofSeconds(5));
        runner.runUntil(null, Duration.ofSeconds(1));
        if (quantity != 1) {
            for (int step = 0; step < quantity; step++) {
                AppRunner.tap(reserve.findViewById(R.id.tvAdd1));
            }
            assertEquals(String.valueOf(quantity), ((TextView) reserve.findViewById(R.id.etProductQty)).getText().toString());
        }
        AppRunner.tap(reserve.findViewById(R.id.btnNext));
        runner.runUntil(null, Duration.ofSeconds(1));
        AppRunner.enterPassword("1111");
        Activity confirmation = runner.runUntil(LastConfirmationActivity.class, Duration.ofSeconds(8));
        assertTrue(String.valueOf(confirmation), confirmation instanceof LastConfirmationActivity);
        return confirmation;
    }

    /** Clicks the shown view with the text (or the clickable view that holds it). */
    private void clickText(Activity activity, String text) {
        AppRunner.clickText(activity, text);
        runner.runUntil(null, Duration.ofMillis(500));
    }
}
