package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.service.DownloadOrderService;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import dao2.PinCodeDao;
import database.DatabaseHelper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pin codes sold from the terminal's own stock (an order's downloaded pin codes), with no sale on
 * the server: the ticket from the cached layout, the stock transactions report and a duplicate.
 */
public class OfflineStockTest extends GatewayTestBase {
    private static final String GENCODE = "2200000000101";
    private ServiceController<DownloadOrderService> downloadService;

    @Before
    public void prepareProcess() {
        // A new app process: its own database, its download service and empty shared lists (the
        // tests share one process).
        downloadService = StockOrderTest.newProcessWithDownloadService();
        ProviderActivity.Companion.getProviders().clear();
        ProductActivity.Companion.getAllProducts().clear();
        // The back office sells Nimbus 10 straight from the stock, without the purchase screens.
        BackgroundTaskTest.named(server.state().list("products"), "id", "101").addProperty("info", "[Hide]");
    }

    /**
     * The seeded order's two pin codes downloaded, then one sold from the sales tab: the ticket
     * prints its pin code and serial with the cached layout and the merchant's name, the server
     * books no sale, and one pin code is left; the reconciliation then books it on the server.
     */
    @Test
    public void aPinCodeSoldFromTheStockPrintsItsTicketAndTheStockDrops() {
        int before = NewlandPrinterDevice.printed().size();
        sellOneFromTheStock();

        List<String> ticket = NewlandPrinterDevice.printed().subList(before, NewlandPrinterDevice.printed().size());
        assertTrue(ticket.toString(), ticket.containsAll(List.of("text Corner Mobile Shop", "text Nimbus 10",
                "text PIN: 4821-3390-5726-14", "text Serial: 9000316001")));
        assertEquals(1, new PinCodeDao(DatabaseHelper.getInstance().getReadableDatabase()).countReserved(GENCODE));
        assertTrue(server.requests().toString(), server.requests().stream().noneMatch(r -> r.contains("/topup/")));

        // The nightly reconciliation reports the sale: the server books it and its pin code is sold.
        AppRunner.fireAlarm(ReconciliationTest.RECONCILIATION_ALARM);
        assertTrue(server.requests().toString(), runner.runUntilTrue(() -> server.state().merchant("M1001").getAsJsonArray("transactions")
                .toString().contains("\"pinCodeSerial\":\"9000316001\""), Duration.ofSeconds(15)));
    }

    /**
     * The sale from the stock in the Reports tab's stock transactions, its totals in the report,
     * and its detail's duplicate ticket with the same pin code.
     */
    @Test
    public void theStockSaleIsListedAndItsDuplicatePrints() {
        Activity main = sellOneFromTheStock();
        Activity reports = runner.openTab((TabActivity) main, main.getString(R.string.title_bar_text_select_report));
        AppRunner.clickText(reports, reports.getString(R.string.label_stock_transactions));
        Activity list = runner.runUntil(OfflineTransactionActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(list), list instanceof OfflineTransactionActivity);
        runner.runUntilShown(list, "Nimbus 10", Duration.ofSeconds(5));
        assertTrue(AppRunner.visibleText(list).toString(), AppRunner.visibleText(list).containsAll(List.of("Nimbus 10", "10.00", "9.50")));

        // The print icon: the report of the range, one row per product.
        AppRunner.tap(list.findViewById(R.id.ivPrint));
        Activity report = runner.runUntil(OfflineTransactionReportActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(report), report instanceof OfflineTransactionReportActivity);
        runner.runUntil(null, Duration.ofMillis(500));
        assertTrue(AppRunner.visibleText(report).toString(), AppRunner.visibleText(report).containsAll(List.of("Nimbus 10", "Success: 1", "Face value: 10.00", "Net price: 9.50")));
        android.content.Intent reportIntent = report.getIntent();
        list = runner.back();

        AppRunner.clickText(list, "Nimbus 10");
        Activity detail = runner.runUntil(OfflinePinCodeDetailActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(detail), detail instanceof OfflinePinCodeDetailActivity);
        assertTrue(AppRunner.visibleText(detail).toString(), AppRunner.visibleText(detail).containsAll(List.of("9000316001", GENCODE, "C01")));
        int before = NewlandPrinterDevice.printed().size();
        AppRunner.tap(detail.findViewById(R.id.printButton));
        runner.runUntil(null, Duration.ofMillis(500));
        List<String> duplicate = NewlandPrinterDevice.printed().subList(before, NewlandPrinterDevice.printed().size());
        assertTrue(duplicate.toString(), duplicate.containsAll(List.of("text ---------- Duplicate ----------",
                "text PIN: 4821-3390-5726-14", "text Serial: 9000316001")));

        // The system ends the app, then brings the report back: its totals went with the process,
        // so it closes.
        runner.kill();
        assertTrue(runner.start(reportIntent).isFinishing());
    }

    /**
     * From the launcher: the Order tab downloads the seeded order (two pin codes of Nimbus 10), then
     * the sales tab sells one of them after the cashier's password. Returns the main tab.
     */
    private Activity sellOneFromTheStock() {
        TabActivity main = (TabActivity) BackgroundTaskTest.startToMainTab(this);
        BackgroundTaskTest.pollTasks();
        waitFor(() -> AppRunner.findText(main.getTabWidget(), main.getString(R.string.label_order)) != null);
        Activity orderTab = runner.openTab(main, main.getString(R.string.label_order));
        Activity download = StockOrderTest.openDownload(runner, downloadService, orderTab);
        View screen = download.getWindow().getDecorView();
        AppRunner.clickText(screen, download.getString(R.string.label_download_all_order));
        AppRunner.enterPassword("1111");
        PinCodeDao pinCodes = new PinCodeDao(DatabaseHelper.getInstance().getReadableDatabase());
        waitFor(() -> pinCodes.countReserved(GENCODE) == 2);
        download.finish();
        runner.showUnfinished();

        Activity providers = runner.openTab(main, main.getString(R.string.tab_label_sales));
        runner.runUntilShown(providers, "Nimbus Mobile", Duration.ofSeconds(5));
        AppRunner.clickText(providers, "Nimbus Mobile");
        Activity products = runner.runUntil(ProductActivity.class, Duration.ofSeconds(5));
        runner.runUntilShown(products, "Nimbus 10", Duration.ofSeconds(5));
        AppRunner.clickText(products, "Nimbus 10");
        runner.runUntil(null, Duration.ofMillis(300));
        AppRunner.enterPassword("1111");
        waitFor(() -> pinCodes.countReserved(GENCODE) == 1);
        runner.runUntil(null, Duration.ofMillis(500));
        assertEquals(products.getString(R.string.message_request_successfully_processed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
        return main;
    }

    private void waitFor(BooleanSupplier condition) {
        assertTrue("timed out on " + AppRunner.visibleText(runner.current()) + " after " + server.requests(),
                runner.runUntilTrue(condition, Duration.ofSeconds(10)));
    }
}
