/*
 * Pairs a localized name with an id of any non-null type, encodable by kotlinx.serialization and
 * parcelled by hand for Android.
 */
package io.weldaria.sdk.data.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class NameField<T : Any>(
    val name: LocalizationField,
    val id: T
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes name first and id second; createFromParcel reads in this same order, so both must
     * change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        name.writeToParcel(out, flags)
        out.writeValue(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NameField<*>> = object : Parcelable.Creator<NameField<*>> {
            override fun createFromParcel(parcel: Parcel): NameField<*> {
                val name = parcelableCreator<LocalizationField>().createFromParcel(parcel)
                // The id comes back as whatever type writeValue recorded, so the creator is typed
                // NameField<*> and the type argument is lost; a null id throws at !!.
                val id = parcel.readValue(NameField::class.java.classLoader)
                return NameField(name, id!!)
            }

            override fun newArray(size: Int): Array<NameField<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
