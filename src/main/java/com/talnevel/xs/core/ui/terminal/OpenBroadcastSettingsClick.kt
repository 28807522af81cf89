/*
 * Opens BroadcastToolsSettingActivity for one terminal row and passes its devNo and termType as
 * intent extras through Anko's internal start helper.
 */
package com.talnevel.xs.core.ui.terminal

import android.widget.TextView
import com.talnevel.xs.core.bean.TerminalBindListResponse
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 语音播报设置
 */
class OpenBroadcastSettingsClick(private val response: TerminalBindListResponse, private val activity: TerminalManagementActivity) : (TextView) -> Unit {
    override fun invoke(tvType: TextView) {
        // 终端类型，缺省为 0
        var termType = response.termType ?: "0"
        // 语音播报设置
        AnkoInternals.internalStartActivity(
            activity,
            BroadcastToolsSettingActivity::class.java,
            arrayOf(
                "devNo" to response.devNo,
                "termType" to termType
            )
        )
    }
}
