/*
 * Marker interface extending Android's Parcelable and declaring no members of its own.
 */
package app.model.parcel;

import android.os.Parcelable;

public interface ParcelableMarker extends Parcelable {
}
