package com.jaltavo.ew.mpos.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as Android would under Robolectric: the launcher activity from the manifest, then
 * each activity that the shown one starts, with the main looper and real time let run so that
 * background calls to the server come back.
 */
public final class AppRunner {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** This device's Android id (SSAID), as the app reads it. */
    public static final String DEVICE_ID = "5f2c9a7e41b3d086";

    /**
     * Makes the process what a device's is when the app has started: the device has an Android
     * id, the user has granted the permissions the app asks for, and the manifest's content
     * providers exist (Robolectric creates them only when first asked for).
     */
    public static void prepareDevice() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        shadowOf(application).grantPermissions(info.requestedPermissions);
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // The app reads the device's id as it starts (EwMposApplication.onCreate), which on a
        // device is there before: read it again now that the device has it.
        ((EwMposApplication) application).getDeviceUniqueId();
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return controllers.get(controllers.size() - 1).get();
    }

    /**
     * Lets the app run for up to the given time: idles the main looper, moves its clock on, and
     * follows each activity started by the one shown. Stops early once an activity of the given
     * class shows (null: run the whole time).
     */
    public Activity runUntil(Class<? extends Activity> wanted, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            } else if (next != null) {
                deliverToOtherApp(next);
            }
            if (wanted != null && wanted.isInstance(current())) {
                return current();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return current();
    }

    /** The visible text of the activity's views, one entry per TextView, in layout order. */
    public static List<String> visibleText(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private final List<IntentFilter> otherAppFilters = new ArrayList<>();
    private final List<Function<Intent, Instrumentation.ActivityResult>> otherApps = new ArrayList<>();

    /**
     * Puts another app on the device (a stand-in under stubs/): its package is installed, and
     * each activity intent its filter matches is handed to it; its answer (null: none) goes back
     * to the activity that asked, as Android returns an activity's result.
     */
    public void installApp(String packageName, IntentFilter filter, Function<Intent, Instrumentation.ActivityResult> app) {
        if (packageName != null) {
            installPackage(packageName);
        }
        otherAppFilters.add(filter);
        otherApps.add(app);
    }

    /** Installs a package on the device, as its installer does. */
    public static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void deliverToOtherApp(Intent intent) {
        for (int i = 0; i < otherApps.size(); i++) {
            if (otherAppFilters.get(i).match(RuntimeEnvironment.getApplication().getContentResolver(), intent, false, "AppRunner") >= 0) {
                ActivityController<? extends Activity> caller = null;
                for (ActivityController<? extends Activity> controller : controllers) {
                    if (!controller.get().isFinishing()) {
                        caller = controller;
                    }
                }
                Instrumentation.ActivityResult result = otherApps.get(i).apply(intent);
                if (result != null && caller != null) {
                    // The other app's screen covered the caller while it ran: the caller pauses,
                    // gets the result, and resumes.
                    caller.pause();
                    shadowOf(caller.get()).receiveResult(intent, result.getResultCode(), result.getResultData());
                    caller.resume();
                }
                return;
            }
        }
    }

    /** Runs the app as runUntil does until the condition holds (or the time is up); says whether it holds. */
    public boolean waitFor(BooleanSupplier condition, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            runUntil(null, Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** Ends the app's activities as its process ending would, so that the next test starts a new app. */
    public void close() {
        while (!controllers.isEmpty()) {
            controllers.remove(controllers.size() - 1).close();
        }
    }
}
