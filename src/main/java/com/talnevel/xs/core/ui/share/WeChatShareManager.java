/*
 * Shares files, images, text and web pages to WeChat chats or moments through the WeChat open SDK.
 * The constructor creates and registers one IWXAPI that all sends reuse. Each share wraps its
 * payload in a WX media object and puts it in a WXMediaMessage with title and description via
 * buildMediaMessage. buildSendReq then wraps that in a SendMessageToWX.Req, tagged by
 * buildTransaction and aimed by getWxShareType, and the result is api.sendReq's return. Image
 * shares attach a thumbnail, decoded at reduced size when only a path or bytes are given.
 */
package com.talnevel.xs.core.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnevel.xs.core.utils.KLog;

public class WeChatShareManager implements IShare {

    private final String TRANSACTION_TEXT = "text";

    private final String TRANSACTION_IMAGE = "image";

    private final String TRANSACTION_WEBPAGE = "webpage";

    private final String TRANSACTION_FILE = "file";

    /**
     * 微信分享缩略图尺寸
     */
    private final int THUMBNAIL_SIZE = 150;

    /**
     * 分享到微信
     */
    private IWXAPI api;

    public WeChatShareManager(Context context, String weChatAppid) {
        api = WXAPIFactory.createWXAPI(context, weChatAppid, true);
        // The app id is registered right after creation, so every later sendReq goes out under it.
        api.registerApp(weChatAppid);
    }

    /**
     * The path goes into WXFileObject unchecked; a platform other than WECHAT or WECHATMOMENT
     * makes getWxShareType throw before anything is sent.
     */
    @Override
    public boolean shareFile(String path, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        WXFileObject fileObject = new WXFileObject(path);
        BaseReq req = buildSendReq(buildMediaMessage(fileObject, title, content), buildTransaction(TRANSACTION_FILE),
                getWxShareType(shareType));
        return api.sendReq(req);
    }

    /**
     * 保存到相册
     */
    @Override
    public boolean saveAlbum(String qrPath, String mobile, String inviteCode, SharePlatform shareType) {
        return false;
    }

    @Override
    public boolean shareImage(Bitmap bitmap, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = buildMediaMessage(imageObject, title, content);
        // The same bitmap serves as both the image and its thumbnail; it is not recycled here
        // because the caller still owns it.
        msg.setThumbImage(bitmap);
        BaseReq req = buildSendReq(msg, buildTransaction(TRANSACTION_IMAGE), getWxShareType(shareType));
        return api.sendReq(req);
    }

    @Override
    public boolean shareImage(String filePath, Bitmap bitmap, String title, String content, SharePlatform shareType, ShareResultListener listener) {

        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = filePath;

        WXMediaMessage msg = buildMediaMessage(imageObject, title, content);

        // 设置缩略图
        if (bitmap != null) {
            // A caller-supplied thumbnail is used as is and left for the caller to manage.
            msg.setThumbImage(bitmap);
        } else {
            // 设置缩略图
            Bitmap thumbBmp = getThumbnail(filePath, THUMBNAIL_SIZE);
            // getThumbnail returns null when the file cannot be decoded, and the message then goes
            // out without a thumbnail.
            if (thumbBmp != null) {
                msg.setThumbImage(thumbBmp);
                // Recycled only after setThumbImage has been called with it, since this bitmap was
                // created here and is not used again.
                thumbBmp.recycle();
            }
        }
        BaseReq req = buildSendReq(msg, buildTransaction(TRANSACTION_IMAGE), getWxShareType(shareType));
        return api.sendReq(req);
    }

    @Override
    public boolean shareImage(byte[] imageData, String title, String content, SharePlatform shareType,
                              ShareResultListener listener) {

        WXImageObject imageObject = new WXImageObject(imageData);

        WXMediaMessage msg = buildMediaMessage(imageObject, title, content);

        // A null imageData throws NullPointerException inside getThumbnail before any request is
        // built.
        Bitmap thumbBmp = getThumbnail(imageData, THUMBNAIL_SIZE);
        if (thumbBmp != null) {
            msg.setThumbImage(thumbBmp);
            thumbBmp.recycle();
        }

        BaseReq req = buildSendReq(msg, buildTransaction(TRANSACTION_IMAGE), getWxShareType(shareType));
        return api.sendReq(req);
    }

