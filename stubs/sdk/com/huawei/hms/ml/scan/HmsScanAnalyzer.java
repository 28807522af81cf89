// Stand-in for Huawei ScanKit (com.huawei.hms.ml.scan.HmsScanAnalyzer), which is served only by Huawei's repository.
// The frame is decoded by ZXing (through ScanUtil.decodeWithBitmap); the task's listeners then run on
// the main thread.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.Arrays;
import java.util.List;

public class HmsScanAnalyzer {

    private final HmsScanAnalyzerOptions options;

    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
        this.options = options;
    }

    /**
     * Decodes on the calling thread before returning, unlike ScanKit, which decodes
     * asynchronously.
     */
    public Task<List<HmsScan>> analyzInAsyn(MLFrame frame) {
        TaskCompletionSource<List<HmsScan>> source = new TaskCompletionSource<>();
        Bitmap bitmap = frame == null ? null : frame.readBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            source.setException(new IllegalArgumentException("MLFrame holds no bitmap"));
            return source.getTask();
        }
        try {
            HmsScan[] scans = ScanUtil.decodeWithBitmap(null, bitmap, options);
            source.setResult(Arrays.asList(scans));
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
