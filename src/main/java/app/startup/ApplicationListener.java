/*
 * Handles the release answer that ApplicationRequest fetches. It takes the first listed file as
 * the package and builds a resource request from the stored access token and that file's id. It
 * then tells ApkUpdateHelper that a download is starting and runs ResourceDownloadRequest, whose
 * error handler is keyed by the same file name.
 */
package app.startup;

import com.jaltavo.ew.mpos.android.ApkUpdateHelper;
import com.jaltavo.ew.mpos.android.api.resource.GetResourceRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.model.AppPaths;
import com.jaltavo.ew.mpos.common.api.configuration.GetApplicationResponse;
import com.jaltavo.ew.mpos.common.api.model.FileData;

import apicallback.InitializeErrorHandler;

import app.sync.DownloadCallback;
import app.sync.ResourceDownloadRequest;

import listener.ResponseListener;

/**
 * Downloads the release's package file into the APK folder under ApkUpdateHelper.apkFileName;
 * DownloadCallback checks it and hands it to ApkUpdateHelper. A release without files downloads
 * nothing.
 */
public class ApplicationListener implements ResponseListener {

  @Override
  public void onResponse(Object result) {
    GetApplicationResponse response = (GetApplicationResponse) result;
    // A null or empty list returns before onDownloadStart, so ApkUpdateHelper is not told about
    // any download.
    if (response.getFileList() == null || response.getFileList().isEmpty()) {
      return;
    }
    // Only the first file is used; any further entries are ignored.
    FileData apk = response.getFileList().get(0);
    GetResourceRequest request = new GetResourceRequest();
    request.setAccessToken(EwMposApplication.getInstance().getProfilePreferences().getAccessToken());
    request.setResourceId(apk.getFileId());
    ApkUpdateHelper.onDownloadStart();
    new ResourceDownloadRequest(request, AppPaths.apkDir, ApkUpdateHelper.apkFileName,
            new DownloadCallback(AppPaths.apkDir, ApkUpdateHelper.apkFileName, null),
            new InitializeErrorHandler(ApkUpdateHelper.apkFileName)).execute();
  }
}
