/*
 * Holds the merchant certification form as LiveData fields and connects it to RepoRepository calls
 * that load, validate and submit merchant data. getMerchantInfo copies a MerchantInfoResponse into
 * the fields, and checkData1 validates the first page from them. Submit methods such as
 * uploadInfo, uploadInfoV2, companyPre and applySmallV disable the given button while the request
 * runs and re-enable it when it ends. getAcc downloads the industry (MCC) catalogue once, caches
 * it in mccInfo and mccMaps, and flattens it into three parallel name lists for a cascading
 * picker; getMccCode and getMccName only find matches after that load. Most other methods pass a
 * non-null result to the caller's callback without changing any state.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button

import androidx.lifecycle.MutableLiveData
import com.talnevel.camera.CameraResult
import com.talnevel.utilslib.widget.selAddress.model.Address
import com.talnevel.xs.core.bean.BusinessSmallVBean
import com.talnevel.xs.core.bean.BusinessSmallVRequest
import com.talnevel.xs.core.bean.ContractResponseItemBean
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.IdentityBean
import com.talnevel.xs.core.bean.IntegralCashBackListBean
import com.talnevel.xs.core.bean.IntegralCashBackSwitchRequest
import com.talnevel.xs.core.bean.LocationBean
import com.talnevel.xs.core.bean.MCCInfo
import com.talnevel.xs.core.bean.MerApplyStatus
import com.talnevel.xs.core.bean.MerPayStatusList
import com.talnevel.xs.core.bean.MerchantAgentBean
import com.talnevel.xs.core.bean.MerchantAgentRequest
import com.talnevel.xs.core.bean.MerchantApplyStatusBean
import com.talnevel.xs.core.bean.MerchantInfoRequest
import com.talnevel.xs.core.bean.MerchantInfoResponse
import com.talnevel.xs.core.bean.MerchantInfoSmallRequest
import com.talnevel.xs.core.bean.MerchantInfoStatusResponse
import com.talnevel.xs.core.bean.PicCheckBean
import com.talnevel.xs.core.bean.ShopRate
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.net.pic.PGService
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.VerifyUtils
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.isBlank
import com.talnevel.xs.core.utils.ext.showToast

/**
 * Every LiveData field here is created without an initial value, so it reads as null until
 * getMerchantInfo or the UI sets it; code that reads these fields must handle null.
 */
class BusinessCertificationViewModel : BaseViewModel() {

    /**
     * Single repository instance behind every network call in this class; each call is wrapped in
     * the apiCall extension.
     */
    private val repoRepository = RepoRepository()
    private val mPgService = PGService.getInstance()

