// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationRequest: the
// options of a location request, with the setters the app chains.
package com.tencent.map.geolocation;

/**
 * Keeps the request options in fields that only toString reads; each setter stores its value and
 * returns this for chaining.
 */
public final class TencentLocationRequest {
    private long interval = 10000;
    private boolean allowGPS = true;
    private String qq;
    private int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setQQ(String qq) {
        this.qq = qq;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    @Override
    public String toString() {
        return "TencentLocationRequest{interval=" + interval + ", allowGPS=" + allowGPS + ", qq=" + qq
                + ", requestLevel=" + requestLevel + "}";
    }
}
