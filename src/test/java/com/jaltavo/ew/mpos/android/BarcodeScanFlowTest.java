package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaltavo.ew.mpos.android.util.ScannerActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The barcode scanner hands what it read back to the sales screen that started it, which opens
 * the product with that barcode.
 */
public class BarcodeScanFlowTest extends GatewayTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scannedBarcodeOnTheSalesTabOpensThatProduct() throws Exception {
        storeTerminal("M1001", "T5001", "p5001secret");
        runner.launch();
        Activity main = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20));
        runner.runUntil(null, Duration.ofSeconds(6));
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        runner.runUntil(null, Duration.ofSeconds(2));
        shadowOf(app).clearNextStartedActivities();

        Activity sales = ((TabActivity) main).getLocalActivityManager().getCurrentActivity();
        // the scan icon of the category or provider screen (bound by its data binding, no id)
        View scanIcon = ReflectionHelpers.getField(ReflectionHelpers.getField(sales, "binding"),
                sales instanceof CategoryActivity ? "icon" : "providerIcon");
        assertTrue(scanIcon.isShown());
        AppRunner.tap(scanIcon);
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertNotNull(scan);
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());

        // the camera reads the EAN-13 printed on the Nimbus 10 voucher; Android hands the result
        // to the tab's screen that asked for it
        Activity scanner = runner.start(scan);
        ((ScannerActivity) scanner).handleResult(new Result("2200000000101", null, null, BarcodeFormat.EAN_13));
        assertTrue(scanner.isFinishing());
        shadowOf(sales).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Activity reserve = runner.runUntil(ReserveProductActivity.class, Duration.ofSeconds(3));
        assertTrue(reserve.getClass().getName(), reserve instanceof ReserveProductActivity);
        assertTrue(AppRunner.visibleText(reserve).toString(), AppRunner.visibleText(reserve).contains("Nimbus 10"));
    }
}
