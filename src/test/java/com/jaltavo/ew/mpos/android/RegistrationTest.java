/*
 * Drives the registration screen from launch against the test server. openRegistration launches
 * the app and waits for the form, fillForm types a set of valid fields, and clickScan captures the
 * intent the app starts for the document scanner so a scan result can be fed back through the
 * activity-result path. The first test registers and checks both what the server recorded and what
 * the app kept in its profile. The second walks the refusals one at a time and checks that none of
 * them reached the server.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.kyc.mrz.scanner.android.MrzScanActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RegistrationTest extends GatewayTestBase {
    @Test
    public void unregisteredDeviceSignsUpAndOpensTheMainTabs() throws Exception {
        Activity registration = openRegistration();
        fillForm(registration, "S100");

        // The camera reads a document: the scanner library hands back its fields.
        Intent scan = clickScan(registration);
        // The scanner's fields arrive as one JSON string under EXTRAS_SCAN_RESULT; its
        // documentNumber is what the server later shows under identificationInformation.
        shadowOf(registration).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("EXTRAS_SCAN_RESULT",
                "{\"surname\":\"HADDAD\",\"forename\":\"NOUR\",\"documentType\":\"ID\",\"documentNumber\":\"A1234567\"}"));
        // The button's new label shows that the app accepted the scan result.
        assertEquals("Identification scanned", text(registration, R.id.mrz_scan_btn));
        AppRunner.tap(registration.findViewById(R.id.register_btn));

        // Registered, the app loads the new terminal's parameters and catalogue, then opens the main
        // tabs.
        assertTrue(server.requests().toString(),
                runner.runUntil(MainTabActivity.class, Duration.ofSeconds(60)) instanceof MainTabActivity);
        // The lookup uses the merchant id the app saved in its profile while registering, so a
        // missing id makes it fail here.
        JsonObject sent = server.state().merchant(profile().getString("merchantId", null)).getAsJsonObject("registration");
        assertEquals(DEVICE_ID, sent.get("deviceId").getAsString());
        assertEquals("S100", sent.get("salesmanId").getAsString());
        assertEquals("1234567894", sent.get("vatNumber").getAsString());
        assertEquals("0551234567", sent.get("mobilePhone").getAsString());
        assertEquals("A1234567", sent.getAsJsonObject("identificationInformation").get("documentNumber").getAsString());
        // The same hotline number shows on the merchant status screen in ReportsTest.
        assertEquals("920000100", profile().getString("hotline", null));
    }

    @Test
    public void signUpNeedsAListedSalesmanAndAScannedIdentification() {
        Activity registration = openRegistration();
        // S999 is meant to be refused as a distributor, but the VAT check runs first, so each
        // correction below exposes the next refusal in order: VAT, distributor, then
        // identification.
        fillForm(registration, "S999");
        // Letters where the check digits go are refused, not read as a number.
        type(registration, R.id.register_edit_vat, "12345678AB");
        AppRunner.tap(registration.findViewById(R.id.register_btn));
        assertEquals("Invalid VAT number.", latestDialogText());

        type(registration, R.id.register_edit_vat, "1234567894");
        AppRunner.tap(registration.findViewById(R.id.register_btn));
        assertEquals("Invalid distributor.", latestDialogText());

        type(registration, R.id.register_edit_salesman, "S100");
        // This machine's scanner (no camera) ends without a scan.
        Intent scan = clickScan(registration);
        // The real scanner screen is built from the captured intent and its result code and intent
        // are passed back, so the registration screen sees exactly what the scanner returns on a
        // machine with no camera.
        Activity scanner = Robolectric.buildActivity(MrzScanActivity.class, scan).setup().get();
        shadowOf(registration).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppRunner.tap(registration.findViewById(R.id.register_btn));
        assertEquals("Invalid identification.", latestDialogText());

        // The wait gives any late request time to arrive before the request list is compared.
        runner.runUntil(null, Duration.ofSeconds(2));
        // All three refusals happen on the device: the only request is the launch's
        // initialization.
        assertEquals(List.of("GET /getInitialization"), server.requests());
    }

    private Activity openRegistration() {
        runner.launch();
        // Twenty seconds covers the launch's initialization call, which comes before the form
        // opens.
        Activity registration = runner.runUntil(RegistrationActivity.class, Duration.ofSeconds(20));
        assertTrue(registration instanceof RegistrationActivity);
        return registration;
    }

    private static void fillForm(Activity registration, String salesman) {
        type(registration, R.id.register_edit_vat, "1234567894");
        type(registration, R.id.register_edit_merchantMID, "M1001");
        type(registration, R.id.register_edit_salesman, salesman);
        type(registration, R.id.register_edit_company, "Palm Street Mobiles");
        type(registration, R.id.register_edit_firstName, "Nour");
        type(registration, R.id.register_edit_name, "Haddad");
        type(registration, R.id.register_edit_phone, "0551234567");
        type(registration, R.id.register_edit_email, "nour@palmstreet.example");
        type(registration, R.id.register_edit_address, "4 Palm Street");
        type(registration, R.id.register_edit_Zip, "11411");
        type(registration, R.id.register_edit_city, "Riyadh");
    }

    /** Clicks the scan button and returns the scanner screen's intent, which the app starts for a result. */
    private static Intent clickScan(Activity registration) {
        AppRunner.tap(registration.findViewById(R.id.mrz_scan_btn));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // receiveResult matches a result to its request by this intent, so the captured intent is
        // returned for that use.
        assertEquals(MrzScanActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    private static String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        AppRunner.type(activity.findViewById(id), value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
