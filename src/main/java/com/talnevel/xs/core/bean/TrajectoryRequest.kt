/*
 * Carries one location report as strings and lets it pass between Android components as a Parcel,
 * written and read field by field.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable

data class TrajectoryRequest(
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var address: String? = null,
    var longitude: String? = null,
    var latitude: String? = null,
    var locationType: String? = "3"
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side would
     * shift values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(district)
        parcel.writeString(address)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        // A null locationType is written as null and read back as null, because the "3" default
        // applies only when the argument is omitted.
        parcel.writeString(locationType)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds this companion as the static creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<TrajectoryRequest> {
        override fun createFromParcel(parcel: Parcel): TrajectoryRequest {
            return TrajectoryRequest(parcel)
        }

        override fun newArray(size: Int): Array<TrajectoryRequest?> {
            return arrayOfNulls(size)
        }
    }
}
