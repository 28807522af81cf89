/*
 * Loads a user's bank card lists from a RepoRepository instance that this view model creates and
 * owns. Each method runs its request through apiCall, passes the showDialogStatus flag on to it,
 * and hands the result to the caller's onSuccess callback.
 */
package com.talnevel.xs.core.ui.account

import com.talnevel.xs.core.bean.BalanceBankCardInfoResponse
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.bean.PageRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import androidx.lifecycle.MutableLiveData

class BalanceAccountViewModel: BaseViewModel(){

    private val repoRepository = RepoRepository()

    /**
     * This starts as false in init. Neither loader method reads or changes it.
     */
    var hasCommonCard = MutableLiveData<Boolean>()

    init {
        hasCommonCard.value = false
    }

    fun getBankList(
        onSuccess: ((List<BankCardInfoResponse>) -> Unit),
        showDialogStatus: Boolean){
        apiCall(showDialogStatus, call = {
            repoRepository.getAccountBankCardList()
        }, onSuccess = { onSuccess(it) })
    }

    fun getNewBankList(
        pageIndex: Int,
        onSuccess: ((BalanceBankCardInfoResponse) -> Unit),
        showDialogStatus: Boolean){
        // The page size is fixed at 1000, so only pageIndex changes from one call to the next.
        apiCall(showDialogStatus, call = {
            repoRepository.getNewAccountBankCardList(PageRequest(pageIndex, 1000))
        }, onSuccess = { onSuccess(it) })
    }
}
