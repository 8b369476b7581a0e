/*
 * Runs a camera QR scan screen. onStart opens the camera, draws the scan frame and starts
 * recognition, and onStop releases the camera, so scanning follows the activity's visibility. The
 * scan view reports back through the QRCodeView.Delegate callbacks. A non-empty result shuts the
 * camera down and is handed to OtherStatic.jumpAction, while an empty one restarts recognition. A
 * camera open error asks for the CAMERA permission, and the permission result either restarts
 * scanning or closes the screen.
 */
package com.sysaro.xianmai.qrcode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 二维码的扫描界面
 */

public class ScanCodeActivity extends BaseOfActivity implements QRCodeView.Delegate {

	private static final String TAG = ScanCodeActivity.class.getSimpleName();

	/**
	 * Request code for the camera permission; onRequestPermissionsResult restarts scanning only
	 * when this code's request is granted and closes the screen otherwise.
	 */
	private static final int REQUEST_CODE_CAMERA = 999;

	@BindView(R.id.linearLayout_root_title)
	LinearLayout linearlayout_root_title;

	@BindView(R.id.back)
	RelativeLayout back;

	@BindView(R.id.title)
	TextView title;

	/**
	 * Bound in onCreate after setContentView, and every lifecycle, callback and click method here
	 * calls it, so none of them may run before onCreate.
	 */
	private QRCodeView mQRCodeView;

	/**
	 * Holds the last value given to onScanQRCodeSuccess, including empty ones, since it is
	 * assigned before the emptiness check.
	 */
	private String scanResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code);
		ButterKnife.bind(this);

		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
		linearlayout_root_title.setBackgroundColor(Color.parseColor("#000000"));
		OtherStatic.changStatusIconCollor(getActivity(), true);// 判断手机的模式

		// The view is cast to ZXingView but kept as QRCodeView, so only the generic scanning API
		// is called on it.
		mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
		mQRCodeView.setDelegate(this);

		initTitle();

		Log.e(TAG, "\u93b5\u00ab\u942e\u0081:01");
	}

	private void initTitle() {
		title.setText("\u93b5\u00ab\u6d93\u20ac\u93b5\u00ab");
		title.setTextColor(Color.parseColor("#ffffff"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		mQRCodeView.startCamera();
		mQRCodeView.showScanRect();
		mQRCodeView.startSpot();

		Log.e(TAG, "\u93b5\u00ab\u942e\u0081:02");

	}

	@Override
	protected void onStop() {
		mQRCodeView.stopCamera();
		super.onStop();

		Log.e(TAG, "\u93b5\u00ab\u942e\u0081:03");

	}

	@Override
	protected void onDestroy() {
		mQRCodeView.onDestroy();
		super.onDestroy();

		Log.e(TAG, "\u93b5\u00ab\u942e\u0081:04");

	}

	/**
	 * Vibrates for 100 ms as feedback for each delivered scan result, whether or not it is empty.
	 */
	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(100);

		Log.e(TAG, "\u93b5\u00ab\u942e\u0081:05");

	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		this.scanResult = result;
		Log.i(TAG, "result:" + result);
		vibrate();
		// Recognition is stopped first so no second result arrives while this one is handled; the
		// empty branch turns it back on with startSpot.
		mQRCodeView.stopSpot();

		if (!TextUtils.isEmpty(result)) {
			// For a non-empty result the camera is stopped and the view destroyed before
			// jumpAction, so the scanner is no longer live when the result is acted on.
			mQRCodeView.stopCamera();
			mQRCodeView.onDestroy();

			Log.e("xbm", "onScanQRCodeSuccess: " + result);
			OtherStatic.jumpAction(result, getActivity());


		} else {
			Toast.makeText(this, "\u95be\u70ac\u5e34\u93c3\u72b3\u6665,\u7487\u70fd\u5678\u93c2\u7248\u58c2\u93bb\u008f", Toast.LENGTH_SHORT).show();
			mQRCodeView.startSpot();
		}

		Log.e(TAG, "\u93b5\u00ab\u942e\u0081:06");
	}

	@Override
	public void onCameraAmbientBrightnessChanged(boolean isDark) {

	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		Log.e(TAG, "\u93c3\u72b5\u6d49\u93c8\u70d8\u6f48\u95c4\u0090,\u93b5\u64b3\u7d11\u9429\u544a\u6e80\u9351\u6d2a\u654a");

		// The answer arrives in onRequestPermissionsResult under REQUEST_CODE_CAMERA.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);

		Log.e(TAG, "\u93b5\u00ab\u942e\u0081:07");
	}

	/**
	 * Handles taps by view id. start_spot and stop_spot toggle recognition, and the two flashlight
	 * ids toggle the torch. rl_back releases the camera and finishes, and other ids do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.start_spot:
				mQRCodeView.startSpot();
				break;
			case R.id.stop_spot:
				mQRCodeView.stopSpot();
				break;
			case R.id.open_flashlight:
				mQRCodeView.openFlashlight();
				break;
			case R.id.close_flashlight:
				mQRCodeView.closeFlashlight();
				break;
			case R.id.rl_back:
				mQRCodeView.stopCamera();
				mQRCodeView.onDestroy();
				finish();
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
		// The grantResults length check covers an interrupted request, which delivers an empty
		// array and falls into the closing branch.
		if (requestCode == REQUEST_CODE_CAMERA && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			mQRCodeView.startCamera();
			mQRCodeView.startSpot();
		} else {
			mQRCodeView.stopCamera();
			mQRCodeView.onDestroy();
			finish();
		}
	}
}
