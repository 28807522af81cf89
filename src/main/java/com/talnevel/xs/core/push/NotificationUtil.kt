/*
 * Checks whether the app holds notification listener access, opens the system screen where the
 * user grants it, and starts NotificationService.
 */
package com.talnevel.xs.core.push

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.talnevel.xs.core.App
import com.talnevel.xs.core.utils.KLog
import androidx.core.app.NotificationManagerCompat

object NotificationUtil {

    /**
     * 检测是否开启通知监听权限
     * @return true 开启
     * false 未开启
     */
    fun isNLServiceEnabled(): Boolean {
        val pkgNameSet = NotificationManagerCompat.getEnabledListenerPackages(App.application)
        KLog.e("授权的包名:", "isNLServiceEnabled: $pkgNameSet")
        // Access counts as granted when the app's own package name appears among the enabled
        // listener packages.
        return if (pkgNameSet.contains(App.application.packageName)) {
            true
        } else {
            false
        }
    }

    /**
     * 检测是否开启通知监听权限服务
     * @return true 开启
     * 反之
     */
    fun isServiceEnabled(): Boolean {
        val cn = ComponentName(App.application, NotificationService::class.java)
        val notificationManager: NotificationManager =if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            App.application.getSystemService(NotificationManager::class.java)
        } else {
            App.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // isNotificationListenerAccessGranted exists from API 27 and checks the exact
        // NotificationService component; older versions fall back to the package-level check in
        // isNLServiceEnabled.
        val isEnable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            notificationManager.isNotificationListenerAccessGranted(cn)
        } else {
                isNLServiceEnabled()
        }
        return isEnable;
    }

    /**
     * 跳转到开启服务界面
     * **/
    fun settingsNotification(activity: Activity) {
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        // The result returns to the activity's onActivityResult under request code 1001.
        activity.startActivityForResult(intent,1001)
    }

    /**
     * 启动通知监听
     * */
    fun startService() {
        val intent = Intent(App.application, NotificationService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a service started this way must call startForeground soon after;
            // NotificationService does so in onCreate.
            App.application.startForegroundService(intent)
        } else {
            App.application.startService(intent)
        }
    }
}
