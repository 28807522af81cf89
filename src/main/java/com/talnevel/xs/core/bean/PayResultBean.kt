/*
 * Carries a payment outcome between Android components by writing its eight fields into a Parcel
 * and rebuilding them from it. The Parcel constructor and writeToParcel must use the same field
 * order.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable

data class PayResultBean(
    val tradeNo: String? = null,
    val amount: String? = null,
    val msg: String? = null,
    val isSuccess: Boolean = false,
    val payeeName: String? = null,
    val payeeUserImg: String? = null,
    val remarks: String? = null,
    val typeClass: String? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any mismatch would shift
     * every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tradeNo)
        parcel.writeString(amount)
        parcel.writeString(msg)
        // The flag is sent as a single byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        parcel.writeByte(if (isSuccess) 1 else 0)
        parcel.writeString(payeeName)
        parcel.writeString(payeeUserImg)
        parcel.writeString(remarks)
        parcel.writeString(typeClass)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery can find it when it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<PayResultBean> {
        override fun createFromParcel(parcel: Parcel): PayResultBean {
            return PayResultBean(parcel)
        }

        override fun newArray(size: Int): Array<PayResultBean?> {
            return arrayOfNulls(size)
        }
    }
}
