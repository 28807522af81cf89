/*
 * Runs the login screen, offering password login and SMS verification-code login over one shared
 * input field, with the login button's enabled state recomputed from the inputs and a
 * LoginViewModel. User actions write into the view model's LiveData; observers registered in
 * initCount then switch input modes, drive the code countdown label and revalidate the button.
 * Tapping login goes through goToLogin, an optional location permission request handled by
 * EasyPermissions, and tryToLoginImpl, which routes some error codes to follow-up screens. On dev
 * and pre flavors it also lets the user pick a backend environment, which is saved before the
 * process exits.
 */
package com.talnevel.xs.core.ui.login

import android.Manifest
import android.app.AlertDialog
import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.dmcbig.mediapicker.PermissionManager
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.net.EnvironmentManager
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.password.ForgetPwdActivity
import com.talnevel.xs.core.ui.register.RegisterNewActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.EditFormatUtil
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.checkPhone
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.isBlank
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.ext.takeTextWithOutSpace
import com.talnevel.xs.core.widget.ClearEditText
import com.talnevel.xs.core.widget.CustomToast
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.BuildConfig
import com.zd.wfm.R

import kotlinx.android.synthetic.main.layout_login.*

import me.jessyan.autosize.AutoSizeCompat

import org.jetbrains.anko.startActivity

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Receives permission results through EasyPermissions.PermissionCallbacks. The activity can be
 * opened with the extras named in the companion to show a kicked-offline or blacklist dialog on
 * start.
 */
class LoginActivity : UenBaseActivity(), EasyPermissions.PermissionCallbacks {
    companion object {
        /**
         * Presence of this extra, not its value, triggers offlineDialog in initView.
         */
        const val OFFLINE_CODE_KEY = "offline_dialog"
        /**
         * Presence of this extra triggers blacklistDialog, whose text comes from
         * ACCOUNT_BLACKLIST_MSG_KEY.
         */
        const val ACCOUNT_BLACKLIST_KEY = "account_blacklist"
        const val ACCOUNT_BLACKLIST_MSG_KEY = "account_blacklist_msg"
    }

    private lateinit var viewModel: LoginViewModel
    /**
     * Set once the environment confirmation dialog is shown and cleared by either of its buttons,
     * so repeated radio changes cannot stack dialogs.
     */
    private var isShowDialog = false
    /**
     * Latest space-free phone text, refreshed by customTextWatcher on every edit of either field.
     */
    var mPhone = ""
    var mCodeAndPwd = ""

    /**
     * Chosen by goToLogin: true means tryToLogin must ask the system for location permission,
     * false means it logs in without it.
     */
    private var showPermissionDialog = false
    // 两处弹窗处理标识
    private var isOfflineDialog = true
    private var isBlacklistDialog = true

