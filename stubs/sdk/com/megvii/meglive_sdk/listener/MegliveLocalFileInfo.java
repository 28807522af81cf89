// Stand-in for Megvii MegLiveStill SDK (com.megvii.meglive_sdk.listener.MegliveLocalFileInfo), a vendor-only AAR.
// Where the liveness file of one detection was written.
package com.megvii.meglive_sdk.listener;

public class MegliveLocalFileInfo {

    private final String filePath;

    public MegliveLocalFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
