// Stand-in for the Microblink SDK's camera view (camera hardware; no registry serves the SDK): a
// plain view on a machine with no camera, reporting no torch.
package com.microblink.view.recognition;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import callback.ResultCallback;

public class RecognizerRunnerView extends FrameLayout {

    public RecognizerRunnerView(Context context) {
        super(context);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** This machine has no camera, so there is no torch. */
    public boolean isCameraTorchSupported() {
        return false;
    }

    public void setTorchState(boolean on, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(!on || isCameraTorchSupported());
        }
    }
}
