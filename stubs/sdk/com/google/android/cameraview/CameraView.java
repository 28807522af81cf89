// Stand-in for Google's CameraView sample library (com.google.android.cameraview.CameraView), which
// was never published to a registry.
// There is no camera on the host: start/stop report opened/closed to the callbacks, and takePicture
// delivers the JPEG bytes set with setNextPicture (added for this stand-in), or calls onCameraError
// when none were set or the camera is not started.
package com.google.android.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onCameraError(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int facing = FACING_BACK;
    private boolean opened;
    private byte[] nextPicture;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addCallback(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onCameraOpened(this);
        }
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onCameraClosed(this);
        }
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        if (opened) {
            stop();
            start();
        }
    }

    /** Stand-in only: the JPEG bytes the camera "sees"; every takePicture returns a copy. */
    public void setNextPicture(byte[] jpeg) {
        nextPicture = jpeg;
    }

    public void takePicture() {
        final byte[] picture = opened && nextPicture != null ? nextPicture.clone() : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback c : new ArrayList<>(callbacks)) {
                    if (picture != null) {
                        c.onPictureTaken(CameraView.this, picture);
                    } else {
                        c.onCameraError(CameraView.this);
                    }
                }
            }
        });
    }
}
