/*
 * A Parcelable completion callback that reports success or failure through onComplete.
 */
package app.parcel;

import android.os.Parcelable;

public interface ResultCallback extends Parcelable {
    void onComplete(boolean success);
}