    /**
     * spotCheckStatus and spotCheckRemark are filled only by getMerchantInfo.
     */
    val spotCheckStatus = MutableLiveData<String>()
    val spotCheckRemark = MutableLiveData<String>()
    /**
     * Mirrors applyStatus; getMerchantInfo also writes the same value to AppConfig.shopStatus,
     * which is shared outside this ViewModel.
     */
    val shopStatus = MutableLiveData<String>()
    val shopName = MutableLiveData<String>()
    val shopLicenseName = MutableLiveData<String>()
    val shopCreditNo = MutableLiveData<String>()
    val shopLicensePerson = MutableLiveData<String>()
    /**
     * shopType holds the MCC code (set from mccCode) and shopTypeName holds its display name;
     * checkData1 tests only shopType.
     */
    val shopType = MutableLiveData<String>()
    val shopTypeName = MutableLiveData<String>()
    /**
     * Display string joined from the province, city and region names in getMerchantInfo, with a
     * missing name counted as empty; names P, null and R give PR.
     */
    val shopLocation = MutableLiveData<String>()
    val shopAddress = MutableLiveData<String>()
    val shopRegisterTime = MutableLiveData<String>()
    val shopExpiredTime = MutableLiveData<String>()
    val shopEmail = MutableLiveData<String>()
    val shopFailReason = MutableLiveData<String>()
    val newShopType = MutableLiveData<String>()
    val shopMccCode = MutableLiveData<String>()
    val shopMccName = MutableLiveData<String>()
    /**
     * Business-region selections; checkData1 requires only province, and getMerchantInfo sets each
     * one only when its code is present.
     */
    val province = MutableLiveData<Address>()
    val city = MutableLiveData<Address>()
    val county = MutableLiveData<Address>()
    val town = MutableLiveData<Address>()
    /**
     * Carries the business licence picture URL, taken from busLicPicUrl.
     */
    val imageUrl = MutableLiveData<String>()
    val shopHeaderPicUrl = MutableLiveData<String>()
    val cashierDeskPicUrl = MutableLiveData<String>()
    val handheldIDCardPicUrl = MutableLiveData<String>()
    val businessPremisesPicUrl1 = MutableLiveData<String>()
    val businessPremisesPicUrl2 = MutableLiveData<String>()
    /**
     * Flat MCC catalogue from the server, replaced on each successful getAcc fetch and searched by
     * getMccName and getMccCode.
     */
    val mccInfo = ArrayList<MCCInfo>()
    /**
     * Grouping built by getAcc: the outer key is a first-level key, the inner key is a
     * second-level code, and the value holds the third-level items under it. If the map has any
     * entries, the catalogue is treated as loaded and getAcc skips the request.
     */
    val mccMaps = HashMap<String, HashMap<String, ArrayList<MccItem>>>()
    /**
     * mccList1, mccList2 and mccList3 are parallel: index i in each refers to the same first-level
     * group, and mccList3[i][j] lists the third-level names under mccList2[i][j].
     */
    val mccList1 = ArrayList<String>()
    val mccList2 = ArrayList<List<String>>()
    val mccList3 = ArrayList<List<List<String>>>()
    /**
     * Location used to build the request in uploadInfoSmall; it is read inside the call lambda,
     * not when uploadInfoSmall is entered.
     */
    val mLocation = MutableLiveData<LocationBean>()
    // 各个图片的校验结果
    val picCheckBean = MutableLiveData<PicCheckBean>()

    // 结算类型
    val settleAccountType = MutableLiveData<String>()
    // 所属商户
    val shopPer = MutableLiveData<String>()
    // 证件号码
    val certNo = MutableLiveData<String>()
    // 证件正面
    val frontOfIdCard = MutableLiveData<String>()
    // 证件背面
    val backOfIdCard = MutableLiveData<String>()
    // 证件有效期开始时间
    val certStartTime = MutableLiveData<String>()
    // 证件有效期结束时间
    val certEndTime = MutableLiveData<String>()
    // 证件住址
    val certAddress = MutableLiveData<String>()
    // 结算授权材料-DEMO
    val authorizationTmpUrl = MutableLiveData<String>()
    // 结算授权材料
    val authorizationUrl = MutableLiveData<String>()
    // 手持授权材料照片
    val handheldAuthorizationUrl = MutableLiveData<String>()
    // 受益人证件
    val beneficiaryIdCardPath = MutableLiveData<String>()
    // 受益人证件-国徽面
    val beneficiaryIdCardReversePath = MutableLiveData<String>()
    // 受益人姓名
    val beneficiaryName = MutableLiveData<String>()
    // 受益人证件号
    val beneficiaryIdCard = MutableLiveData<String>()
    // 受益人证件有效期-开始
    val beneficiaryIdCardStartTime = MutableLiveData<String>()
    // 受益人证件有效期-结束
    val beneficiaryIdCardEndTime = MutableLiveData<String>()
    // 受益人证件地址
    val beneficiaryIdCardAddress = MutableLiveData<String>()
    // 受益人手机号
    val beneficiaryPhone = MutableLiveData<String>()
    // 股权占比
    val equityRatio = MutableLiveData<String>()

