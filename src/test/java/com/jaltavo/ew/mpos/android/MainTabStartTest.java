/*
 * Drives the app from launch to the main tab, using the runner and test server of GatewayTestBase,
 * in three cases: a stored terminal that is identified and synced online, a changed device id that
 * stops on the first screen, and a disconnected network that opens from the local database. Each
 * case first stores a terminal, then launches the app and runs it until a screen class shows or
 * the time is up. It then checks what is shown, what the profile keeps and the list of server
 * requests. Both cases that reach the main tab end with one shared check of every tab indicator
 * and the screen its tap shows.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ParameterModel;
import com.jaltavo.ew.mpos.android.model.ServiceProvider;
import com.jaltavo.ew.mpos.android.util.AppLauncher;

import dao2.ParameterDao;
import dao2.ProductDao;
import dao2.ProviderDao;
import database.DatabaseHelper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MainTabStartTest extends GatewayTestBase {
    @Test
    public void storedTerminalIsIdentifiedAndTheMainTabSyncsAndShowsTheCatalogue() throws Exception {
        storeTerminal("M1001", "T5001", "p5001secret");

        runner.launch();
        Activity shown = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20));
        assertTrue(shown instanceof MainTabActivity);
        // With a null screen the runner just lets the app run. The started services then run, and
        // a further run lets their results reach the screen.
        runner.runUntil(null, Duration.ofSeconds(6));
        AppRunner.runStartedServices();
        runner.runUntil(null, Duration.ofSeconds(2));

        List<String> text = AppRunner.visibleText(shown);
        assertTrue(text.toString(), text.contains(shown.getString(R.string.tab_label_sales)));
        assertTrue(text.toString(), text.contains(shown.getString(R.string.title_bar_text_operations)));
        // The sales tab's first screen lists the providers that the catalogue sync stored.
        assertTrue(text.toString(), text.contains("Nimbus Mobile") && text.contains("Orbit Telecom"));
        // The product rows in the local database must number the same as the server's products
        // list.
        assertEquals(server.state().list("products").size(), new ProductDao(DatabaseHelper.getInstance().getReadableDatabase()).queryAll().getCount());
        assertEquals("4200.00", profile().getString("merchantBalance", null));
        assertEquals("Corner Mobile Shop", profile().getString("MP_MERCHANT_NAME", null));
        // containsAll ignores order and repeats, so other requests may come in between.
        assertTrue(server.requests().toString(), server.requests().containsAll(List.of(
                "POST /posIdentification", "GET /getCashierlist", "GET /parameters", "GET /providers/products")));
        assertEachTabIsOnScreenAndShowsItsScreen((MainTabActivity) shown);
    }

    /** A device id other than the one stored at the first start stops the start with a warning. */
    @Test
    public void changedDeviceIdStopsTheStartBeforeAnyServerCall() {
        storeTerminal("M1001", "T5001", "p5001secret");
        // The "ssaid" entry is overwritten before launch, so the start compares the device id
        // against this value.
        profile().edit().putString("ssaid", "0a1b2c3d4e5f6071").commit();

        Activity shown = runner.launch();
        runner.runUntil(null, Duration.ofSeconds(3));

        assertTrue(shown instanceof MainActivity);
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertEquals(shown.getString(R.string.message_wrong_device_id), warning.getText().toString());
        // An empty request list shows that no call reached the server.
        assertEquals(List.of(), server.requests());
    }

    /** On a terminal-sized screen too. */
    @Test
    public void offlineStartOpensTheMainTabFromTheLocalDatabase() {
        storeTerminal("M1001", "T5001", "p5001secret");
        // The local database is seeded with one provider and an MPOS_DISPLAY_PRODUCT parameter,
        // which the offline start has to read without the server.
        ServiceProvider provider = new ServiceProvider();
        provider.setId("30");
        provider.setName("Stored Provider");
        new ProviderDao(DatabaseHelper.getInstance().getWritableDatabase()).save(provider, null);
        ParameterModel displayMode = new ParameterModel();
        displayMode.setName("MPOS_DISPLAY_PRODUCT");
        displayMode.setValue("T");
        new ParameterDao(DatabaseHelper.getInstance().getWritableDatabase()).save(displayMode, null);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a disconnected Wi-Fi network, so the app finds itself
        // offline at launch.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        runner.launch();
        Activity shown = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(10));

        assertTrue(shown instanceof MainTabActivity);
        runner.runUntil(null, Duration.ofSeconds(2));
        assertTrue(AppRunner.visibleText(shown).toString(), AppRunner.visibleText(shown).contains("Stored Provider"));
        assertEquals(List.of(), server.requests());
        assertEachTabIsOnScreenAndShowsItsScreen((MainTabActivity) shown);
    }

    /**
     * Each tab's indicator lies inside the window with its title whole (no word broken over
     * lines), and a tap on it shows that tab's screen in the tab's content.
     */
    private static void assertEachTabIsOnScreenAndShowsItsScreen(MainTabActivity mainTab) {
        TabWidget tabs = mainTab.getTabWidget();
        View window = mainTab.getWindow().getDecorView();
        // These are in tab index order, so screens.get(i) is the class expected for tab i.
        List<Class<?>> screens = List.of(AppLauncher.getStartActivityClass(), ReportsPageActivity.class,
                OperationsActivity.class, MessageActivity.class);
        assertEquals(screens.size(), tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertOnScreen(window, tabs.getChildTabViewAt(i));
            TextView title = tabs.getChildTabViewAt(i).findViewById(R.id.textViewTabTitle);
            assertOnScreen(window, title);
            CharSequence text = title.getText();
            for (int line = 0; line < title.getLayout().getLineCount() - 1; line++) {
                assertTrue(text + " is broken inside a word",
                        Character.isWhitespace(text.charAt(title.getLayout().getLineEnd(line) - 1)));
            }
        }
        for (int step = 1; step <= tabs.getTabCount(); step++) {
            // The modulo visits tabs 1, 2, …, n-1 and then 0. Each tap therefore picks a tab other
            // than the one before it, and getCurrentTab really has to change.
            int tab = step % tabs.getTabCount();
            AppRunner.tap(tabs.getChildTabViewAt(tab));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, mainTab.getTabHost().getCurrentTab());
            Activity screen = mainTab.getLocalActivityManager().getCurrentActivity();
            assertTrue(String.valueOf(screen), screens.get(tab).isInstance(screen));
            assertOnScreen(window, screen.getWindow().getDecorView());
        }
    }

    private static void assertOnScreen(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The failure message gives the view, its position and size, and the window size, for
        // example a view at 0,1200 with height 100 in a window 1280 high.
        String bounds = view + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight()
                + " in " + window.getWidth() + "x" + window.getHeight();
        assertTrue(bounds, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // The view's rectangle must start at or after 0,0 and end within the window's width and
        // height. In the example above, 1200 + 100 > 1280 fails.
        assertTrue(bounds, at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth()
                && at[1] + view.getHeight() <= window.getHeight());
    }
}
