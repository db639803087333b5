/*
 * Handles the logo list that LogoUpdateTask fetches. For each listed file it starts a separate
 * ResourceDownloadRequest, authorized by the stored access token. The file id serves as the saved
 * name and as the key for both the DownloadCallback and the error handler.
 */
package app.startup;

import com.jaltavo.ew.mpos.android.api.resource.GetResourceRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.util.StorageUtils;
import com.jaltavo.ew.mpos.common.api.configuration.GetLogoResponse;
import com.jaltavo.ew.mpos.common.api.model.FileData;

import apicallback.InitializeErrorHandler;

import app.sync.DownloadCallback;
import app.sync.ResourceDownloadRequest;

import listener.ResponseListener;

/**
 * Downloads every logo file of a GetLogoResponse into the logo_image folder, where tickets look
 * their logos up (GET /resource/{resourceId} per file), and marks the logo as updated.
 */
public class LogoProvider implements ResponseListener {

  @Override
  public void onResponse(Object result) {
    GetLogoResponse response = (GetLogoResponse) result;
    MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
    String storageDir = StorageUtils.getAppDir("logo_image").getAbsolutePath();
    if (response.getFileList() != null) {
      for (FileData fileData : response.getFileList()) {
        GetResourceRequest request = new GetResourceRequest();
        request.setAccessToken(preferences.getAccessToken());
        request.setResourceId(fileData.getFileId());
        // Two entries with the same file id target the same name in the folder.
        new ResourceDownloadRequest(request, storageDir, fileData.getFileId(),
                new DownloadCallback(storageDir, fileData.getFileId(), null),
                new InitializeErrorHandler(fileData.getFileId())).execute();
      }
    }
    // Set even when the list is null. Nothing here waits for the download callbacks before setting
    // it.
    preferences.beginEdit().setLogoUpdated(true).apply();
  }
}
