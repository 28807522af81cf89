/*
 * Gives calling code one place to reach the backend. Every member is a suspend function that gets
 * the API object through getUenApi() and forwards to it. It passes either its argument as is, or a
 * request object built here from primitive arguments, to the API method with the same or a related
 * name. The class has no fields, caches nothing and needs no call order, so any method can be
 * called on its own from a coroutine. Results and exceptions go straight back to the caller, with
 * no validation, retry or error mapping in between. Return types are inferred from the API
 * object's methods; queryBanner is the only member that declares one.
 */
package com.talnevel.xs.core.data

import com.talnevel.xs.core.bean.AddBankCardRequest
import com.talnevel.xs.core.bean.AddBankPubRequest
import com.talnevel.xs.core.bean.AddGroupMemberRequest
import com.talnevel.xs.core.bean.AdvertisingRequest
import com.talnevel.xs.core.bean.AssistantBillListRequest
import com.talnevel.xs.core.bean.AuthVerifyJoinVapplyRequest
import com.talnevel.xs.core.bean.BankCardInfoRequest
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.bean.BankPubCardInfoResponse
import com.talnevel.xs.core.bean.BannerRequest
import com.talnevel.xs.core.bean.BannerResponse
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.BindMerchantRequest
import com.talnevel.xs.core.bean.BorrowingResponse
import com.talnevel.xs.core.bean.BranchBankRequest
import com.talnevel.xs.core.bean.BusinessSmallVRequest
import com.talnevel.xs.core.bean.CardAuthRequest
import com.talnevel.xs.core.bean.CardNoBean
import com.talnevel.xs.core.bean.ChangeBankCardInfoRequest
import com.talnevel.xs.core.bean.ChangeBusinessAddrRequest
import com.talnevel.xs.core.bean.ChangeRegisterMobileRequest
import com.talnevel.xs.core.bean.ChargeOrderQueryDetailRequest
import com.talnevel.xs.core.bean.ChargeRecordListRequest
import com.talnevel.xs.core.bean.CheckAppRequest
import com.talnevel.xs.core.bean.CheckBindIposDevRequest
import com.talnevel.xs.core.bean.CheckQrcodeRequest
import com.talnevel.xs.core.bean.CheckVerCodeRequest
import com.talnevel.xs.core.bean.CollectMoneyRequest
import com.talnevel.xs.core.bean.CollectMoneyRequestForShowCode
import com.talnevel.xs.core.bean.CommonRequestForList
import com.talnevel.xs.core.bean.CommonResponseV1
import com.talnevel.xs.core.bean.ConfirmSigningRequest
import com.talnevel.xs.core.bean.ContractResponseItemBean
import com.talnevel.xs.core.bean.ConvertWithdrawRequest
import com.talnevel.xs.core.bean.DeductionsOrderBean
import com.talnevel.xs.core.bean.DeleteBelievableDeviceRequestBean
import com.talnevel.xs.core.bean.DeleteSessionRequest
import com.talnevel.xs.core.bean.DevStatisticsRequest
import com.talnevel.xs.core.bean.EditPersonRequest
import com.talnevel.xs.core.bean.FaceImageAndVideoRequest
import com.talnevel.xs.core.bean.FaceRecognitionRequest
import com.talnevel.xs.core.bean.FetchMainBankRequest
import com.talnevel.xs.core.bean.ForgetPwdRequest
import com.talnevel.xs.core.bean.FreeMoneyRequest
import com.talnevel.xs.core.bean.FreeWithDrawRequest
import com.talnevel.xs.core.bean.FriendPaymentOrderRequest
import com.talnevel.xs.core.bean.FriendPaymentRequest
import com.talnevel.xs.core.bean.FriendReceiveTipRequest
import com.talnevel.xs.core.bean.GenerateDynamicQrcodeRequest
import com.talnevel.xs.core.bean.GoodsType
import com.talnevel.xs.core.bean.GoodsTypeV2
import com.talnevel.xs.core.bean.GroupInfoRequest
import com.talnevel.xs.core.bean.IdentityBean
import com.talnevel.xs.core.bean.InfoAuthRequest
import com.talnevel.xs.core.bean.InsertBelievableDeviceRequestBean
import com.talnevel.xs.core.bean.InsertLoginDeviceRiskLogRequest
import com.talnevel.xs.core.bean.IntegralCashBackSwitchRequest
import com.talnevel.xs.core.bean.InviteMobileRequest
import com.talnevel.xs.core.bean.JPushDeviceBindRequest
import com.talnevel.xs.core.bean.LogoutRequest
import com.talnevel.xs.core.bean.MerchantAgentRequest
import com.talnevel.xs.core.bean.MerchantEmployeeManageReq
import com.talnevel.xs.core.bean.MerchantInfoRequest
import com.talnevel.xs.core.bean.MerchantInfoSmallRequest
import com.talnevel.xs.core.bean.MessageNotice
import com.talnevel.xs.core.bean.MobileQueryRequest
import com.talnevel.xs.core.bean.ModifyMerchantInfoRequest
import com.talnevel.xs.core.bean.ModifyMerchantNameRequest
import com.talnevel.xs.core.bean.NewShopActivityRequest
import com.talnevel.xs.core.bean.NoticeResp
import com.talnevel.xs.core.bean.OpenBindBrushCardRequest
import com.talnevel.xs.core.bean.OpenNoticeRequest
import com.talnevel.xs.core.bean.OpenPaymentCodeRequest
import com.talnevel.xs.core.bean.OpenRedPacketRequest
import com.talnevel.xs.core.bean.OpenRefundRequest
import com.talnevel.xs.core.bean.OrderConfirmRequest
import com.talnevel.xs.core.bean.OrderSubmitRequest
import com.talnevel.xs.core.bean.Page
import com.talnevel.xs.core.bean.PageRequest
import com.talnevel.xs.core.bean.PayCancelRequest
import com.talnevel.xs.core.bean.PayPasswordBean
import com.talnevel.xs.core.bean.PayRequest
import com.talnevel.xs.core.bean.PayVerificationCodeRequest
import com.talnevel.xs.core.bean.PayWayBean
import com.talnevel.xs.core.bean.PaymentPwdInputRequestBean
import com.talnevel.xs.core.bean.PreOrderRequest
import com.talnevel.xs.core.bean.ProvinceBean
import com.talnevel.xs.core.bean.QueryFundRecordRequest
import com.talnevel.xs.core.bean.QueryIntegralRequest
import com.talnevel.xs.core.bean.QueryPageSubscriptionRequest
import com.talnevel.xs.core.bean.QueryRefundRequest
import com.talnevel.xs.core.bean.QuerySubscriptionContentRequest
import com.talnevel.xs.core.bean.QuerySubscriptionHeadInfoRequest
import com.talnevel.xs.core.bean.QuerySubscriptionListInfoRequest
import com.talnevel.xs.core.bean.QuerySubscriptionMenuRequestV2
import com.talnevel.xs.core.bean.QueryUserBaseRequest
import com.talnevel.xs.core.bean.QuickPayConfirmBean
import com.talnevel.xs.core.bean.RecognizePicRequest
import com.talnevel.xs.core.bean.RefreshTokenRequest
import com.talnevel.xs.core.bean.RemoveFindFriend
import com.talnevel.xs.core.bean.RequestLoginBean
import com.talnevel.xs.core.bean.RequestRegisterBean
import com.talnevel.xs.core.bean.RequestSendVerCodeBean
import com.talnevel.xs.core.bean.SDKPayRequest
import com.talnevel.xs.core.bean.ScanPayQueryResultReq
import com.talnevel.xs.core.bean.ScanPayReq
import com.talnevel.xs.core.bean.SendSubscriptionMenuRequest
import com.talnevel.xs.core.bean.SetMercDrawlOptionsRequest
import com.talnevel.xs.core.bean.SetPwdFreeRequest
import com.talnevel.xs.core.bean.SettingToolListRequest
import com.talnevel.xs.core.bean.SettingToolStatusRequest
import com.talnevel.xs.core.bean.SignContractRequestBean
import com.talnevel.xs.core.bean.SignSendValidatorCodeBean
import com.talnevel.xs.core.bean.SigningRequest
import com.talnevel.xs.core.bean.SysNotificationReadRequest
import com.talnevel.xs.core.bean.TerminalBindRequest
import com.talnevel.xs.core.bean.TradeNoResp
import com.talnevel.xs.core.bean.TradeQueryRequest
import com.talnevel.xs.core.bean.TradeStatisticsRequest
import com.talnevel.xs.core.bean.TrajectoryRequest
import com.talnevel.xs.core.bean.TransferPreOrderRequest
import com.talnevel.xs.core.bean.UnBindCardBean
import com.talnevel.xs.core.bean.UpdateHeadRequest
import com.talnevel.xs.core.bean.UpdateLikesRequest
import com.talnevel.xs.core.bean.UpdateProfileRequest
import com.talnevel.xs.core.bean.UpdateProfileSingeNameRequest
import com.talnevel.xs.core.bean.UpdateSubscriptionFollowRequest
import com.talnevel.xs.core.bean.UserAddressBean
import com.talnevel.xs.core.bean.UserDestroyRequest
import com.talnevel.xs.core.bean.ValidatePayPwdRequest
import com.talnevel.xs.core.bean.VersionRequest
import com.talnevel.xs.core.bean.VideoDetailsRequest
import com.talnevel.xs.core.bean.WithDrawPreRequest
import com.talnevel.xs.core.bean.Withdraw2Request
import com.talnevel.xs.core.bean.WithdrawDataResp
import com.talnevel.xs.core.bean.WithdrawFeeRequest
import com.talnevel.xs.core.bean.WtzOpenRequest
import com.talnevel.xs.core.bean.YouKuRecordsRequest
import com.talnevel.xs.core.net.ApiRepository

