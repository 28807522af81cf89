/*
 * Shares to QQ; the text share acts by starting QQ's JumpActivity with a plain-text ACTION_SEND
 * intent from the application context.
 */
package com.talnevel.xs.core.ui.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.talnevel.xs.core.App;

public class QQShareManager implements IShare {

    private static final String TAG = "QQShareManager";

    private Activity activity;

    /**
     * Stores the activity; appId is not kept.
     */
    public QQShareManager(Activity activity, String appId) {
        this.activity = activity;
    }

    @Override
    public boolean shareFile(String path, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        return false;
    }

    /**
     * 保存到相册
     */
    @Override
    public boolean saveAlbum(String qrPath, String mobile, String integralCode, SharePlatform shareType) {
        return false;
    }

    @Override
    public boolean shareImage(Bitmap bitmap, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        return false;
    }

    @Override
    public boolean shareImage(String imagePath, Bitmap bitmap, String title, String content, SharePlatform shareType,
                              ShareResultListener listener) {
        return true;
    }

    @Override
    public boolean shareImage(byte[] imageData, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        return false;
    }

    @Override
    public boolean shareText(String text, String title, String content, SharePlatform shareType,
                             ShareResultListener listener) {

        // An explicit component rather than a chooser sends the intent straight to the QQ app; if
        // QQ is not installed, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject carries title and the body carries content; the text argument is not put in
        // the intent.
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // NEW_TASK is required because the intent is started from the application context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity");
        intent.setComponent(componentName);

        // Returns true once the activity is launched, before any share completes; the listener is
        // not called.
        App.Companion.getApplication().startActivity(intent);
        return true;
    }

    public boolean shareWebPage(String webUrl, String qrUrl, String title, String content, SharePlatform shareType, ShareResultListener listener) {

        Bundle params = new Bundle();
        return true;
    }

    @Override
    public boolean shareWebPage(String webUrl, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        return true;
    }

    private void doShareToQQ(Bundle params) {
    }
}
