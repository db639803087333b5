/*
 * Tracks whether the device has a network and notifies one static NetworkListener only when that
 * state flips. startMonitoring registers a default-network callback on Android N and later, or a
 * connectivity broadcast receiver on older versions. Both feed notifyConnectivity, which records
 * the state in lastState. isConnected asks ConnectivityManager directly and does not read the
 * tracked state.
 */
package com.jaltavo.ew.mpos.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.util.Log;

import com.jaltavo.ew.mpos.android.MainActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;


public abstract class NetworkMonitor
{
  private static final String TAG = "com.jaltavo.ew.mpos.android.util.v";

  /**
   * 0 means no report has arrived yet, 1 means connected and 2 means disconnected.
   */
  private static int lastState = 0;
  private static NetworkListener listener;

  public NetworkMonitor()
  {
  }

  /**
   * Held in a static field, so the object registered here is the same one that stopMonitoring
   * unregisters.
   */
  private static ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback()
  {
    @Override
    public void onAvailable(Network network)
    {
      super.onAvailable(network);
      notifyConnectivity(true);
    }

    @Override
    public void onLost(Network network)
    {
      super.onLost(network);
      notifyConnectivity(false);
    }
  };

  private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      // This checks only that an active network exists. isConnected also requires it to be
      // connected.
      boolean isConnected = manager.getActiveNetworkInfo() != null;
      notifyConnectivity(isConnected);
    }
  };

  static void notifyConnectivity(boolean connected)
  {
    updateState(connected);
  }

  public static boolean isConnected()
  {
    ConnectivityManager cm = (ConnectivityManager) EwMposApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    // Requires an active network that is also connected, a stricter test than the broadcast
    // receiver applies.
    return (cm.getActiveNetworkInfo() != null &&
        cm.getActiveNetworkInfo().isConnected());
  }

  private static void updateState(boolean connected)
  {
    Log.i(TAG, lastState + ", " + connected);
    int newState = connected ? 1 : 2;
    // The first report only records the state. Starting from 0, a true report sets 1 silently, a
    // later false sets 2 and calls onStateChanged(false), and a second false changes nothing.
    if (lastState == 0) {
      lastState = newState;
    } else if (newState != lastState) {
      lastState = newState;
      if (listener != null) {
        listener.onStateChanged(connected);
      }
    }
  }

  public static void startMonitoring(Context context, NetworkListener listener)
  {
    // A call from MainActivity keeps any listener set earlier and only registers for updates.
    if (!(context instanceof MainActivity)) {
      NetworkMonitor.listener = listener;
    }

    // Below Android N, changes come through the receiver registered with the application context.
    // stopMonitoring must take the same branch to unregister.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      cm.registerDefaultNetworkCallback(networkCallback);
    }
    else
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      context.getApplicationContext().registerReceiver(connectivityReceiver, filter);
    }
  }

  public static void stopMonitoring(Context context)
  {
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      cm.unregisterNetworkCallback(networkCallback);
    }
    else
    {
      context.getApplicationContext().unregisterReceiver(connectivityReceiver);
    }
  }

  public interface NetworkListener
  {
    void onStateChanged(boolean connected);
  }
}
