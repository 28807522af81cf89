/*
 * Holds the state of a multi-step identity, bank-card, signing and face-verification flow, and has
 * one method per backend request. Each request method wraps a RepoRepository call in apiCall and
 * passes the caller's callbacks to a dedicated handler object, so the parsing of results happens
 * in those handlers rather than here. The LiveData fields and address lists hold form values such
 * as names, ID validity dates, address levels and bank details. None of the methods here reads or
 * writes them, except through the handlers that are handed this instance. Callers pick each
 * request's loading behaviour through apiCall's positional flag or its loadingType string.
 */
package com.talnevel.xs.core.ui.auth

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.talnevel.utilslib.widget.selAddress.model.Address
import com.talnevel.xs.core.bean.AuthVerifyJoinVapplyBean
import com.talnevel.xs.core.bean.AuthVerifyJoinVapplyRequest
import com.talnevel.xs.core.bean.CardAuthRequest
import com.talnevel.xs.core.bean.CardNoBean
import com.talnevel.xs.core.bean.CardSigningBean
import com.talnevel.xs.core.bean.ChannelNoBean
import com.talnevel.xs.core.bean.ConfirmSigningRequest
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.FaceImageAndVideoRequest
import com.talnevel.xs.core.bean.FaceRecognitionBean
import com.talnevel.xs.core.bean.FaceRecognitionRequest
import com.talnevel.xs.core.bean.IdentityBean
import com.talnevel.xs.core.bean.InfoAuthBean
import com.talnevel.xs.core.bean.InfoAuthRequest
import com.talnevel.xs.core.bean.KuangShiTokenBean
import com.talnevel.xs.core.bean.ProvinceBean
import com.talnevel.xs.core.bean.RecognizePicRequest
import com.talnevel.xs.core.bean.RecognizePicResponse
import com.talnevel.xs.core.bean.SigningBean
import com.talnevel.xs.core.bean.SigningRequest
import com.talnevel.xs.core.bean.UserRealNameBean
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.net.pic.PGService
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

class AuthViewModel : BaseViewModel() {
    /**
     * A new RepoRepository is created for each view model instance, and every request method below
     * goes through it.
     */
    private val repoRepository = RepoRepository()
    private val mPgService: PGService = PGService.getInstance()
    // 认证步骤
    val authStep =MutableLiveData<Int>()
    /*身份证反面*/
    val backOfIdCard =MutableLiveData<String>()

    /*真实姓名*/
    val name: MutableLiveData<String> = MutableLiveData()
    /*证件有效时间：起*/
    val certStartTime: MutableLiveData<String> = MutableLiveData()
    /*证件地址*/
    val certAddress: MutableLiveData<String> = MutableLiveData()
    /*证件有效时间：止*/
    val certEndTime: MutableLiveData<String> = MutableLiveData()
    /*证件号码*/
    val idNo: MutableLiveData<String> = MutableLiveData()
    // 银行卡绑定 1:银行卡正面 2:银行卡反面
    val cardType =MutableLiveData<String>()
    /*身份证正面*/
    val frontOfIdCard =MutableLiveData<String>()

    //特殊照相1、身份证正面 2、持证自拍照 3、营业执照
    val takePhotoType: MutableLiveData<String> = MutableLiveData()
    val base64: MutableLiveData<String> = MutableLiveData()
    //营业执照营业范围地址 省、市、县、镇
    val province: MutableLiveData<Address> = MutableLiveData()
    /**
     * Each address level is held separately because getAddress fetches one level at a time by
     * parentCode, so a lower level can only be loaded once the level above it has been picked.
     */
    val city: MutableLiveData<Address> = MutableLiveData()
    val county: MutableLiveData<Address> = MutableLiveData()
    val town: MutableLiveData<Address> = MutableLiveData()
    //经营地址省市县
    val operatingProvince: MutableLiveData<Address> = MutableLiveData()
    val operatingCity: MutableLiveData<Address> = MutableLiveData()
    val operatingCounty: MutableLiveData<Address> = MutableLiveData()
    //具体经营地址
    val operatingAddressDetail: MutableLiveData<String> = MutableLiveData()
    //司法认证银行信息：获取上级信息参数
    val bankProvince: MutableLiveData<Address> = MutableLiveData()
    val bankCity: MutableLiveData<Address> = MutableLiveData()
    val bankCounty: MutableLiveData<Address> = MutableLiveData()
    val bankTown: MutableLiveData<Address> = MutableLiveData()
    /**
     * The branch is a plain String, while the province-to-town bank levels above it are Address
     * objects.
     */
    val bankBranch: MutableLiveData<String> = MutableLiveData()
    /*对公账户 0:私人账户 1:对公账户*/
    val bankAccountType: MutableLiveData<String> = MutableLiveData()
    //认证银行卡：单独记录支行、银行编码、银行名称
    val bankCode :MutableLiveData<String>  = MutableLiveData()
    val bankName :MutableLiveData<String>   = MutableLiveData()

