/*
 * Holds the state of the address edit screen and wraps the repository's add, list, delete and
 * update calls for saved user addresses. Add and update check the form in a fixed order and stop
 * at the first problem with a toast, so only one message shows at a time. Each request runs
 * through apiCall and calls the caller's lambda only on success.
 */
package com.talnevel.xs.core.widget.address

import com.talnevel.utilslib.widget.selAddress.model.Address
import com.talnevel.xs.core.bean.UserAddressBean
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.showToast

import androidx.lifecycle.MutableLiveData

class AddressViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()

    val addressList = MutableLiveData<List<UserAddressBean>>()
    //省
    val province = MutableLiveData<Address>()
    val city = MutableLiveData<Address>()
    val county = MutableLiveData<Address>()
    //镇
    val town = MutableLiveData<Address>()
    /** 地址简称 */
    val addressLabel = MutableLiveData<String>()
    val sort = MutableLiveData<Int>()
    val id = MutableLiveData<String>()

    /**
     * 增加新增地址
     */
    fun addAddress(data: UserAddressBean, onSuccess: () -> Unit) {
        if (data.consignee.isNullOrBlank()) {
            showToast("请填写收货人姓名")
            return
        }
        if (data.mobile.isNullOrBlank()) {
            showToast("请填写收货人手机号")
            return
        }
        // Only a minimum length of 11 is checked. The !! holds because the blank check above has
        // already returned for null.
        if (data.mobile!!.length < 11) {
            showToast("请填写正确的手机号")
            return
        }
        // Adding checks the province, city and county LiveData here, while updating checks the
        // bean's own fields. Town is optional in both.
        if (province.value == null || city.value == null || county.value == null) {
            showToast("请选择地区")
            return
        }
        if (data.address.isNullOrBlank()) {
            showToast("请填写街道门牌信息")
            return
        }
        apiCall(call = {
            repoRepository.addAddress(data)
        }, onSuccess = {
            onSuccess.invoke()
        })
    }

    /**
     * 获取地址
     */
    fun getAddress(onSuccess: (result: List<UserAddressBean>) -> Unit) {
        // Passes the repository's list straight to the caller, and nothing is stored in
        // addressList here.
        apiCall(call = {
            repoRepository.getUserAddress()
        }, onSuccess = {
            onSuccess.invoke(it)
        })
    }

    /**
     * 删除地址
     */
    fun removeAddress(id: String, onSuccess: () -> Unit) {
        apiCall(call = {
            repoRepository.removeAddress(id)
        }, onSuccess = {
            onSuccess.invoke()
        })
    }

    /**
     * 修改地址
     */
    fun updateAddress(data: UserAddressBean, onSuccess: () -> Unit) {
        if (data.consignee.isNullOrBlank()) {
            showToast("请填写收货人姓名")
            return
        }
        if (data.mobile.isNullOrBlank()) {
            showToast("请填写收货人手机号")
            return
        }
        if (data.mobile!!.length < 11) {
            showToast("请填写正确的手机号")
            return
        }
        // Unlike addAddress, region presence is read from the bean, so an edited address must
        // carry its existing province, city and county strings.
        if (data.province.isNullOrBlank() || data.city.isNullOrBlank() || data.county.isNullOrBlank()) {
            showToast("请选择地区")
            return
        }
        if (data.address.isNullOrBlank()) {
            showToast("请填写街道门牌信息")
            return
        }
        apiCall(call = {
            repoRepository.updateAddress(data)
        }, onSuccess = {
            onSuccess.invoke()
        })
    }


    companion object {
        const val CODE_ADD_ADDRESS = 101//新增或修改地址
        const val KEY_DATA = "data"
    }
}
