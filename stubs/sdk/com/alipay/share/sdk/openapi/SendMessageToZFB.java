// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi.SendMessageToZFB), a vendor-only jar.
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {

    public static final int TYPE_SEND_MESSAGE = 1;

    public static class Req extends BaseReq {

        public APMediaMessage message;

        @Override
        public int getType() {
            return TYPE_SEND_MESSAGE;
        }

        @Override
        public boolean checkArgs() {
            return message != null && message.checkArgs();
        }
    }
}
