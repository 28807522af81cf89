/*
 * Account-security screen that sends each of three rows to another screen. The two pay-password
 * rows start their screens only from inside an isPayPwd block. The logout row opens LogoutActivity
 * with no check.
 */
package com.talnevel.xs.core.ui.setting

import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.password.ChangePayPwdActivity
import com.talnevel.xs.core.ui.login.password.PayPasswordValidationActivity
import com.talnevel.xs.core.ui.logout.LogoutActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.isPayPwd
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_account_security.*
import org.jetbrains.anko.startActivity

class AccountSecurityActivity : UenBaseActivity() {

    override fun initView() {

        setTitleText("帐号安全")

        rl_modify_pay_password.click{
            // Both pay-password rows use the same isPayPwd gate, so the change screen and the
            // forget flow open only when that helper runs its block.
            isPayPwd {
                startActivity<ChangePayPwdActivity>()
            }
        }

        rl_forget_pay_password.click{
            isPayPwd {
                startActivity<PayPasswordValidationActivity>("class" to "forget")
            }
        }

        rl_logout.click{
            startActivity<LogoutActivity>()
        }

    }

    override fun bindLayout(): Int {
        return R.layout.activity_account_security
    }
}
