/*
 * Carries one user address as a Parcelable value so it can pass through Android Parcels.
 * writeToParcel writes all sixteen fields in declaration order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order; sort is the only mutable field.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable

data class UserAddressBean(
        val address: String?,
        val addressLabel: String?,
        val city: String?,
        val cityName: String?,
        val county: String?,
        val countyName: String?,
        val encConsignee: String?,
        val encMobile: String?,
        val id: String?,
        val mobile: String?,
        val consignee: String?,
        val province: String?,
        val provinceName: String?,
        var sort: Int?,
        val town: String?,
        val userId: Int?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later value.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?
    )

    /**
     * No file descriptors are held, so no special content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeString(addressLabel)
        writeString(city)
        writeString(cityName)
        writeString(county)
        writeString(countyName)
        writeString(encConsignee)
        writeString(encMobile)
        writeString(id)
        writeString(mobile)
        writeString(consignee)
        writeString(province)
        writeString(provinceName)
        // writeValue stores a type tag with the value, so a null sort or userId comes back as
        // null, which a plain int write could not carry.
        writeValue(sort)
        writeString(town)
        writeValue(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddressBean> = object : Parcelable.Creator<UserAddressBean> {
            override fun createFromParcel(source: Parcel): UserAddressBean = UserAddressBean(source)
            // Slots start null for the framework to fill.
            override fun newArray(size: Int): Array<UserAddressBean?> = arrayOfNulls(size)
        }
    }
}
