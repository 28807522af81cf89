/*
 * Carries the details needed to add a bank card (card data, mobile, message code and optional real
 * name and ID number) and makes them Parcelable. writeToParcel writes each field to a Parcel, and
 * the secondary constructor reads them back in the same order, which lets an instance be passed
 * wherever Android expects a Parcelable.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable

data class AddBankCardRequest(
        val bankCode: String?,
        val bankName: String?,
        val bankNo: String?,
        val cardCvv: String?,
        val cardExp: String?,
        val cardNo: String?,
        val cardType: String?,
        val mobile: String?,
        val parentBankNo: String?,
        val cardUrl: String?,
        var msgCode: String?,
        var realName: String? = null,
        var idNo: String? = null) : Parcelable {
    /**
     * Reads all thirteen strings in exactly the order writeToParcel writes them; reordering either
     * side would shift values into the wrong fields. Nulls written come back as null, which the
     * nullable types accept.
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
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(bankCode)
        writeString(bankName)
        writeString(bankNo)
        writeString(cardCvv)
        writeString(cardExp)
        writeString(cardNo)
        writeString(cardType)
        writeString(mobile)
        writeString(parentBankNo)
        writeString(cardUrl)
        writeString(msgCode)
        writeString(realName)
        writeString(idNo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddBankCardRequest> = object : Parcelable.Creator<AddBankCardRequest> {
            override fun createFromParcel(source: Parcel): AddBankCardRequest = AddBankCardRequest(source)
            // Returns an array of the requested size holding only nulls.
            override fun newArray(size: Int): Array<AddBankCardRequest?> = arrayOfNulls(size)
        }
    }
}
