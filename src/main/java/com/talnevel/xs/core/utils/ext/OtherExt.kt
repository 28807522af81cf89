/*
 * Top-level helpers used across the app: coroutine launchers for main-thread and IO work, yes/no
 * gates that read AppConfig status strings, session and encryption helpers, a customer-service
 * dialog, and the apiCall request wrapper. apiCall passes its work to asyncRequest, which runs it
 * on Dispatchers.IO with or without a loading dialog. apiCall then switches to Dispatchers.Main to
 * call onSuccess, or to show a toast and call onError. The gates and getUserPhone read AppConfig
 * fields that forceOffLine resets, so their answers follow the current login state.
 */
package com.talnevel.xs.core.utils.ext

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

import com.squareup.picasso.Picasso
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.CommonResponseV1
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.DataCacheManager
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.error.ExceptionEngine
import com.talnevel.xs.core.ui.login.password.SetNewPayPasswordActivity
import com.talnevel.xs.core.utils.AES
import com.talnevel.xs.core.utils.CryptUtils
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.PhoneUtils
import com.talnevel.xs.core.widget.CustomToast
import com.talnevel.xs.core.widget.dialog.BottomDialog
import com.zd.wfm.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * Because this is a SupervisorJob, a failing coroutine in uiScope does not cancel the scope or its
 * other children.
 */
val syncJob = SupervisorJob()

val uiScope = CoroutineScope(Dispatchers.Main + syncJob)

/**
 * Despite the name, the block runs in uiScope on the main dispatcher, not in GlobalScope.
 */
fun doInGlobalScope(block: suspend () -> Unit) {
    uiScope.launch {
        block()
    }
}

/**
 * Exceptions thrown by task are logged and swallowed, so the caller never learns of a failure.
 */
fun doInBackground(task: () -> Unit) {
    GlobalScope.launch(Dispatchers.IO) {
        try {
            task()
        } catch (e: Exception) {
            KLog.e("doInBackground", e.toString())
        }
    }
}

/**
 * Unlike doInBackground, this does not catch exceptions.
 */
fun doIUInUIThread(task: () -> Unit) {
    GlobalScope.launch(Dispatchers.Main) {
        task()
    }
}

/**
 * With a pay password set (flag "1") the action runs; otherwise the user is sent to set one and
 * the action is dropped.
 */
fun Activity.isPayPwd(method: () -> Unit) {
    if (AppConfig.isPayPwd == "1") {
        method()
    } else {
        startActivity<SetNewPayPasswordActivity>()
    }
}

/**
 * Each gate below runs method and returns true only when its flag matches exactly; any other
 * value, including blank, returns false without calling method.
 */
fun isPayPwd(method: () -> Unit = {}): Boolean {
    return if (AppConfig.isPayPwd == "1") {
        method()
        true
    } else {
        false
    }
}

fun isFaceAuth(method: () -> Unit = {}): Boolean {
    return if (AppConfig.fcStatus == "1") {
        method()
        true
    } else {
        false
    }
}

fun getUserPhone(): String {
    // Fills the cached value from preferences on first use; if preferences also hold nothing, a
    // blank string is returned and the lookup repeats on the next call.
    if (AppConfig.userPhone.isBlank()) {
        AppConfig.userPhone = SpHelper.getString("user_phone", "")
    }
    return AppConfig.userPhone
}

fun isAuth(method: () -> Unit = {}): Boolean {
    // Accepts status "1" or "2", while isAuthV3 accepts only "2".
    return if (AppConfig.newRnStatus == "1" || AppConfig.newRnStatus == "2") {
        method()
        true
    } else {
        false
    }
}

fun isAuthV3(method: () -> Unit = {}): Boolean {
    return if (AppConfig.newRnStatus == "2") {
        method()
        true
    } else {
        false
    }
}

fun isDepositCard(method: () -> Unit = {}): Boolean {
    return if (AppConfig.depositCardStatus == "1") {
        method()
        true
    } else {
        false
    }
}

fun isAppMarketChecked(method: () -> Unit = {}): Boolean {
    // Reads preferences on every call instead of an AppConfig field.
    return if (SpHelper.getString("app_check_status") == "1") {
        method()
        true
    } else {
        false
    }
}

fun isLogin(): Boolean = AppConfig.accessToken.isNotBlank()

/**
 * Blanks the token and phone in preferences, so a later getUserPhone cannot reload the old number
 * from there; AppConfig.release runs before App.removeAll.
 */
fun forceOffLine() {
    DataCacheManager.clear()
    SpHelper.saveValue("token", "")
    SpHelper.saveValue("user_phone", "")
    AppConfig.release()
    App.removeAll()
}

/**
 * Blank input is returned as is and never encrypted; the default key is an MD5 of
 * AppConfig.AES_Password, recomputed on each call.
 */
