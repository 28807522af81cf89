// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi.IMediaObject), a vendor-only jar.
package com.alipay.share.sdk.openapi;

public interface IMediaObject {
    int TYPE_TEXT = 11;
    int TYPE_IMAGE = 14;

    int type();

    boolean checkArgs();
}
