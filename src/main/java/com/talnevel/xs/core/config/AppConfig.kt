/*
 * Holds the app's process-wide session values and settings in one singleton. Plain fields live
 * only in memory and start at their initial values on each launch. Properties with custom
 * accessors instead read and write through SpHelper under the SP_ key strings near the end, so
 * they survive a restart. release() resets the user-specific subset, and any assignment through a
 * stored property's setter also rewrites its saved value.
 */
package com.talnevel.xs.core.config

import com.talnevel.xs.core.bean.LocationBean
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.net.EnvironmentManager

object AppConfig {

    val scheme = "https"

    /**
     * Built once, when the object is first initialised, from scheme and
     * EnvironmentManager.HOST_BUSINESS. A later host change does not reach this URL unless it is
     * assigned again.
     */
    var BASE_URL = "$scheme://${EnvironmentManager.HOST_BUSINESS}/api/wfm/"

    var appKey : String = "YOUR_APP_KEY"

    /*
    * H5 页面使用的 accessToken
    * */
    var h5AccessToken = ""

    /**
     * Memory-only, unlike the stored properties below. It is emptied by release() and is blank
     * after a restart.
     */
    var accessToken: String = ""

    /**
     * Has no backing field. Each read asks SpHelper for SP_certNo with an empty default. The
     * setter saves an empty string for both null and "", so a property set to null reads back as
     * an empty string, never null.
     */
    var certNo: String?
        get() = SpHelper.getString(SP_certNo, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_certNo, "")
            } else {
                SpHelper.saveValue(SP_certNo, value)
            }
        }

    const val clientType: String = "Android"
    var clientVersion = ""
    var clientInfo = ""

    /**
     * Same write-through pattern as certNo, under SP_employeeFlag.
     */
    var employeeFlag: String?
        get() = SpHelper.getString(SP_employeeFlag, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_employeeFlag, "")
            } else {
                SpHelper.saveValue(SP_employeeFlag, value)
            }
        }

    /*
    * 签约serNo
    * */
    var signNo = ""
    /*
    * 签约渠道
    * */
    var signChannelId = ""
    /*
    * 支付渠道
    * */
    var paymentChannel = ""

    var nickName: String = ""

    var email = ""

    /*
    * 商家名称
    * */
    var shopName = ""

    //        微商城状态
    var mallAppStatus = ""
    var shopAccessToken = ""

    var userPhone = ""

    var userHeadUrl = ""
    /*
    * 支付密码设置状态
    * */
    var isPayPwd: String?
        get() = SpHelper.getString(SP_isPayPwd, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_isPayPwd, "")
            } else {
                SpHelper.saveValue(SP_isPayPwd, value)
            }
        }
    /*
    * 结算权限
    * */
    var settlePermission: String?
        get() = SpHelper.getString(SP_settlePermission, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_settlePermission, "")
            } else {
                SpHelper.saveValue(SP_settlePermission, value)
            }
        }

    /*
    * 商家编号
    * */
    var shopNo: String?
        get() = SpHelper.getString(SP_shopNo, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_shopNo, "")
            } else {
                SpHelper.saveValue(SP_shopNo, value)
            }
        }

    /*
    * 商家状态，未设置时为 "-1"
    * */
    var shopStatus: String?
        get() = SpHelper.getString(SP_shopStatus, "-1")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_shopStatus, "-1")
            } else {
                SpHelper.saveValue(SP_shopStatus, value)
            }
        }

    /*
    *店铺类型
    * */
    var shopType: String?
        get() = SpHelper.getString(SP_shopType, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_shopType, "")
            } else {
                SpHelper.saveValue(SP_shopType, value)
            }
        }

    /*
    * 免费提现服务标识
    * */

    var freeWithdrawlIconSwitch: String = ""

    var cardCount = ""

    /**
     * Write-through like certNo. release() assigns "" here, which overwrites the stored id.
     */
    var userId: String?
        get() = SpHelper.getString(SP_userId, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_userId, "")
            } else {
                SpHelper.saveValue(SP_userId, value)
            }
        }

    var fingerprintPwd: String?
        get() = SpHelper.getString(SP_fingerprintPwd, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_fingerprintPwd, "")
            } else {
                SpHelper.saveValue(SP_fingerprintPwd, value)
            }
        }

    var clientName: String = "xs"

    //  人脸认证状态
    var faceAuthStatus: String? = null

    var isauth: String? = null

    var newRnStatus = ""
    //    实名认证状态
    var rnStatus: String? = null


    var idPicStatus: String? = null

    var idNo: String? = null


    var fcStatus: String = ""

    var promotionSwitch: Boolean = false
    /*
    * 邀请开关
    * */
    var inviteSwitch = false
    /*
    * 新人券开关
    * */
    var newpersonSwitch = false
    var contractSwitch: Boolean = false

    var depositCardStatus = ""

    var tradeNo: String = ""

