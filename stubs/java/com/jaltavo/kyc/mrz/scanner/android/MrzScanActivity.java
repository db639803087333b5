// Stand-in for the separate MRZ-scanner library's screen (camera hardware; not in the tree, no
// registry serves it). This machine has no camera: the screen ends at once with RESULT_CANCELED,
// and no scan image is ever saved.
package com.jaltavo.kyc.mrz.scanner.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.File;

public class MrzScanActivity extends Activity {

    private static final String EXTRA_LICENSE_KEY = "EXTRA_LICENSE_KEY";
    private static final String EXTRA_NEED_DISMISS = "EXTRA_NEED_DISMISS";
    private static final String SCAN_FILE_NAME = "mrz_scan.jpg";

    public static void start(Activity host, String licenseKey, int requestCode) {
        host.startActivityForResult(new Intent(host, MrzScanActivity.class)
                .putExtra(EXTRA_LICENSE_KEY, licenseKey), requestCode);
    }

    public static void startFromFragment(Fragment host, String licenseKey, boolean needDismiss, int requestCode) {
        host.startActivityForResult(new Intent(host.requireContext(), MrzScanActivity.class)
                .putExtra(EXTRA_LICENSE_KEY, licenseKey)
                .putExtra(EXTRA_NEED_DISMISS, needDismiss), requestCode);
    }

    /** The image of the last scan, or null when there is none. */
    public static File getScanFile(Context context) {
        File file = new File(context.getFilesDir(), SCAN_FILE_NAME);
        return file.isFile() ? file : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
