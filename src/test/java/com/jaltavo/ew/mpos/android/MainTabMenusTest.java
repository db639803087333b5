package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.AmountFormatter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main tab's menu grids: each tile opens what its code names. */
public class MainTabMenusTest extends GatewayTestBase {
    @Test
    public void operationsTilesOpenTheirScreenOrDialog() {
        MainTabActivity mainTab = openMainTab();
        Activity operations = openTab(mainTab, R.string.title_bar_text_operations);
        assertTrue(String.valueOf(operations), operations instanceof OperationsActivity);

        assertEquals(List.of(operations.getString(R.string.label_business_day), operations.getString(R.string.label_get_server_time),
                operations.getString(R.string.label_synchronize), operations.getString(R.string.label_log_out)), tileTitles(operations));

        tap(operations, R.string.label_business_day);
        assertOpens(BusinessDayActivity.class);

        tap(operations, R.string.label_get_server_time);
        runner.runUntil(null, Duration.ofSeconds(2));
        assertTrue(server.requests().toString(), server.requests().contains("GET /getServerTime"));
        // The server's time (yyyyMMddHHmmss) and the round trip.
        String shown = dialogText();
        assertTrue(shown, shown.matches("(?s).*\\d{14} / \\d+ms.*"));

        int identifications = count(server.requests(), "POST /posIdentification");
        tap(operations, R.string.label_synchronize);
        runner.runUntil(null, Duration.ofSeconds(2));
        assertEquals(identifications + 1, count(server.requests(), "POST /posIdentification"));
        assertEquals("T5001", profile().getString("terminalId", null));

        tap(operations, R.string.label_log_out);
        assertTrue(dialogText(), dialogText().contains(operations.getString(R.string.message_want_to_log_out)));
    }

    @Test
    public void reportsTilesOpenTheirScreens() {
        MainTabActivity mainTab = openMainTab();
        Activity reports = openTab(mainTab, R.string.title_bar_text_select_report);
        assertTrue(String.valueOf(reports), reports instanceof ReportsPageActivity);
        assertEquals(List.of(reports.getString(R.string.label_merchant_status), reports.getString(R.string.label_transactions)),
                tileTitles(reports));

        // The report screens' own loading belongs to the reports: here each tile starts its screen.
        tap(reports, R.string.label_merchant_status);
        assertStarts(MerchantStatusActivity.class);
        tap(reports, R.string.label_transactions);
        assertStarts(TransactionPagingActivity.class);
    }

