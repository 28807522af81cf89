// Stand-in for JPush's cn.jpush.android.service.PluginHuaweiPlatformsService (the JPush Huawei
// vendor-channel plugin, not served by any registry). It is the HMS message service in the SDK;
// here it is a plain Service with the five callbacks. It may be used without being attached to a
// context (the app creates one with `new` and forwards to it), so it works with the application
// context that JPushInterface.init kept, and does nothing but log before init:
// - onNewToken keeps the Huawei token in SharedPreferences (JPush would upload it);
// - onMessageReceived hands a JPush data message ({"JMessageExtra": {title, message, extras}}) on
//   as JPush delivers a custom message: the ACTION_MESSAGE_RECEIVED broadcast to this app.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.huawei.hms.push.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class PluginHuaweiPlatformsService extends Service {
    private static final String TAG = "PluginHuaweiPlatforms";
    private static final String PREFS = "cn.jpush.android.huawei";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
        Context context = JPushInterface.getAppContext();
        Log.d(TAG, "onNewToken " + token);
        if (context != null && token != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token).apply();
        }
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context context = JPushInterface.getAppContext();
        String data = remoteMessage != null ? remoteMessage.getData() : null;
        Log.d(TAG, "onMessageReceived " + data);
        if (context == null || data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            Object raw = json.opt("JMessageExtra");
            if (raw == null) {
                return;
            }
            JSONObject extra = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(raw.toString());
            Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName());
            intent.putExtra(JPushInterface.EXTRA_MSG_ID, extra.optString("msg_id", null));
            intent.putExtra(JPushInterface.EXTRA_TITLE, extra.optString("title", null));
            intent.putExtra(JPushInterface.EXTRA_MESSAGE, extra.optString("message", null));
            Object extras = extra.opt("extras");
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extras != null ? extras.toString() : null);
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            Log.w(TAG, "not a JPush message: " + e.getMessage());
        }
    }

    public void onDeletedMessages() {
        Log.d(TAG, "onDeletedMessages");
    }

    public void onSendError(String msgId, Exception exception) {
        Log.d(TAG, "onSendError " + msgId, exception);
    }

    public void onMessageSent(String msgId) {
        Log.d(TAG, "onMessageSent " + msgId);
    }
}
