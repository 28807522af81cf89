// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver (JPush SDK, not served by any
// registry). The callbacks that the app's MessageReceiver overrides, with the SDK's defaults.
// onReceive turns the JPush broadcasts it gets (the JPushInterface.ACTION_* intents, whoever sends
// them: the Huawei plugin, a test, adb) into those callbacks; arriving notifications are shown
// through NotificationManager unless isNeedShowNotification says no, and tapping one sends
// ACTION_NOTIFICATION_OPENED with the same extras. Alias/tag/in-app/command callbacks have no
// intent that carries them here, so onReceive never calls them.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushMessageReceiver";
    private static final String CHANNEL_ID = "jpush_default";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            onRegister(context, extras.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.messageId = extras.getString(JPushInterface.EXTRA_MSG_ID);
            message.title = extras.getString(JPushInterface.EXTRA_TITLE);
            message.message = extras.getString(JPushInterface.EXTRA_MESSAGE);
            message.extra = extras.getString(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            NotificationMessage message = notificationMessage(extras);
            if (isNeedShowNotification(context, message, "jpush")) {
                show(context, message, extras);
            }
            onNotifyMessageArrived(context, message);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotifyMessageOpened(context, notificationMessage(extras));
        } else if (JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION.equals(action)) {
            onMultiActionClicked(context, intent);
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
            onConnected(context, extras.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        } else {
            Log.d(TAG, "unhandled action " + action);
        }
    }

    private static NotificationMessage notificationMessage(Bundle extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = extras.getString(JPushInterface.EXTRA_MSG_ID);
        message.notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID,
                message.msgId != null ? message.msgId.hashCode() : 0);
        message.notificationTitle = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = extras.getString(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = extras.getString(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    private void show(Context context, NotificationMessage message, Bundle extras) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification notification = getNotification(context, message);
        if (notification == null) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "JPush",
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            int icon = context.getApplicationInfo().icon;
            Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .setPackage(context.getPackageName())
                    .putExtras(extras);
            PendingIntent tap = PendingIntent.getBroadcast(context, message.notificationId, opened,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification = builder
                    .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.notificationTitle)
                    .setContentText(message.notificationContent)
                    .setContentIntent(tap)
                    .setAutoCancel(true)
                    .build();
        }
        nm.notify(message.notificationId, notification);
    }

    /** null: the SDK builds the notification itself. */
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return null;
    }

    public boolean isNeedShowInAppMessage(Context context, NotificationMessage notificationMessage, String s) {
        return true;
    }

    public boolean isNeedShowNotification(Context context, NotificationMessage notificationMessage, String s) {
        return true;
    }

    /** false: the receiver does not take the display of the notification over. */
    public boolean onSspNotificationWillShow(Context context, NotificationMessage notificationMessage, String s) {
        return false;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onInAppMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
    }

    public void onInAppMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onInAppMessageUnShow(Context context, NotificationMessage notificationMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    /** The SDK's default for a tapped notification: open the app's launcher activity. */
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launch);
        }
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage) {
    }

    public void onPullInAppResult(Context context, JPushMessage jPushMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