fun String.encryptString(pwdKey: String = CryptUtils.encryptToMD5(AppConfig.AES_Password)): String {
    return if (this.isBlank()) {
        this
    } else {
        AES.encryptString(this, pwdKey)
    }
}

/**
 * Uses the same blank pass-through and default key as encryptString, so a value must be decrypted
 * with the key it was encrypted with.
 */
fun String.decryptString(pwdKey: String = CryptUtils.encryptToMD5(AppConfig.AES_Password)): String {
    return if (this.isBlank()) {
        this
    } else {
        AES.decryptString(this, pwdKey)
    }
}


/**
 * 联系客服底部弹窗
 * 点击号码后拨打电话
 */
fun Activity.callCustomerService(phone: String = "4000000000") {
    BottomDialog(this, R.layout.dialog_customer_service).handle { dialog, v ->

        v.findViewById<TextView>(R.id.tvCancel).click {
            dialog.dismiss()
        }

        val tvCall = v.findViewById<TextView>(R.id.tvCall)
        tvCall.text = phone
        // Every tap closes the dialog; with a blank phone number the tap only closes it and dials
        // nothing.
        tvCall.click {
            dialog.dismiss()
            if (phone.isNotBlank()) {
                PhoneUtils.call2Dial(this, phone)
            }
        }
    }.show()

}


/**
 * 根据http请求的CommonResponse判断是否成功
 * 成功 =====> 回调onSuccess 否则回调onError
 */
inline fun <T : Any> apiCall(
    showLoading: Boolean = true,
    isToast: Boolean = true,
    loadingType: String? = null,
    crossinline call: suspend () -> CommonResponseV1<out T>?,
    noinline onError: ((ErrorMessage) -> Unit)? = null,
    crossinline onSuccess: (T) -> Unit
) {
    asyncRequest(showLoading, loadingType) {
        // A thrown exception becomes a response with null data and the mapped code and message, so
        // it takes the same failure branch below as a server error; codes 401 and 3201 are also
        // broadcast at once.
        val result = try {
            call()
        } catch (e: Exception) {
            KLog.e("apiCall", e.message)
            val err = ExceptionEngine.handleException(e)
            when (err.code) {
                "401" -> EventBus.getDefault().post("forced_offline")
                "3201" -> EventBus.getDefault().post("black_list")
            }

            CommonResponseV1<T>(null, err.code, err.displayMessage)
        }
        withContext(Dispatchers.Main) {
            // A null response also fails this test; its code then reaches onError as the text
            // "null".
            if (result?.isSuccess() == true) {
                onSuccess(result?.data as T)
            } else {
                KLog.e("error: ${result?.message} ${result?.code}")
                when (result?.code) {
                    "3201" -> {//添加黑名单
                        EventBus.getDefault().post("black_list")
                        return@withContext
                    }
                    "401" -> { // 不弹提示

                    }
                    "1000" -> {// 不弹提示
                    }
                    else -> {
                        if (isToast && result?.code != "1000") {
                            showToast(result?.message.toString(), CustomToast.INFO)
                        }
                    }
                }
                // 返回异常
                onError?.invoke(ErrorMessage(result?.code.toString(), result?.message))

            }
        }
    }

}


/**
 * With showLoading, the dialog is shown before block and dismissed after it, whether block
 * finishes or throws an Exception; block runs on Dispatchers.IO in both branches.
 */
fun asyncRequest(showLoading: Boolean = true, loadingType: String? = null, block: suspend () -> Unit) {
    if (showLoading) {
        GlobalScope.launch {
            showLoadingDialog("", loadingType)
            try {
                withContext(Dispatchers.IO) {
                    block()
                }
            } catch (e: Exception) {
                KLog.e("HttpError", e.toString())
            }
            dismissLoadingDialog()
        }
    } else {
        asyncRequestWithOutLoading(block)
    }
}

/**
 * Errors are only logged, and no loading dialog is involved.
 */
fun asyncRequestWithOutLoading(block: suspend () -> Unit) {
    GlobalScope.launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: Exception) {
            KLog.e("HttpError", e.toString())
        }
    }
}

fun asyncWithLoading(block: suspend () -> Unit) {
    // If block throws, the exception is logged and dismissLoadingDialog still runs.
    uiScope.launch(Dispatchers.Main) {
        showLoadingDialog()
        try {
            block()
        } catch (e: Exception) {
            KLog.e("HttpError", e.toString())
        }
        dismissLoadingDialog()
    }
}

fun ImageView.showImage(@DrawableRes drawableRes: Int) {
    // Picasso loads the drawable resource asynchronously into this view.
    Picasso.get().load(drawableRes).into(this)
}
