// Stand-in for Megvii MegLiveStill SDK (com.megvii.meglive_sdk.listener.DetectCallback), a vendor-only AAR.
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