/**
 * Extends ApiRepository through its no-argument constructor and adds only delegating methods, so
 * any state an instance has comes from the parent.
 */
class RepoRepository : ApiRepository() {
    /**
     * 注册账户
     */
    suspend fun register(bean: RequestRegisterBean) = getUenApi().register(bean)

    /**
     * 忘记密码
     */
    suspend fun forgetPassword(request: ForgetPwdRequest) = getUenApi().forgetPassword(request)

    /**
     * 登录
     */
    suspend fun login(bean: RequestLoginBean) = getUenApi().login(bean)

    /**
     * 登出
     */
    suspend fun logout(request: LogoutRequest) = getUenApi().logout(request)

    /**
     * 根据商户code绑定商户
     */
    suspend fun bindMerchant(merchantCode: String) = getUenApi().bindMerchant(BindMerchantRequest(merchantCode))


    /**
     * 发送验证码
     */
    suspend fun sendVerCode(mobile: String, type: String) =
        getUenApi().sendVerCode(RequestSendVerCodeBean(mobile, type))

    /**
     * 登录
     */
    suspend fun xsToJhLogin(bean: RequestLoginBean) = getUenApi().xsToJhLogin(bean)

    /**
     * 修改密码
     */
    suspend fun updPassword(bean: PayPasswordBean) = getUenApi().updPassword(bean)

    /**
     * 获取图形验证码状态
     */
    suspend fun getPicCheckStatus() = getUenApi().getPicCheckStatus()

    /**
     * 查询钱包账户和提现状态
     */
    suspend fun queryWithdrawInfo() = getUenApi().queryWithdrawInfo()

    /**
     * Forwards the MerchantInfoRequest unchanged; merchantInfoSmall further down takes a different
     * request type and calls a separate API method.
     */
    suspend fun merchantInfo(request: MerchantInfoRequest) = getUenApi().merchantInfo(request)

    /**
     * 查询上次默认提现银行卡
     */
    suspend fun fetchMainBank(request: FetchMainBankRequest) = getUenApi().fetchMainBank(request)
    /**
     * 查询Banner
     */
    suspend fun queryBanner(request: BannerRequest): CommonResponseV1<List<BannerResponse>> = getUenApi().queryBanner(request)

    /**
     * 查询提现费率
     */
    suspend fun queryWithdrawFee(request: WithdrawFeeRequest) = getUenApi().queryWithdrawFee(request)

    /**
     * 提现
     */
    suspend fun withdraw(request: WithDrawPreRequest) = getUenApi().withdraw(request)
    /**
     * 提现
     */
    suspend fun withdraw2(request: Withdraw2Request) = getUenApi().withdraw2(request)
    /**
     * 提现-free
     */
    suspend fun freeMoney() = getUenApi().freeMoney(FreeMoneyRequest(0.0))
    /**
     * 提现-free
     */
    suspend fun freeMoneyList(request: FreeWithDrawRequest) = getUenApi().freeMoneyList(request)
    /**
     * 提现
     */
    suspend fun withdrawPre(request: WithDrawPreRequest) = getUenApi().withdrawPre(request)
    /**
     * 提现
     */
    suspend fun withdrawPre2(response: WithdrawDataResp) =getUenApi().withdrawPre2(response)


