// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi.APMediaMessage), a vendor-only jar.
package com.alipay.share.sdk.openapi;

public class APMediaMessage {

    public IMediaObject mediaObject;

    public APMediaMessage() {
    }

    public APMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs();
    }
}
