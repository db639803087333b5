/*
 * Full-screen barcode scanner activity built in code around ZXingScannerView, with flash and back
 * buttons and a hint text laid over the camera view. Callers start it with start or
 * startFromFragment, which put the allowed formats as BarcodeFormat ordinals and an optional hint
 * into the intent. The activity returns the decoded text under VALUE_EXTRA_SCAN_BARCODE_RESULT.
 * onCreate restores flash, autofocus, format and camera state, builds the views and applies the
 * formats. onResume opens the camera and reapplies those settings, onPause releases it, and
 * onSaveInstanceState saves the same four values so they survive recreation.
 */
package com.jaltavo.ew.mpos.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaltavo.ew.mpos.android.lyca.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends Activity implements ZXingScannerView.ResultHandler
{
    /**
     * Intent extra holding an Integer list of BarcodeFormat ordinals; the receiving side turns
     * them back into formats by indexing BarcodeFormat.values().
     */
    public static final String VALUE_EXTRA_SCAN_BARCODE_FORMATS = "com.jaltavo.ew.mpos.android.intent.extra.SCAN_BARCODE_FORMATS";
    /**
     * Result extra key under which handleResult returns the decoded barcode text.
     */
    public static final String VALUE_EXTRA_SCAN_BARCODE_RESULT = "com.jaltavo.ew.mpos.android.intent.extra.SCAN_BARCODE_RESULT";

    /**
     * The next four keys are used only in the saved-instance Bundle.
     */
    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
    private static final String SELECTED_FORMATS = "SELECTED_FORMATS";
    private static final String CAMERA_ID = "CAMERA_ID";
    private ZXingScannerView scannerView;
    private boolean flashOn;
    private boolean autoFocus;
    /**
     * Holds BarcodeFormat ordinals as Integers. A non-empty list takes priority over the intent
     * extra in updateFormats, which lets a restored selection win after recreation.
     */
    private ArrayList selectedFormats;
    /**
     * -1 means no camera was chosen; onResume passes it unchanged to startCamera.
     */
    private int cameraId;
    /**
     * Horizontal button margin, set in onCreate to 10% of the screen width before the buttons are
     * built. For example, a 1080 px wide screen gives 108 px.
     */
    private int margin;

    public ScannerActivity()
    {
        this.cameraId = -1;
        this.margin = 0;
    }

    /**
     * Placed at the top left, 100 px from the top. It finishes without calling setResult, so the
     * caller receives RESULT_CANCELED.
     */
    private Button createBackButton(Context context)
    {
        Button backButton = new Button(context);
        android.widget.FrameLayout.LayoutParams bkLayout = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bkLayout.setMargins(margin, 100, 0, 0);
        backButton.setBackground(getResources().getDrawable(R.drawable.btn_main_disable));
        backButton.setText(R.string.label_back);
        backButton.setLayoutParams(bkLayout);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
        return backButton;
    }

    /**
     * The starting icon comes from flashOn, which may have been restored from saved state. A click
     * checks the view's live flash state, then updates the view, the field and the icon together,
     * so that onSaveInstanceState and onResume see the current value.
     */
    private Button createFlashButton(final Context context)
    {
        final Button flashButton = new Button(context);

        android.widget.FrameLayout.LayoutParams flashLayout = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flashLayout.gravity = GravityCompat.END;

        flashLayout.setMargins(0, 100, margin, 0);
        flashButton.setBackground(getResources().getDrawable(R.drawable.btn_main_disable));

        flashButton.setText(R.string.label_flash);

        flashButton.setCompoundDrawablesWithIntrinsicBounds(flashOn ? R.drawable.ic_flashlight_on : R.drawable.ic_flashlight_off, 0, 0, 0);

        flashButton.setPadding(20, 0, 20, 0);

        flashButton.setLayoutParams(flashLayout);

        flashButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (ScannerActivity.this.scannerView.getFlash())
                {
                    ScannerActivity.this.scannerView.setFlash(false);
                    ScannerActivity.this.flashOn = false;
                    flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flashlight_off, 0, 0, 0);
                }
                else
                {
                    ScannerActivity.this.scannerView.setFlash(true);
                    ScannerActivity.this.flashOn = true;
                    flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flashlight_on, 0, 0, 0);
                }
            }
        });
        return flashButton;
    }

    /**
     * A missing or blank "hint" extra falls back to the default scan-product-barcode string.
     */
    private TextView createHintView(final Context context)
    {
        final String hintExtr = getIntent().getStringExtra("hint");
        final String hint = StringUtils.isBlank(hintExtr) ? getString(R.string.label_scan_product_barcode) : hintExtr;

        TextView hintView = new TextView(context);
        FrameLayout.LayoutParams hintLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        hintLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        hintLayout.setMargins(0, 0, 0, 30);

        hintView.setText(hint);

        // Text styles
        hintView.setTextSize(16);
        // Opaque white, with all four ARGB bytes set to 0xff.
        hintView.setTextColor(0xffffffff);

        hintView.setLayoutParams(hintLayout);

        return hintView;
    }

    /**
     * Returns a new mutable list containing only CODE_128, the format set that startFromFragment
     * always uses.
     */
    private static List defaultFormats()
    {
        List ALL_FORMATS = new ArrayList();
        ALL_FORMATS.add(BarcodeFormat.CODE_128);

        return ALL_FORMATS;
    }

    /**
     * A null or empty list leaves the extra unset, and updateFormats then enables every
     * BarcodeFormat. Each element must be a BarcodeFormat, otherwise the cast throws
     * ClassCastException.
     */
    private static void putFormatsExtra(Intent intent, List formats)
    {
        if (formats != null && formats.size() > 0)
        {
            ArrayList frmcSelect = new ArrayList();

            for (Object object : formats)
            {
                frmcSelect.add(((BarcodeFormat) object).ordinal());
            }

            intent.putIntegerArrayListExtra(VALUE_EXTRA_SCAN_BARCODE_FORMATS, frmcSelect);
        }
    }

    /**
     * Result code 10016 comes back to the caller's onActivityResult. A null or empty format list
     * allows every format.
     */
    public static void start(Activity activity, String hint, List formats)
    {
        Intent intent = new Intent(activity, ScannerActivity.class);

        putFormatsExtra(intent, formats);
        intent.putExtra("hint", hint);

        activity.startActivityForResult(intent, 10016);
    }

    /**
     * Always restricts scanning to the default formats, and the result is delivered to the
     * fragment's onActivityResult with request code 10016.
     */
    public static void startFromFragment(Fragment fragment, String hint)
    {
        Intent intent = new Intent(fragment.getContext(), ScannerActivity.class);

        putFormatsExtra(intent, defaultFormats());
        intent.putExtra("hint", hint);

        fragment.startActivityForResult(intent, 10016);
    }

    /**
     * -1 is Activity.RESULT_OK. The raw text is returned and the activity finishes after the first
     * decoded barcode.
     */
    @Override
    public void handleResult(Result rawResult)
    {
        Intent it = new Intent();

        it.putExtra(VALUE_EXTRA_SCAN_BARCODE_RESULT, rawResult.getText());
        setResult(-1, it);
        finish();
    }

    /**
     * Formats are taken from the first source that is available: restored selectedFormats, then
     * the intent extra, then all BarcodeFormat values. In the last two cases selectedFormats is
     * also filled so it can be saved. An ordinal outside the range of BarcodeFormat.values()
     * throws ArrayIndexOutOfBoundsException.
     */
    public void updateFormats()
    {
        List frmcSelect = new ArrayList();
        BarcodeFormat[] all_formats = BarcodeFormat.values();

        if (this.selectedFormats != null && !this.selectedFormats.isEmpty())
        {
            Iterator iterator = this.selectedFormats.iterator();

            while (iterator.hasNext())
            {
                Object selIndx = iterator.next();
                frmcSelect.add(all_formats[(Integer) selIndx]);
            }
        }
        else
        {
            this.selectedFormats = new ArrayList();
            Intent intent = this.getIntent();
            if (intent != null && intent.getIntegerArrayListExtra(VALUE_EXTRA_SCAN_BARCODE_FORMATS) != null)
            {
                Iterator iterator = intent.getIntegerArrayListExtra(VALUE_EXTRA_SCAN_BARCODE_FORMATS).iterator();

                while (iterator.hasNext())
                {
                    Object indxStrg = iterator.next();
                    indxStrg.toString();
                    this.selectedFormats.add((Integer) indxStrg);
                    frmcSelect.add(all_formats[(Integer) indxStrg]);
                }
            }
            else
            {
                for (BarcodeFormat format : all_formats)
                {
                    this.selectedFormats.add(format.ordinal());
                }

                // Arrays.asList gives a fixed-size list backed by the values array; it is only
                // handed to setFormats and never modified.
                frmcSelect = Arrays.asList(all_formats);
            }
        }

        // In onCreate the scanner view already exists when this runs, so the formats are applied
        // there. Called before then, the method only fills selectedFormats.
        if (this.scannerView != null)
        {
            this.scannerView.setFormats((List) frmcSelect);
        }
    }

    /**
     * Without saved state, flash starts off and autofocus on. The margin must be computed before
     * the buttons are created, because they read it at construction.
     */
    public void onCreate(Bundle state)
    {
        super.onCreate(state);

        if (state != null)
        {
            this.flashOn = state.getBoolean(FLASH_STATE, false);
            this.autoFocus = state.getBoolean(AUTO_FOCUS_STATE, true);
            this.selectedFormats = state.getIntegerArrayList(SELECTED_FORMATS);
            this.cameraId = state.getInt(CAMERA_ID, -1);
        }
        else
        {
            this.flashOn = false;
            this.autoFocus = true;
            this.selectedFormats = null;
            this.cameraId = -1;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        this.margin = (int) (width * 0.1);

        FrameLayout frameLay = new FrameLayout(this);
        ViewGroup.LayoutParams lyPrm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        frameLay.setLayoutParams(lyPrm);

        this.scannerView = new ZXingScannerView(this);

        frameLay.addView(this.scannerView);

        frameLay.addView(createFlashButton(this));
        frameLay.addView(createBackButton(this));
        frameLay.addView(createHintView(this));

        setContentView(frameLay);

        // Runs after scannerView is created, so setFormats takes effect.
        this.updateFormats();
    }

    /**
     * Stops the camera so it is not held while the activity is in the background.
     */
    public void onPause()
    {
        super.onPause();
        this.scannerView.stopCamera();
    }

    /**
     * The camera is reopened on every resume, so the result handler, flash and autofocus are
     * applied again each time.
     */
    public void onResume()
    {
        super.onResume();
        this.scannerView.setResultHandler(this);
        this.scannerView.startCamera(this.cameraId);
        this.scannerView.setFlash(this.flashOn);
        this.scannerView.setAutoFocus(this.autoFocus);
    }

    /**
     * Saves the four values that onCreate reads back. selectedFormats may be null here if
     * updateFormats never ran.
     */
    public void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);
        state.putBoolean(FLASH_STATE, this.flashOn);
        state.putBoolean(AUTO_FOCUS_STATE, this.autoFocus);
        state.putIntegerArrayList(SELECTED_FORMATS, this.selectedFormats);
        state.putInt(CAMERA_ID, this.cameraId);
    }
}
