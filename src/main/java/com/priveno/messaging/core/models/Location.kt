/*
 * A point with an optional address that is written to and read from a Parcel by hand.
 * writeToParcel and Creator must keep the same field order: latitude, longitude, address. A
 * different order would silently swap the fields.
 */
package com.priveno.messaging.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A point shared in a post; both coordinates must be set for the post to count as a location.
 */
data class Location(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue keeps a null coordinate apart from zero, and readValue restores it as null.
        dest.writeValue(latitude)
        dest.writeValue(longitude)
        dest.writeString(address)
    }

    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(source: Parcel): Location = Location(
            source.readValue(Double::class.java.classLoader) as Double?,
            source.readValue(Double::class.java.classLoader) as Double?,
            source.readString()
        )

        /**
         * The new array starts filled with nulls.
         */
        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }
}
