// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi.BaseReq), a vendor-only jar.
package com.alipay.share.sdk.openapi;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    public abstract boolean checkArgs();
}