    /**
     * PayRequest is also the argument of protocolPayApply, so a change to that class affects both
     * calls.
     */
    suspend fun pay(request: PayRequest) = getUenApi().pay(request)

    /**
     * 扫码支付
     */
    suspend fun scanPay(request: ScanPayReq) = getUenApi().scanPay(request)

    /**
     * Takes a ScanPayQueryResultReq, not the ScanPayReq that scanPay takes, so the result query
     * needs its own request object.
     */
    suspend fun scanPayQuery(request: ScanPayQueryResultReq) = getUenApi().scanPayQuery(request)

    /**
     * Takes the same PayRequest as pay but calls a different API method; the caller chooses the
     * flow by choosing the wrapper.
     */
    suspend fun protocolPayApply(request: PayRequest) = getUenApi().protocolPayApply(request)


    /**
     * 查询个人信息
     */
    suspend fun getUserInfo() = getUenApi().getUserInfo()

    /**
     * 删除好友
     */
    suspend fun removeFindFriend(friend: RemoveFindFriend) = getUenApi().removeFindFriend(friend)
    /**
     * 查询配置状态
     */
    suspend fun getConfigStatus() = getUenApi().getConfigStatus()
    /**
     * 查询个人信息是否必填
     */
    suspend fun checkUserEssential() = getUenApi().checkUserEssential()
    /**
     * 查询商户信息
     */
    suspend fun getMerchantInfo() = getUenApi().getMerchantInfo()
    /**
     * 查询页面数据
     */
    suspend fun queryPageData(request: PageRequest) = getUenApi().queryPageData(request)
    /**
     * 查询身份证信息
     */
    suspend fun identity(bean: IdentityBean) = getUenApi().identity(bean)
    /**
     * 信息认证
     */
    suspend fun infoAuth(request: InfoAuthRequest) = getUenApi().infoAuth(request)

    /**
     * 身份证照片认证
     */
    suspend fun authIdCardPic(request: InfoAuthRequest) = getUenApi().authIdCardPic(request)
    /**
     * 查询信息认证入网状态
     */
    suspend fun merchantApplyStatus() = getUenApi().merchantApplyStatus()
    /**
     * 交易查询
     */
    suspend fun tradeQuery(request: TradeQueryRequest) = getUenApi().tradeQuery(request)
    /**
     * 发起退款
     */
    suspend fun openRefund(request: OpenRefundRequest) = getUenApi().openRefund(request)
    /**
     * 查询退款信息
     */
    suspend fun queryRefundInfo(request: QueryRefundRequest) = getUenApi().queryRefundInfo(request)
    /**
     * 获取收款码
     */
    suspend fun getCollectMoneyCode(request: CollectMoneyRequest) = getUenApi().getCollectMoneyCode(request)
    /**
     * 获取收款码
     */
    suspend fun getCollectMoneyCodeForShowCode(code: CollectMoneyRequestForShowCode) = getUenApi().getCollectMoneyCodeForShowCode(code)
    /**
     * 扫码
     */
    suspend fun getScanCodeInfo(code: String) = getUenApi().getScanCodeInfo(code)
    /**
     * 根据银行卡号查询信息
     */
    suspend fun getBankCardInfo(cardNo: String) = getUenApi().queryCardInfo(cardNo)

    /**
     * 签约
     */
    suspend fun signContract(bean: SignContractRequestBean) = getUenApi().signContract(bean)
    /**
     * 获取签约列表
     */
    suspend fun getContractList() = getUenApi().getContractList()
    /**
     * 获取所有的服务协议
     */
    suspend fun getAgreement() = getUenApi().getAgreement()
    /**
     * 发送验证码
     */
    suspend fun sendValidatorCode(bean: SignSendValidatorCodeBean) = getUenApi().sendValidatorCode(bean)

    /**
     * 根据银行code获取签约协议
     */
    suspend fun fetchSignByBankCode(request: SigningRequest) = getUenApi().fetchSignByBankCode(request)
    /**
     * 获取短信模板
     */
    suspend fun fetchMsgTemplate(request: InviteMobileRequest) = getUenApi().fetchMsgTemplate(request)
    /**
     * 生成动态二维码
     */
    suspend fun generateDynamicQrcode(request: GenerateDynamicQrcodeRequest) = getUenApi().generateDynamicQrcode(request)
    /**
     * 免密设置
     */
    suspend fun setPwdFree(request: SetPwdFreeRequest) = getUenApi().setPwdFree(request)

    /**
     * Takes no argument, so the call carries nothing from the caller at this level; its return
     * type is whatever the API method declares.
     */
    suspend fun generateqrDxmCode() = getUenApi().generateqrDxmCode()
    /**
     * 查询订阅号头部信息
     */
    suspend fun querySubscriptionHeadInfo(request: QuerySubscriptionHeadInfoRequest) = getUenApi().querySubscriptionHeadInfo(request)
    /**
     * 数字证书查询
     */
    suspend fun digitalCertificateQuery() = getUenApi().digitalCertificateQuery()
    /**
     * 查询订阅号菜单
     */
    suspend fun querySubscriptionMenuV2(request: QuerySubscriptionMenuRequestV2) = getUenApi().querySubscriptionMenuV2(request)
    /**
     * 查询订阅号内容
     */
    suspend fun querySubscriptionContent(request: QuerySubscriptionContentRequest) = getUenApi().querySubscriptionContent(request)
    /**
     * 开户
     */
    suspend fun noticeQuery() = getUenApi().noticeQuery()
    /**
     * 未读消息
     */
    suspend fun selectUnreadNoticeNub() = getUenApi().selectUnreadNoticeNub()
    /**
     * 全部设置为已读
     */
    suspend fun allRead() = getUenApi().allRead()
    /**
     * 消息详情
     */
    suspend fun getMessageDetail(notice: MessageNotice) = getUenApi().getMessageDetail(notice)
    /**
     * 开户提交
     */
    suspend fun openNotice(request: OpenNoticeRequest) = getUenApi().openNotice(request)
    /**
     * 查询全部表情
     */
    suspend fun queryAllEmoji() = getUenApi().queryAllEmoji()
    /**
     * 查询兑换页面的数据
     */
    suspend fun queryConvertList(request: FreeMoneyRequest) = getUenApi().queryConvertList()
    /**
     * 兑换
     */
    suspend fun convertWithdraw(request: ConvertWithdrawRequest) = getUenApi().convertWithdraw(request)
    /**
     * 刷新token
     */
    suspend fun refreshToekn(request: RefreshTokenRequest) = getUenApi().refreshToken(request)
    /**
     * 编辑信息
     */
    suspend fun editPersonCard(request: EditPersonRequest) = getUenApi().editPersonCard(request)

