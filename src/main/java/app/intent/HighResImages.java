/*
 * Intent extra that carries a list of camera frames through a Parcel. writeToParcel writes the
 * superclass data and then the frames as a parcelable array. The private Parcel constructor,
 * reached through CREATOR, reads them back in that same order. addImage and clearImages change the
 * list in place.
 */
package app.intent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import camera.CameraFrame;
import extras.IntentExtra;

public class HighResImages extends IntentExtra {
    public static final Parcelable.Creator<HighResImages> CREATOR = new Parcelable.Creator<HighResImages>() {
        @Override
        public HighResImages createFromParcel(Parcel parcel) {
            return new HighResImages(parcel);
        }

        @Override
        public HighResImages[] newArray(int i) {
            return new HighResImages[i];
        }
    };
    private List<CameraFrame> images;

    @Override
    protected String getId() {
        return "com.microblink.intent.constants.HighResImages.id";
    }

    public HighResImages() {
        this.images = new ArrayList();
    }

    private HighResImages(Parcel parcel) {
        this.images = new ArrayList();
        readFromParcel(parcel);
    }

    @Override
    protected Parcelable.Creator getCreator() {
        return CREATOR;
    }

    @Override // extras.IntentExtra
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        Parcelable[] images2 = parcel.readParcelableArray(CameraFrame.class.getClassLoader());
        // The list is replaced rather than appended to, so any frames held before reading are
        // dropped.
        this.images = new ArrayList();
        // Each element is cast to CameraFrame, so the parcel must hold only frames written by
        // writeToParcel.
        for (Parcelable parcelable : images2) {
            this.images.add((CameraFrame) parcelable);
        }
    }

    @Override
    protected void copyFrom(IntentExtra intentExtra) {
        // Takes the other extra's list object itself, so a later addImage or clearImages on either
        // extra shows in both.
        this.images = ((HighResImages) intentExtra).images;
    }

    public void addImage(CameraFrame cameraFrame) {
        this.images.add(cameraFrame);
    }

    public void clearImages() {
        this.images.clear();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelableArray((CameraFrame[]) this.images.toArray(new CameraFrame[0]), i);
    }
}
