/*
 * Application object: onCreate publishes the static instance, opens the profile and setting
 * preference files, sets fonts, networking and crash reporting keyed by the device id, then
 * schedules the daily reconciliation alarm, two late-evening reconciliation alarms and a repeating
 * task alarm. Each alarm's PendingIntent is kept in a field, so its schedule method can cancel the
 * previous one first and its cancel method can clear it. Preferences are handed out as fresh
 * wrappers over the shared files. The printer client is built lazily once, and location tracking
 * plus a quick-tap gesture that opens the setup login page are offered to activities.
 */
package com.jaltavo.ew.mpos.android.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.SetupPageLogInActivity;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ParameterModel;
import com.jaltavo.ew.mpos.android.receiver.GetTaskAlarmReceiver;
import com.jaltavo.ew.mpos.android.receiver.MadaReconciliationAlarmReceiver;
import com.jaltavo.ew.mpos.android.receiver.ReconciliationAlarmReceiver;
import com.jaltavo.ew.mpos.android.util.DeviceIdentifier;
import com.jaltavo.ew.mpos.android.util.GpsLocationTracker;
import com.jaltavo.ew.mpos.android.util.MadaReconciliationHelper;
import com.jaltavo.ew.mpos.android.util.TypefaceUtils;
import com.jaltavo.ew.mpos.common.api.saleschain.SetTerminalCoordinatesRequest;

import com.androidnetworking.AndroidNetworking;
import printer.PrinterProxy;
import dao2.LogDao;
import dao2.ParameterDao;
import database.DatabaseHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.commons.lang3.StringUtils;

