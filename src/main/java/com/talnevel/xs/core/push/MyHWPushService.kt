/*
 * Handles Huawei push callbacks by logging each one and passing it on to a separate
 * PluginHuaweiPlatformsService instance held in service. For an incoming message it first checks
 * three stored switches, then parses the JMessageExtra JSON from the message data. It speaks the
 * trade amount or a cancel prompt, may vibrate, and finally forwards the message after a two
 * second delay.
 */
package com.talnevel.xs.core.push

import cn.jpush.android.service.PluginHuaweiPlatformsService
import com.google.gson.Gson
import com.huawei.hms.push.RemoteMessage
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.voice.SoundPlayer
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.doInGlobalScope
import com.yzy.voice.VoicePlay
import kotlinx.coroutines.delay
import org.json.JSONObject

class MyHWPushService: PluginHuaweiPlatformsService() {

    val TAG = "极光【华为厂商】"
    // 所有回调都转交给该实例处理
    val service = PluginHuaweiPlatformsService()

    override fun onNewToken(p0: String?) {
        KLog.d("onNewToken $p0")
        service.onNewToken(p0)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        KLog.d(TAG, "onMessageReceived = ${remoteMessage} ${remoteMessage?.data}")

        // All three switches default to true when never stored, so notifications, voice and
        // vibration stay on until turned off.
        val checkPush = SpHelper.getBoolean("notify_switch",true)
        val voicePush = SpHelper.getBoolean("voice_switch", true)
        val vibrationPush = SpHelper.getBoolean("quake_switch", true)
        if(!checkPush){
            KLog.d("onMessageReceived 推送关闭 return")
            return
        }
        try {
            // A missing JMessageExtra key or malformed JSON throws here and lands in the catch
            // below, which skips the voice and vibration but still reaches the delayed forward.
            val info = Gson().fromJson(JSONObject(remoteMessage?.data).get("JMessageExtra").toString(), JMessageExtra::class.java)
            val extras = info.extras
            KLog.d(TAG,"onMessageReceived $info extras $extras")
            val title = info.title
            when(extras?.type) {
                1 -> {
                    // AppConfig.tradeNo keeps only the last trade handled; if a message for trade
                    // A arrives twice, the second returns from onMessageReceived entirely, so it
                    // is neither spoken nor forwarded to service.
                    if (extras.tradeNo != null && extras.tradeNo.isNotEmpty() &&
                        AppConfig.tradeNo == extras.tradeNo) {
                        KLog.d("已经离线播报过的交易不再播报")
                        return
                    }
                    AppConfig.tradeNo = (extras.tradeNo?:"")
                    if(voicePush) {
                        // A type 1 title containing 用户取消 plays the cancel prompt instead of the
                        // amount.
                        if (title?.contains("用户取消") == true) {
                            VoicePlay.with(this).playWithVoice("cancel_pay")
                        } else {
                            VoicePlay.with(this).play(extras.tradeAmount)
                        }
                    }
                    if(vibrationPush){
                        SoundPlayer.vibrate()
                    }
                }
                9 -> {
                    if (voicePush) {
                        VoicePlay.with(this).playWithVoice("cancel_pay")
                    }
                }
            }


        } catch (e: Exception) {
            KLog.e(TAG,"onMessageReceived ${e.message}")
        }
        doInGlobalScope {
            delay(2000)
            service.onMessageReceived(remoteMessage)
        }
    }

    override fun onDeletedMessages() {
        KLog.d(TAG, "onDeletedMessages")
        service.onDeletedMessages()
    }


    override fun onSendError(p0: String?, p1: Exception?) {
        KLog.d(TAG, "onSendError $p0")
        service.onSendError(p0, p1)
    }

    override fun onMessageSent(p0: String?) {
        KLog.d(TAG, "onMessageSent $p0")
        service.onMessageSent(p0)
    }

    data class JMessageExtra(
        val extras: JMessageExtraExtras?,
        val message: String?,
        val title: String?,
    )

    data class JMessageExtraExtras(
        val tradeAmount: String?,
        val tradeNo: String?,
        val type: Int?
    )
}
