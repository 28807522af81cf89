/*
 * Holds the totals of one withdrawal request and flattens them into an Android Parcel.
 * writeToParcel writes the fields in declaration order, and the CREATOR companion reads them back
 * in that same order to rebuild the object, so the two must change together. Nullable fields that
 * are not strings get a 0/1 presence flag before their value.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @className : WithdrawDataResp
 * @description : // 一次提现请求的详细数据 [totalWithDrawBalance]总可提余额 [totalWithDrawAmount]总提现金额
[totalActualAmount]实际到账总额 [totalActualFee]总手续费 [bankAccountType]提现账户
[withdrawalTime]预计到账时间 [channelWithDarws]提现到通道列表
[operateState]true可操作false不可操作
 */
data class WithdrawDataResp (
    var totalWithDrawBalance:String?,
    var totalWithDrawAmount:String?,
    var totalActualAmount:String?,
    var totalActualFee:String?,
    val bankAccountType:String?,
    var channelWithDarws : MutableList<ChannelWithDarwsResp>?,
    val withdrawalTime:String?,
    val operateState:Boolean?,
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(totalWithDrawBalance)
            writeString(totalWithDrawAmount)
            writeString(totalActualAmount)
            writeString(totalActualFee)
            writeString(bankAccountType)
            // Writes a presence flag, then the size, then each element in turn. For example, a
            // two-item list gives 1, 2, item, item, while null gives a single 0.
            if (channelWithDarws==null) writeInt(0) else{
                writeInt(1)
                writeInt(channelWithDarws!!.size)
                channelWithDarws!!.forEach {
                    it.writeToParcel(parcel,flags)
                }
            }
            writeString(withdrawalTime)
            // The Boolean goes out as two ints, a flag then its value, so false gives 1, 0 and
            // null gives only 0.
            if (operateState == null)  writeInt(0) else {
                writeInt(1)
                writeInt(if (operateState)1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<WithdrawDataResp> {
        override fun createFromParcel(parcel: Parcel): WithdrawDataResp {
            return WithdrawDataResp(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt()==0) null else {
                    val mutableListOf = mutableListOf<ChannelWithDarwsResp>()
                    // Reads back the size that follows the flag and lets each element's own
                    // creator consume its fields, so that reader must match the element's writer.
                    repeat(parcel.readInt()){
                        ChannelWithDarwsResp.CREATOR.createFromParcel(parcel).run {
                            mutableListOf.add(this)
                        }
                    }
                    mutableListOf
                },
                parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<WithdrawDataResp?> {
            return arrayOfNulls(size)
        }
    }

}