    // 经营地址 省
    val operatingProvince = MutableLiveData<Address>()
    // 经营地址 市
    val operatingCity = MutableLiveData<Address>()
    // 经营地址 区
    val operatingCounty = MutableLiveData<Address>()
    // 经营地址详细地址
    val operatingAddressDetail = MutableLiveData<String>()
    // 营业执照 省（省）
    val yyzzOperatingProvince = MutableLiveData<Address>()
    // 营业执照 市（市）
    val yyzzOperatingCity = MutableLiveData<Address>()
    // 营业执照 区（区）
    val yyzzOperatingCounty = MutableLiveData<Address>()
    // 营业执照 经营地址详细地址
    val yyzzOperatingAddressDetail = MutableLiveData<String>()

    /**
     * Returns the name of the first mccInfo entry whose code matches, or an empty string when
     * nothing matches, including before getAcc has loaded the catalogue.
     */
    private fun getMccName(code: String): String {
        return mccInfo.firstOrNull { it.code == code }?.name ?: ""
    }

    /**
     * Removes every occurrence of the character 无 and maps null to an empty string.
     */
    private fun replaceCn(content: String?): String {
        return content?.replace("无", "") ?: ""
    }

    /**
     * Rewrites a 年/月/日 date into dash form and removes 无; for example X年Y月Z日 becomes X-Y-Z, and
     * null becomes an empty string.
     */
    private fun replaceTime(date: String?): String {
        return date?.replace("年", "-")?.replace("月", "-")?.replace("日", "")?.replace("无", "") ?: ""
    }

    /**
     * Disables the button before the request and re-enables it on both outcomes, so it cannot be
     * pressed again while the request runs. Errors go to onError, onSuccess runs only for a
     * non-null response, and the loading indicator is turned off.
     */
    fun applySmallV(view: Button, data: BusinessSmallVRequest
                    , onSuccess: (MerchantInfoStatusResponse) -> Unit
                    , onError: (ErrorMessage) -> Unit) {
        view.isEnabled = false
        apiCall(showLoading = false
                , call = { repoRepository.applySmallV(data) }
                , onError = {
                    view.isEnabled = true
                    onError(it)
                }
                , onSuccess = {
                    view.isEnabled = true
                    it?.let(onSuccess)
                }
        )
    }

    /**
     * 商户营业执照识别
     */
    fun busLicenseRecognition(onSuccess: (MerchantInfoRequest) -> Unit) {
        // Sends the image held in CameraResult.base64 when the call runs, so a photo must already
        // be stored there. The recognised fields come back as a MerchantInfoRequest, and a null
        // result is dropped.
        apiCall(call = {
            repoRepository.busLicenseRecognition(IdentityBean(
                    "business", "4", CameraResult.base64))
        }
                , onSuccess = { it?.let(onSuccess) }
        )
    }

    /**
     * Checks the first page in a fixed order and stops at the first failure, showing that field's
     * toast and returning false. The email is tested first for blank and then for format with
     * VerifyUtils.checkEmail, so a blank email only gets the fill-in message. Returns true only
     * when every check passes.
     */
    fun checkData1(): Boolean {
        return when {
            isBlank(shopName.value) -> {
                showToast("请填写店铺名称")
                false
            }
            isBlank(shopLicenseName.value) -> {
                showToast("请填写营业执照名称")
                false
            }
            isBlank(shopCreditNo.value) -> {
                showToast("请填写统一社会信用代码")
                false
            }
            isBlank(shopType.value) -> {
                showToast("请选择主营类型")
                false
            }
            isBlank(province.value) -> {
                showToast("请选择经营地区")
                false
            }
            isBlank(shopAddress.value) -> {
                showToast("请填写详细地址")
                false
            }
            isBlank(shopRegisterTime.value) -> {
                showToast("请选择营业执照注册时间")
                false
            }
            isBlank(shopExpiredTime.value) -> {
                showToast("请选择营业执照失效时间")
                false
            }
            isBlank(shopEmail.value) -> {
                showToast("请填写邮箱")
                false
            }
            !VerifyUtils.checkEmail(shopEmail.value) -> {
                showToast("请输入正确的邮箱")
                false
            }
            else -> true
        }
    }