    /*结算银行卡*/
    val bankNo =MutableLiveData<String>()
    /*cvv2 码*/
    val cardCvv =MutableLiveData<String>()
    /*有效期日月年1月2日年*/
    val cardExp =MutableLiveData<String>()
    /*结算卡卡号*/
    val cardNo =MutableLiveData<String>()
    /*结算卡正面*/
    val cardUrl =MutableLiveData<String>()
    /*结算银行卡手机*/
    val mobileCard =MutableLiveData<String>()
    /*短信验证码*/
    val msgCode =MutableLiveData<String>()
    //银行编码
    val parentBankNo =MutableLiveData<String>()
    /**
     * The Bitmap is kept in the view model, so it outlives an activity recreated on a
     * configuration change. It stays in memory until it is replaced or the view model is cleared.
     */
    val cBitmap = MutableLiveData<Bitmap>()
    //开户协议
    val codeSigning : MutableLiveData<String> = MutableLiveData<String>()
    val idCardFrontData : MutableLiveData<String> = MutableLiveData<String>()
    val rongxinFaceData : MutableLiveData<String> = MutableLiveData<String>()
    //地址选择列表 省、市、区
    val provinceItems = ArrayList<ProvinceBean>()
    /**
     * These are plain ArrayLists, not LiveData, so filling them notifies no observer. Callers must
     * read them after the request's callback has fired.
     */
    val cityItems = ArrayList<ProvinceBean>()
    val areaItems = ArrayList<ProvinceBean>()
    /**
     * 图片类型
     */
    companion object {
        const val MYPIC = "2"
        const val AULV1 = "3"
        const val CREDITCARDPIC = "7"
        // KEY_IDENTITY_INFO is a key string and not one of the picture-type codes listed above it.
        const val KEY_IDENTITY_INFO = "data"
    }


    /**
     * 开户认证接口,网络请求&结果处理
     */
    fun infoAuth(
        data: InfoAuthRequest,
        isLoadingNeeded: Boolean = true,
        onSuccess: (InfoAuthBean) -> Unit,
        onError: (ErrorMessage) -> Unit
    ) {
        // isLoadingNeeded fills apiCall's first positional slot and false fills its second. Both
        // callbacks are wrapped in InfoAuth handler objects that receive only the caller's
        // function.
        apiCall(isLoadingNeeded, false, call = { repoRepository.infoAuth(data) }, onError = InfoAuthOnError(onError),
                onSuccess = InfoAuthOnSuccess(onSuccess))
    }

    /**
     * 身份拍照认证接口请求结果处理
     */
    fun authIdCardPic(body :InfoAuthRequest, onSuccess:() -> Unit){
        // No onError is given, so a failure gets whatever apiCall does by default. The success
        // callback takes no arguments, so the response body is not passed on to the caller.
        apiCall(call ={ repoRepository.authIdCardPic(body) }, onSuccess = AuthIdCardPicSuccessHandler(onSuccess))
    }

    /**
     * 认证同步认证银行卡接口，网络请求&结果处理
     */
    fun authVerifyJoinVapply(
        data: AuthVerifyJoinVapplyRequest,
        onSuccess: (AuthVerifyJoinVapplyBean?) -> Unit,
        onError: (ErrorMessage?) -> Unit
    ) {
        // Both callbacks take nullable arguments, so callers must handle a null bean on success
        // and a null ErrorMessage on failure.
        apiCall(
            call = { repoRepository.authVerifyJoinVapply(data) },
            onSuccess =AuthVerifyJoinVapplySuccessHandler(onSuccess) ,
            onError = AuthVerifyJoinVapplyErrorHandler(onError)
        )
    }

