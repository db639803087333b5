package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ParameterModel;
import com.jaltavo.ew.mpos.android.model.ServiceProvider;

import dao2.ParameterDao;
import dao2.ProductDao;
import dao2.ProviderDao;
import database.DatabaseHelper;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MainTabStartTest extends GatewayTestBase {
    @Before
    public void emptyProviderCache() {
        // A new app process starts with an empty provider cache; tests share one process.
        ProviderActivity.Companion.getProviders().clear();
    }

    @Test
    public void storedTerminalIsIdentifiedAndTheMainTabSyncsAndShowsTheCatalogue() throws Exception {
        storeTerminal("M1001", "T5001", "p5001secret");

        runner.launch();
        Activity shown = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20));
        assertTrue(shown instanceof MainTabActivity);
        runner.runUntil(null, Duration.ofSeconds(6));
        // Android runs the services that the main tab starts (Robolectric leaves that to the test).
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        runner.runUntil(null, Duration.ofSeconds(2));

        List<String> text = AppRunner.visibleText(shown);
        assertTrue(text.toString(), text.contains(shown.getString(R.string.tab_label_sales)));
        assertTrue(text.toString(), text.contains(shown.getString(R.string.title_bar_text_operations)));
        // The sales tab's first screen lists the providers that the catalogue sync stored.
        assertTrue(text.toString(), text.contains("Nimbus Mobile") && text.contains("Orbit Telecom"));
        assertEquals(3, new ProductDao(DatabaseHelper.getInstance().getReadableDatabase()).queryAll().getCount());
        assertEquals("4200.00", profile().getString("merchantBalance", null));
        assertEquals("Corner Mobile Shop", profile().getString("MP_MERCHANT_NAME", null));
        assertTrue(server.requests().toString(), server.requests().containsAll(List.of(
                "POST /posIdentification", "GET /getCashierlist", "GET /parameters", "GET /providers/products")));
    }

    /** A device id other than the one stored at the first start stops the start with a warning. */
    @Test
    public void changedDeviceIdStopsTheStartBeforeAnyServerCall() {
        storeTerminal("M1001", "T5001", "p5001secret");
        profile().edit().putString("ssaid", "0a1b2c3d4e5f6071").commit();

        Activity shown = runner.launch();
        runner.runUntil(null, Duration.ofSeconds(3));

        assertTrue(shown instanceof MainActivity);
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertEquals(shown.getString(R.string.message_wrong_device_id), warning.getText().toString());
        assertEquals(List.of(), server.requests());
    }

    @Test
    public void offlineStartOpensTheMainTabFromTheLocalDatabase() {
        storeTerminal("M1001", "T5001", "p5001secret");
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
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        runner.launch();
        Activity shown = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(10));

        assertTrue(shown instanceof MainTabActivity);
        runner.runUntil(null, Duration.ofSeconds(2));
        assertTrue(AppRunner.visibleText(shown).toString(), AppRunner.visibleText(shown).contains("Stored Provider"));
        assertEquals(List.of(), server.requests());
    }
}
