/*
 * Carries a bill detail record between Android components by flattening it into a Parcel and
 * rebuilding it from one. writeToParcel emits every field in constructor order. Almost all fields
 * are nullable strings, bottomType is a single int, and the two nested lists are each written as a
 * presence flag, a size and then each element's own parcel data. The CREATOR companion reads the
 * same sequence back and passes the values by position into the constructor. The write order, the
 * read order and the parameter order must therefore stay identical; adding, removing or reordering
 * a field in one place without the others shifts every later value into the wrong property.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * 账单详情response
 */
data class BillResponse(val bankName: String?, val cardNo: String?, val finishTime: String?, val month: String?,
                        val oriTradeNo: String?, val payStatus: String?, val payTool: String?, val payeeAmount: String?,
                        val payerAmount: String?, val payerName: String?, val respMsg: String?, val shopName: String?,
                        val tradeActualAmount: String?, val tradeAmount: String?, val tradeCategory: String?,
                        val tradeDate: String?, val tradeFee: String?, var tradeNo: String?, var bizTradeNo: String?,
                        val tradeStatus: String?, val tradeSubject: String?, val tradeType: String?, val tradeSrc: String?,
                        val type: String?, val icon: String?, val refundType: String?, val score: String?,
                        val destName: String?, val devNo: String?, val thirdTradeNo: String?, val tradeStatusDesc: String?,
                        val refundFlag: String?, val settlePeriod: String?, val incomeSource: String?,
                        val channelRefundFlag: String?, val channelPartRefundFlag: String?, val refundAmount: String?,
                        val refundedAmount: String?, val refundTime: String?, val refundTradeNo: String?,
                        val refundRemark: String?, val tradeInfo: String?, val oriTradeAmount: String?,
                        val oriTradeDate: String?, val title: String?, val headUrl: String?, val destAccountName: String?,
                        val transferWay: String?, val origTxnAmt: String?, val feeDiscountAmount: String?,
                        var bottomType: Int, val drawFee: String?, val preToAccountDate: String?,
                        val withDrawTypeStr: String?,//提现到账的类型     微信、支付宝
                        val withDrawTypeDesc: String?,//提现文字 根据type
                        val withDrawType: String?,//提现类型
                        val withdrawRemark: String?,
                        val source: String?, val payWayTypes: MutableList<PayWayTypesResp>?,
                        val refundList: MutableList<OpenRefundResponse>?, val hkPaymentResult: String?,val feeActualAmount: String?,
                        val awardName: String?): Parcelable {

    // Writes fields strictly in constructor parameter order. Parcel writes a null string as a null
    // marker and reads it back as null, so optional string fields need no extra flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(cardNo)
        parcel.writeString(finishTime)
        parcel.writeString(month)
        parcel.writeString(oriTradeNo)
        parcel.writeString(payStatus)
        parcel.writeString(payTool)
        parcel.writeString(payeeAmount)
        parcel.writeString(payerAmount)
        parcel.writeString(payerName)
        parcel.writeString(respMsg)
        parcel.writeString(shopName)
        parcel.writeString(tradeActualAmount)
        parcel.writeString(tradeAmount)
        parcel.writeString(tradeCategory)
        parcel.writeString(tradeDate)
        parcel.writeString(tradeFee)
        parcel.writeString(tradeNo)
        parcel.writeString(bizTradeNo)
        parcel.writeString(tradeStatus)
        parcel.writeString(tradeSubject)
        parcel.writeString(tradeType)
        parcel.writeString(tradeSrc)
        parcel.writeString(type)
        parcel.writeString(icon)
        parcel.writeString(refundType)
        parcel.writeString(score)
        parcel.writeString(destName)
        parcel.writeString(devNo)
        parcel.writeString(thirdTradeNo)
        parcel.writeString(tradeStatusDesc)
        parcel.writeString(refundFlag)
        parcel.writeString(settlePeriod)
        parcel.writeString(incomeSource)
        parcel.writeString(channelRefundFlag)
        parcel.writeString(channelPartRefundFlag)
        parcel.writeString(refundAmount)
        parcel.writeString(refundedAmount)
        parcel.writeString(refundTime)
        parcel.writeString(refundTradeNo)
        parcel.writeString(refundRemark)
        parcel.writeString(tradeInfo)
        parcel.writeString(oriTradeAmount)
        parcel.writeString(oriTradeDate)
        parcel.writeString(title)
        parcel.writeString(headUrl)
        parcel.writeString(destAccountName)
        parcel.writeString(transferWay)
        parcel.writeString(origTxnAmt)
        parcel.writeString(feeDiscountAmount)
        // bottomType is the only non-string scalar and is written as an int, so createFromParcel
        // must read it with readInt at the same position, the 51st value.
        parcel.writeInt(bottomType)
        parcel.writeString(drawFee)
        parcel.writeString(preToAccountDate)
        parcel.writeString(withDrawTypeStr)
        parcel.writeString(withDrawTypeDesc)
        parcel.writeString(withDrawType)
        parcel.writeString(withdrawRemark)
        // The mutable fields tradeNo, bizTradeNo and bottomType are written with whatever values
        // they hold at the moment of writing.
        parcel.writeString(source)


        // Lists use a flag, size, elements layout. For example, two payment types write 1, then 2,
        // then both entries; an empty list writes 1, then 0; a null list writes only 0. This keeps
        // null and empty distinct after the round trip.
        payWayTypes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                // Each element writes itself inline into the same parcel, so its own field layout
                // becomes part of this record's layout and must match what its creator reads.
                it.writeToParcel(parcel, flags)
            }
        }?:let{
            // Only the single 0 flag is written for a null list, so the reader must not consume a
            // size in that case.
            parcel.writeInt(0)
        }
        // Uses the same flag, size, elements layout as payWayTypes and is written after it, so the
        // reader must decode the two lists in this order.
        refundList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, flags)
            }
        }?:let{
            parcel.writeInt(0)
        }

        // These three strings follow both lists, so the reader reaches them only after it has
        // fully consumed the list data.
        parcel.writeString(hkPaymentResult)
        parcel.writeString(feeActualAmount)
        parcel.writeString(awardName)

    }

    // Returns 0, reporting that the parcel contents hold no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so that Android's Parcelable machinery finds it as this class's creator.
    companion object CREATOR : Parcelable.Creator<BillResponse> {
        /**
         * Rebuilds the record by passing reads by position to the constructor. Kotlin evaluates
         * arguments left to right, which is what keeps the read sequence aligned with the write
         * sequence.
         */
        override fun createFromParcel(parcel: Parcel): BillResponse {
            return BillResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                parcel.readInt().let {
                    var datas : ArrayList<PayWayTypesResp>? = null
                    val isNull = it
                    // A flag of 0 means the list was null when written, so the result stays null
                    // and no size is read.
                    if (isNull!=0){
                        // The size is read only when the flag is nonzero; with a size of 0 the
                        // result is an empty list rather than null.
                        val size = parcel.readInt()
                        datas = mutableListOf<PayWayTypesResp>() as ArrayList<PayWayTypesResp>
                        repeat(size){
                            // Each element is rebuilt by the creator obtained through
                            // parcelableCreator, which must read exactly the data the element
                            // wrote in writeToParcel.
                            datas!!.add(parcelableCreator<PayWayTypesResp>().createFromParcel(parcel))
                        }
                    }
                    datas
                },
                parcel.readInt().let{
                    var datas : ArrayList<OpenRefundResponse>? = null
                    val isNull = it
                    if (isNull!=0){
                        val size = parcel.readInt()
                        datas = mutableListOf<OpenRefundResponse>() as ArrayList<OpenRefundResponse>
                        repeat(size){
                            // Refund entries are rebuilt through the type's CREATOR, consuming
                            // parcel data one element at a time in the order they were written.
                            datas!!.add(OpenRefundResponse.CREATOR.createFromParcel(parcel))
                        }
                    }
                    datas
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        /**
         * Returns an array of the requested length filled with nulls, used by Parcel when it reads
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<BillResponse?> {
            return arrayOfNulls(size)
        }
    }
}