    /**
     * 获取区域信息
     * @param type 具体哪一级的地址 与获取地址之后解析结果有关
     */
    fun getAddress(type:String,parentCode:String,onSuccess: () -> Unit,onError:(it:ErrorMessage?)->Unit){
        // The request ProvinceBean sets only parentCode, and its other four fields are null.
        // onSuccess carries no data, while the handler receives type and this view model. So a
        // fetched list can only reach the caller through this view model's state.
        apiCall(call = { repoRepository.getProvinceInfo(ProvinceBean(null, null, null, null, parentCode = parentCode)) }
              , onSuccess = GetAddressSuccessHandler(type, onSuccess,this), onError =GetAddressErrorHandler(onError),
            loadingType = "rotate_circle")
    }

    /**
     * 请求人脸核身认证,网络请求&结果处理
     */
    fun faceRecognition(
        data: FaceRecognitionRequest,
        onSuccess: (FaceRecognitionBean?) -> Unit,
        onError : ()->Unit) {
        // false goes into the first positional slot, the one infoAuth fills with isLoadingNeeded.
        // onError takes no arguments, so the caller learns only that the request failed, not why.
        apiCall(
            false,
            call = { repoRepository.faceRecognition(data) },
            onSuccess = FaceRecognitionSuccessHandler(onSuccess),
            onError = FaceRecognitionErrorHandler(onError)
        )
    }

    /**
     * 请求认证同步交易比对人脸核身认证,网络请求&结果处理
     */
    fun faceVerification(
            data: FaceRecognitionRequest,
            onSuccess: (FaceRecognitionBean?) -> Unit,
            onError : ()->Unit) {
        // This has the same shape as faceRecognition and takes the same FaceRecognitionRequest
        // type, but it calls the faceVerification endpoint and uses its own pair of handlers.
        apiCall(
                false,
                call = { repoRepository.faceVerification(data) },
                onSuccess = FaceVerificationSuccessHandler(onSuccess),
                onError = FaceVerificationErrorHandler(onError)
        )
    }

    /**
     * 促活接口 上传人脸视频信息
     */
    fun saveFaceImageAndVideo(data: FaceImageAndVideoRequest, onSuccess: () -> Unit) {
        // onError also runs the caller's onSuccess, so it runs whether or not the
        // upload succeeds, and the flow goes on even after a failed upload. The loading dialog
        // cannot be cancelled (UenBaseActivity.showLoading builds it non-cancelable).
        apiCall(
            loadingType = "rotate_circle",
            call = { repoRepository.saveFaceImageAndVideo(data) },
            onSuccess = SaveFaceImageAndVideoOnSuccess(onSuccess),
            onError = SaveFaceImageAndVideoOnError(onSuccess)
        )
    }

    /**
     * 信息认证签约接口
     * request 参数
     * result 开户协议情况
     */
    fun cardAuth(data: CardAuthRequest, onSuccess: (CardSigningBean?) -> Unit) {
        // Only a success handler is given, so a failed signing request never calls the caller's
        // callback.
        apiCall(
            call = { repoRepository.cardAuth(data) },
            onSuccess = CardAuthSuccessHandler(onSuccess)
        )
    }

    /**
     * 平台认证界面签约接口
     * request 参数
     * result 开户协议情况
     */
    fun fetchSignByBankCode(data: SigningRequest, onSuccess: (SigningBean?) -> Unit) {
        // As in cardAuth, a failure never reaches onSuccess, so a caller waiting on it gets no
        // signal.
        apiCall(
            call = { repoRepository.fetchSignByBankCode(data) },
            onSuccess = FetchSignByBankCodeSuccessHandler(onSuccess)
        )
    }

    /**
     * 确认签约协议，结果以是否成功回调
     */
    fun protocolConfirm(data: ConfirmSigningRequest, onSuccess: (Boolean) -> Unit) {
        // Both outcomes go to the one callback as true on success and false on error, and the
        // error details are dropped. Despite its name, onSuccess is also called when the request
        // fails.
        apiCall(
            call = { repoRepository.protocolConfirm(data) },
            onError = { onSuccess(false) },
            onSuccess = { onSuccess(true) }
        )
    }

