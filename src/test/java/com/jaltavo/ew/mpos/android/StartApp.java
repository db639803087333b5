package com.jaltavo.ew.mpos.android;

import android.app.Activity;

import gateway.GatewayServer;
import gateway.GatewayState;

import java.io.File;
import java.net.BindException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the app as Android would, with the gateway stand-in on
 * the app's default gateway port unless a server already listens there, on a device prepared as
 * AppRunner.prepareDevice says (an Android id, the permissions granted as a user would), lets the
 * app's own start-up flow run, then prints the screen that shows, its visible text and the
 * gateway's requests, and saves a PNG of it under target/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        GatewayServer server = null;
        try {
            server = new GatewayServer(GatewayState.fromSeed()).start(GatewayServer.DEFAULT_PORT);
        } catch (BindException e) {
            System.out.println("A server already listens on port " + GatewayServer.DEFAULT_PORT);
        }
        try {
            AppRunner.prepareDevice();
            if (Boolean.getBoolean("start.log")) {
                org.robolectric.shadows.ShadowLog.stream = System.out;
            }
            AppRunner runner = new AppRunner();
            runner.launch();
            Activity shown = runner.runUntil(null, Duration.ofSeconds(Long.getLong("start.seconds", 15)));
            File png = new File(System.getProperty("start.png", "target/start-screen.png"));
            AppRunner.screenshot(shown, png);
            System.out.println("Screen: " + shown.getClass().getName());
            for (String text : AppRunner.visibleText(shown)) {
                System.out.println("  " + text);
            }
            System.out.println("Saved: " + png.getAbsolutePath());
            if (server != null) {
                System.out.println("Gateway requests: " + server.requests());
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }
}