    /**
     * The button is disabled during the request. On error the button is only re-enabled and the
     * caller is not told. On success it is re-enabled and onSuccess runs without the response.
     */
    fun companyPre(view: Button, data: BusinessSmallVRequest, onSuccess: () -> Unit) {
        view.isEnabled = false
        apiCall(call = { repoRepository.companyPre(data) }
                , onError = { view.isEnabled = true }
                , onSuccess = {
                    view.isEnabled = true
                    onSuccess()
                }
        )
    }

    /**
     * Loads the MCC catalogue only once: if mccMaps already has entries, onSuccess runs at once
     * and no request is made. If the response carries no mccInfos list, nothing is rebuilt and
     * onSuccess is not called.
     */
    fun getAcc(supportType: String, onSuccess: () -> Unit) {
        if (mccMaps.isNotEmpty()) {
            onSuccess()
        } else {
            apiCall(call = { repoRepository.getMccInfo(supportType) }
                    , onSuccess = { it ->
                val accList = it?.mccInfos
                if (accList != null) {
                    // Replaces the list instead of appending, so mccInfo matches the latest
                    // response.
                    mccInfo.clear()
                    mccInfo.addAll(accList)
                    mccMaps.clear()
                    // 按 parentCode 的层级组装 mcc 分类
                    for (mcc in mccInfo) {
                        val parentCode = mcc.parentCode
                        val name = mcc.name ?: ""
                        val code = mcc.code ?: ""
                        // Depth comes from the number of underscore-separated parts in parentCode.
                        // A null parentCode, or one with more than three parts, matches no branch
                        // and the item is left out of mccMaps.
                        val split = parentCode?.split("_")
                        when(split?.size) {
                            // One part: the item is first-level and opens a group keyed by its own
                            // code.
                            1 -> {
                                if (mccMaps[code] == null) {
                                    mccMaps[code] = HashMap()
                                }

                            }
                            // Two parts: the group key is the whole parentCode and the item's own
                            // code becomes a second-level entry with an empty list; with
                            // parentCode A_B the item sits at mccMaps[A_B][code].
                            2 -> {
                                if (mccMaps[parentCode] == null) {
                                    mccMaps[parentCode] = HashMap()
                                }
                                if (mccMaps[parentCode]!![code] == null) {
                                    mccMaps[parentCode]!![code] = ArrayList()
                                }
                            }
                            // Three parts: the group key is the first two parts and the inner key
                            // is the full parentCode, so parentCode A_B_C lands in
                            // mccMaps[A_B][A_B_C]. It joins the entry made by the two-part branch
                            // only when that entry's code is exactly A_B_C.
                            3 -> {
                                val key = "${split[0]}_${split[1]}"
                                if (mccMaps[key] == null) {
                                    mccMaps[key] = HashMap()
                                }
                                // A list that is missing or still empty is replaced by a new one;
                                // a list that already holds items is kept, so siblings accumulate.
                                if (mccMaps[key]?.get(parentCode) == null
                                        || mccMaps[key]?.get(parentCode)?.isEmpty()!!) {
                                    mccMaps[key]!![parentCode] = ArrayList()
                                }
                                mccMaps[key]?.get(parentCode)?.add(MccItem(code, name))
                            }
                        }
                    }
                    KLog.d(mccMaps.toString())

                    // 重构列表：List1, List2, List3
                    for (key0 in mccMaps.keys) {
                        // Both loops walk the same unchanged map, so the keys come in the same
                        // order each time and the three lists stay index-aligned. A group key that
                        // matches no code in mccInfo appears as an empty name.
                        mccList1.add(getMccName(key0))
                    }
                    for (key0 in mccMaps.keys) {
                        val l1 = ArrayList<String>()
                        val level2 = mccMaps[key0]
                        val l2 = ArrayList<List<String>>()
                        // For each second-level key, its name goes into l1 and the names of its
                        // third-level items go into a matching list in l2, so l1 and l2 share
                        // indices.
                        for (key1 in level2!!.keys) {
                            val l1Item = ArrayList<String>()
                            l1.add(getMccName(key1))
                            level2[key1]?.forEach { l1Item.add(it.name) }
                            l2.add(l1Item)
                        }
                        mccList3.add(l2)
                        mccList2.add(l1)
                    }
                    // Runs only after all three lists have been filled.
                    onSuccess()
                }
            })
        }
    }

