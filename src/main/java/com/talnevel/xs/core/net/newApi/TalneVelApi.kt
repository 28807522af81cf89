/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime from
 * these annotations and turns each method call into one request against the configured base URL.
 * Every method is a suspend function, so callers must run it from a coroutine. On a 2xx reply it
 * resumes with the body decoded into CommonResponseV1 of the declared payload type; HTTP error
 * codes and I/O failures surface as exceptions at the call site. Request data travels either as a
 * @Body object serialized by the configured converter, or as @Path and @Query values placed in the
 * URL. Two markers split off subsets: @Headers("requestType:Goods") adds a fixed header to the
 * appRequest calls, and ParamNotEncrypt tags six uploads whose bodies are IdentityBean,
 * FaceRecognitionRequest, RecognizePicRequest or FaceImageAndVideoRequest. The interface holds no
 * state and enforces no call order.
 */
package com.talnevel.xs.core.net.newApi

import com.talnevel.xs.core.api.converter.ParamNotEncrypt
import com.talnevel.xs.core.bean.ActivityRedPocketBean
import com.talnevel.xs.core.bean.AddBankCardRequest
import com.talnevel.xs.core.bean.AddBankPubRequest
import com.talnevel.xs.core.bean.AddGroupMemberRequest
import com.talnevel.xs.core.bean.AdvertisingBean
import com.talnevel.xs.core.bean.AdvertisingRequest
import com.talnevel.xs.core.bean.AssistantBillListRequest
import com.talnevel.xs.core.bean.AssistantBillListResponse
import com.talnevel.xs.core.bean.AuthVerifyJoinVapplyBean
import com.talnevel.xs.core.bean.AuthVerifyJoinVapplyRequest
import com.talnevel.xs.core.bean.BalanceAndStatusBean
import com.talnevel.xs.core.bean.BalanceBankCardInfoResponse
import com.talnevel.xs.core.bean.BalanceResponse
import com.talnevel.xs.core.bean.BalanceTypeResponse
import com.talnevel.xs.core.bean.BankCardInfoRequest
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.bean.BankPubCardInfoResponse
import com.talnevel.xs.core.bean.BannerRequest
import com.talnevel.xs.core.bean.BannerResponse
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.BillListResponse
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.bean.BindMerchantRequest
import com.talnevel.xs.core.bean.BorrowResponse
import com.talnevel.xs.core.bean.BorrowingResponse
import com.talnevel.xs.core.bean.BranchBankRequest
import com.talnevel.xs.core.bean.BranchBankResponse
import com.talnevel.xs.core.bean.BusinessHomeInfo
import com.talnevel.xs.core.bean.BusinessSmallVBean
import com.talnevel.xs.core.bean.BusinessSmallVRequest
import com.talnevel.xs.core.bean.CardAuthRequest
import com.talnevel.xs.core.bean.CardNoBean
import com.talnevel.xs.core.bean.CardSigningBean
import com.talnevel.xs.core.bean.ChangeBankCardInfoRequest
import com.talnevel.xs.core.bean.ChangeBusinessAddrRequest
import com.talnevel.xs.core.bean.ChangeRegisterMobileRequest
import com.talnevel.xs.core.bean.ChannelNoBean
import com.talnevel.xs.core.bean.ChargeCardGoodsItem
import com.talnevel.xs.core.bean.ChargeCardGoodsListItem
import com.talnevel.xs.core.bean.ChargeOrderQueryDetailRequest
import com.talnevel.xs.core.bean.ChargeOrderQueryDetailResponse
import com.talnevel.xs.core.bean.ChargeRecordListRequest
import com.talnevel.xs.core.bean.ChargeRecordListResponse
import com.talnevel.xs.core.bean.CheckAppBean
import com.talnevel.xs.core.bean.CheckAppRequest
import com.talnevel.xs.core.bean.CheckBindBean
import com.talnevel.xs.core.bean.CheckBindIposDevRequest
import com.talnevel.xs.core.bean.CheckBindIposDevResponse
import com.talnevel.xs.core.bean.CheckQrcodeRequest
import com.talnevel.xs.core.bean.CheckQrcodeResponse
import com.talnevel.xs.core.bean.CheckVerCodeRequest
import com.talnevel.xs.core.bean.CollectMoneyRequest
import com.talnevel.xs.core.bean.CollectMoneyRequestForShowCode
import com.talnevel.xs.core.bean.CollectMoneyResponse
import com.talnevel.xs.core.bean.CommonBlankRequest
import com.talnevel.xs.core.bean.CommonRequestForList
import com.talnevel.xs.core.bean.CommonResponseV1
import com.talnevel.xs.core.bean.ConfirmSigningBean
import com.talnevel.xs.core.bean.ConfirmSigningRequest
import com.talnevel.xs.core.bean.ContactResponse
import com.talnevel.xs.core.bean.ContractResp
import com.talnevel.xs.core.bean.ContractResponseItemBean
import com.talnevel.xs.core.bean.ConvertWithdrawRequest
import com.talnevel.xs.core.bean.DeductionsOrderBean
import com.talnevel.xs.core.bean.DeleteBelievableDeviceRequestBean
import com.talnevel.xs.core.bean.DeleteSessionRequest
import com.talnevel.xs.core.bean.DevStatisticsRequest
import com.talnevel.xs.core.bean.DigitalCertResponseBean
import com.talnevel.xs.core.bean.DuihuanResponse
import com.talnevel.xs.core.bean.DxmCodeBean
import com.talnevel.xs.core.bean.EditPersonRequest
import com.talnevel.xs.core.bean.EditPersonResponse
import com.talnevel.xs.core.bean.FaceImageAndVideoRequest
import com.talnevel.xs.core.bean.FaceRecognitionBean
import com.talnevel.xs.core.bean.FaceRecognitionRequest
import com.talnevel.xs.core.bean.FengkongResponse
import com.talnevel.xs.core.bean.FetchMainBankRequest
import com.talnevel.xs.core.bean.FetchMainBankResponse
import com.talnevel.xs.core.bean.FindFriendResponse
import com.talnevel.xs.core.bean.ForgetPwdRequest
import com.talnevel.xs.core.bean.FreeMoneyRequest
import com.talnevel.xs.core.bean.FreeMoneyResponse
import com.talnevel.xs.core.bean.FreeWithDrawRequest
import com.talnevel.xs.core.bean.FreeWithDrawResponse
import com.talnevel.xs.core.bean.FriendPaymentOrderRequest
import com.talnevel.xs.core.bean.FriendPaymentOrderResponse
import com.talnevel.xs.core.bean.FriendPaymentRequest
import com.talnevel.xs.core.bean.FriendPaymentResponse
import com.talnevel.xs.core.bean.FriendReceiveTipRequest
import com.talnevel.xs.core.bean.GenerateDynamicQrcodeRequest
import com.talnevel.xs.core.bean.GenerateDynamicQrcodeResponse
import com.talnevel.xs.core.bean.GetMercDrawlOptionsResponse
import com.talnevel.xs.core.bean.GifListRequest
import com.talnevel.xs.core.bean.GoodsType
import com.talnevel.xs.core.bean.GoodsTypeV2
import com.talnevel.xs.core.bean.GroupInfoRequest
import com.talnevel.xs.core.bean.GroupInfoResponse
import com.talnevel.xs.core.bean.GroupUserInfo
import com.talnevel.xs.core.bean.IdentityBean
import com.talnevel.xs.core.bean.IdentityResponse
import com.talnevel.xs.core.bean.InfoAuthBean
import com.talnevel.xs.core.bean.InfoAuthRequest
import com.talnevel.xs.core.bean.InsertBelievableDeviceRequestBean
import com.talnevel.xs.core.bean.InsertLoginDeviceRiskLogRequest
import com.talnevel.xs.core.bean.IntegralCashBackListBean
import com.talnevel.xs.core.bean.IntegralCashBackSwitchRequest
import com.talnevel.xs.core.bean.InviteMobileRequest
import com.talnevel.xs.core.bean.JPushDeviceBindRequest
import com.talnevel.xs.core.bean.KuangShiTokenBean
import com.talnevel.xs.core.bean.LoginResultBean
import com.talnevel.xs.core.bean.LogoutRequest
import com.talnevel.xs.core.bean.MCCInfoList
import com.talnevel.xs.core.bean.MerApplyStatus
import com.talnevel.xs.core.bean.MerPayStatusList
import com.talnevel.xs.core.bean.MerchantAgentBean
import com.talnevel.xs.core.bean.MerchantAgentRequest
import com.talnevel.xs.core.bean.MerchantApplyStatusBean
import com.talnevel.xs.core.bean.MerchantEmployeeBill
import com.talnevel.xs.core.bean.MerchantEmployeeInfo
import com.talnevel.xs.core.bean.MerchantEmployeeManageReq
import com.talnevel.xs.core.bean.MerchantEmployerResponse
import com.talnevel.xs.core.bean.MerchantImageUrl
import com.talnevel.xs.core.bean.MerchantInfo
import com.talnevel.xs.core.bean.MerchantInfoRequest
import com.talnevel.xs.core.bean.MerchantInfoResponse
import com.talnevel.xs.core.bean.MerchantInfoSmallRequest
import com.talnevel.xs.core.bean.MerchantInfoStatusResponse
import com.talnevel.xs.core.bean.MessageNotice
import com.talnevel.xs.core.bean.MobileQueryRequest
import com.talnevel.xs.core.bean.MobileQueryResponse
import com.talnevel.xs.core.bean.ModifyMerchantInfoRequest
import com.talnevel.xs.core.bean.ModifyMerchantNameRequest
import com.talnevel.xs.core.bean.NewShopActivityInfo
import com.talnevel.xs.core.bean.NewShopActivityRequest
import com.talnevel.xs.core.bean.NoticeQueryResponse
import com.talnevel.xs.core.bean.NoticeResp
import com.talnevel.xs.core.bean.NoticeResponsesData
import com.talnevel.xs.core.bean.OpenBindBrushCardRequest
import com.talnevel.xs.core.bean.OpenNoticeRequest
import com.talnevel.xs.core.bean.OpenPayeeCodeBean
import com.talnevel.xs.core.bean.OpenPaymentCodeRequest
import com.talnevel.xs.core.bean.OpenRedPacketBean
import com.talnevel.xs.core.bean.OpenRedPacketRequest
import com.talnevel.xs.core.bean.OpenRefundRequest
import com.talnevel.xs.core.bean.OpenRefundResponse
import com.talnevel.xs.core.bean.OpenStatus
import com.talnevel.xs.core.bean.OrderConfirmRequest
import com.talnevel.xs.core.bean.OrderSubmitRequest
import com.talnevel.xs.core.bean.OrderSubmitResponse
import com.talnevel.xs.core.bean.Page
import com.talnevel.xs.core.bean.PageRequest
import com.talnevel.xs.core.bean.PayCancelRequest
import com.talnevel.xs.core.bean.PayPasswordBean
import com.talnevel.xs.core.bean.PayRequest
import com.talnevel.xs.core.bean.PayResponse
import com.talnevel.xs.core.bean.PayVerificationCodeRequest
import com.talnevel.xs.core.bean.PayWayBean
import com.talnevel.xs.core.bean.PaymentPwdInputRequestBean
import com.talnevel.xs.core.bean.PaymentUsersBean
import com.talnevel.xs.core.bean.PicCheckBean
import com.talnevel.xs.core.bean.PreOrderBean
import com.talnevel.xs.core.bean.PreOrderRequest
import com.talnevel.xs.core.bean.ProtocolPayApplyBean
import com.talnevel.xs.core.bean.ProvinceBean
import com.talnevel.xs.core.bean.PubCradAddResponse
import com.talnevel.xs.core.bean.QeneratePayQrcodeResponse
import com.talnevel.xs.core.bean.QueryFundRecordBean
import com.talnevel.xs.core.bean.QueryFundRecordRequest
import com.talnevel.xs.core.bean.QueryHomePageSubscriptionContentResponseItem
import com.talnevel.xs.core.bean.QueryIntegralRequest
import com.talnevel.xs.core.bean.QueryIntegralResponse
import com.talnevel.xs.core.bean.QueryPageSubscriptionRequest
import com.talnevel.xs.core.bean.QueryPosAccountResponse
import com.talnevel.xs.core.bean.QueryRefundRequest
import com.talnevel.xs.core.bean.QuerySubscriptionContentRequest
import com.talnevel.xs.core.bean.QuerySubscriptionContentResponseItem
import com.talnevel.xs.core.bean.QuerySubscriptionHeadInfoRequest
import com.talnevel.xs.core.bean.QuerySubscriptionHeadInfoResponse
import com.talnevel.xs.core.bean.QuerySubscriptionListInfoRequest
import com.talnevel.xs.core.bean.QuerySubscriptionListInfoResponseItem
import com.talnevel.xs.core.bean.QuerySubscriptionMenuRequestV2
import com.talnevel.xs.core.bean.QuerySubscriptionMenuResponseItemV2
import com.talnevel.xs.core.bean.QueryUenSettleCardResponse
import com.talnevel.xs.core.bean.QueryUserBaseRequest
import com.talnevel.xs.core.bean.QueryUserBaseResponse
import com.talnevel.xs.core.bean.QuickPayConfirmBean
import com.talnevel.xs.core.bean.RecognizePicRequest
import com.talnevel.xs.core.bean.RecognizePicResponse
import com.talnevel.xs.core.bean.RedPacketRequest
import com.talnevel.xs.core.bean.RefreshTokenRequest
import com.talnevel.xs.core.bean.RegisEntity
import com.talnevel.xs.core.bean.RelationOrgBean
import com.talnevel.xs.core.bean.RemoveFindFriend
import com.talnevel.xs.core.bean.RequestLoginBean
import com.talnevel.xs.core.bean.RequestRegisterBean
import com.talnevel.xs.core.bean.RequestSendVerCodeBean
import com.talnevel.xs.core.bean.SDKPayRequest
import com.talnevel.xs.core.bean.ScanCodeResponse
import com.talnevel.xs.core.bean.ScanPayQueryResultReq
import com.talnevel.xs.core.bean.ScanPayQueryResultResp
import com.talnevel.xs.core.bean.ScanPayReq
import com.talnevel.xs.core.bean.ScanPayResp
import com.talnevel.xs.core.bean.SearchServenumResponseItem
import com.talnevel.xs.core.bean.SendSubscriptionMenuRequest
import com.talnevel.xs.core.bean.SetMercDrawlOptionsRequest
import com.talnevel.xs.core.bean.SetPwdFreeRequest
import com.talnevel.xs.core.bean.SettingToolListRequest
import com.talnevel.xs.core.bean.SettingToolStatusRequest
import com.talnevel.xs.core.bean.ShopRate
import com.talnevel.xs.core.bean.SignContractRequestBean
import com.talnevel.xs.core.bean.SignSendValidatorCodeBean
import com.talnevel.xs.core.bean.SigningBean
import com.talnevel.xs.core.bean.SigningRequest
import com.talnevel.xs.core.bean.SupportBankResponse
import com.talnevel.xs.core.bean.SysNotificationBean
import com.talnevel.xs.core.bean.SysNotificationReadRequest
import com.talnevel.xs.core.bean.TerminalBindListResponse
import com.talnevel.xs.core.bean.TerminalBindRequest
import com.talnevel.xs.core.bean.TerminalInfo
import com.talnevel.xs.core.bean.TerminalToolsListResponse
import com.talnevel.xs.core.bean.TradeNoResp
import com.talnevel.xs.core.bean.TradeQueryBean
import com.talnevel.xs.core.bean.TradeQueryRequest
import com.talnevel.xs.core.bean.TradeStatisticsRequest
import com.talnevel.xs.core.bean.TradeStatisticsResponse
import com.talnevel.xs.core.bean.TrajectoryRequest
import com.talnevel.xs.core.bean.TransferPreOrderRequest
import com.talnevel.xs.core.bean.TransferPreOrderResponse
import com.talnevel.xs.core.bean.TrustedDeviceBean
import com.talnevel.xs.core.bean.UnBindCardBean
import com.talnevel.xs.core.bean.UpdateHeadRequest
import com.talnevel.xs.core.bean.UpdateLikesRequest
import com.talnevel.xs.core.bean.UpdateProfileRequest
import com.talnevel.xs.core.bean.UpdateProfileSingeNameRequest
import com.talnevel.xs.core.bean.UpdateSubscriptionFollowRequest
import com.talnevel.xs.core.bean.UserAddressBean
import com.talnevel.xs.core.bean.UserDestroyRequest
import com.talnevel.xs.core.bean.UserInfoResponse
import com.talnevel.xs.core.bean.UserRealNameBean
import com.talnevel.xs.core.bean.ValidatePayPwdRequest
import com.talnevel.xs.core.bean.VersionInfo
import com.talnevel.xs.core.bean.VersionRequest
import com.talnevel.xs.core.bean.VideoDetailsRequest
import com.talnevel.xs.core.bean.WithDrawPreRequest
import com.talnevel.xs.core.bean.WithDrawPreResponse
import com.talnevel.xs.core.bean.Withdraw2Request
import com.talnevel.xs.core.bean.WithdrawContractStatusResponse
import com.talnevel.xs.core.bean.WithdrawDataResp
import com.talnevel.xs.core.bean.WithdrawFeeRequest
import com.talnevel.xs.core.bean.WithdrawFeeResp
import com.talnevel.xs.core.bean.WithdrawPre2Resp
import com.talnevel.xs.core.bean.WithdrawResponse
import com.talnevel.xs.core.bean.WtzOpenBean
import com.talnevel.xs.core.bean.WtzOpenRequest
import com.talnevel.xs.core.bean.XsToJhLoginResponse
import com.talnevel.xs.core.bean.YouKuRecordsBean
import com.talnevel.xs.core.bean.YouKuRecordsRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TalneVelApi {
    /**
     * 查询收款码
     */
    @POST("qrcode/paymentUsers")
    suspend fun getPaymentUsers(): CommonResponseV1<PaymentUsersBean>

    /**
     * 删除商家用户关系
     */
    @POST("mobile/chat/deleteSession")
    suspend fun deleteSession(@Body body: DeleteSessionRequest): CommonResponseV1<String>

    /**
     * 获取资金流水记录
     */
    @POST("wfbuserbill/queryFundRecord")
    suspend fun queryFundRecord(@Body body: QueryFundRecordRequest): CommonResponseV1<List<QueryFundRecordBean>>

    /**
     * 获取借款地址
     */
    @POST("borrow/getUrl")
    suspend fun borrowGetUrl(): CommonResponseV1<BorrowResponse>

    /**
     * Posts a BorrowingResponse object as the request body to agent/insertIncrement, and the
     * payload is only a String. Because a response-named class is reused as input, its fields are
     * serialized exactly as that class declares them.
     */
    @POST("agent/insertIncrement")
    suspend fun borrowingStatistical(@Body body: BorrowingResponse): CommonResponseV1<String>

    /**
     * 商家App查询消息
     */
    @POST("noticeManageinfo/queryPageData")
    suspend fun queryPageData(@Body body: PageRequest): CommonResponseV1<List<NoticeResponsesData>>

    /**
     * 退货申请
     */
    @POST("refund/openRefund")
    suspend fun openRefund(@Body body: OpenRefundRequest): CommonResponseV1<OpenRefundResponse>

    /**
     * Sends a RedPacketRequest and decodes the reply payload as CheckAppBean, the same payload
     * type getCheckStatus uses, so both calls share one result shape.
     */
    @POST(" mobile/chat/getRedPacketHistory")
    suspend fun getRedPacketHistory(@Body body: RedPacketRequest): CommonResponseV1<CheckAppBean>

    /**
     * 查看退货详情
     */
    @POST("refund/queryRefundInfo")
    suspend fun queryRefundInfo(@Body body: QueryRefundRequest): CommonResponseV1<OpenRefundResponse>

    /**
     * APP版本更新
     *
     */
    @POST("appsetting/updatePhoneVersion")
    suspend fun updateVersion(@Body body: VersionRequest): CommonResponseV1<VersionInfo>

    /**
     * 查询联系人列表
     */
    @POST("mobile/spider/queryPhoneBookFriend")
    suspend fun queryPhoneBookFriend(): CommonResponseV1<List<ContactResponse>>

    /**
     * Takes no input and returns a RelationOrgBean; as a bodiless POST it sends an empty request
     * body.
     */
    @POST("mobile/chat/getUserInfoConfig")
    suspend fun getUserInfoConfig(): CommonResponseV1<RelationOrgBean>

    /**
     * 商家首页信息
     */
    @GET("wfbuserbill/newMercHomePage/{type}")
    suspend fun mercHomePage(@Path("type") type: String): CommonResponseV1<BusinessHomeInfo>

    /**
     *  发现好友
     */
    @POST("mobile/spider/findFriend")
    suspend fun findFriend(): CommonResponseV1<List<FindFriendResponse>>

    /**
     * 查询微信个人版信息
     */
    @POST("wfb/official/account/query")
    suspend fun noticeQuery(): CommonResponseV1<NoticeQueryResponse>

    /**
     * 新增手机通讯录列表
     */
    @POST("mobile/spider/deliverPhoneBook")
    suspend fun deliverPhoneBook(@Body body: CommonRequestForList): CommonResponseV1<String>

    /**
     *设置用户 "来电信息"是否可见
     */
    @POST("mobile/chat/updateFriendTip")
    suspend fun updateFriendTip(@Body body: FriendReceiveTipRequest): CommonResponseV1<String>

    /**
     * 获取用户真实信息
     */
    @POST("mobile/chat/getUserRealNameInfo")
    suspend fun getUserRealNameInfo(): CommonResponseV1<UserRealNameBean>

    /**
     * 是否开通微信个人版
     */
    @POST("wfb/official/account/openNotice")
    suspend fun openNotice(@Body body: OpenNoticeRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 微信个人版解绑
     */
    @POST("wfb/official/account/unBind")
    suspend fun noticeUnBind(): CommonResponseV1<CommonBlankRequest>

    /**
     * 给联系人发消息
     */
    @POST("mobile/spider/sendMsgInviteFriend")
    suspend fun sendMsgInviteFriend(@Body body: InviteMobileRequest): CommonResponseV1<String>

    /**
     * Submits a MerchantInfoSmallRequest to agentMerchant/microMerchantVapply. Its
     * MerchantInfoStatusResponse payload is the same type applySmallV and merchantInfo return, so
     * one status handler can serve all three submissions.
     */
    @POST("agentMerchant/microMerchantVapply")
    suspend fun merchantInfoSmall(@Body body: MerchantInfoSmallRequest): CommonResponseV1<MerchantInfoStatusResponse>

    /**
     * 修改小v信息
     */
    @POST("agentMerchant/modifyMerchantInfo")
    suspend fun modifyMerchantInfo(@Body body: ModifyMerchantInfoRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 获取签约记录
     */
    @POST("agentMerchant/queryContractList")
    suspend fun queryContractList(): CommonResponseV1<ContractResp>

    /**
     * 通过识别接口获取小v信息
     */
    @ParamNotEncrypt
    @POST("appAuth/busLicenseRecognition")
    suspend fun busLicenseRecognition(@Body body: IdentityBean): CommonResponseV1<MerchantInfoRequest>

    /**
     * 绑定商家会话
     */
    @POST("mobile/chat/bindMerchant")
    suspend fun bindMerchant(@Body body: BindMerchantRequest): CommonResponseV1<MerchantInfo>

    /**
     * 查询数字证书
     */
    @POST("postAnxinsign/digitalCertificateQuery")
    suspend fun digitalCertificateQuery(): CommonResponseV1<DigitalCertResponseBean>

    /**
     * 获取商家新手小v信息
     */
    @GET("agentMerchant/detailInfo")
    suspend fun getMerchantInfo(): CommonResponseV1<MerchantInfoResponse>

    /**
     * 获取商家复核状态
     */
    @POST("merchantQuery/mercApplyStatus")
    suspend fun getMerApplyStatus(): CommonResponseV1<List<MerApplyStatus>>

    /**
     * 修改卡信息
     */
    @POST("wfbuserbindcards/updateCard")
    suspend fun editPersonCard(@Body body: EditPersonRequest): CommonResponseV1<EditPersonResponse>

    /**
     * 校验验证码
     */
    @POST("mobile/chat/checkValidatorCode")
    suspend fun checkVerCode(@Body body: CheckVerCodeRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 商家章程阅读确认
     */
    @POST("contract/signContract")
    suspend fun signContract(@Body body: SignContractRequestBean): CommonResponseV1<CommonBlankRequest>

    /**
     * 查询协议
     */
    @POST("contract/getContractList")
    suspend fun getContractList(): CommonResponseV1<List<ContractResponseItemBean>>

    /**
     * 旷视 获取token和url
     */
    @POST("appAuth/getMegviiAuthToken")
    suspend fun getMegviiAuthToken(): CommonResponseV1<KuangShiTokenBean>

    /**
     * 查询商家入网审核状态
     */
    @POST("merchantQuery/merchantPayStatusList")
    suspend fun merchantPayStatusList(): CommonResponseV1<MerPayStatusList>

    /**
     * 上传身份证正反面信息
     */
    @ParamNotEncrypt
    @POST("appAuth/addRnImage")
    suspend fun identity(@Body body: IdentityBean): CommonResponseV1<IdentityResponse>

    /**
     * 获取渠道编号
     */
    @POST("appAuth/getChannelNo")
    suspend fun getChannelNo(): CommonResponseV1<ChannelNoBean>

    /**
     * 记录登录设备风险日志
     */
    @POST("mobile/chat/insertLoginDeviceRiskLog")
    suspend fun insertLoginDeviceRiskLog(@Body body: InsertLoginDeviceRiskLogRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * APP
     * 银行行识别
     */
    @POST("appAuth/fetchMainBank")
    suspend fun fetchMainBank(@Body body: FetchMainBankRequest): CommonResponseV1<FetchMainBankResponse>

    /**
     * APP人脸识别_缩小版
     */
    @ParamNotEncrypt
    @POST("appAuth/faceVerification")
    suspend fun faceVerification(@Body body: FaceRecognitionRequest): CommonResponseV1<FaceRecognitionBean>

    /**
     * 商家小V申请复核
     */
    @GET("agentMerchant/picCheckStatus")
    suspend fun getPicCheckStatus(): CommonResponseV1<PicCheckBean>

    /**
     * Writes rather than reads: it posts a TrajectoryRequest to imrock/insertRock and gets back
     * only a CommonBlankRequest payload, so nothing beyond the wrapper returns.
     */
    @POST("imrock/insertRock")
    suspend fun getTrajectory(@Body body: TrajectoryRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 查询余额
     */
    @POST("withdraw/userBalance")
    suspend fun getBalance(): CommonResponseV1<BalanceResponse>

    /**
     * 查询银行卡列表
     */
    @POST("wfbuserbindcards/queryCardList")
    suspend fun getAccountBankList(): CommonResponseV1<List<BankCardInfoResponse>>

    /**
     * 解绑银行卡
     */
    @POST("wfbuserbindcards/updateCards")
    suspend fun unBindCard(@Body body: UnBindCardBean): CommonResponseV1<CommonBlankRequest>

    /**
     * 查询联行号
     */
    @POST("appAuth/queryBranchBank")
    suspend fun queryBranchBank(@Body body: BranchBankRequest): CommonResponseV1<BranchBankResponse>

    /**
     * 查询提现信息
     */
    @POST("withdraw/queryWithdrawInfo")
    suspend fun queryWithdrawInfo(): CommonResponseV1<List<BalanceTypeResponse>>

    /**
     * OCR银行卡识别
     */
    @ParamNotEncrypt
    @POST("appAuth/bankCardRecognition")
    suspend fun bankCardRecognition(@Body body: RecognizePicRequest): CommonResponseV1<RecognizePicResponse>

    /**
     * APP-个人入网信息确认
     */
    @POST("mobile/chat/authIdCardPic")
    suspend fun authIdCardPic(@Body body: InfoAuthRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 校验绑卡
     */
    @POST("wfbuserbindcards/commonCardCheck")
    suspend fun commonCardCheck(@Body body: AddBankPubRequest): CommonResponseV1<CardSigningBean>

    /**
     * 退出登录
     */
    @POST("mobile/chat/doLogout")
    suspend fun logout(@Body body: LogoutRequest): CommonResponseV1<String>

    /**
     * 获取省
     */
    @POST("city/getProvince")
    suspend fun getProvinceInfo(@Body body: ProvinceBean): CommonResponseV1<List<ProvinceBean>>

    /**
     * 获取流水
     */
    @POST("wfbuserbill/queryBill")
    suspend fun queryBill(@Body body: BillListRequest): CommonResponseV1<List<BillResponse>>

    /**
     * 获取收款码
     */
    @POST("qrcode/generateqrcode")
    suspend fun getCollectMoneyCode(@Body body: CollectMoneyRequest): CommonResponseV1<CollectMoneyResponse>

    /**
     * 提现
     */
    @POST("withdraw/withdraw")
    suspend fun withdraw(@Body body: WithDrawPreRequest): CommonResponseV1<WithdrawResponse>

    /**
     * 更新小v数据
     */
    @POST("agentMerchant/updateMerchantAgent")
    suspend fun updateMerchantAgent(@Body body: MerchantAgentRequest): CommonResponseV1<MerchantAgentBean>

    /**
     * 查询小V保存的证照照片
     * imageType：图片类型
     */
    @GET("agentMerchant/imageInfo")
    suspend fun getMerchantImageInfo(@Query("imageType") type: String): CommonResponseV1<MerchantImageUrl>

    /**
     * 快捷支付确认
     */
    @POST("pay/quickPayConfirm")
    suspend fun quickPayConfirm(@Body body: QuickPayConfirmBean): CommonResponseV1<CommonBlankRequest>

    /**
     *发送验证码
     */
    @POST("mobile/chat/sendValidatorCode")
    suspend fun sendValidatorCode(@Body body: SignSendValidatorCodeBean): CommonResponseV1<CommonBlankRequest>

    /**
     * 小v自查信息
     */
    @POST("merchant/merchantApplyBefore")
    suspend fun companyPre(@Body body: BusinessSmallVRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 查询商家状态
     */
    @POST("merchant/merchantApplyStatus")
    suspend fun merchantApplyStatus(): CommonResponseV1<MerchantApplyStatusBean>

    @Headers("requestType:Goods")
    @POST("appRequest/goods/queryChargeCardGoodsList")
    suspend fun queryChargeCardGoodsList(@Body body: GoodsType): CommonResponseV1<List<ChargeCardGoodsListItem>>

    /**
     * 获取话费卡商品信息
     */
    @Headers("requestType:Goods")
    @POST("appRequest/goods/queryChargeCardGoodsSkuList")
    suspend fun queryChargeCardGoodsInfo(@Body body: GoodsTypeV2): CommonResponseV1<List<ChargeCardGoodsItem>>

    /**
     * Submits the same BusinessSmallVRequest that companyPre sends to
     * merchant/merchantApplyBefore, but to merchant/merchantApply, and returns a
     * MerchantInfoStatusResponse instead of an empty payload.
     */
    @POST("merchant/merchantApply")
    suspend fun applySmallV(@Body body: BusinessSmallVRequest): CommonResponseV1<MerchantInfoStatusResponse>

    /**
     * The data string becomes the last path segment, and Retrofit percent-encodes it because the
     * parameter is not marked encoded. For example, "ab/c" is sent as qrcode/shopShortInfo/ab%2Fc,
     * so a slash in the value never adds a segment.
     */
    @GET("qrcode/shopShortInfo/{data}")
    suspend fun getScanCodeInfo(@Path("data") data: String): CommonResponseV1<ScanCodeResponse>

    /**
     * 查询商家红包金额
     */
    @GET("actredpacket/getActivityAmount")
    suspend fun getActivityAmount(): CommonResponseV1<ActivityRedPocketBean>

    /**
     * 获取云闪付配置状态
     */
    @GET("ysf/getYsfconfig")
    suspend fun getConfigStatus(): CommonResponseV1<OpenStatus>

    /**
     * 获取支付通道
     */
    @POST("wfbuserbindcards/payTypeList")
    suspend fun getPayWay(@Body body: PayWayBean): CommonResponseV1<List<BankCardInfoResponse>>

    /**
     * 开通ysf
     */
    @GET("ysf/oneClickCardBinding")
    suspend fun getClickCardBinding(): CommonResponseV1<CommonBlankRequest>

    /**
     * 查询银联结算卡信息
     */
    @POST("uen/merchant/queryUenSettleCard")
    suspend fun queryUenSettleCard(): CommonResponseV1<QueryUenSettleCardResponse>

    /**
     * 忘记密码重置密码
     */
    @POST("mobile/chat/forgetPassword")
    suspend fun forgetPassword(@Body body: ForgetPwdRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 提现申请并添加密码
     */
    @POST("withdraw/withdrawPre")
    suspend fun withdrawPre(@Body body: WithDrawPreRequest): CommonResponseV1<WithDrawPreResponse>

    /**
     * 开通付款码
     */
    @POST("qrcode/openPaymentCode")
    suspend fun openPaymentCode(@Body body: OpenPaymentCodeRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 系统公告已读详情
     */
    @POST("noticeManageinfo/addReadNoticeLog")
    suspend fun addReadNoticeLog(@Body body: SysNotificationReadRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 查询公告详情
     */
    @POST("noticeManageinfo/selectByNoticeId")
    suspend fun getMessageDetail(@Body body: MessageNotice): CommonResponseV1<NoticeResponsesData>

    /**
     * 添加对私银行卡
     */
    @POST("wfbuserbindcards/insert")
    suspend fun addBankCard(@Body body: AddBankCardRequest): CommonResponseV1<CardSigningBean>

    /**
     *预下单查询默认支付信息
     */
    @POST("pay/preOrder")
    suspend fun preOrder(@Body body: PreOrderRequest): CommonResponseV1<PreOrderBean>

    /**
     * 预下单
     */
    @POST("pay/protocolPayApply")
    suspend fun protocolPayApply(@Body body: PayRequest): CommonResponseV1<ProtocolPayApplyBean>

    /**
     * 设置扣款顺序
     *
     */
    @POST("wfbuserbindcards/payTypeArrange ")
    suspend fun deductionsOrder(@Body body: DeductionsOrderBean): CommonResponseV1<CommonBlankRequest>

    /**
     *  商家查询余额信息 和  佣金信息
     */
    @POST("merchantWithdraw/queryWithdrawData")
    suspend fun queryWithdrawData(): CommonResponseV1<WithdrawDataResp>

    /**
     *  查询提现手续费
     */
    @POST("merchantWithdraw/queryWithdrawFee")
    suspend fun queryWithdrawFee(@Body body: WithdrawFeeRequest): CommonResponseV1<WithdrawFeeResp>

    /**
     *  免费提现列表
     */
    @POST("scoreConvertWithdraw/freeMoneyList")
    suspend fun freeMoneyList(@Body body: FreeWithDrawRequest): CommonResponseV1<FreeWithDrawResponse>

    /**
     * 提现校验
     */
    @POST("merchantWithdraw/withdrawCheck")
    suspend fun withdrawPre2(@Body body: WithdrawDataResp): CommonResponseV1<WithdrawPre2Resp>

    /**
     * 免费提现
     */
    @POST("scoreConvertWithdraw/freeMoney")
    suspend fun freeMoney(@Body body: FreeMoneyRequest): CommonResponseV1<FreeMoneyResponse>

    /**
     * 好友转账下单
     */
    @POST("transfer/preOrder")
    suspend fun transferPreOrder(@Body body: TransferPreOrderRequest): CommonResponseV1<TransferPreOrderResponse>

    /**
     *扫码支付 下单
     */
    @POST("pay/payCodePay")
    suspend fun scanPay(@Body body: ScanPayReq): CommonResponseV1<ScanPayResp>

    /**
     * 查询支付成功后订单结果
     */
    @POST("pay/tradeQuery")
    suspend fun scanPayQuery(@Body body: ScanPayQueryResultReq): CommonResponseV1<ScanPayQueryResultResp>

    /**
     * 判断是否弹出补充小v信息
     */
    @POST("mobile/chat/getUserInfo")
    suspend fun smallVQuery(): CommonResponseV1<BusinessSmallVBean>

    /**
     * 提交交易密码
     */
    @POST("pay/paymentPwdInput")
    suspend fun paymentPwdInput(@Body body: PaymentPwdInputRequestBean): CommonResponseV1<CommonBlankRequest>

    /**
     * A GET that sends no request data at all; the payload decodes into an OpenPayeeCodeBean.
     */
    @GET("qrcode/openPayeeCode")
    suspend fun openPayeeCode(): CommonResponseV1<OpenPayeeCodeBean>

    /**
     * 查询是否签约
     */
    @POST("withdraw/withdrawContractStatus")
    suspend fun withdrawContractStatus(): CommonResponseV1<WithdrawContractStatusResponse>

    /**
     * 提现(二)
     */
    @POST("merchantWithdraw/withdraw")
    suspend fun withdraw2(@Body body: Withdraw2Request): CommonResponseV1<String>

    /**
     * 支付取消
     */
    @POST("pay/xsPayCancel")
    suspend fun xsPayCancel(@Body body: PayCancelRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 消息免打扰
     */
    @POST("mobile/chat/updateGroupTip")
    suspend fun updateGroupTip(@Body body: GroupInfoRequest): CommonResponseV1<String>

    /**
     * Posts a WtzOpenRequest to pay/wtzOpen and returns a WtzOpenBean. It sits beside the other
     * pay/ calls but shares neither request nor payload type with them.
     */
    @POST("pay/wtzOpen")
    suspend fun wtzOpen(@Body body: WtzOpenRequest): CommonResponseV1<WtzOpenBean>

    /**
     * 好友支付下单
     */
    @POST("qrcode/friendPaymentInfo")
    suspend fun friendPaymentInfo(@Body body: FriendPaymentRequest): CommonResponseV1<FriendPaymentResponse>

    /**
     * 好友支付查询订单
     */
    @POST("qrcode/friendPaymentOrder")
    suspend fun friendPaymentOrder(@Body body: FriendPaymentOrderRequest): CommonResponseV1<FriendPaymentOrderResponse>

    /**
     * 查询对私银行卡列表
     */
    @POST("wfbuserbindcards/cardList")
    suspend fun getBankCardList(@Body body: BankCardInfoRequest): CommonResponseV1<List<BankCardInfoResponse>>

    /**
     * The payload is a plain String, so the caller must parse any structure in it; as a bodiless
     * POST it also sends an empty request body.
     */
    @POST("mobile/chat/getLoginBeforeConfig")
    suspend fun getLoginBeforeConfig(): CommonResponseV1<String>

    /**
     * 设备绑定卡
     *
     */
    @POST("merDevice/devBindCard")
    suspend fun devBindCard(@Body body: TerminalBindRequest): CommonResponseV1<ConfirmSigningBean>

    /**
     * 查询设备绑定的列表
     *
     */
    @POST("merDevice/devBindRecQuery")
    suspend fun devBindRecQuery(): CommonResponseV1<List<TerminalBindListResponse>>

    /**
     * 查询设备是否绑定
     *
     */
    @GET("merDevice/checkBind")
    suspend fun checkBind(@Query("deviceNo") deviceNo: String): CommonResponseV1<CheckBindBean>

    /**
     * 修改操作引导
     *
     */
    @POST("merchantOperateInfo/modifyOperateGuide")
    suspend fun modifyOperateGuide(): CommonResponseV1<String>

    /**
     *小V修改手机号
     */
    @POST("mobile/chat/changeRegisterMobile")
    suspend fun changeRegisterMobile(@Body body: ChangeRegisterMobileRequest): CommonResponseV1<String>

    /**
     *联合注册接口
     */
    @POST("mobile/chat/xsToJhLogin")
    suspend fun xsToJhLogin(@Body body: RequestLoginBean): CommonResponseV1<XsToJhLoginResponse>

    /**
     * 查看银行卡
     */
    @POST("merchantSettleInfo/querySettleInfo")
    suspend fun getNewAccountBankList(@Body bodyMap: PageRequest): CommonResponseV1<BalanceBankCardInfoResponse>

    /**
     * Posts the ChangeBankCardInfoRequest to merchantSettleInfo/updateSettleInfo. Despite the
     * parameter name it is a typed object, not a map, so the converter serializes its declared
     * fields. It writes to the same merchantSettleInfo prefix that getNewAccountBankList reads
     * through querySettleInfo.
     */
    @POST("merchantSettleInfo/updateSettleInfo")
    suspend fun changeBankCard(@Body bodyMap: ChangeBankCardInfoRequest): CommonResponseV1<String>

    /**
     * 生成动态二维码
     */
    @POST("qrcode/generateDynamicQrcode")
    suspend fun generateDynamicQrcode(@Body body: GenerateDynamicQrcodeRequest): CommonResponseV1<GenerateDynamicQrcodeResponse>

    /**
     * C端扫生成的固定二维码
     */
    @POST("qrcode/generatePayQrcode")
    suspend fun getCollectMoneyCodeForShowCode(@Body bodyMap: CollectMoneyRequestForShowCode): CommonResponseV1<QeneratePayQrcodeResponse>

    /**
     *信用卡风控
     */
    @POST("wfbuserbindcards/checkCreditCardRisk")
    suspend fun checkCreditCardRisk(): CommonResponseV1<FengkongResponse>

    /**
     * 查询快捷卡通道
     */
    @GET("wfbuserbindcards/quickPaySupportBanks")
    suspend fun getSupportBank(): CommonResponseV1<List<SupportBankResponse>>

    /**
     *绑卡
     */
    @POST("wfbuserbindcards/insertCommonCard")
    suspend fun addBankPubCard(@Body body: BankPubCardInfoResponse): CommonResponseV1<PubCradAddResponse>

    /**
     * Fetches the header block for a subscription. The method name and the path differ, so look up
     * this call by querySubscriptionInfo when tracing it on the server side.
     */
    @POST("subscription/manage/querySubscriptionInfo")
    suspend fun querySubscriptionHeadInfo(@Body body: QuerySubscriptionHeadInfoRequest): CommonResponseV1<QuerySubscriptionHeadInfoResponse>

    /**
     * Returns a list of QuerySubscriptionContentResponseItem. queryHomePageSubscriptionContent
     * takes the same QuerySubscriptionContentRequest body but posts to a different path and
     * decodes a different item type.
     */
    @POST("subscription/manage/querySubscriptionContent")
    suspend fun querySubscriptionContent(@Body body: QuerySubscriptionContentRequest): CommonResponseV1<List<QuerySubscriptionContentResponseItem>>

    /**
     * Posts to queryPageSubscriptionContent, not to queryPageSubscription. The latter belongs to
     * the queryPageSubscription method below, which takes a different request and returns
     * SearchServenumResponseItem rows.
     */
    @POST("subscription/manage/queryPageSubscriptionContent")
    suspend fun querySubscriptionListInfo(@Body body: QuerySubscriptionListInfoRequest): CommonResponseV1<List<QuerySubscriptionListInfoResponseItem>>

    /**
     * Sends a SendSubscriptionMenuRequest to sendMenuMessage and gets back only the
     * CommonBlankRequest payload. Its V2 suffix matches querySubscriptionMenuV2, though the two
     * share no request or response type.
     */
    @POST("subscription/manage/sendMenuMessage")
    suspend fun sendSubscriptionMenuContentV2(@Body body: SendSubscriptionMenuRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 转账记录查询
     */
    @POST("wfbuserbill/queryPayeeBill")
    suspend fun queryPayeeBill(@Body body: BillListRequest): CommonResponseV1<BillListResponse>

    /**
     * 明细查询
     */
    @POST("wfbuserbill/queryBillDetail")
    suspend fun queryBillDetail(@Body body: BillListRequest): CommonResponseV1<BillResponse>

    /**
     * Posts with an empty body to mobile/chat/fetch and decodes a UserInfoResponse. queryUserBase
     * reads user details through a separate path with an explicit request.
     */
    @POST("mobile/chat/fetch")
    suspend fun getUserInfo(): CommonResponseV1<UserInfoResponse>

    /**
     * 修改用户基础信息
     */
    @POST("mobile/chat/updateProfile")
    suspend fun updateProfile(@Body body: UpdateProfileRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 修改用户用户名称
     */
    @POST("mobile/chat/updateProfile")
    suspend fun updateProfileName(@Body body: UpdateProfileSingeNameRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * 查询用户详情
     */
    @POST("mobile/chat/queryUserBase")
    suspend fun queryUserBase(@Body body: QueryUserBaseRequest): CommonResponseV1<QueryUserBaseResponse>

    /**
     * 更新 用户头像
     */
    @POST("mobile/chat/updateHead")
    suspend fun updateHead(@Body body: UpdateHeadRequest): CommonResponseV1<String>

    /**
     * Lists menu entries from subscription/manage/queryMenuList, decoding each as a
     * QuerySubscriptionMenuResponseItemV2.
     */
    @POST("subscription/manage/queryMenuList")
    suspend fun querySubscriptionMenuV2(@Body body: QuerySubscriptionMenuRequestV2): CommonResponseV1<List<QuerySubscriptionMenuResponseItemV2>>

    /**
     * Searches subscriptions with a QueryPageSubscriptionRequest; each returned row is a
     * SearchServenumResponseItem.
     */
    @POST("subscription/manage/queryPageSubscription")
    suspend fun queryPageSubscription(@Body body: QueryPageSubscriptionRequest): CommonResponseV1<List<SearchServenumResponseItem>>

    /**
     * Posts an UpdateSubscriptionFollowRequest; the String payload carries whatever result the
     * server sends.
     */
    @POST("subscription/manage/updateSubscriptionFollow")
    suspend fun updateSubscriptionFollow(@Body body: UpdateSubscriptionFollowRequest): CommonResponseV1<String>

    /**
     * Takes the same request type as querySubscriptionContent, so one built request can feed
     * either call; only the path and the decoded item type change.
     */
    @POST("subscription/manage/queryHomePageSubscriptionContent")
    suspend fun queryHomePageSubscriptionContent(@Body body: QuerySubscriptionContentRequest): CommonResponseV1<List<QueryHomePageSubscriptionContentResponseItem>>

    /**
     * Posts an InfoAuthRequest to mobile/chat/updateAuth and returns an InfoAuthBean.
     * authIdCardPic sends the same body type to mobile/chat/authIdCardPic but returns only an
     * empty payload.
     */
    @POST("mobile/chat/updateAuth")
    suspend fun infoAuth(@Body body: InfoAuthRequest): CommonResponseV1<InfoAuthBean>

    /**
     * Sends a RequestLoginBean. xsToJhLogin posts the same type to another path, and refreshToken
     * returns the same LoginResultBean, so code that stores login results can accept a reply from
     * either of these two.
     */
    @POST("mobile/chat/doLogin")
    suspend fun login(@Body body: RequestLoginBean): CommonResponseV1<LoginResultBean>

    /**
     * Sends a RequestRegisterBean to mobile/chat/register and decodes a RegisEntity.
     */
    @POST("mobile/chat/register")
    suspend fun register(@Body body: RequestRegisterBean): CommonResponseV1<RegisEntity>

    /**
     * Requests a code through sendValidatorCodeSms with a RequestSendVerCodeBean.
     * sendValidatorCode posts a different body type to a different path, so the two are not
     * interchangeable.
     */
    @POST("mobile/chat/sendValidatorCodeSms")
    suspend fun sendVerCode(@Body body: RequestSendVerCodeBean): CommonResponseV1<CommonBlankRequest>

    /**
     * Exchanges a RefreshTokenRequest for a LoginResultBean, the same payload type login yields.
     */
    @POST("mobile/chat/refreshToken")
    suspend fun refreshToken(@Body body: RefreshTokenRequest): CommonResponseV1<LoginResultBean>

    /**
     * Fetches one charge order under appRequest/olicard. It shares its request and response types
     * with mobileChargeOrderQueryDetail and differs only in the path segment.
     */
    @Headers("requestType:Goods")
    @POST("appRequest/olicard/charge/query/detail")
    suspend fun oliCardChargeOrderQueryDetail(@Body body: ChargeOrderQueryDetailRequest): CommonResponseV1<ChargeOrderQueryDetailResponse>

    /**
     * Lists charge records under appRequest/olicard from a ChargeRecordListRequest; the mobile
     * variant below uses the same types.
     */
    @Headers("requestType:Goods")
    @POST("appRequest/olicard/charge/query")
    suspend fun oliCardChargeOrderQuery(@Body body: ChargeRecordListRequest): CommonResponseV1<ChargeRecordListResponse>

    /**
     * Mirrors the olicard detail query under the mobile path with identical types, so both calls
     * decode into ChargeOrderQueryDetailResponse.
     */
    @Headers("requestType:Goods")
    @POST("appRequest/mobile/charge/query/detail")
    suspend fun mobileChargeOrderQueryDetail(@Body body: ChargeOrderQueryDetailRequest): CommonResponseV1<ChargeOrderQueryDetailResponse>

    /**
     * Mirrors the olicard record list under the mobile path. As far as types go, a
     * ChargeRecordListRequest built for one also fits the other.
     */
    @Headers("requestType:Goods")
    @POST("appRequest/mobile/charge/query")
    suspend fun mobileChargeOrderQuery(@Body body: ChargeRecordListRequest): CommonResponseV1<ChargeRecordListResponse>

    /**
     * Submits an order under appRequest/order/submit and returns an OrderSubmitResponse.
     * appOrderConfirm posts its own OrderConfirmRequest to order/confirm.
     */
    @Headers("requestType:Goods")
    @POST("appRequest/order/submit")
    suspend fun appOrderSubmit(@Body body: OrderSubmitRequest): CommonResponseV1<OrderSubmitResponse>

    /**
     * Posts an OrderConfirmRequest and expects only an empty payload, so nothing beyond the
     * CommonResponseV1 wrapper comes back.
     */
    @Headers("requestType:Goods")
    @POST("appRequest/order/confirm")
    suspend fun appOrderConfirm(@Body body: OrderConfirmRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * Posts an OpenBindBrushCardRequest under merDevice/ and returns an empty payload.
     */
    @POST("merDevice/openBindBrushCard")
    suspend fun openBindBrushCard(@Body body: OpenBindBrushCardRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * Checks a device binding with a CheckBindIposDevRequest. Unlike checkBind, which sends
     * deviceNo as a query on a GET, this posts a body and returns a CheckBindIposDevResponse.
     */
    @POST("merDevice/checkBindIposDev")
    suspend fun checkBindIposDev(@Body body: CheckBindIposDevRequest): CommonResponseV1<CheckBindIposDevResponse>

    /**
     * The status is sent as the final path segment of a GET. For example, fingerprintStatus("1")
     * requests mobile/pay/fingerprintStatus/1, and the value is percent-encoded like any unencoded
     * path value.
     */
    @GET("mobile/pay/fingerprintStatus/{fingerprintStatus}")
    suspend fun fingerprintStatus(@Path("fingerprintStatus") fingerprintStatus: String): CommonResponseV1<CommonBlankRequest>

    /**
     * Reads agreement/getAgreement into a list of ContractResponseItemBean, the same element type
     * getContractList uses, so both lists can share display code.
     */
    @POST("agreement/getAgreement")
    suspend fun getAgreement(): CommonResponseV1<List<ContractResponseItemBean>>

    /**
     * A GET with no parameters whose payload is a plain String the caller has to interpret.
     */
    @GET("mobile/chat/checkUserEssential")
    suspend fun checkUserEssential(): CommonResponseV1<String>

    /**
     * Carries the ParamNotEncrypt marker, as do the other FaceRecognitionRequest, IdentityBean and
     * RecognizePicRequest uploads. Whatever reads that annotation applies only to methods that
     * have it, so keep it when changing this method.
     */
    @ParamNotEncrypt
    @POST("appAuth/saveFaceImageAndVideo")
    suspend fun saveFaceImageAndVideo(@Body body: FaceImageAndVideoRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * Posts a SigningRequest to fetchSignByBankCode and returns a SigningBean. protocolConfirm
     * sends a ConfirmSigningRequest to its own path.
     */
    @POST("wfbuserbindcards/fetchSignByBankCode")
    suspend fun fetchSignByBankCode(@Body body: SigningRequest): CommonResponseV1<SigningBean>

    /**
     * Returns a ConfirmSigningBean, the payload type also used by devBindCard, devBind,
     * settingBind and the employee insert and delete calls, so one handler type covers all of
     * them.
     */
    @POST("wfbuserbindcards/protocolConfirm")
    suspend fun protocolConfirm(@Body body: ConfirmSigningRequest): CommonResponseV1<ConfirmSigningBean>

    /**
     * Posts a MobileQueryRequest to mobile/chat/mobileQuery and decodes a MobileQueryResponse.
     */
    @POST("mobile/chat/mobileQuery")
    suspend fun oneKeyMobileQuery(@Body body: MobileQueryRequest): CommonResponseV1<MobileQueryResponse>

    /**
     * A parameterless GET whose payload decodes into ShopRate.
     */
    @GET("mobile/chat/getTradeFee")
    suspend fun getTradeFee(): CommonResponseV1<ShopRate>

    /**
     * The payload type argument is nullable here, unlike every other method in this interface, so
     * callers must handle a wrapped YouKuRecordsBean that is null. The list query below decodes
     * the same bean type.
     */
    @Headers("requestType:Goods")
    @POST("appRequest/order/query/detail")
    suspend fun videoDetailsQuery(@Body body: VideoDetailsRequest): CommonResponseV1<YouKuRecordsBean?>

    /**
     * Lists records through appRequest/order/query as YouKuRecordsBean items, the same type the
     * nullable detail call returns.
     */
    @Headers("requestType:Goods")
    @POST("appRequest/order/query")
    suspend fun youKuRecordsQuery(@Body body: YouKuRecordsRequest): CommonResponseV1<List<YouKuRecordsBean>>

    /**
     * Reads score data through appRequest/score/queryMemberScoreInfo and carries the Goods request
     * header like the other appRequest calls.
     */
    @Headers("requestType:Goods")
    @POST("appRequest/score/queryMemberScoreInfo")
    suspend fun queryMemberScoreInfoV2(@Body body: QueryIntegralRequest): CommonResponseV1<QueryIntegralResponse>

    /**
     * 添加分组成员
     */
    @POST("mobile/chat/addGroupMember")
    suspend fun addGroupMember(@Body body: AddGroupMemberRequest): CommonResponseV1<String>

    /**
     * A bodiless POST to noticeManageinfo/allRead; the String payload is all that comes back.
     */
    @POST("noticeManageinfo/allRead")
    suspend fun allRead(): CommonResponseV1<String>

    /**
     * The payload is a single Long rather than a bean or a list.
     */
    @POST("noticeManageinfo/selectUnreadNoticeNub")
    suspend fun selectUnreadNoticeNub(): CommonResponseV1<Long>

    /**
     * Posts a NoticeResp body to updateNoticeRead; addReadNoticeLog posts a
     * SysNotificationReadRequest to a different path under the same prefix.
     */
    @POST("noticeManageinfo/updateNoticeRead")
    suspend fun updateNoticeRead(@Body body: NoticeResp): CommonResponseV1<String>

    /**
     * Shares FaceRecognitionRequest and FaceRecognitionBean with faceVerification but posts to
     * appAuth/faceRecognition; both carry the ParamNotEncrypt marker.
     */
    @ParamNotEncrypt
    @POST("appAuth/faceRecognition")
    suspend fun faceRecognition(@Body body: FaceRecognitionRequest): CommonResponseV1<FaceRecognitionBean>

    /**
     * 获取提现限制
     */
    @POST("mercWithdrawlOptions/getMercDrawlOptions")
    suspend fun getMercDrawlOptions(): CommonResponseV1<GetMercDrawlOptionsResponse>

    /**
     * 设置提现限制
     */
    @POST("mercWithdrawlOptions/setMercDrawlOptions")
    suspend fun setMercDrawlOptions(@Body drawlOptionBean: SetMercDrawlOptionsRequest): CommonResponseV1<String>

    /**
     * Sends a DeleteBelievableDeviceRequestBean. The three trusted-device calls share the
     * believableDeviceL prefix exactly as written.
     */
    @POST("believableDeviceL/deleteBelievableDevice")
    suspend fun deleteBelievableDevice(@Body body: DeleteBelievableDeviceRequestBean): CommonResponseV1<String>

    /**
     * Sends an InsertBelievableDeviceRequestBean. This call and the delete both return only a
     * String payload.
     */
    @POST("believableDeviceL/insertBelievableDevice")
    suspend fun insertBelievableDevice(@Body body: InsertBelievableDeviceRequestBean): CommonResponseV1<String>

    /**
     * Lists devices as TrustedDeviceBean entries and sends an empty request body.
     */
    @POST("believableDeviceL/selectBelievableDeviceList")
    suspend fun selectBelievableDeviceList(): CommonResponseV1<List<TrustedDeviceBean>>

    /**
     * 查询会员协议
     */
    @POST("contract/replaceTempContent")
    suspend fun replaceTempContent(@Body body: ContractResponseItemBean): CommonResponseV1<String>

    /**
     * Posts an SDKPayRequest to sdk/pay and decodes the same PayResponse type that pay returns
     * through pay/protocolPay.
     */
    @POST("sdk/pay")
    suspend fun sdkPay(@Body body: SDKPayRequest): CommonResponseV1<PayResponse>

    /**
     * Sends a TradeNoResp as the request body, reusing a response-named type as input, and expects
     * only an empty payload.
     */
    @POST("sdk/checkPayParam")
    suspend fun sdkCheckPayParam(@Body body: TradeNoResp): CommonResponseV1<CommonBlankRequest>

    /**
     * 会员助手
     */
    @POST("merchant/insertMerchantEmployee")
    suspend fun insertMerchantEmployee(@Body body: MerchantEmployeeManageReq): CommonResponseV1<ConfirmSigningBean>

    /**
     * 会员助手
     */
    @POST("merchant/deleteMerchantEmployee")
    suspend fun deleteMerchantEmployee(@Body body: MerchantEmployeeManageReq): CommonResponseV1<ConfirmSigningBean>

    /**
     * 会员助手
     */
    @POST("merchant/selectMerchantEmployee")
    suspend fun selectMerchantEmployee(): CommonResponseV1<List<MerchantEmployeeInfo>>

    /**
     * 电子签约非空提交按钮 继续签约
     */
    @POST("agentMerchant/electronicReSign")
    suspend fun electronicReSign(): CommonResponseV1<CommonBlankRequest>

    /**
     * 会员助手
     */
    @POST("merchant/selectMerchantEmployeeBillList")
    suspend fun selectMerchantEmployeeBillList(@Body body: AssistantBillListRequest): CommonResponseV1<AssistantBillListResponse>

    /**
     * 会员助手-汇总
     */
    @POST("merchant/selectMerchantEmployeeBillInfo")
    suspend fun selectMerchantEmployeeBillInfo(): CommonResponseV1<MerchantEmployeeBill>

    /**
     * 会员助手  查询员工给的校验手机验证码  --手机号码
     */
    @POST("merchant/selectMerchantEmployerInfo")
    suspend fun selectMerchantEmployerInfo(@Body body: MerchantEmployeeManageReq): CommonResponseV1<MerchantEmployerResponse>

    /**
     * 会员助手审核权益
     */
    @POST("merchant/updateBillAuth")
    suspend fun updateBillAuth(@Body body: MerchantEmployeeManageReq): CommonResponseV1<CommonBlankRequest>

    /**
     * 表情
     *
     */
    @POST("emoji/queryAllEmoji")
    suspend fun queryAllEmoji(): CommonResponseV1<List<GifListRequest>>

    /**
     * 广告查询
     */
    @POST("advertisement/queryAdvertisementInfo")
    suspend fun queryAdvertisementInfo(@Body body: AdvertisingRequest): CommonResponseV1<List<AdvertisingBean>>

    /**
     * 转账汇总
     */
    @POST("wfbuserbill/queryPosAccount")
    suspend fun queryPosAccount(): CommonResponseV1<QueryPosAccountResponse>

    /**
     * 会员中心滚动栏查询
     */
    @POST("banner/queryBanner")
    suspend fun queryBanner(@Body body: BannerRequest): CommonResponseV1<List<BannerResponse>>

    /**
     * 新增收货地址
     */
    @POST("useraddress/insert")
    suspend fun addAddress(@Body body: UserAddressBean): CommonResponseV1<CommonBlankRequest>

    /**
     * Sends a BankCardInfoResponse as the request body. A card object read from list calls such as
     * queryMyCardList can therefore be posted back without conversion. The payload is a String.
     */
    @POST("ysfRefund/addYsfCardRefund")
    suspend fun addYsfCardRefund(@Body body: BankCardInfoResponse): CommonResponseV1<String>

    /**
     * Posts an AuthVerifyJoinVapplyRequest under appAuth/ and returns an AuthVerifyJoinVapplyBean.
     */
    @POST("appAuth/rnInformationVerifyJoinVapply")
    suspend fun authVerifyJoinVapply(@Body body: AuthVerifyJoinVapplyRequest): CommonResponseV1<AuthVerifyJoinVapplyBean>

    /**
     * The group membership calls all take GroupInfoRequest. This one posts it to
     * batchRemoveFromGroup, while removeFromGroup posts the same type to its own path.
     */
    @POST("mobile/chat/batchRemoveFromGroup")
    suspend fun batchRemoveFromGroup(@Body body: GroupInfoRequest): CommonResponseV1<String>

    /**
     * 绑卡认证
     */
    @POST("wfbuserbindcards/bindCardCertification")
    suspend fun cardAuth(@Body body: CardAuthRequest): CommonResponseV1<CardSigningBean>

    /**
     * Lists cards as BankPubCardInfoResponse entries, the same type addBankPubCard sends as its
     * request body.
     */
    @POST("wfbuserbindcards/cardCommonList")
    suspend fun cardCommonList(): CommonResponseV1<List<BankPubCardInfoResponse>>

    /**
     * Posts a ChangeBusinessAddrRequest to merchantAddress/perfectMerchantBusAddress; only an
     * empty payload comes back.
     */
    @POST("merchantAddress/perfectMerchantBusAddress")
    suspend fun changeBusinessAddr(@Body body: ChangeBusinessAddrRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * Posts a ConvertWithdrawRequest under scoreConvertWithdraw/, the prefix also used by
     * freeMoneyList, freeMoney and queryConvertList.
     */
    @POST("scoreConvertWithdraw/convertWithdraw")
    suspend fun convertWithdraw(@Body body: ConvertWithdrawRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * Takes the same TerminalBindRequest and returns the same ConfirmSigningBean as devBindCard,
     * but posts to merDevice/devBind.
     */
    @POST("merDevice/devBind")
    suspend fun devBind(@Body body: TerminalBindRequest): CommonResponseV1<ConfirmSigningBean>

    /**
     * Posts a GroupInfoRequest to editGroupNotice. Unlike most group calls, its payload is
     * CommonBlankRequest rather than String.
     */
    @POST("mobile/chat/editGroupNotice")
    suspend fun editGroupNotice(@Body body: GroupInfoRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * Takes the same InviteMobileRequest as sendMsgInviteFriend and returns a String, but posts to
     * mobile/spider/fetchMsgTemplate instead.
     */
    @POST("mobile/spider/fetchMsgTemplate")
    suspend fun fetchMsgTemplate(@Body body: InviteMobileRequest): CommonResponseV1<String>

    /**
     * A bodiless POST to qrcode/generateqrDxmCode that returns a DxmCodeBean.
     */
    @POST("qrcode/generateqrDxmCode")
    suspend fun generateqrDxmCode(): CommonResponseV1<DxmCodeBean>

    /**
     * Posts to appAuth/fetchMainBank, the same path fetchMainBank uses, but with a CardNoBean body
     * and a RecognizePicResponse payload. Both request shapes therefore reach one endpoint, and a
     * path change affects both methods.
     */
    @POST("appAuth/fetchMainBank")
    suspend fun getCardInfo(@Body body: CardNoBean): CommonResponseV1<RecognizePicResponse>

    /**
     * Posts a CheckAppRequest to iosonlinecontrol/getCheckStatus and decodes a CheckAppBean.
     */
    @POST("iosonlinecontrol/getCheckStatus")
    suspend fun getCheckStatus(@Body body: CheckAppRequest): CommonResponseV1<CheckAppBean>

    /**
     * Posts a DevStatisticsRequest to merchant/devStatistics and decodes a list of TerminalInfo.
     */
    @POST("merchant/devStatistics")
    suspend fun getDevStatistics(@Body body: DevStatisticsRequest): CommonResponseV1<List<TerminalInfo>>

    /**
     * Looks up a group from a GroupInfoRequest and returns a GroupInfoResponse.
     */
    @POST("mobile/chat/getGroupById")
    suspend fun getGroupById(@Body body: GroupInfoRequest): CommonResponseV1<GroupInfoResponse>

    /**
     * Returns the members as GroupUserInfo entries, using the same request type as getGroupById.
     */
    @POST("mobile/chat/getGroupMember")
    suspend fun getGroupMember(@Body body: GroupInfoRequest): CommonResponseV1<List<GroupUserInfo>>

    /**
     * supportType goes into the query string. For example, getMccInfo("2") requests
     * agentMerchant/mccCodeInfo?supportType=2, and the non-null Kotlin type keeps the parameter
     * from ever being dropped.
     */
    @GET("agentMerchant/mccCodeInfo")
    suspend fun getMccInfo(@Query("supportType") supportType: String): CommonResponseV1<MCCInfoList>

    /**
     * Posts a NewShopActivityRequest and returns a NewShopActivityInfo.
     */
    @POST("newShopActivity/getNewShopActivityInfo")
    suspend fun getNewShopActivityInfo(@Body body: NewShopActivityRequest): CommonResponseV1<NewShopActivityInfo>

    /**
     * 发送支付短信验证码
     */
    @POST("pay/sendPaymentMsgCode")
    suspend fun getPayVerificationCode(@Body body: PayVerificationCodeRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * Posts a TradeStatisticsRequest to merchant/tradeStatistics and returns a
     * TradeStatisticsResponse.
     */
    @POST("merchant/tradeStatistics")
    suspend fun getTradeStatistics(@Body body: TradeStatisticsRequest): CommonResponseV1<TradeStatisticsResponse>

    /**
     * Lists addresses as UserAddressBean, the same type addAddress and updateAddress send, so a
     * loaded entry can be posted back unchanged in shape.
     */
    @POST("useraddress/addressList")
    suspend fun getUserAddress(): CommonResponseV1<List<UserAddressBean>>

    /**
     * Reads the switch detail as an IntegralCashBackListBean; integralCashBackSwitch writes
     * through a sibling path.
     */
    @POST("agentMerchant/integralDeductionReturnFeeSwitchDetail")
    suspend fun integralCashBackDetail(): CommonResponseV1<IntegralCashBackListBean>

    /**
     * Posts an IntegralCashBackSwitchRequest. The payload is empty, so to see the state
     * afterwards, call integralCashBackDetail.
     */
    @POST("agentMerchant/updateIntegralDeductionReturnFeeSwitch")
    suspend fun integralCashBackSwitch(@Body body: IntegralCashBackSwitchRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * Posts a JPushDeviceBindRequest to mobile/chat/jpushUniqueIdenti and receives only a String
     * payload.
     */
    @POST("mobile/chat/jpushUniqueIdenti")
    suspend fun jPushRegistrationIdBind(@Body body: JPushDeviceBindRequest): CommonResponseV1<String>

    /**
     * Posts a MerchantInfoRequest, the type that busLicenseRecognition returns as its payload, so
     * a recognized result can be passed straight in.
     */
    @POST("merchant/merchantApplyAfter")
    suspend fun merchantInfo(@Body body: MerchantInfoRequest): CommonResponseV1<MerchantInfoStatusResponse>

    /**
     * Posts a ModifyMerchantNameRequest to merchantv2/modifyMerchantBasicInfo, the one path under
     * merchantv2 in this interface.
     */
    @POST("merchantv2/modifyMerchantBasicInfo")
    suspend fun modifyMerchantName(@Body body: ModifyMerchantNameRequest): CommonResponseV1<CommonBlankRequest>

    /**
     * Posts an OpenRedPacketRequest to acAward/openRedPacket and returns an OpenRedPacketBean.
     */
    @POST("acAward/openRedPacket")
    suspend fun openRedPacket(@Body body: OpenRedPacketRequest): CommonResponseV1<OpenRedPacketBean>

    /**
     * Posts a PayRequest to pay/protocolPay. protocolPayApply sends the same PayRequest type to
     * pay/protocolPayApply and returns a ProtocolPayApplyBean instead.
     */
    @POST("pay/protocolPay")
    suspend fun pay(@Body body: PayRequest): CommonResponseV1<PayResponse>

    /**
     * 设置支付密码
     */
    @POST("mobile/pay/setPayPwd")
    suspend fun payPassword(@Body body: PayPasswordBean): CommonResponseV1<CommonBlankRequest>

    /**
     * A bodiless POST under merchantWithdraw/ that returns a BalanceAndStatusBean.
     */
    @POST("merchantWithdraw/queryBalanceAndStatus")
    suspend fun queryBalanceAndStatus(): CommonResponseV1<BalanceAndStatusBean>

    /**
     * Takes the same BranchBankRequest and BranchBankResponse as queryBranchBank but goes to
     * common/queryBankInfoTmpAll.
     */
    @POST("common/queryBankInfoTmpAll")
    suspend fun queryBankInfoTmpAll(@Body body: BranchBankRequest): CommonResponseV1<BranchBankResponse>

    /**
     * Uses the same types again, posted to common/queryBranchBankInfoAll.
     */
    @POST("common/queryBranchBankInfoAll")
    suspend fun queryBranchBankInfoAll(@Body body: BranchBankRequest): CommonResponseV1<BranchBankResponse>

    /**
     * The id fills the path. For example, queryCardInfo("42") sends GET wfbuserbindcards/42, with
     * the id percent-encoded like any unencoded path value.
     */
    @GET("wfbuserbindcards/{id}")
    suspend fun queryCardInfo(@Path("id") id: String): CommonResponseV1<BankCardInfoResponse>

    /**
     * Reads scoreConvertWithdraw/queryConvertList into a DuihuanResponse and sends an empty
     * request body.
     */
    @POST("scoreConvertWithdraw/queryConvertList")
    suspend fun queryConvertList(): CommonResponseV1<DuihuanResponse>

    /**
     * Sends a Page object as the body and returns BankCardInfoResponse items, the type
     * addYsfCardRefund accepts.
     */
    @POST("ysfRefund/queryMyCardList")
    suspend fun queryMyCardList(@Body body: Page): CommonResponseV1<List<BankCardInfoResponse>>

    /**
     * A bodiless POST whose payload is a plain String the caller must interpret.
     */
    @POST("ylRepayment/queryYlRepaymentUrl")
    suspend fun queryYlRepaymentUrl(): CommonResponseV1<String>

    /**
     * Posts a GroupInfoRequest to quitGroup and gets back a String payload.
     */
    @POST("mobile/chat/quitGroup")
    suspend fun quitGroup(@Body body: GroupInfoRequest): CommonResponseV1<String>

    /**
     * Removal is a GET on useraddress/updateAddress/{id}, while updateAddress posts a full
     * UserAddressBean to the same path without the id. For example, removeAddress("7") requests
     * useraddress/updateAddress/7.
     */
    @GET("useraddress/updateAddress/{id}")
    suspend fun removeAddress(@Path("id") id: String): CommonResponseV1<CommonBlankRequest>

    /**
     * The payload is a Boolean rather than a bean or String.
     */
    @POST("mobile/spider/removeFindFriend")
    suspend fun removeFindFriend(@Body body: RemoveFindFriend): CommonResponseV1<Boolean>

    /**
     * Removes through removeFromGroup; batchRemoveFromGroup takes the same request type.
     */
    @POST("mobile/chat/removeFromGroup")
    suspend fun removeFromGroup(@Body body: GroupInfoRequest): CommonResponseV1<String>

    /**
     * Posts a CheckQrcodeRequest to sdk/checkQrcode and decodes a CheckQrcodeResponse.
     */
    @POST("sdk/checkQrcode")
    suspend fun sdkcheckQrcode(@Body body: CheckQrcodeRequest): CommonResponseV1<CheckQrcodeResponse>

    /**
     * A bodiless POST to noticeManageinfo/sendNotice that returns a SysNotificationBean.
     */
    @POST("noticeManageinfo/sendNotice")
    suspend fun sendNotice(): CommonResponseV1<SysNotificationBean>

    /**
     * Posts a SetPwdFreeRequest to mobile/pay/setPwdFree; the String payload is all that comes
     * back.
     */
    @POST("mobile/pay/setPwdFree")
    suspend fun setPwdFree(@Body body: SetPwdFreeRequest): CommonResponseV1<String>

    /**
     * Posts a SettingToolStatusRequest to merDeviceRelate/settingBind and returns a
     * ConfirmSigningBean.
     */
    @POST("merDeviceRelate/settingBind")
    suspend fun settingBind(@Body body: SettingToolStatusRequest): CommonResponseV1<ConfirmSigningBean>

    /**
     * Lists TerminalToolsListResponse items from merDeviceRelate/settingQuery.
     */
    @POST("merDeviceRelate/settingQuery")
    suspend fun settingQuery(@Body body: SettingToolListRequest): CommonResponseV1<List<TerminalToolsListResponse>>

    /**
     * Posts to pay/tradeQuery, the same path scanPayQuery uses, but with TradeQueryRequest and
     * TradeQueryBean in place of the ScanPay types, so a change to that endpoint touches both
     * methods.
     */
    @POST("pay/tradeQuery")
    suspend fun tradeQuery(@Body body: TradeQueryRequest): CommonResponseV1<TradeQueryBean>

    /**
     * Sends the same PayPasswordBean as payPassword, but to mobile/pay/updFingerprintPwd.
     */
    @POST("mobile/pay/updFingerprintPwd")
    suspend fun updPassword(@Body body: PayPasswordBean): CommonResponseV1<CommonBlankRequest>

    /**
     * Posts the whole UserAddressBean as the body, without the id path segment that removeAddress
     * uses.
     */
    @POST("useraddress/updateAddress")
    suspend fun updateAddress(@Body body: UserAddressBean): CommonResponseV1<CommonBlankRequest>

    /**
     * Posts a GroupInfoRequest to updateGroup and gets back a String payload.
     */
    @POST("mobile/chat/updateGroup")
    suspend fun updateGroup(@Body body: GroupInfoRequest): CommonResponseV1<String>

    /**
     * Uses the same request type, posted to updateGroupMemberMark.
     */
    @POST("mobile/chat/updateGroupMemberMark")
    suspend fun updateGroupMemberMark(@Body body: GroupInfoRequest): CommonResponseV1<String>

    /**
     * Posts an UpdateLikesRequest to subscription/manage/updateLikes.
     */
    @POST("subscription/manage/updateLikes")
    suspend fun updateLikes(@Body body: UpdateLikesRequest): CommonResponseV1<String>

    /**
     * Posts a UserDestroyRequest to mobile/chat/userDestroy and returns a String payload.
     */
    @POST("mobile/chat/userDestroy")
    suspend fun userDestroy(@Body body: UserDestroyRequest): CommonResponseV1<String>

    /**
     * Posts a ValidatePayPwdRequest to mobile/pay/validatePayPwd; the String payload carries
     * whatever result the server sends.
     */
    @POST("mobile/pay/validatePayPwd")
    suspend fun validatePayPwd(@Body body: ValidatePayPwdRequest): CommonResponseV1<String>
}
