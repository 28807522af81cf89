/*
 * Carries an agent merchant's balance, income, status flags and service settings between Android
 * components as a Parcelable. writeToParcel writes all fifteen properties as strings in
 * declaration order, and CREATOR reads them back in that same order into the constructor.
 */
package com.talnevel.xs.core.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * 描述：代理商商家的信息
 */
@SuppressLint("ParcelCreator")
data class AgentMerChantInfo(
    val blance: String,//余额
    val totalAmount: String,//累计收入金额
    val shopName: String?,//代理商业务名
    val applyStatus: String?,//代理商状态
    val totalCount: String?,
    val payeeStatus: String?,//是否是收款方
    val isOpenDefaultAgent: String?,//是否开启默认代理商
    val isDefaultAgent: String?,//是否是默认代理商
    val servicePhone: String?,//服务热线
    val dxmUrl: String?,//H5地址
    val firstEnter: String?,//是否已进入
    val dxmSwitch: String?,//开关
    val devNo: String?,
    val day: String?,//退回天数
    val hour: String?//退回小时


) : Parcelable {
    /**
     * 0 declares no special contents such as file descriptors; only strings are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reading is positional, so adding, removing or reordering a write needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blance)
        parcel.writeString(totalAmount)
        parcel.writeString(shopName)
        parcel.writeString(applyStatus)
        parcel.writeString(totalCount)
        parcel.writeString(payeeStatus)
        parcel.writeString(isOpenDefaultAgent)
        parcel.writeString(isDefaultAgent)
        parcel.writeString(servicePhone)
        parcel.writeString(dxmUrl)
        parcel.writeString(firstEnter)
        parcel.writeString(dxmSwitch)
        parcel.writeString(devNo)
        parcel.writeString(day)
        parcel.writeString(hour)
    }

    /**
     * Named CREATOR so the class exposes the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<AgentMerChantInfo> {
        override fun createFromParcel(parcel: Parcel): AgentMerChantInfo {
            // The nth readString fills the nth constructor parameter, matching the write order
            // above.
            return AgentMerChantInfo(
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
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<AgentMerChantInfo?> {
            return arrayOfNulls(size)
        }


    }
}