    /**
     * The callback defaults to empty, so callers that only need the request can leave it out; a
     * null result is dropped.
     */
    fun getContractList(onSuccess: (List<ContractResponseItemBean>) -> Unit = {}) {
        apiCall(call = { repoRepository.getContractList() }
                , onSuccess = { it?.let(onSuccess) }
        )
    }

    /**
     * Reverse of getMccName: looks up by display name and returns the first matching code, or an
     * empty string if there is no match or getAcc has not run. Duplicate names resolve to the
     * first entry in server order.
     */
    fun getMccCode(name: String): String {
        return mccInfo.firstOrNull { it.name == name }?.code ?: ""
    }

    /**
     * The loading indicator is off unless the caller asks for it, while merchantPayStatusList has
     * it on by default.
     */
    fun getMerApplyStatus(onSuccess: (List<MerApplyStatus>) -> Unit
                          , showLoading: Boolean = false) {
        apiCall(showLoading = showLoading
                , call = { repoRepository.getMerApplyStatus() }
                , onSuccess = { it?.let(onSuccess) }
        )
    }

    /**
     * Requests image info with the fixed argument "10" and keeps only its imageUrl, in
     * shopHeaderPicUrl. onSuccess runs even when the response is null, and in that case the field
     * is set to null.
     */
    fun getMerchantImageUrl(onSuccess: () -> Unit) {
        apiCall(call = { repoRepository.getMerchantImageInfo("10") }
                , onSuccess = { imageInfo ->
                    shopHeaderPicUrl.value = imageInfo?.imageUrl
            onSuccess()
        }
        )
    }

