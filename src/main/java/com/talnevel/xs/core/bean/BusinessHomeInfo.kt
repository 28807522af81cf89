/*
 * Carries the merchant home screen values as a Parcelable so they can be passed through an Android
 * Parcel. writeToParcel writes the nineteen properties as strings in constructor order, and
 * CREATOR's createFromParcel reads them back in that same order. The two sequences must stay
 * aligned: adding, removing or reordering a property means changing both, or every later value
 * lands in the wrong field.
 */
package com.talnevel.xs.core.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * 商家主页面信息
 */
@SuppressLint("ParcelCreator")
data class BusinessHomeInfo(
    /**
     *  钱包金额
     */
    val blance: String,
    /**
     * 佣金总额
     */
    val totalAmount: String,
    val shopName: String?,
    /**
     * 申请状态
     */
    val applyStatus: String?,
    val totalCount: String?,
    val payeeStatus: String?,
    val isOpenDefaultAgent: String?,
    /**
     * 是否有默认签约
     */
    val isDefaultAgent: String?,
    /**
     * 服务热线
     */
    val servicePhone: String?,
    /**
     * 收款码
     */
    val dxmUrl: String?,
    /**
     * 是否首次进入
     */
    val firstEnter: String?,
    /**
     * 代下码开关
     */
    val dxmSwitch: String?,
    /**
     * 代下码设备号
     */
    val devNo: String?,
    /**
     * 代下码有效期
     */
    val dxmValidDays: String?,
    /**
     * 代下码使用情况
     */
    val dxmUsingStatus: String?,
    /**
     * 是否绑定代下码
     */
    val isBindDev: String?,
    /**
     * 兑付剩余时间--天
     */
    val day: String?,
    /**
     * 兑付时间剩余时间--小时
     */
    val hour: String?,
    /**
     * 商家小程序提现开关
     */
    val mallAppStatus: String?
):Parcelable {
    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored. writeString is used for every field and also accepts null for the nullable
     * ones.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // blance and totalAmount are the only non-null properties, so createFromParcel reads these
        // first two slots with !!.
        out.writeString(blance)
        out.writeString(totalAmount)
        out.writeString(shopName)
        out.writeString(applyStatus)
        out.writeString(totalCount)
        out.writeString(payeeStatus)
        out.writeString(isOpenDefaultAgent)
        out.writeString(isDefaultAgent)
        out.writeString(servicePhone)
        out.writeString(dxmUrl)
        out.writeString(firstEnter)
        out.writeString(dxmSwitch)
        out.writeString(devNo)
        out.writeString(dxmValidDays)
        out.writeString(dxmUsingStatus)
        out.writeString(isBindDev)
        out.writeString(day)
        out.writeString(hour)
        out.writeString(mallAppStatus)

    }

    /**
     * Lint's ParcelCreator check is suppressed above, but this companion still supplies the
     * CREATOR that the Parcelable contract needs.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessHomeInfo> =
            object : Parcelable.Creator<BusinessHomeInfo> {
                override fun createFromParcel(parcel: Parcel): BusinessHomeInfo {
                    // The arguments are positional: the nth readString() fills the nth constructor
                    // parameter, matching the nth writeString in writeToParcel.
                    return BusinessHomeInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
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
                    )
                }

                // Returns an array of nulls of the requested size.
                override fun newArray(size: Int): Array<BusinessHomeInfo?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
