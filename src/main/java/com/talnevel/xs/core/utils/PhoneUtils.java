/*
 * Builds intents for dialing, calling and texting a phone number, and starts them from an activity
 * or context. Each public builder prepends a tel: or smsto: scheme to the raw number and passes
 * the intent through getIntent, which adds FLAG_ACTIVITY_NEW_TASK because every caller passes
 * true.
 */
package com.talnevel.xs.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

public final class PhoneUtils {

    /**
     * Throwing here stops the static-only class from being created, even through reflection.
     */
    private PhoneUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void call2Dial(Activity activity, String phoneNumber) {
        activity.startActivity(getDialIntent(phoneNumber));
    }

    public static void callPhone(Activity activity, String phoneNumber) {
        activity.startActivity(getCallIntent(phoneNumber));
    }

    /**
     * ACTION_CALL places the call directly, unlike ACTION_DIAL, which only opens the dialer with
     * the number filled in.
     */
    public static Intent getCallIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        return getIntent(intent, true);
    }

    public static Intent getDialIntent(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        return getIntent(intent, true);
    }

    private static Intent getIntent(Intent intent, boolean isNewTask) {
        return isNewTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }

    public static Intent getSendSmsIntent(String phoneNumber, String content) {
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        // The message text goes in the sms_body extra, which messaging apps read to prefill the
        // draft.
        it.putExtra("sms_body", content);
        return getIntent(it, true);
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static void sendSms(Activity activity, String phoneNumber, String content) {
        activity.startActivity(getSendSmsIntent(phoneNumber, content));
    }

    /**
     * The new-task flag set by getDialIntent is what allows this to start from a non-activity
     * context.
     */
    public static void call2Dial(Context context, String phoneNumber) {
        context.startActivity(getDialIntent(phoneNumber));
    }
}
