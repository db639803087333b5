/* Stand-in for the networking library's listener (see AndroidNetworking): told once a call ends. */
package com.androidnetworking.interfaces;

public interface AnalyticsListener {
    void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
}