    @Override
    public boolean shareText(String text, String title, String content, SharePlatform shareType,
                             ShareResultListener listener) {
        WXTextObject textObject = new WXTextObject(text);

        BaseReq req = buildSendReq(buildMediaMessage(textObject, title, content), buildTransaction(TRANSACTION_TEXT),
                getWxShareType(shareType));
        return api.sendReq(req);
    }

    @Override
    public boolean shareWebPage(String webUrl, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        WXWebpageObject webpageObject = new WXWebpageObject(webUrl);

        BaseReq req = buildSendReq(buildMediaMessage(webpageObject, title, content), buildTransaction(TRANSACTION_WEBPAGE),
                getWxShareType(shareType));
        return api.sendReq(req);
    }

    /**
     * Decodes the file twice: first with inJustDecodeBounds to read only its size, then at a
     * sample size equal to the shorter side divided by size.
     */
    private Bitmap getThumbnail(String filePath, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);// 此时返回的bmp为null

        // 计算缩放比例
        KLog.e("_share_", "outWidth=" + options.outWidth + ", outHeight=" + options.outHeight);
        int outSize = Math.min(options.outWidth, options.outHeight);
        // Integer division, e.g. a 1080x1920 image gives 1080 / 150 = 7; BitmapFactory rounds
        // inSampleSize down to a power of two, so it decodes at 1/4, 270x480. Images shorter than
        // size give 0, which decodes at full size. An undecodable file reports -1 dimensions,
        // giving 0, and the second decode returns null.
        int scale = outSize / size;
        // Must be reset before the second decode, or that decode would again return only bounds
        // and no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;

        // 重新读入图片，注意此时已经把options.inJustDecodeBounds设回false了
        bmp = BitmapFactory.decodeFile(filePath, options);
        return bmp;
    }

    /**
     * Same two-pass scaling as the file overload, reading from the whole byte array.
     */
    private Bitmap getThumbnail(byte[] imageData, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);// 此时返回的bmp为null
        options.inJustDecodeBounds = false;

        // 计算缩放比例
        KLog.e("_share_", "outWidth=" + options.outWidth + ", outHeight=" + options.outHeight);
        int outSize = Math.min(options.outWidth, options.outHeight);
        int scale = outSize / size;
        options.inSampleSize = scale;

        // 重新读入图片，注意此时已经把options.inJustDecodeBounds设回false了
        bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        return bmp;
    }

    private WXMediaMessage buildMediaMessage(WXMediaMessage.IMediaObject mediaObject, String title, String content) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = mediaObject;
        msg.title = title;
        msg.description = content;
        return msg;
    }

    /**
     * Variant that also sets raw thumbnail bytes, used by the web page share that takes thumbData.
     */
    private WXMediaMessage buildMediaMessage(WXMediaMessage.IMediaObject mediaObject, String title, String content, byte[] thumbData) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = mediaObject;
        msg.title = title;
        msg.description = content;
        msg.thumbData = thumbData;
        return msg;
    }

    private BaseReq buildSendReq(WXMediaMessage msg, String type, int shareType) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = type;
        req.scene = shareType;
        return req;
    }

    /**
     * Appends System.currentTimeMillis() to the prefix, e.g. "webpage" at time 1234 gives
     * "webpage1234"; a null or empty type gives just the millis.
     */
    private String buildTransaction(String type) {
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * WECHAT maps to the chat session scene and WECHATMOMENT to the moments timeline.
     */
    private int getWxShareType(SharePlatform shareType) {
        if (shareType == SharePlatform.WECHAT) {
            return SendMessageToWX.Req.WXSceneSession;
        } else if (shareType == SharePlatform.WECHATMOMENT) {
            return SendMessageToWX.Req.WXSceneTimeline;
        }
        // Every other platform throws IllegalArgumentException; a null shareType throws
        // NullPointerException from name() instead.
        throw new IllegalArgumentException("非法参数: 不识别的ShareType -> " + shareType.name());
    }

    /**
     * 分享带缩略图的网页
     */
    public boolean shareWebPage(String url, byte[] thumbData, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        // thumbData is placed on the message as given, with no resizing.
        WXWebpageObject webpageObject = new WXWebpageObject(url);

        BaseReq req = buildSendReq(buildMediaMessage(webpageObject, title, content, thumbData), buildTransaction(TRANSACTION_WEBPAGE),
                getWxShareType(shareType));
        return api.sendReq(req);
    }
}
