/*
 * Handles the end of one resource download. It checks the stored file against its database record
 * and shows it in an optional ImageView. When the file sits in the APK directory, it either
 * installs the update or reports the download finished.
 */
package app.sync;

import android.widget.ImageView;

import com.jaltavo.ew.mpos.android.ApkUpdateHelper;
import com.jaltavo.ew.mpos.android.model.AppPaths;
import com.squareup.picasso.Picasso;

import listener.ResponseListener;
import dao2.ResourceDao;
import database.DatabaseHelper;

import java.io.File;

public class DownloadCallback implements ResponseListener {
    private String fileName;
    private String storageDir;
    private ImageView targetView;

    public DownloadCallback(String storageDir, String fileName, ImageView targetView) {
        this.storageDir = storageDir;
        this.fileName = fileName;
        this.targetView = targetView;
    }

    @Override
    public void onResponse(Object result) {
        // The response must be a String status, and any other type fails the cast with
        // ClassCastException.
        this.handleDownloadStatus((String)result);
    }

    public void handleDownloadStatus(String status) {
        StringBuilder sb = new StringBuilder("Download Status: ");
        sb.append(status);
        // The check runs for every download, including images, but its result is used only in the
        // APK branch below.
        boolean verifyCrc32 = new ResourceDao(DatabaseHelper.getInstance().getWritableDatabase()).verifyResource(this.storageDir, this.fileName);
        if (this.targetView != null) {
            File imageFile = new File(this.storageDir, this.fileName);
            Picasso.get().load(imageFile).fit().into(this.targetView);
        }

        if (AppPaths.apkDir.equals(this.storageDir)) {
            File apkFile = new File(this.storageDir, ApkUpdateHelper.apkFileName);
            if (apkFile.exists()) {
                // When verifyResource returns true, installApk runs, and when it returns false,
                // onDownloadFinish runs instead.
                if (!verifyCrc32) {
                    ApkUpdateHelper.onDownloadFinish();
                } else {
                    ApkUpdateHelper.installApk(apkFile);
                }
            }
        }

    }
}
