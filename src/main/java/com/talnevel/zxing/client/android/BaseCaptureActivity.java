/*
 * Runs a camera barcode scan from start to stop. onCreate reads the scan settings, builds the
 * decode hints and the main-thread handler. onResume opens the camera either at once or from
 * surfaceCreated, depending on whether the preview surface already exists. Each requested preview
 * frame goes to a single-thread executor running MyDecodeThread, and the messages that come back
 * to CaptureHandler either hand a result to the subclass or ask for the next frame. The
 * light-sensor listener reports dark and light with a gap between two thresholds. onPause tears
 * everything down and clears the scanning flag, which turns late frames and messages into no-ops.
 */
package com.talnevel.zxing.client.android;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.talnevel.zxing.R;
import com.talnevel.zxing.client.android.camera.CameraManager;
import com.talnevel.zxing.client.android.camera.FrontLightMode;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码界面基类：打开相机预览，逐帧交给 {@link MyDecodeThread} 在扫描框内解码，结果交给
 * {@link #handleDecode(Result)}；光线变暗/恢复时回调 {@link #handleTooDark()} / {@link #handleNotDark()}。
 * 扫描参数来自 Intent 中的 "scan_config"（{@link ScanConfig}），没有时用默认值。
 * 解码成功后不再取帧，直到 {@link #restartPreviewAfterDelay(long)}；onPause 关闭相机，onResume 重新打开。
 */
@SuppressWarnings("deprecation")
public abstract class BaseCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private static final String TAG = BaseCaptureActivity.class.getSimpleName();
    private static final String EXTRA_SCAN_CONFIG = "scan_config";
    /** Below this the scene counts as too dark, above BRIGHT_ENOUGH_LUX as light again. */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Used both for the tone length and, plus 50 ms, for when the ToneGenerator is released.
     */
    private static final int BEEP_DURATION_MS = 150;

    private ScanConfig scanConfig;
    private CameraManager cameraManager;
    private Handler handler;
    private ViewfinderView viewfinderView;
    private Map<DecodeHintType, Object> decodeHints;
    /**
     * Created anew on each resume, because onPause shuts the previous one down and a shut-down
     * executor cannot take new tasks.
     */
    private ExecutorService decodeExecutor;
    private SensorManager sensorManager;
    private Sensor lightSensor;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to decide whether to
     * open the camera now or wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * True from onResume to onPause. It stops a second onResume from opening things twice, and the
     * frame callback and CaptureHandler check it so work arriving after pause is dropped.
     */
    private boolean scanning;
    /**
     * The last state reported, so handleTooDark and handleNotDark fire only on a change and not on
     * every sensor reading.
     */
    private boolean tooDark;

    /** 预览用的 SurfaceView */
    public abstract SurfaceView getSurfaceView();

    /** 扫描框 */
    public abstract ViewfinderView getViewfinderView();

    /** 按 scanConfig 配置扫描框，每次 onResume 调用 */
    public abstract void initViewfinderView(ViewfinderView viewfinderView);

    /** 解码成功 */
    public abstract void handleDecode(Result result);

    /** 光线过暗 */
    public abstract void handleTooDark();

    /** 光线恢复 */
    public abstract void handleNotDark();

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Keeps the display on while the camera is scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScanConfig config = getIntent().getParcelableExtra(EXTRA_SCAN_CONFIG);
        // A missing extra falls back to the builder's defaults, so scanConfig is never null
        // afterwards.
        scanConfig = config != null ? config : new ScanConfig.Builder().build();
        if (scanConfig.isDisableAutoOrientation()) {
            // SCREEN_ORIENTATION_LOCKED keeps whatever orientation the screen has now.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        cameraManager = new CameraManager(getApplication());
        // Bound to the main looper so decode results and the restart message are handled on the UI
        // thread.
        handler = new CaptureHandler(Looper.getMainLooper());
        decodeHints = buildDecodeHints(scanConfig.getScanType());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Null when there is no sensor service or no light sensor; every later sensor call checks
        // lightSensor first.
        lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scanning) {
            return;
        }
        scanning = true;
        viewfinderView = getViewfinderView();
        viewfinderView.setCameraManager(cameraManager);
        initViewfinderView(viewfinderView);
        // A single thread, and only one frame is requested at a time, so frames are decoded one
        // after another.
        decodeExecutor = Executors.newSingleThreadExecutor();
        SurfaceHolder surfaceHolder = getSurfaceView().getHolder();
        // After a pause the surface can still exist, in which case surfaceCreated will not come
        // again and the camera must be opened here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        if (lightSensor != null) {
            sensorManager.registerListener(lightListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        if (scanning) {
            scanning = false;
            // Drops pending restart messages and decode results, so none of them act on the closed
            // camera.
            handler.removeCallbacksAndMessages(null);
            if (lightSensor != null) {
                sensorManager.unregisterListener(lightListener);
            }
            cameraManager.closeDriver();
            decodeExecutor.shutdownNow();
            // The callback was only added when no surface existed at resume time.
            if (!hasSurface) {
                getSurfaceView().getHolder().removeCallback(this);
            }
        }
        super.onPause();
    }

    public ScanConfig getScanConfig() {
        return scanConfig;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    /** 延迟后重新开始取帧解码 */
    public void restartPreviewAfterDelay(long delayMS) {
        // CaptureHandler handles this message by redrawing the viewfinder and requesting a frame;
        // this is the only way scanning resumes after a success.
        handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            // The surface can appear after onPause, and then the camera stays closed until the
            // next onResume.
            if (scanning) {
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will wait for surfaceCreated instead of opening the camera directly.
        hasSurface = false;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Both onResume and surfaceCreated lead here, so this check prevents a second open.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
            // ON lights the torch once at open. AUTO leaves the torch to the light listener.
            if (scanConfig.getFrontLightMode() == FrontLightMode.ON) {
                cameraManager.setTorch(true);
            }
            viewfinderView.drawViewfinder();
            // Requests the first frame. Later requests come only from CaptureHandler, one per
            // result message.
            requestDecode();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera not available", e);
            Toast.makeText(this, R.string.camera_not_available, Toast.LENGTH_LONG).show();
        }
    }

    /** 下一帧预览交给解码线程 */
    private void requestDecode() {
        cameraManager.requestPreviewFrame(previewCallback);
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Point resolution = cameraManager.getConfigManager().getCameraResolution();
            // Frames arriving after onPause, empty buffers and an unknown preview size are
            // ignored.
            if (!scanning || data == null || resolution == null) {
                return;
            }
            // 竖屏时按转正后的宽高传入（宽 < 高），MyDecodeThread 据此旋转图像
            boolean rotated = cameraManager.getConfigManager().isRotated();
            // For example, a 1920x1080 preview with rotated true is passed as width 1080 and
            // height 1920.
            int width = rotated ? resolution.y : resolution.x;
            int height = rotated ? resolution.x : resolution.y;
            decodeExecutor.execute(new MyDecodeThread(BaseCaptureActivity.this, decodeHints,
                    new MyDecodeThread.PreviewData(data, width, height), cameraManager.getFramingRectInPreview()));
        }
    };

    private final SensorEventListener lightListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float lux = event.values[0];
            boolean autoLight = scanConfig.getFrontLightMode() == FrontLightMode.AUTO;
            // Hysteresis: a reading of 30 lux marks dark, 200 lux changes nothing, and only 500
            // lux marks light again, so readings between 45 and 450 never flip the state.
            if (lux <= TOO_DARK_LUX && !tooDark) {
                tooDark = true;
                // The torch is switched only in AUTO mode. The subclass callbacks fire in every
                // mode.
                if (autoLight) {
                    cameraManager.setTorch(true);
                }
                handleTooDark();
            } else if (lux >= BRIGHT_ENOUGH_LUX && tooDark) {
                tooDark = false;
                if (autoLight) {
                    cameraManager.setTorch(false);
                }
                handleNotDark();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void playBeepSoundAndVibrate() {
        if (scanConfig.isPlayBeep()) {
            // Plays at half of the generator's maximum volume on the music stream.
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
            // Releases the generator 200 ms after start, once the 150 ms tone is over.
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, BEEP_DURATION_MS + 50);
        }
        if (scanConfig.isVibrate()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    private static Map<DecodeHintType, Object> buildDecodeHints(ScanConfig.ScanType scanType) {
        // Eleven one-dimensional formats.
        Set<BarcodeFormat> oneD = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // ONE_D gives the 11 one-dimensional formats only; ALL_MODE gives those plus QR_CODE; any
        // other type, null included, gives QR_CODE alone.
        if (scanType == ScanConfig.ScanType.ONE_D || scanType == ScanConfig.ScanType.ALL_MODE) {
            formats.addAll(oneD);
        }
        if (scanType != ScanConfig.ScanType.ONE_D) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The set of allowed formats is the only hint passed to the decoder.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        return hints;
    }

    /** MyDecodeThread 的结果与 restartPreviewAfterDelay 在主线程处理 */
    private final class CaptureHandler extends Handler {

        CaptureHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (!scanning) {
                return;
            }
            // A success requests no new frame, so scanning stays idle until
            // restartPreviewAfterDelay.
            if (message.what == R.id.decode_succeeded) {
                playBeepSoundAndVibrate();
                handleDecode((Result) message.obj);
            } else if (message.what == R.id.decode_failed) {
                // A failed frame simply asks for the next one.
                requestDecode();
            } else if (message.what == R.id.zoom_code) {
                // Zooms in one step and tries the next frame.
                cameraManager.zoomIn();
                requestDecode();
            } else if (message.what == R.id.restart_preview) {
                viewfinderView.drawViewfinder();
                requestDecode();
            }
        }
    }
}
