/*
 * Parcelable model that also exposes a string id through getId.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcelable;

public interface Identifiable extends Parcelable {

    String getId();

}
