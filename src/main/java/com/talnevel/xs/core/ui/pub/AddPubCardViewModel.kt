/*
 * Holds the form state for binding a settlement bank card as LiveData fields in three groups:
 * bank* fields for looking up an account number, pub* fields for the bind form, and pre* fields
 * for changing the card. Construction seeds defaults and then clears the pub* and pre* groups
 * through initSettlementData. Network methods go through apiCall to one RepoRepository.
 * fetchMainBank and getCardInfo write their results into LiveData, while the other calls hand
 * results to caller callbacks. btnEnableNotify and changeCommitStatus read the current field
 * values only when called, so callers must call them again after fields change.
 */
package com.talnevel.xs.core.ui.pub

import androidx.lifecycle.MutableLiveData
import com.talnevel.utilslib.widget.selAddress.model.Address
import com.talnevel.xs.core.bean.AddBankPubRequest
import com.talnevel.xs.core.bean.BankPubCardInfoResponse
import com.talnevel.xs.core.bean.BranchBankRequest
import com.talnevel.xs.core.bean.BranchBankResponse
import com.talnevel.xs.core.bean.CardNoBean
import com.talnevel.xs.core.bean.CardSigningBean
import com.talnevel.xs.core.bean.ChangeBankCardInfoRequest
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.FetchMainBankRequest
import com.talnevel.xs.core.bean.PubCradAddResponse
import com.talnevel.xs.core.bean.RecognizePicResponse
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.isNotBlanks

/**
 * 对公绑卡ModelView
 */
class AddPubCardViewModel : BaseViewModel() {

    /**
     * One repository instance per ViewModel, shared by every network method below.
     */
    private val repoRepository = RepoRepository()
    var cardId = MutableLiveData<String>()                  //卡号
    var bankAccountCompany = MutableLiveData<String>()      //结算户名
    var bankAccount = MutableLiveData<String>()             //结算卡号
    var bankName = MutableLiveData<String>()                //银行名字
    var bankCode = MutableLiveData<String>()                //银行代码
    var bankNo = MutableLiveData<String>()                  //总行识别号
    var shopHeaderPicUrl = MutableLiveData<String>()        //门店门头照片、
    var shopBankPicUrl = MutableLiveData<String>()          //门店银行卡/存折/开户许可证
    val btnEnable = MutableLiveData<Boolean>()              //提交按钮是否启用
    val parentBankNo = MutableLiveData<String>()             //支行机构号
    val checkFailReason = MutableLiveData<String>()         //拒绝原因
    var bankAccountType = MutableLiveData<String>()         //账户类型1(BC:对私;CC:对公;DC:对法人)
    val pubCardNo = MutableLiveData<String>()               //绑定卡号
    val pubBankName = MutableLiveData<String>()             //绑定银行名字
    val pubBankCode = MutableLiveData<String>()             //绑定银行代码
    val pubBankNo = MutableLiveData<String>()               //绑定总行识别号
    val pubParentBankNo = MutableLiveData<String>()         //绑定支行机构号
    var bankBranchNo = MutableLiveData<String>()            //支行行号
    var bankBranchName = MutableLiveData<String>()          //支行名称
    var pubCardUrl = MutableLiveData<String>()              //绑卡照片
    var accountName = MutableLiveData<String>()             //用户姓名
    var pubBankProvince = MutableLiveData<String>()         //绑定银行信息省
    var pubBankCity = MutableLiveData<String>()             //绑定银行信息市
    val preCardNo = MutableLiveData<String>()               //绑定卡号
    val mobile = MutableLiveData<String>()                  //手机号
    val preBankName = MutableLiveData<String>()             //绑定银行名字
    val preBankCode = MutableLiveData<String>()             //绑定银行代码
    val preBankNo = MutableLiveData<String>()               //绑定总行识别号
    val preParentBankNo = MutableLiveData<String>()         //绑定支行机构号
    var preCardUrl = MutableLiveData<String>()              //绑卡照片
    var realName = MutableLiveData<String>()                //用户姓名
    var idNo = MutableLiveData<String>()                    //身份证号码
    var preBankProvince = MutableLiveData<String>()         //绑定银行信息省
    var preBankCity = MutableLiveData<String>()             //绑定银行信息市
    /**
     * Filled only from a recognition result in updateViewModelCardInfo and reset to "" by
     * initSettlementData.
     */
    val cardType = MutableLiveData<String>()                //卡片类型银行分目录类型，1卡基对私，2卡基对公,使用结算卡号 对私是1 对公是2
    val province: MutableLiveData<Address> = MutableLiveData()//省级选择器类型
    val city: MutableLiveData<Address> = MutableLiveData()    //市级选择器类型
    val county: MutableLiveData<Address> = MutableLiveData()  //区级选择器类型