    /**
     * 查询视频列表
     */
    suspend fun youKuRecordsQuery(request: YouKuRecordsRequest) = getUenApi().youKuRecordsQuery(request)

    /**
     * 查询视频详情
     */
    suspend fun videoDetailsQuery(request: VideoDetailsRequest) = getUenApi().videoDetailsQuery(request)

    /**
     * 更新消息已读
     */
    suspend fun updateNoticeRead(resp: NoticeResp) = getUenApi().updateNoticeRead(resp)

    /**
     * 查询商户首页
     */
    suspend fun mercHomePage(merchantId: String) = getUenApi().mercHomePage(merchantId)
    /**
     *查询资金记录
     */
    suspend fun queryFundRecord(request: QueryFundRecordRequest) = getUenApi().queryFundRecord(request)
    /**
     *查询商户申请状态
     */
    suspend fun getMerApplyStatus() = getUenApi().getMerApplyStatus()
    /**
     * 校验验证码
     */
    suspend fun checkVerCode(request: CheckVerCodeRequest) = getUenApi().checkVerCode(request)
    /**
     * 查询Pos账户
     */
    suspend fun queryPosAccount() = getUenApi().queryPosAccount()
    /**
     * 开通收款码
     */
    suspend fun openPayeeCode() = getUenApi().openPayeeCode()
    /**
     * 查询余额和状态
     */
    suspend fun queryBalanceAndStatus() = getUenApi().queryBalanceAndStatus()
    /**
     * 查询活动金额
     */
    suspend fun getActivityAmount() = getUenApi().getActivityAmount()
    /**
     * 查询余额
     */
    suspend fun getBalance() = getUenApi().getBalance()

    /**
     * 获取借款链接
     */
    suspend fun borrowGetUrl() = getUenApi().borrowGetUrl()

    /**
     * 借款统计
     */
    suspend fun borrowingStatistical(response: BorrowingResponse) = getUenApi().borrowingStatistical(response)

    /**
     * 支持的银行列表
     */
    suspend fun getSupportBank() = getUenApi().getSupportBank()

    /**
     * 添加银行卡
     */
    suspend fun addBankCard(request: AddBankCardRequest) = getUenApi().addBankCard(request)
    /**
     * 修改银行卡
     */
    suspend fun changeBankCard(request: ChangeBankCardInfoRequest) = getUenApi().changeBankCard(request)
    /**
     * 地址的省级
     */
    suspend fun getProvinceInfo(request: ProvinceBean) = getUenApi().getProvinceInfo(request)
    /**
     * 获取支行
     */
    suspend fun queryBankInfoTmpAll(request: BranchBankRequest) = getUenApi().queryBankInfoTmpAll(request)
    /**
     * 银行卡识别
     */
    suspend fun bankCardRecognition(request: RecognizePicRequest) = getUenApi().bankCardRecognition(request)
    /**
     * 人脸识别
     */
    suspend fun faceRecognition(request: FaceRecognitionRequest) = getUenApi().faceRecognition(request)
    /**
     * 查询卡信息
     */
    suspend fun getCardInfo(bean: CardNoBean) = getUenApi().getCardInfo(bean)
    /**
     * 人脸验证
     */
    suspend fun faceVerification(request: FaceRecognitionRequest) = getUenApi().faceVerification(request)
    /**
     * 获取收款人
     */
    suspend fun getPaymentUsers() = getUenApi().getPaymentUsers()
    /**
     * 全部查询银行
     */
    suspend fun queryBranchBankInfoAll(request: BranchBankRequest) = getUenApi().queryBranchBankInfoAll(request)
    /**
     * 查询支行
     */
    suspend fun queryBranchBank(request: BranchBankRequest) = getUenApi().queryBranchBank(request)
    /**
     * 企业开通
     */
    suspend fun companyPre(request: BusinessSmallVRequest) = getUenApi().companyPre(request)

    /**
     * Nothing is passed to the API here, and with no declared type the result type follows the API
     * method's declaration.
     */
    suspend fun getTradeFee() = getUenApi().getTradeFee()

    /**
     * Separate from getUserInfo and getConfigStatus above; each of these calls its own
     * argument-free API method.
     */
    suspend fun getUserInfoConfig() = getUenApi().getUserInfoConfig()

    /**
     * Sends a whole UpdateProfileRequest, while updateProfileName below sends an
     * UpdateProfileSingeNameRequest to a different API method.
     */
    suspend fun updateProfile(request: UpdateProfileRequest) = getUenApi().updateProfile(request)
    /**
     * 注销用户
     */
    suspend fun userDestroy(request: UserDestroyRequest) = getUenApi().userDestroy(request)
    /**
     * 银行卡信息查询
     */
    suspend fun getBankCardList(request: BankCardInfoRequest) = getUenApi().getBankCardList(request)
    /**
     * 卡信息查询
     */
    suspend fun cardCommonList() = getUenApi().cardCommonList()
    /**
     * 小V查询
     */
    suspend fun smallVQuery() = getUenApi().smallVQuery()
    /**
     * 申请小V
     */
    suspend fun applySmallV(request: BusinessSmallVRequest) = getUenApi().applySmallV(request)

    /**
     * Passes the CardAuthRequest through as given; fields the caller leaves empty reach the API
     * unchanged because nothing checks them here.
     */
    suspend fun cardAuth(request: CardAuthRequest) = getUenApi().cardAuth(request)
    /**
     * 用户绑定公共卡
     */
    suspend fun addBankPubCard(response: BankPubCardInfoResponse) = getUenApi().addBankPubCard(response)
    /**
     * 用户解绑定公共卡
     */
    suspend fun unBindCard(bean: UnBindCardBean) = getUenApi().unBindCard(bean)
    /**
     * 银行卡校验
     */
    suspend fun commonCardCheck(request: AddBankPubRequest) = getUenApi().commonCardCheck(request)
    /**
     * 签约确认
     */
    suspend fun protocolConfirm(request: ConfirmSigningRequest) = getUenApi().protocolConfirm(request)
    /**
     * 短信邀请好友
     */
    suspend fun sendMsgInviteFriend(request: InviteMobileRequest) = getUenApi().sendMsgInviteFriend(request)
    /**
     *查询公共地址信息
     */
    suspend fun getUserAddress() = getUenApi().getUserAddress()
    /**
     *添加公共地址信息
     */
    suspend fun addAddress(bean: UserAddressBean) = getUenApi().addAddress(bean)

