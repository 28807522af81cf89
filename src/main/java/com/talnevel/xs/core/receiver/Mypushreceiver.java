/*
 * Handles JPush broadcasts for a signed-in user: onReceive drops every broadcast when no access
 * token is stored or when the "notify_switch" preference is off, then branches on the intent
 * action. Custom messages and notifications first wake the screen briefly, then go to
 * receivingNotification. That method parses the JSON extras into PushMsgEntity and speaks payment
 * amounts, skipping a trade number equal to the last one stored in AppConfig. Opened notifications
 * go to openNotification, which parses the same extras and starts the screen for that type, or
 * SplashActivity when signed out or the type is unknown. The cached NotificationManager is the
 * only instance field.
 */
package com.talnevel.xs.core.receiver;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.talnevel.xs.core.BaseApp;
import com.talnevel.xs.core.config.AppConfig;
import com.talnevel.xs.core.data.SpHelper;
import com.talnevel.xs.core.ui.MainActivity;
import com.talnevel.xs.core.ui.SplashActivity;
import com.talnevel.xs.core.ui.bill.BillDetailActivity;
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails;
import com.talnevel.xs.core.utils.KLog;
import com.yzy.voice.VoicePlay;
import com.zd.wfm.R;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;

public class Mypushreceiver extends BroadcastReceiver {
    private static final String TAG = "极光[jpush]";
    /**
     * Looked up on the first onReceive and overwritten by showNotice; it lasts only as long as
     * this receiver instance.
     */
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // An intent with no extras leaves bundle null, and bundle.toString() below then throws
        // before any action is handled.
        Bundle bundle = intent.getExtras();
        KLog.e(TAG, "intent=" + intent.toString() + " intent.getExtras=" + intent.getExtras());
        KLog.d(TAG, "Mypushreceiver: 接收到通知：" + bundle.toString() + "\n");

