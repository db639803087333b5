/*
 * Saved view state that keeps named Bundles in the public states map alongside the parent's state
 * and carries them through a Parcel. writeToParcel writes the entry count, then all keys, then all
 * Bundles. The private constructor reads them back in that same order and pairs keys with values
 * by index. CREATOR can read with or without a class loader.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                    return new ExtendableSavedState(parcel, classLoader);
                }

                @Override
                public ExtendableSavedState createFromParcel(final Parcel parcel) {
                    // Without a loader, null is passed on to AbsSavedState.
                    return new ExtendableSavedState(parcel, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int i) {
                    return new ExtendableSavedState[i];
                }
            };
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // Both arrays are sized from this count before reading, so it must match what
        // writeToParcel wrote.
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        in.readTypedArray(values, Bundle.CREATOR);
        // Example: with two saved entries, size is 2, so keys[0] pairs with values[0] and keys[1]
        // with values[1].
        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], values[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int size = this.states.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];
        // Entries are copied out by index so each key and its Bundle land at the same position in
        // the two arrays.
        for (int i = 0; i < size; i++) {
            keys[i] = (String) this.states.keyAt(i);
            values[i] = (Bundle) this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        // The Bundles are written with flags 0, not the caller's flags.
        dest.writeTypedArray(values, 0);
    }
}
