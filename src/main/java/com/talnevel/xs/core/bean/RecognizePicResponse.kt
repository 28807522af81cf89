/*
 * Holds a recognition result as fifteen nullable strings and makes it Parcelable so it can pass
 * between Android components. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in that same order. Only cardUrl is mutable.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable

//文字识别Response
data class RecognizePicResponse(
        val bankCode: String?,
        val bankName: String?,
        val bankNo: String?,
        val cardNo: String?,
        val cardType: String?,
        val idName: String?,
        val idNo: String?,
        val mobile: String?,
        val picUrl: String?,
        val rspCod: String?,
        val rspMsg: String?,
        val validity: String?,
        val parentBankNo: String?,
        var cardUrl: String?,
        val agreementLink: String?) : Parcelable {
    /**
     * Each readString fills the constructor parameter at the same position, so reordering here or
     * in writeToParcel silently swaps field values.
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
            source.readString(),
            source.readString()
    )

    /**
     * Zero means no special objects, such as file descriptors, are flattened.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeString accepts null, so null fields come back as null.
        writeString(bankCode)
        writeString(bankName)
        writeString(bankNo)
        writeString(cardNo)
        writeString(cardType)
        writeString(idName)
        writeString(idNo)
        writeString(mobile)
        writeString(picUrl)
        writeString(rspCod)
        writeString(rspMsg)
        writeString(validity)
        writeString(parentBankNo)
        writeString(cardUrl)
        writeString(agreementLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecognizePicResponse> = object : Parcelable.Creator<RecognizePicResponse> {
            override fun createFromParcel(source: Parcel): RecognizePicResponse = RecognizePicResponse(source)
            override fun newArray(size: Int): Array<RecognizePicResponse?> = arrayOfNulls(size)
        }
    }
}
