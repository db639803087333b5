/*
 * Checks each printer back-end the app picks from the saved printer setting. choosePrinter stores
 * the setting and asks the app's API client for its printer; printDailyReport prints one report
 * through ReceiptPrinter. Each test then takes the lines that the device's fake printed() log
 * gained since before the print (newSince) and checks them, mostly through assertTicket. Tests for
 * the bound Nyx service poll with waitFor, because its lines arrive after the print call returns.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.TransactionSummary2;
import com.newland.sdk.module.printer.NewlandPrinterDevice;
import com.pax.dal.impl.DALProxy;
import com.pax.neptunelite.serviceinterface.NeptuneLiteProvider;

import app.report.print.ReceiptPrinter;
import net.nyx.printerservice.NyxPrinterServiceDevice;
import printer.EpsonPrinter;
import printer.HprtPrinter;
import printer.NewlandPrinter;
import printer.NyxPrinter;
import printer.PaxPrinter;
import printer.Printer2;
import printer.ServicePrinter;
import printer.ThermalPrinter;
import printservice.PrinterService;
import thermal.PrinterSdk;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Each printer back-end, chosen by the app (PrinterProxy) from the printer setting, prints the
 * app's daily transaction report; what the printer's device received is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterBackEndTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Product and face-value lines are set in prepare and looked for by assertTicket in each
     * ticket.
     */
    private String productLine;
    private String faceValueLine;

    @Before
    public void prepare() throws Exception {
        AppRunner.prepareDevice();
        productLine = "Nimbus 10";
        // The face-value line is expected with 20.00, matching the row's two recorded sales at
        // 10.00 each.
        faceValueLine = app.getString(R.string.label_face_value_report, "20.00");
    }

    /** Saves the printer setting and returns the back-end the app chose for it. */
    private Printer2 choosePrinter(String printerName) {
        // printerName selects the back-end and printerAddress gives the Bluetooth address; commit
        // writes the change before getPrinter reads the setting.
        app.getSharedPreferences("profile_pref", Context.MODE_PRIVATE).edit()
                .putString("printerName", printerName).putString("printerAddress", "00:11:62:AA:BB:CC")
                .putString("merchantId", "M1001").putString("terminalId", "T5001").commit();
        Printer2 printer = EwMposApplication.getInstance().getApiClient().getPrinter();
        // Idling the main looper runs any work that choosing the printer posted.
        shadowOf(Looper.getMainLooper()).idle();
        return printer;
    }

    /** The daily transaction report as the report screens print it: one product sold twice. */
    private void printDailyReport() {
        TransactionSummary2 row = new TransactionSummary2();
        row.setName(productLine);
        row.setCode("NIM10");
        row.setAmount(new BigDecimal("10.00"));
        row.setFee(new BigDecimal("9.50"));
        // Two successful results count as two sales of the product in the report.
        row.recordResult(true);
        row.recordResult(true);
        new ReceiptPrinter().printReport(app, new BigDecimal("1.00"), "01/12/2026 - 15/12/2026", List.of(row));
        // No toast must appear, since a toast here would mean the print was refused.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static <T> List<T> newSince(List<T> before, List<T> after) {
        // Returns the entries added after the earlier list; the device log must not have shrunk in
        // between.
        assertTrue(after.size() >= before.size());
        return after.subList(before.size(), after.size());
    }

    private void assertTicket(List<String> received) {
        // Each printed text line is recorded as "text …" ending with the printed words, so the
        // product and face-value lines are matched on their endings.
        assertTrue(received.toString(), received.stream().anyMatch(l -> l.startsWith("text") && l.endsWith(" " + productLine)));
        assertTrue(received.toString(), received.stream().anyMatch(l -> l.startsWith("text") && l.endsWith(" " + faceValueLine)));
    }

    @Test
    public void newlandTerminalPrintsTheScriptOnItsPrinter() {
        assertTrue(choosePrinter("Newland N910") instanceof NewlandPrinter);
        List<String> before = NewlandPrinterDevice.printed();
        printDailyReport();
        List<String> received = newSince(before, NewlandPrinterDevice.printed());
        assertTicket(received);
        // The Newland script must end with a feed.
        assertEquals("feed 0", received.get(received.size() - 1));
    }

    @Test
    public void epsonPrinterIsConnectedOverBluetoothAndGetsTheCommands() {
        assertTrue(choosePrinter("TM-P20") instanceof EpsonPrinter);
        List<String> before = com.epson.epos2.printer.Printer.printed();
        printDailyReport();
        List<String> received = newSince(before, com.epson.epos2.printer.Printer.printed());
        assertTicket(received);
        // The Epson commands must begin by setting the size.
        assertEquals("size 1x2", received.get(0));
    }

    @Test
    public void hprtPrinterGetsTheQueuedLinesWhenTheTicketEnds() {
        assertTrue(choosePrinter("HM-E200") instanceof HprtPrinter);
        List<String> before = HPRTAndroidSDK.HPRTPrinterHelper.printed();
        printDailyReport();
        List<String> received = newSince(before, HPRTAndroidSDK.HPRTPrinterHelper.printed());
        assertTicket(received);
        // centred and bold, as set before the product line
        assertTrue(received.toString(), received.contains("text 1 2 0 " + productLine));
        // After the ticket the helper must hold printed lines and be closed.
        assertTrue(HPRTAndroidSDK.HPRTPrinterHelper.printed().size() > 0 && !HPRTAndroidSDK.HPRTPrinterHelper.IsOpened());
    }

    /** A Bluetooth printer with no paired address can't be reached: the ticket is not printed. */
    @Test
    public void bluetoothPrinterWithoutAnAddressShowsThePrinterIsNotAvailable() {
        assertTrue(choosePrinter("HM-E200") instanceof HprtPrinter);
        // The address is cleared after the printer is chosen, so the back-end has no Bluetooth
        // address when the ticket is printed.
        app.getSharedPreferences("profile_pref", Context.MODE_PRIVATE).edit().putString("printerAddress", "").commit();
        List<String> before = HPRTAndroidSDK.HPRTPrinterHelper.printed();
        TransactionSummary2 row = new TransactionSummary2();
        row.setName(productLine);
        row.setAmount(BigDecimal.ONE);
        row.setFee(BigDecimal.ONE);
        new ReceiptPrinter().printReport(app, BigDecimal.ONE, "01/12/2026", List.of(row));
        assertEquals(app.getString(R.string.message_bt_printer_is_not_available), ShadowToast.getTextOfLatestToast());
        // The device log must be unchanged, so nothing was printed.
        assertEquals(before, HPRTAndroidSDK.HPRTPrinterHelper.printed());
    }

    @Test
    public void nyxPrintServiceIsBoundAndGetsEachLine() throws Exception {
        // Binding this component name returns the fake Nyx device, which records each line it
        // gets.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("net.nyx.printerservice", "net.nyx.printerservice.PrinterService"),
                new NyxPrinterServiceDevice());
        assertTrue(choosePrinter("NYX P1") instanceof NyxPrinter);
        List<String> before = NyxPrinterServiceDevice.printed();
        printDailyReport();
        String earned = app.getString(R.string.label_earn_, "1.00");
        // The earnings line is the last text line of the ticket, so polling for it waits until the
        // whole ticket has arrived.
        List<String> received = waitFor(() -> newSince(before, NyxPrinterServiceDevice.printed()),
                lines -> lines.stream().anyMatch(l -> l.endsWith(earned)));
        assertTicket(received);
    }

    /**
     * The first ticket starts the printer, so its lines are queued before the print service has
     * connected: they print once it connects, each in the style set before it (the product line
     * bold, the next one plain).
     */
    @Test
    public void nyxTicketQueuedBeforeTheServiceConnectsPrintsInItsStyles() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("net.nyx.printerservice", "net.nyx.printerservice.PrinterService"),
                new NyxPrinterServiceDevice());
        // The setting is saved without choosePrinter, so the first print creates the printer and
        // its lines are queued until the service binds.
        app.getSharedPreferences("profile_pref", Context.MODE_PRIVATE).edit().putString("printerName", "NYX P1").commit();
        List<String> before = NyxPrinterServiceDevice.printed();
        printDailyReport();
        // Idling the main looper lets the service connection complete and the queued lines go out.
        shadowOf(Looper.getMainLooper()).idle();
        String earned = app.getString(R.string.label_earn_, "1.00");
        List<String> received = waitFor(() -> newSince(before, NyxPrinterServiceDevice.printed()),
                lines -> lines.stream().anyMatch(l -> l.endsWith(earned)));
        // Each recorded line carries its size, its bold flag (gray), its feed and its text, so the
        // styles can be checked line by line.
        assertTrue(received.toString(), received.contains("text size 24 gray 1 feed 1 " + productLine));
        assertTrue(received.toString(), received.contains("text size 24 gray 0 feed 1 NIM10"));
    }

    @Test
    public void paxTerminalRendersEachLineAndPrintsItThroughItsDal() {
        PackageInfo neptune = new PackageInfo();
        neptune.packageName = "com.pax.ipp.neptune";
        neptune.applicationInfo = new ApplicationInfo();
        neptune.applicationInfo.packageName = neptune.packageName;
        // Installs the Neptune package and a resolvable provider service, then registers the
        // binder, so the PAX back-end can reach its DAL.
        shadowOf(app.getPackageManager()).installPackage(neptune);
        ResolveInfo provider = new ResolveInfo();
        provider.serviceInfo = new ServiceInfo();
        provider.serviceInfo.packageName = neptune.packageName;
        provider.serviceInfo.name = "com.pax.neptunelite.provider.NeptuneLiteProvider";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.pax.neptunelite.provider.NeptuneLiteProvider"), provider);
        ShadowServiceManager.addBinderService("com.pax.neptunelite.provider.NeptuneLiteProvider",
                NeptuneLiteProvider.class, new NeptuneLiteProvider(1, 16, Set.of(app.getPackageName())));

        assertTrue(choosePrinter("PAX A920") instanceof PaxPrinter);
        List<Bitmap> before = DALProxy.printed();
        printDailyReport();
        List<Bitmap> pages = newSince(before, DALProxy.printed());
        // one page per text line (7 of the header, 6 of the product, the earnings) and per feed
        assertEquals(16, pages.size());
        // Page 8 is taken as a product page, which must be 384 pixels wide.
        Bitmap productPage = pages.get(8);
        assertEquals(384, productPage.getWidth());
        boolean inked = false;
        // The scan stops at the first pixel that is not white, which shows that text was drawn
        // onto the page.
        for (int x = 0; x < productPage.getWidth() && !inked; x++) {
            for (int y = 0; y < productPage.getHeight() && !inked; y++) {
                inked = productPage.getPixel(x, y) != Color.WHITE;
            }
        }
        assertTrue(inked);
    }

    @Test
    public void servicePrinterSendsOneJobWithTheFormatOfEachLine() {
        assertTrue(choosePrinter("Service") instanceof ServicePrinter);
        List<List<String>> before = PrinterService.printed();
        printDailyReport();
        List<List<String>> jobs = newSince(before, PrinterService.printed());
        // The service back-end must send the whole ticket as one job.
        assertEquals(1, jobs.size());
        assertTicket(jobs.get(0));
        // Each line in the job carries its alignment and bold flag before its text.
        assertTrue(jobs.get(0).toString(), jobs.get(0).contains("text align=1 bold=true " + productLine));
    }

    @Test
    public void thermalPrinterPrintsAndCutsAtTheEnd() {
        assertTrue(choosePrinter("Thermal") instanceof ThermalPrinter);
        List<String> before = PrinterSdk.printed();
        printDailyReport();
        List<String> received = newSince(before, PrinterSdk.printed());
        assertTicket(received);
        // The thermal printer's last command must be a cut.
        assertEquals("cut", received.get(received.size() - 1));
    }

    private static <T> T waitFor(Supplier<T> value, java.util.function.Predicate<T> done) throws InterruptedException {
        // Polls every 20 ms for up to 5 seconds and returns the last value even when it is not
        // done, leaving the caller's assertions to fail.
        long end = System.currentTimeMillis() + 5000;
        T current = value.get();
        while (!done.test(current) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            current = value.get();
        }
        return current;
    }
}
