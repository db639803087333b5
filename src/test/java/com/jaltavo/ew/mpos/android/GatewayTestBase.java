package com.jaltavo.ew.mpos.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import gateway.GatewayServer;
import gateway.GatewayState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against the gateway stand-in on a free port of this machine: the app's gateway
 * setting (its stored gateway URL, kept while it equals the alternative URL) points at it. The
 * device has an Android id, and the permissions that the launcher asks for are granted, as a user
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestBase {
    /** This device's Android id (SSAID), as the app reads it. */
    protected static final String DEVICE_ID = "5f2c9a7e41b3d086";

    protected GatewayServer server;
    protected final AppRunner runner = new AppRunner();

    @Before
    public void startGateway() throws Exception {
        server = new GatewayServer(GatewayState.fromSeed()).start(0);
        setGatewayUrl(server.baseUrl());
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(application).grantPermissions(info.requestedPermissions);
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    @After
    public void stopGateway() {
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
