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
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Deque;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Runs the app as Android would under Robolectric: the launcher activity from the manifest, then
 * each activity that the shown one starts, with the main looper and real time let run so that
 * background calls to the server come back.
 */
public final class AppRunner {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The services started through runStartedServices, which close() destroys. */
    private static final List<ServiceController<? extends Service>> SERVICES = new ArrayList<>();
    private Activity last;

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
            // A cleared task's activities end, as the system ends them.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                closeActivities();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            last = controller.get();
            return last;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top: the last started one still running (or the last one, once all ended). */
    public Activity current() {
        return controllers.isEmpty() ? last : controllers.get(controllers.size() - 1).get();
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
            closeFinished();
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

    /** Runs the services that the app started, as Android does: each is created and given its start command. */
    public static void runStartedServices() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        for (Intent service; (service = shadowOf(application).getNextStartedService()) != null; ) {
            SERVICES.add(Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1));
        }
    }

    /** Ends the activities that have finished, as the system does once they are gone from the screen. */
    private void closeFinished() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (controllers.get(i).get().isFinishing()) {
                controllers.remove(i).close();
            }
        }
    }

    private void closeActivities() {
        while (!controllers.isEmpty()) {
            controllers.remove(controllers.size() - 1).close();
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

    /**
     * Ends the app as its process ends: every activity and service this runner started is
     * destroyed, the app's requests still on their way are let finish (so that none answers into
     * the next test), and the app-wide state held in static fields is put back as a new process
     * starts with it.
     */
    public void close() {
        closeActivities();
        for (ServiceController<? extends Service> service : SERVICES) {
            service.destroy();
        }
        SERVICES.clear();
        awaitBackgroundRequests(Duration.ofSeconds(5));
        resetProcessState();
    }

    /**
     * Ends the app as the system kills its process (power lost, out of memory): no activity or
     * service hears of it; the requests on their way finish and the process's static state goes.
     */
    public void kill() {
        controllers.clear();
        SERVICES.clear();
        awaitBackgroundRequests(Duration.ofSeconds(5));
        resetProcessState();
    }

    private static void awaitBackgroundRequests(Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end && requestsRunning()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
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
                    // A tab's activity asked (through its tab host, which Robolectric records as
                    // the one that asked): Android hands the result on to that embedded activity.
                    Activity target = caller.get() instanceof android.app.ActivityGroup
                            && ((android.app.ActivityGroup) caller.get()).getCurrentActivity() != null
                            ? ((android.app.ActivityGroup) caller.get()).getCurrentActivity() : caller.get();
                    shadowOf(target).receiveResult(intent, result.getResultCode(), result.getResultData());
                    caller.resume();
                }
                return;
            }
        }
    }

    private static boolean requestsRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("app.network.http.NetworkTask")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Marks a static collection or map that a new process starts empty. */
    private static final Object EMPTY = new Object();

    /**
     * The app's static fields that outlive a test in this JVM (class loaded once), each with the
     * value a new process starts with. Fields the Application sets in its onCreate are left out:
     * the next test's Application sets them again.
     */
    private static final Object[][] PROCESS_STATE = {
            {"database.DatabaseHelper", "instance", null},
            {"database.DatabaseHelper", "initialized", false},
            {"broadcast.BroadcastSender", "instance", null},
            {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance", null},
            {"com.squareup.picasso.Picasso", "singleton", null},
            {"com.jaltavo.ew.mpos.android.ProviderActivity", "cachedProviders", EMPTY},
            {"com.jaltavo.ew.mpos.android.ProductActivity", "allProducts", EMPTY},
            {"com.jaltavo.ew.mpos.android.SearchPhoneCodeActivity", "phoneCodeCache", EMPTY},
            {"com.jaltavo.ew.mpos.android.util.SettingsStore", "instance", null},
            {"com.jaltavo.ew.mpos.android.util.SettingsStore", "loaded", true},
            {"com.jaltavo.ew.mpos.android.util.SettingsStore", "cache", EMPTY},
            {"catalog.sync.ProductListHandler", "pendingImageIds", EMPTY},
            {"app.sync.ResourceDownloadRequest", "pendingResources", null},
            {"api.request.ApiRequestTask", "isRunning", false},
            {"api.request.ConfirmPinCodeReservationTask", "state", 0},
            {"com.jaltavo.ew.mpos.android.BaseActivity", "current", null},
            {"com.jaltavo.ew.mpos.android.BaseActivity", "ecrRequestPending", false},
            {"com.jaltavo.ew.mpos.android.BaseActivity", "burnPending", false},
            {"com.jaltavo.ew.mpos.android.util.NetworkMonitor", "lastState", 0},
            {"com.jaltavo.ew.mpos.android.util.NetworkMonitor", "listener", null},
            {"com.jaltavo.ew.mpos.android.TransactionPeriodReportActivity", "transactionList", null},
            {"com.jaltavo.ew.mpos.android.ReserveProductActivity", "lastResultCode", 0},
            {"com.jaltavo.ew.mpos.android.ReserveProductActivity", "reserveQuantity", 1},
            {"com.jaltavo.ew.mpos.android.ProgressDialogFragment", "showProgress", true},
            {"com.jaltavo.ew.mpos.android.OfflineTransactionReportActivity", "startDate", null},
            {"com.jaltavo.ew.mpos.android.OfflineTransactionReportActivity", "endDate", null},
            {"com.jaltavo.ew.mpos.android.OfflineTransactionReportActivity", "totals", null},
            {"com.jaltavo.ew.mpos.android.util.TicketUtils", "ticketPrintingEnabled", true},
            {"io.weldaria.sdk.WeldaRia", "weldaRiaLogic", null},
            {"io.weldaria.sdk_internal.hiddenApp.CommunicationActivity", "callbackAction", null},
            {"io.weldaria.sdk_internal.utils.shareUrl.ShareUrlService", "url", null},
            {"io.weldaria.sdk_internal.utils.shareUrl.ShareUrlService", "listener", null},
            {"io.weldaria.sdk.receipt.transaction.TransactionReceiptActivity", "transactionReceipt", null},
            {"io.weldaria.sdk.receipt.reconcile.ReconcileReceiptActivity", "reconciliationReceipt", null},
            {"io.weldaria.sdk.install.GoogleInstallActivity", "listener", null},
            {"io.weldaria.sdk.install.GoogleInstallActivity", "isSuccessfullyInstalled", false},
            {"io.weldaria.sdk.install.GoogleInstallManager", "installationListener", null},
            {"androidx.core.app.JobIntentService", "sClassWorkEnqueuer", EMPTY},
    };

    private static void resetProcessState() {
        Object database = ReflectionHelpers.getStaticField(classNamed("database.DatabaseHelper"), "instance");
        if (database != null) {
            ((android.database.sqlite.SQLiteOpenHelper) database).close();
        }
        ((java.util.concurrent.atomic.AtomicBoolean) ReflectionHelpers.getStaticField(
                classNamed("io.weldaria.sdk_internal.hiddenApp.CommunicationActivity"), "ongoingRequest")).set(false);
        ((android.util.LruCache<?, ?>) ReflectionHelpers.getStaticField(
                classNamed("com.jaltavo.ew.mpos.android.util.StorageUtils"), "bitmapCache")).evictAll();
        for (Object[] field : PROCESS_STATE) {
            Class<?> type = classNamed((String) field[0]);
            String name = (String) field[1];
            if (field[2] != EMPTY) {
                ReflectionHelpers.setStaticField(type, name, field[2]);
            } else if (ReflectionHelpers.getStaticField(type, name) instanceof Map) {
                ((Map<?, ?>) ReflectionHelpers.getStaticField(type, name)).clear();
            } else {
                ((Collection<?>) ReflectionHelpers.getStaticField(type, name)).clear();
            }
        }
    }

    private static Class<?> classNamed(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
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
        tap(view);
    }

    /**
     * Taps the view as a user does on the screen: fails the test unless the view is shown and
     * wholly inside its window (a view in a scrolling list or scroll view is scrolled into view
     * first, as a user scrolls to it).
     */
    public static void tap(View view) {
        reach(view);
        view.performClick();
    }

    /** Puts a finger on the view as a user does (see tap: the view must be on the screen): hands it the touch event. */
    public static void touch(View view, android.view.MotionEvent event) {
        reach(view);
        view.dispatchTouchEvent(event);
    }

    /** Types the text into the field as a user does (see tap: the field must be on the screen), replacing what it held. */
    public static void type(TextView field, String text) {
        reach(field);
        field.setText(text);
    }

    /** Scrolls the view into sight as a user does and fails the test unless it is then wholly on the screen (see tap). */
    public static void reach(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view.isShown()) {
            // A scrolling parent (scroll view, list, recycler view) brings the view into sight.
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = view.getRootView();
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        android.graphics.Rect shown = new android.graphics.Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean inside = view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight()
                && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight()
                && root.getWidth() <= screen.widthPixels && root.getHeight() <= screen.heightPixels;
        if (!inside) {
            String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
            throw new AssertionError("A user can't reach " + name + ": shown " + view.isShown() + ", at " + at[0] + "," + at[1]
                    + " size " + view.getWidth() + "x" + view.getHeight() + " in a window of " + root.getWidth() + "x" + root.getHeight());
        }
    }

    /** Types the password into the password dialog shown last (a dialog with an input) and confirms it. */
    public static void enterPassword(String password) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("No password dialog shows");
        }
        type(firstInput(dialog.getWindow().getDecorView()), password);
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** The first input field under the view, or null. */
    public static android.widget.EditText firstInput(View view) {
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

    /**
     * Presses back on the shown activity, then closes each finished activity on top and shows the
     * one under them again (restarted, as Android does when the activity above it goes).
     */
    public Activity back() {
        current().onBackPressed();
        return showUnfinished();
    }

    /**
     * Destroys the finished activities on top and restarts the one under them (onRestart, onStart,
     * onResume), as Android brings back a screen that was covered and stopped.
     */
    public Activity showUnfinished() {
        boolean closed = false;
        while (controllers.size() > 1 && current().isFinishing()) {
            controllers.remove(controllers.size() - 1).pause().stop().destroy();
            closed = true;
        }
        if (closed) {
            // A tab host's tab screens stop and restart with it (FrameworkTabShadows).
            controllers.get(controllers.size() - 1).pause().stop().restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current();
    }

    /**
     * Recreates the shown activity, as Android does when the device turns: its state is saved,
     * it is destroyed without finishing, and a new instance starts from the saved state.
     */
    public Activity recreate() {
        ActivityController<? extends Activity> controller = controllers.get(controllers.size() - 1);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Clicks the main tab's indicator with the given title and returns the tab's activity. */
    public Activity openTab(android.app.TabActivity mainTab, String title) {
        android.widget.TabWidget tabs = mainTab.getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (findText(tabs.getChildTabViewAt(i), title) != null) {
                tap(tabs.getChildTabViewAt(i));
                runUntil(null, Duration.ofMillis(600));
                return mainTab.getLocalActivityManager().getCurrentActivity();
            }
        }
        throw new AssertionError("No tab " + title);
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Runs the app until the activity's visible text holds the given text, up to the given time. */
    public List<String> runUntilShown(Activity activity, String text, Duration timeout) {
        runUntilTrue(() -> visibleText(activity).contains(text), timeout);
        return visibleText(activity);
    }
}
