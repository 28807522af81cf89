/*
 * Shows two switches that mirror the boolean preferences "voice_switch" and
 * "voice_input_pwd_switch". Each switch starts from its saved value. Each listener moves its
 * switch and writes the new state straight away, so there is no save step.
 */
package com.talnevel.xs.core.ui.mine

import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.widget.IosSwitchView
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_voice_reminder.*

/**
 * 语音提醒
 */
class VoiceReminderActivity : UenBaseActivity() {
    override fun initView() {
        setTitleText("语音提醒")
        // A preference that was never saved defaults to true, so both reminders start enabled on
        // first use.
        swv_voice.setOpened(SpHelper.getBoolean("voice_switch", true))
        swv_voice2.setOpened(SpHelper.getBoolean("voice_input_pwd_switch",true))
        swv_voice.setOnStateChangedListener(object : IosSwitchView.OnStateChangedListener {
            override fun toggleToOff(view: IosSwitchView?) {
                // The listener moves the switch itself before it saves the value, so the view and
                // the preference change together.
                view?.toggleSwitch(false)
                SpHelper.saveValue("voice_switch", false)
            }

            override fun toggleToOn(view: IosSwitchView?) {
                view?.toggleSwitch(true)
                SpHelper.saveValue("voice_switch", true)
            }
        })
        // Follows the same pattern as the first switch. The key must match the one read above, or
        // the switch will not show what was saved.
        swv_voice2.setOnStateChangedListener(object : IosSwitchView.OnStateChangedListener {
            override fun toggleToOff(view: IosSwitchView?) {
                view?.toggleSwitch(false)
                SpHelper.saveValue("voice_input_pwd_switch", false)
            }

            override fun toggleToOn(view: IosSwitchView?) {
                view?.toggleSwitch(true)
                SpHelper.saveValue("voice_input_pwd_switch", true)
            }
        })
    }

    override fun bindLayout(): Int {
        return R.layout.activity_voice_reminder
    }
}
