// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
// The environment check that picks a face picture. Without a camera, frames are handed to
// inputFrame (added for this stand-in). Frames that are too dark, too bright or empty are refused
// with a hint; of the usable ones the sharpest is kept. Without the button, the choice is reported
// (BestFaceNoticed) after three usable frames; with it, when the button is tapped.
package com.talnevel.bodychecklib.facefr.server.out;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CapturePicManager implements ManagerBaseInterface {

    private static final int FRAMES_TO_COMPARE = 3;

    private final Activity activity;
    private ServeOutCallBack callBack;
    private TextView statusView;
    private Button button;
    private boolean showButton = true;
    private boolean showing;
    private boolean destroyed;
    private boolean chosen;
    private Bitmap best;
    private double bestSharpness;
    private int framesSeen;
    private int usableFrames;

    public CapturePicManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setOutCallBack(ServeOutCallBack callBack) {
        this.callBack = callBack;
    }

    /** A copy of the chosen picture (the caller may recycle it), or null before one was chosen. */
    @Override
    public Bitmap getFacePhoto() {
        return chosen && best != null ? best.copy(Bitmap.Config.ARGB_8888, false) : null;
    }

    @Override
    public void show(LinearLayout container) {
        if (statusView == null) {
            statusView = new TextView(activity);
            statusView.setGravity(Gravity.CENTER);
            button = new Button(activity);
            button.setText("拍照");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (best != null) {
                        choose();
                    } else {
                        statusView.setText("画面中没有人脸");
                    }
                }
            });
        }
        detach(statusView);
        detach(button);
        if (container != null) {
            container.addView(statusView, new LinearLayout.LayoutParams(-1, -2));
            container.addView(button, new LinearLayout.LayoutParams(-1, -2));
        }
        if (chosen) {
            chosen = false;
            best = null;
            bestSharpness = 0;
            framesSeen = 0;
            usableFrames = 0;
        }
        showing = true;
        statusView.setText("请正对屏幕");
        button.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBtn(boolean showButton) {
        this.showButton = showButton;
        if (button != null) {
            button.setVisibility(showButton ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void pause() {
        showing = false;
    }

    @Override
    public void destory() {
        showing = false;
        destroyed = true;
        callBack = null;
    }

    /**
     * Stand-in only: hands one camera frame to the check (call on the main thread). Returns true
     * when the frame was usable.
     */
    public boolean inputFrame(Bitmap frame) {
        if (!showing || destroyed || chosen || frame == null || frame.isRecycled()) {
            return false;
        }
        framesSeen++;
        int[] grey = FrameCheck.grey(frame);
        String problem = FrameCheck.problem(grey);
        if (problem != null) {
            statusView.setText(problem);
            return false;
        }
        usableFrames++;
        double sharpness = FrameCheck.sharpness(grey);
        if (best == null || sharpness > bestSharpness) {
            best = frame.copy(Bitmap.Config.ARGB_8888, false);
            bestSharpness = sharpness;
        }
        statusView.setText(showButton ? "请点击拍照" : "请保持不动");
        if (!showButton && usableFrames >= FRAMES_TO_COMPARE) {
            choose();
        }
        return true;
    }

    private void choose() {
        chosen = true;
        if (callBack != null) {
            callBack.BestFaceNoticed(framesSeen);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
