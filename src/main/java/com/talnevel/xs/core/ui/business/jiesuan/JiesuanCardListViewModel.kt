/*
 * Fetches the bank card list for both selection screens. getBankList runs
 * RepoRepository.getBankCardList with a BankCardInfoRequest built from "B" inside apiCall. It then
 * passes the result, which may be null, to the caller's callback.
 */
package com.talnevel.xs.core.ui.business.jiesuan

import com.talnevel.xs.core.bean.BankCardInfoRequest
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

class JiesuanCardListViewModel : BaseViewModel() {
    private val repoRepository = RepoRepository()

    fun getBankList(onSuccess: (List<BankCardInfoResponse>?) -> Unit, showLoading: Boolean) {
        apiCall<List<BankCardInfoResponse>>(showLoading, call = {
            repoRepository.getBankCardList(BankCardInfoRequest("B"))
        }, onSuccess = {
            onSuccess(it)
        })
    }
}
