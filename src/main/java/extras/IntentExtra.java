package extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the extras that travel in an Intent under their own id. The base itself holds no
 * state: subclasses call super for readFromParcel and writeToParcel and then read and write
 * their own fields in the same order.
 */
public abstract class IntentExtra implements Parcelable {

    /**
     * Key under which this extra travels.
     */
    protected abstract String getId();

    protected abstract Parcelable.Creator getCreator();

    protected void readFromParcel(Parcel parcel) {
    }

    /**
     * Takes over the content of another extra of the same class.
     */
    protected abstract void copyFrom(IntentExtra intentExtra);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