    override fun bindLayout(): Int {
        return R.layout.layout_login
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding is required so EasyPermissions can call
        // onPermissionsGranted/onPermissionsDenied and re-run the @AfterPermissionGranted(1112)
        // method tryToLogin once the permission is granted.
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this
        )
    }

    /**
     * Empty because the granted case is resumed by EasyPermissions calling the annotated
     * tryToLogin.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Both texts stay null for any request code other than 1112.
        var rationale: String? = null
        var denied: String? = null
        when (requestCode) {
            1112 -> {
                rationale = getString(R.string.rationale_location)
                denied = getString(R.string.denied_location)
            }
        }
        // Permanently denied leads to the system settings dialog with result code 1000; otherwise
        // a plain notice with the denial text is shown. Neither branch resumes the login attempt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).apply {
                setRationale(rationale)
                setTitle("温馨提示")
                setNegativeButton("取消")
                setPositiveButton("前往设置")
                setRequestCode(1000)
            }.build().show()
        } else {
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(denied)
                .setPositiveButton("我知道了", null)
                .create().show()
        }
    }

    fun initSwitchingEnvironment(){
        // The environment selector exists only on dev and pre flavors and stays hidden otherwise.
        if (BuildConfig.FLAVOR == "dev" || BuildConfig.FLAVOR == "pre") {
            enviromentRg.show()
            // Checking the current environment's button before the listener is attached avoids
            // firing changeEnvironment for the initial state.
            when (EnvironmentManager.currentEnvironment) {
                0 -> {
                    devRp.isChecked=true
                }
                1 -> {
                  preRp.isChecked=true
                }
                2 -> {
                    productionRp.isChecked=true
                }
            }
            // Each selection opens a confirmation dialog; the radio group has already switched, so
            // cancelling must restore the previous button.
            enviromentRg.setOnCheckedChangeListener { _, checkId ->
                when (checkId) {
                    R.id.devRp -> {
                        changeEnvironment(0)
                    }
                    R.id.preRp -> {
                        changeEnvironment(1)
                    }
                    R.id.productionRp -> {
                        changeEnvironment(2)
                    }
                }
            }
        }
    }

    override fun initView() {
        hideTitle()
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // Calling create on the factory directly builds a new LoginViewModel each time instead of
        // reusing one held by the activity's ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(LoginViewModel::class.java)
        EditFormatUtil.phoneNumAddSpace(et_phone_login)

        // 切换环境
        initSwitchingEnvironment()
        AppConfig.release()

        // Set before initCount registers its observer; LiveData delivers this value on observe, so
        // the screen starts in password mode with the field configured.
        viewModel.isPwdLogin.value = true
        // A null phone makes setText receive null, which leaves the field empty.
        et_phone_login.setText(viewModel.phone.value?.toString())
        if (viewModel.isSelectedUserInfo.value == true) {
            ivSelect.setImageResource(R.drawable.agreement_checked)
        } else {
            ivSelect.setImageResource(R.drawable.agreement_nochecked)
        }
        // Watchers are attached after the initial setText, so prefilling the phone does not run
        // validation here.
        et_phone_login.addTextChangedListener(customTextWatcher)
        et_pwd_or_code_login.addTextChangedListener(customTextWatcher)
        initCount()
        initListener()

        intent?.let {
            if (it.hasExtra(OFFLINE_CODE_KEY) && isOfflineDialog) {
                isOfflineDialog = false
                offlineDialog()
            } else if (it.hasExtra(ACCOUNT_BLACKLIST_KEY) && isBlacklistDialog) {
                isBlacklistDialog = false
                blacklistDialog(intent?.getStringExtra(ACCOUNT_BLACKLIST_MSG_KEY))
            }
        }
    }

    /**
     * 切换不同的运行环境，确认后保存环境并退出应用
     */
    private fun changeEnvironment(environmentType: Int) {
        // Ignores selections while a confirmation dialog is already open.
        if (isShowDialog) return
        CommonDialog(this, R.style.UenCommonDialog,
            R.layout.hint_change_environment, false).handle { d, v ->
            when (environmentType) {
                0 -> {
                    v.findViewById<TextView>(R.id.tv_message).text = "确定切换环境到【测试-DEV】?"
                }
                1 -> {
                    v.findViewById<TextView>(R.id.tv_message).text = "确定切换环境到【预发-UAT】?"
                }
                2 -> {
                    v.findViewById<TextView>(R.id.tv_message).text = "确定切换环境到【生产-PROD】?"
                }
            }
            v.findViewById<TextView>(R.id.tv_cancel).click {
                when (EnvironmentManager.currentEnvironment) {
                    0 -> {
                        devRp.isChecked=true
                    }
                    1 -> {
                        preRp.isChecked=true
                    }
                    2 -> {
                        productionRp.isChecked=true
                    }
                }
                d.dismiss()
                isShowDialog = false
            }
            v.findViewById<TextView>(R.id.tv_confirm).click {
                d.dismiss()
                isShowDialog = false
                // The choice is saved and the process is killed, so the new environment only takes
                // effect on the next launch.
                if (environmentType == 0) {
                    devRp.isChecked=true
                    // 0. dev,1. pre,2. production
                    EnvironmentManager.updateEnvironment(0)
                    System.exit(0)
                } else if (environmentType == 1) {
                    preRp.isChecked=true
                    // 0. dev,1. pre,2. production
                    EnvironmentManager.updateEnvironment(1)
                    System.exit(0)
                } else if (environmentType == 2) {
                    productionRp.isChecked=true
                    // 0. dev,1. pre,2. production
                    EnvironmentManager.updateEnvironment(2)
                    System.exit(0)
                }
            }
        }.show()
        // Set after show() so the guard at the top blocks further dialogs until a button clears
        // it.
        isShowDialog = true
    }

    private fun initCount(){
        // Toggling the agreement re-runs validation; tvVerificationCodeLogin is visible only in
        // password mode, so that visibility picks the password or code rule.
        viewModel.isSelectedUserInfo.observe(this){
            //登录密码逻辑
            val formatPwdLogin = et_pwd_or_code_login.text.trim().toString()
            val formatPhoneLogin = et_phone_login.takeTextWithOutSpace()
            if(tvVerificationCodeLogin.visibility == View.VISIBLE){
                resetPwdStatus(formatPhoneLogin,formatPwdLogin)
            }else{
                resetLoginStatus(formatPhoneLogin, formatPwdLogin)
            }
            if(it){
                ivSelect.setImageResource(R.drawable.agreement_checked)
            }else{
                ivSelect.setImageResource(R.drawable.agreement_nochecked)
            }
        }
        et_phone_login.hint = "请输入手机号"
        // Every switch clears the stored password and code and the shared field, then configures
        // it: masked text up to 20 chars for passwords, digits up to 6 for codes.
        viewModel.isPwdLogin.observe(this){ isPwd ->
            viewModel.pwd.value = ""
            viewModel.verCode.value = ""
            et_pwd_or_code_login.setText("")
            if(isPwd){ //密码登录
                et_pwd_or_code_login.inputType = InputType.TYPE_CLASS_TEXT or  //文本
                        InputType.TYPE_TEXT_VARIATION_PASSWORD //密码
                et_pwd_or_code_login.filters = arrayOf(InputFilter.LengthFilter(20))
                tvVerificationCodeLogin.show()
                tvVerificationCodeLogin.text = "验证码登录"
                et_pwd_or_code_login.hint = "请输入密码"

                tv_get_code_login.hide()
                tvForgetPassword.show()

                tvPasswordLogin.hide()
                viewLoginStart.hide()

            }else{//验证码登录
                et_pwd_or_code_login.inputType = InputType.TYPE_CLASS_NUMBER //数字
                et_pwd_or_code_login.maxEms = 6
                et_pwd_or_code_login.filters = arrayOf(InputFilter.LengthFilter(6))
                et_pwd_or_code_login.hint = "请输入验证码"
                tvVerificationCodeLogin.hide()
                tvForgetPassword.hide()
                tvPasswordLogin.show()
                tv_get_code_login.show()
                viewLoginStart.show()
            }
        }

        // The get-code button is disabled only while the count is 1 to 59; null, 0 or 60 and above
        // restore it. Example: 45 shows "45s获取验证码" greyed out.
        viewModel.countDown.observe(this){
            if(it != null && it>0 && it<60 ){
                tv_get_code_login.isEnabled = false
                tv_get_code_login.text = "${it}s获取验证码"
                tv_get_code_login.setTextColor(takeColor(R.color.cFFB8B8B8))
            }else{
                tv_get_code_login.isEnabled = true
                tv_get_code_login.text = "获取验证码"
                tv_get_code_login.setTextColor(takeColor(R.color.mainColor))
            }
        }
        // After a code is requested the login button is re-evaluated with the code rule, since
        // isGetVerCode is part of that rule.
        viewModel.isGetVerCode.observe(this){
            var formatPwdLogin =   et_pwd_or_code_login.text.trim().toString()
            val formatPhoneLogin = et_phone_login.takeTextWithOutSpace()
            resetLoginStatus(formatPhoneLogin, formatPwdLogin)
        }
    }

    private fun initListener(){
        tvVerificationCodeLogin.click {
            viewModel.isPwdLogin.value = false
        }
        ll_user_info.click{
            // Requires isSelectedUserInfo to already hold a value, because !! throws on null.
            viewModel.isSelectedUserInfo.value = !viewModel.isSelectedUserInfo.value!!
        }

        tvPasswordLogin.click{
            viewModel.isPwdLogin.value = true
        }
        // Sending only happens when checkPhone accepts the space-free number; isGetVerCode is set
        // first so its observer revalidates the button.
        tv_get_code_login.click{//获取验证码
            viewModel.phone.value = et_phone_login.takeTextWithOutSpace()
            var flag = checkPhone(viewModel.phone.value)
            if(flag){
                viewModel.isGetVerCode.value = true
                viewModel.sendLoginVerCode()
            }
        }
        // Mirrors the countdown onto tv_code_login; resetLoginStatus compares this label's text to
        // decide whether tv_get_code_login may be enabled.
        viewModel.countDown.observe(this){
            if(it != null && it>0 && it<60 ){
                tv_code_login.isEnabled = false
                tv_code_login.text = "${it}s获取验证码"
                tv_code_login.setTextColor(takeColor(R.color.cFFB8B8B8))
            }else{
                tv_code_login.isEnabled = true
                tv_code_login.text = "获取验证码"
                tv_code_login.setTextColor(takeColor(R.color.mainColor))
            }
        }

        tv_login.click {
            it.hideKeyboard()
            goToLogin()
        }

        tv_userInfo_to_privacy.click{
            startActivity<CommonWebActivity>( "url" to H5UrlRouter.url(UrlEnum.USERSERVICEPRIVAC),"show_title_bar" to true,"SHOW_TITLE_CONTENT" to "用户隐私协议")
        }
        tv_userInfo_to_detail.click{
            startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.USERSERVICEAGREEMENT),"show_title_bar" to true,"SHOW_TITLE_CONTENT" to  "用户协议")
        }

        tvRegister.click {
            startActivity<RegisterNewActivity>()
        }

        tvForgetPassword.click{
            startActivity<ForgetPwdActivity>()
        }
    }

    /**
     * Holding location permission logs in directly. Without it the rationale dialog appears at
     * most once per 24 hours (86,400,000 ms), using a timestamp stored in SpHelper.
     */
    private fun goToLogin() {
        //申请权限
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showPermissionDialog = false
            tryToLogin()
        } else {
            //24小时内只弹出一次权限提示框
            val time = 1 * 60 * 60 * 24 * 1000

            val starTime = SpHelper.getLong("LOGIN_PERMISSION_POPUP_TIME", 0L)
            // A stored 0 means the prompt was never shown; the timestamp is saved before showing
            // it. Example: shown 10 hours ago gives 36,000,000 ms, below the limit, so login
            // proceeds without asking.
            if (starTime != 0L) {
                if((System.currentTimeMillis() - starTime) > time) {
                    SpHelper.saveValue("LOGIN_PERMISSION_POPUP_TIME", System.currentTimeMillis())
                    // The callback passed here sets showPermissionDialog so tryToLogin issues the
                    // real system request.
                    PermissionManager.showDialogIfNecessary(this, {
                        showPermissionDialog = true
                        tryToLogin()
                    }, "", resources.getString(R.string.rationale_location_desc), "")
                } else {
                    showPermissionDialog = false
                    tryToLogin()
                }
            } else {
                SpHelper.saveValue("LOGIN_PERMISSION_POPUP_TIME", System.currentTimeMillis())
                PermissionManager.showDialogIfNecessary(this, {
                    showPermissionDialog = true
                    tryToLogin()
                }, "", resources.getString(R.string.rationale_location_desc), "")
            }
        }
    }

    /**
     * 处理登录按钮状态
     */
    private fun resetLoginStatus(mPhone:String,mCodeAndPwd:String){
        // Code login needs a non-empty exactly-six-char code, isGetVerCode not false and the
        // agreement not false; a null LiveData value counts as allowed. These parameters shadow
        // the fields of the same names.
        tv_login.isEnabled = (
                (mPhone.isNotEmpty())
                        && (mCodeAndPwd.isNotEmpty())
                        && (mCodeAndPwd.length == 6)
                        && (viewModel.isGetVerCode.value != false)
                        && (viewModel.isSelectedUserInfo.value != false)
                )
        // Enables get-code only for an 11-char phone while no countdown runs, detected by
        // tv_code_login showing its idle label. Example: a 10-char phone keeps it greyed out.
        if(mPhone.length == 11 && tv_code_login.text == "获取验证码"){
            tv_get_code_login.isEnabled = true
            tv_get_code_login.setTextColor(takeColor(R.color.mainColor))
        }else{
            tv_get_code_login.isEnabled = false
            tv_get_code_login.setTextColor(takeColor(R.color.cFFB8B8B8))
        }
    }

    private fun resetPwdStatus(mPhone:String , mCodeAndPwd:String){
        // Password login needs an 11-char phone, any non-empty password and the agreement not
        // false.
        tv_login.isEnabled = ((mPhone.isNotEmpty())
                && (mPhone.length == 11)
                && (mCodeAndPwd.isNotEmpty())
                && (viewModel.isSelectedUserInfo.value != false)
                )
    }

    /**
     * One watcher serves both fields; every edit stores the trimmed values in the fields and
     * applies the rule for the current mode.
     */
    private val customTextWatcher = object : CommonTextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            mCodeAndPwd = et_pwd_or_code_login.text.trim().toString()
            mPhone = et_phone_login.takeTextWithOutSpace()
            if(viewModel.isPwdLogin.value == true){
                resetPwdStatus(mPhone,mCodeAndPwd)
            }else{
                resetLoginStatus(mPhone, mCodeAndPwd)
            }
        }
    }

    /**
     * EasyPermissions calls this again after request 1112 is granted, where hasPermissions is then
     * true and login proceeds.
     */
    @AfterPermissionGranted(1112)
    private fun tryToLogin() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            tryToLoginImpl()
        } else {
            // Without the flag, login continues without location instead of prompting.
            if (showPermissionDialog)
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_location_desc),
                    1112,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            else
                tryToLoginImpl()
        }
    }

    private fun tryToLoginImpl(){
        viewModel.phone.value = et_phone_login.takeTextWithOutSpace()
        // The same field text is copied into both code and pwd; the mode check below decides which
        // one is used.
        viewModel.code.value = et_pwd_or_code_login.text.trim().toString()
        viewModel.pwd.value =et_pwd_or_code_login.text.trim().toString()
        if(!checkPhone(viewModel.phone.value)){
            return
        }
        if(viewModel.isSelectedUserInfo.value == false){
            ("请先阅读并同意协议").showToast(CustomToast.INFO)
            return
        }

        // In password mode only emptiness is checked before calling login with an empty success
        // callback.
        if(viewModel.isPwdLogin.value == true){
            if(isBlank(viewModel.pwd.value)){
                "请输入密码".showToast()
                return
            }
            et_phone_login.hideKeyboard()
            viewModel.login(this, {
            }, { error ->
                if ("1" == error?.code || "01" == error?.code){
                    startActivity<CheckLoginActivity>("phone" to viewModel.phone.value)
                } else  if ("5" == error?.code || "05" == error?.code){
                    viewModel.sendVerCodeWithType({
                        startActivity<GetCodeActivity>( "phone" to viewModel.phone.value.toString(), "pwd" to viewModel.pwd.value.toString(), "INTENT_IS_REG_KEY" to "PAGE_TYPE_BOTH")
                    },{},"100003")
                }
            }, true)
        }else{
            et_phone_login.hideKeyboard()
            viewModel.phone.value = et_phone_login.takeTextWithOutSpace()
            if (!checkPhone(viewModel.phone.value)) return
            // Codes that are not exactly six characters return silently without a toast.
            if (viewModel.code.value.toString().length != 6) {
                return
            }
            // Setting the value again dispatches to the isPwdLogin observer, which empties the
            // field and pwd/verCode; viewModel.code was captured above and that observer does not
            // clear it.
            viewModel.isPwdLogin.value = false
            viewModel.login(this, {
            }, { error ->
                if ("5" == error?.code  || "05" == error?.code){
                    // Error codes "5"/"05" send the user to PasswordReloginActivity with the phone
                    // and the entered code.
                    startActivity<PasswordReloginActivity>("phone" to viewModel.phone.value.toString(), "INTENT_CODE_KEY" to viewModel.code.value.toString())
                }

            }, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view model's countdown and location work so they do not outlive the screen.
        viewModel.stopSignInCountdown()
        viewModel.locationStop()
        KLog.d("UenBaseActivity", "onDestroy" )
    }

    /**
     * 每次获取资源时重新进行AutoSize适配
     */
    override fun getResources(): Resources {
        // Density is re-applied on every resource lookup; runOnUiThread runs immediately on the
        // main thread and posts the work from other threads, where the returned resources may
        // precede the conversion.
        runOnUiThread {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 2001f, false)
        }
        return super.getResources()
    }

    /**
     * 服务异常，踢下线弹框/黑名单弹框
     */
    private fun offlineDialog(){
        // Only the confirm button dismisses this dialog.
        CommonDialog(
            this,
            R.style.UenCommonDialog,
            R.layout.dialog_offline
        ).handle { dialog, contentView ->
            contentView.findViewById<TextView>(R.id.tv_confirm).click {
                dialog.dismiss()
            }
        }.show()
    }

    /**
     * Reuses the offline layout with the network-error line hidden; a null message leaves the text
     * empty.
     */
    private fun blacklistDialog(msg: String?) {
        CommonDialog(
            this,
            R.style.UenCommonDialog,
            R.layout.dialog_offline
        ).handle { dialog, contentView ->
            contentView.findViewById<TextView>(R.id.tv_network_error).hide()
            contentView.findViewById<TextView>(R.id.tv_message).text = msg
            contentView.findViewById<TextView>(R.id.tv_confirm).click {
                dialog.dismiss()
            }
        }.show()
    }

}
