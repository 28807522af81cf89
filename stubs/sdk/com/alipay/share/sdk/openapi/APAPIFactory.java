// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi.APAPIFactory), a vendor-only jar.
// The API records every request it is asked to send (getLastRequest, added for this stand-in) and
// answers false when the Alipay app is not installed (PackageManager) or the request is incomplete.
// With Alipay installed, a valid text request is handed to it as ACTION_SEND; image requests are
// only validated, because the vendor's hand-over protocol is not public.
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class APAPIFactory {

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private static BaseReq lastRequest;

    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new Api(context == null ? null : context.getApplicationContext(), appId);
    }

    /** Stand-in only: the last request given to any IAPApi.sendReq, or null. */
    public static synchronized BaseReq getLastRequest() {
        return lastRequest;
    }

    private static synchronized void record(BaseReq req) {
        lastRequest = req;
    }

    private static final class Api implements IAPApi {
        private final Context context;
        private final String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isZFBAppInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            record(req);
            if (req == null || !req.checkArgs() || !isZFBAppInstalled()) {
                return false;
            }
            if (req instanceof SendMessageToZFB.Req) {
                IMediaObject media = ((SendMessageToZFB.Req) req).message.mediaObject;
                if (media instanceof APTextObject) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage(ALIPAY_PACKAGE);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, ((APTextObject) media).text);
                    intent.putExtra("appId", appId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        return false;
                    }
                    context.startActivity(intent);
                }
            }
            return true;
        }
    }
}
