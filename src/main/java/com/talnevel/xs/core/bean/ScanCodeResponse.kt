/*
 * Holds the payee and trade details of a scanned code and lets them pass between Android
 * components as a Parcelable. writeToParcel writes all seventeen fields in declaration order, and
 * the Parcel constructor reads them back in that same order, so the two lists must always change
 * together. CREATOR is what the platform calls to rebuild instances from a Parcel.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable

data class ScanCodeResponse(
    var tradeType: String?,
    var payeeUserImg: String?,
    var payeeName: String?,
    var payeeNickName: String?,
    var payeeUserId: String?,
    var codeDesc: String?,
    var tradeAmount: String?,
    var tradeInfo: String?,
    var qrcodeData: String?,
    var bizTradeNo: String? = null,
    var tradeSrc: String? = null,
    var packageName: String? = null,
    var orderId: String? = null,//订单号
    var tradeNo: String? = null,//车牌，摊位号
    var tradeCategory: String? = null,//订单类型：车牌缴费，商品零售
    var redpacket: Boolean? = false,//红包 true 无红包 false 有红包
    var devNo: String? = null
) : Parcelable {
    /**
     * A Parcel carries no field names, so values are matched by position only; inserting or
     * reordering one read shifts every later field.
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
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(tradeType)
            writeString(payeeUserImg)
            writeString(payeeName)
            writeString(payeeNickName)
            writeString(payeeUserId)
            writeString(codeDesc)
            writeString(tradeAmount)
            writeString(tradeInfo)
            writeString(qrcodeData)
            writeString(bizTradeNo)
            writeString(tradeSrc)
            writeString(packageName)
            writeString(orderId)
            writeString(tradeNo)
            writeString(tradeCategory)
            // redpacket is nullable, so it goes through writeValue rather than a typed boolean
            // write, which keeps null distinct from false; the constructor reads it back with
            // readValue and a cast.
            writeValue(redpacket)
            writeString(devNo)
        }
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanCodeResponse> = object : Parcelable.Creator<ScanCodeResponse> {
            override fun createFromParcel(source: Parcel): ScanCodeResponse {
                return ScanCodeResponse(source)
            }

            override fun newArray(size: Int): Array<ScanCodeResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