    /**
     * The bank* lookup fields are seeded here because initSettlementData never touches them.
     * btnEnable stays false until btnEnableNotify runs. bankBranchNo and bankBranchName are also
     * cleared again inside initSettlementData.
     */
    init {
        bankAccountType.value = "BC"
        bankAccountCompany.value = ""
        bankAccount.value = ""
        bankName.value = ""
        bankCode.value = ""
        bankBranchNo.value = ""
        bankBranchName.value = ""
        parentBankNo.value = ""
        btnEnable.value = false
        initSettlementData()
    }

    /**
     * 添加对公绑卡信息
     */
    fun addBankPubCard(body: BankPubCardInfoResponse, onSuccess: (PubCradAddResponse) -> Unit, onError: (ErrorMessage) -> Unit) {
        // Passes the caller's callbacks straight through and updates no LiveData.
        apiCall(call = {
            repoRepository.addBankPubCard(body)
        }, onError = onError,
                onSuccess = onSuccess)
    }

    /**
     * 按钮根据字段变化
     */
    fun btnEnableNotify() {
        // Not reactive: the UI must call this after editing any of these seven fields. Only
        // bankBranchName counts here. bankBranchNo does not gate the button.
        btnEnable.value = isNotBlanks(accountName.value, pubCardNo.value, pubBankName.value, bankBranchName.value, pubCardUrl.value,
                pubBankProvince.value, pubBankCity.value)
    }

    /**
     * 更换银行卡校验
     */
    fun changeCardCheck(showDialog: Boolean = true, body: ChangeBankCardInfoRequest, onSuccess: (String) -> Unit, onError: (ErrorMessage) -> Unit) {
        // showDialog is forwarded as showLoading and defaults to true.
        apiCall(call = { repoRepository.changeBankCard(body) }, onError = onError,
                onSuccess = onSuccess, showLoading = showDialog)
    }

    /**
     * 更换结算卡所需信息是否已填写完整
     */
    fun changeCommitStatus(): Boolean {
        // Uses isNullOrEmpty, so null (which updateViewModelCardInfo can store) counts as missing,
        // while a whitespace-only value such as " " counts as filled. preBankCode, preBankNo,
        // preParentBankNo, realName and idNo are not required.
        return !preCardNo.value.isNullOrEmpty() && !preBankName.value.isNullOrEmpty() && !mobile.value.isNullOrEmpty()
                && !preCardUrl.value.isNullOrEmpty() && !preBankProvince.value.isNullOrEmpty() && !preBankCity.value.isNullOrEmpty()
    }

    /**
     * 对公校验（结算卡预校验）
     */
    fun commonCardCheck(showDialog: Boolean = true, body: AddBankPubRequest, onSuccess: (CardSigningBean) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(call = { repoRepository.commonCardCheck(body) }, onError = onError,
                onSuccess = onSuccess, showLoading = showDialog)
    }

