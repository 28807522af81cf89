/*
 * Hosts a two-step forgot-password flow in one container, showing ForgetPwdFragment1 first and
 * swapping to ForgetPwdFragment2 when the string event "SWITCH_TO_FORGETPWD" is delivered. A
 * ForgetPwdViewModel held by this activity is seeded with the phone number and verification code
 * from intent extras. The back key goes to fragment2.clearFocusAll, and the activity finishes only
 * when that call returns false.
 */
package com.talnevel.xs.core.ui.login.password

import android.view.KeyEvent
import android.view.WindowManager
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.zd.wfm.R
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class ForgetPwdActivity : UenBaseActivity() {

    /**
     * Both fragments are created once with the activity, so toPwd2 shows the same fragment2
     * instance that onKeyDown queries.
     */
    private val fragment1 = ForgetPwdFragment1()
    private val fragment2 = ForgetPwdFragment2()

    var phoneStr = ""
    var codeStr = ""

    private lateinit var viewModel: ForgetPwdViewModel

    override fun bindLayout() = R.layout.activity_forget_pwd

    private fun toPwd2() {
        setTitleText("设置登录密码")
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_container_forget_pwd, fragment2)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Runs on the main thread, so the fragment transaction is safe to commit; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: String) {
        when(event) {
            "SWITCH_TO_FORGETPWD" -> toPwd2()
            else -> {}
        }
    }



    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // Scoped to this activity's ViewModelStore, so it survives configuration changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(ForgetPwdViewModel::class.java)
        setTitleText("忘记密码")
        viewModel.phone.value = intent?.extras?.getString("phone")
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_container_forget_pwd, fragment1)
            addToBackStack(null)
            commit()
        }
        viewModel.phone.value = intent?.extras?.getString("phone")
        viewModel.verCode.value = intent?.extras?.getString("INTENT_CODE_KEY")
        intent?.extras?.getString("INTENT_FIRST_PHONE_PAGE_KEY")
        viewModel.verCode.value.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it does not keep running after the screen is destroyed.
        viewModel.stopSignInCountdown()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Asks fragment2 even when fragment1 is showing; a true result keeps the activity
            // open.
            val consume = fragment2.clearFocusAll()
            if (!consume){
                finish()
            }
            // Returns true in both branches, so the default back handling, including back-stack
            // pops, never runs.
            return true
        }else{
            return super.onKeyDown(keyCode, event)
        }
    }


}
