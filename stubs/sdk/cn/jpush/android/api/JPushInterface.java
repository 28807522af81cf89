// Stand-in for JPush's cn.jpush.android.api.JPushInterface (JPush SDK, not served by any registry).
// Only the members the app calls. There is no push server here: the registration id is made
// locally, once per install, and kept in SharedPreferences; the channel is stored beside it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

public class JPushInterface {
    // Broadcast actions and extras, with the SDK's own string values.
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    static final String TAG = "JPush";
    private static final String PREFS = "cn.jpush.android.prefs";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_OPENED = "opened_";

    private static volatile boolean debugMode;
    private static volatile Context appContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Keeps the application context for the services and makes sure the id exists. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        getRegistrationID(context);
        log("init, registrationID=" + getRegistrationID(context));
    }

    public static void setChannel(Context context, String channel) {
        prefs(context).edit().putString(KEY_CHANNEL, channel).apply();
        log("channel=" + channel);
    }

    /** The id of this install: 19 hex digits made on first use, the same afterwards. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            id = sb.substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }

    /** Records that a notification was opened, with the channel (rom type) it came through. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        if (msgId == null || msgId.isEmpty()) {
            return;
        }
        prefs(context).edit().putInt(KEY_OPENED + msgId, whichPushSDK).apply();
        log("notification opened: msgId=" + msgId + " romType=" + whichPushSDK);
    }

    /**
     * Not in the real API: the application context kept by init (null before init), for the
     * stand-in services in cn.jpush.android.service, which may run without a context of their own.
     */
    public static Context getAppContext() {
        return appContext;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