    /**
     *修改公共地址信息
     */
    suspend fun updateAddress(bean: UserAddressBean) = getUenApi().updateAddress(bean)

    /**
     *解绑公共地址信息
     */
    suspend fun removeAddress(addressId: String) = getUenApi().removeAddress(addressId)

    /**
     *系统通知
     */
    suspend fun sendNotice() = getUenApi().sendNotice()

    /**
     *积分返现详情
     */
    suspend fun integralCashBackDetail() = getUenApi().integralCashBackDetail()

    /**
     *开通积分返现
     */
    suspend fun integralCashBackSwitch(request: IntegralCashBackSwitchRequest) = getUenApi().integralCashBackSwitch(request)
    /**
     * 获取商家码
     */
    suspend fun getMerchantImageInfo(merchantId: String) = getUenApi().getMerchantImageInfo(merchantId)
    /**
     * 查询服务营业员
     */
    suspend fun selectMerchantEmployerInfo(req: MerchantEmployeeManageReq) = getUenApi().selectMerchantEmployerInfo(req)
    /**
     * 查询营业员列表
     */
    suspend fun selectMerchantEmployee() = getUenApi().selectMerchantEmployee()
    /**
     * 查询营业员账单列表
     */
    suspend fun selectMerchantEmployeeBillList(request: AssistantBillListRequest) = getUenApi().selectMerchantEmployeeBillList(request)
    /**
     * 查询用户营业员账户信息
     */
    suspend fun selectMerchantEmployeeBillInfo() = getUenApi().selectMerchantEmployeeBillInfo()
    /**
     * 更新用户营业员权限
     */
    suspend fun updateBillAuth(req: MerchantEmployeeManageReq) = getUenApi().updateBillAuth(req)
    /**
     * 新增营业员
     */
    suspend fun insertMerchantEmployee(req: MerchantEmployeeManageReq) = getUenApi().insertMerchantEmployee(req)
    /**
     * 删除营业员
     */
    suspend fun deleteMerchantEmployee(req: MerchantEmployeeManageReq) = getUenApi().deleteMerchantEmployee(req)
    /**
     * 查找好友
     */
    suspend fun findFriend() = getUenApi().findFriend()
    /**
     * 手机通讯录上传
     */
    suspend fun deliverPhoneBook(list: CommonRequestForList) = getUenApi().deliverPhoneBook(list)
    /**
     * 查询通讯录好友
     */
    suspend fun queryPhoneBookFriend() = getUenApi().queryPhoneBookFriend()
    /**
     * login-before
     */
    suspend fun getLoginBeforeConfig() = getUenApi().getLoginBeforeConfig()
    /**
     * 设置风险登录日志
     */
    suspend fun insertLoginDeviceRiskLog(request: InsertLoginDeviceRiskLogRequest) = getUenApi().insertLoginDeviceRiskLog(request)
    /**
     * 设置可信设备
     */
    suspend fun insertBelievableDevice(bean: InsertBelievableDeviceRequestBean) = getUenApi().insertBelievableDevice(bean)
    /**
     * 删除可信设备
     */
    suspend fun deleteBelievableDevice(bean: DeleteBelievableDeviceRequestBean) = getUenApi().deleteBelievableDevice(bean)
    /**
     * 查询可信设备列表
     */
    suspend fun selectBelievableDeviceList() = getUenApi().selectBelievableDeviceList()
    /**
     * 解绑通知
     */
    suspend fun noticeUnBind() = getUenApi().noticeUnBind()

    /**
     * Argument-free; a failure in the API call is thrown out of this suspend function to the
     * calling coroutine, since nothing here catches it.
     */
    suspend fun getClickCardBinding() = getUenApi().getClickCardBinding()
    /**
     * 指纹状态
     */
    suspend fun fingerprintStatus(fingerprint: String) = getUenApi().fingerprintStatus(fingerprint)
    /**
     * 设备绑卡
     */
    suspend fun devBindCard(request: TerminalBindRequest) = getUenApi().devBindCard(request)
    /**
     * 设备绑定
     */
    suspend fun getTerminalBind(request: TerminalBindRequest) = getUenApi().devBind(request)
    /**
     * 查询终端设备
     */
    suspend fun getTerminalList() = getUenApi().devBindRecQuery()
    /**
     * 查询设备功能列表
     */
    suspend fun getTerminalToolList(request: SettingToolListRequest) = getUenApi().settingQuery(request)
    /**
     * 设置设备功能
     */
    suspend fun settingTerminalToolStatus(request: SettingToolStatusRequest) = getUenApi().settingBind(request)
    /**
     * 设备统计
     */
    suspend fun getDevStatistics(request: DevStatisticsRequest) = getUenApi().getDevStatistics(request)
    /**
     * 查询渠道号
     */
    suspend fun getChannelNo() = getUenApi().getChannelNo()
    /**
     * 检查IPOS设备绑定
     */
    suspend fun checkBindIposDev(request: CheckBindIposDevRequest) = getUenApi().checkBindIposDev(request)
    /**
     * 批量移出群
     */
    suspend fun batchRemoveFromGroup(request: GroupInfoRequest) = getUenApi().batchRemoveFromGroup(request)
    /**
     * 更新群备注
     */
    suspend fun updateGroupMemberMark(request: GroupInfoRequest) = getUenApi().updateGroupMemberMark(request)
    /**
     * 更新群消息是否免打扰
     */
    suspend fun updateGroupTip(request: GroupInfoRequest) = getUenApi().updateGroupTip(request)

    /**
     * One of several group calls that share GroupInfoRequest; the same type is forwarded unchanged
     * to each, and only the API method chosen differs.
     */
    suspend fun quitGroup(request: GroupInfoRequest) = getUenApi().quitGroup(request)

    /**
     * Reuses GroupInfoRequest like quitGroup and updateGroupTip, so the wrapper called is the only
     * thing that selects the operation.
     */
    suspend fun updateGroup(request: GroupInfoRequest) = getUenApi().updateGroup(request)

    /**
     * Builds FriendPaymentRequest positionally as friendId, then tradeNo; both are String, so
     * swapped arguments at a call site still compile but send each value in the other's place.
     */
    suspend fun friendPaymentInfo(friendId: String, tradeNo: String) = getUenApi().friendPaymentInfo(FriendPaymentRequest(friendId, tradeNo))

