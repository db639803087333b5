/*
 * Works out one base directory when the class loads and keeps it as filesDir: app-specific
 * external storage first, then internal app storage, then the shared external storage root, with
 * apkDir set beneath it.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Environment;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;

import java.io.File;

public abstract class AppPaths {
    public static final String filesDir;
    public static final String apkDir;

    static {
        File fd = EwMposApplication.getInstance().getExternalFilesDir(null);
        if(fd != null) {
            filesDir = fd.getAbsolutePath();
        } else {
            if(EwMposApplication.getInstance().getFilesDir() != null) {
                filesDir = EwMposApplication.getInstance().getFilesDir().getAbsolutePath();
            } else {
                filesDir = Environment.getExternalStorageDirectory().toString();
            }
        }
        // filesDir from getAbsolutePath has no trailing slash, so the separator is added here and
        // apkDir itself ends with one.
        apkDir = filesDir + "/.apk_file/";
    }

}
