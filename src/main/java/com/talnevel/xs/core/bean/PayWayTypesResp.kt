/*
 * Parcelable pair of a payment-way type and its description, with the marshalling code generated
 * by Parcelize.
 */
package com.talnevel.xs.core.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayWayTypesResp(
        val payWayType: String?,
        val payWayTypeDesc: String?
) : Parcelable
