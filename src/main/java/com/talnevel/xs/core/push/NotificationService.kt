/*
 * Listens to notifications posted on the device while running as a foreground service. onCreate
 * builds a persistent notification through createForegroundNotification and enters the foreground
 * state with id 1. When the system disconnects the listener, it asks for a rebind on Android 7.0
 * and later. Every posted notification shows a toast with its package name, and one from
 * com.zd.wfm makes VoicePlay speak the fixed amount 0.08.
 */
package com.talnevel.xs.core.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.showToast
import com.yzy.voice.VoicePlay
import com.zd.wfm.R
import androidx.core.app.NotificationCompat

class NotificationService : NotificationListenerService() {
    private val TAG = "NotificationService"

    override fun onCreate() {
        super.onCreate()
        KLog.e(TAG, "-----onCreate----")
        val notification = createForegroundNotification()
        notification.flags = Notification.FLAG_NO_CLEAR
        //设置通知不可删除
        startForeground(1, notification)
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        KLog.e(TAG, "-----onListenerDisconnected----")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // requestRebind exists only from API 24, hence the version check; below that no rebind
            // is requested.
            requestRebind(ComponentName(this, NotificationService::class.java))
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        KLog.e(TAG, "onNotificationPosted = ${sbn?.notification?.extras}")
        showToast("通知 ${sbn?.packageName}")
        // sbn may be null; the safe call makes the comparison false, so a null notification is
        // only logged and toasted.
        if (sbn?.packageName == "com.zd.wfm") {
            VoicePlay.with(this).play("0.08")
        }
    }

    private fun createForegroundNotification(): Notification {
        val CHANNEL_ONE_ID = "NotificationService"
        val CHANNEL_ONE_NAME = "语音播报"

        // Notification channels exist only from Android 8.0, where a notification without a
        // registered channel is not shown; the builder below posts to the same CHANNEL_ONE_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                    NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(notificationChannel)
        }
        val intent = Intent(this, MainActivity::class.java)
        // Uses request code 0, so every call maps to the same PendingIntent for this intent; from
        // Android 12 (target 31+) a PendingIntent must say whether it is mutable.
        val pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(this, CHANNEL_ONE_ID)
        builder.setContentTitle(CHANNEL_ONE_NAME)
        builder.setContentText("为保持语音播报流畅,勿关闭此服务")
        builder.setSmallIcon(R.mipmap.icon_auth_toast_tip)
        builder.setContentIntent(pendingIntent)
        builder.setWhen(System.currentTimeMillis())
        return builder.build()
    }
}
