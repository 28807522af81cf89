/*
 * Holds the host names and scan URLs for the selected backend environment, and switches them as a
 * group. init maps the build's configured environment to one of four codes and lets a choice saved
 * in SpHelper override it. It then passes the code to updateEnvironment, which rewrites the hosts
 * and AppConfig.appId for DEV, PRE and PRODUCTION, saves the code and rebuilds AppConfig.BASE_URL.
 * For OTHER, the hosts keep the values they already held.
 */
package com.talnevel.xs.core.net

import android.annotation.SuppressLint
import com.talnevel.xs.core.BuildConfig
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.utils.FlavorUtil

//配置不同环境的baseUrl
object EnvironmentManager {

    var HOST_TERMINAL = "mall.merchant.example"

    var HOST_BUSINESS = "pay.merchant.example"

    var HOST_BUSINESS_H5 = "pay.merchant.example"
    var HOST_BUSINESS_OPEN_H5 = "open.merchant.example"

    var SCAN_BASE_URL = "https://qr.qrpay.example/"

    var SCAN_BASE_BUSINESS_URL = "https://qr.staging.example/"
    var SCAN_BASE_URL_OLD = SCAN_BASE_URL.replace("qrpay", "legacypay")

    val scanBaseUrl: String
        get() = SCAN_BASE_URL

    val scanBaseUrlOld: String
        get() = SCAN_BASE_URL_OLD

    const val DEV = 0
    const val PRE = 1
    const val PRODUCTION = 2
    const val OTHER = 3
    /**
     * Starts as OTHER until init replaces it with the saved code or the build default.
     */
    var currentEnvironment: Int = OTHER


    private const val KEY_CURRENT_ENV = "current_env_env"

    @SuppressLint("NewApi")
    fun init() {
        val defaultEnvironment =
                when {
                    BuildConfig.currentEnvironment.equals(BuildConfig.DEV) -> DEV
                    BuildConfig.currentEnvironment.equals(BuildConfig.PRE) -> PRE
                    BuildConfig.currentEnvironment.equals(BuildConfig.PRODUCTION) -> PRODUCTION
                    else -> OTHER
                }
        // A saved code wins over the build default, and updateEnvironment writes one on every
        // call.
        currentEnvironment = SpHelper.getInt(KEY_CURRENT_ENV, defaultEnvironment)
        updateEnvironment(currentEnvironment)
    }

    @SuppressLint("NewApi")
    fun updateEnvironment(curr: Int) {
        currentEnvironment = curr

        when (currentEnvironment) {
            DEV -> {
                chooseDev()
                AppConfig.appId = "YOUR_DEV_APP_ID"
            }
            PRE -> {
                choosePre()
                AppConfig.appId = "YOUR_APP_ID"
            }
            PRODUCTION -> {
                chooseProduction()
                AppConfig.appId  = "YOUR_APP_ID"
            }
        }

        // Any code is saved here, including OTHER or an unknown value, so the next init restores
        // it.
        SpHelper.commitValue(KEY_CURRENT_ENV, currentEnvironment)

        AppConfig.BASE_URL = "${AppConfig.scheme}://$HOST_BUSINESS/api/wfm/"

    }

    private fun chooseDev() {
        HOST_TERMINAL = "sit-mall.staging.example"
        HOST_BUSINESS = "sit-pay.staging.example"
        HOST_BUSINESS_H5 = "sit-h5.staging.example"
        HOST_BUSINESS_OPEN_H5 = "sit-open.staging.example"
        SCAN_BASE_URL = "https://sit-qr.qrpay.example/"
        SCAN_BASE_URL_OLD = SCAN_BASE_URL.replace("qrpay", "legacypay")
        FlavorUtil.isProduction = false
    }

    private fun choosePre() {
        HOST_TERMINAL = ""
        HOST_BUSINESS = "uat-pay.staging.example"
        HOST_BUSINESS_H5 = "uat-h5.staging.example"
        HOST_BUSINESS_OPEN_H5 = ""
        SCAN_BASE_URL = "https://uat-qr.qrpay.example/"
        SCAN_BASE_URL_OLD = SCAN_BASE_URL.replace("qrpay", "legacypay")
        // PRE sets the production flag just as PRODUCTION does; only DEV clears it.
        FlavorUtil.isProduction = true
    }

    private fun chooseProduction() {
        HOST_TERMINAL = "mall.merchant.example"
        HOST_BUSINESS = "pay.merchant.example"
        HOST_BUSINESS_H5 = "pay.merchant.example"
        HOST_BUSINESS_OPEN_H5 = "open.merchant.example"
        SCAN_BASE_URL = "https://qr.qrpay.example/"
        SCAN_BASE_URL_OLD = SCAN_BASE_URL.replace("qrpay", "legacypay")
        FlavorUtil.isProduction = true
    }
}
