// Stand-in for the Tencent map SDK's com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer,
// which the served com.tencent.map:tencent-map-vector-sdk:4.3.9.9 does not contain (checked in its
// classes.jar). It keeps the user's privacy consent for the map SDK.
package com.tencent.tencentmap.mapsdk.maps;

public final class TencentMapInitializer {
    private static volatile boolean agreePrivacy;

    private TencentMapInitializer() {
    }

    public static boolean getAgreePrivacy() {
        return agreePrivacy;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
