package com.jaltavo.ew.mpos.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.PersistableBundle;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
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
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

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

    /**
     * Fires the scheduled alarm whose intent has the given action, as the alarm manager does when
     * its time comes, and lets the main looper deliver it. Returns the alarm's intent.
     */
    public static Intent fireAlarm(String action) {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && action.equals(intent.getAction())) {
                shadowOf(alarmManager).fireAlarm(alarm);
                shadowOf(Looper.getMainLooper()).idle();
                return intent;
            }
        }
        throw new AssertionError("No alarm scheduled for " + action);
    }

    /** Runs the services that the app started, as Android does: each is created and given its start command. */
    public static void runStartedServices() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        for (Intent service; (service = shadowOf(application).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    /**
     * Runs the jobs waiting in the job scheduler as it does (Robolectric's scheduler only keeps
     * them): binds each job's service, starts the job and hands it the work enqueued with it
     * (Robolectric's scheduler keeps no work items, so the caller names it), through a job
     * callback of the system's interface.
     */
    public static void runScheduledJobs(Intent work) throws Exception {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            Service service = Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(Service.class))
                    .create().get();
            IBinder engine = service.onBind(new Intent().setComponent(job.getService()));
            Deque<JobWorkItem> queue = new ArrayDeque<>(List.of(new JobWorkItem(work)));
            Binder callback = new Binder();
            Class<?> callbackType = Class.forName("android.app.job.IJobCallback");
            Object callbackImpl = Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[] {callbackType},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "dequeueWork":
                                return queue.poll();
                            case "asBinder":
                                return callback;
                            default:
                                Class<?> type = method.getReturnType();
                                return type == boolean.class ? (Object) Boolean.TRUE : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                        }
                    });
            callback.attachInterface((IInterface) callbackImpl, callbackType.getName());
            Constructor<?> constructor = null;
            for (Constructor<?> candidate : JobParameters.class.getDeclaredConstructors()) {
                if (candidate.getParameterCount() > 0 && candidate.getParameterTypes()[0] == IBinder.class) {
                    constructor = candidate;
                }
            }
            Class<?>[] types = constructor.getParameterTypes();
            Object[] values = new Object[types.length];
            values[0] = callback;
            for (int i = 1; i < types.length; i++) {
                values[i] = types[i] == int.class ? (Object) job.getId() : types[i] == boolean.class ? Boolean.FALSE
                        : types[i] == PersistableBundle.class ? job.getExtras() : types[i] == Bundle.class ? new Bundle() : null;
            }
            constructor.setAccessible(true);
            JobParameters parameters = (JobParameters) constructor.newInstance(values);
            Method startJob = engine.getClass().getMethod("startJob", JobParameters.class);
            startJob.setAccessible(true);
            startJob.invoke(engine, parameters);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the app run (as runUntil does) until the condition holds or the time is up; returns the condition. */
    public boolean runUntilTrue(BooleanSupplier condition, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            runUntil(null, Duration.ofMillis(200));
        }
        return condition.getAsBoolean();
    }

    /** The visible view under root whose text is the given one, or null. */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view showing the given text, or its nearest clickable parent. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            throw new AssertionError("Nothing shows \"" + text + "\" in " + texts);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Types the password into the password dialog shown last (a dialog with an input) and confirms it. */
    public static void enterPassword(String password) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("No password dialog shows");
        }
        android.widget.EditText input = firstInput(dialog.getWindow().getDecorView());
        input.setText(password);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static android.widget.EditText firstInput(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = firstInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
