/*
 * Runs a card reconciliation on a terminal made to look like a Newland device, with an ECR app
 * answering the app's requests, and checks that both the operations tile and the daily alarm print
 * the reconciliation report. The setup installs the ECR app before any screen opens;
 * openOperations then starts the app with a stored terminal and opens the operations tab. Reports
 * are counted only among printer lines added after a baseline index, so earlier prints do not
 * count. The daily alarm is found by its intent extra, and its trigger time is compared to the
 * minute.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.IntentFilter;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import ecr.MadaEcrApp;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

/** Card reconciliation (C500) on the ECR payment app of a Newland terminal. */
public class EcrReconciliationTest extends GatewayTestBase {
    private MadaEcrApp ecr;

    @Before
    public void newlandTerminalWithTheEcrApp() {
        // Set after the application object already exists, which is why the test schedules the
        // daily alarm itself further down.
        ShadowBuild.setManufacturer("newland");
        ecr = new MadaEcrApp("T5001", "M1001");
        // Requests sent to this package with this action are answered by the ECR app built above
        // for terminal T5001 and merchant M1001.
        runner.installApp(MadaEcrApp.PACKAGE, new IntentFilter(MadaEcrApp.ACTION), ecr::answer);
    }

    @Test
    public void reconciliationFromTheOperationsTileAndTheDailyAlarmPrintsTheEcrReport() {
        Activity operations = openOperations();
        // Baseline index: only lines printed after this point count toward the report checks
        // below.
        int printedBefore = NewlandPrinterDevice.printed().size();
        clickText(operations, operations.getString(R.string.label_reconciliation));
        // One header line means one reconciliation; after the alarm fires the same count must
        // reach 2.
        assertTrue(runner.runUntilTrue(() -> reports(printedBefore) == 1, Duration.ofSeconds(5)));
        List<String> report = NewlandPrinterDevice.printed().subList(printedBefore, NewlandPrinterDevice.printed().size());
        assertTrue(report.toString(), report.contains("text TERMINAL T5001") && report.contains("text PURCHASE TOTAL SAR 0.00"));

        // The app schedules the daily alarm at its start on a Newland terminal (this test's device
        // became one after the application was created).
        EwMposApplication.getInstance().scheduleMadaReconciliationAlarm(false);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // The alarm is the one whose PendingIntent carries IS_FIRST_MADA_RECONCILIATION set to
        // true.
        ShadowAlarmManager.ScheduledAlarm daily = madaAlarm(alarms);
        // time() drops seconds and nanoseconds, so this matches today at 23:50 to the minute.
        assertEquals(LocalDate.now().atTime(23, 50), time(daily));
        alarms.fireAlarm(daily);
        assertTrue(runner.runUntilTrue(() -> reports(printedBefore) == 2, Duration.ofSeconds(5)));
        // The receiver schedules the next day's reconciliation.
        assertEquals(LocalDate.now().plusDays(1).atTime(23, 50), time(madaAlarm(alarms)));
    }

    private static int reports(int printedBefore) {
        List<String> printed = NewlandPrinterDevice.printed();
        // Counts header lines from the baseline on; for example, a baseline of 12 with 30 lines
        // printed scans indices 12 to 29.
        return (int) printed.subList(printedBefore, printed.size()).stream().filter("text mada RECONCILIATION"::equals).count();
    }

    private static ShadowAlarmManager.ScheduledAlarm madaAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms without a PendingIntent are skipped before any extra is read.
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("IS_FIRST_MADA_RECONCILIATION", false)) {
                return alarm;
            }
        }
        throw new AssertionError("no MADA reconciliation alarm");
    }

    private static LocalDateTime time(ShadowAlarmManager.ScheduledAlarm alarm) {
        // triggerAtTime is read as epoch milliseconds in the system's time zone.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.triggerAtTime), ZoneId.systemDefault()).withSecond(0).withNano(0);
    }

    private Activity openOperations() {
        storeTerminal("M1001", "T5001", "p5001secret");
        runner.launch();
        Activity main = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20));
        assertTrue(main instanceof MainTabActivity);
        // The parameters request shows that start-up has reached the gateway; the extra second of
        // run time lets pending work finish before the tab is clicked.
        runner.runUntilTrue(() -> server.requests().contains("GET /parameters"), Duration.ofSeconds(10));
        runner.runUntil(null, Duration.ofSeconds(1));
        clickText(main, main.getString(R.string.title_bar_text_operations));
        // The tab's screen is taken from the LocalActivityManager that FrameworkTabShadows hosts
        // under Robolectric.
        Activity operations = ((TabActivity) main).getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(operations), operations instanceof OperationsActivity);
        return operations;
    }

    private void clickText(Activity activity, String text) {
        AppRunner.clickText(activity, text);
        // Half a second of run time after each click lets its effects happen before the next
        // check.
        runner.runUntil(null, Duration.ofMillis(500));
    }
}
