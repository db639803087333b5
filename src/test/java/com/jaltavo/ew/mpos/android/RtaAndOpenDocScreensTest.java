/*
 * Tests the RTA menu and the open-doc profile screen under Robolectric. Each test works on the
 * application context and an AppRunner that starts screens and runs the main looper. The menu test
 * clicks entries by their visible text and reads the reload flag from the intents they start. The
 * profile test sends a partly filled bundle from a real RtaActivity, replays the recorded request
 * intent, and then checks the result that comes back.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.jaltavo.ew.mpos.android.lyca.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The RTA menu and its screens, and the open-doc profile screen, as their code opens them: the
 * menu's entries start the RTA screen with or without reload; the profile screen comes back with
 * the four fields once all are filled.
 */
@RunWith(RobolectricTestRunner.class)
public class RtaAndOpenDocScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so each test gets its own runner.
     */
    private final AppRunner runner = new AppRunner();

    @Before
    public void prepare() throws Exception {
        AppRunner.prepareDevice();
    }

    @Test
    public void rtaMenuEntriesOpenTheRtaScreenForReloadOrBalance() {
        Activity menu = runner.start(new Intent(app, RtaMenuActivity.class));
        assertTrue(AppRunner.visibleText(menu).toString(), AppRunner.visibleText(menu).contains(app.getString(R.string.tab_label_rta)));

        AppRunner.clickText(menu, "reload");
        // runUntil returns whichever screen is in front when it stops, so the instanceof check is
        // what proves that the RTA screen opened.
        Activity rta = runner.runUntil(RtaActivity.class, Duration.ofSeconds(2));
        assertTrue(rta instanceof RtaActivity);
        assertTrue(rta.getIntent().getBooleanExtra("isReload", false));

        AppRunner.clickText(menu, "check balance");
        // The second entry is checked through the intent it starts, not by running the screen.
        Intent balance = shadowOf(app).getNextStartedActivity();
        assertEquals(RtaActivity.class.getName(), balance.getComponent().getClassName());
        // A default of true means this fails when the extra is missing, so it passes only if the
        // extra is present and false.
        assertFalse(balance.getBooleanExtra("isReload", true));
    }

    @Test
    public void openDocProfileComesBackOnlyWithAllFieldsFilled() {
        // setup() drives the caller to resumed, so its shadow records the start-for-result call
        // that follows.
        BaseActivity caller = Robolectric.buildActivity(RtaActivity.class).setup().get();
        Bundle scanned = new Bundle();
        scanned.putString("com.jaltavo.ew.mpos.android.intent.extra.NAME", "Amina");
        scanned.putString("com.jaltavo.ew.mpos.android.intent.extra.SURNAME", "Okafor");
        scanned.putString("com.jaltavo.ew.mpos.android.intent.extra.ID", "A1234567");
        // The bundle leaves out the country, which forces the empty-field case below.
        OpenDocProfileActivity.Companion.start(caller, scanned);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(123, request.requestCode);

        // Starting from the recorded intent gives the profile screen exactly the extras the caller
        // sent.
        Activity profile = runner.start(request.intent);
        EditText country = profile.findViewById(R.id.etCountry);
        assertEquals("Amina", ((EditText) profile.findViewById(R.id.etName)).getText().toString());
        assertEquals("", country.getText().toString());

        // the country is missing: the screen stays with a message
        AppRunner.tap(profile.findViewById(R.id.componentTitleBarPrevButton));
        assertFalse(profile.isFinishing());
        assertEquals(app.getString(R.string.message_field_should_not_be_empty), ShadowToast.getTextOfLatestToast());

        AppRunner.type(country, "Nigeria");
        AppRunner.tap(profile.findViewById(R.id.componentTitleBarPrevButton));
        assertTrue(profile.isFinishing());
        // The result code and intent are read from the shadow, because the activity has only been
        // marked finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        Intent result = shadowOf(profile).getResultIntent();
        assertEquals("Okafor", result.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.SURNAME"));
        assertEquals("Nigeria", result.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.COUNTRY"));
    }
}
