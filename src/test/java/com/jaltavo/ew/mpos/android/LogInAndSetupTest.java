package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;

import java.time.Duration;

import dao2.CashierDao;
import dao2.ParameterDao;
import dao2.ProductDao;
import database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LogInAndSetupTest extends GatewayTestBase {

    /**
     * A stored terminal that the server refuses (bound to another device): the start-up
     * identification is refused with 22001, told, and the app resets (empties its tables) and opens
     * the log-in screen, which asks for both ids. The same terminal typed in is refused and told
     * again, and the stored log-in is cleared; the seeded terminal then logs in, the parameters and
     * the catalogue load and the main tab is started.
     */
    @Test
    public void refusedCredentialsResetToLogInWhereTheTerminalLogsInAgain() {
        storeTerminal("M1001", "T5002", "p5002secret");
        profile().edit().putString("deviceId", DEVICE_ID).commit();
        ContentValues cashier = new ContentValues();
        cashier.put("id", "C09");
        cashier.put("name", "Former cashier");
        cashier.put("password", "9090");
        assertTrue(DatabaseHelper.getInstance().getWritableDatabase().insert("cashier", null, cashier) > 0);

        runner.launch();
        Activity login = runner.runUntil(LogInActivity.class, Duration.ofSeconds(20));
        assertTrue(login instanceof LogInActivity);
        assertEquals("The terminal belongs to another device", ShadowToast.getTextOfLatestToast());
        CashierDao cashiers = new CashierDao(DatabaseHelper.getInstance().getReadableDatabase());
        assertEquals(0, cashiers.cursorToList(cashiers.queryAll()).size());

        logIn(login, "M1001", "");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Input merchant ID and terminal ID.",
                ((TextView) prompt.findViewById(R.id.tvContent)).getText().toString());
        logIn(login, "M1001", "T5002");
        login = runner.runUntil(null, Duration.ofSeconds(3));
        assertEquals("The terminal belongs to another device", ShadowToast.getTextOfLatestToast());
        assertTrue(login instanceof LogInActivity);
        assertEquals("", profile().getString("terminalId", ""));

        logIn(login, "M1001", "T5001");
        assertTrue(runner.runUntil(MainTabActivity.class, Duration.ofSeconds(30)) instanceof MainTabActivity);
        assertEquals("T5001", profile().getString("terminalId", ""));
        assertEquals("p5001secret", profile().getString("passphrase", ""));
        assertTrue(server.requests().toString(), server.requests().containsAll(
                java.util.List.of("GET /parameters", "GET /providers", "GET /providers/products")));
        ParameterDao parameters = new ParameterDao(DatabaseHelper.getInstance().getReadableDatabase());
        // The common parameters, the merchant's own with its password, and the customer terminal id.
        assertEquals(30, parameters.cursorToList(parameters.queryAll()).size());
        ProductDao products = new ProductDao(DatabaseHelper.getInstance().getReadableDatabase());
        assertEquals(server.state().list("products").size(), products.cursorToList(products.queryAll()).size());
    }

    private static void logIn(Activity login, String merchantId, String terminalId) {
        AppRunner.type(login.findViewById(R.id.componentTextInputNormalText), merchantId);
        AppRunner.type(login.findViewById(R.id.componentTextInputPassword), terminalId);
        AppRunner.tap(login.findViewById(R.id.componentNormalButton));
    }

    /**
     * Quick taps on the log-in screen's device id open the password gate of the setup page (the
     * stored cashier password); the setup page saves an entered gateway URL, and its reset puts
     * back the alternative URL.
     */
    @Test
    public void quickTapsOpenTheSetupPageWhichSavesAndResetsTheGatewayUrl() {
        String alternative = server.baseUrl();
        profile().edit().putString("cashierPwd", "1111").commit();
        Activity login = runner.start(new Intent(RuntimeEnvironment.getApplication(), LogInActivity.class));

        Activity gate = openSetupGate(login);
        AppRunner.type(gate.findViewById(R.id.componentTextInputPassword), "9999");
        AppRunner.tap(gate.findViewById(R.id.componentNormalButton));
        assertEquals("You need to input a valid password.", ShadowToast.getTextOfLatestToast());
        Activity setup = enterSetup(gate);
        EditText url = setup.findViewById(R.id.componentTextInputNormalTextGatewayUrl);
        assertEquals(alternative, url.getText().toString());
        AppRunner.type(url, "  https://gateway.example.test/api  ");
        AppRunner.tap(setup.findViewById(R.id.componentNormalButtonSave));
        assertTrue(setup.isFinishing());
        assertEquals("https://gateway.example.test/api", profile().getString("gatewayUrl", ""));

        setup = enterSetup(openSetupGate(login));
        assertEquals("https://gateway.example.test/api",
                ((EditText) setup.findViewById(R.id.componentTextInputNormalTextGatewayUrl)).getText().toString());
        AppRunner.tap(setup.findViewById(R.id.componentNormalButtonReset));
        assertEquals("The setup has been reset.", ShadowToast.getTextOfLatestToast());
        assertEquals(alternative, profile().getString("gatewayUrl", ""));
    }

    /** A first tap, then five quick ones on the device id label. */
    private Activity openSetupGate(Activity login) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (int i = 0; i < 6; i++) {
            long now = SystemClock.uptimeMillis();
            AppRunner.touch(login.findViewById(R.id.tvDeviceId),
                    MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        Activity gate = runner.runUntil(SetupPageLogInActivity.class, Duration.ofSeconds(2));
        assertTrue(String.valueOf(gate), gate instanceof SetupPageLogInActivity);
        return gate;
    }

    private Activity enterSetup(Activity gate) {
        AppRunner.type(gate.findViewById(R.id.componentTextInputPassword), " 1111 ");
        AppRunner.tap(gate.findViewById(R.id.componentNormalButton));
        Activity setup = runner.runUntil(SetupPageActivity.class, Duration.ofSeconds(2));
        assertTrue(String.valueOf(setup), setup instanceof SetupPageActivity);
        return setup;
    }
}
