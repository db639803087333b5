package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The logo update that a newly registered terminal runs when its main tab opens. */
public class LogoUpdateTest extends GatewayTestBase {

    @Test
    public void newTerminalStoresItsMerchantsLogoWhileTheMainTabWaits() throws Exception {
        runner.launch();
        Activity registration = runner.runUntil(RegistrationActivity.class, Duration.ofSeconds(20));
        assertTrue(registration instanceof RegistrationActivity);
        String[][] form = {{"register_edit_vat", "1234567894"}, {"register_edit_merchantMID", "M1001"},
                {"register_edit_salesman", "S100"}, {"register_edit_company", "Palm Street Mobiles"},
                {"register_edit_firstName", "Nour"}, {"register_edit_name", "Haddad"}, {"register_edit_phone", "0551234567"},
                {"register_edit_email", "nour@palmstreet.example"}, {"register_edit_address", "4 Palm Street"},
                {"register_edit_Zip", "11411"}, {"register_edit_city", "Riyadh"}};
        for (String[] field : form) {
            AppRunner.type(registration.findViewById(registration.getResources().getIdentifier(field[0], "id", registration.getPackageName())),
                    field[1]);
        }
        AppRunner.tap(registration.findViewById(R.id.mrz_scan_btn));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(registration).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("EXTRAS_SCAN_RESULT",
                "{\"surname\":\"HADDAD\",\"forename\":\"NOUR\",\"documentType\":\"ID\",\"documentNumber\":\"A1234567\"}"));
        AppRunner.tap(registration.findViewById(R.id.register_btn));
        assertTrue(runner.runUntil(MainTabActivity.class, Duration.ofSeconds(60)) instanceof MainTabActivity);
        ProgressDialog waiting = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                waiting = (ProgressDialog) dialog;
            }
        }
        // The main tab put up its wait. The app's own catalogue sync may already have closed it:
        // its image list's end (INITIALIZE_FINISHED) is the broadcast the wait also ends on.
        assertTrue(waiting != null);

        // Android runs the services that the main tab started, the logo update among them.
        AppRunner.runStartedServices();
        File logo = new File(StorageUtils.getAppDir("logo_image"), "logo.png");
        ProgressDialog shown = waiting;
        assertTrue(runner.runUntilTrue(() -> logo.exists() && !shown.isShowing(), Duration.ofSeconds(10)));

        // The new merchant has no logo of its own: it gets the default one.
        assertArrayEquals(BackgroundTaskTest.seedResource("logo.png"), Files.readAllBytes(logo.toPath()));
        assertTrue(profile().getBoolean("isLogoUpdated", false));
        assertTrue(server.requests().toString(), server.requests().containsAll(List.of("GET /getLogo", "GET /resource/logo.png")));
        assertFalse(new File(StorageUtils.getAppDir("logo_image"), "logo-M1001.png").exists());
    }
}
