/*
 * Full-screen viewer for the image at the "url" intent extra: a tap closes it, and a long press
 * opens a full-screen popup menu that can save the image or open a link found in it. When the
 * "switchScanQrcode" extra is true, a QrTask starts once the image has loaded and the view's
 * scale-to-start callback finishes. The task snapshots the view on the UI thread and decodes a QR
 * code in the background. If the code holds an http link, the task sets isQrcode and qrCodeRes and
 * rebuilds the shared menuData, so the menu gains a second entry.
 */
package com.sysaro.xianmai.myview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.extend.base.BaseOfActivity;

import java.util.ArrayList;

import net.zalvovan.util.NativeUtil;
import net.zalvovan.util.XmImageLoader;

public class ImageShower extends BaseOfActivity implements View.OnLongClickListener, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Read from the intent before loading, and reused when saving, both to download the image and
	 * to build the saved file name.
	 */
	public String url;
	@ViewInject(R.id.linearLayout_root)
	private RelativeLayout linearLayout_root;
	@ViewInject(R.id.imageView)
	private DragImageView imageView;
	/**
	 * popupWindow is the long-press menu; loadingPopupWindow is assigned only in the download's
	 * onStart callback and dismissed in its result callbacks.
	 */
	private PopupWindow popupWindow,loadingPopupWindow;
	private AddLVAdapter menuAdapter;
	/**
	 * The adapter is built over this same list, so initMenuData clears and refills it in place
	 * rather than replacing it, letting notifyDataSetChanged show the change.
	 */
	private ArrayList<String> menuData = new ArrayList<>();
	@ViewInject(R.id.iv_error)
	private ImageView ivError;
	@ViewInject(R.id.pb_loading)
	private ProgressBar progressBar;
	private MyDialog loadingDialog;
	LongClickListener mListener;
	/**
	 * True only after the last decode returned text starting with "http"; qrCodeRes then holds
	 * that text, and the menu's second item exists only while this is true.
	 */
	private boolean isQrcode = false;
	private String qrCodeRes;
	private boolean switchScanQrcode;
	/**
	 * Read and written only through the synchronized accessors below; it is true from onPreExecute
	 * until onPostExecute, so a repeated scale callback cannot start a second task.
	 */
	private boolean qrTaskIsRunning;
	private QrTask qrTask;
	private synchronized boolean qrTaskIsRunning(){
		return qrTaskIsRunning;
	}
	private synchronized void setQrTaskIsRunning(boolean running){
		qrTaskIsRunning = running;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		// Runs before initialize, which reads url and switchScanQrcode.
		getIntentData();
		// Fills the @ViewInject fields; initialize dereferences them, so it must come after.
		ViewUtils.inject(this);
		initialize();
	}

	private void getIntentData() {
		url = getIntent().getStringExtra("url");
		switchScanQrcode = getIntent().getBooleanExtra("switchScanQrcode", false);
	}

	public void initialize() {
		loadingDialog = new MyDialog();
		linearLayout_root.setOnLongClickListener(this);
		linearLayout_root.setOnClickListener(this);
		imageView.setmActivity(this);
		// The picture covers the root and keeps the touches it gets (a second finger zooms it), so a tap or long press on it acts as on the root.
		imageView.setOnLongClickListener(this);
		imageView.setOnClickListener(this);
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		ivError.setVisibility(View.GONE);

		setOnLongClickListener(new LongClickListener() {
			@Override
			public void openDialog() {
				popWindow();
			}

			@Override
			public void dismissDialog() {
				if (popupWindow != null && popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		XmImageLoader.loadImageListener(getActivity(), imageView, url, new XmImageLoader.XmImageListener() {
			@Override
			public void onSuccess() {
				progressBar.setVisibility(View.GONE);
				ivError.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				// Decoding waits for the view's onFinish callback rather than starting at once, so
				// the snapshot is taken after that step completes.
				if(switchScanQrcode){
					imageView.setScaleToStart(new DragImageView.ScaleToStartCallback() {
						@Override
						public void onFinish() {
							if(!qrTaskIsRunning()){
								qrTask = new QrTask();
								qrTask.execute();
							}
						}
					});
				}
			}

			@Override
			public void onFailure() {
				progressBar.setVisibility(View.GONE);
				ivError.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
			}

			@Override
			public void onStart() {
				progressBar.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				ivError.setVisibility(View.GONE);
			}

			@Override
			public void onGetBitmapMeasurement(int with, int height) {

			}
		});
	}

	/**
	 * Reached only from menu position 1, which exists only when qrCodeRes holds a link; the
	 * activity finishes only if a viewer was started, and otherwise it stays open with a tip.
	 */
	private void goToQrCodeUrl() {
		Uri uri = Uri.parse(qrCodeRes);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
			finish();
		}catch (ActivityNotFoundException e){
			showTip("找不到系统浏览器");
		}
	}

	private void showTip(final String tip) {
		MyDialog.popupDialog(getActivity(), getActivity(), "提示", tip, "", "确定", true, false);
	}
	@SuppressWarnings("deprecation")
	public void popWindow() {
		// A new popup is built only when none is showing, so repeated long presses do not stack
		// menus.
		if (popupWindow == null || !popupWindow.isShowing()) {
			View view = LayoutInflater.from(this).inflate(R.layout.pop_listview, null);

			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);

			// The popup covers the whole display with a translucent background; taps on its
			// container reach onClick, which dismisses it.
			popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);

			// 使具获得焦点
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);

			popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
			// If showing fails, popupWindow is reset to null so the next long press builds a fresh
			// one.
			try {
				popupWindow.showAtLocation(linearLayout_root, Gravity.TOP, 0, 0);

				LinearLayout layoutContainer = (LinearLayout) view.findViewById(R.id.linearLayout_root_pop);
				layoutContainer.setOnClickListener(this);
				ListView listView = (ListView) view.findViewById(R.id.listView);
				initMenuData();
				listView.setAdapter(menuAdapter = new AddLVAdapter(menuData, this));
				listView.setOnItemClickListener(this);
			} catch (Exception e) {
				popupWindow = null;
			}

		}
	}

	/**
	 * The order sets the positions handled in onItemClick: 0 saves and 1 opens the QR link.
	 */
	private void initMenuData() {
		menuData.clear();
		menuData.add("保存到相册");
		if(isQrcode)
			menuData.add("识别图片二维码");
	}

	@Override
	public boolean onLongClick(View v) {
		popWindow();
		// Returning true consumes the long press, so the click handler does not also run and close
		// the activity.
		return true;
	}

	@Override
	public void onClick(View v) {
		// The first tap closes an open menu, and a tap with no menu open closes the viewer.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
		else {
			finish();
			overridePendingTransition(0, R.anim.head_out);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.listView) {
			if (popupWindow != null && popupWindow.isShowing())
				popupWindow.dismiss();
			switch (position) {
			case 0:
				if(TextUtils.isEmpty(url))return;
				if (NativeUtil.avaiableMedia()) {
					// The file name is the text after the last slash, e.g. "a/b/pic.jpg" gives
					// "pic.jpg"; with no slash, lastIndexOf returns -1 and the whole url is used.
					String name = url.substring(url.lastIndexOf("/")+1);
					XmImageLoader.downloadImage(getActivity(), url, name,new XmImageLoader.XmImageDownloader() {
						@Override
						public void onSuccess() {
							loadingPopupWindow.dismiss();
							MyDialog.popupDialog(getActivity(), getActivity(), "提示", "已保存到手机相册", "", "确定", true, false);
						}
						@Override
						public void onFailure() {
							loadingPopupWindow.dismiss();
							MyDialog.popupDialog(getActivity(), getActivity(), "提示", "保存失败", "", "确定", true, false);
						}
						@Override
						public void onStart() {
							loadingPopupWindow = loadingDialog.popupProgressDialog(getActivity());
						}
					});
				} else {
					Toast.makeText(getActivity(), "没有SD卡，不能保存图片", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				goToQrCodeUrl();
				break;
			}
		}
	}

	public interface LongClickListener {
		public void openDialog();
		public void dismissDialog();
	}
	/**
	 * Takes the snapshot in onPreExecute on the UI thread, decodes in doInBackground, and updates
	 * menu state in onPostExecute back on the UI thread.
	 */
	class QrTask extends AsyncTask<Object,Object,String>{

		final String type_image_bitmap_get_error = "type_image_bitmap_get_error";
		private Bitmap bitmap;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setQrTaskIsRunning(true);
			// The cache is enabled only long enough to copy it; createBitmap makes a separate
			// bitmap, so disabling the cache afterwards leaves the copy intact. A null cache
			// leaves bitmap null.
			imageView.setDrawingCacheEnabled(true);
			try{
				bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
			}catch(NullPointerException e){}
			imageView.setDrawingCacheEnabled(false);
		}

		@Override
		protected String doInBackground(Object[] params) {
			// A null snapshot returns the sentinel string instead of attempting a decode.
			if(bitmap == null){
				return type_image_bitmap_get_error;
			}
			String qrResult = QRCodeDecoder.syncDecodeQRCode(bitmap);
			// The task owns this copy, so it is recycled as soon as decoding is done.
			bitmap.recycle();
			return qrResult;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			setQrTaskIsRunning(false);
			// Reset on every run, so a failed or non-link decode removes the QR entry.
			isQrcode = false;
			if(!type_image_bitmap_get_error.equals(s)&&!TextUtils.isEmpty(s)&&(s.startsWith("http")
					||s.startsWith("https"))){
				isQrcode = true;
				qrCodeRes = s;
			}
			initMenuData();
			// If the menu was never opened, the adapter is null; the next popWindow call rebuilds
			// the items from isQrcode anyway.
			if(menuAdapter!=null)
				menuAdapter.notifyDataSetChanged();
			this.cancel(true);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending decode when the activity is destroyed.
		if(qrTask!=null&&!qrTask.isCancelled())
			qrTask.cancel(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The exit fires on the key's down event with the same animation used for a tap.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					finish();
					overridePendingTransition(0, R.anim.head_out);
					return true;
				}
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_HOME:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_MENU:
				return super.onKeyDown(keyCode, event);
			// Keys other than back, home and menu are passed to the superclass.
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The listener passed in initialize opens the menu and dismisses it when it is showing.
	 */
	public void setOnLongClickListener(LongClickListener l) {
		mListener = l;
	}

}
