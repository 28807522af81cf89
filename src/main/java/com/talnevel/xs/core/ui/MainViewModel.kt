/*
 * Wraps the main screen's remote requests: each public method builds any request object it needs,
 * runs the repository call through apiCall from BaseViewModel, and passes the error or result on
 * to the caller's callbacks. Most methods only forward results. getUserInfo also copies the
 * profile into the shared AppConfig fields before its success callback runs.
 * jPushRegistrationIdBind also stores whether binding worked in SpHelper. None of the methods
 * depends on another having run first.
 */
package com.talnevel.xs.core.ui

import cn.jpush.android.api.JPushInterface
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.InsertLoginDeviceRiskLogRequest
import com.talnevel.xs.core.bean.JPushDeviceBindRequest
import com.talnevel.xs.core.bean.NoticeResp
import com.talnevel.xs.core.bean.OpenStatus
import com.talnevel.xs.core.bean.TradeNoResp
import com.talnevel.xs.core.bean.UserInfoResponse
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.encryptString

class MainViewModel : BaseViewModel() {

    /**
     * One repository instance per view model, shared by every request below.
     */
    private val repoRepository = RepoRepository()

    fun getClickCardBinding(
        onSuccess: () -> Unit,
        onError: (errorMessage: ErrorMessage) -> Unit
    ) {
        // The repository's result is dropped, so the caller only learns that the call succeeded.
        apiCall(call = {
            repoRepository.getClickCardBinding()
        }, onError = {
            onError.invoke(it)
        }, onSuccess = {
            onSuccess.invoke()
        })
    }

    fun getConfigStatus(
        onSuccess: (OpenStatus) -> Unit,
        onError: (errorMessage: ErrorMessage) -> Unit
    ) {
        // getConfigStatus and insertLoginDeviceRiskLog pass false for both leading apiCall flags,
        // unlike the calls that keep apiCall's defaults.
        apiCall(false, false, call = {
            repoRepository.getConfigStatus()
        }, onError = {
            onError.invoke(it)
        }, onSuccess = {
            onSuccess.invoke(it)
        })
    }

    /**
     * Callers may pass showLoading = false for background refreshes, since it is forwarded as
     * apiCall's first argument.
     */
    fun getUserInfo(
        showLoading: Boolean = true,
        onSuccess: (UserInfoResponse?) -> Unit,
        onError: (errorMessage: ErrorMessage) -> Unit
    ) {
        // Every AppConfig field is overwritten before onSuccess, so code reading AppConfig inside
        // the callback already sees the new profile. For a null response, each field falls back to
        // its default: "" for most strings, "0" for cardCount and freeWithdrawlIconSwitch, "1" for
        // orgDevPolicyFlag, false for contractSwitch and null for the rest. idPicStatus and userId
        // instead become the text "null", because toString() is called on a nullable value.
        // contractSwitch is true only for the exact string "1"; for example, "0" or null gives
        // false.
        apiCall(showLoading, false, call = {
            repoRepository.getUserInfo()
        }, onError = {
            onError.invoke(it)
        }, onSuccess = {
            AppConfig.acAwardCount = it?.acAwardCount ?: 0//AC奖励个数
            AppConfig.inviteAcFlag = it?.inviteAcFlag//AC奖励活动标志 0：无 1：有
            AppConfig.newRnStatus = it?.newRnStatus ?: ""//新实名状态
            AppConfig.fcStatus = it?.faceAuthStatus ?: ""//通过人脸核实后用户的通过状态
            AppConfig.depositCardStatus = it?.depositCardStatus ?: ""//存折信息状态 1：存折信息待审核 2：存折信息审核未通过 3：存折信息审核通过
            AppConfig.merBusPicSwitch = it?.merBusPicSwitch ?: ""//商圈开通开关
            AppConfig.userReallyName = it?.baseUser?.userReallyName?.encryptString() ?: ""
            AppConfig.contractSwitch = "1" == it?.contractSwitch//电子签约开关(0:关, 1:开)
            AppConfig.shopType = it?.shopType//商户类型。1:个体；2：网络店铺
            AppConfig.shopStatus = it?.shopStatus//商户经营类型
            AppConfig.shopName = it?.shopName ?: ""//商户名
            AppConfig.isPayPwd = it?.isPayPwd//是否设置支付密码
            AppConfig.shopNo = it?.shopNo ?: ""//商户号
            AppConfig.orgDevPolicyFlag = it?.orgDevPolicyFlag ?: "1"//POS机归属状态
            AppConfig.nickName = it?.nickName ?: ""//昵称
            AppConfig.userHeadUrl = it?.headUrl ?: ""//头像地址
            AppConfig.email = it?.baseUser?.email ?: ""//邮箱地址
            AppConfig.isauth = it?.isauth//bonus渠道登录条件
            AppConfig.fingerprintPwd = it?.fingerprintPwd//是否已经设置指纹密码标志
            AppConfig.settlePermission = it?.settlePermission//代结算权限标志
            AppConfig.employeeFlag = it?.employeeFlag ?: ""//员工标志
            AppConfig.freeWithdrawlIconSwitch = it?.freeWithdrawlIconSwitch ?: "0"//提现免费服务开关
            AppConfig.rnStatus = it?.rnStatus//实名状态
            AppConfig.idPicStatus = it?.idPicStatus.toString()//证件信息状态
            AppConfig.idNo = it?.idNo//身份证号
            AppConfig.certNo = it?.certNo//证书号
            AppConfig.cardCount = it?.cardCount ?: "0"//卡数量
            AppConfig.faceAuthStatus = it?.faceAuthStatus//人脸识别标志
            AppConfig.userId = it?.baseUser?.userId.toString()
            AppConfig.isAgent = it?.isAgent ?: ""
            AppConfig.faceFlag = it?.faceFlag ?: ""//判断是否显示四营

            onSuccess.invoke(it)
        })
    }

