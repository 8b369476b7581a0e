/*
 * Shows the signed-in user's profile as a list of labelled rows, loads it from the server and
 * sends back one edited field at a time. Each edit source (the nickname popup, the single-choice
 * picker, the province/city picker, the birthday popup's confirm button) stores its value in
 * shared fields, sets reloadType and calls reloadLayer.reloading(). The ReloadLayer listener then
 * builds the request in setLoadData. Replies arrive in Success or Failure keyed by responseCode: 0
 * for profile fetches and edits, 2 for avatar uploads, with extras carrying the reload type and
 * the progress popup to close. An avatar goes from the camera, the gallery or the bundled default
 * into bitmaSide, is compressed to a fixed file under MyTaskDetailFragment.path, then read back,
 * Base64-encoded and uploaded; onDestroy deletes that directory.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.MyProfileAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.personage.PersonalDataInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ProvinceCityPopwindow;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.myview.TypeSelectPopwindow;
import com.sysaro.xianmai.myview.TypeSelectSimplenessPopwindow;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personage.SiteActivity;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Base64;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.zalvovan.util.NativeUtil;
import net.zalvovan.util.XmImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料界面
 * 
 */
public class MyProfileActivity extends BaseOfActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.linearLayout_root)
	private LinearLayout linearLayout_root;
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;
	/**
	 * popupWindow holds the birthday popup, reNamePoP the nickname popup, and popupWindowSM the
	 * "go to real-name verification" dialog. The cancel and confirm branches of onClick tell the
	 * birthday popup and the dialog apart through these references.
	 */
	PopupWindow popupWindow, reNamePoP, popupWindowSM;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.imageview_headportrait)
	private ImageView imageview_headportrait;
	@ViewInject(R.id.module)
	private LinearLayout module;
	MyProfileAdapter adapter;
	TypeSelectSimplenessPopwindow headTypeSelect;
	TypeSelectPopwindow typeSelect;
	ProvinceCityPopwindow provinceCity;
	ReloadLayer reloadLayer;

	/**
	 * The rows in display order. setLayout rebuilds this list, and setValue, getIndex and
	 * onActivityResult patch single rows by their Chinese label.
	 */
	List<KeyValueInfo> keyValues = new ArrayList<>();
	PersonalDataInfo info;
	/**
	 * month is 1-based, unlike DatePicker. A value of 0 in any of the three means no date is
	 * chosen yet, and popBirthDayFrame then fills all three with today.
	 */
	int year = 0;
	int month = 0;
	int day = 0;

	// 公用
	String selectValue = "";
	/**
	 * 0 requests the whole profile with no progress popup. Any other value names the one field
	 * setLoadData sends: 1 nickname, 2 sex, 3 birthday, 8 province/city, 9 to 13 the
	 * selectValue-based fields. The value also travels in extras[0], so Success knows which
	 * request answered. selectValue above is the shared slot that the pickers fill for these
	 * requests.
	 */
	int reloadType = 0;

	// 请求参数
	String nickname = "";
	/**
	 * Static, so it is shared by every instance. It is updated only on Android R or later, after
	 * request 1024 returns with result code 1024, from whether all-files access was granted.
	 */
	public static boolean isRefuse; // 判断权限是否拒绝
	String selectValue1 = "", selectValueId = "", selectValueId1 = "";

	// 省市选择回调
	ProvinceCityPopwindow.SelectListener povinceCityListener = new ProvinceCityPopwindow.SelectListener() {

		@Override
		public void onCreate(String province, String city, String provinceId, String cityId) {
			// The names and ids are all kept, but the type 8 request sends only the two ids.
			selectValue = province;
			selectValue1 = city;
			selectValueId = provinceId;
			selectValueId1 = cityId;
			reloadType = 8;
			reloadLayer.reloading();
		}
	};

	// 单条选择框回调
	TypeSelectPopwindow.SelectListener selectListener = new TypeSelectPopwindow.SelectListener() {

		// The picked item's key becomes the reload type, so the list builder decides which field
		// gets updated. For example, the sex options are built with key "2", so picking one sends
		// a type 2 request.
		@Override
		public void onCreate(KeyValueInfo keyValueInfo, String typeFlag) {
			if (keyValueInfo != null) {
				selectValue = keyValueInfo.getValue();
				// parseInt throws NumberFormatException if a key is not a whole number, so every
				// option passed to typeSelect needs a numeric key.
				reloadType = Integer.parseInt(keyValueInfo.getKey());
				reloadLayer.reloading();
			}
		}
	};
	// 头像规格
	Bitmap bitmaSide = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprofile);
		// Must run before initialize, because initialize and setTitle use fields that only this
		// injection fills in.
		ViewUtils.inject(this);// 注入views和事件
		OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);// 沉浸式
		// 更改状态栏字体的颜色
		OtherStatic.changStatusIconCollor(getActivity(), true);
		initialize();
	}

	/**
	 * 界面初始化
	 */
	public void initialize() {
		setTitle();// 标题设置
		// 单选弹框
		typeSelect = new TypeSelectPopwindow(this, linearLayout_root);
		// 单选简单版弹框
		headTypeSelect = new TypeSelectSimplenessPopwindow(this, linearLayout_root);
		// Starting at 0 makes the first request through the ReloadLayer listener a full profile
		// fetch instead of a field edit.
		reloadType = 0;
		reloadLayer = new ReloadLayer(this, module, new ReloadLayer.ReloadLayerListener() {

			@Override
			public void onCreate() {
				setLoadData();
			}
		});
	}

	/**
	 * 设置标题
	 */
	public void setTitle() {
		title.setText("个人信息");
	}

	/**
	 * 加载头像
	 */
	public void getHeadPortrait(String avatar) {
		XmImageLoader.loadCircleImage(getActivity(), imageview_headportrait, avatar,
				0, R.drawable.colourful_headportrait);

	}

	/**
	 * 加载数据显示
	 */
	public void setLayout() {
		String nickname = info.getNickname();
		String region = "";
		// When province and city are equal, the city is dropped to avoid showing it twice:
		// province "A", city "A", area "B" gives "AB", while city "C" would give "ACB".
		if (!TextUtils.isEmpty(info.getProvince())) {
			if (info.getProvince().equals(info.getCity())) {
				region = info.getProvince() + info.getArea();
			} else {
				region = info.getProvince() + info.getCity() + info.getArea();
			}
		}
		// The labels below are what onItemClick and getIndex compare against, so renaming one here
		// breaks both lookups.
		keyValues.clear();
		keyValues.add(new KeyValueInfo("昵称", nickname, true));
		keyValues.add(new KeyValueInfo("手机号码", info.getMobile(), false));
		keyValues.add(new KeyValueInfo("性别", info.getSex_name(), true));
		keyValues.add(new KeyValueInfo("生日", info.getBirthday(), false));
		keyValues.add(new KeyValueInfo("常用地址", region + info.getAddress(), true));
		keyValues.add(new KeyValueInfo("真实姓名", info.getRealname(), false));
		keyValues.add(new KeyValueInfo("身份证号", info.getIdno(), false));
		keyValues.add(new KeyValueInfo("银行卡", info.getBank_no(), true));
		// A new adapter is built on each full load. Success and onActivityResult later call
		// notifyDataSetChanged on whichever adapter is current.
		adapter = new MyProfileAdapter(keyValues, this);
		listView.setAdapter(adapter);
		getHeadPortrait(info.getAvatar());// 获取头像
	}

	// 昵称修改
	EditText editText;
	/**
	 * Copied from info just before the nickname popup opens, so the edit box starts with the
	 * current nickname.
	 */
	String editTextValue;
	TextView hint;

	/**
	 * 昵称修改弹框
	 */
	public PopupWindow PoPNickname() {
		// Builds a full-screen, focusable popup with a dimmed background. Its cancel, confirm and
		// blank-area views all report to this activity's onClick, and confirm is handled as a type
		// 1 edit.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View pop = LayoutInflater.from(this).inflate(R.layout.pop_myprofile_rename, null);
		PopupWindow popupWindow = new PopupWindow(pop, dm.widthPixels, dm.heightPixels);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		popupWindow.showAtLocation(pop, Gravity.TOP, 0, 0);
		View ktfw_cancel = pop.findViewById(R.id.ktfw_cancel);// 取消
		ktfw_cancel.setOnClickListener(this);
		LinearLayout root = (LinearLayout) pop.findViewById(R.id.root);// 点击空白处收起键盘
		root.setOnClickListener(this);
		View ktfw_ok = pop.findViewById(R.id.ktfw_ok);// 确认
		// setLoadData reads this field when reloadType is 1, so a nickname request is only valid
		// after this method has run at least once.
		editText = (EditText) pop.findViewById(R.id.editText);
		hint = (TextView) pop.findViewById(R.id.hint);
		if (!TextUtils.isEmpty(editTextValue)) {
			editText.setText(editTextValue);
			editText.setSelection(editText.getText().toString().length());// 将光标移至文字末尾
		}
		ktfw_ok.setOnClickListener(this);
		View decorView = getWindow().getDecorView();
		// The listener is attached to the activity's decor view, not to the popup, so it keeps
		// firing until it is removed when the popup is dismissed.
		final ViewTreeObserver.OnGlobalLayoutListener layoutListener = getGlobalLayoutListener(decorView,pop);
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Without this removal, every later layout pass of the activity would keep
				// changing the padding of a popup that is already closed.
				decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			}
		});
		return popupWindow;
	}

	/**
	 * Estimates the keyboard height as the full screen height minus the bottom of the visible
	 * frame, and pads the bottom of v by that amount. For example, a 2000 px screen with a visible
	 * bottom at 1200 gives 800 px of padding, which lifts the popup's content above the keyboard.
	 * When the keyboard closes the difference is 0 and the padding is reset.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(View decorView,View v) {

		return new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				//可见区域的底部位置
				int displayHight = rect.bottom;
				//获得屏幕整体的高度
				int hight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
				//获得键盘高度
				int keyboardHeight = hight - displayHight;
				// Padding is set only when it differs from the current value, because setPadding
				// asks for another layout pass, which would call this listener again. Setting it
				// also clears the left, top and right padding.
				if (keyboardHeight != 0) {
					if (v.getPaddingBottom() != keyboardHeight) {
						v.setPadding(0, 0, 0, keyboardHeight);
					}
				} else {
					if (v.getPaddingBottom() != keyboardHeight) {
						v.setPadding(0, 0, 0, keyboardHeight);
					}
				}
			}
		};
	}

	/*
	 * 
	 * 选择图片
	 */
	public void popWindow() {
		// The keys drive the branch below: "0" opens the camera with request 17, "1" opens the
		// gallery with request 12, and any other key uses the default avatar. The camera and
		// gallery results come back through onActivityResult.
		List<KeyValueInfo> list = new ArrayList<>();
		list.add(new KeyValueInfo("0", "拍摄照片", false));
		list.add(new KeyValueInfo("1", "从相册中选取", false));
		list.add(new KeyValueInfo("2", "使用默认头像", false));
		headTypeSelect.showSelectItem(new TypeSelectSimplenessPopwindow.SelectListener() {
			
			@Override
			public void onCreate(KeyValueInfo keyValueInfo) {
				String keyId = keyValueInfo.getKey();
				if("0".equals(keyId)){
					NativeUtil.openCarmera(MyProfileActivity.this, 17,1);
				}else if("1".equals(keyId)){
					NativeUtil.openPicPickActivity(getActivity(), 12, 1);
				}else {
					// 使用默认头像 start
					useDefaultAvatar();
					// 使用默认头像 end
				}
			}
		}, list);
	}

	/**
	 * 使用默认头像
	 */
	private void useDefaultAvatar(){
		// Uses the bundled drawable as the new avatar and sends it through the same
		// compress-and-upload path as a picked photo.
		Bitmap bmOverlay = BitmapFactory.decodeResource(getResources(),R.drawable.ic_xianmai);

		if(bmOverlay==null){
			MyDialog.popupDialog(this, this, "提示", "默认头像加载失败，请重试",
					"", "确定", true, false);
			return;
		}
		// The copy is drawn over a white background, so any transparent pixels in the drawable
		// come out white in the saved image.
		Bitmap target = Bitmap.createBitmap(bmOverlay.getWidth(), bmOverlay.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bmOverlay, 0, 0, null);
		// The source is recycled once it has been copied, and any earlier bitmaSide is recycled
		// before being replaced, so only the new bitmap stays alive.
		bmOverlay.recycle();
		if(bitmaSide != null){
			bitmaSide.recycle();
		}

		bitmaSide = target;
		// 创建缓存
		setBitmapSize(false);
	}
	
	/*
	 * 判断图片大小是否合适
	 */
	public void setBitmapSize(Boolean isCamera) {
		Other other = new Other();
		// The check below compares the bitmap's size in bytes with 1000 × 500 × 1.024 = 512000.
		// Above that, the image is compressed at quality 50, otherwise at 100.
		int quality = 100;
		if (bitmaSide != null) {
			// 超过500K则降低压缩质量
			if (1000 * 500 * 1.024 < other.getBitmapSize(bitmaSide)) {
				quality = 50;
			} else {
				quality = 100;
			}

			// testJpeg returns an empty string when the write fails or the file is over 1 MiB, and
			// in that case nothing is uploaded. Exceptions thrown by the upload call are
			// swallowed, and when bitmaSide is null nothing happens at all.
			String path = testJpeg(quality, isCamera);
			if (!TextUtils.isEmpty(path)) {
				try {
					UpHeadPortrait(path);
				} catch (Exception e) {
				}
			}
			return;
		}
	}

	/**
	 * Deletes a file, or a directory tree depth-first. Children are deleted before their directory
	 * because File.delete does not remove a non-empty directory. A path that does not exist is
	 * ignored.
	 */
	public static void ergodic(String path) throws Exception {
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				// 如果是文件夹
				for (String a : file.list()) {
					ergodic(path + File.separator + a);
				}
				file.delete();
			} else {
				// 如果是文件
				file.delete();
			}
		}
	}

	/**
	 * 修改头像
	 */
	public void UpHeadPortrait(String fileName) {

		// The progress popup is placed in extras[0], where the responseCode 2 branches of Success
		// and Failure look for it.
		Object[] extras = new Object[1];
		extras[0] = new MyDialog().popupProgressDialog(this);

		String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_UpdateAvatar);
		AbRequestParams requestParams = new AbRequestParams();
		requestParams.put("token", Account.getToken());
		JSONArray jsonArray = new JSONArray();
		// fileName is the bare name returned by testJpeg, so it is joined here to the same
		// directory that testJpeg wrote into.
		File file = new File(MyTaskDetailFragment.path + File.separator + fileName);
		byte[] bytes = null;
		if (file.exists()) {
			try (InputStream inputStream = new FileInputStream(file)) {
				// The file is read with a single read sized by available(). If the file is missing
				// or cannot be read, bytes stays null and the avatar array is sent empty.
				bytes = new byte[inputStream.available()];
				inputStream.read(bytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bytes != null) {
			String base = Base64.encode(bytes);
			jsonArray.put(base); // 加入jsonArray
		}
		// The avatar is sent as a JSON array holding one Base64 string, for example ["iVBOR..."],
		// or as "[]" when the file could not be read.
		requestParams.put("avatar", jsonArray.toString());
		// Response code 2 sends the reply to the avatar branches of Success and Failure.
		getKeep(null, url, requestParams, 2, extras, this);
	}

	/*
	 * 尝试将图片写入
	 */
	private String testJpeg(int opt, boolean isCamera) {
		// Always writes to the same file name, which Success also opens after a successful upload.
		// The return value is that bare name, not a full path.
		String name = "HeadPortrait.xm";

		try {
			File dirFile = new File(MyTaskDetailFragment.path);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File myCaptureFile = new File(dirFile, name);
			// The native compressor returns the string "1" on success. The file must also exist
			// before its size is checked.
			if ("1".equals(NativeUtil.myCompressBitmap(bitmaSide, opt,
					myCaptureFile.getAbsolutePath(), isCamera)) && myCaptureFile.exists()) {
				// 1024 × 1024 = 1048576 bytes. A larger file is deleted and the user is asked to
				// pick another image.
				if (myCaptureFile.length() > 1024 * 1024) { // 简单判断图片是否过大
					MyDialog.popupDialog(this, this, "提示", "图片过大，请换一张", "",
							"确定", true, false);
					myCaptureFile.delete();
				} else {
					return name;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After an exception an empty path is returned, so nothing is uploaded.
			return "";
		}
		return "";

	}

	/**
	 * 更新列表中对应的项
	 */
	public void setValue(int index) {
		// Only the sex and birthday rows are patched locally. Every successful edit is followed by
		// a full reload in Success, which rebuilds all rows anyway.
		switch (index) {
		case 2:
			info.setSex_name(selectValue);
			keyValues.set(getIndex("性别"), new KeyValueInfo("性别", info.getSex_name(), true));
			break;
		case 3:
			// The date is not zero-padded: 7 March 1990 is shown as "1990-3-7".
			keyValues.set(getIndex("生日"), new KeyValueInfo("生日", year + "-" + month + "-" + day, true));
			break;
		}
	}

	/**
	 * Looks up a row by its label and returns its position in keyValues.
	 */
	public int getIndex(String key) {
		for (int i = 0; i < keyValues.size(); i++) {
			if (key.equals(keyValues.get(i).getKey())) {
				return i;
			}
		}
		// An unknown label gives 0, so a caller's set() would overwrite the first row, the
		// nickname.
		return 0;
	}

	/**
	 * 请求网络数据
	 */
	public void setLoadData() {
		// The request goes to the same endpoint every time, and "type" tells the server which
		// field, if any, is being changed.
		String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_UserInfo);
		// extras[0] echoes reloadType back to Success. extras[1] holds a progress popup only for
		// edits, which lets Failure tell a failed edit from a failed first load.
		Object[] extras = new Object[2];
		extras[0] = reloadType;
		extras[1] = null;
		AbRequestParams requestParams = new AbRequestParams();
		requestParams.put("type", reloadType + "");
		requestParams.put("token", Account.getToken());
		if (reloadType != 0) {
			extras[1] = new MyDialog().popupProgressDialog(this);
		} else {
			// 初次进入页面请求的参数
			requestParams.put("nickname", "");
			// A full fetch sends every editable field as an empty string.
			requestParams.put("sex", "");
			requestParams.put("birthday", "");
			requestParams.put("province", "");
			requestParams.put("city", "");
			requestParams.put("area", "");
			requestParams.put("address", "");
			requestParams.put("wx_account", "");
			requestParams.put("alipay_account", "");
		}
		switch (reloadType) {
		case 1:
			// The nickname is stored in a field so that Success can cache it in Account once the
			// server accepts it.
			nickname = editText.getText().toString();
			if (reNamePoP != null && reNamePoP.isShowing()) {
				reNamePoP.dismiss();
			}
			requestParams.put("nickname", nickname);
			break;
		case 2:
			requestParams.put("sex_name", selectValue);
			break;
		case 3:
			requestParams.put("birthday", year + "-" + month + "-" + day);
			break;
		case 8:
			// Only the ids are sent. The province and city names kept by the picker listener are
			// not part of the request.
			requestParams.put("user_province", selectValueId);
			requestParams.put("user_city", selectValueId1);
			break;
		case 9:
			requestParams.put("education", selectValue);
			break;
		case 10:
			requestParams.put("job", selectValue);
			break;
		case 11:
			requestParams.put("monthly_salary", selectValue);
			break;
		case 12:
			requestParams.put("family_annual_salary", selectValue);
			break;
		case 13:
			requestParams.put("marriage", selectValue);
			break;
		}
		// Response code 0 sends both full fetches and edits to the first branch of Success and
		// Failure.
		getKeep(null, url, requestParams, 0, extras, this);
	}

	/**
	 * 生日选择弹框
	 */
	public void popBirthDayFrame() {
		// Shows a full-screen date picker. Its cancel and confirm buttons report to onClick, where
		// confirm sends a type 3 request using year, month and day.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View pop = LayoutInflater.from(this).inflate(R.layout.pop_birthday, null);
		popupWindow = new PopupWindow(pop, dm.widthPixels, dm.heightPixels);
		TextView textview_title = (TextView) pop.findViewById(R.id.textview_title);
		DatePicker datepicker = (DatePicker) pop.findViewById(R.id.datepicker);
		// Keeps the picker's fields from taking focus, so they cannot be typed into and no
		// keyboard opens.
		datepicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// If any of the three parts is missing, all three are replaced by today's date.
		if (year == 0 || month == 0 || day == 0) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		new Other().setDatePickerDividerColor(datepicker);
		DatePicker.OnDateChangedListener dateChane = new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The activity's fields are written here as the picker changes, and the confirm
				// button later sends whatever they hold at that moment.
				MyProfileActivity.this.year = year;
				MyProfileActivity.this.month = monthOfYear + 1;
				MyProfileActivity.this.day = dayOfMonth;
				textview_title.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");

			}
		};
		long nowTime = new Date().getTime();
		// The maximum is the current time, so no future birthday can be picked.
		datepicker.setMaxDate(nowTime);// 不超过当前时间
		textview_title.setText(year + "年" + month + "月" + day + "日");
		// DatePicker months are 0-based, so March (month 3) is passed as 2. The listener above
		// adds 1 back when it stores the value.
		datepicker.init(year, month - 1, day, dateChane);
		Button cancel = (Button) pop.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		Button confirm = (Button) pop.findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		popupWindow.showAtLocation(pop, Gravity.TOP, 0, 0);
	}

	/**
	 * 请求回调
	 */
	@Override
	public void Failure(Message msg, int responseCode, Throwable arg2, Object[] extras) {
		// For code 0, a visible progress popup means an edit failed and the popup is simply
		// closed. Otherwise the failure was a full fetch and the reload layer is shown. Both cases
		// show a toast with the error message.
		PopupWindow popupWindowT = null;
		switch (responseCode) {
		case 0:
			if (extras != null && extras.length > 1 && extras[1] != null) {
				popupWindowT = (PopupWindow) extras[1];// 获得弹窗
			}
			if (popupWindowT != null && popupWindowT.isShowing()) {
				popupWindowT.dismiss();
			} else {
				// Also reached when the edit's popup has already closed, so a failed edit can show
				// the reload layer too.
				reloadLayer.show();
			}
			Hint.showToast(this, arg2.getMessage(), Toast.LENGTH_SHORT);
			break;
		case 2:
			if (extras != null && extras.length > 0 && extras[0] != null) {
				popupWindowT = (PopupWindow) extras[0];
			}
			if (popupWindowT != null && popupWindowT.isShowing()) {
				// dismiss can throw IllegalArgumentException once the popup's window is no longer
				// attached, and that exception is ignored here.
				try {
					popupWindowT.dismiss();
				} catch (IllegalArgumentException e) {

				}
				Hint.showToast(this, arg2.getMessage(), Toast.LENGTH_SHORT);
			}
			break;
		}

	}

	@Override
	public void Success(Message msg, int responseCode, String s, Object[] extras) {
		Boolean isShowLinearLayout = true;
		Boolean isShowEdit = false;
		switch (responseCode) {
		case 0:
			// Both full fetches and edits always send extras with two slots, so this check lets
			// through every response that came from setLoadData.
			if (extras != null && extras.length > 1) {
				// 解析flag
				Integer intFlag = (Integer) extras[0];
				// A full fetch is parsed into PersonalDataInfo, with error codes handled by this
				// class rather than shown automatically. A null result only hides the reload layer
				// and keeps the previous data.
				if (intFlag == 0) { // 整体数据
					GsonStatic.parserObjectAndCheckCode(getActivity(), gson, s, PersonalDataInfo.class,
							new GsonStatic.SimpleSucceedCallBack<PersonalDataInfo>() {
								@Override
								public void onSuceed(PersonalDataInfo response,String hetString) {
									reloadLayer.hide();
									if(response==null){
										return;
									}
									info=response;
									setLayout();
								}

								@Override
								public void onFail(int errorCode) {
									reloadLayer.show();
									// Error 6999 shows the real-name dialog and keeps it in
									// popupWindowSM. Its confirm button then opens the
									// verification screen with request 6999.
									switch (errorCode){
										case 6999:
											popupWindowSM = MyDialog.popupDialog(getActivity(), getActivity(), "提示", "请前往实名认证", "取消",
													"确定", false, false, getResources().getColor(R.color.nine));
											break;
									}
								}

								@Override
								public boolean isAutoShowError() {
									return false;
								}

								@Override
								public void onComplete() {

								}
							});
				} else { // 更新某一项
					// An edit reply is acted on only while its progress popup is still showing.
					// Once that popup has been closed, the reply is ignored.
					PopupWindow popupWindow = (PopupWindow) extras[1];
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						try {
							JSONObject object = new JSONObject(s);
							String code = object.getString("code");
							String message = object.getString("message");
							// "1000" is the success code. Any other code shows the server's
							// message in a dialog.
							if ("1000".equals(code)) {
								setValue(intFlag);
								if (1 == intFlag) {
									// The new nickname is stored on the cached account and then
									// saved.
									Account.getInstance().setNickname(nickname);
									Account.cacheAccount(this);
									MyDialog.popupToast2(this, "设置昵称成功", 3000);
								}
								// A successful edit is followed by a full reload, so the rows
								// reflect whatever the server now holds.
								reloadType = 0;
								reloadLayer.reloading();
								adapter.notifyDataSetChanged();// 立即刷新
							} else {
								MyDialog.popupDialog(this, this, "提示", message, "", "确定", isShowLinearLayout,
										isShowEdit);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
			break;
		case 2:
			// The avatar reply is acted on only while the upload's progress popup is still
			// showing. That popup is dismissed after the reply has been handled.
			if (extras != null && extras.length > 0 && extras[0] != null) {
				PopupWindow popupWindowT = (PopupWindow) extras[0];
				if (popupWindowT != null && popupWindowT.isShowing()) {
					try {
						JSONObject object = new JSONObject(s);
						String code = object.getString("code");
						String message = object.getString("message");
						if ("1000".equals(code)) {
							String data = object.getString("data");
							if (!TextUtils.isEmpty(data)) {
								// Result 1 tells the calling screen the avatar changed. It is set
								// only when the reply has a non-empty data field.
								setResult(1);// 通知上一页头像已修改
								JSONObject dataObject = new JSONObject(data);
								String headPortraitPath = dataObject.getString("avatar");// 头像
								Account.setAvatar(headPortraitPath);// 更换头像
								// The upload is shown from the local compressed file, not
								// downloaded from the returned URL.
								File file = new File(MyTaskDetailFragment.path + File.separator + "HeadPortrait.xm");// 接下来是更改
								if (file.exists()) {
									if (MyApplication.headPortrait != null) {
										// The application-wide cached avatar bitmap is recycled
										// and cleared so it is not reused after the change.
										MyApplication.headPortrait.recycle();
									}
									MyApplication.headPortrait = null;
									XmImageLoader.loadCircleImage(getActivity(),
											imageview_headportrait, file.getAbsolutePath(), 0, 0, true);
								}
								MyDialog.popupDialog(this, this, "提示", message, "", "确定", isShowLinearLayout,
										isShowEdit);
							}
							reloadType = 0;
							reloadLayer.reloading();
						} else {
							MyDialog.popupDialog(this, this, "提示", message, "", "确定", isShowLinearLayout, isShowEdit);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					popupWindowT.dismiss();
				}
			}
			break;
		}

	}

	@Override
	@OnClick({ R.id.back, R.id.frameLayout_headportrai, R.id.linearLayout_root_pop })
	public void onClick(View v) {
		// Shared by the activity's own views and by the views inside the popups, each of which
		// registers this activity as its click listener.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.root:
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏键盘
			// The keyboard is hidden only when something has focus and the nickname box exists.
			// Clearing focus stops the cursor from reappearing on the next focus.
			if ((getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null) && (editText != null)) {
				inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				getCurrentFocus().clearFocus();// 去除焦点，不然再次获得焦点有光标
			}
			break;
		case R.id.frameLayout_headportrai:
			// Needs info to be loaded first. A value of "1" allows the change, and anything else
			// shows the "once every 30 days" message.
			String isCanChangeAvatar = info.getCan_change_avatar();// 是否可以修改头像
			if ("1".equals(isCanChangeAvatar)) {
				popWindow();
			} else {
				MyDialog.popupDialog(MyProfileActivity.this, MyProfileActivity.this, "提示", "头像30天只能修改一次", "", "确定", true, false);
			}
			break;
		case R.id.cancel: // 取消
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			if (popupWindowSM != null && popupWindowSM.isShowing()) {
				popupWindowSM.dismiss();
			}
			break;
		case R.id.confirm: // 确认
			// The confirm id serves both the real-name dialog and the birthday popup. If the
			// dialog is showing, the user is sent to verification; otherwise the click counts as a
			// birthday confirm.
			if (popupWindowSM != null && popupWindowSM.isShowing()) {
				popupWindowSM.dismiss();
				Intent it = new Intent();
				Bundle bundle = new Bundle();
				it.setClass(getActivity(), PerfectPersonalDataActivity.class);
				bundle.putBoolean("RealName", true);
				bundle.putBoolean("Personal", false);
				bundle.putBoolean("BankCard", false);
				bundle.putBoolean("State", false);
				it.putExtras(bundle);
				startActivityForResult(it, 6999);
			} else {
				// Type 3 sends the year, month and day last set by the date picker.
				reloadType = 3;
				reloadLayer.reloading();
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		// Type 1 makes setLoadData read the popup's edit box and close the popup.
		case R.id.ktfw_ok: // 昵称
			reloadType = 1;
			reloadLayer.reloading();
			break;
		case R.id.ktfw_cancel: // 昵称
			if (reNamePoP != null && reNamePoP.isShowing()) {
				reNamePoP.dismiss();
			}
			break;
		case R.id.linearLayout_root_pop: // 点击空白处关闭弹框
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The superclass runs first, then the avatar bitmap is freed and the whole cache directory
		// is deleted, including the compressed avatar file.
		super.onDestroy();
		if (bitmaSide != null) {
			bitmaSide.recycle();
		}
		try {
			ergodic(MyTaskDetailFragment.path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * listView条目点击事件
	 */
	@Override
	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent();
		Bundle bunder = new Bundle();
		switch (parent.getId()) {
		case R.id.listView:
			// The row's label is taken from the adapter's view holder, so each action is chosen by
			// the displayed text.
			MyProfileAdapter.Holder holder = (MyProfileAdapter.Holder) view.getTag();
			TextView keyTextView = holder.key;
			String msg = keyTextView.getText().toString();

			// A value of "0" means the account is not verified. In that case the name, ID number
			// and bank card rows only open the verification dialog.
			String code = info.getIs_real_cert();// 是否实名认证
			if ("0".equals(code) && ("真实姓名".equals(msg) || "身份证号".equals(msg) || "银行卡".equals(msg))) {
				popupWindowSM = MyDialog.popupDialog(getActivity(), getActivity(), "提示", "请前往实名认证", "取消", "确定",
						false, false, getResources().getColor(R.color.nine));
				return;
			}
			if ("昵称".equals(msg)) { // 昵称
				String nicknameT = info.getNickname();
				String canChangeNickname = info.getCan_change_nickname();
				if ("1".equals(canChangeNickname)) {// 是否可以修改昵称
					// A second nickname popup is not opened while one is already showing.
					if (reNamePoP == null || !reNamePoP.isShowing()) {
						editTextValue = nicknameT;
						reNamePoP = PoPNickname();
					}
				} else {
					MyDialog.popupDialog(this, this, "提示", "昵称30天只能修改一次", "", "确定", true, false);
				}
			} else if ("性别".equals(msg)) { // 性别
				List<KeyValueInfo> list = new ArrayList<>();
				// Every sex option gets key "2", which makes selectListener send a type 2 request.
				List<String> sex = info.getSelect().getSex();
				for (String sexVale : sex) {
					list.add(new KeyValueInfo("2", sexVale, false));
				}
				typeSelect.showSelectItem(selectListener, "", list, info.getSex());
			} else if ("生日".equals(msg)) { // 生日不可修改
			} else if ("常用地址".equals(msg)) { // 常用地址
				// The address screen gets the current names and ids. Its result comes back under
				// request 13 with result code 1.
				it.setClass(this, SiteActivity.class);
				bunder.putString("province", info.getProvince());
				bunder.putString("city", info.getCity());
				bunder.putString("area", info.getArea());
				bunder.putString("address", info.getAddress());
				bunder.putString("province_id", info.getProvince_id());
				bunder.putString("city_id", info.getCity_id());
				bunder.putString("area_id", info.getArea_id());
				it.putExtras(bunder);
				startActivityForResult(it, 13);
			} else if ("银行卡".equals(msg)) { // 修改银行卡
				String bank_no = info.getBank_no(); // 银行卡号
				// Both branches open the same screen with the same flags and request 18, whether
				// or not a card number exists.
				if (TextUtils.isEmpty(bank_no)) {
					Intent it1 = new Intent();
					Bundle bundle1 = new Bundle();
					it1.setClass(this, PerfectPersonalDataActivity.class);
					bundle1.putBoolean("RealName", false);
					bundle1.putBoolean("Personal", false);
					bundle1.putBoolean("BankCard", true);
					bundle1.putBoolean("State", false);
					it1.putExtras(bundle1);
					startActivityForResult(it1, 18);
				} else {
					it.setClass(this, PerfectPersonalDataActivity.class);
					bunder.putBoolean("RealName", false);
					bunder.putBoolean("Personal", false);
					bunder.putBoolean("BankCard", true);
					bunder.putBoolean("State", false);
					it.putExtras(bunder);
					startActivityForResult(it, 18);
				}
			}
			break;
		}
	}

	/**
	 * 页面返回回调处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The first switch is on resultCode, and a second switch on requestCode runs after it
		// either way, so one result can be handled by both.
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) { // 响应返回结果的resultCode
		case 1:
			switch (requestCode) { // 响应请求标识的 requestCode
			case 13: // 地址编辑
				Bundle bundle = null;
				if (data != null && data.getExtras() != null) {
					bundle = data.getExtras();
				}
				// The region is rebuilt from the returned names using the same rule as setLayout:
				// the city is dropped when it equals the province.
				String province = bundle.getString("province");
				String city = bundle.getString("city");
				String area = bundle.getString("area");
				String address = bundle.getString("address");
				info.setProvince(province);
				info.setCity(city);
				info.setArea(area);
				info.setAddress(address);
				String region = "";
				if (!TextUtils.isEmpty(info.getProvince())) {
					if (info.getProvince().equals(info.getCity())) {
						region = province + area;
					} else {
						region = province + city + area;
					}
				}
				keyValues.set(getIndex("常用地址"), new KeyValueInfo("常用地址", region + address, true));
				adapter.notifyDataSetChanged();// 刷新界面
				break;
			}
			break;
		// Result 1024 with request 1024 reports whether all-files access was granted. Before
		// Android R the flag is left unchanged.
		case 1024:
			switch (requestCode) {
			case 1024:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					if (Environment.isExternalStorageManager()) {
						isRefuse = false;
					} else {
						isRefuse = true;
					}
				}
				break;
			}
			break;
		}

		switch (requestCode) {
		case 6999:
			// Returning from real-name verification always triggers a full reload, whatever the
			// result.
			reloadType = 0;
			reloadLayer.reloading();
			break;
		case 12:
			if (resultCode == RESULT_OK) {
				//从相册选取图片
				Uri uri= data.getData();

				try {
					if(bitmaSide != null){
						bitmaSide.recycle();
					}
					// The gallery image is decoded at a reduced size, using the screen width for
					// both bounds, before it is compressed and uploaded.
					int screenWidth = OtherStatic.getScreenWidth(this);
					bitmaSide=NativeUtil.decodeSampledBitmapFromUri(this,uri,screenWidth,screenWidth);

					// 创建缓存
					setBitmapSize(false);
				} catch (FileNotFoundException e) {
					Log.e("Exception", e.getMessage(), e);
					MyDialog.popupDialog(this, this, "提示", "获取不到图片，请重试(-0201)", "", "确定", true, false);
				}
			}
			break;
			case 17: // 拍照
				if (resultCode == RESULT_OK) {
					if(bitmaSide != null){
						bitmaSide.recycle();
					}
					// The camera writes to a temporary bitmap that is read back here. true is then
					// passed on to the native compressor as the camera flag.
					bitmaSide = NativeUtil.getCarmeraTempBitmap(this);
					setBitmapSize(true);
				}
				break;
		case 18: // 银行卡编辑
			// Only result 1 from the bank card screen triggers a full reload.
			if (resultCode == 1) {
				reloadType = 0;
				reloadLayer.reloading();
			}
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// On a back key-down, an open picker is closed first and the key is consumed.
			// Otherwise the key goes to the superclass, which can close the activity.
			boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
			if (isDown) {
				if (typeSelect.isShowing()) {
					typeSelect.hideSelectItem();
					return true;
				}
				if (headTypeSelect.isShowing()) {
					headTypeSelect.hideSelectItem();
					return true;
				}
			}
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_MENU:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_HOME:
			return super.onKeyDown(keyCode, event);
		}
		// Keys other than back, menu and home are passed to the superclass.
		return super.onKeyDown(keyCode, event);
	}
}
