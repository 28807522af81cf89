/*
 * Plays a notification sound and a short vibration, each gated by its own stored switch that
 * counts as on when unset. The player and vibrator are created lazily on first use and then
 * shared.
 */
package com.talnevel.xs.core.ui.voice

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator

import com.talnevel.xs.core.App
import com.talnevel.xs.core.data.SpHelper
import com.zd.wfm.R

object SoundPlayer {
    private val vibrator by lazy { App.application.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    private val media by lazy {

        MediaPlayer.create(App.application.applicationContext, R.raw.notification_voice)
    }

    /**
     * Vibration timing in milliseconds: wait 10, then vibrate 500; with repeat index -1 it runs
     * once.
     */
    private val patter = longArrayOf(10, 500)

    /**
     * 播放通知音频
     */
    fun playSound() {
        media.isLooping = false
        if (SpHelper.getBoolean("voice_switch", true)) media.start()
    }

    fun vibrate() {
        if (SpHelper.getBoolean("quake_switch", true)) vibrator.vibrate(patter, -1)
    }

    /**
     * 震动/语音播放
     */
    fun vibrateAndSound() {
        playSound()
        vibrate()
    }
}