public final class EwMposApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    public static EwMposApplication instance;
    /**
     * Built on first use by getApiClient and kept for the life of the process.
     */
    private PrinterProxy apiClient;
    /**
     * Created by the first startLocationTracking call; until then it is null, which
     * isLocationTracking reports as not tracking.
     */
    private GpsLocationTracker locationTracker;

    private SharedPreferences profilePreferences;
    private SharedPreferences settingPreferences;

    /**
     * Each of these four is non-null only while this process has scheduled the matching alarm; the
     * schedule methods cancel through it and the cancel methods null it.
     */
    private PendingIntent getTaskAlarmIntent;
    private PendingIntent reconciliationIntent;
    private PendingIntent madaReconciliationIntent;
    private PendingIntent secondMadaReconciliationIntent;

    private final int initialStep = 1;
    private final int secondStep = 2;
    private final int thirdStep = 3;
    private final int fourthStep = 4;

    /**
     * Starts at creation time, so presses in the first second after launch already count as quick.
     */
    private long lastClickTime = System.currentTimeMillis();
    private int quickClickCount;

    public static EwMposApplication getInstance() {
        return instance;
    }

    public boolean isTestMode() {
        return false;
    }

    /**
     * True on a device without location hardware, where no coordinates can be required.
     */
    public boolean isNoLocationApplicable() {
        return !getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }

    public boolean isLocationTracking() {
        return locationTracker != null && locationTracker.isLocationEnabled();
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public PrinterProxy getApiClient() {
        // Falls back to Build.MANUFACTURER when the stored printer name is null, empty or
        // whitespace; built once, so a later change to the stored name does not rebuild it.
        if (apiClient == null) {
            String deviceName = getProfilePreferences().getPrinterName();
            if (StringUtils.isBlank(deviceName)) {
                deviceName = Build.MANUFACTURER;
            }
            apiClient = PrinterProxy.build(this, deviceName);
        }
        return apiClient;
    }

    public PrinterProxy getPrinter() {
        return getApiClient();
    }

    public MposPreferences getProfilePreferences() {
        // A new wrapper on each call over the same file; an edit begun on one wrapper lives in
        // that object, so chain beginEdit, setters and apply on a single instance.
        return new MposPreferences(profilePreferences);
    }

    public MposPreferences getPreferences() {
        return getProfilePreferences();
    }

    public ContextPreferences getSettingPreferences() {
        // Also a fresh wrapper per call, given this application as its context.
        return new ContextPreferences(settingPreferences, this);
    }

    public void startLocationTracking(final BaseActivity activity) {
        // The tracker and its listener are made once, with the first activity passed in; later
        // calls reuse it, and only the GPS prompt below uses the new activity.
        if (locationTracker == null) {
            locationTracker = new GpsLocationTracker(activity);
            locationTracker.setListener(new GpsLocationTracker.LocationReceiver() {
                @Override
                public void onLocation(Location location) {
                    // Stores the fix as "latitude,longitude", e.g. 24.5 and 46.7 become
                    // "24.5,46.7".
                    getProfilePreferences().beginEdit()
                            .setLocation(location.getLatitude() + "," + location.getLongitude())
                            .apply();

                    SetTerminalCoordinatesRequest coordinatesRequest = new SetTerminalCoordinatesRequest();
                    coordinatesRequest.setLongitude(String.valueOf(location.getLongitude()));
                    coordinatesRequest.setLatitude(String.valueOf(location.getLatitude()));

                    // Stops after the first fix, so each start stores one location.
                    locationTracker.stopTracking();
                }
            });
        }

        // With location off, the user is prompted only when NEED_LIMIT_COORDINATE is exactly "Y";
        // a null value compares false.
        if (!locationTracker.isLocationEnabled()) {
            ParameterDao parameterDao = new ParameterDao(DatabaseHelper.getInstance().getReadableDatabase());
            ParameterModel needLimitCoordinateParameterModel = (ParameterModel) parameterDao.findById("NEED_LIMIT_COORDINATE");
            if ("Y".equals(needLimitCoordinateParameterModel.getValue())) {
                locationTracker.showGpsPrompt(activity);
            }
        } else {
            locationTracker.startLocationUpdates();
        }
    }

    public void scheduleGetTaskAlarm() {
        // Cancelling first clears the old schedule and resets the field before a new PendingIntent
        // is made.
        if (getTaskAlarmIntent != null) {
            cancelGetTaskAlarm();
        }

        Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.DO_TASK_AUTO_ALARM");
        intent.setClass(this, GetTaskAlarmReceiver.class);
        // Request code 1 keeps this PendingIntent apart from the reconciliation ones (2, 3 and 4);
        // recent Android versions require the mutability flag.
        getTaskAlarmIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        // Schedule the alarm
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        long interval = 1000 * 60 * 15; // 15 mins
        // Elapsed-realtime timing ignores wall-clock changes and the WAKEUP type wakes the device;
        // the first run is 900,000 ms from now, then every 900,000 ms, though the system may batch
        // repeating alarms.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, getTaskAlarmIntent);

    }

    public void scheduleMadaReconciliationAlarm(boolean isNextDay) {
        // Returns without scheduling when the helper's device check is false, leaving
        // madaReconciliationIntent null.
        if (!MadaReconciliationHelper.INSTANCE.isNewlandDevice()) {
            return;
        }

        if (madaReconciliationIntent != null) {
            cancelMadaReconciliationAlarm();
        }

        // Schedule the alarm
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Keeps today's date (tomorrow when isNextDay) and the current seconds and milliseconds,
        // then sets 23:50; called at 10:15:42 it targets 23:50:42 today, and called after 23:50
        // with isNextDay false the time is already past, so AlarmManager delivers it at once.
        GregorianCalendar calendar = new GregorianCalendar();
        if (isNextDay) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 50);

        Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.DO_MADA_RECONCILIATION_ALARM");
        intent.setClass(this, MadaReconciliationAlarmReceiver.class);
        // Only this alarm carries the extra; the 23:59 one sends the same action without it, so
        // the extra is what distinguishes the two broadcasts.
        intent.putExtra("IS_FIRST_MADA_RECONCILIATION", true);
        // Distinct request codes 3 and 4 keep the two alarms separate: extras are ignored when
        // PendingIntents are matched, so with one shared code the second alarm would replace the
        // first.
        madaReconciliationIntent = PendingIntent.getBroadcast(this, 3, intent, PendingIntent.FLAG_IMMUTABLE);

        // One-shot; nothing in this method repeats it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), madaReconciliationIntent);
    }

    public void scheduleSecondMadaReconciliationAlarm(boolean isNextDay) {
        if (!MadaReconciliationHelper.INSTANCE.isNewlandDevice()) {
            return;
        }

        if (secondMadaReconciliationIntent != null) {
            cancelSecondMadaReconciliationAlarm();
        }

        // Schedule the alarm
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        GregorianCalendar calendar = new GregorianCalendar();
        if (isNextDay) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        // Same as the first alarm but at 23:59 and without the extra.
        calendar.set(Calendar.MINUTE, 59);

        Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.DO_MADA_RECONCILIATION_ALARM");
        intent.setClass(this, MadaReconciliationAlarmReceiver.class);
        secondMadaReconciliationIntent = PendingIntent.getBroadcast(this, 4, intent, PendingIntent.FLAG_IMMUTABLE);

        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), secondMadaReconciliationIntent);
    }

    public void scheduleReconciliationAlarm() {
        if (reconciliationIntent != null) {
            cancelReconciliationAlarm();
        }

        // Schedule the alarm
        ParameterDao parameterDao = new ParameterDao(DatabaseHelper.getInstance().getReadableDatabase());
        ParameterModel timeParameterModel = (ParameterModel) parameterDao.findById("RECONC_TIME");
        String reconTime = null;

        int reconHours = 0;
        int reconMin = 0;

        // RECONC_TIME is read as HHmm, so "0330" gives 3 and 30; it needs four leading digits,
        // since shorter text makes substring throw and non-digits make parseInt throw, and a
        // missing or blank value falls back to 02:00.
        if (timeParameterModel != null && StringUtils.isNotBlank((reconTime = timeParameterModel.getValue()))) {
            reconHours = Integer.parseInt(reconTime.substring(0, 2));

            reconMin = Integer.parseInt(reconTime.substring(2, 4));
        } else {
            reconHours = 2;
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        GregorianCalendar calendar = new GregorianCalendar();
        // Always tomorrow, keeping the current seconds; at 14:00:10 with "0330" it fires at
        // 03:30:10 the next day.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, reconHours);
        calendar.set(Calendar.MINUTE, reconMin);

        Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.DO_RECONCILIATION_ALARM");
        intent.setClass(this, ReconciliationAlarmReceiver.class);
        reconciliationIntent = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_IMMUTABLE);

        // The PendingIntent is stored even when this resource flag is false, so
        // cancelReconciliationAlarm still runs but no alarm was set.
        if (getResources().getBoolean(R.bool.config_enable_reconciliation)) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), reconciliationIntent);
        }
    }

    public void cancelGetTaskAlarm() {
        // cancel matches alarms by PendingIntent; clearing the field afterwards tells the next
        // schedule call there is nothing to cancel.
        if (getTaskAlarmIntent != null) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(getTaskAlarmIntent);
            getTaskAlarmIntent = null;
        }
    }

    public void cancelMadaReconciliationAlarm() {
        if (madaReconciliationIntent != null) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(madaReconciliationIntent);
            madaReconciliationIntent = null;
        }
    }

    public void cancelSecondMadaReconciliationAlarm() {
        if (secondMadaReconciliationIntent != null) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(secondMadaReconciliationIntent);
            secondMadaReconciliationIntent = null;
        }
    }

    public void cancelReconciliationAlarm() {
        if (reconciliationIntent != null) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(reconciliationIntent);
            reconciliationIntent = null;
        }
    }

    public void stopLocationTracking() {
        // Does nothing before a tracker exists; the tracker is kept, so a later start reuses it.
        if (locationTracker != null) {
            locationTracker.stopTracking();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so code reached from the calls below can use getInstance.
        instance = this;

        // Both files must be open before getDeviceUniqueId or any preference wrapper is used
        // below.
        profilePreferences = getSharedPreferences("profile_pref", Context.MODE_PRIVATE);
        settingPreferences = getSharedPreferences("setting_pref", Context.MODE_PRIVATE);

        TypefaceUtils.applyFontFromAsset(this, "DEFAULT",
                "fonts/MuseoSansRounded_100.ttf");
        TypefaceUtils.applyFontFromAsset(this, "MONOSPACE",
                "fonts/MuseoSansRounded_700.ttf");

        AndroidNetworking.initialize(getApplicationContext());

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Crash reports are tagged with the device id, or with an empty string when
        // getDeviceUniqueId fails.
        FirebaseCrashlytics.getInstance().setUserId(getDeviceUniqueId());

        // Schedule the daily reconciliation alarm
        scheduleReconciliationAlarm();

        // Every launch reschedules; the same request code and intent give back the same
        // PendingIntent, and AlarmManager replaces an alarm set for an identical PendingIntent, so
        // restarts do not stack duplicates.
        scheduleMadaReconciliationAlarm(false);

        scheduleSecondMadaReconciliationAlarm(false);

        scheduleGetTaskAlarm();

    }

    public String getDeviceUniqueId() {
        String uniqueId = "";
        try {
            // Use the SSAID; below Android 10 prefer the serial number when one is available
            uniqueId = getAndroidId();
            // One wrapper is held so beginEdit, the setters and apply act on the same editor; each
            // call rewrites ssaid and deviceId, and imei only when a serial number was found.
            MposPreferences preferences = getProfilePreferences();
            preferences.beginEdit().setSsaid(uniqueId);

            if (Build.VERSION.SDK_INT < 29) {
                String imei = DeviceIdentifier.getSerialNumber();
                if (StringUtils.isNotBlank(imei)) {
                    preferences.setImei(imei);
                    uniqueId = imei;
                }
            }

            preferences.setDeviceId(uniqueId);
            preferences.apply();
        } catch (Exception e) {
            // On failure the staged edits are never applied and the caller gets an empty string.
            LogDao.Companion.logError("getDeviceUniqueId", e);
            return "";
        }
        return uniqueId;
    }

    public boolean handleQuickClick(MotionEvent event) {
        // Counts only press-down events; lastClickTime is updated on every press, so each gap is
        // measured from the previous press, not the first.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Calculate time difference between clicks
            final long timeDifference = System.currentTimeMillis() - lastClickTime;

            // Check if clicks were fast enough (within 1 second)
            if (timeDifference <= 1000) {
                quickClickCount++;
                // Starting from 0, six presses each within 1000 ms of the previous bring the count
                // to 5 and open the login page, after which counting restarts.
                if (quickClickCount == 5) {
                    quickClickCount = 0;
                    openLoginPage();
                }
            } else {
                quickClickCount = 0;
            }
            lastClickTime = System.currentTimeMillis();
        }
        return false; // Return false to allow the event to propagate further
    }

    public boolean handleTouch(MotionEvent event) {
        return handleQuickClick(event);
    }

    /**
     * The quick-tap gesture to the setup login page is on in every build.
     */
    public boolean isTouchGestureEnabled() {
        return true;
    }

    /**
     * The long hold that opens the admin password dialog is on in every build.
     */
    public boolean isAdminModeEnabled() {
        return true;
    }

    private void openLoginPage() {
        Intent intent = new Intent(this, SetupPageLogInActivity.class);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
