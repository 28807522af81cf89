package com.talnevel.xs.core.ui

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.App
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.config.Constant
import com.talnevel.xs.core.data.DataCacheManager
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.analysis.AnalysisTotalFragment
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.home.HomeNewFragment
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.ui.message.MessageFragment
import com.talnevel.xs.core.ui.mine.MineFragment
import com.talnevel.xs.core.ui.notice.MessageViewModel
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.zd.wfm.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Main screen after login: the home, analysis, message and mine tabs. It keeps the unread-notice
 * badge and turns the session's EventBus strings into tab switches or a return to login.
 */
class MainActivity : UenBaseActivity() {

    val messageViewModel: MessageViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(MessageViewModel::class.java)
    }

    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(MainViewModel::class.java)
    }

    /** The tab fragments, each added on its first selection; the tags keep them across recreation. */
    private val tabs = linkedMapOf(
        R.id.rb_home to "home",
        R.id.rb_analysis to "analysis",
        R.id.rb_message to "message",
        R.id.rb_mine to "mine"
    )

    override fun bindLayout(): Int = R.layout.activity_main

    override fun initView() {
        hideTitle()
        findViewById<RadioGroup>(R.id.rg_main_tab).setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        // a tapped message push that started this screen opens it on the message tab
        val firstTab = if (intent.getBooleanExtra(Constant.BusEvent.SWITCH_TO_MESSAGE, false)) R.id.rb_message else R.id.rb_home
        findViewById<RadioGroup>(R.id.rg_main_tab).check(firstTab)
        // the profile (shop name, reward count, ...) is read again whenever the main screen opens
        viewModel.getUserInfo(false, {}, {})
        // the push registration id is bound to the signed-in merchant, so that its pushes reach this device
        viewModel.jPushRegistrationIdBind({}, {})
    }

    override fun onResume() {
        super.onResume()
        requestNetChangeMsgNum()
    }

    private fun showTab(checkedId: Int) {
        val tag = tabs[checkedId] ?: return
        val transaction = supportFragmentManager.beginTransaction()
        tabs.values.filter { it != tag }.mapNotNull { supportFragmentManager.findFragmentByTag(it) }
            .forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            transaction.add(R.id.fl_main_content, newTab(tag), tag)
        } else {
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
    }

    private fun newTab(tag: String): Fragment = when (tag) {
        "analysis" -> AnalysisTotalFragment()
        "message" -> MessageFragment()
        "mine" -> MineFragment()
        else -> HomeNewFragment()
    }

    /**
     * Reads the unread-notice count again and shows it on the message tab's badge and title.
     */
    fun requestNetChangeMsgNum() {
        messageViewModel.selectUnreadNoticeNub { num ->
            val badge = findViewById<TextView>(R.id.tv_main_msg_num)
            if (num > 0) {
                badge.text = num.toString()
                badge.show()
            } else {
                badge.hide()
            }
            (supportFragmentManager.findFragmentByTag("message") as? MessageFragment)
                ?.takeIf { it.view != null }?.changeMsgNum(num)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        when (event) {
            Constant.BusEvent.SWITCH_TO_ANALYSIS -> findViewById<RadioGroup>(R.id.rg_main_tab).check(R.id.rb_analysis)
            Constant.BusEvent.SWITCH_TO_MESSAGE -> {
                findViewById<RadioGroup>(R.id.rg_main_tab).check(R.id.rb_message)
                requestNetChangeMsgNum()
            }
            // a pushed collection: the analysis tab reloads its figures
            Constant.BusEvent.REFRESH_BILL_LIST -> messageViewModel.refreshAnalysisLiveData.value = true
            Constant.BusEvent.FORCED_OFFLINE -> backToLogin(LoginActivity.OFFLINE_CODE_KEY to true)
            Constant.BusEvent.BLACK_LIST -> backToLogin(
                LoginActivity.ACCOUNT_BLACKLIST_KEY to true,
                LoginActivity.ACCOUNT_BLACKLIST_MSG_KEY to "您的账号已被限制使用，如有疑问请联系客服"
            )
        }
    }

    /**
     * The session is over (token refused or account blocked): the user data is dropped, every
     * screen closed and the login screen opened with the reason. Several failed calls post the
     * event; only the first one acts.
     */
    private fun backToLogin(vararg reason: Pair<String, Any?>) {
        if (isFinishing) return
        DataCacheManager.clear()
        SpHelper.saveValue("token", "")
        AppConfig.release()
        App.application.currentUserId = ""
        App.removeAll()
        startActivity<LoginActivity>(*reason)
    }
}
