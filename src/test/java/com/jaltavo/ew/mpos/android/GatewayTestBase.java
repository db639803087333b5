package com.jaltavo.ew.mpos.android;

import android.content.Context;

import gateway.GatewayServer;
import gateway.GatewayState;

import java.net.BindException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against the gateway stand-in on this machine: the app's gateway setting (its
 * stored gateway URL, kept while it equals the alternative URL) points at it, on a device
 * prepared as AppRunner.prepareDevice says.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestBase {
    protected static final String DEVICE_ID = AppRunner.DEVICE_ID;

    protected GatewayServer server;
    protected final AppRunner runner = new AppRunner();

    @Before
    public void startGateway() throws Exception {
        server = startOnTheAppsGatewayPort();
        setGatewayUrl(server.baseUrl());
        AppRunner.prepareDevice();
    }

    /**
     * The app's own gateway URL (R.string.config_gateway_url) is on this machine's port 8089, and
     * the first start of this app version puts it back in place: serve there. A server of the
     * previous test may still be letting the port go.
     */
    private static GatewayServer startOnTheAppsGatewayPort() throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return new GatewayServer(GatewayState.fromSeed()).start(GatewayServer.DEFAULT_PORT);
            } catch (BindException e) {
                if (attempt == 30) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** Ends the app as its process would end, so that the next test starts a new one. */
    @After
    public void stopGateway() {
        runner.close();
        server.stop();
    }

    protected static void setGatewayUrl(String url) {
        profile().edit().putString("gatewayUrl", url).putString("gatewayAlternativeUrl", url).commit();
    }

    /** The app's profile preferences (MposPreferences). */
    protected static android.content.SharedPreferences profile() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("profile_pref", Context.MODE_PRIVATE);
    }

    /** Stores a registered terminal as the app keeps it after its identification. */
    protected static void storeTerminal(String merchantId, String terminalId, String passphrase) {
        profile().edit().putString("merchantId", merchantId).putString("terminalId", terminalId)
                .putString("passphrase", passphrase).commit();
    }
}
