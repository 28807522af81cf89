// Stand-in for Huawei ScanKit (com.huawei.hms.hmsscankit.RemoteView), which is served only by Huawei's repository.
// There is no camera on the host: the view decodes the frames handed to inputFrame(Bitmap) (added
// for this stand-in) while it is resumed and continuous scanning is on, and passes what ZXing finds
// to its OnResultCallback. The torch has no device either: switchLight only flips the state that
// getLightStatus reports.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

public class RemoteView extends FrameLayout {

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    private final Rect boundingBox;
    private final int format;
    private OnResultCallback callback;
    private boolean resumed;
    private boolean continuouslyScan = true;
    private boolean lightOn;

    private RemoteView(Context context, Rect boundingBox, int format) {
        super(context);
        this.boundingBox = boundingBox;
        this.format = format;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        lightOn = false;
        callback = null;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public void pauseContinuouslyScan() {
        continuouslyScan = false;
    }

    public void resumeContinuouslyScan() {
        continuouslyScan = true;
    }

    /**
     * Stand-in only: hands one camera frame to the view. The part inside the bounding box (the
     * whole frame when the box does not overlap it) is decoded, and when a code is found the
     * callback gets the results. Returns what was found, or null when the view is not scanning
     * (not resumed, or continuous scanning paused).
     */
    public HmsScan[] inputFrame(Bitmap frame) {
        if (!resumed || !continuouslyScan || frame == null) {
            return null;
        }
        Bitmap region = frame;
        int left = 0;
        int top = 0;
        if (boundingBox != null) {
            Rect r = new Rect(boundingBox);
            if (r.intersect(0, 0, frame.getWidth(), frame.getHeight())
                    && (r.width() != frame.getWidth() || r.height() != frame.getHeight())) {
                region = Bitmap.createBitmap(frame, r.left, r.top, r.width(), r.height());
                left = r.left;
                top = r.top;
            }
        }
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(format).create();
        HmsScan[] result = ScanUtil.decodeWithBitmap(getContext(), region, options);
        // Corner points are given in frame coordinates.
        for (HmsScan scan : result) {
            if (scan.cornerPoints != null) {
                for (Point p : scan.cornerPoints) {
                    p.offset(left, top);
                }
            }
        }
        if (result.length > 0 && callback != null) {
            callback.onResult(result);
        }
        return result;
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int format = HmsScanBase.ALL_SCAN_TYPE;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            this.boundingBox = rect;
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            int f = format;
            if (moreFormats != null) {
                for (int m : moreFormats) {
                    f |= m;
                }
            }
            this.format = f;
            return this;
        }

        public RemoteView build() {
            if (activity == null) {
                throw new IllegalStateException("setContext(Activity) is required");
            }
            return new RemoteView(activity, boundingBox, format);
        }
    }
}
