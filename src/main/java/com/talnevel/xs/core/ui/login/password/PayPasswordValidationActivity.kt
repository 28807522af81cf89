/*
 * Verifies the user's phone before a pay password is set again. As soon as the view is built, a
 * code is sent to AppConfig.userPhone. The code typed into verificationCodeViewEx is checked
 * through PasswordViewModel: on success it is passed to SetNewPayPasswordActivity and this screen
 * closes, and on failure the error content is shown as a toast. The model's countDown LiveData
 * drives the resend label. The model is created straight from the factory rather than kept in the
 * activity's ViewModelStore, so onDestroy stops its countdown itself.
 */
package com.talnevel.xs.core.ui.login.password

import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.toPhoneNumberShow
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.showKeyboard
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.xs.core.widget.view.VerificationCodeViewEx
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_pay_password_validation.*
import org.jetbrains.anko.startActivity

//支付密码验证
class PayPasswordValidationActivity : UenBaseActivity() {


    /**
     * Assigned in initView; onDestroy reads it, so initView must have run first.
     */
    private lateinit var pwdModel : PasswordViewModel

    override fun initView() {
        setTitleText("")
        pwdModel = ViewModelProvider.AndroidViewModelFactory(application).create(PasswordViewModel::class.java)
        tv_phone_info.text = "  +86 " + AppConfig.userPhone.toPhoneNumberShow()
        pwdModel.sendVerCode(AppConfig.userPhone)
        // Opens the keyboard on the code field 200 ms later, posted through the view's message
        // queue.
        verificationCodeViewEx.postDelayed({verificationCodeViewEx.et.showKeyboard()}, 200)
        verificationCodeViewEx.setListener { isCodeValid ->
            if (isCodeValid){
                val code = verificationCodeViewEx.text
                // Only a code of exactly six characters is sent for checking; the listener must
                // also report it valid.
                if (code.length == 6){
                    pwdModel.checkVerCode(code,AppConfig.userPhone,{
                        // The "forget" value under key "class" and the checked code both go to the
                        // next screen.
                        startActivity<SetNewPayPasswordActivity>("code" to code,"class" to "forget")
                        finish()
                    },{
                        showToast(it?.content)
                    })
                }
            }

        }

        // Resending relies only on isEnabled, which the countDown observer sets.
        tv_count_time_info.click {
            pwdModel.sendVerCode(AppConfig.userPhone)
        }


        pwdModel.countDown.observe(this, Observer {
            // Values 1 to 59 lock the label, e.g. 59 shows "59S后重新获取验证码"; null, 0, negatives and
            // 60 or more unlock it.
            if (it == null || it <= 0 || it >= 60 ){
                tv_count_time_info.isEnabled = true
                tv_count_time_info.setTextColor(takeColor(R.color.mainColor))
                tv_count_time_info.text = "重新获取"
            }else{
                tv_count_time_info.isEnabled = false
                tv_count_time_info.setTextColor(takeColor(R.color.cB8B8B8))
                tv_count_time_info.text = "${it}S后重新获取验证码"
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        pwdModel.stopSignInCountdown()

    }





    /**
     * Shows msg in a one-button dialog with the title bar, first button and divider hidden; the
     * remaining button dismisses it and clears the entered code.
     */
    private fun hintDialog(msg : String){
        CommonDialog(this,R.style.UenCommonDialog, R.layout.dialog_common_basic).handle { dialog, dialogView ->
            dialogView.findViewById<RelativeLayout>(R.id.layoutDialogTitle).hide()
            dialogView.findViewById<TextView>(R.id.tvDialogContent).text = msg
            dialogView.findViewById<TextView>(R.id.tvButton01).hide()
            dialogView.findViewById<View>(R.id.v_line_2).hide()
            dialogView.findViewById<TextView>(R.id.tvButton02).click {
                dialog.dismiss()
                verificationCodeViewEx.clear()
            }
            // Without a title the content is shown larger and darker
            if (dialogView.findViewById<TextView>(R.id.tvTitle).text.toString().isEmpty()){
                dialogView.findViewById<TextView>(R.id.tvDialogContent).setTextColor(takeColor(R.color.c1A1A1A))
                dialogView.findViewById<TextView>(R.id.tvDialogContent).setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
            }else{
                dialogView.findViewById<TextView>(R.id.tvDialogContent).setTextColor(takeColor(R.color.c404040))
                dialogView.findViewById<TextView>(R.id.tvDialogContent).setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            }
        }.show()
    }




    /**
     * Layout whose views the synthetic imports bind above.
     */
    override fun bindLayout(): Int = R.layout.activity_pay_password_validation
}