    /**
     * 获取总支行信息
     */
    fun fetchMainBank() {
        // The request is built from bankAccount's value at call time. Null response fields become
        // "" so observers never see null here. bankCode is not written.
        apiCall(call = {
            repoRepository.fetchMainBank(FetchMainBankRequest(bankAccount.value))
        }
                , onSuccess = { data ->
            parentBankNo.value = data?.parentBankNo ?: ""
            bankName.value = data?.bankName ?: ""
            bankNo.value = data?.bankNo ?: ""
        })
    }

    /**
     * 获取支行信息
     */
    fun getBranchBank(body: BranchBankRequest, onSuccess: (BranchBankResponse) -> Unit) {
        // A null response is dropped and the caller's callback is never invoked.
        apiCall(call = { repoRepository.queryBranchBank(body) }
                , onSuccess = { if (it != null) onSuccess(it) })
    }

    /**
     * 根据卡号获取卡信息
     */
    fun getCardInfo() {
        // Writes the same three fields as fetchMainBank, so if both are in flight, whichever
        // finishes last decides the values.
        apiCall(call = { repoRepository.getCardInfo(CardNoBean(bankAccount.value)) },
                onSuccess = { data ->
                    parentBankNo.value = data?.parentBankNo ?: ""
                    bankName.value = data?.bankName ?: ""
                    bankNo.value = data?.bankNo ?: ""
                })
    }

    /**
     * 初始化结算数据
     */
    fun initSettlementData() {
        // Clears only the pub* and pre* groups, plus mobile, realName, idNo and cardType. The
        // bank* lookup fields and the province, city and county selections keep their values.
        // bankBranchNo is assigned twice.
        pubCardNo.value = ""
        pubBankName.value = ""
        pubBankCode.value = ""
        pubBankNo.value = ""
        pubParentBankNo.value = ""
        bankBranchNo.value = ""
        bankBranchName.value = ""
        pubCardUrl.value = ""
        accountName.value = ""
        pubBankProvince.value = ""
        pubBankCity.value = ""
        bankBranchNo.value = ""
        preCardNo.value = ""
        mobile.value = ""
        preBankName.value = ""
        preBankCode.value = ""
        preBankNo.value = ""
        preParentBankNo.value = ""
        preCardUrl.value = ""
        realName.value = ""
        idNo.value = ""
        preBankProvince.value = ""
        preBankCity.value = ""
        cardType.value = ""
    }

    /**
     * 用识别结果更新结算卡信息
     */
    fun updateViewModelCardInfo(it: RecognizePicResponse?) {
        // Unlike the lookup methods, this stores null directly when the response or one of its
        // fields is null. For example, a null response makes changeCommitStatus return false.
        // mobile, realName, idNo and the province and city fields are left unchanged.
        preCardNo.value = it?.cardNo
        preBankName.value = it?.bankName
        preBankCode.value = it?.bankCode
        preBankNo.value = it?.bankNo
        preParentBankNo.value = it?.parentBankNo
        cardType.value = it?.cardType
        preCardUrl.value = it?.cardUrl
    }

    /**
     * 查询银行信息tmp
     * 所有的银行
     */
    fun queryBankInfoTmpAll(body: BranchBankRequest, onSuccess: (BranchBankResponse) -> Unit) {
        // A null result is dropped here, as in getBranchBank. The two leading false arguments are
        // positional parameters of apiCall.
        apiCall(false, false, call = { repoRepository.queryBankInfoTmpAll(body) }
                , onSuccess = { if (it != null) onSuccess(it) })
    }

    /**
     * 查询支行信息
     * 所有的支行
     */
    fun queryBranchBankInfoAll(body: BranchBankRequest, onSuccess: (BranchBankResponse) -> Unit) {
        // Same call shape as queryBankInfoTmpAll, but it asks the repository for all branches.
        // Null results are dropped in the same way.
        apiCall(false, false, call = { repoRepository.queryBranchBankInfoAll(body) }
                , onSuccess = { if (it != null) onSuccess(it) })
    }
}