//        经营证明影像件开关

    var merBusPicSwitch: String = ""
    var userReallyName: String?
        get() = SpHelper.getString(SP_userReallyName, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                SpHelper.saveValue(SP_userReallyName, "")
            } else {
                SpHelper.saveValue(SP_userReallyName, value)
            }
        }


    var isAgent: String = ""
    var faceFlag: String = ""

    var orgDevPolicyFlag: String = "1"
    var inviteAcFlag: String? = ""
    var acAwardCount: Int = 0
    /**
     * Chosen once at initialisation: the DEV environment gets the first id and every other
     * environment gets the second. A later environment switch does not change it.
     */
    var appId: String = if (EnvironmentManager.currentEnvironment == EnvironmentManager.DEV) {
        "YOUR_DEV_APP_ID"
    } else {
        "YOUR_APP_ID"
    }

    /**
     * 红包
     */
    var SP_redPacketMaxNum = "redPacketMaxNum"
    /**
     * Stored as text. The setter saves value.toString() and the getter parses it with toInt:
     * setting 50 stores "50" and reads back 50, while an empty store yields the default "100",
     * giving 100. Saved text that is not an integer makes toInt throw NumberFormatException.
     */
    var redPacketMaxNum : Int
        //默认 100
        get() = SpHelper.getString(SP_redPacketMaxNum, "100").toInt()
        set(value) = SpHelper.saveValue(SP_redPacketMaxNum,value.toString())

    var SP_redPacketMaxSingkeAmount = "redPacketMaxSingkeAmount"
    var redPacketMaxSingkeAmount : Double
        //默认 200
        get() = SpHelper.getString(SP_redPacketMaxSingkeAmount, "200").toDouble()
        set(value) = SpHelper.saveValue(SP_redPacketMaxSingkeAmount,value.toString())

    var SP_redPacketMaxTotalAmount = "redPacketMaxTotalAmount"
    var redPacketMaxTotalAmount : Double
        //默认 20000
        get() = SpHelper.getString(SP_redPacketMaxTotalAmount, "20000").toDouble()
        set(value) = SpHelper.saveValue(SP_redPacketMaxTotalAmount,value.toString())

    /**
     * 转账
     */
    var SP_zhuanzhangSwitch = "zhuanzhangSwitch"
    /**
     * Saved as a real boolean via getBoolean and saveValue, not as text like the limits above. The
     * default is false.
     */
    var zhuanZhangSwitch : Boolean
        //默认 false
        get() = SpHelper.getBoolean(SP_zhuanzhangSwitch, false)
        set(value) = SpHelper.saveValue(SP_zhuanzhangSwitch,value)

    var SP_zhuanzhangMaxAmount = "zhuanzhangMaxAmount"
    var zhuanZhangMaxAmount : Double
        //默认 5000
        get() = SpHelper.getString(SP_zhuanzhangMaxAmount, "5000").toDouble()
        set(value) = SpHelper.saveValue(SP_zhuanzhangMaxAmount,value.toString())

    /*
    * 友商付开关
    * */
    var SP_ysfStatus = "ysfStatus"
    var ysfStatus : Boolean
        get() = SpHelper.getBoolean(SP_ysfStatus, false)
        set(value) = SpHelper.saveValue(SP_ysfStatus,value)


    /**
     * 小微商户 H5 页面版本号的存储 key
     */
    var SP_xsmallH5PageVersion = "xsmallH5PageVersion"

    var SP_contractSwitch = "contractSwitch"

    /**
     * A fresh LocationBean for each process; it is never written to storage here.
     */
    var mLocation = LocationBean()

    var firstBlag = true

    var longitude = ""
    var latitude = ""


    var SECRET_KEY_HTTP = "YOUR_SECRET_KEY_HTTP"

    var AES_Password = "YOUR_AES_PASSWORD"

    var SP_inDarkMode = "inDarkMode"
    var isInDarkMode : Boolean
        get() = SpHelper.getBoolean(SP_inDarkMode, false)
        set(value) = SpHelper.saveValue(SP_inDarkMode,value)

    /*
    * 本地存储的 key
    * */
    var SP_shopType = "shopType"
    /**
     * These strings are the SpHelper keys the stored properties read and write. Renaming one means
     * values saved under the old name are no longer read.
     */
    var SP_shopNo = "shopNo"
    var SP_merBusPicSwitch = "merBusPicSwitch"
    var SP_userReallyName = "userReallyName"
    var SP_newRnStatus = "newRnStatus"
    var SP_fcStatus = "fcStatus"
    var SP_fingerprintPwd = "fingerprintPwd"
    var SP_isPayPwd = "isPayPwd"
    var SP_depositCardStatus = "depositCardStatus"
    var SP_certNo = "certNo"
    var SP_settlePermission = "settlePermission"
    var SP_employeeFlag = "employeeFlag"
    var SP_shopStatus = "shopStatus"
    var SP_district = "district"
    var SP_userId = "userId"

    /**
     * Resets the signed-in user's state. Assignments to stored properties go through their
     * setters, so null or "" is written to storage as an empty string, or as "-1" for shopStatus.
     * Values not assigned here, such as shopNo, employeeFlag, nickName, email and the red packet
     * and transfer limits, keep their current values.
     */
    fun release() {
        accessToken = ""
        userReallyName = ""
        shopName = ""
        userPhone = ""
        userId = ""
        isPayPwd = null
        settlePermission = null
        isauth = null
        // Through the setter this stores "-1", not an empty string.
        shopStatus = null
        fingerprintPwd = null
        userHeadUrl = ""
        rnStatus = null
        idPicStatus = null
        idNo = null
        certNo = null
        tradeNo = ""
        faceAuthStatus = null
        shopType = null
        // Set back to true, the same value it has at startup.
        firstBlag = true
        isAgent = ""
        faceFlag = ""
        inviteAcFlag = ""
        acAwardCount = 0
    }


}
