// Stand-in for the result type of Megvii MegLiveStill SDK's MegLiveManager.getLivenessFiles (vendor-only
// AAR; the app never names the type, so this name is the stand-in's own).
package com.megvii.meglive_sdk.manager;

import java.util.List;

public class LivenessFileResult {

    public static final int SUCCESS = 1000;
    /** No liveness file path was given. */
    public static final int NO_FILE_PATH = 4000;
    /** The liveness file does not exist or cannot be read. */
    public static final int FILE_NOT_FOUND = 4001;

    private final int resultCode;
    private final List<LivenessFile> livenessFiles;

    LivenessFileResult(int resultCode, List<LivenessFile> livenessFiles) {
        this.resultCode = resultCode;
        this.livenessFiles = livenessFiles;
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<LivenessFile> getLivenessFiles() {
        return livenessFiles;
    }

    public static class LivenessFile {
        private final String path;

        LivenessFile(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
