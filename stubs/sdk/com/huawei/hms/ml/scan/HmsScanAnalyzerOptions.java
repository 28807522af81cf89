// Stand-in for Huawei ScanKit (com.huawei.hms.ml.scan.HmsScanAnalyzerOptions), which is served only by Huawei's repository.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    /** OR of the HmsScanBase format flags; 0 means every format. */
    public final int mode;
    /** Photo mode decodes harder (a still picture rather than a preview frame). */
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(int mode, boolean photoMode) {
        this.mode = mode;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int mode = HmsScanBase.ALL_SCAN_TYPE;
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            int m = type;
            if (moreTypes != null) {
                for (int t : moreTypes) {
                    m |= t;
                }
            }
            mode = m;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode, photoMode);
        }
    }
}