    /**
     * Unlike friendPaymentInfo, the caller builds the FriendPaymentOrderRequest itself and it is
     * forwarded as is.
     */
    suspend fun friendPaymentOrder(request: FriendPaymentOrderRequest) = getUenApi().friendPaymentOrder(request)

    /**
     * Reads members with the same GroupInfoRequest type used by the editing calls, so one built
     * instance can serve both.
     */
    suspend fun getGroupMember(request: GroupInfoRequest) = getUenApi().getGroupMember(request)

    /**
     * Adding members uses its own AddGroupMemberRequest, whereas removeFromGroup and
     * batchRemoveFromGroup use GroupInfoRequest.
     */
    suspend fun addGroupMember(request: AddGroupMemberRequest) = getUenApi().addGroupMember(request)

    /**
     * Returns the API method's result untouched and keeps nothing, so each call invokes the API
     * method again.
     */
    suspend fun getMegviiAuthToken() = getUenApi().getMegviiAuthToken()

    /**
     * No argument and no caching: calling it twice invokes the API method twice.
     */
    suspend fun getUserRealNameInfo() = getUenApi().getUserRealNameInfo()

    /**
     * Forwards the JPushDeviceBindRequest unchanged; filling in its contents is left to the
     * caller.
     */
    suspend fun jPushRegistrationIdBind(request: JPushDeviceBindRequest) = getUenApi().jPushRegistrationIdBind(request)

    /**
     * TradeStatisticsRequest goes straight through; none of its fields are checked here.
     */
    suspend fun getTradeStatistics(request: TradeStatisticsRequest) = getUenApi().getTradeStatistics(request)

    /**
     * Parameterless query whose return type comes from the API method by inference, so editing
     * that declaration changes this method's type too.
     */
    suspend fun queryUenSettleCard() = getUenApi().queryUenSettleCard()

    /**
     * The raw mobile string is passed on as given; an empty or malformed number is not rejected
     * here and reaches the API as is.
     */
    suspend fun checkBind(mobile: String) = getUenApi().checkBind(mobile)

    /**
     * Wraps oldMobile then newMobile into ChangeRegisterMobileRequest by position; both are
     * String, so reversed arguments compile and would submit the numbers in swapped roles.
     */
    suspend fun changeRegisterMobile(oldMobile: String, newMobile: String) = getUenApi().changeRegisterMobile(ChangeRegisterMobileRequest(oldMobile, newMobile))

    /**
     * Takes no input and returns the result object without extracting anything from it.
     */
    suspend fun queryYlRepaymentUrl() = getUenApi().queryYlRepaymentUrl()

    /**
     * Narrower than updateProfile, with its own request type and its own API method.
     */
    suspend fun updateProfileName(request: UpdateProfileSingeNameRequest) = getUenApi().updateProfileName(request)

    /**
     * One more subscription query beside querySubscriptionHeadInfo, querySubscriptionMenuV2 and
     * querySubscriptionContent, each forwarding its own request type.
     */
    suspend fun querySubscriptionListInfo(request: QuerySubscriptionListInfoRequest) = getUenApi().querySubscriptionListInfo(request)

    /**
     * ChargeRecordListRequest is shared with oliCardChargeOrderQuery; the two differ only in the
     * API method they call.
     */
    suspend fun mobileChargeOrderQuery(request: ChargeRecordListRequest) = getUenApi().mobileChargeOrderQuery(request)

    /**
     * Detail query that pairs with mobileChargeOrderQuery; its ChargeOrderQueryDetailRequest type
     * is also used by oliCardChargeOrderQueryDetail.
     */
    suspend fun mobileChargeOrderQueryDetail(request: ChargeOrderQueryDetailRequest) = getUenApi().mobileChargeOrderQueryDetail(request)

    /**
     * The list query takes GoodsType, while the info query below takes GoodsTypeV2 instead.
     */
    suspend fun queryChargeCardGoodsList(request: GoodsType) = getUenApi().queryChargeCardGoodsList(request)

    /**
     * Takes GoodsTypeV2, not the GoodsType used by the list query above, and forwards it
     * unchanged.
     */
    suspend fun queryChargeCardGoodsInfo(request: GoodsTypeV2) = getUenApi().queryChargeCardGoodsInfo(request)

    /**
     * Only forwards the OrderSubmitRequest; confirmation is a separate call with its own
     * OrderConfirmRequest.
     */
    suspend fun appOrderSubmit(request: OrderSubmitRequest) = getUenApi().appOrderSubmit(request)

    /**
     * Any value carried over from an earlier appOrderSubmit has to be put into this request by the
     * caller, since the class keeps no state between calls.
     */
    suspend fun appOrderConfirm(request: OrderConfirmRequest) = getUenApi().appOrderConfirm(request)

    /**
     * Mirrors mobileChargeOrderQuery with the same request type but a different API method.
     */
    suspend fun oliCardChargeOrderQuery(request: ChargeRecordListRequest) = getUenApi().oliCardChargeOrderQuery(request)

    /**
     * Detail counterpart of oliCardChargeOrderQuery, sharing ChargeOrderQueryDetailRequest with
     * the mobile charge detail query.
     */
    suspend fun oliCardChargeOrderQueryDetail(request: ChargeOrderQueryDetailRequest) = getUenApi().oliCardChargeOrderQueryDetail(request)

    /**
     * The wrapper's name differs from the API method it calls, getNewAccountBankList, so trace it
     * by that name. Paging uses a PageRequest, the same type queryPageData takes.
     */
    suspend fun getNewAccountBankCardList(request: PageRequest) = getUenApi().getNewAccountBankList(request)

    /**
     * Counterpart without paging; it calls getAccountBankList with no argument, again under a
     * different name from the wrapper.
     */
    suspend fun getAccountBankCardList() = getUenApi().getAccountBankList()

    /**
     * Forwards PayWayBean; the result is neither filtered nor reordered here.
     */
    suspend fun getPayWay(request: PayWayBean) = getUenApi().getPayWay(request)

    /**
     * QuickPayConfirmBean goes through unchanged; no field in it is checked in this class.
     */
    suspend fun quickPayConfirm(request: QuickPayConfirmBean) = getUenApi().quickPayConfirm(request)

    /**
     * Passes MobileQueryRequest unmodified; an exception from the call reaches the caller because
     * nothing catches it.
     */
    suspend fun oneKeyMobileQuery(request: MobileQueryRequest) = getUenApi().oneKeyMobileQuery(request)

