/*
 * Checks the app's start under Robolectric: the application object is EwMposApplication, launching
 * shows MainActivity, and its version label reads the expected text.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends GatewayTestBase {
    @Test
    public void launcherStartsTheApplicationAndShowsTheWelcomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EwMposApplication);
        Activity shown = runner.launch();
        assertTrue(shown instanceof MainActivity);
        // The label's full text, prefix included, must match exactly.
        assertEquals("APP: ver. 2.18.0", ((TextView) shown.findViewById(R.id.show_app_version)).getText().toString());
    }
}
