/*
 * Runs a bank-card photo screen: it previews the camera, takes one picture, turns a landscape
 * frame upright, keeps the top 68% of it, compresses that as JPEG bytes off the main thread and
 * shows the result for confirm or retake. onCreate reads the launch options and registers the
 * camera callback. onResume starts the camera or asks for permission, and onPause stops it. The
 * shutter click flips the layout to the result panel and shows a loading dialog, and
 * onPictureTaken fills the result and hides the dialog. maskMode is shared between the click
 * handler and onKeyDown so that Back during the result view goes back to the viewfinder instead of
 * closing the screen.
 */
package com.talnevel.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.cameraview.CameraView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.talnevel.utilslib.image.compress.RxCompress;
import com.talnevel.utilslib.tools.UEncodeUtils;
import com.talnevel.utilslib.tools.UImageUtils;
import com.talnevel.utilslib.widget.common.ULoadingDialog;
import com.talnevel.zxing.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BankCardCameraActivity extends RxAppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {

	private static final String TAG = "MainActivity";
	private static final int REQUEST_CAMERA_PERMISSION = 1;
	private static final String FRAGMENT_PERMISSION = "permission";


	/**
	 * Of these keys, onCreate reads use_mask, switch_camera, fab_color and compress_size.
	 */
	public static final String INTENT_USE_MASK = "use_mask";
	public static final String INTENT_TOP_MSG = "top_msg";
	public static final String INTENT_LEFT_MSG = "left_msg";
	public static final String INTENT_RIGHT_MSG = "right_msg";
	public static final String INTENT_COMPRESS_MAX_SIZE = "compress_size";
	public static final String INTENT_FAB_COLOR = "fab_color";
	public static final String INTENT_SWITCH_CAMERA = "switch_camera";

	private boolean useMask;//是否使用蒙版
	private int fabColor;
	private boolean switchCamera;
	/**
	 * Passed as the size argument of RxCompress.toBytes, and replaced in onCreate by the
	 * compress_size extra, which also defaults to 80.
	 */
	private int compressMaxSize = 80;//压缩 图片大小


	private CameraView cameraView;//照相机
	private BankMaskView maskView;//蒙版
	private TextView tvDesc;
	private RelativeLayout rlResult,rlCamera;
	private ImageView ivBack,ivResult;
	/**
	 * mBitmap and compressBytes are assigned only by a successful compression callback, and
	 * Confirm publishes them only when mBitmap is non-null.
	 */
	private Bitmap mBitmap;
	private byte[] compressBytes;
	private LinearLayout llResult;
	private Button takePhoto, btnRetry, btnConfirm;
	private int width = 0;//View的宽
	private int height = 0;//View的高
	private int maskWidth = 0;//蒙板的宽
	private int maskHeight = 0;//蒙板的高
	private int marginBottom = 0;
	/**
	 * Holds MODE_NONE or MODE_PREVIEW after initView, MODE_SHOW after the shutter click, and
	 * MODE_PREVIEW again after Back is handled in onKeyDown.
	 */
	private int maskMode = 0;//蒙板的模式
	private int maskX = 0;
	private int maskY = 0;


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.take_picture) {
			if (cameraView != null) {
				// takePicture is asynchronous: the JPEG arrives later in mCallback.onPictureTaken,
				// and the dialog shown next stays up until compression succeeds or fails.
				cameraView.takePicture();
				showLoadingDialog();
			}
			// onKeyDown relies on MODE_SHOW to turn Back into a retry instead of closing the
			// screen.
			maskMode = MaskView.MODE_SHOW;
			// The panels switch at once, before the picture arrives, so ivResult stays empty until
			// the compression callback sets it.
			rlCamera.setVisibility(View.GONE);
			rlResult.setVisibility(View.VISIBLE);
			takePhoto.setVisibility(View.GONE);
			llResult.setVisibility(View.VISIBLE);
		} else if (id == R.id.btnConfirm) {
			if (mBitmap!=null){
				// Results go into CameraResult's static fields, and RESULT_OK is sent even when no
				// compressed image exists yet.
				CameraResult.bitmap = mBitmap;
				CameraResult.bytes = compressBytes;
				CameraResult.base64 = UEncodeUtils.base64Encode2String(compressBytes);
			}
			setResult(RESULT_OK);
			finish();
		} else if (id == R.id.btnRetry) {
			rlCamera.setVisibility(View.VISIBLE);
			rlResult.setVisibility(View.GONE);
			takePhoto.setVisibility(View.VISIBLE);
			llResult.setVisibility(View.GONE);
			// Only the preview image is cleared; mBitmap and compressBytes keep the last capture
			// until a new compression succeeds.
			ivResult.setImageBitmap(null);
		} else if (id == R.id.ivSwitchCamera) {
			switchCamera();
		} else if (id == R.id.iv_back) {
			finish();
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_bank_camera_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		cameraView = findViewById(R.id.camera);
		maskView = findViewById(R.id.maskView);
		ivBack = findViewById(R.id.iv_back);
		ivResult = findViewById(R.id.ivResult);
		rlResult = findViewById(R.id.rlResult);
		rlCamera = findViewById(R.id.rlCamera);
		llResult = findViewById(R.id.llResult);
		takePhoto = findViewById(R.id.take_picture);
		btnRetry = findViewById(R.id.btnRetry);
		btnConfirm = findViewById(R.id.btnConfirm);
		tvDesc = findViewById(R.id.tvDesc);
		ivBack.setOnClickListener(this);
		takePhoto.setOnClickListener(this);
		btnRetry.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		if (getIntent() != null) {
			Intent intent = getIntent();
			// Defaults when an extra is absent: mask on, no camera switching, the c2192E6 colour
			// resource, and size 80.
			useMask = intent.getBooleanExtra(INTENT_USE_MASK, true);
			switchCamera = intent.getBooleanExtra(INTENT_SWITCH_CAMERA, false);
			fabColor = intent.getIntExtra(INTENT_FAB_COLOR, ContextCompat.getColor(this, R.color.c2192E6));
			compressMaxSize =  intent.getIntExtra(INTENT_COMPRESS_MAX_SIZE, 80);
		}
		if (cameraView != null) {
			cameraView.addCallback(mCallback);
		}
		initView();
		// Hides the hint text 2500 ms after creation, and posting on tvDesc runs it on the main
		// thread.
		tvDesc.postDelayed(new Runnable() {
			@Override
			public void run() {
				tvDesc.setVisibility(View.GONE);
			}
		},2500);
	}

	private void initView(){
		// Any non-zero int counts as a colour here. Opaque ARGB colours are negative as ints, so
		// the sign is not checked.
		if (fabColor != 0) {
			// Any non-zero colour is passed on to the mask's corner line, and a zero colour keeps
			// the mask's own default.
			maskView.setCornerLineColor(fabColor);
		}

		if (!useMask) {
			maskMode = MaskView.MODE_NONE;
		} else {
			maskMode = MaskView.MODE_PREVIEW;
		}
		// Posting to maskView delays the redraw until the view has been laid out.
		maskView.post(new Runnable() {
			@Override
			public void run() {
				setMaskViewPreView(0);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in MODE_SHOW fakes a Retry click, returns to MODE_PREVIEW and consumes the key,
		// while any other Back goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && maskMode == MaskView.MODE_SHOW) {
			// 调用 重拍 的点击事件 进入 取景模式
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				// callOnClick needs API 15, so on older devices only maskMode is reset and the
				// result panel stays visible.
				findViewById(R.id.btnRetry).callOnClick();
			}
			maskMode = MaskView.MODE_PREVIEW;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Registered in onCreate, and only onPictureTaken does real work, while open, close and error
	 * are just logged.
	 */
	private CameraView.Callback mCallback = new CameraView.Callback() {

		@Override
		public void onCameraOpened(CameraView cameraView) {
			Log.d(TAG, "onCameraOpened");

		}

		@Override
		public void onCameraClosed(CameraView cameraView) {
			Log.d(TAG, "onCameraClosed");
		}

		@Override
		public void onCameraError(CameraView cameraView){
			Log.e(TAG, "onCameraError");
		}

		@SuppressLint("CheckResult")
		@Override
		public void onPictureTaken(CameraView cameraView, final byte[] data) {
			Log.d(TAG, "onPictureTaken " + data.length);
			if (data.length > 0) {
				// 读取原图
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				// A landscape frame is rotated 90 degrees to portrait, so a 4000x3000 JPEG becomes
				// 3000x4000, and keeping 68% of the height then gives 3000x2720, with the int cast
				// dropping any fraction.
				if (bitmap.getWidth() > bitmap.getHeight()) {
					Matrix matrix = new Matrix();
					matrix.setRotate(90f);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
				// 保留上部 68% 的区域
				Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() * 0.68));

				// Re-encodes the crop as JPEG, compresses it on the io scheduler and delivers on
				// the main thread so views can be touched, while bindToLifecycle ends the stream
				// at the matching lifecycle event so a late result is dropped.
				RxCompress.get().toBytes(UImageUtils.bitmap2Bytes(bitmap1, Bitmap.CompressFormat.JPEG), compressMaxSize)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.compose(BankCardCameraActivity.this.<byte[]>bindToLifecycle())
						.subscribe(new Consumer<byte[]>() {
							@Override
							public void accept(byte[] bytes) throws Exception {
								// Null or empty output counts as failure, and both branches and
								// the error consumer dismiss the loading dialog.
								if (bytes != null && bytes.length > 0) {
									compressBytes = bytes;
									mBitmap =BitmapFactory.decodeByteArray(bytes,0,bytes.length);
									ivResult.setImageBitmap(mBitmap);
								} else {
									Toast.makeText(BankCardCameraActivity.this, "压缩图片失败", Toast.LENGTH_SHORT).show();
								}
								dismissLoadingDialog();
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								Toast.makeText(BankCardCameraActivity.this, "压缩图片失败", Toast.LENGTH_SHORT).show();
								dismissLoadingDialog();
							}
						});
			} else {
				Toast.makeText(cameraView.getContext(), "拍照失败", Toast.LENGTH_SHORT).show();
			}
		}

	};



	@Override
	public void onResume() {
		super.onResume();
		// The camera is started only with CAMERA granted and a start failure is only logged.
		// Without the grant, either a rationale dialog or the system prompt is shown, and after a
		// grant the next onResume starts the camera.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED) {
			try {
				cameraView.start();
			} catch (Exception e) {
				Log.e(TAG, "start camera fail", e);
			}
		} else {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				ConfirmationDialogFragment
						.newInstance(R.string.camera_permission_confirmation,
								new String[]{Manifest.permission.CAMERA},
								REQUEST_CAMERA_PERMISSION,
								R.string.camera_permission_not_granted)
						.show(getSupportFragmentManager(), FRAGMENT_PERMISSION);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA},
						REQUEST_CAMERA_PERMISSION);
			}
		}
	}

	@Override
	public void onPause() {
		try {
			// The camera is stopped before super.onPause so it is released whenever the screen
			// leaves the foreground, and a stop failure is only logged.
			cameraView.stop();
		} catch (Exception e) {
			Log.e(TAG, "stop camera fail", e);
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			// A single CAMERA permission was requested. Empty arrays mean the request was
			// interrupted; any other result shape is treated as fatal.
			if (permissions.length == 0 || grantResults.length == 0) {
				return;
			}
			if (permissions.length != 1 || grantResults.length != 1) {
				throw new RuntimeException("Error on requesting camera permission.");
			}
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, R.string.camera_permission_not_granted,
						Toast.LENGTH_SHORT).show();
			}
			// No need to start camera here; it is handled by onResume
		}
	}

	private void showLoadingDialog() {
		// Does nothing while finishing. The dialog is created once and reused, and is not shown a
		// second time if it is already showing.
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new ULoadingDialog(this, "", R.anim.anim_loading_dialog, true);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private ULoadingDialog loadingDialog = null;

	/**
	 * Does nothing when the dialog was never created or is already hidden.
	 */
	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	private void setMaskViewPreView(final int ori) {
		maskView.invalidate();

	}

	private void switchCamera() {
		if (cameraView != null) {
			// Toggles between back and front, and any facing other than back switches to back.
			int facing = cameraView.getFacing();
			cameraView.setFacing(facing == CameraView.FACING_BACK ?
					CameraView.FACING_FRONT : CameraView.FACING_BACK);
		}
	}
}
