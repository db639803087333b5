/*
 * Builds the path of the update package from AppPaths.apkDir and apkFileName, and offers static
 * hooks around its download and install; installDownloadedApk resolves that path through
 * getApkFile and passes it to installApk.
 */
package com.jaltavo.ew.mpos.android;

import com.jaltavo.ew.mpos.android.model.AppPaths;

import java.io.File;

public abstract class ApkUpdateHelper {
    public static String downloadStartExtra = "EXTRA_APK_DOWNLOAD_START";
    public static String downloadFinishExtra = "EXTRA_APK_DOWNLOAD_FINISH";
    public static String downloadFailedExtra = "EXTRA_APK_DOWNLOAD_FAILED";

    /**
     * Changing this name changes the file that getApkFile and installDownloadedApk look for.
     */
    public static String apkFileName = "mPOS.apk";
    
    public static File getApkFile() {
        File outputFile = new File(AppPaths.apkDir, apkFileName);
        return outputFile;
    }
    
    public static void onDownloadStart() {
    }

    public static void onDownloadFinish() {
    }
    
    public static boolean isInstallAllowed() {
        return false;
    }
    
    public static void installApk(File apkFile) {
    }
    public static void installDownloadedApk() {
        File apkFile = getApkFile();
        installApk(apkFile);
    }
    public static boolean isUpdateRequired() {
        return false;
    }
}
