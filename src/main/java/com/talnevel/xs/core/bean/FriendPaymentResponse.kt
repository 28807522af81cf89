/*
 * Holds a payment record of thirteen nullable text fields and lets it pass between Android
 * components as a Parcelable. writeToParcel writes each field as a string, the Parcel constructor
 * reads them back in the same order, and CREATOR is what the framework calls to rebuild one
 * instance or create an empty array.
 */
package com.talnevel.xs.core.bean

import android.os.Parcel
import android.os.Parcelable

data class FriendPaymentResponse(
        var payStatus: String?,
        var tradeType: String?,
        val payeeUserImg: String?,
        val payeeName: String?,
        val payeeNickName: String?,
        val payeeUserId: String?,
        val codeDesc: String?,
        val tradeAmount: String?,
        val tradeInfo: String?,
        var qrcodeData: String?,
        var bizTradeNo: String? = null,
        var tradeSrc: String? = null,
        var tradeNo: String? = null) : Parcelable {
  /**
   * Parcel values carry no names, so these reads must match the order of writeToParcel exactly.
   * Adding or moving a field in one place but not the other shifts values into the wrong
   * properties.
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
    writeString(payStatus)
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
    writeString(tradeNo)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FriendPaymentResponse> = object : Parcelable.Creator<FriendPaymentResponse> {
      override fun createFromParcel(source: Parcel): FriendPaymentResponse = FriendPaymentResponse(source)
      override fun newArray(size: Int): Array<FriendPaymentResponse?> = arrayOfNulls(size)
    }
  }
}
