/*
 * Holds a payment channel's withdrawal figures and writes them to, and reads them from, an Android
 * Parcel by hand. writeToParcel and createFromParcel must keep the same order: ten strings, then a
 * list marker with an optional count and PayWayTypesResp entries, then two strings. A field added
 * to one method must go in the same position in the other, or every later read is shifted.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ChannelWithDarwsResp(
        var withDrawBalance: String?,
        var withDrawAmount: String?,
        var withDrawFee: String?,
        val minWithDrawAmount: String?,
        val maxWithDrawAmount: String?,
        val withDrawRate: String?,
        val minWithDrawFee: String?,
        val channelType: String?,
        val withDrawDesc: String?,
        val withDrawFlag: String?,
        val payWayTypes: List<PayWayTypesResp>?,
        val aviAmount: String?,
        val aviFee : String?
):Parcelable{

    override fun describeContents(): Int {
        // Only strings, ints and nested entries are written, with no file descriptors, so no
        // content flags are reported.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(withDrawBalance)
        parcel.writeString(withDrawAmount)
        parcel.writeString(withDrawFee)
        parcel.writeString(minWithDrawAmount)
        parcel.writeString(maxWithDrawAmount)
        parcel.writeString(withDrawRate)
        parcel.writeString(minWithDrawFee)
        parcel.writeString(channelType)
        parcel.writeString(withDrawDesc)
        parcel.writeString(withDrawFlag)
        // A 0 marks a null list, while 1 is followed by the size and then each entry, so a
        // two-item list writes 1, 2, then both entries.
        if (payWayTypes == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(payWayTypes.size)
            for (i in payWayTypes){
                // Each entry writes itself with the same flags, and reading relies on its creator
                // consuming exactly those values.
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(aviAmount)
        parcel.writeString(aviFee)

    }


    companion object CREATOR : Parcelable.Creator<ChannelWithDarwsResp> {
        override fun createFromParcel(parcel: Parcel): ChannelWithDarwsResp {
            val withDrawBalance= parcel.readString()
            val withDrawAmount= parcel.readString()
            val withDrawFee   =parcel.readString()
            val minWithDrawAmount =parcel.readString()
            val maxWithDrawAmount = parcel.readString()
            val withDrawRate = parcel.readString()
            val minWithDrawFee = parcel.readString()
            val channelType = parcel.readString()
            val withDrawDesc = parcel.readString()
            val withDrawFlag = parcel.readString()
            // This mirrors the marker written above: 0 gives null, and otherwise the count read
            // next sets how many entries are read.
            val payWayTypes = if (parcel.readInt() == 0){
                null
            }else{
                val ll = parcel.readInt()
                val list = ArrayList<PayWayTypesResp>(ll)
                repeat(ll) {
                    list.add(parcelableCreator<PayWayTypesResp>().createFromParcel(parcel))
                }
                list
            }
            val aviAmount = parcel.readString()
            val aviFee = parcel.readString()


            return ChannelWithDarwsResp(
                    withDrawBalance,
                    withDrawAmount,
                    withDrawFee,
                    minWithDrawAmount,
                    maxWithDrawAmount,
                    withDrawRate,
                    minWithDrawFee,
                    channelType,
                    withDrawDesc,
                    withDrawFlag,
                    payWayTypes,
                    aviAmount,
                    aviFee
            )

        }

        /**
         * Parcelable.Creator requires this, and it returns an array of the given size filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<ChannelWithDarwsResp?> {
            return arrayOfNulls(size)
        }

    }
}
