// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi.APTextObject), a vendor-only jar.
package com.alipay.share.sdk.openapi;

public class APTextObject implements IMediaObject {

    private static final int MAX_LENGTH = 10240;

    public String text;

    public APTextObject() {
    }

    public APTextObject(String text) {
        this.text = text;
    }

    @Override
    public int type() {
        return TYPE_TEXT;
    }

    @Override
    public boolean checkArgs() {
        return text != null && text.length() > 0 && text.length() <= MAX_LENGTH;
    }
}
