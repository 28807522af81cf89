/*
 * Handles a tap on a push notification. It reads the notification payload from the launching
 * intent, shows its fields in a plain text view and reports the open to JPush. It then routes the
 * user to a screen chosen by the type inside the payload's n_extras member, which is parsed a
 * second time with Gson into a PushMsgEntity. With no access token in AppConfig, the user is sent
 * to the splash screen instead. Every target is started from the application context with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.talnevel.xs.core.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.talnevel.xs.core.BaseApp;
import com.talnevel.xs.core.config.AppConfig;
import com.talnevel.xs.core.receiver.PushMsgEntity;
import com.talnevel.xs.core.ui.MainActivity;
import com.talnevel.xs.core.ui.SplashActivity;
import com.talnevel.xs.core.ui.bill.BillDetailActivity;
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails;
import com.talnevel.xs.core.utils.KLog;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击通知栏后打开的中间页
 * 日志Tag：OpenClickActivity
 */
public class OpenClickActivity extends AppCompatActivity {
    private static final String TAG = "极光【OpenClickActivity】";

    /**
     * JSON keys read from the notification payload; rom_type carries the delivery channel number
     * that getPushSDKName turns into a name.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    /**
     * The activity's whole content view, created in onCreate; it must exist before handleOpenClick
     * runs because the payload summary is written into it.
     */
    private TextView mTextView;

    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");

        //消息内容
        String data = null;
        // The intent URI is tried first; the JMessageExtra extra is only consulted when the URI is
        // absent or empty.
        if (getIntent().getData() != null) {
            //从外部链接启动的data不为null
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + data);

        // With no payload this returns without routing anywhere or calling finish().
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            // A malformed payload throws here and lands in the JSONException handler, which only
            // logs. optString on a missing key yields an empty string rather than failing.
            JSONObject jsonObject = new JSONObject(data);

            //消息id，极光推送的唯一标识号
            String msgId = jsonObject.optString(KEY_MSGID);
            //基础内容
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            //附加字段
            String extras = jsonObject.optString(KEY_EXTRAS);

            // optInt gives 0 when rom_type is missing, and the byte cast keeps only the low eight
            // bits, so 5 stays 5 while 261 also becomes 5.
            byte jpushSDKType = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);

            final String platformStr = getPushSDKName(jpushSDKType);

            String text =
                    "msgId:" + msgId +
                            "\ntitle:" + title +
                            "\ncontent:" + content +
                            "\nextras:" + extras +
                            "\nplatform:" + platformStr;
            mTextView.setText(text);

            //打开自定义的Activity

            JPushInterface.reportNotificationOpened(this, msgId, jpushSDKType);


            // The open is reported to JPush before the login check, so it is counted even when the
            // user is sent to the splash screen.
            AppConfig config = AppConfig.INSTANCE;

            // Logged-out users skip extras parsing entirely; finish() is called here because the
            // return bypasses the finish() at the end of the method.
            if (config.getAccessToken().isEmpty()) {
                Intent intent = new Intent(BaseApp.getApp(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getApp().startActivity(intent);
                finish();
                return;
            }

            try {
                Gson gson=new Gson();
                // If extras is empty, Gson yields null and the switch below throws; that, like any
                // parse error, is caught below and sends the user to the splash screen.
                PushMsgEntity msgEntity=gson.fromJson(extras,PushMsgEntity.class);

                // Types 1, 2 and 9 open the bill detail with type and tradeNo, 4 opens the
                // withdrawal detail, and 8 and 80 open the main screen on its message page. Any
                // other type starts nothing but still finishes this activity.
                switch (msgEntity.getType()){
                    case "1":
                    case "9":
                    case "2":
                        Intent intent = new Intent(BaseApp.getApp(), BillDetailActivity.class);
                        intent.putExtra("type", msgEntity.getType());
                        intent.putExtra("tradeNo", msgEntity.getTradeNo());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.getApp().startActivity(intent);
                        break;

                    case "4":
                        if (config.getAccessToken().isEmpty()) {
                            Intent intent2 = new Intent(BaseApp.getApp(), SplashActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApp.getApp().startActivity(intent2);
                            break;
                        }
                        Intent intent3 = new Intent(BaseApp.getApp(), WfmWithdrawalDetails.class);
                        intent3.putExtra("tradeNo", msgEntity.getTradeNo());
                        intent3.putExtra("withdrawType", msgEntity.getWithDrawType());
                        intent3.putExtra("type", msgEntity.getType());
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.getApp().startActivity(intent3);
                        break;
                    case "80":
                    case "8":
                        Log.d(TAG,"openNotification() called with: bundle = [" + "80" + "]");

                        if (config.getAccessToken().isEmpty()) {
                            Intent intent1 = new Intent(BaseApp.getApp(), SplashActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApp.getApp().startActivity(intent1);
                            break;
                        }
                        //点击推送跳转的详情页
                        try {
                            // A live main screen switches on the event; one that starts now reads
                            // the same request from its intent.
                            EventBus.getDefault().post("SWITCH_TO_MESSAGE");
                            Intent intent1 = new Intent(BaseApp.getApp(), MainActivity.class);
                            intent1.putExtra("SWITCH_TO_MESSAGE", true);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApp.getApp().startActivity(intent1);
                        }catch (Exception e){
                            KLog.e(e.toString());
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // 附加字段无法解析时回到启动页
                Log.e(TAG, e.toString());
                Intent intent = new Intent(BaseApp.getApp(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getApp().startActivity(intent);
            }
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
            return;
        }
        // Reached after a dispatch or after the splash fallback; the early returns above,
        // including the JSON error path, skip it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTextView = new TextView(this);
        setContentView(mTextView);

        handleOpenClick();
    }

    // rom_type 对应的推送通道名称，未知值按 jpush 处理
    private String getPushSDKName(byte which) {
        // Numbers with no case, for example 0 from a missing rom_type or 7, return the default
        // name.
        switch (which) {
            case 1:
                return "xiaomi";
            case 2:
                return "huawei";
            case 3:
                return "meizu";
            case 4:
                return "oppo";
            case 5:
                return "vivo";
            case 6:
                return "asus";
            case 8:
                return "fcm";
        }
        return "jpush";
    }
}
