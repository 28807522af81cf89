/*
 * Holds the state of a form for editing a bank card as LiveData fields. It also sends change and
 * edit requests through a RepoRepository instance that it owns. updateViewModelCardInfo fills the
 * card fields from a picture recognition result. changeCommitStatus checks that the required
 * fields are filled. commitAccountInfo then builds an EditPersonRequest from the current field
 * values and submits it. changeCardCheck sends a request body that the caller has already built,
 * without any field check.
 */
package com.talnevel.xs.core.ui.account

import com.talnevel.utilslib.widget.selAddress.model.Address
import com.talnevel.xs.core.bean.ChangeBankCardInfoRequest
import com.talnevel.xs.core.bean.EditPersonRequest
import com.talnevel.xs.core.bean.EditPersonResponse
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.RecognizePicResponse
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import androidx.lifecycle.MutableLiveData

class PersonAccountEditViewModel : BaseViewModel() {

    val cardId = MutableLiveData<String>()
    val bankAccountType = MutableLiveData<String>()
    val bankAccountCompany = MutableLiveData<String>()
    val bankCode = MutableLiveData<String>()
    val bankAccount = MutableLiveData<String>()
    val parentBankNo = MutableLiveData<String>()
    val bankName = MutableLiveData<String>()
    val bankNo = MutableLiveData<String>()
    val cardUrl = MutableLiveData<String>()
    val cardType = MutableLiveData<String>()
    val cardNo = MutableLiveData<String>()
    val mobile = MutableLiveData<String>()
    val bankBranchName = MutableLiveData<String>()
    var bankBranchNo = MutableLiveData<String>()
    var shopBankPicUrl = MutableLiveData<String>()
    var preBankProvince = MutableLiveData<String>()
    var preBankCity = MutableLiveData<String>()
    var realName = MutableLiveData<String>()
    var idNo = MutableLiveData<String>()
    // 获取收款地址信息
    val province = MutableLiveData<Address>()
    val city = MutableLiveData<Address>()
    val county = MutableLiveData<Address>()
    private val repoRepository = RepoRepository()
    init {
        // "BU" is the starting account type. commitAccountInfo sends this value unless the caller
        // overwrites it first.
        bankAccountType.value = "BU"
    }

    /**
     * This forwards the body unchanged and reports the outcome through onSuccess or onError.
     * Unlike commitAccountInfo, it does no field check first.
     */
    fun changeCardCheck(
        showProgress: Boolean = true,
        body: ChangeBankCardInfoRequest,
        onSuccess: (String) -> Unit,
        onError: (ErrorMessage) -> Unit) {
        apiCall(showProgress, call = {
            repoRepository.changeBankCard(body)
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }

    /**
     * Returns true only when all seven fields are non-null and non-empty. For example, if
     * preBankCity is "" the result is false, even when every other field is filled. cardId,
     * bankCode, bankNo and parentBankNo are not checked.
     */
    fun changeCommitStatus() = !cardNo.value.isNullOrEmpty() && !bankName.value.isNullOrEmpty() && !mobile.value.isNullOrEmpty()
            && !cardUrl.value.isNullOrEmpty() && !preBankProvince.value.isNullOrEmpty() && !preBankCity.value.isNullOrEmpty()
            && !bankBranchName.value.isNullOrEmpty()

    fun commitAccountInfo(onSuccess: (EditPersonResponse) -> Unit,
                          onError: (ErrorMessage) -> Unit) {
        // If the check fails, no request is sent and neither onSuccess nor onError is called.
        if (changeCommitStatus()) {
            // The two leading false arguments take the place of the progress flag that
            // changeCardCheck passes to apiCall.
            apiCall(false, false, call = {
                val request = EditPersonRequest().apply {
                    id = cardId.value
                    // The label this@PersonAccountEditViewModel is needed here. Inside apply, the
                    // bare name refers to the request's own property of the same name, so without
                    // the label the value would be assigned to itself.
                    bankAccountType = this@PersonAccountEditViewModel.bankAccountType.value
                    cardUrl = this@PersonAccountEditViewModel.cardUrl.value
                    cardType = this@PersonAccountEditViewModel.cardType.value
                    cardNo = this@PersonAccountEditViewModel.cardNo.value
                    bankCode = this@PersonAccountEditViewModel.bankCode.value
                    bankName = this@PersonAccountEditViewModel.bankName.value
                    bankNo = this@PersonAccountEditViewModel.bankNo.value
                    mobile = this@PersonAccountEditViewModel.mobile.value
                    parentBankNo = this@PersonAccountEditViewModel.parentBankNo.value
                }
                repoRepository.editPersonCard(request)
            }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
        }
    }

    /**
     * A null response sets all six fields to null. This clears cardNo and bankName, so
     * changeCommitStatus returns false until the user fills them again.
     */
    fun updateViewModelCardInfo(response: RecognizePicResponse?){
        cardNo.value = response?.cardNo
        bankName.value = response?.bankName
        bankCode.value = response?.bankCode
        bankNo.value = response?.bankNo
        parentBankNo.value = response?.parentBankNo
        cardType.value = response?.cardType
    }
}
