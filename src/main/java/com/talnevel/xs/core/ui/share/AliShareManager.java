/*
 * Sends images and text to Alipay through the Alipay share SDK, implementing the common share
 * contract. The constructor builds one IAPApi that every send reuses. Each supported share wraps
 * its payload in an APImageObject or APTextObject, places it in an APMediaMessage, wraps that in a
 * SendMessageToZFB.Req and returns whatever api.sendReq reports. The platform and listener
 * arguments are not read. File, album and web page shares return false without contacting the SDK.
 */
package com.talnevel.xs.core.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APTextObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.talnevel.xs.core.utils.KLog;

import java.io.File;

public class AliShareManager implements IShare {

    /**
     * Transaction prefixes; only the image one is passed to buildTransaction here, which appends
     * the current time to it.
     */
    private final String TRANSACTION_TEXT = "text";

    private final String TRANSACTION_IMAGE = "image";

    private final String TRANSACTION_WEBPAGE = "webpage";

    private final String TRANSACTION_FILE = "file";

    private final int THUMBNAIL_SIZE = 150;

    /**
     * 发送到支付宝好友
     */
    private IAPApi api;

    public AliShareManager(Context context, String aliAppid) {
        // Created once and reused by every send; the context and appid are passed straight to the
        // SDK factory.
        api = APAPIFactory.createZFBApi(context, aliAppid, false);
    }

    @Override
    public boolean shareFile(String path, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        return false;
    }

    @Override
    public boolean saveAlbum(String qrPath, String mobile, String integralCode, SharePlatform shareType) {
        return false;
    }

    private WXMediaMessage buildMediaMessage(WXMediaMessage.IMediaObject mediaObject, String title, String content) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = mediaObject;
        msg.title = title;
        msg.description = content;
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
     * Builds a request tag by appending System.currentTimeMillis() to the prefix, e.g. "image" at
     * time 1234 gives "image1234", while a null or empty prefix gives just "1234"; two sends in
     * the same millisecond get the same tag.
     */
    private String buildTransaction(String type) {
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends the bitmap as the image payload; path and content are not read, and the return value
     * is sendReq's result.
     */
    @Override
    public boolean shareImage(Bitmap bitmap, String path, String content, SharePlatform shareType, ShareResultListener listener) {
        APImageObject imageObject = new APImageObject(bitmap);

        APMediaMessage alimsg = new APMediaMessage();
        alimsg.mediaObject = imageObject;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = alimsg;
        req.transaction = buildTransaction(TRANSACTION_IMAGE);
        boolean result = api.sendReq(req);
        return result;
    }

    @Override
    public boolean shareText(String text, String path, String content, SharePlatform shareType, ShareResultListener
            listener) {
        APTextObject textObject = new APTextObject();
        textObject.text = text;

        APMediaMessage aliMsg = new APMediaMessage();
        aliMsg.mediaObject = textObject;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = aliMsg;
        return api.sendReq(req);
    }

    @Override
    public boolean shareWebPage(String webUrl, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        return false;
    }

    @Override
    public boolean shareImage(String imagePath, Bitmap bitmap, String title, String content, SharePlatform shareType, ShareResultListener listener) {
        // Logs and returns false when the path does not exist, so the SDK only receives paths to
        // existing files; a null imagePath throws NullPointerException from the File constructor.
        File file = new File(imagePath);
        if (!file.exists()) {
            KLog.e("shareImage file not exist");
            return false;
        }
        // The image is referenced by path rather than loaded into memory, and the bitmap argument
        // is not read.
        APImageObject imageObject = new APImageObject();
        imageObject.imagePath = imagePath;

        APMediaMessage aliMsg = new APMediaMessage();
        aliMsg.mediaObject = imageObject;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = aliMsg;
        req.transaction = buildTransaction(TRANSACTION_IMAGE);

        return api.sendReq(req);
    }

    /**
     * Same flow as the bitmap overload, with the encoded bytes handed to APImageObject instead.
     */
    @Override
    public boolean shareImage(byte[] imageData, String title, String content, SharePlatform shareType,
                              ShareResultListener listener) {

        APImageObject imageObject = new APImageObject(imageData);

        APMediaMessage alimsg = new APMediaMessage();
        alimsg.mediaObject = imageObject;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = alimsg;
        req.transaction = buildTransaction(TRANSACTION_IMAGE);
        boolean result = api.sendReq(req);
        return result;
    }


}
