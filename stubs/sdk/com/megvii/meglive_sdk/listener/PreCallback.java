// Stand-in for Megvii MegLiveStill SDK (com.megvii.meglive_sdk.listener.PreCallback), a vendor-only AAR.
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
