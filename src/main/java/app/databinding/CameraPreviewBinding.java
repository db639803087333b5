/*
 * Holds final references to nine views of a camera layout: an image, two text views, a divider,
 * three frame containers, an overlay view and a CameraX PreviewView. The base binding receives the
 * component, the root and the observed-field count first. Each view is then stored unchanged, so a
 * subclass must pass them in the declared parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

public abstract class CameraPreviewBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final View headerDivider;

  public final FrameLayout topFrame;

  public final FrameLayout middleFrame;

  public final FrameLayout bottomFrame;

  public final View scanOverlay;

  /**
   * CameraX view that displays the live camera preview.
   */
  public final PreviewView cameraPreview;

  protected CameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView titleText, TextView subtitleText, View headerDivider,
      FrameLayout topFrame, FrameLayout middleFrame, FrameLayout bottomFrame, View scanOverlay,
      PreviewView cameraPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerDivider = headerDivider;
    this.topFrame = topFrame;
    this.middleFrame = middleFrame;
    this.bottomFrame = bottomFrame;
    this.scanOverlay = scanOverlay;
    this.cameraPreview = cameraPreview;
  }
}
