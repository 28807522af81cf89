/*
 * Common contract for platform share managers, so callers can swap the Alipay, QQ or WeChat
 * implementations. Image sharing is overloaded by source: a Bitmap, a file path with an optional
 * Bitmap, or encoded bytes. The SharePlatform picks the target within a platform, and each method
 * returns a boolean outcome.
 */
package com.talnevel.xs.core.ui.share;

import android.graphics.Bitmap;

public interface IShare {
    boolean shareFile(String path, String title, String content, SharePlatform shareType, ShareResultListener listener);

    boolean shareImage(Bitmap bitmap, String title, String content, SharePlatform shareType, ShareResultListener listener);

    boolean shareImage(String filePath, Bitmap bitmap, String title, String content, SharePlatform shareType, ShareResultListener listener);

    boolean shareImage(byte[] imageData, String title, String content, SharePlatform shareType, ShareResultListener listener);

    boolean shareText(String text, String title, String content, SharePlatform shareType, ShareResultListener listener);

    boolean shareWebPage(String webUrl, String title, String content, SharePlatform shareType, ShareResultListener listener);

    boolean saveAlbum(String qrUrl, String title, String content, SharePlatform shareType);
}
