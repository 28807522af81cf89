/*
 * Sends a changed business address to the backend. changeBusinessAddr packs the address parts and
 * coordinates into a ChangeBusinessAddrRequest, runs the repository call through apiCall and calls
 * the caller's callback from apiCall's success hook.
 */
package com.talnevel.xs.core.ui.map.tencent

import com.talnevel.xs.core.bean.ChangeBusinessAddrRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

/**
 * 修改经营地址
 */
class FixedAddressViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()

    fun changeBusinessAddr(
        detailedAddr: String?,
        province: String?,
        city: String?,
        district: String?,
        latitude: Double,
        longitude: Double,
        onSuccess: () -> Unit
    ) {
        // Province, city and district may be null when the lookup result lacks them; they are
        // passed on unchanged.
        apiCall(call = {
            repoRepository.changeBusinessAddr(
                ChangeBusinessAddrRequest(
                    detailedAddr, province, city, district, latitude, longitude
                )
            )
        }, onSuccess = { onSuccess() })
    }
}
