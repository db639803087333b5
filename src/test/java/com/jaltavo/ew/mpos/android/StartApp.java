package com.jaltavo.ew.mpos.android;

import android.app.Activity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the app as Android would, lets its own start-up flow
 * run, then prints the screen that shows and its visible text and saves a PNG of it under target/.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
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
    }
}
