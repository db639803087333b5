/*
 * Carries print style settings to the remote printer service as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same twelve fields in the same order and with the same
 * types, because the receiver reads values by position; adding or reordering a field on one side
 * alone shifts every later value. Only font size, feed length and gray can be changed here, so the
 * other fields keep their defaults in instances made with the public constructor.
 */
package printservice;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintConfig implements Parcelable {
    private int fontSize = 24;
    private boolean bold = false;
    private float widthScale = 1;
    private float heightScale = 1;
    private float letterSpacing = 0f;
    private float lineSpacing = 0f;
    private int offsetX = 0;
    private int offsetY = 0;
    private int feedLength = 0;
    private int flags = 0;
    private int gray = 0;
    private String text;

    public PrintConfig() {
    }

    public int getFeedLength() {
        return feedLength;
    }

    public void setFeedLength(int feedLength) {
        this.feedLength = feedLength;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fontSize);
        // Sends the boolean as one byte, which the reader turns back into true for any nonzero
        // value.
        dest.writeByte((byte) (bold ? 1 : 0));
        dest.writeFloat(widthScale);
        dest.writeFloat(heightScale);
        dest.writeFloat(letterSpacing);
        dest.writeFloat(lineSpacing);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeInt(feedLength);
        // Writes the field, not this method's flags parameter.
        dest.writeInt(this.flags);
        dest.writeInt(gray);
        dest.writeString(text);
    }

    /**
     * Parcelable readers look up this static field by name to rebuild instances.
     */
    public static final Creator<PrintConfig> CREATOR = new Creator<PrintConfig>() {
        @Override
        public PrintConfig createFromParcel(Parcel source) {
            return new PrintConfig(source);
        }

        @Override
        public PrintConfig[] newArray(int size) {
            return new PrintConfig[size];
        }
    };

    protected PrintConfig(Parcel in) {
        fontSize = in.readInt();
        bold = in.readByte() != 0;
        widthScale = in.readFloat();
        heightScale = in.readFloat();
        letterSpacing = in.readFloat();
        lineSpacing = in.readFloat();
        offsetX = in.readInt();
        offsetY = in.readInt();
        feedLength = in.readInt();
        flags = in.readInt();
        gray = in.readInt();
        text = in.readString();
    }
}