    /**
     * Copies the response into the form fields and AppConfig.shopStatus, then passes the response,
     * which may be null, to onSuccess. Most fields are overwritten with null when the response
     * lacks them, but province, city and county keep their previous Address when the matching code
     * is null.
     */
    fun getMerchantInfo(showLoading: Boolean = true, onSuccess: (MerchantInfoResponse?) -> Unit) {
        apiCall(showLoading = showLoading
                , call = { repoRepository.getMerchantInfo() }
                , onSuccess = { response ->
            spotCheckStatus.value = response?.spotCheckStatus
            spotCheckRemark.value = response?.spotCheckRemark
            shopStatus.value = response?.applyStatus
            AppConfig.shopStatus = response?.applyStatus
            newShopType.value = response?.shopType
            shopName.value = response?.shopName
            shopLicenseName.value = response?.busLicName
            shopCreditNo.value = response?.busLicNum
            shopTypeName.value = response?.mccName
            //三级经营类型
            shopType.value = response?.mccCode
            if (response?.operationAddrProvince != null) {
                province.value = Address(response.operationAddrProvince, response.operationAddrProvinceName)
            }
            if (response?.operationAddrCity != null) {
                city.value = Address(response.operationAddrCity, response.operationAddrCityName)
            }
            if (response?.operationAddrRegion != null) {
                county.value = Address(response.operationAddrRegion, response.operationAddrRegionName)
            }
            val merLocation = (response?.operationAddrProvinceName
                    ?: "") + (response?.operationAddrCityName
                    ?: "") + (response?.operationAddrRegionName ?: "")
            shopLocation.value = merLocation
            shopAddress.value = response?.operationAddrInfo
            shopRegisterTime.value = response?.busLicValidationStart
            shopExpiredTime.value = response?.busLicValidation
            imageUrl.value = response?.busLicPicUrl
            shopHeaderPicUrl.value = response?.shopHeaderPicUrl
            cashierDeskPicUrl.value = response?.cashierDeskPicUrl
            handheldIDCardPicUrl.value = response?.handheldIDCardPicUrl
            businessPremisesPicUrl1.value = response?.businessPremisesPicUrl1
            businessPremisesPicUrl2.value = response?.businessPremisesPicUrl2

            // 邮箱
            shopEmail.value = response?.email
            // 失败原因、驳回原因
            shopFailReason.value = response?.applyResult

            // 结算类型
            settleAccountType.value = response?.settleAccountType
            // 所属商户
            shopPer.value = response?.shopPer
            // 证件号码
            certNo.value = response?.certNo
            // 证件正面
            frontOfIdCard.value = response?.frontOfIdCard
            // 证件背面
            backOfIdCard.value = response?.backOfIdCard
            // 证件有效期开始时间
            certStartTime.value = response?.certStartTime
            // 证件有效期结束时间
            certEndTime.value = response?.certEndTime
            // 证件住址
            certAddress.value = response?.certAddress
            // 结算授权材料-DEMO
            authorizationTmpUrl.value = response?.authorizationTmpUrl
            // 结算授权材料
            authorizationUrl.value = response?.authorizationUrl
            // 受益人证件
            beneficiaryIdCardPath.value = response?.beneficiaryIdCardPath
            // 受益人证件-国徽面
            beneficiaryIdCardReversePath.value = response?.beneficiaryIdCardReversePath
            // 受益人姓名
            beneficiaryName.value = response?.beneficiaryName
            // 受益人证件号
            beneficiaryIdCard.value = response?.beneficiaryIdCard
            // 受益人证件有效期-开始
            beneficiaryIdCardStartTime.value = response?.beneficiaryIdCardStartTime
            // 受益人证件有效期-结束
            beneficiaryIdCardEndTime.value = response?.beneficiaryIdCardEndTime
            // 受益人证件地址
            beneficiaryIdCardAddress.value = response?.beneficiaryIdCardAddress
            // 受益人手机号
            beneficiaryPhone.value = response?.beneficiaryPhone
            // 股权占比
            equityRatio.value = response?.equityRatio

            onSuccess(response)
        }
        )
    }

    /**
     * Fetches the same merchant info as getMerchantInfo but changes no field and skips a null
     * response.
     */
    fun getMerchantInfoV2(onSuccess: (MerchantInfoResponse) -> Unit) {
        apiCall(call = { repoRepository.getMerchantInfo() }
                , onSuccess = { it?.let(onSuccess) })
    }

    /**
     * Same as getMerchantInfoV2, but passes showLoading = false and isToast = false to apiCall.
     */
    fun getMerchantInfoV3(onSuccess: (MerchantInfoResponse) -> Unit) {
        apiCall(showLoading = false, isToast = false
                , call = { repoRepository.getMerchantInfo() }
                , onSuccess = { it?.let(onSuccess) })
    }

    /**
     * Stores the result in picCheckBean before the callback and passes it on even when it is null.
     */
    fun getPicCheckStatus(onSuccess: (PicCheckBean?) -> Unit) {
        apiCall(call = { repoRepository.getPicCheckStatus() }
                , onSuccess = { it ->
                    picCheckBean.value = it
            onSuccess(it)
        })
    }

    /**
     * Passes a non-null ShopRate on; nothing is cached here.
     */
    fun getTradeFee(onSuccess: (ShopRate) -> Unit) {
        apiCall(call = { repoRepository.getTradeFee() }
                , onSuccess = { it?.let(onSuccess) })
    }

    fun integralCashBackDetail(onSuccess: (IntegralCashBackListBean) -> Unit) {
        apiCall(call = { repoRepository.integralCashBackDetail() }
                , onSuccess = { it?.let(onSuccess) }
        )
    }

