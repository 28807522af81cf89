// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
// The action liveness check. Without a camera, frames are handed to inputFrame (added for this
// stand-in). The first usable frame is the start picture; each later usable frame that differs from
// the one before by the action threshold (raised with actDifficult) counts as one action done. When
// actCount actions are done, detectionOk(true) is reported; a frame that differs so much that the
// scene or person changed gives detectionOk(false). With the tick on, overTime() is reported when an
// action is not done within 10 s. Nothing here judges whether a face is real.
package com.talnevel.bodychecklib.facefr.server.out;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class BodyCheckManager implements BodyCheckBaseInterface {

    private static final long ACTION_TIMEOUT_MS = 10000;
    private static final double SCENE_CHANGE = 90;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Bitmap> kept = new ArrayList<>();
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!finished && callBack != null) {
                finished = true;
                callBack.overTime();
            }
        }
    };

    private int pictureNum = 1;
    private int actType;
    private int actCount = 3;
    private int actDifficult = 1;
    private boolean openTick;
    private BodyServerOutCallBack callBack;
    private TextView statusView;
    private boolean showing;
    private boolean finished;
    private int[] lastGrey;
    private int actionsDone;
    private ArrayList<Bitmap> bmpList = new ArrayList<>();
    private String packagedData;

    public BodyCheckManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<Bitmap> getBmpList() {
        return bmpList;
    }

    @Override
    public String getPackagedData() {
        return packagedData;
    }

    @Override
    public int getPictureNum() {
        return pictureNum;
    }

    @Override
    public void setPictureNum(int pictureNum) {
        this.pictureNum = Math.max(1, pictureNum);
    }

    @Override
    public int getActType() {
        return actType;
    }

    @Override
    public void setActType(int actType) {
        this.actType = actType;
    }

    @Override
    public int getActCount() {
        return actCount;
    }

    @Override
    public void setActCount(int actCount) {
        this.actCount = Math.max(1, actCount);
    }

    @Override
    public int getActDifficult() {
        return actDifficult;
    }

    @Override
    public void setActDifficult(int actDifficult) {
        this.actDifficult = actDifficult;
    }

    @Override
    public void isOpenTick(boolean openTick) {
        this.openTick = openTick;
    }

    @Override
    public void setOutCallBack(BodyServerOutCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void show(LinearLayout container) {
        if (statusView == null) {
            statusView = new TextView(activity);
            statusView.setGravity(Gravity.CENTER);
        }
        if (statusView.getParent() instanceof ViewGroup) {
            ((ViewGroup) statusView.getParent()).removeView(statusView);
        }
        if (container != null) {
            container.addView(statusView, new LinearLayout.LayoutParams(-1, -2));
        }
        showing = true;
        updateStatus(null);
        restartTick();
    }

    @Override
    public void pause() {
        showing = false;
        handler.removeCallbacks(timeout);
    }

    @Override
    public void destory() {
        pause();
        finished = true;
        callBack = null;
        lastGrey = null;
    }

    /**
     * Stand-in only: hands one camera frame to the check (call on the main thread). Returns true
     * when the frame counted as the start picture or as an action.
     */
    public boolean inputFrame(Bitmap frame) {
        if (!showing || finished || frame == null || frame.isRecycled()) {
            return false;
        }
        int[] grey = FrameCheck.grey(frame);
        String problem = FrameCheck.problem(grey);
        if (problem != null) {
            updateStatus(problem);
            return false;
        }
        if (lastGrey == null) {
            lastGrey = grey;
            kept.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            updateStatus(null);
            restartTick();
            return true;
        }
        double change = FrameCheck.difference(lastGrey, grey);
        if (change > SCENE_CHANGE) {
            finish(false);
            return false;
        }
        if (change < 6 + 4 * Math.max(1, actDifficult)) {
            updateStatus(null);
            return false;
        }
        lastGrey = grey;
        kept.add(frame.copy(Bitmap.Config.ARGB_8888, false));
        actionsDone++;
        if (actionsDone >= actCount) {
            finish(true);
        } else {
            updateStatus(null);
            restartTick();
        }
        return true;
    }

    private void finish(boolean success) {
        finished = true;
        handler.removeCallbacks(timeout);
        ArrayList<Bitmap> result = new ArrayList<>();
        for (int i = Math.max(0, kept.size() - pictureNum); i < kept.size(); i++) {
            result.add(kept.get(i));
        }
        bmpList = result;
        packagedData = success && !kept.isEmpty() ? toBase64Jpeg(kept.get(0)) : null;
        updateStatus(success ? "检测完成" : "检测失败");
        if (callBack != null) {
            callBack.detectionOk(success);
        }
    }

    private void restartTick() {
        handler.removeCallbacks(timeout);
        if (openTick && showing && !finished) {
            handler.postDelayed(timeout, ACTION_TIMEOUT_MS);
        }
    }

    private void updateStatus(String problem) {
        if (statusView == null) {
            return;
        }
        if (problem != null) {
            statusView.setText(problem);
        } else if (lastGrey == null) {
            statusView.setText("请正对屏幕");
        } else if (!finished) {
            statusView.setText("请按提示做动作 " + (actionsDone + 1) + "/" + actCount);
        }
    }

    private static String toBase64Jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
