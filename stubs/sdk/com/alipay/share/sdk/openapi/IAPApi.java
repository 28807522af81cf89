// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi.IAPApi), a vendor-only jar.
package com.alipay.share.sdk.openapi;

public interface IAPApi {

    boolean isZFBAppInstalled();

    boolean sendReq(BaseReq req);
}