    fun insertLoginDeviceRiskLog(
        checkIsRunningInEmulator: Boolean,
        checkIsRoot: Boolean,
        remark: String,
        onSuccess: () -> Unit,
        onError: (errorMessage: ErrorMessage) -> Unit
    ) {
        // Flags go as "1"/"0" strings, and systemType is always "1" no matter which device calls.
        apiCall(false, false, call = {
            val insertLoginDeviceRiskLogRequest = InsertLoginDeviceRiskLogRequest(
                systemType = "1",//设备号
                phoneType = if (checkIsRunningInEmulator) "1" else "0",//模拟器
                isRoot = if (checkIsRoot) "1" else "0",//越狱装备
                remark = remark//安装应用
            )
            repoRepository.insertLoginDeviceRiskLog(insertLoginDeviceRiskLogRequest)
        }, onError = {
            onError.invoke(it)
        }, onSuccess = {
            onSuccess.invoke()
        })
    }

    /**
     * Binds this device's push registration ID to the current user on the server, with devType
     * "1", and records the outcome under the jpush_registration_id_bind_status preference.
     */
    fun jPushRegistrationIdBind(
        onSuccess: (String) -> Unit,
        onError: (errorMessage: ErrorMessage) -> Unit
    ) {
        // The ID is read before the request is sent, so a device that has not finished registering
        // yet yields an empty string.
        val registrationID = JPushInterface.getRegistrationID(App.application.applicationContext)
        val myUserId = App.application.currentUserId
        KLog.d("极光", "UserId = $myUserId;极光 registrationID = $registrationID")
        // With an empty ID no request is made and neither callback fires, so callers must not wait
        // for one.
        if (registrationID.isNotEmpty()) {
            // The failure path saves false, overwriting any earlier true, and the success path
            // saves true. Both paths log at error level and include the user ID and registration
            // ID.
            apiCall(call = {
                val jPushDeviceBindRequest = JPushDeviceBindRequest(
                    devType = "1",
                    token = registrationID
                )
                repoRepository.jPushRegistrationIdBind(jPushDeviceBindRequest)
            }, onError = {
                SpHelper.saveValue("jpush_registration_id_bind_status", false)
                KLog.e("极光", "UserId = $myUserId;绑定registrationID = $registrationID 注册失败")
                onError.invoke(it)
            }, onSuccess = {
                SpHelper.saveValue("jpush_registration_id_bind_status", true)
                KLog.e("极光", "UserId = $myUserId;绑定registrationID = $registrationID 注册成功")
                onSuccess.invoke(it)
            })
        }
    }

    /**
     * Only the success or failure of the server's check reaches the caller; any returned value is
     * discarded.
     */
    fun sdkCheckPayParam(
        data: TradeNoResp,
        successCallback: () -> Unit,
        onError: (errorMessage: ErrorMessage) -> Unit
    ) {
        // isToast = false is the only flag changed, so loading handling and other flags keep
        // apiCall's defaults.
        apiCall(isToast = false, call = {
            repoRepository.sdkCheckPayParam(data)
        }, onError = {
            onError.invoke(it)
        }, onSuccess = {
            successCallback.invoke()
        })

    }

    /**
     * Runs without waiting for a reply: both callbacks are empty, so a failed mark-as-read is
     * never reported to the caller.
     */
    fun updateNoticeRead(noticeType: String) {
        apiCall(call = {
            val noticeResp = NoticeResp(
                noticeType = noticeType
            )
            repoRepository.updateNoticeRead(noticeResp)
        }, onError = {
        }, onSuccess = {
        })
    }
}
