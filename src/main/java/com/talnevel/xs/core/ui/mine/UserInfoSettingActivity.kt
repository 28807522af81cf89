/*
 * Builds the personal settings screen and handles logout. initView creates a LoginViewModel, asks
 * it for the user info config, keeps the returned RelationOrgBean, and shows the related-account
 * row only when its flag is "1". It then wires the row clicks. onResume refreshes the version and
 * shop name from AppConfig on each return. Logging out goes through three steps: exit shows a
 * confirmation dialog, the confirm button calls viewModel.logout behind the isLogouting guard, and
 * either callback ends in clearApp, which wipes local user state and opens LoginActivity.
 */
package com.talnevel.xs.core.ui.mine

import androidx.lifecycle.ViewModelProvider
import android.widget.TextView
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.RelationOrgBean
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.DataCacheManager
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.ServiceAgreementActivity
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.home.ChangeBusinessNameActivity
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.ui.setting.AccountSecurityActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_user_info.*
import org.jetbrains.anko.startActivity

/**
 * 用户信息设置页
 */
class UserInfoSettingActivity : UenBaseActivity() {

    /**
     * Set to true just before viewModel.logout is called and reset in both of its callbacks, so
     * confirming the dialog again while a request is in flight sends nothing.
     */
    var isLogouting = false
    lateinit var viewModel: LoginViewModel
    /**
     * Stays null until the getUserInfoConfig callback arrives; until then the related-account
     * click passes null extras.
     */
    private var relationOrgBean: RelationOrgBean? = null

    /**
     * 清除App数据
     */
    fun clearApp() {
        //清除数据管理类中的用户数据
        DataCacheManager.clear()
        //清除SP中的用户数据
        SpHelper.saveValue("token", "")
        SpHelper.saveValue("user_phone", "")
        // Every reset step runs before the activities are removed and LoginActivity is started, so
        // navigation happens only after local user state is gone.
        AppConfig.release()
        //清除用户唯一标识
        App.application.currentUserId = ""
        //移除所有Activity
        App.removeAll()
        //跳转到登陆页
        startActivity<LoginActivity>()
    }

    private fun initClick() {
        rl_shop_name.click {
            startActivity<ChangeBusinessNameActivity>()
        }
        //退出登录
        rl_logout.click {
            // Only opens the confirmation dialog; nothing is cleared until the user confirms.
            exit()
        }
        //用户协议
        rl_user_xy.click {
            startActivity<ServiceAgreementActivity>()
        }
        //账户安全
        rl_account_security.click {
            startActivity<AccountSecurityActivity>()
        }
        //关联服务商
        rl_relate_account.click {
            // Passes orgNo and orgPwd as the "account" and "password" extras; either is null if
            // the config has not loaded or lacks the field.
            startActivity<ServiceProviderActivity>(
                Pair("account", relationOrgBean?.orgNo),
                Pair("password", relationOrgBean?.orgPwd)
            )
        }
    }


    /**
     * 退出登录
     */
    fun exit() {

        //展示对话框
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_common_only_title)
            .handle { dialog, view ->
                view.findViewById<TextView>(R.id.tv_commit_msg).text = "确定退出登录?"
                //取消
                val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                //确定
                val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
                tvCancel.text = "取消"
                tvCancel.click {
                    dialog.dismiss()
                }
                tvConfirm.click {

                    // The dialog closes on every confirm, even when the isLogouting guard below
                    // skips the request.
                    dialog.dismiss()

                    if (!isLogouting) {

                        isLogouting = true

                        // Success and failure both clear local data and return to login, so the
                        // user is signed out on this device even when the server call fails.
                        viewModel.logout({
                            isLogouting = false
                            clearApp()
                        }, {
                            isLogouting = false
                            clearApp()
                        })
                    }
                }
            }
            .show()

    }

    override fun initView() {

        setTitleText("个人设置")

        // The factory's create makes a new instance each time initView runs, and the instance is
        // not stored in this activity's ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(LoginViewModel::class.java)


        viewModel.getUserInfoConfig {
            //获取系统参数
            relationOrgBean = it
            // Compares against the string "1", so a null config or any other value leaves the row
            // at its layout-defined visibility.
            if (it?.relationOrgFlag == "1") {
                rl_relate_account.show()
            }
        }

        // Runs after viewModel is assigned, so the logout confirm never touches an uninitialized
        // lateinit.
        initClick()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once in initView, so a change to AppConfig.shopName made
        // on another screen shows when the user comes back.
        tv_version_setting.text = "V${AppConfig.clientVersion}"
        tv_shop_name_user_info.text = AppConfig.shopName
    }

    override fun bindLayout(): Int {

        return R.layout.activity_user_info
    }
}
