package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TabActivity;
import android.content.Context;

import com.google.gson.JsonArray;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Reconciliation of the terminal's transactions with the server, and its ticket. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    /** Clicks the shown view with the text (or the clickable view that holds it). */
    private void clickText(Activity activity, String text) {
        AppRunner.clickText(activity, text);
        runner.runUntil(null, Duration.ofMillis(500));
    }
}