    /**
     * First of three sdk-prefixed wrappers, each with its own argument type: CheckQrcodeRequest
     * here, SDKPayRequest and TradeNoResp below.
     */
    suspend fun sdkcheckQrcode(request: CheckQrcodeRequest) = getUenApi().sdkcheckQrcode(request)

    /**
     * Forwards SDKPayRequest; nothing here links it to an earlier sdkcheckQrcode result, as the
     * class holds no state between calls.
     */
    suspend fun sdkPay(request: SDKPayRequest) = getUenApi().sdkPay(request)

    /**
     * Passes the TradeNoResp object on unchanged as the API argument.
     */
    suspend fun sdkCheckPayParam(request: TradeNoResp) = getUenApi().sdkCheckPayParam(request)

    /**
     * Sends a BankCardInfoResponse instance as the argument, so callers pass that type directly
     * instead of building a separate request class.
     */
    suspend fun addYsfCardRefund(response: BankCardInfoResponse) = getUenApi().addYsfCardRefund(response)

    /**
     * Passes PaymentPwdInputRequestBean through; this method does no hashing, encoding or other
     * change to its contents.
     */
    suspend fun paymentPwdInput(res: PaymentPwdInputRequestBean) = getUenApi().paymentPwdInput(res)

    /**
     * Forwards QueryUserBaseRequest unchanged and is separate from getUserInfo, which takes no
     * argument.
     */
    suspend fun queryUserBase(request: QueryUserBaseRequest) = getUenApi().queryUserBase(request)

    /**
     * Takes a CheckAppRequest; getPicCheckStatus above calls a different, argument-free API
     * method.
     */
    suspend fun getCheckStatus(request: CheckAppRequest) = getUenApi().getCheckStatus(request)

    /**
     * Builds NewShopActivityRequest with its no-argument constructor, so every call sends that
     * class's default field values and callers cannot change them through this wrapper.
     */
    suspend fun getNewShopActivityInfo() = getUenApi().getNewShopActivityInfo(NewShopActivityRequest())

    /**
     * Sends a SendSubscriptionMenuRequest, whereas querySubscriptionMenuV2 reads menus with
     * QuerySubscriptionMenuRequestV2.
     */
    suspend fun sendSubscriptionMenuContentV2(request: SendSubscriptionMenuRequest) = getUenApi().sendSubscriptionMenuContentV2(request)
    /**
     * 轨迹
     */
    suspend fun getTrajectory(req: TrajectoryRequest) = getUenApi().getTrajectory(req)
    /**
     * 修改营业地址
     */
    suspend fun changeBusinessAddr(request: ChangeBusinessAddrRequest) = getUenApi().changeBusinessAddr(request)

    /**
     * Sends no input from here and returns the call's result untouched.
     */
    suspend fun electronicReSign() = getUenApi().electronicReSign()

    /**
     * Separate from updateNoticeRead and allRead; each calls its own API method with its own
     * argument shape, and allRead takes none.
     */
    suspend fun addReadNoticeLog(request: SysNotificationReadRequest) = getUenApi().addReadNoticeLog(request)

    /**
     * Forwards AuthVerifyJoinVapplyRequest as built by the caller, without checks; errors
     * propagate out of the suspend call.
     */
    suspend fun authVerifyJoinVapply(request: AuthVerifyJoinVapplyRequest) = getUenApi().authVerifyJoinVapply(request)

    /**
     * Reuses IdentityBean, the same type identity takes, but calls a different API method.
     */
    suspend fun busLicenseRecognition(bean: IdentityBean) = getUenApi().busLicenseRecognition(bean)

    /**
     * Argument-free; each call runs the API method again because no result is kept.
     */
    suspend fun checkCreditCardRisk() = getUenApi().checkCreditCardRisk()

    /**
     * Forwards DeductionsOrderBean unchanged; a thrown error is not caught or mapped here.
     */
    suspend fun deductionsOrder(bean: DeductionsOrderBean) = getUenApi().deductionsOrder(bean)

    /**
     * Forwards DeleteSessionRequest; any local cleanup after deletion is up to the caller, since
     * none is done here.
     */
    suspend fun deleteSession(request: DeleteSessionRequest) = getUenApi().deleteSession(request)

    /**
     * Group notice edits share GroupInfoRequest with the other group calls in this class.
     */
    suspend fun editGroupNotice(request: GroupInfoRequest) = getUenApi().editGroupNotice(request)

    /**
     * Lookup through GroupInfoRequest, the same type this class forwards for group reads and
     * writes alike.
     */
    suspend fun getGroupById(request: GroupInfoRequest) = getUenApi().getGroupById(request)

    /**
     * The mcc string goes to the API method unchanged; empty or unknown codes are not filtered
     * here.
     */
    suspend fun getMccInfo(mcc: String) = getUenApi().getMccInfo(mcc)

    suspend fun getMerHomePageToken(merchantId: String) = getUenApi().mercHomePage(merchantId)

    /**
     * Read side of the options that setMercDrawlOptions further down sends with a
     * SetMercDrawlOptionsRequest.
     */
    suspend fun getMercDrawlOptions() = getUenApi().getMercDrawlOptions()

    /**
     * Forwards PayVerificationCodeRequest; unlike sendVerCode, the caller builds the request
     * object instead of passing strings.
     */
    suspend fun getPayVerificationCode(request: PayVerificationCodeRequest) = getUenApi().getPayVerificationCode(request)

    /**
     * Uses MerchantInfoSmallRequest, a different type from the MerchantInfoRequest that
     * merchantInfo forwards.
     */
    suspend fun merchantInfoSmall(request: MerchantInfoSmallRequest) = getUenApi().merchantInfoSmall(request)

    /**
     * Argument-free list query; the list comes back exactly as the API method returns it.
     */
    suspend fun merchantPayStatusList() = getUenApi().merchantPayStatusList()

    /**
     * General merchant edit; modifyMerchantName below has its own request type and API method.
     */
    suspend fun modifyMerchantInfo(request: ModifyMerchantInfoRequest) = getUenApi().modifyMerchantInfo(request)

    /**
     * Name-only edit with ModifyMerchantNameRequest; changeBusinessAddr is a further separate edit
     * call.
     */
    suspend fun modifyMerchantName(request: ModifyMerchantNameRequest) = getUenApi().modifyMerchantName(request)

    /**
     * Takes no argument, and nothing here stops a second call from invoking the API method again.
     */
    suspend fun modifyOperateGuide() = getUenApi().modifyOperateGuide()

    /**
     * Forwards OpenBindBrushCardRequest unchanged; no field checks happen in this class.
     */
    suspend fun openBindBrushCard(request: OpenBindBrushCardRequest) = getUenApi().openBindBrushCard(request)

