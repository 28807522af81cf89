// Stand-in for SenseID silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener), a vendor-only AAR.
// The app code never implements it; these are the events SilentLivenessApi's stand-in reports.
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

public interface OnLivenessListener {
    void onInitialized();

    /** A frame was taken in: its number since init, its size and the face region given with it. */
    void onFrameInput(int frameCount, int width, int height, Rect faceRect);

    void onError(int errorCode, String message);
}
