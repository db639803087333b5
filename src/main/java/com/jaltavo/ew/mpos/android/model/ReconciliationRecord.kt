/*
 * Extends ReconciliationList with cardholder name, auth code and receipt note, and makes records
 * parcelable and identifiable by their reference number. The parcel constructor reads thirteen
 * values in the same order writeToParcel writes them. Amount is the only value stored with
 * writeValue rather than writeString.
 */
package com.jaltavo.ew.mpos.android.model

import android.os.Parcel
import android.os.Parcelable
import com.jaltavo.ew.mpos.common.api.model.ReconciliationList
import java.math.BigDecimal

class ReconciliationRecord() : ReconciliationList(), Identifiable {

    /**
     * The identifier is the reference number, so setId and getId read and write the same inherited
     * field.
     */
    override fun getId(): String = referenceNumber

    fun setId(value: String) {
        referenceNumber = value
    }
    var cardholderName: String? = ""
    var authCode: String? = ""
    var receiptNote: String? = ""

    /**
     * Read order must match writeToParcel field for field; a mismatch shifts every later value
     * into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        referenceNumber = parcel.readString()
        transactionTerminalId = parcel.readString()
        transactionTime = parcel.readString()
        gencode = parcel.readString()
        pincodeSerial = parcel.readString()
        // The non-null cast requires a non-null amount at write time, because a null read back
        // from the parcel fails this cast.
        amount = parcel.readValue(BigDecimal::class.java.classLoader) as BigDecimal
        transactionStatus = parcel.readString()
        ecrNumber = parcel.readString()
        transactionCashierId = parcel.readString()
        cardholderName = parcel.readString()
        transactionNumber = parcel.readString()
        authCode = parcel.readString()
        receiptNote = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referenceNumber)
        parcel.writeString(transactionTerminalId)
        parcel.writeString(transactionTime)
        parcel.writeString(gencode)
        parcel.writeString(pincodeSerial)
        // writeValue stores the BigDecimal as a typed value, which is why the read side uses
        // readValue with a class loader.
        parcel.writeValue(amount)
        parcel.writeString(transactionStatus)
        parcel.writeString(ecrNumber)
        parcel.writeString(transactionCashierId)
        parcel.writeString(cardholderName)
        parcel.writeString(transactionNumber)
        parcel.writeString(authCode)
        parcel.writeString(receiptNote)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReconciliationRecord> {
        override fun createFromParcel(parcel: Parcel): ReconciliationRecord {
            return ReconciliationRecord(parcel)
        }

        override fun newArray(size: Int): Array<ReconciliationRecord?> {
            return arrayOfNulls(size)
        }
    }


}
