/*
 * Extends the shared email model with a local id and read and flagged markers, and lets a message
 * travel between Android components as a Parcelable. Both markers are stored as ints, the boolean
 * setters write 1 or 0, and getId supplies the key for Identifiable.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltavo.ew.mpos.common.api.model.EmailData;

public class MailMessage extends EmailData implements Identifiable {
    private String id;
    /**
     * Read state is kept as an int. isRead treats only exactly 1 as read, so a value such as 2 set
     * through setRead(int) counts as unread.
     */
    private int read = 0;
    private int flagged;

    {
        flagged = 0;
    }

    public MailMessage() {
    }

    public int getFlagged() {
        return flagged;
    }

    public int getRead() {
        return this.read;
    }

    public boolean isRead() {
        return this.read == 1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFlagged(int flagged) {
        this.flagged = flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = (flagged ? 1 : 0);
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setRead(boolean read) {
        this.read = (read ? 1 : 0);
    }

    /**
     * Restores id, time, object, content, read and flagged in the order writeToParcel writes them.
     * The time, object and content setters come from EmailData.
     */
    public MailMessage(Parcel in) {
        setId(in.readString());
        setTime(in.readString());
        setObject(in.readString());
        setContent(in.readString());
        setRead(in.readInt());
        setFlagged(in.readInt());
    }

    public static final Parcelable.Creator<MailMessage> CREATOR = new Parcelable.Creator<MailMessage>() {
        public MailMessage createFromParcel(Parcel in) {
            return new MailMessage(in);
        }

        public MailMessage[] newArray(int size) {
            return new MailMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String toString() {
        // Prints time, object, content and the raw read int in a braced block. The id and flagged
        // values are not included.
        String out = "{\n";
        out += "    time: " + getTime() + "\n";
        out += "    object: " + getObject() + "\n";
        out += "    content: " + getContent() + "\n";
        out += "    isRead: " + getRead() + "\n";
        out += "}";
        return out;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(getTime());
        dest.writeString(getObject());
        dest.writeString(getContent());
        dest.writeInt(getRead());
        dest.writeInt(getFlagged());
    }
}
