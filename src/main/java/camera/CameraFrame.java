package camera;

import android.os.Parcelable;

/**
 * A camera frame that travels in a Parcel (see app.intent.HighResImages).
 */
public interface CameraFrame extends Parcelable {
}
