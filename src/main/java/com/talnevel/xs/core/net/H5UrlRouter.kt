/*
 * Maps each UrlEnum value to an H5 page address. Most addresses are built once, when the object
 * initializes, from TERMINAL_URL, BUSINESS_OPEN_H5_HRL and AppConfig.shopType, so later changes to
 * those values do not reach them. The customer service address is the one case built on each call,
 * with a session key taken from the current user id. The second url overload appends a query
 * string to any of these addresses.
 */
package com.talnevel.xs.core.net

import com.talnevel.xs.core.App
import com.talnevel.xs.core.config.AppConfig
import java.util.HashMap

//配置h5资源页面

object H5UrlRouter {

    private var terminalStoreUrl = "$TERMINAL_URL/mall-h5/portal/#/materieShopHome"

    private var contractUrl = "$BUSINESS_OPEN_H5_HRL/wfm-hybrid-h5/portal/#/contractCheck"
    /**
     * This is public and mutable, and the CUSTOMER branch reads it on each call, so a new value
     * takes effect at the next url call.
     */
    var customerUrl = "https://im.support.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID"
    private var paymentCodeAgreement = "https://h5.merchant.example/wfm-agreement-h5/portal/wfmAgreement/wfmqr.html"
    var user_agreement = "https://h5.merchant.example/wfm-agreement-h5/portal/wfmAgreement/wfmUserAgreement.html"
    var privacy_policy = "https://h5.merchant.example/wfm-agreement-h5/portal/wfmAgreement/wfmPrivacy.html"
    var wechat_auth_guide_policy = "$BUSINESS_OPEN_H5_HRL/wfm-hybrid-h5/portal/#/wfmTips?merchantType=${AppConfig.shopType}"

    var openMerchantService = "$BUSINESS_OPEN_H5_HRL/wfm-hybrid-h5/portal/#/openMerchantService"

    var newActivity = "$BUSINESS_OPEN_H5_HRL/wfm-hybrid-h5/portal/#/laxinActivity/home"

    private var myRedPack = "$BUSINESS_OPEN_H5_HRL/wfm-hybrid-h5/portal/#/laxinActivity/myRedPack"

    private var billDetailReward = "$BUSINESS_OPEN_H5_HRL/wfm-hybrid-h5/portal/#/laxinActivity/reward?goBack=0"


    private var newUserActivity = "$BUSINESS_OPEN_H5_HRL/wfm-hybrid-h5/portal/#/laxinActivity/newUserActivity?platfrom=hky"

    private var feedback = "$BUSINESS_OPEN_H5_HRL/wfm-hybrid-h5/portal/#/userFeedback"

    fun url(urlEnum: UrlEnum): String {
        // UrlEnum values that are not listed here return an empty string.
        return when (urlEnum) {
            UrlEnum.PAYMENT_CODE_AGREEMENT -> paymentCodeAgreement
            UrlEnum.USERSERVICEAGREEMENT -> user_agreement
            UrlEnum.USERSERVICEPRIVAC -> privacy_policy
            UrlEnum.CONTRACT -> contractUrl
            UrlEnum.TERMINAL_STORE -> terminalStoreUrl
            UrlEnum.WECHAT_BUSINESS_AUTCH -> wechat_auth_guide_policy
            UrlEnum.CUSTOMER -> {
                // Starts as the raw user id, so an id that is not a number is sent unchanged when
                // parsing throws.
                var key: String = App.getApplication().currentUserId
                try {
                    // 用户id转为十六进制，不足6位前面补0
                    key = Integer.toHexString(Integer.parseInt(App.getApplication().currentUserId))
                    // Left-pads the key to six hex digits. User id 255 gives ff, which becomes
                    // 0000ff; an id whose hex form already has six or more digits is used as is.
                    if (key.length < 6) {
                        val diff = 6 - key.length
                        if (diff > 0)
                            for (i in 0 until diff) {
                                key = "0$key"
                            }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // customerUrl already has a query string, so the key is joined with & rather than
                // ?.
                customerUrl + "&session_key=$key"
            }
            UrlEnum.OPEN_MERCHANT_SERVICE -> openMerchantService
            UrlEnum.NEW_ACTIVITY -> newActivity
            UrlEnum.MY_RED_PACK -> myRedPack
            UrlEnum.BILL_DETAIL_REWARD -> billDetailReward
            UrlEnum.NEWUSERACTIVITY -> newUserActivity
            UrlEnum.FEEDBACK -> feedback
            else -> ""
        }
    }

    /**
     * Appends ? and then one key=value& pair for each map entry, in the map's iteration order,
     * without URL encoding, leaving a trailing &. Example: FEEDBACK with {a=1} ends in
     * /userFeedback?a=1&.
     */
    fun url(urlEnum: UrlEnum, params: HashMap<String, String>): String {
        val stringBuilder = StringBuilder(url(urlEnum))
        stringBuilder.append("?")
        params.keys.forEach {
            stringBuilder.append(it)
                    .append("=")
                    .append(params[it])
                    .append("&")
        }
        return stringBuilder.toString()
    }

}
