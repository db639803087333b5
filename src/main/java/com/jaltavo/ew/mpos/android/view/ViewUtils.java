/*
 * Static view helpers for hiding the soft keyboard, wiring a close button that cancels and
 * finishes an activity, and loading product images with Picasso from the app's
 * provider_and_product_image directory. A blank or failing product image falls back to the
 * provider image, and a missing provider image falls back to the ic_no_image placeholder.
 */
package com.jaltavo.ew.mpos.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.StorageUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public abstract class ViewUtils {

    /**
     * Loads the file if it exists, else the placeholder; loadProductImage uses it as the fallback
     * when a product image fails to load.
     */
    static void showImageFile(File imageFile, ImageView iv) {
        loadImageOrPlaceholder(imageFile, iv);
    }

    /**
     * A null view leaves the keyboard as it is; the view's window token picks the window whose
     * keyboard is closed.
     */
    public static void hideKeyboard(Context ctx, View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Closing always reports RESULT_CANCELED, with resultData as the result intent. The button id
     * must be in the activity's current layout, because the listener is set directly on the view
     * found.
     */
    public static void setFinishOnClick(final Activity activity, int closeButtonId, final Intent resultData) {
        activity.findViewById(closeButtonId)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.setResult(Activity.RESULT_CANCELED, resultData);
                        activity.finish();
                    }
                });
    }

    private static void loadImageOrPlaceholder(File imageFile, ImageView iv) {
        (imageFile.exists() ? Picasso.get().load(imageFile) : Picasso.get().load(R.drawable.ic_no_image)).into(iv);
    }

    public static void loadProductImage(final ImageView imageView, String productImageFileName, String providerImageFileName) {
        if (imageView == null) {
            return;
        }

        final File dirWithImages = StorageUtils.getAppDir("provider_and_product_image");
        final File providerImageFile = new File(dirWithImages.getAbsolutePath(), providerImageFileName);

        if (StringUtils.isBlank(productImageFileName)) {
            loadImageOrPlaceholder(providerImageFile, imageView);
        } else {
            // NO_CACHE skips Picasso's memory cache, so a product image file rewritten under the
            // same name is read again from disk. On error, the provider image or the placeholder
            // is shown instead.
            Picasso.get().load(new File(dirWithImages.getAbsolutePath(), productImageFileName)).
                    memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            //no-op
                        }

                        @Override
                        public void onError(Exception e) {
                            showImageFile(providerImageFile, imageView);
                        }
                    });
        }
    }
}
