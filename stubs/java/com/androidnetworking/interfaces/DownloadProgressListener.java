/* Stand-in for the networking library's listener (see AndroidNetworking): download progress. */
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
