/*
 * Supplies child regions for an address picker. It asks the repository for the entries under a
 * parent code and turns them into Address objects for the picker's callback. Requests run through
 * apiCall with no loading indicator. Failures show a toast and do not reach the callback.
 */
package com.talnevel.xs.core.widget.address

import com.talnevel.utilslib.widget.selAddress.model.Address
import com.talnevel.utilslib.widget.selAddress.model.IAddressCallback
import com.talnevel.utilslib.widget.selAddress.model.IAddressModel
import com.talnevel.xs.core.bean.ProvinceBean
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.showToast

class AddressSelectModel : IAddressModel {


    private val repoRepository = RepoRepository()

    override fun getAddress(type: Int, address: Address?, callback: IAddressCallback?) {
        // A missing or empty parent code fails at once through onError, so no request is sent. The
        // type argument is not used.
        if (address?.code.isNullOrEmpty()) {
            callback?.onError(Exception("parentCode must be not null!"))
        } else {
            apiCall(showLoading = false, call = {
                repoRepository.getProvinceInfo(ProvinceBean(null, null, null, null, address?.code))
            }, onError = {
                showToast(it?.content)
            }, onSuccess = {
                if (it.isNullOrEmpty()) {
                    callback?.onAddressResp(arrayListOf())
                } else {
                    val result = arrayListOf<Address>()
                    // Only code and name are copied into each Address.
                    it.forEach { address ->
                        val data = Address(address.code, address.name)
                        result.add(data)
                    }
                    callback?.onAddressResp(result)
                }
            })
        }
    }
}