    private static void assertStarts(Class<? extends Activity> screen) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /**
     * The merchant password dialog (here on the merchant balance tile) is checked by the server:
     * a wrong password is refused with its message and nothing opens; the merchant's password opens
     * the screen.
     */
    @Test
    public void merchantPasswordDialogRefusesAWrongPasswordAndLetsTheRightOneThrough() throws Exception {
        MainTabActivity mainTab = openMainTab();
        BackgroundTaskTest.pollTasks();
        // The server's menus have come (the ordering tab with them): merchant balance (BA) is on.
        assertTrue(runner.runUntilTrue(() -> mainTab.getTabWidget().getTabCount() == 5, Duration.ofSeconds(20)));
        Activity reports = openTab(mainTab, R.string.title_bar_text_select_report);

        tap(reports, R.string.label_merchant_balance);
        enterPassword("9999");
        // The catalogue sync of the poll may put its own notice on top: the refusal is among the shown dialogs.
        idleUntil(() -> shownDialogsText().contains("Incorrect password"));
        assertTrue(shownDialogsText(), shownDialogsText().contains("Incorrect password"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(server.requests().contains("POST /login"));

        tap(reports, R.string.label_merchant_balance);
        enterPassword(server.state().merchant("M1001").get("password").getAsString());
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertStarts(MerchantBalanceActivity.class);
        assertEquals("M1001", profile().getString("cashierId", null));
    }

    /**
     * Once the task poll has brought the merchant's menus, the main tab gets its Order tab and each
     * tile of the Operations, Reports and Order grids opens its screen, or its password dialog first.
     */
    @Test
    public void everyTileOfTheServersMenusOpensItsScreenOrItsDialog() throws Exception {
        MainTabActivity mainTab = openMainTab();
        BackgroundTaskTest.pollTasks();
        assertTrue(runner.runUntilTrue(() -> mainTab.getTabWidget().getTabCount() == 5, Duration.ofSeconds(5)));

        Activity operations = openTab(mainTab, R.string.title_bar_text_operations);
        assertEquals(titles(operations, R.string.label_parameters, R.string.label_merchant_data, R.string.label_cashier_data,
                R.string.label_business_day, R.string.label_get_server_time, R.string.label_synchronize, R.string.label_log_out),
                tileTitles(operations));
        tap(operations, R.string.label_parameters);
        opens(ParametersActivity.class);
        tap(operations, R.string.label_merchant_data);
        asksForTheMerchantPassword();
        tap(operations, R.string.label_cashier_data);
        asksForTheMerchantPassword();

        Activity reports = openTab(mainTab, R.string.title_bar_text_select_report);
        assertEquals(titles(reports, R.string.label_merchant_status, R.string.label_merchant_balance, R.string.label_transactions,
                R.string.label_stock_transactions, R.string.label_claim_status, R.string.label_detailed_sales,
                R.string.label_payment_history), tileTitles(reports));
        tap(reports, R.string.label_stock_transactions);
        opens(OfflineTransactionActivity.class);
        tap(reports, R.string.label_claim_status);
        opens(ClaimStatusListActivity.class);
        assertTrue(server.requests().contains("POST /report/claimstatus"));
        tap(reports, R.string.label_detailed_sales);
        opens(DetailedSalesActivity.class);
        tap(reports, R.string.label_payment_history);
        opens(PaymentHistoryActivity.class);

        Activity order = openTab(mainTab, R.string.label_order);
        assertTrue(String.valueOf(order), order instanceof OrderActivity);
        assertEquals(titles(order, R.string.label_order, R.string.label_stock, R.string.label_download_order,
                R.string.label_order_report, R.string.label_cancel), tileTitles(order));
        tap(order, R.string.label_order);
        asksForTheMerchantPassword();
        tap(order, R.string.label_stock);
        opens(OrderStockActivity.class);
        // The download screen binds its service, as Android binds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.jaltavo.ew.mpos.android.service.DownloadOrderService.class),
                org.robolectric.Robolectric.buildService(com.jaltavo.ew.mpos.android.service.DownloadOrderService.class).create().get().onBind(null));
        tap(order, R.string.label_download_order);
        opens(DownloadOrderActivity.class);
        tap(order, R.string.label_order_report);
        opens(OrderReportActivity.class);
        tap(order, R.string.label_cancel);
        asksForTheMerchantPassword();
    }

    private static List<String> titles(Activity activity, int... ids) {
        List<String> titles = new ArrayList<>();
        for (int id : ids) {
            titles.add(activity.getString(id));
        }
        return titles;
    }

    /** The tap started the screen (after the server's answer, where it asks first), which opens and is closed again. */
    private void opens(Class<? extends Activity> screen) {
        Activity opened = runner.runUntil(screen, Duration.ofSeconds(5));
        assertTrue(String.valueOf(opened), screen.isInstance(opened));
        opened.finish();
        runner.runUntil(null, Duration.ofMillis(600));
    }

    /** The tap showed the merchant password dialog, which is then closed. */
    private static void asksForTheMerchantPassword() {
        String shown = dialogText();
        assertTrue(shown, shown.contains(RuntimeEnvironment.getApplication().getString(R.string.label_enter_merchant_password)));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap on the balance bar reloads the merchant's balance from the server (/merchant): a change
     * made in the back office shows, and is kept as the app's merchant balance.
     */
    @Test
    public void balanceBarTapShowsTheBalanceTheServerHoldsNow() {
        MainTabActivity mainTab = openMainTab();
        Activity sales = mainTab.getLocalActivityManager().getCurrentActivity();
        View bar = sales.findViewById(R.id.topBalanceView);
        TextView balance = bar.findViewById(R.id.tvBalance);
        com.google.gson.JsonObject detail = server.state().merchant("M1001").getAsJsonObject("detail");
        detail.addProperty("balance", 5150.25);
        detail.addProperty("available", 4350.25);

        AppRunner.tap(bar);
        assertTrue(balance.getText().toString(),
                runner.runUntilTrue(() -> AmountFormatter.formatAmount("4350.25").equals(balance.getText().toString()), Duration.ofSeconds(5)));
        assertTrue(balance.isShown());
        assertTrue(server.requests().contains("GET /merchant"));
        assertEquals("4350.25", profile().getString("merchantBalance", null));
    }

    /**
     * Held on the Operations title for more than ten seconds, the title opens the admin password
     * dialog: a wrong password is refused with its message, the stored cashier password opens the
     * developer screen.
     */
    @Test
    public void adminPasswordDialogOpensAfterAHoldOnTheTitleAndTakesTheCashierPassword() throws Exception {
        MainTabActivity mainTab = openMainTab();
        Activity operations = openTab(mainTab, R.string.title_bar_text_operations);
        // A cashier has logged in through the app's cashier password dialog.
        new dialogs.CashierPasswordDialog(R.string.label_enter_cashier_password).showIfNeeded(((BaseActivity) operations).getSupportFragmentManager(), true);
        shadowOf(Looper.getMainLooper()).idle();
        enterPassword("1111");
        idleUntil(() -> "1111".equals(profile().getString("cashierPwd", "")));
        View title = operations.findViewById(R.id.componentTitleBarText);

        holdTitle(title, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        holdTitle(title, 10_100);
        enterPassword("2222");
        assertEquals("You need to input a valid password.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        holdTitle(title, 10_100);
        enterPassword("1111");
        Activity developer = startedScreen(DeveloperActivity.class);
        // A reserve quantity left empty keeps the one set.
        AppRunner.tap(developer.findViewById(R.id.btnDuplicateSales));
        AppRunner.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ReserveProductActivity.Companion.getReserveQuantity());
    }

    /** Puts a finger down on the view, keeps it there for the given time (real time, as the screen measures it), then moves it. */
    private static void holdTitle(View title, long millis) throws InterruptedException {
        long down = android.os.SystemClock.uptimeMillis();
        AppRunner.touch(title, android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(millis);
        AppRunner.touch(title, android.view.MotionEvent.obtain(down, down + millis, android.view.MotionEvent.ACTION_MOVE, 12, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the server's answers come back on it) until the condition holds, for up to 5 s. */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Types the password into the shown password dialog and confirms it. */
    private static AlertDialog enterPassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        EditText input = AppRunner.firstInput(dialog.getWindow().getDecorView());
        AppRunner.type(input, password);
        AppRunner.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The sales tab's balance bar shows the balance that the main tab's sync brought. */
    @Test
    public void balanceBarShowsTheMerchantsBalanceFromTheSync() {
        MainTabActivity mainTab = openMainTab();
        Activity sales = mainTab.getLocalActivityManager().getCurrentActivity();
        View bar = sales.findViewById(R.id.topBalanceView);
        TextView balance = bar.findViewById(R.id.tvBalance);
        assertTrue(balance.isShown());
        assertEquals(AmountFormatter.formatAmount("4200.00"), balance.getText().toString());
        assertEquals("M1001", ((TextView) bar.findViewById(R.id.tvMerchantId)).getText().toString());
    }

    private MainTabActivity openMainTab() {
        storeTerminal("M1001", "T5001", "p5001secret");
        runner.launch();
        Activity shown = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20));
        assertTrue(String.valueOf(shown), shown instanceof MainTabActivity);
        runner.runUntil(null, Duration.ofSeconds(3));
        return (MainTabActivity) shown;
    }

    /** Taps the indicator of the tab with the given title and returns the tab's screen. */
    private static Activity openTab(MainTabActivity mainTab, int title) {
        for (int i = 0; i < mainTab.getTabWidget().getTabCount(); i++) {
            View indicator = mainTab.getTabWidget().getChildTabViewAt(i);
            if (mainTab.getString(title).equals(((TextView) indicator.findViewById(R.id.textViewTabTitle)).getText().toString())) {
                AppRunner.tap(indicator);
                shadowOf(Looper.getMainLooper()).idle();
                return mainTab.getLocalActivityManager().getCurrentActivity();
            }
        }
        throw new AssertionError("No tab " + mainTab.getString(title));
    }

    private static List<ViewGroup> tiles(Activity grid) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup items = grid.findViewById(R.id.gridViewGridItems);
        List<ViewGroup> tiles = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            tiles.add((ViewGroup) items.getChildAt(i));
        }
        return tiles;
    }

    private static List<String> tileTitles(Activity grid) {
        List<String> titles = new ArrayList<>();
        for (ViewGroup tile : tiles(grid)) {
            titles.add(((TextView) tile.findViewById(R.id.textView)).getText().toString());
        }
        return titles;
    }

    private static void tap(Activity grid, int title) {
        for (ViewGroup tile : tiles(grid)) {
            if (grid.getString(title).equals(((TextView) tile.findViewById(R.id.textView)).getText().toString())) {
                assertTrue(tile.isShown());
                AppRunner.tap(tile);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No tile " + grid.getString(title));
    }

    /** The tile started the screen, which opens and is then closed with its back button. */
    private void assertOpens(Class<? extends Activity> screen) {
        startedScreen(screen).finish();
        runner.runUntil(null, Duration.ofMillis(600));
    }

    /** Checks that the given screen was started, and returns it once it shows. */
    private Activity startedScreen(Class<? extends Activity> screen) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity opened = runner.runUntil(screen, Duration.ofSeconds(5));
        assertTrue(String.valueOf(opened), screen.isInstance(opened));
        return opened;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return String.join("\n", textOf(dialog.getWindow().getDecorView(), new ArrayList<>()));
    }

    private static String shownDialogsText() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                textOf(dialog.getWindow().getDecorView(), texts);
            }
        }
        return String.join("\n", texts);
    }

    private static List<String> textOf(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textOf(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static int count(List<String> requests, String request) {
        int count = 0;
        for (String each : requests) {
            count += each.equals(request) ? 1 : 0;
        }
        return count;
    }
}