    /**
     * 进行身份认证(查询开户进度和结果)
     */
    fun identity(
        data: IdentityBean,
        onResult: (yitonResult: String?, needForceUpdate: Boolean) -> Unit) {
        // The success handler receives the request data and this view model along with onResult.
        // It can therefore compare the response with what was sent, or update state here, before
        // it reports back.
        apiCall(
            loadingType = "rotate_circle",
            call = { repoRepository.identity(data) },
            onSuccess = IdentitySuccessHandler(data,this, onResult),
            onError = IdentityErrorHandler(onResult)
        )
    }

    /**
     * 进行港卡认证(查询开户进度和结果)
     */
    fun hkIdentity(
            data: IdentityBean,
            onResult: (yitonResult: String?, needForceUpdate: Boolean) -> Unit) {
        // This calls the same repoRepository.identity endpoint with the same IdentityBean as
        // identity. The two flows differ only in the Hk handler pair that interprets the result.
        apiCall(
                loadingType = "rotate_circle",
                call = { repoRepository.identity(data) },
                onSuccess = HkIdentitySuccessHandler(data,this, onResult),
                onError = HkIdentityErrorHandler(onResult)
        )
    }

    /**
     * 结算银行卡识别
     */
    fun bankCardRecognition(
            picRequest: RecognizePicRequest,
            onSuccess: (RecognizePicResponse?) -> Unit,
            onError: (errMsg: String?) -> Unit
    ) {
        // The error handler reduces a failure to a nullable message string, so the caller gets
        // text rather than an ErrorMessage.
        apiCall(
                call = { repoRepository.bankCardRecognition(picRequest) },
                onSuccess = BankCardRecognitionSuccessHandler(onSuccess),
                onError = BankCardRecognitionErrorHandler(onError)
        )
    }

    /**
     * 认证同步根据卡bin查询银行接口
     */
    fun getCardInfo(
        data: CardNoBean,
        onSuccess: (RecognizePicResponse?) -> Unit,
        onError: (errMsg : String?) -> Unit) {
        // This returns the same RecognizePicResponse type as bankCardRecognition. A card-bin
        // lookup and a recognized card picture therefore reach callers in one shape.
        apiCall(
            call = { repoRepository.getCardInfo(data) },
            onSuccess = GetCardInfoSuccessHandler(onSuccess),
            onError = GetCardInfoErrorHandler(onError)
        )
    }

    /**
     * 获取人脸识别Token,网络请求&结果处理
     */
    fun getMegviiAuthToken(onSuccess: (KuangShiTokenBean?) -> Unit, onError: (ErrorMessage?) -> Unit, isLoading:Boolean = false) {
        // isLoading defaults to false, unlike infoAuth's isLoadingNeeded which defaults to true.
        // It is passed positionally into the same first slot of apiCall.
        apiCall(
                isLoading,
            call = { repoRepository.getMegviiAuthToken() },
            onSuccess = GetMegviiAuthTokenSuccessHandler(onSuccess),
            onError = GetMegviiAuthTokenErrorHandler(onError)
        )
    }

    /**
     * This uses the rotate_circle loading style and gives no onError, so a failure never calls
     * onSuccess.
     */
    fun getUserRealNameInfo(onSuccess: (UserRealNameBean?) -> Unit) {
        apiCall(loadingType = "rotate_circle",
            call = { repoRepository.getUserRealNameInfo() },
            onSuccess = GetUserRealNameInfoSuccessHandler(onSuccess)
        )
    }

    /**
     * 认证同步接口getChannelNo 拿到对应的银行渠道
     */
    fun getChannelNo(onSuccess: (ChannelNoBean?) -> Unit){
        // This follows the same pattern as getUserRealNameInfo: the caller hears back only on
        // success, and may receive a null ChannelNoBean.
        apiCall(loadingType = "rotate_circle",call = { repoRepository.getChannelNo() },
                onSuccess = GetChannelNoSuccessHandler(onSuccess))
    }
}
