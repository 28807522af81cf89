package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable

data class OpenRefundResponse(
	val refundNo: String?,//	退款编号
	val refundStatus: String?,//	退款状态
	val thirdRefundNo: String?,//	第三方退款单号
	val tradeNo: String?,//	交易编号
	val finishTime:String?,//	退款完成时间	format: yyyyMMddHHmmss
	val refundTime: String?,//	退款申请时间	format: yyyyMMddHHmmss
	val refundAmount: String?,//	退款金额
	val refundRemark: String?,//	退款原因
	val tradeType: String?,//	交易类型(10:消费/20:退款/30:充值)
	val oriTradeDate: String? = null//	原交易日期
):Parcelable{
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Fields are written in constructor order, and createFromParcel reads them back in that same
	 * order; adding or reordering a field means changing both places together.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(refundNo)
		dest.writeString(refundStatus)
		dest.writeString(thirdRefundNo)
		dest.writeString(tradeNo)
		dest.writeString(finishTime)
		dest.writeString(refundTime)
		dest.writeString(refundAmount)
		dest.writeString(refundRemark)
		dest.writeString(tradeType)
		dest.writeString(oriTradeDate)
	}

	companion object{
		@JvmField val CREATOR = object : Parcelable.Creator<OpenRefundResponse> {
			// Each readString call fills the next constructor parameter, so the ten reads must
			// match the ten writes one for one.
			override fun createFromParcel(source: Parcel): OpenRefundResponse {
				return OpenRefundResponse(
						source.readString(),source.readString(),source.readString(),source.readString(),
						source.readString(),source.readString(),source.readString(),
						source.readString(),source.readString(),source.readString()
				)
			}

			override fun newArray(size: Int): Array<OpenRefundResponse?> {
				return arrayOfNulls(size)
			}
		}
	}
}
