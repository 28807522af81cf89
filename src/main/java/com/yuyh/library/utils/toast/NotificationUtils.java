/*
 * Posts status-bar notifications and flashes the notification LED. The notification overloads
 * build an Intent, either from a Uri or from a component class name plus extras. That Intent is
 * wrapped in a PendingIntent after a two-call time throttle, and the notification is then built
 * and posted after clearing this app's earlier notifications. The lightLed overloads post an
 * LED-only notification and cancel it at once: for a single flash, for a list of patterns, or
 * repeatedly on the main thread. The throttle fields and the LED id counter are static, so every
 * caller shares them.
 */
package com.yuyh.library.utils.toast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.yuyh.library.R;

import java.util.ArrayList;

public class NotificationUtils {

    /**
     * Used as both the id and the visible name of the notification channel created on Android O
     * and later.
     */
    private static final String TAG = "NotificationUtils";
    /**
     * Counter for LED-only notification ids; each flash takes the next value.
     */
    private static int LedID = 0;

    /**
     * 控制灯灯亮一下
     */
    public static void lightLed(Context ctx, int argb, int onMS) {
        // Delegates with an off time of 0 and onMS as the lit time.
        lightLed(ctx, argb, 0, onMS);
    }

    /**
     * 使通知显示一下
     */
    public static void notification(Context c, Uri ringName, int highLightRes, String contentTicker, String contentTitle, String contentDetail) {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            // Limits the intent to this app's package; the Uri becomes its data, so the click
            // opens an activity in this package that handles that Uri.
            intent.setPackage(c.getPackageName());
        }
        intent.setData(ringName);
        notification(c, intent, 0, highLightRes, contentTicker, contentTitle, contentDetail);
    }

    /**
     * One step of an LED sequence: ARGB colour, off time and lit time, passed straight into
     * ledOffMS and ledOnMS.
     */
    public static class LightPattern {
        public int argb = 0;
        public int startOffMS = 0;
        public int durationMS = 0;

        public LightPattern(int argb, int offMS, int lightupMS) {
            this.argb = argb;
            this.startOffMS = offMS;
            this.durationMS = lightupMS;
        }
    }

    public static void lightLed(Context ctx, int argb, int offMS, int lightupMS) {
        NotificationManager nm = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        n.ledARGB = argb;
        n.ledOffMS = offMS;
        n.ledOnMS = lightupMS;
        // Only FLAG_SHOW_LIGHTS is set; the notification carries no icon or text, only LED
        // settings.
        n.flags = Notification.FLAG_SHOW_LIGHTS;

        // Pre-increment gives each call a new id (1, 2, 3, ...), and that id is cancelled right
        // after posting, so nothing stays in the shade.
        nm.notify(++LedID, n);
        nm.cancel(LedID);
    }

    public static void notification(Context c, String tag, Bundle data, int highLightRes, String contentTicker, String contentTitle, String contentDetail) {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            intent.setPackage(c.getPackageName());
        }
        intent.putExtras(data);
        // tag is used as a class name inside this app's package, and data becomes the intent's
        // extras.
        intent.setComponent(new ComponentName(c.getPackageName(), tag));

        notification(c, intent, 0, highLightRes, contentTicker, contentTitle, contentDetail);
    }

    //持续让灯亮一下，再灭一下，重复几次轮回
    public static void lightLed(final Context context, final int argb, final int startOffMS, final int durationMS, int repeatCount) {
        // Values below 1 are clamped, so at least one flash runs. Run i is posted with delay
        // (startOffMS + durationMS) * i; for example, off 500, on 1000 and count 3 fire at 0, 1500
        // and 3000 ms.
        if (repeatCount < 1) repeatCount = 1;
        // The runnables run on the main looper whatever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < repeatCount; i++) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lightLed(context, argb, startOffMS, durationMS);
                }
            }, (startOffMS + durationMS) * i);
        }
    }

    public static void notification(Context c, Intent intent, int id, int highLightRes, String contentTicker, String contentTitle, String contentDetail) {
        // 交替记录开始时间与两次调用之间的间隔
        if (isOne) {
            startTime = System.currentTimeMillis();
            consumingTime = 0;
            isOne = false;
        } else {
            consumingTime = Math.abs(System.currentTimeMillis() - startTime);
            isOne = true;
        }
        // Every other call opens a window and posts (consumingTime 0). The call after it posts
        // only if more than 2600 ms passed since that start. For calls at 0, 1000 and 1500 ms, the
        // first posts, the second is dropped (1000), and the third opens a new window and posts.
        if (consumingTime == 0 || consumingTime > 2600) {
            //点击可以打开程序的Activity
            int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE exists only from M; it stops the receiver of the PendingIntent
                // from altering the wrapped intent.
                piFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // With request code 0 and FLAG_UPDATE_CURRENT, a later call with an equivalent intent
            // reuses the same PendingIntent and replaces its extras.
            PendingIntent contentIntent = PendingIntent.getActivity(c, 0, intent, piFlags);
            notification(c, contentIntent, id, highLightRes, contentTicker, contentTitle, contentDetail);
        }
    }

    /**
     * true means the next notification call opens a new throttle window.
     */
    private static boolean isOne = true;
    public static long startTime;
    public static long consumingTime;//消耗的时间

    public static void lightLed(Context context, ArrayList<LightPattern> patterns) {
        // A null list is ignored; patterns are applied one after another with no delay between
        // them, each as its own LED notification.
        if (patterns == null) return;
        for (LightPattern p : patterns) {
            lightLed(context, p.argb, p.startOffMS, p.durationMS);
        }
    }

    public static void notification(Context c, PendingIntent contentIntent, int id, int highLightRes, String contentTicker, String contentTitle, String contentDetail) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RemoteViews mRemoteViews;
            mRemoteViews = new RemoteViews(c.getPackageName(),
                    R.layout.giftextview);

            // 申明构造器
            Notification.Builder buider;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager channelManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
                // Channel creation runs on each call; an existing channel with this id is kept
                // rather than duplicated.
                channelManager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
                buider = new Notification.Builder(c, TAG);
            } else {
                buider = new Notification.Builder(c);
            }
            buider.setSmallIcon(highLightRes);
            buider.setContentTitle(contentTitle);
            buider.setTicker(contentTicker);
            buider.setContentText(contentDetail);
            buider.setDefaults(Notification.DEFAULT_SOUND);
            // LED uses this ARGB colour with 0 ms on and 2000 ms off; vibration waits 0 ms,
            // vibrates 100 ms, then pauses 300 ms.
            buider.setLights(0xFFFFFF00, 0, 2000);
            buider.setVibrate(new long[]{0, 100, 300});
            buider.setAutoCancel(true);
            buider.setContentIntent(contentIntent); // 设置PendingIntent
            // 获取构建好的Notification
            Notification notification;
            // getNotification is the pre-Jelly Bean counterpart of build().
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notification = buider.getNotification();
            } else {
                notification = buider.build();
            }
            NotificationManager notificationManager = (NotificationManager) c.getSystemService(c.NOTIFICATION_SERVICE);
            // cancelAll clears every notification this app posted, so after notify only the new
            // one remains.
            notificationManager.cancelAll();
            notificationManager.notify(id, notification);
        } else {
            NotificationManager manager = (NotificationManager) c
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = new Notification.Builder(c).setContentTitle(contentTitle).setContentText(contentDetail).setContentIntent(contentIntent).build();
            // Legacy path: the ongoing flag keeps it from being swiped away, all defaults are
            // enabled, the LED is green for 5000 ms, and highLightRes is used as the icon level
            // rather than as an icon.
            n.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_SHOW_LIGHTS;
            n.defaults = Notification.DEFAULT_ALL;
            n.ledARGB = Color.GREEN;
            n.ledOnMS = 5000;
            n.when = System.currentTimeMillis();
            n.iconLevel = highLightRes;
            n.tickerText = contentTicker;
            manager.cancelAll();
            manager.notify(id, n);
        }
    }
}
