/*
 * Keeps a torch button image in step with the camera view's torch and tells a listener about
 * changes. setup stores the views and drawables, shows or hides the image and wires a click
 * listener that calls setTorch with the opposite of torchOn. setTorch changes torchOn only when
 * the camera reports success, then redraws the image and notifies the listener. syncWithCamera
 * resets the state to off, for example after the camera restarts, and reports whether the torch is
 * available.
 */
package app.camera;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import callback.ResultCallback;
import com.microblink.util.Log;
import com.microblink.view.recognition.RecognizerRunnerView;
import torch.TorchListener;

public class TorchController {
    private RecognizerRunnerView cameraView;
    private ImageView imageView;
    private TorchListener listener;

    private Drawable offDrawable;
    private Drawable onDrawable;

    /**
     * This field is package-visible so TorchToggleListener can read it and request the opposite
     * state.
     */
    boolean torchOn;

    private void refreshImage() {
        if (imageView == null) {
            return;
        }
        // The drawable is swapped inside a posted Runnable, so the change runs on the view's UI
        // thread whatever thread calls refreshImage, including the torch result callback.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (torchOn) {
                    imageView.setImageDrawable(onDrawable);
                } else {
                    imageView.setImageDrawable(offDrawable);
                }
                imageView.requestLayout();
            }
        });
    }

    public void syncWithCamera() {
        if (cameraView == null) {
            return;
        }
        // the torch is reported as off after a resync
        final boolean changed = torchOn;
        torchOn = false;
        final boolean supported = cameraView.isCameraTorchSupported();
        if (imageView != null) {
            imageView.setVisibility(supported ? View.VISIBLE : View.GONE);
        }
        if (supported) {
            if (imageView != null) {
                imageView.setOnClickListener(new TorchToggleListener(TorchController.this));
            }
            refreshImage();
        }
        if (listener != null) {
            listener.onTorchAvailability(supported);
            if (changed) {
                listener.onTorchStateChanged(torchOn);
            }
        }
    }

    public void setListener(final TorchListener listener) {
        this.listener = listener;
    }

    public void setup(final ImageView imageView, final RecognizerRunnerView cameraView, Drawable offDrawable, Drawable onDrawable) {
        // Without a camera view nothing is stored, so setTorch and syncWithCamera stay no-ops.
        if (cameraView == null) {
            return;
        }

        this.cameraView = cameraView;
        this.imageView = imageView;

        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;

        final boolean torchSupported = cameraView.isCameraTorchSupported();
        if (imageView != null) {
            if (torchSupported) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        if (torchSupported) {
            if (imageView != null) {
                imageView.setOnClickListener(new TorchToggleListener(TorchController.this));
            }
        } else {
            torchOn = false;
        }
        // This runs even when the torch is unsupported, which keeps the hidden image on the
        // drawable that matches torchOn.
        refreshImage();
    }

    public void setTorch(final boolean on) {
        if (cameraView == null) {
            return;
        }
        cameraView.setTorchState(on, new ResultCallback() {
            @Override
            public void onResult(final boolean ok) {
                Log.d(this, "Setting torch to {}. Success: {}", on, ok);
                // A failed request leaves torchOn, the image and the listener untouched, so the
                // button keeps showing the last state the camera confirmed.
                if (ok) {
                    torchOn = on;
                    refreshImage();

                    if (listener != null) {
                        listener.onTorchStateChanged(torchOn);
                    }
                }
            }
        });
    }
}