        // Login gate: a null or empty token ends handling here, so while signed out even the
        // registration-ID broadcast is ignored.
        String accessToken = AppConfig.INSTANCE.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            KLog.d("未登录 不处理推送消息");
            return;
        }

        // Defaults to true, so messages are processed until the preference is stored as false.
        boolean notificationSwitch = SpHelper.INSTANCE.getBoolean("notify_switch", true);

        if (!notificationSwitch) {
            KLog.d(TAG, "消息接收关闭 不处理消息");
            return;
        }

        KLog.e(TAG, "intent=" + intent + " intent.getExtras=" + intent.getExtras());
        KLog.e(TAG, "intent.getAction() =" + intent.getAction());

        // Each action constant is compared with equals against the intent's action, so a null
        // action falls through to the final else and is only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            KLog.d(TAG, "JPush用户注册成功 接收 Registration Id ： regId = " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            KLog.d(TAG, "接受到推送下来的自定义消息");
            // The screen wake happens before parsing, so it takes place even when the payload
            // later fails to parse or its type plays nothing.
            wakeUpScreen(context);
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            KLog.d(TAG, "接受到推送下来的通知");
            wakeUpScreen(context);
            receivingNotification(bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            KLog.d(TAG, "用户点击打开了通知");
            // No screen wake here; this branch only routes the tap to an activity.
            openNotification(bundle);
        } else {
            KLog.d(TAG, "Unhandled intent.getAction() = " + intent.getAction());
        }
    }

    /**
     * Routes a tapped notification by the extras' type. Types "1", "9" and "2" open
     * BillDetailActivity with type and tradeNo, "0" does the same from a second parse into
     * JpushBean, "80" sends MainActivity to its message view, "4" opens WfmWithdrawalDetails, and
     * any other type opens SplashActivity. Each known type also falls back to SplashActivity when
     * the token is empty. Every start uses the application context, which is why
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    private void openNotification(Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        KLog.i(TAG, "openNotification: 打开通知：");
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        KLog.i(TAG, "openNotification: 打开通知里的附加字段：" + extras);
        try {
            Gson gson = new Gson();

            // If extras is null, fromJson returns null and getType throws; malformed JSON throws
            // inside fromJson. Either way the outer catch ends the method with no activity
            // started.
            PushMsgEntity pushMsgEntity = gson.fromJson(extras, PushMsgEntity.class);
            String type = pushMsgEntity.getType();

            KLog.i(TAG, "openNotification: 打开通知里的附加字段：pushMsgEntity =" + pushMsgEntity);
            KLog.i(TAG, "openNotification: 打开通知里的附加字段：getPush_type:" + pushMsgEntity.getPush_type());
            // A null type makes the string switch throw NullPointerException, which is caught
            // below, so no screen opens.
            switch (type) {
                case "1":
                case "9":
                case "2":
                    // Re-checks the token at tap time, since the user may have signed out after
                    // the notification arrived.
                    if (!AppConfig.INSTANCE.getAccessToken().isEmpty()) {
                        try {
                            Intent intent = new Intent(BaseApp.getApp(), BillDetailActivity.class);
                            intent.putExtra("type", pushMsgEntity.getType());
                            intent.putExtra("tradeNo", pushMsgEntity.getTradeNo());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApp.getApp().startActivity(intent);
                        } catch (Exception e) {
                            KLog.e(e.toString());
                        }
                    } else {
                        Intent intent = new Intent(BaseApp.getApp(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.getApp().startActivity(intent);
                    }
                    break;
                case "0": {

                    if (!AppConfig.INSTANCE.getAccessToken().isEmpty()) {
                        try {
                            // Type "0" payloads are parsed a second time into JpushBean, and
                            // BillDetailActivity receives that object's type and tradeNo.
                            JpushBean jpushBean = gson.fromJson(extras, JpushBean.class);
                            Intent intent = new Intent(BaseApp.getApp(), BillDetailActivity.class);
                            intent.putExtra("type", jpushBean.getType());
                            intent.putExtra("tradeNo", jpushBean.getTradeNo());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApp.getApp().startActivity(intent);
                        } catch (Exception e) {
                            KLog.e(e.toString());
                        }
                    } else {
                        Intent intent = new Intent(BaseApp.getApp(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.getApp().startActivity(intent);
                    }
                    break;
                }
                case "80": {
                    Log.d(TAG, "openNotification() called with: bundle = [" + type + "]");
                    if (!AppConfig.INSTANCE.getAccessToken().isEmpty()) {
                        try {
                            // The "SWITCH_TO_MESSAGE" string reaches a live MainActivity; one that
                            // starts now reads it from its intent.
                            EventBus.getDefault().post("SWITCH_TO_MESSAGE");
                            Intent intent = new Intent(BaseApp.getApp(), MainActivity.class);
                            intent.putExtra("SWITCH_TO_MESSAGE", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApp.getApp().startActivity(intent);
                        } catch (Exception e) {
                            KLog.e(e.toString());
                        }
                    } else {
                        Intent intent = new Intent(BaseApp.getApp(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.getApp().startActivity(intent);
                    }
                    break;
                }
                case "4": {

                    if (!AppConfig.INSTANCE.getAccessToken().isEmpty()) {
                        try {

                            Intent intent = new Intent(BaseApp.getApp(), WfmWithdrawalDetails.class);
                            intent.putExtra("tradeNo", pushMsgEntity.getTradeNo());
                            // The value from getWithDrawType is passed under the extra key
                            // "withdrawType", next to tradeNo.
                            intent.putExtra("withdrawType", pushMsgEntity.getWithDrawType());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApp.getApp().startActivity(intent);
                        } catch (Exception e) {
                            KLog.e(e.toString());
                        }
                    } else {
                        Intent intent = new Intent(BaseApp.getApp(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.getApp().startActivity(intent);
                    }
                    break;
                }
                default:
                    // Unknown types, including a missing mapping for a new server type, land on
                    // the splash screen whatever the login state.
                    Intent intent = new Intent(BaseApp.getApp(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApp.getApp().startActivity(intent);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义透传消息的回调： 通知栏不会变化
     *
     * @param context 上下文
     * @param bundle  推送附带的数据
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        KLog.i(TAG, "收到自定义消息: message = " + message);
        KLog.i(TAG, "收到自定义消息: bundle = " + bundle);
        // Custom messages go through the same path as notifications, so a payload only plays if
        // EXTRA_EXTRA carries the same JSON fields.
        receivingNotification(bundle);
    }

    /**
     * Plays a voice announcement from the extras: types "1" and "2" speak tradeAmount, type "9"
     * plays "cancel_pay", and other types do nothing. Both branches return early when the
     * "voice_switch" preference, which defaults to true, is false. Parse failures and a null type
     * are caught and only printed.
     */
    private void receivingNotification(Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String alert = bundle.getString("cn.jpush.android.ALERT");
        KLog.d(TAG, "receivingNotification: 接收到通知：" + bundle.toString() + "\n" + alert + "\n" + title);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        KLog.d(TAG, "receivingNotification: 附加字段：" + bundle.getString("extras") + "\n" + extras);
        try {
            Gson gson = new Gson();
            PushMsgEntity pushMsgEntity = gson.fromJson(extras, PushMsgEntity.class);
            String type = pushMsgEntity.getType();
            // There is no default branch, so types such as "0", "4" and "80" are ignored here.
            switch (type) {
                case "1":
                case "2": {
                    if (!SpHelper.INSTANCE.getBoolean("voice_switch", true)) {
                        return;
                    }
                    AppConfig instance = AppConfig.INSTANCE;

                    KLog.d(TAG, "AppConfig.INSTANCE.getTradeNo() = " + instance.getTradeNo());
                    KLog.d(TAG, "pushMsgEntity.getTradeNo() = " + pushMsgEntity.getTradeNo());

                    // Example: if AppConfig holds tradeNo "A" and this push carries "A" again,
                    // nothing plays. A push carrying "B" is announced, and "B" becomes the stored
                    // value.
                    if (instance.getTradeNo().equals(pushMsgEntity.getTradeNo())) {
                        KLog.d(TAG, "已经离线播报过的交易不再播报");
                        return;
                    }
                    // The list refresh is posted only for announced trades, so a push that is a
                    // duplicate or arrives with voice off does not refresh the bill list.
                    EventBus.getDefault().post("REFRESH_BILL_LIST");
                    instance.setTradeNo(pushMsgEntity.getTradeNo());
                    // The amount string from the payload is handed to VoicePlay unchanged.
                    VoicePlay.with(BaseApp.getApp()).play(pushMsgEntity.getTradeAmount());
                    break;
                }
                case "9": {
                    if (!SpHelper.INSTANCE.getBoolean("voice_switch", true)) {
                        return;
                    }
                    VoicePlay.with(BaseApp.getApp()).playWithVoice("cancel_pay");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one auto-cancelling notice that opens SplashActivity. On Android O and later it first
     * registers the "Channel_wfm" channel at default importance, since a notification there must
     * name a channel. Older versions use the builder without a channel.
     */
    private void showNotice(Context context, String title, String content) {
        // Replaces the manager cached by onReceive with a fresh lookup from the given context.
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Channel_wfm";
            String channelName = "示例应用";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        Intent intent = new Intent(context, SplashActivity.class);
        // Request code 0 means every call reuses the same PendingIntent identity, and
        // nm.notify(0, …) replaces the previous notice instead of stacking.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setSmallIcon(R.drawable.ic_mine_wfm_logo);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setWhen(System.currentTimeMillis());
        Notification notification = notificationBuilder.build();
        nm.notify(0, notification);
    }

    /**
     * Uses the deprecated isScreenOn check and a bright wake lock with ACQUIRE_CAUSES_WAKEUP,
     * which turns the display on when acquired. The lock is released right after acquire, so the
     * 1000 ms timeout only bounds it if release is never reached.
     */
    private void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        if (!screenOn) {
            //唤醒屏幕时间
            PowerManager.WakeLock m_wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            m_wakeLock.acquire(1000);
            m_wakeLock.release();
        }
    }

    /**
     * Same flow as wakeUpScreen, but it checks isInteractive, logs the result, and requests a dim
     * wake lock under a different tag.
     */
    private void wakeUpScreenV2(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isInteractive();
        KLog.d(TAG, "screen is on ? == " + screenOn);
        if (!screenOn) {
            //唤醒屏幕时间
            PowerManager.WakeLock m_wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "cyg_wake");
            m_wakeLock.acquire(1000);
            m_wakeLock.release();
        }
    }

    /**
     * Checks isInteractive like wakeUpScreenV2 and, when the screen is off, builds a thread that
     * would inject a power key press through Instrumentation.
     */
    private void wakeUpScreenV3(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        boolean screenOn = pm.isInteractive();

        KLog.d(TAG, "screen is on ? == " + screenOn);


        if (!screenOn) {
            // 线程只创建，未启动
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Instrumentation mInst = new Instrumentation();
                        //发送电源键
                        mInst.sendKeyDownUpSync(KeyEvent.KEYCODE_POWER);
                        KLog.d(TAG, " 唤醒屏幕!!!!!!!!!!!!!!!!!!!!!!!!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