    /**
     * Takes an OpenPaymentCodeRequest, unlike openPayeeCode above, which sends nothing.
     */
    suspend fun openPaymentCode(request: OpenPaymentCodeRequest) = getUenApi().openPaymentCode(request)

    /**
     * Forwards OpenRedPacketRequest; calling it twice sends two requests, because nothing here
     * prevents repeats.
     */
    suspend fun openRedPacket(request: OpenRedPacketRequest) = getUenApi().openRedPacket(request)

    /**
     * Takes the same PayPasswordBean type as updPassword but calls a different API method.
     */
    suspend fun payPassword(bean: PayPasswordBean) = getUenApi().payPassword(bean)

    /**
     * PreOrderRequest passes through; transferPreOrder below uses a separate request type and
     * method.
     */
    suspend fun preOrder(request: PreOrderRequest) = getUenApi().preOrder(request)

    /**
     * Forwards AdvertisingRequest; unlike queryBanner, its return type is left to inference.
     */
    suspend fun queryAdvertisementInfo(request: AdvertisingRequest) = getUenApi().queryAdvertisementInfo(request)

    /**
     * BillListRequest serves queryBill, queryBillDetail and queryPayeeBill, which are three
     * separate API methods.
     */
    suspend fun queryBill(request: BillListRequest) = getUenApi().queryBill(request)

    /**
     * Uses the same BillListRequest type as the list query, so one request instance can feed both.
     */
    suspend fun queryBillDetail(request: BillListRequest) = getUenApi().queryBillDetail(request)

    /**
     * Argument-free, beside getContractList above, which calls a different API method.
     */
    suspend fun queryContractList() = getUenApi().queryContractList()

    /**
     * Takes the same QuerySubscriptionContentRequest as querySubscriptionContent but calls the
     * home-page API method.
     */
    suspend fun queryHomePageSubscriptionContent(request: QuerySubscriptionContentRequest) = getUenApi().queryHomePageSubscriptionContent(request)

    /**
     * Forwards QueryIntegralRequest to the V2 API method unchanged.
     */
    suspend fun queryMemberScoreInfoV2(request: QueryIntegralRequest) = getUenApi().queryMemberScoreInfoV2(request)

    /**
     * Paging here uses a Page object, not the PageRequest that getNewAccountBankCardList and
     * queryPageData take.
     */
    suspend fun queryMyCardList(page: Page) = getUenApi().queryMyCardList(page)

    /**
     * Forwards QueryPageSubscriptionRequest, its own type apart from the other subscription
     * queries.
     */
    suspend fun queryPageSubscription(request: QueryPageSubscriptionRequest) = getUenApi().queryPageSubscription(request)

    /**
     * Third user of BillListRequest, after queryBill and queryBillDetail, with its own API method.
     */
    suspend fun queryPayeeBill(request: BillListRequest) = getUenApi().queryPayeeBill(request)

    /**
     * Argument-free; WithdrawDataResp, a type this class also handles, is the argument
     * withdrawPre2 takes.
     */
    suspend fun queryWithdrawData() = getUenApi().queryWithdrawData()

    /**
     * Removes one member through GroupInfoRequest; batchRemoveFromGroup uses the same type for its
     * batch call.
     */
    suspend fun removeFromGroup(request: GroupInfoRequest) = getUenApi().removeFromGroup(request)

    /**
     * Sends a ContractResponseItemBean unchanged as the argument.
     */
    suspend fun replaceTempContent(bean: ContractResponseItemBean) = getUenApi().replaceTempContent(bean)

    /**
     * FaceImageAndVideoRequest is forwarded as built; no size or format checks happen here.
     */
    suspend fun saveFaceImageAndVideo(request: FaceImageAndVideoRequest) = getUenApi().saveFaceImageAndVideo(request)

    /**
     * Write side paired with getMercDrawlOptions; the request is forwarded without merging any
     * earlier result.
     */
    suspend fun setMercDrawlOptions(request: SetMercDrawlOptionsRequest) = getUenApi().setMercDrawlOptions(request)

    /**
     * Takes TransferPreOrderRequest, a separate type from the PreOrderRequest used by preOrder.
     */
    suspend fun transferPreOrder(request: TransferPreOrderRequest) = getUenApi().transferPreOrder(request)

    /**
     * Friend counterpart to updateGroupTip, with its own FriendReceiveTipRequest type.
     */
    suspend fun updateFriendTip(request: FriendReceiveTipRequest) = getUenApi().updateFriendTip(request)

    /**
     * Forwards UpdateHeadRequest; any image handling is done by the caller before this point, as
     * none happens here.
     */
    suspend fun updateHead(request: UpdateHeadRequest) = getUenApi().updateHead(request)

    /**
     * Forwards UpdateLikesRequest; repeated calls each reach the API method, since nothing
     * deduplicates them.
     */
    suspend fun updateLikes(request: UpdateLikesRequest) = getUenApi().updateLikes(request)

    /**
     * Forwards MerchantAgentRequest unchanged to its API method.
     */
    suspend fun updateMerchantAgent(request: MerchantAgentRequest) = getUenApi().updateMerchantAgent(request)

    /**
     * Sends UpdateSubscriptionFollowRequest; the subscription query methods read through their own
     * request types.
     */
    suspend fun updateSubscriptionFollow(request: UpdateSubscriptionFollowRequest) = getUenApi().updateSubscriptionFollow(request)

    /**
     * Forwards VersionRequest unchanged; the result is returned without comparing anything
     * locally.
     */
    suspend fun updateVersion(request: VersionRequest) = getUenApi().updateVersion(request)

    /**
     * Passes ValidatePayPwdRequest through with no change to its contents in this class.
     */
    suspend fun validatePayPwd(request: ValidatePayPwdRequest) = getUenApi().validatePayPwd(request)

    /**
     * Argument-free status query, separate from withdrawPre and withdraw, which take requests.
     */
    suspend fun withdrawContractStatus() = getUenApi().withdrawContractStatus()

    /**
     * Forwards WtzOpenRequest unchanged; an exception from the call propagates to the caller.
     */
    suspend fun wtzOpen(request: WtzOpenRequest) = getUenApi().wtzOpen(request)

    /**
     * Forwards PayCancelRequest unchanged; nothing here links it to an earlier pay or scanPay
     * call, since the class keeps no state.
     */
    suspend fun xsPayCancel(request: PayCancelRequest) = getUenApi().xsPayCancel(request)

}
