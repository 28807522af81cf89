// Stand-in for Megvii MegLiveStill SDK (com.megvii.meglive_sdk.listener.DetectCallbackWithFile), a vendor-only AAR.
package com.megvii.meglive_sdk.listener;

public interface DetectCallbackWithFile {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data, MegliveLocalFileInfo localFileInfo);
}
