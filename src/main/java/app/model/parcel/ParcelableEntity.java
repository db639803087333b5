/*
 * Joins Entity and Android's Parcelable into one interface, adding no members.
 */
package app.model.parcel;

import android.os.Parcelable;

import entity.Entity;

public interface ParcelableEntity extends Entity, Parcelable {
}
