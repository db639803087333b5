/*
 * Static helpers around the identity-document scanner: both start methods read the license key
 * from string resources and launch MrzScanActivity with the given request code, and
 * parseScanResult turns the returned JSON extra into an IdDocument.
 */
package com.jaltavo.ew.mpos.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.IdDocument;
import com.jaltavo.kyc.mrz.scanner.android.MrzScanActivity;

import java.io.File;

public abstract class MrzScanHelper {
    public static void startMrzScan(Activity host, int requestCode) {
        String licenseKey = EwMposApplication.getInstance().getString(R.string.blinkid_license_key);
        MrzScanActivity.start(host, licenseKey, requestCode);
    }

    /**
     * Fragment version of startMrzScan; needDismiss is passed through unchanged.
     */
    public static void startMrzScanFromFragment(Fragment host, boolean needDismiss, int requestCode) {
        String licenseKey = EwMposApplication.getInstance().getString(R.string.blinkid_license_key);
        MrzScanActivity.startFromFragment(host, licenseKey, needDismiss, requestCode);
    }

    public static File getScanFile(Context context) {
        return MrzScanActivity.getScanFile(context);
    }

    /**
     * A null intent gives null; otherwise Gson maps the JSON in "EXTRAS_SCAN_RESULT" onto
     * IdDocument, and a missing extra also gives null, since Gson returns null for null input.
     */
    public static IdDocument parseScanResult(Intent result) {
        if (result == null) return null;

        String scanResultJson = result.getStringExtra("EXTRAS_SCAN_RESULT");

        Gson gson = new Gson();

        return gson.fromJson(scanResultJson, IdDocument.class);
    }
}
