/*
 * Receives the JPush SDK's callbacks for notifications, in-app messages, custom messages,
 * connection state, registration and alias, tag and mobile-number operation results, and logs each
 * one at warning level under TAG. Every override still calls the JPushMessageReceiver base
 * implementation, so the SDK's default handling is left as it is. The hooks that return a value
 * (getNotification, isNeedShowInAppMessage, isNeedShowNotification, onSspNotificationWillShow) log
 * first and then return the base result. The void callbacks call the base first and log
 * afterwards. No state is kept between callbacks.
 */
package com.talnevel.xs.core.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.talnevel.xs.core.BaseApp;
import com.talnevel.xs.core.utils.KLog;

public class MessageReceiver extends JPushMessageReceiver {
    /**
     * Tag for every log line this receiver writes, so all of its output can be filtered together.
     */
    public static final String TAG = "极光【JPushMessageReceiver】";

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        // Logging comes before delegation, so the message is recorded even if the base class fails
        // while building the notification.
        KLog.w(TAG, "getNotification: " + notificationMessage.toString());
        return super.getNotification(context, notificationMessage);
    }


    @Override
    public boolean isNeedShowInAppMessage(Context context, NotificationMessage notificationMessage, String s) {
        // The String argument has no name, so it is logged as-is after the message rather than
        // being interpreted.
        KLog.w(TAG, "isNeedShowInAppMessage: " + notificationMessage.toString() + " " + s);
        return super.isNeedShowInAppMessage(context, notificationMessage, s);
    }

    @Override
    public boolean isNeedShowNotification(Context context, NotificationMessage notificationMessage, String s) {
        KLog.w(TAG, "isNeedShowNotification: " + notificationMessage.toString() + " " + s);
        return super.isNeedShowNotification(context, notificationMessage, s);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // The base handler runs first, so the log records the result only after the SDK has
        // processed it.
        KLog.w(TAG, "onAliasOperatorResult: " + jPushMessage.toString());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        KLog.w(TAG, "onCheckTagOperatorResult: " + jPushMessage.toString());
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        // Only the extra field is logged, not the whole message; a callback whose extra is null
        // throws NullPointerException here, after the base handler has already run.
        KLog.w(TAG, "onCommandResult: " + cmdMessage.extra.toString());
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        // The boolean from the SDK is logged unchanged; nothing here reacts to a change in
        // connection.
        KLog.w(TAG, "onConnected: " + b);
    }

    @Override
    public void onInAppMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageArrived(context, notificationMessage);
        KLog.w(TAG, "onInAppMessageArrived: " + notificationMessage.toString());
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageClick(context, notificationMessage);
        String content = notificationMessage.notificationExtras;
        String notificationContent = notificationMessage.notificationContent;
        String notificationTitle = notificationMessage.notificationTitle;

        KLog.w(TAG, "onInAppMessageClick: " + notificationMessage.toString());

    }

    @Override
    public void onInAppMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageDismiss(context, notificationMessage);
        KLog.w(TAG, "onInAppMessageDismiss: " + notificationMessage.toString());
    }

    @Override
    public void onInAppMessageUnShow(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageUnShow(context, notificationMessage);
        KLog.w(TAG, "onInAppMessageUnShow: " + notificationMessage.toString());
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        KLog.w(TAG, "onMessage: " + customMessage.toString());
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        KLog.w(TAG, "onMobileNumberOperatorResult: " + jPushMessage.toString());
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        KLog.w(TAG, "onMultiActionClicked: " + intent.toString());
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        // Both values are passed through to the base and logged raw; nothing here acts on them.
        KLog.w(TAG, "onNotificationSettingsCheck: boolean" + b + " , int= " + i);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        KLog.w(TAG, "onNotifyMessageArrived: " + notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        KLog.w(TAG, "onNotifyMessageDismiss: " + notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        KLog.w(TAG, "onNotifyMessageOpened: " + notificationMessage.toString());


        String extra = notificationMessage.notificationExtras;

    }

    @Override
    public void onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageUnShow(context, notificationMessage);
        KLog.w(TAG, "onMessage: " + notificationMessage.toString());
    }

    @Override
    public void onPullInAppResult(Context context, JPushMessage jPushMessage) {
        super.onPullInAppResult(context, jPushMessage);
        KLog.w(TAG, "onPullInAppResult: " + jPushMessage.toString());
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        KLog.w(TAG, "onRegister: " + s);
        // The registration ID is fetched again from JPushInterface through BaseApp's application
        // context rather than taken from s, and it is logged at error level.
        KLog.e(TAG, "registrationID= " + JPushInterface.getRegistrationID(BaseApp.getApp().getApplicationContext()));
    }

    @Override
    public boolean onSspNotificationWillShow(Context context, NotificationMessage notificationMessage, String s) {
        // The base result decides whether the notification shows; this override only records the
        // call.
        KLog.w(TAG, "onSspNotificationWillShow: " + notificationMessage.toString() + " " + s);

        return super.onSspNotificationWillShow(context, notificationMessage, s);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        KLog.w(TAG, "onTagOperatorResult: " + jPushMessage.toString());
    }
}
