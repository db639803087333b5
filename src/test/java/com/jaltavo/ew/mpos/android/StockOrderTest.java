package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.PinCodeRecord;
import com.jaltavo.ew.mpos.android.model.Product2;
import com.jaltavo.ew.mpos.android.service.DownloadOrderService;

import dao2.ParameterDao;
import dao2.PinCodeDao;
import dao2.ProductDao;
import dao2.TicketCache;
import database.DatabaseHelper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Pin-code stock orders, each job from the launcher through the main tab's Order tab. */
public class StockOrderTest extends GatewayTestBase {
    private ServiceController<DownloadOrderService> downloadService;

    /**
     * As Android runs it: one DownloadOrderService, created once, bound by the download screen and
     * given each start that the screen sends.
     */
    @Before
    public void prepareDownloadService() {
        downloadService = newProcessWithDownloadService();
    }

    /**
     * A new app process, which opens its own database (the helper is a process-wide singleton, and
     * the tests share one process), and its DownloadOrderService as Android runs it.
     */
    static ServiceController<DownloadOrderService> newProcessWithDownloadService() {
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "initialized", false);
        Application application = RuntimeEnvironment.getApplication();
        ServiceController<DownloadOrderService> service = Robolectric.buildService(DownloadOrderService.class).create();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, DownloadOrderService.class), service.get().onBind(null));
        return service;
    }

    /** From the Order tab's download tile to the download screen, once it lists the seeded order 3001. */
    static Activity openDownload(AppRunner runner, ServiceController<DownloadOrderService> downloadService, Activity orderTab) {
        AppRunner.clickText(orderTab.findViewById(R.id.gridViewGridItems), orderTab.getString(R.string.label_download_order));
        Activity download = runner.runUntil(DownloadOrderActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(download), download instanceof DownloadOrderActivity);
        runStartedServices(downloadService);
        assertTrue(AppRunner.visibleText(download).toString(), runner.runUntilTrue(() -> AppRunner.findText(download.getWindow().getDecorView(),
                download.getString(R.string.label_order_id, "3001")) != null, Duration.ofSeconds(10)));
        return download;
    }

    @Test
    public void makeAnOrderChargesTheMerchantAndShowsTheBalanceBeforeAndAfter() {
        Activity make = openMakeOrder();
        Dialog confirm = orderOnTheProductScreen(make, "Nimbus 10", "3", "Nimbus 50", "1");

        assertTrue(confirm.isShowing());
        assertEquals("4", text(confirm, R.id.tvQuantity));
        assertEquals("76.00", text(confirm, R.id.tvAmount));
        assertEquals("4,200.00", text(confirm, R.id.tvBalanceBefore));
        assertEquals("4,124.00", text(confirm, R.id.tvBalanceAfter));
        AppRunner.tap(confirm.findViewById(R.id.btnConfirm));

        Dialog success = waitForDialog(R.id.tvOrderId);
        assertEquals(make.getString(R.string.label_order_id, "3100"), text(success, R.id.tvOrderId));
        JsonObject detail = server.state().merchant("M1001").getAsJsonObject("detail");
        assertEquals("4924.00", detail.get("balance").getAsBigDecimal().toPlainString());
        assertEquals("4124.00", detail.get("available").getAsBigDecimal().toPlainString());
        JsonObject order = serverOrder("3100");
        assertEquals(4, order.getAsJsonArray("pinCodes").size());
        assertEquals(4, order.get("totalQuantity").getAsInt());

        // Yes goes on to the download screen, which lists the new order.
        AppRunner.tap(success.findViewById(R.id.btnYes));
        Activity download = runner.runUntil(DownloadOrderActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(download), download instanceof DownloadOrderActivity);
        runStartedServices(downloadService);
        waitFor(() -> AppRunner.findText(download.getWindow().getDecorView(), download.getString(R.string.label_order_id, "3100")) != null);
    }

    /**
     * More than the server's stock of a product: the order is cut to the stock, the merchant pays
     * for what was ordered, and the success dialog for a partial order shows the quantities and the
     * balance before and after.
     */
    @Test
    public void anOrderOverTheStockIsCutToItAndShowsTheBalanceBeforeAndAfter() {
        Activity make = openMakeOrder();
        Dialog confirm = orderOnTheProductScreen(make, "Nimbus 10", "1", "Nimbus 50", "3");
        assertEquals("152.00", text(confirm, R.id.tvAmount));
        AppRunner.tap(confirm.findViewById(R.id.btnConfirm));

        Dialog success = waitForDialog(R.id.tvSuccess);
        assertEquals(make.getString(R.string.label_order_id, "3100"), text(success, R.id.tvOrderId));
        assertEquals("4 > 3", text(success, R.id.tvQuantity));
        assertEquals("104.50", text(success, R.id.tvAmount));
        assertEquals("4,200.00", text(success, R.id.tvBalanceBefore));
        assertEquals("4,095.50", text(success, R.id.tvBalanceAfter));
        JsonObject detail = server.state().merchant("M1001").getAsJsonObject("detail");
        assertEquals("4095.50", detail.get("available").getAsBigDecimal().toPlainString());
        assertEquals("4895.50", detail.get("balance").getAsBigDecimal().toPlainString());
        assertEquals(3, serverOrder("3100").getAsJsonArray("pinCodes").size());

        AppRunner.tap(success.findViewById(R.id.btnNo));
        assertTrue(make.isFinishing());
    }

    @Test
    public void downloadSavesThePinCodesThenConfirmsNotifiesAndBroadcasts() throws Exception {
        Activity orderTab = openOrderTab();
        Activity download = openDownload(runner, downloadService, orderTab);
        View screen = download.getWindow().getDecorView();

        AppRunner.clickText(screen, download.getString(R.string.label_download_all_order));
        AppRunner.enterPassword("1111");
        PinCodeDao pinCodes = new PinCodeDao(DatabaseHelper.getInstance().getReadableDatabase());
        waitFor(() -> pinCodes.countReserved("2200000000101") == 2);

        // Stored as handed over, and the key that the confirmation gave opens them.
        PinCodeRecord first = (PinCodeRecord) pinCodes.findById("2200000000101_9000316001");
        first.decryptPinCodes();
        assertEquals("48213390572614", first.getPinCode1());
        assertEquals(List.of("POST /order/download/3001", "POST /order/confirmReceived/3001"),
                server.requests().stream().filter(r -> r.startsWith("POST /order/")).toList());
        JsonObject order = serverOrder("3001");
        assertEquals("Received", order.get("orderStatus").getAsString());
        assertEquals(2, order.get("totalDownloadedQuantity").getAsInt());

        // The notification, and the broadcast that the screen counts and marks the order by.
        waitFor(() -> "2".equals(((TextView) download.findViewById(R.id.tvCurrentQuantity)).getText().toString()));
        assertTrue(AppRunner.findText(screen, download.getString(R.string.label_complete)) != null);
        NotificationManager notifications = (NotificationManager) download.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(download.getString(R.string.message_download_complete),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(download.getString(R.string.message_download_complete_content, "Nimbus 10"),
                posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        // A tap on the notification opens the order stock, which keeps the stock just downloaded.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        android.content.pm.ResolveInfo target = download.getPackageManager().resolveActivity(tap, 0);
        Activity stock = runner.start(new Intent(tap).setClassName(download, target.activityInfo.name));
        runner.runUntil(null, Duration.ofSeconds(1));
        assertTrue(String.valueOf(runner.current()), stock instanceof OrderStockActivity && runner.current() == stock);
        assertEquals(2, pinCodes.countReserved(null));
    }

    @Test
    public void orderStockShowsWhatWasDownloadedAndWhatIsLeft() {
        Activity orderTab = openOrderTab();
        Activity download = openDownload(runner, downloadService, orderTab);
        View screen = download.getWindow().getDecorView();
        // One of the two pin codes of the order: open the order, type 1 on its product, download.
        AppRunner.clickText(screen, download.getString(R.string.label_order_id, "3001"));
        runner.runUntil(null, Duration.ofMillis(500));
        View row = rowNaming(download.findViewById(R.id.recyclerView), "Nimbus 10");
        AppRunner.type(row.findViewById(R.id.etQuantity), "1");
        AppRunner.tap(row.findViewById(R.id.vDownloadGroup));
        AppRunner.enterPassword("1111");
        PinCodeDao pinCodes = new PinCodeDao(DatabaseHelper.getInstance().getReadableDatabase());
        waitFor(() -> pinCodes.countReserved(null) == 1);
        download.finish();

        AppRunner.clickText(orderTab.findViewById(R.id.gridViewGridItems), orderTab.getString(R.string.label_stock));
        Activity stock = runner.runUntil(OrderStockActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(stock), stock instanceof OrderStockActivity);
        View stockScreen = stock.getWindow().getDecorView();
        // The provider row counts both; opened, it shows the local stock, and the product 1
        // downloaded here and 1 left to download.
        waitFor(() -> AppRunner.findText(stockScreen, stock.getString(R.string.label_provider_quantity, "2")) != null);
        // The screen's own count of the local stock (its tvQuantity, beside the list's rows).
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) stock.findViewById(android.R.id.content)).getChildAt(0);
        TextView localCount = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == R.id.tvQuantity) {
                localCount = (TextView) content.getChildAt(i);
            }
        }
        assertEquals("1", localCount.getText().toString());
        AppRunner.clickText(stockScreen, stock.getString(R.string.label_provider_quantity, "2"));
        runner.runUntil(null, Duration.ofMillis(500));
        List<String> shown = AppRunner.visibleText(stock);
        assertTrue(shown.toString(), shown.containsAll(List.of(stock.getString(R.string.label_local_stock_quantity, "1"), "Nimbus 10",
                stock.getString(R.string.label_downloadable, "1"), stock.getString(R.string.label_local, "1"))));
    }

    @Test
    public void orderReportListsTheOrdersWithTheirTotal() {
        Activity orderTab = openOrderTab();
        AppRunner.clickText(orderTab.findViewById(R.id.gridViewGridItems), orderTab.getString(R.string.label_order_report));
        Activity report = runner.runUntil(OrderReportActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(report), report instanceof OrderReportActivity);
        View screen = report.getWindow().getDecorView();
        waitFor(() -> AppRunner.findText(screen, report.getString(R.string.label_order_id, "3001")) != null);

        List<String> shown = AppRunner.visibleText(report);
        assertTrue(shown.toString(), shown.containsAll(List.of("2026/12/01",
                report.getString(R.string.label_quantity, "2"), report.getString(R.string.label_cancel_order_amount, "20.00", "SAR"))));
        assertEquals("20", ((TextView) report.findViewById(R.id.tvTotalAmount)).getText().toString());
        assertEquals("0", ((TextView) report.findViewById(R.id.tvTotalStockQuantity)).getText().toString());
    }

    @Test
    public void cancelAnOrderReleasesItAndTheBalanceComesBack() {
        Activity orderTab = openOrderTab();
        AppRunner.clickText(orderTab.findViewById(R.id.gridViewGridItems), orderTab.getString(R.string.label_cancel));
        AppRunner.enterPassword("2468");
        Activity cancel = runner.runUntil(CancelOrderActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(cancel), cancel instanceof CancelOrderActivity);
        View screen = cancel.getWindow().getDecorView();
        waitFor(() -> AppRunner.findText(screen, cancel.getString(R.string.label_order_id, "3001")) != null);
        assertEquals("2", ((TextView) cancel.findViewById(R.id.tvTotalQuantity)).getText().toString());

        AppRunner.clickText(screen, cancel.getString(R.string.label_cancel));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(cancel.getString(R.string.label_check_to_cancel_order, "3001"), text(ask, R.id.tvContent));
        AppRunner.tap(ask.findViewById(R.id.btnConfirm));
        Dialog done = waitForDialog(R.id.tvContent);
        waitFor(() -> cancel.getString(R.string.label_cancel_order_success, "3001").equals(text(ShadowDialog.getLatestDialog(), R.id.tvContent)));
        assertEquals("0", ((TextView) cancel.findViewById(R.id.tvTotalQuantity)).getText().toString());
        assertTrue(AppRunner.findText(screen, cancel.getString(R.string.label_order_id, "3001")) == null);

        JsonObject detail = server.state().merchant("M1001").getAsJsonObject("detail");
        assertEquals("5019.00", detail.get("balance").getAsBigDecimal().toPlainString());
        assertEquals("4219.00", detail.get("available").getAsBigDecimal().toPlainString());
        assertEquals("Cancelled", serverOrder("3001").get("orderStatus").getAsString());
    }

    /**
     * The main tab's first start fetches the ticket layouts changed since 0 and caches them; the
     * cached layout of a product's ticket id is what its ticket prints from, and the time stored
     * keeps the next starts from fetching them again.
     */
    @Test
    public void ticketLayoutsAreFetchedAtTheFirstStartAndCached() {
        openOrderTab();
        TicketCache tickets = new TicketCache(DatabaseHelper.getInstance().getReadableDatabase());
        waitFor(() -> tickets.findById("1") != null && tickets.findById("2") != null);

        assertTrue(server.requests().toString(), server.requests().contains("GET /getTicketLayout/0"));
        Product2 product = new ProductDao(DatabaseHelper.getInstance().getReadableDatabase()).findByGencode("2200000000101");
        assertEquals("@CTR;@FNY;@MNM;\n@CTR;@FNN;@PNM;\n@LFT;PIN: @PC1:####-####-####-##;\nSerial: @SRN;\n@DTE; @TIM;\n@CTR;@OGM;",
                tickets.getDecodedTicketContent(product.getTicketId()));
        long stored = profile().getLong("lastUpdateTicketTime", 0);
        assertTrue(String.valueOf(stored), stored > 1700000000L);
    }

    /** An order with no quantity is refused on the product screen; nothing is sent. */
    @Test
    public void anEmptyOrderIsRefusedWithTheAppsMessage() {
        openMakeOrder();
        // Turned, the product screen still fits itself to the part of the window the keyboard
        // leaves (its content gets that height instead of filling the window).
        Activity make = runner.recreate();
        assertTrue(((android.view.ViewGroup) make.findViewById(android.R.id.content)).getChildAt(0).getLayoutParams().height > 0);

        AppRunner.tap(make.findViewById(R.id.confirmButton));
        runner.runUntil(null, Duration.ofMillis(500));
        assertEquals(make.getString(R.string.message_quantity_should_not_be_0), text(ShadowDialog.getLatestDialog(), R.id.tvContent));
        assertTrue(make.findViewById(R.id.confirmButton).isShown());
        assertTrue(server.requests().toString(), server.requests().stream().noneMatch(r -> r.startsWith("POST /order/")));
    }

    /** A download that would take the local stock over the terminal's limit is refused before any request. */
    @Test
    public void aDownloadOverTheLocalStockLimitIsRefused() {
        Activity orderTab = openOrderTab();
        Activity download = openDownload(runner, downloadService, orderTab);
        View screen = download.getWindow().getDecorView();
        AppRunner.clickText(screen, download.getString(R.string.label_order_id, "3001"));
        runner.runUntil(null, Duration.ofMillis(500));
        View row = rowNaming(download.findViewById(R.id.recyclerView), "Nimbus 10");
        // A first quantity too large for a number is refused, and the field is left empty.
        AppRunner.type(row.findViewById(R.id.etQuantity), "99999999999");
        runner.runUntil(null, Duration.ofMillis(500));
        assertEquals(download.getString(R.string.message_too_many_quantity), text(ShadowDialog.getLatestDialog(), R.id.tvContent));
        assertEquals("", ((TextView) row.findViewById(R.id.etQuantity)).getText().toString());

        int limit = download.getResources().getInteger(R.integer.config_max_offline_product_quantity);
        AppRunner.type(row.findViewById(R.id.etQuantity), String.valueOf(limit + 1));
        AppRunner.tap(row.findViewById(R.id.vDownloadGroup));
        runner.runUntil(null, Duration.ofMillis(500));

        assertEquals(download.getString(R.string.message_local_stock_exceeds_limit, String.valueOf(limit)),
                text(ShadowDialog.getLatestDialog(), R.id.tvContent));
        assertTrue(server.requests().toString(), server.requests().stream().noneMatch(r -> r.startsWith("POST /order/")));
    }

    // ---- helpers

    /** The Order tile, behind the merchant password, opens the product screen of a new order. */
    private Activity openMakeOrder() {
        Activity orderTab = openOrderTab();
        AppRunner.clickText(orderTab.findViewById(R.id.gridViewGridItems), orderTab.getString(R.string.label_order));
        AppRunner.enterPassword("2468");
        Activity make = runner.runUntil(MakeOrderActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(make), make instanceof MakeOrderActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        return make;
    }

    /** Picks the provider, types each product's quantity, saves, confirms and goes on: the confirm dialog. */
    private Dialog orderOnTheProductScreen(Activity make, String... productsAndQuantities) {
        AppRunner.clickText(make.getWindow().getDecorView(), "Nimbus Mobile");
        runner.runUntil(null, Duration.ofSeconds(1));
        for (int i = 0; i < productsAndQuantities.length; i += 2) {
            setQuantity(make.findViewById(R.id.productRecyclerView), productsAndQuantities[i], productsAndQuantities[i + 1]);
        }
        AppRunner.tap(make.findViewById(R.id.saveButton));
        AppRunner.tap(make.findViewById(R.id.confirmButton));
        runner.runUntil(null, Duration.ofSeconds(1));
        AppRunner.tap(make.findViewById(R.id.btnNext));
        return ShadowDialog.getLatestDialog();
    }

    /** From the launcher with the stored terminal to the main tab's Order tab, once the sync is done. */
    private Activity openOrderTab() {
        MainTabActivity main = (MainTabActivity) BackgroundTaskTest.startToMainTab(this);
        // The merchant's menus (OFS: the Order tab) come with the task poll (the seed's GETMENU task).
        BackgroundTaskTest.pollTasks();
        ParameterDao parameters = new ParameterDao(DatabaseHelper.getInstance().getReadableDatabase());
        waitFor(() -> parameters.findById("REFILL_MANUAL") != null && orderTabIndex(main) >= 0);
        AppRunner.tap(main.getTabHost().getTabWidget().getChildTabViewAt(orderTabIndex(main)));
        runner.runUntil(null, Duration.ofMillis(500));
        Activity orderTab = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(orderTab), orderTab instanceof OrderActivity);
        return orderTab;
    }

    private static int orderTabIndex(MainTabActivity main) {
        TabWidget tabs = main.getTabHost().getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(R.string.label_order).equals(
                    ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.textViewTabTitle)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Runs the services that the app started, as Android does: the download service is the one instance. */
    static void runStartedServices(ServiceController<DownloadOrderService> downloadService) {
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (DownloadOrderService.class.getName().equals(service.getComponent().getClassName())) {
                downloadService.withIntent(service).startCommand(0, 1);
            }
        }
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out on " + AppRunner.visibleText(runner.current()) + " after " + server.requests(),
                    System.currentTimeMillis() < end);
            runner.runUntil(null, Duration.ofMillis(100));
        }
    }

    private Dialog waitForDialog(int viewId) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types the quantity into the row of the product list that names the product. */
    private static void setQuantity(RecyclerView list, String product, String quantity) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (product.equals(((TextView) row.findViewById(R.id.tvProduct)).getText().toString())) {
                AppRunner.type(row.findViewById(R.id.etQuantity), quantity);
                return;
            }
        }
        throw new AssertionError("No row for " + product);
    }

    /** The list row whose name (tvName) is the given one. */
    private static View rowNaming(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tvName);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row for " + name);
    }

    private JsonObject serverOrder(String orderSeqno) {
        for (JsonElement order : server.state().merchant("M1001").getAsJsonArray("orders")) {
            if (orderSeqno.equals(order.getAsJsonObject().get("orderSeqno").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError("No order " + orderSeqno);
    }
}
