/*
 * Delivers device location fixes to a LocationReceiver through one of two paths chosen in
 * startLocationUpdates. When Google Play services reports success, the fused provider sends
 * repeated high-accuracy updates until stopTracking is called. Otherwise the platform GPS provider
 * is used, and onLocationChanged unregisters after the first non-null fix, which gives a single
 * reading. The activity field supplies the context for both paths and is replaced by
 * showGpsPrompt. Call setListener before starting, because fixes are passed straight to the
 * listener.
 */
package com.jaltavo.ew.mpos.android.util;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;

import java.util.List;


public final class GpsLocationTracker implements LocationListener {
  private static final String TAG = "q";
  private BaseActivity activity;
  private LocationManager locationManager;
  private LocationRequest locationRequest;
  private LocationCallback locationCallback;
  private FusedLocationProviderClient fusedClient;
  private GpsLocationTracker.LocationReceiver listener;

  public GpsLocationTracker(BaseActivity activity) {
    this.activity = activity;
  }

  public void startLocationUpdates() {
    // 0 is ConnectionResult.SUCCESS, and any other status takes the platform LocationManager path.
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.activity) == 0) {
      this.fusedClient = LocationServices.getFusedLocationProviderClient(this.activity);
      this.locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
          super.onLocationResult(locationResult);

          // One result can batch several fixes, and each is forwarded in order.
          for (Location location : locationResult.getLocations()) {
            new StringBuilder().append("onLocationResult: ").append(location.getLatitude()).append(" : ")
                .append(location.getLongitude());
            if (GpsLocationTracker.this.listener != null) {
              GpsLocationTracker.this.listener.onLocation(location);
            }
          }
        }
      };
      this.createLocationRequest();
      this.requestFusedUpdates();
    } else {
      this.locationManager = (LocationManager) this.activity.getSystemService("location");
      if (this.locationManager == null) {
        return;
      }

      // Updates are registered only when GPS or network location is enabled; otherwise nothing is
      // registered and no fix arrives.
      if (this.isLocationEnabled()) {
        // Zero minimum time and distance, so the first available fix is delivered without
        // throttling.
        this.locationManager.requestLocationUpdates("gps", 0L, 0.0F, this);
      }
    }
  }

  public boolean isLocationEnabled() {
    // Uses the application's LocationManager instead of the field, so it also works before
    // startLocationUpdates has run.
    android.location.LocationManager locationManager = (android.location.LocationManager) EwMposApplication.getInstance().getSystemService("location");
    boolean gps_enabled = locationManager.isProviderEnabled("gps");
    boolean network_enabled = locationManager.isProviderEnabled("network");
    return gps_enabled || network_enabled;
  }

  public void setListener(GpsLocationTracker.LocationReceiver listener) {
    this.listener = listener;
  }

  private void createLocationRequest() {
    this.locationRequest = new LocationRequest();
    // Asks for an update every 30 s and accepts none faster than 15 s; priority 100 is high
    // accuracy.
    this.locationRequest.setInterval(30000L);
    this.locationRequest.setFastestInterval(15000L);
    this.locationRequest.setPriority(100);
  }

  private static void openLocationSettings(BaseActivity activity) {
    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
    activity.startActivity(intent);
  }

  /**
   * Replaces the stored activity with the one that shows the dialog; the dialog offers a cancel
   * button, and confirming opens the system location source settings.
   */
  public void showGpsPrompt(final BaseActivity activity) {
    this.activity = activity;
    (new ConfirmDialog.Builder()).setActivity(activity).setTitleRes(R.string.message_gps_settings).setContentRes(R.string.message_goto_gps_setting_menu).enableCancelButton().setOnConfirmClickListener(() -> {
      openLocationSettings(activity);
    }).build().show();
  }

  private void requestFusedUpdates() {
    this.fusedClient.requestLocationUpdates(this.locationRequest, this.locationCallback, null);
  }

  /**
   * The non-null field selects which registration to remove; before any start neither field is
   * set, so nothing happens.
   */
  private void removeAllUpdates() {
    if (this.locationManager != null) {
      this.locationManager.removeUpdates(this);
    } else if (this.fusedClient != null) {
      this.fusedClient.removeLocationUpdates(this.locationCallback);
    }

  }

  public void stopTracking() {
    this.removeAllUpdates();
  }

  public void onLocationChanged(Location location) {
    if (location != null) {
      this.listener.onLocation(location);
      // Unregistering after the first fix makes the platform path a one-shot reading.
      this.locationManager.removeUpdates(this);
    }

  }

  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  public void onProviderEnabled(String provider) {
  }

  public void onProviderDisabled(String provider) {
  }

  public interface LocationReceiver {
    void onLocation(Location location);
  }
}