    /**
     * Reports the outcome as a Boolean through onSuccess: true when the call succeeds and false on
     * any error. The response body is ignored.
     */
    fun integralCashBackSwitch(data: IntegralCashBackSwitchRequest
                               , onSuccess: (Boolean) -> Unit) {
        apiCall(call = { repoRepository.integralCashBackSwitch(data) }
                , onError = { onSuccess(false) }
                , onSuccess = { onSuccess(true) }
        )
    }

    fun merchantApplyStatus(onSuccess: (MerchantApplyStatusBean) -> Unit) {
        apiCall(call = { repoRepository.merchantApplyStatus() }
                , onSuccess = { it?.let(onSuccess) })
    }

    /**
     * Here the loading indicator is on unless the caller turns it off.
     */
    fun merchantPayStatusList(onSuccess: (MerPayStatusList) -> Unit
                              , showLoading: Boolean = true) {
        apiCall(showLoading = showLoading
                , call = { repoRepository.merchantPayStatusList() }
                , onSuccess = { it?.let(onSuccess) })
    }

    /**
     * 替换上传的模板文件的内容
     */
    fun replaceTempContent(id: String?, onSuccess: (String) -> Unit = {}) {
        // Sends a ContractResponseItemBean that carries only the id, which may be null; the
        // returned string reaches onSuccess only when it is non-null.
        apiCall(call = {
            repoRepository.replaceTempContent(
                    ContractResponseItemBean(id = id))
        }
                , onSuccess = { it?.let(onSuccess) }
        )
    }

    fun smallVQuery(onSuccess: (BusinessSmallVBean) -> Unit) {
        apiCall(call = { repoRepository.smallVQuery() }
                , onSuccess = { it?.let(onSuccess) })
    }

    /**
     * Passes the request through unchanged and forwards a non-null MerchantAgentBean.
     */
    fun updateMerchantAgent(data: MerchantAgentRequest, onSuccess: (MerchantAgentBean) -> Unit) {
        apiCall(call = { repoRepository.updateMerchantAgent(data) }
                , onSuccess = { it?.let(onSuccess) })
    }

    /**
     * 上传信息
     */
    fun uploadInfo(data: MerchantInfoRequest, button: Button?, onSuccess: () -> Unit) {
        // The button is optional; with null the request still runs and only the enable toggling is
        // skipped. Errors re-enable the button but are not reported to the caller.
        button?.isEnabled = false
        apiCall(call = { repoRepository.merchantInfo(data) }
                , onError = { button?.isEnabled = true }
                , onSuccess = {
                    button?.isEnabled = true
                    onSuccess()
                }
        )
    }

    /**
     * Builds the request from shopName and mLocation inside the call lambda, and the second
     * argument is always null. When mLocation has no value, every location field is null except
     * the two coordinates, which become the text "null" because toString is applied to the
     * nullable result. The button is not disabled here, and only success sets it enabled.
     */
    fun uploadInfoSmall(view: Button, onSuccess: () -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(call = {
            val location: LocationBean? = mLocation.value
            val data = MerchantInfoSmallRequest(shopName.value, null
                    , location?.province, location?.city, location?.district, location?.addrStr
                    , location?.longitude.toString(), location?.latitude.toString())
            repoRepository.merchantInfoSmall(data)

        }, onError = { onError(it) }
                , onSuccess = {
                    view.isEnabled = true
                    onSuccess()
                }
        )
    }

    /**
     * Works like uploadInfo, but passes isToast = false, sends errors to onError and hands a
     * non-null MerchantInfoStatusResponse to onSuccess.
     */
    fun uploadInfoV2(data: MerchantInfoRequest, button: Button?
                     , onSuccess: (MerchantInfoStatusResponse) -> Unit
                     , onError: (ErrorMessage) -> Unit) {
        button?.isEnabled = false
        apiCall(isToast = false
                , call = { repoRepository.merchantInfo(data) }
                , onError = {
                    button?.isEnabled = true
                    onError(it)
                }
                , onSuccess = {
                    button?.isEnabled = true
                    it?.let(onSuccess)
                }
        )
    }

    /**
     * 行业信息存储对象
     */
    data class MccItem(val code: String, val name: String)
}
