/*
 * Makes a Ticket Parcelable and Identifiable so it can be passed between Android components. Only
 * id, name and ticketContent are written, and they are read back in that same order, so any other
 * Ticket state does not survive a round trip.
 */
package com.jaltavo.ew.mpos.android.model

import android.os.Parcel
import android.os.Parcelable
import com.jaltavo.ew.mpos.common.api.order.Ticket

class ParcelableTicket : Ticket, Identifiable {

    constructor()

    constructor(parcel: Parcel) : this() {
        // A null id becomes empty text, while name and ticketContent keep a null as read.
        this.id = parcel.readString() ?: ""
        this.name = parcel.readString()
        this.ticketContent = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.name)
        parcel.writeString(this.ticketContent)
    }

    /**
     * Both accessors only delegate to Ticket and expose its id with a non-null String type.
     */
    override fun getId(): String {
        return super.getId()
    }

    override fun setId(id: String) {
        super.setId(id)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableTicket> {
        override fun createFromParcel(parcel: Parcel): ParcelableTicket {
            return ParcelableTicket(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableTicket?> {
            return arrayOfNulls(size)
        }
    }
}
