/*
 * Hosts a three-tab screen for issuing, editing or viewing one task, with tabs for basic info,
 * task steps and submission requirements. The "type" and "task_id" intent extras pick the mode.
 * "issue" builds the tabs at once. Other modes fetch the task through getKeep with request code 0,
 * keep the result in info, then build the tabs with setLayout. setLayout seeds the static step and
 * requirement lists on the two fragments from info. The picture flow runs in a fixed order:
 * popWindow records the target ImageView and file name, then the camera or gallery result comes
 * back to onActivityResult, and setBitmapSize compresses the bitmap into the issuetask folder and
 * loads it into that view.
 */
package com.sysaro.xianmai.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.mytask.EditTaskInfo;
import com.sysaro.xianmai.bean.mytask.IssueTaskStepInfo;
import com.sysaro.xianmai.bean.mytask.SubmisRequiInfo;
import com.sysaro.xianmai.bean.taskhall.EnterpriseInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.task.issuetask.BasicInformationFragment;
import com.sysaro.xianmai.fragment.task.issuetask.IssueTaskStepFragment;
import com.sysaro.xianmai.fragment.task.issuetask.SubmisRequiFragment;
import com.sysaro.xianmai.myview.DatePopwindow;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.myview.TimeQuantumPopwindow;
import com.sysaro.xianmai.myview.TypeSelectPopwindow;
import com.sysaro.xianmai.myview.TypeSelectSearchPopwindow;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.NativeUtil;
import net.zalvovan.util.XmImageLoader;

/**
 * Serves as its own listener: radio checks switch tabs, list item clicks pick the photo source,
 * and view clicks handle back, the chooser backdrop and the back-dialog buttons.
 */
public class IssueTaskActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	@ViewInject(R.id.radioGroup)
	private RadioGroup radioGroup;

	@ViewInject(R.id.radioButton)
	public RadioButton radioButton;

	@ViewInject(R.id.radioButton_1)
	public RadioButton radioButton_1;

	@ViewInject(R.id.radioButton_2)
	public RadioButton radioButton_2;

	@ViewInject(R.id.animationLine)
	private View animationLine;

	@ViewInject(R.id.title)
	private TextView title;

	/**
	 * Each of the three tab fragments is created fresh by every setLayout call.
	 */
	BasicInformationFragment category;
	IssueTaskStepFragment single;
	SubmisRequiFragment submission;
	FragmentTransaction transaction;
	/**
	 * Tracks the fragment currently shown, which showFragment hides next. It starts as a separate
	 * SubmisRequiFragment instance that is never added, not the submission tab.
	 */
	Fragment old;

	/**
	 * The gallery and camera codes are checked against RESULT_OK; the two HTML editor codes expect
	 * a result code of 1.
	 */
	private final static int SCANNIN_GREQUEST_CODE = 12;
	private final static int SHOOT_REQUEST_CODE = 17;
	private final static int HTML_REQUEST_CODE = 1000;
	private final static int TASK_HTML_REQUEST_CODE = 2000;

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;

	@ViewInject(R.id.linearLayout_root)
	private LinearLayout linearLayout_root;

	@ViewInject(R.id.linearLayout_root2)
	private LinearLayout linearLayout_root2;

	@ViewInject(R.id.linearLayout_root3)
	private LinearLayout linearLayout_root3;

	@ViewInject(R.id.linearLayout_root4)
	private LinearLayout linearLayout_root4;

	@ViewInject(R.id.linearLayout_root5)
	private LinearLayout linearLayout_root5;

	/**
	 * Each popup is anchored to its own root layout, so they can be shown independently.
	 */
	TypeSelectPopwindow typeSelect;
	TimeQuantumPopwindow timeQuantum;
	DatePopwindow date;
	TypeSelectSearchPopwindow typeSelectSearch;

	/**
	 * "edit" and "issue" have their own branches in setData, and any other value is treated as
	 * details. onClick compares against "details" to skip the exit prompt.
	 */
	public String type;

	String task_id;

	/**
	 * Stays null until a detail response is parsed, so in issue mode setLayout builds only blank
	 * entries.
	 */
	public EditTaskInfo info;

	/**
	 * Receives the HTML step intro when info is null.
	 */
	public EditTaskInfo submitInfo = new EditTaskInfo(); // 用于缓存已经选择的数据

	ReloadLayer reloadLayer;

	List<EnterpriseInfo> taskTypeLists = null;

	/**
	 * Holds the picked or shot bitmap between decoding and compression. It is recycled before each
	 * replacement, in setLayout and in onDestroy.
	 */
	Bitmap bitmaSide = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_issuetask);
		// Must run before initialize, because every @ViewInject field is null until injection and
		// initialize uses them.
		ViewUtils.inject(IssueTaskActivity.this);

		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
		OtherStatic.setTitleBackground(this, linearlayout_root_title);
		initialize();
	}

	/**
	 * 初始化
	 */
	private void initialize() {
		// Runs before the popups are built. In issue mode setData calls setLayout straight away,
		// which only needs the injected views.
		setData();

		radioButton.setText("基本信息");

		radioButton_1.setText("任务步骤");

		radioButton_2.setText("提交要求");

		radioGroup.setOnCheckedChangeListener(this);

		typeSelect = new TypeSelectPopwindow(this, linearLayout_root);
		timeQuantum = new TimeQuantumPopwindow(this, linearLayout_root2);
		typeSelectSearch = new TypeSelectSearchPopwindow(this,
				linearLayout_root5);
		date = new DatePopwindow(this, linearLayout_root3);

		// Stores the dispatcher in selectListener. Whoever calls it passes the TextView to fill
		// and a size code choosing the popup.
		setOnSelectListener(new SelectListener() {

			@Override
			public void onCreate(String type, List<KeyValueInfo> strings,
					TextView textView, int size, Boolean right,
					TextView textView2, List<EnterpriseInfo> enterprises) {
				// The size code picks the popup: 0 a key/value list, 1 a time period, 2 a date, 3
				// a searchable enterprise list; any other value does nothing. The right flag is
				// not read here.
				switch (size) {
				case 0:
					typeSelect.showSelectItem(new TypeSelectPopwindow
							.SelectListener() {
						@Override
						public void onCreate(KeyValueInfo keyValueInfo,
								String typeName) {
							// A null pick leaves the field unchanged. Otherwise the label is shown
							// and the key goes into the tag, so the value sent later can differ
							// from the visible text.
							if (keyValueInfo != null) {
								textView.setText(keyValueInfo.getValue());
								textView.setTag(keyValueInfo.getKey());
							}
						}
					}, type, strings, textView.getText().toString());
					break;

				case 1:
					timeQuantum.showSelectItem(new TimeQuantumPopwindow
							.SelectListener() {

						@Override
						public void onCreate(String key, String value) {
							// An empty key leaves the field's current text in place.
							if (!TextUtils.isEmpty(key)) {
								textView.setText(key);
							}
						}
					}, type, textView.getText().toString());
					break;

				case 2:
					date.showSelectItem(new DatePopwindow.SelectListener() {

						@Override
						public void onCreate(String dateName, String dateNo) {
							if (!TextUtils.isEmpty(dateName)) {
								textView.setText(dateName);
							}

						}
					}, type, textView.getText().toString());
					break;

				case 3:
					typeSelectSearch.showSelectItem(new TypeSelectSearchPopwindow
							.SelectListener() {
						@Override
						public void onSearch(String key) {
							// Each search starts a network request (code 1); Success case 1 later
							// hands the results to typeSelectSearch.setData.
							setEnterprise(key);
						}

						@Override
						public void onCreate(EnterpriseInfo enterpriseInfo,
											 String enterpriseOutInfo) {
							// One pick fills two fields: company name and id in textView, salesman
							// name and id in textView2.
							if (enterpriseInfo != null) {
								textView.setText(enterpriseInfo.getCompany_name());
								textView.setTag(enterpriseInfo.getId());

								textView2.setText(enterpriseInfo.getSalesman_name());
								textView2.setTag(enterpriseInfo.getSalesman_id());
							}
						}
					}, type, enterprises, textView.getText().toString());
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String titleStr) {
		title.setText(titleStr);
	}

	/**
	 * 设置数据源
	 */
	public void setData() {

		// Requires the launching intent to carry extras; getExtras returns null otherwise and the
		// next line would fail.
		Bundle bundle = getIntent().getExtras();
		task_id = bundle.getString("task_id");
		type = bundle.getString("type");

		if ("edit".equals(type)) { // 编辑
			setTitle("编辑任务");

			// In edit and details modes the fetch runs through the ReloadLayer listener, and the
			// tabs are built only after Success case 0 parses the response.
			reloadLayer = new ReloadLayer(this, linearLayout_root4,
					new ReloadLayer.ReloadLayerListener() {

						@Override
						public void onCreate() {
							setLoadData();
						}
					});

		} else if ("issue".equals(type)) { // 发布
			setTitle("发布任务");
			// Issue mode has nothing to load, so the tabs are built immediately with info still
			// null.
			setLayout();

		} else { // 详情
			setTitle("任务详情");

			reloadLayer = new ReloadLayer(this, linearLayout_root4,
					new ReloadLayer.ReloadLayerListener() {

						@Override
						public void onCreate() {
							setLoadData();
						}
					});
		}
	}

	/**
	 * 获取网络数据源
	 */
	public void setLoadData() {
		// The endpoint is the application's base URL plus the detail port string. Request code 0
		// routes the reply to case 0 of Success or Failure.
		String url = ((MyApplication) getApplicationContext()).getURL()
				+ getString(R.string.Port_GetUserTaskDetails);

		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("task_id", task_id);

		getKeep(null, url, params, 0, null,
				IssueTaskActivity.this);
	}

	/**
	 * 获取关联商家数据源
	 */
	PopupWindow popupWindow;

	public void setEnterprise(String keyword) {
		// Reuses the popupWindow field for a progress dialog. While it shows, popWindow will not
		// open the photo chooser, and Success or Failure for code 1 dismisses it.
		popupWindow = new MyDialog().popupProgressDialog(IssueTaskActivity.this);

		String url = ((MyApplication) getApplicationContext()).getURL()
				+ getString(R.string.Port_Enterprise);

		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("keyword", keyword);

		getKeep(null, url, params, 1, null, this);
	}

	/**
	 * Set by popWindow and used by testJpeg as the output file name.
	 */
	String imageViewName;

	public SelectListener selectListener;

	/**
	 * 压缩并保存图片
	 */
	private String testJpeg(int num, boolean isDelete) {
		// Writes bitmaSide as a JPEG at the given quality to path/issuetask/imageViewName. It
		// returns the file name on success and "" on any failure, after showing a dialog with an
		// error code.
		String jpegName = imageViewName;
		try {

			File sdcardFile = new File(MyTaskDetailFragment.path
					+ File.separator + "issuetask");
			if (!sdcardFile.exists()) {
				sdcardFile.mkdirs();
			}

			File file = new File(sdcardFile, jpegName);

			String flag = NativeUtil.myCompressBitmap(bitmaSide, num,
					file.getAbsolutePath(), isDelete);

			// A flag of "1" marks success. If the file is still missing after that, the method
			// falls through and returns "".
			if ("1".equals(flag)) {
				if (file.exists()) {
					// 1048576 bytes is 1 MiB. A larger result is deleted and reported instead of
					// being used.
					if (file.length() > 1048576L) {
						MyDialog.popupDialog(this, IssueTaskActivity.this, "提示",
								"图片过大，请换一张(-0202)", "", "确定", true, false);
						file.delete();
					} else {
						return jpegName;
					}
				}
			} else {
				if (file.exists()) {
					file.delete();
				}

				MyDialog.popupDialog(this, IssueTaskActivity.this, "提示", "处理图片出错，请重试(-0204)",
						"", "确定", true, false);
			}

		} catch (Exception e) {
			e.printStackTrace();
			MyDialog.popupDialog(this, IssueTaskActivity.this, "提示",
					(e.getMessage() != null ? e.getMessage() : e.toString()) + "(-0101)", "", "确定", true, false);
		}
		return "";
	}

	/**
	 * 压缩图片
	 */
	public void setBitmapSize(Boolean isDelete) {
		// Quality starts at 100 and drops to 50 when getBitmapSize reports more than 512000. For
		// example, 600000 gives 50 and 400000 gives 100.
		if (bitmaSide != null) {

			Other other = new Other();
			int num = 100;
			int bitSize = other.getBitmapSize(bitmaSide);

			if (bitSize > 512000) {
				num = 50;
			}

			String jpegName = testJpeg(num, isDelete);
			// An empty name means testJpeg already showed an error dialog, so no image is loaded.
			// Exceptions from setTaskIcon are swallowed.
			if (!TextUtils.isEmpty(jpegName)) {
				try {
					setTaskIcon(jpegName);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * 加载图片
	 */
	public void setTaskIcon(String imagePath) {
		// Rebuilds the same path testJpeg wrote to. Nothing happens if the file is gone or no
		// target ImageView has been set by popWindow.
		File file = new File(MyTaskDetailFragment.path + File.separator
				+ "issuetask" + File.separator + imagePath);
		if (file.exists() && imageView != null) {

			XmImageLoader.loadCircleImage(getActivity(), imageView,
					file.getAbsolutePath(), 0, 0, true);

			// Refreshes the owning list adapter, if one was given, so its rows redraw with the new
			// image.
			if (baseAdapter != null) {
				baseAdapter.notifyDataSetChanged();
			}
		}
	}

	ImageView imageView;
	BaseAdapter baseAdapter;

	public ImageViewListener imageViewListener;

	/**
	 * 选择图片方式
	 */
	public void popWindow(ImageView img, String imageFileName,
			BaseAdapter baseAdapter) {
		// These three fields are overwritten even when the chooser does not open below, so a later
		// result goes to the most recent target.
		imageView = img;
		imageViewName = imageFileName;
		this.baseAdapter = baseAdapter;

		// Does nothing while either the progress dialog or an earlier chooser is showing, because
		// both use popupWindow.
		if (popupWindow != null && popupWindow.isShowing()) {
		} else {
			final View view = LayoutInflater.from(IssueTaskActivity.this)
					.inflate(R.layout.pop_listview, null);

			final DisplayMetrics dm = new DisplayMetrics();
			IssueTaskActivity.this.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);

			// The chooser fills the screen over a translucent backdrop. A tap on its root layout
			// reaches onClick and dismisses it.
			popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));

			popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);

			((LinearLayout) view.findViewById(R.id.linearLayout_root_pop))
					.setOnClickListener(this);

			ListView listView = (ListView) view.findViewById(R.id.listView);

			// The list order fixes the positions onItemClick expects: 0 for camera, 1 for gallery.
			List<String> listData = new ArrayList<String>();
			listData.add("相机拍摄");
			listData.add("相册选择");

			AddLVAdapter adapter = new AddLVAdapter(listData,
					IssueTaskActivity.this);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(this);
		}
	}

	/**
	 * Recursively deletes a path, removing the children of a folder before the folder itself; a
	 * missing path is a no-op. If list() returns null the loop throws, and both callers catch
	 * that.
	 */
	public static void ergodic(String path) throws Exception {
		File folder = new File(path);
		if (folder.exists()) {
			if (folder.isDirectory()) { // 文件夹
				String file[] = folder.list();

				for (String s : file) {
					String s_path;
					s_path = path + File.separator + s;
					ergodic(s_path);
				}
				folder.delete();
			} else { // 文件
				folder.delete();
			}
		}
	}

	/**
	 * Measures the view without size limits, lays it out at that size, and returns the view's
	 * drawing cache bitmap rather than a separate copy.
	 */
	public Bitmap convertViewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		return bitmap;
	}

	/**
	 * Resets the screen for a new session: releases the old bitmap, wipes the image folder,
	 * recreates the fragments and rebuilds the static step and requirement lists from info.
	 */
	public void setLayout() {

		if (bitmaSide != null) {
			bitmaSide.recycle();
		}

		try {
			// File names like TaskStep_0_0.xm are reused for each index, so leftovers from an
			// earlier session are deleted first.
			ergodic(MyTaskDetailFragment.path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		category = new BasicInformationFragment();
		single = new IssueTaskStepFragment();
		submission = new SubmisRequiFragment();
		transaction = getSupportFragmentManager().beginTransaction();
		old = new SubmisRequiFragment();

		// Starts on the basic-info tab; this hides the unadded placeholder held in old.
		showFragment(category);

		// These lists and indexes are static, so they outlive the activity and must be cleared
		// before reseeding.
		IssueTaskStepFragment.infos.clear();
		IssueTaskStepFragment.deletcInfos.clear();
		SubmisRequiFragment.infos.clear();
		SubmisRequiFragment.deletcInfos.clear();

		// Both flags stay true when info is null or a list is empty, which adds one blank entry
		// below.
		Boolean stepBoolean = true;
		Boolean picBoolean = true;

		if (info != null) {

			// 步骤
			for (int z = 0; z < info.getTask_step().size(); z++) {
				EditTaskInfo.Task_step task_step = info.getTask_step().get(z);
				stepBoolean = false;

				// The step's position sets the file names; for 3 steps the names run TaskStep_0_*
				// to TaskStep_2_*, and index ends at 3.
				IssueTaskStepFragment.index = z;

				String access_id1 = "";
				String imgUrl1 = "";

				String access_id2 = "";
				String imgUrl2 = "";

				String access_id3 = "";
				String imgUrl3 = "";

				List<EditTaskInfo.Task_step.Img> img = task_step.getImg();

				if (img != null) {
					for (int i = 0; i < img.size(); i++) {
						EditTaskInfo.Task_step.Img image = img.get(i);

						// Images map to three slots. The first goes to slot 1 and the second to
						// slot 2; the third and every later image go to slot 3, so with four
						// images slot 3 holds the fourth.
						switch (i) {
						case 0:
							imgUrl1 = image.getAtt_img();
							access_id1 = image.getId();
							break;

						case 1:
							imgUrl2 = image.getAtt_img();
							access_id2 = image.getId();
							break;

						default:
							imgUrl3 = image.getAtt_img();
							access_id3 = image.getId();
							break;
						}
					}
				}

				IssueTaskStepInfo iInfo = new IssueTaskStepInfo(
						task_step.getId(), task_step.getSummary(),
						task_step.getLink(), task_step.getSort(),
						"TaskStep_" + IssueTaskStepFragment.index + "_0.xm",
						"TaskStep_" + IssueTaskStepFragment.index + "_1.xm",
						"TaskStep_" + IssueTaskStepFragment.index + "_2.xm",
						imgUrl1, imgUrl2, imgUrl3, access_id1, access_id2,
						access_id3);
				IssueTaskStepFragment.index = IssueTaskStepFragment.index + 1;
				IssueTaskStepFragment.infos.add(iInfo);
			}


			// 提交要求
			for (int i = 0; i < info.getPicture_list().size(); i++) {
				EditTaskInfo.Picture_list picture = info.getPicture_list()
						.get(i);
				picBoolean = false;

				SubmisRequiFragment.index = i;

				String access_id1 = "";
				String imgUrl1 = "";

				String access_id2 = "";
				String imgUrl2 = "";

				String access_id3 = "";
				String imgUrl3 = "";

				List<EditTaskInfo.Picture_list.Img> img = picture.getImg();

				if(img != null){
					for(int y = 0;y<img.size();y++){
						EditTaskInfo.Picture_list.Img image = img.get(y);

						switch (y) {
							case 0:
								imgUrl1 = image.getUrl();
								access_id1 = image.getId();
								break;

							case 1:
								imgUrl2 = image.getUrl();
								access_id2 = image.getId();
								break;

							default:
								imgUrl3 = image.getUrl();
								access_id3 = image.getId();
								break;
						}
					}
				}

				// Two strings become flags: type "picture" gives true, and hidden "1" gives true;
				// any other value gives false.
				SubmisRequiInfo sInfo = new SubmisRequiInfo(picture.getId(),
						picture.getName(), picture.getSort(),
						"picture".equals(picture.getType()),
						"SubmisRequi_" + SubmisRequiFragment.index + "_0.xm",
						"SubmisRequi_" + SubmisRequiFragment.index + "_1.xm",
						"SubmisRequi_" + SubmisRequiFragment.index + "_2.xm",
						imgUrl1, imgUrl2, imgUrl3, access_id1, access_id2,
						access_id3, picture.getDescription(), "1"
								.equals(picture.getHidden()));
				SubmisRequiFragment.index = SubmisRequiFragment.index + 1;
				SubmisRequiFragment.infos.add(sInfo);
			}
		}

		if (stepBoolean) {
			IssueTaskStepFragment.index = 0;
			// A blank step uses id "0", index 0 for its file names, and leaves index at 1.
			IssueTaskStepInfo iInfo = new IssueTaskStepInfo("0", "", "", "",
					"TaskStep_" + IssueTaskStepFragment.index + "_0.xm",
					"TaskStep_" + IssueTaskStepFragment.index + "_1.xm",
					"TaskStep_" + IssueTaskStepFragment.index + "_2.xm", "",
					"", "", "", "", "");
			IssueTaskStepFragment.index = IssueTaskStepFragment.index + 1;
			IssueTaskStepFragment.infos.add(iInfo);
		}

		if (picBoolean) {
			SubmisRequiFragment.index = 0;
			// A blank requirement likewise uses id "0" and false flags, and leaves index at 1.
			SubmisRequiInfo sInfo = new SubmisRequiInfo("0", "", "", false,
					"SubmisRequi_" + SubmisRequiFragment.index + "_0.xm",
					"SubmisRequi_" + SubmisRequiFragment.index + "_1.xm",
					"SubmisRequi_" + SubmisRequiFragment.index + "_2.xm", "",
					"", "", "", "", "", "", false);
			SubmisRequiFragment.index = SubmisRequiFragment.index + 1;
			SubmisRequiFragment.infos.add(sInfo);
		}
	}

	@Override
	public void Failure(Message msg, int requestCode, Throwable error,
			Object[] paramsObj) {
		// Every failure shows the error text. Code 0 then shows the reload layer for a retry, and
		// code 1 closes the search progress dialog.
		Hint.showToast(IssueTaskActivity.this, error.getMessage(),
				Toast.LENGTH_SHORT);

		switch (requestCode) {
		case 0:
			reloadLayer.show();
			break;

		case 1:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void Success(Message msg, int requestCode, String result,
			Object[] paramsObj) {
		switch (requestCode) {
		case 0:

			// Parses the task detail. Success stores it in info, hides the reload layer and
			// rebuilds the tabs; a server or parse failure shows the reload layer again.
			GsonStatic.parserObjectAndCheckCode(getActivity(), gson,
					result, EditTaskInfo.class,
					new GsonStatic.SimpleSucceedCallBack<EditTaskInfo>() {

						@Override
						public void onSuceed(EditTaskInfo object, String msg) {
							info = object;
							reloadLayer.hide();
							setLayout();
						}

						@Override
						public void onFail(int Key) {
							reloadLayer.show();
						}

						@Override
						public void onJsonParserFail() {
							reloadLayer.show();
						}
					});

			break;

		case 1:

			GsonStatic.parserArrayAndCheckCode(getActivity(), gson,
					result, EnterpriseInfo.class,
					new GsonStatic.SimpleSucceedCallBack<List<EnterpriseInfo>>() {

						@Override
						public void onSuceed(List<EnterpriseInfo> data) {
							// Keeps the latest search result and pushes it into the search popup.
							taskTypeLists = data;
							typeSelectSearch.setData(taskTypeLists);
						}

						@Override
						public void onComplete() {
							// Closes the progress dialog opened by setEnterprise.
							if (popupWindow != null && popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
						}
					});

			break;

		default:
			break;
		}
	}

	PopupWindow popupWindowBack;

	@Override
	@OnClick({ R.id.back, R.id.linearLayout_root_pop })
	public void onClick(View v) {
		// The keyboard is hidden before any click is handled.
		OtherStatic.setHiddenKeyboard(IssueTaskActivity.this);

		switch (v.getId()) {
		case R.id.linearLayout_root_pop:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;

		// These ids belong to the back-confirmation dialog, which gets this activity as its click
		// handler. cancel closes the dialog and the activity; confirm only closes the dialog.
		case R.id.cancel:
			if (popupWindowBack != null && popupWindowBack.isShowing()) {
				popupWindowBack.dismiss();

				finish();
			}
			break;

		case R.id.confirm:
			if (popupWindowBack != null && popupWindowBack.isShowing()) {
				popupWindowBack.dismiss();
			}
			break;

		case R.id.back:
			// Details mode exits directly; the other modes first ask, because unsaved input is
			// lost.
			if ("details".equals(type)) {
				finish();
			} else {
				popupWindowBack = MyDialog.popupDialog(this,
						IssueTaskActivity.this, "提示",
						"确定返回到上级页面吗？\n已填写的内容不会被保存", "确定", "取消", false, false);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int divisionLength = 0;

		// divisionLength becomes the checked button's x position, and the line slides by the gap
		// from its own x. A button at 360 with the line at 0 slides it 360; an unmatched id leaves
		// 0, which slides it back to the start.
		switch (checkedId) {
		case R.id.radioButton:
			showFragment(category);
			float float0 = radioButton.getX();
			divisionLength = (int) float0;

			break;

		case R.id.radioButton_1:
			showFragment(single);
			float float1 = radioButton_1.getX();
			divisionLength = (int) float1;
			break;

		case R.id.radioButton_2:
			showFragment(submission);
			float float2 = radioButton_2.getX();
			divisionLength = (int) float2;
			break;

		}
		// 设置滑动

		OtherStatic other = new OtherStatic();
		other.slideview(animationLine, 0, divisionLength - animationLine.getX());
	}

	// 显示Fragment
	private void showFragment(Fragment fragment) {
		try {
			// A committed transaction cannot be reused, so each call begins a new one. A fragment
			// is added on its first display and shown after that; any exception is swallowed.
			transaction = getSupportFragmentManager().beginTransaction();
			if (!fragment.isAdded()) {
				transaction.hide(old).add(R.id.content, fragment);
			} else {
				transaction.hide(old).show(fragment);
			}
			old = fragment;
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// Allows the commit even after the activity state has been saved.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri;

		switch (requestCode) {
		case HTML_REQUEST_CODE:

			// HTML results count only with result code 1 and non-null data.
			if (resultCode != 1) {
				return;
			}

			if (data == null) {
				return;
			}

			String htmlDate = data.getStringExtra("html");

			// The intro goes to info when a task was loaded, else to submitInfo, and in both cases
			// to the steps fragment.
			if (info != null) {
				info.setStep_intro(htmlDate);
			} else {
				submitInfo.setStep_intro(htmlDate);
			}

			single.setStep_intro(htmlDate);

			break;

		case TASK_HTML_REQUEST_CODE:

			if (resultCode != 1) {
				return;
			}

			if (data == null) {
				return;
			}

			String htmlDate2 = data.getStringExtra("html");

			single.setTaskStepHtml(htmlDate2);

			break;

		case SCANNIN_GREQUEST_CODE:
			// Gallery images are decoded sampled to the screen width in both dimensions and
			// compressed with isDelete false; the camera path passes true.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			uri = data.getData();

			try {
				if (bitmaSide != null) {
					bitmaSide.recycle();
				}

				int size = OtherStatic.getScreenWidth(IssueTaskActivity.this);
				bitmaSide = NativeUtil.decodeSampledBitmapFromUri(
						IssueTaskActivity.this, uri, size, size);
				setBitmapSize(false);

			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
				MyDialog.popupDialog(this, IssueTaskActivity.this, "提示",
						"获取不到图片，请重试(-0201)", "", "确定", true, false);
			}
			break;

		case SHOOT_REQUEST_CODE:
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			if (bitmaSide != null) {
				bitmaSide.recycle();
			}

			// The camera result is read from the temporary capture, not from the returned intent.
			bitmaSide = NativeUtil.getCarmeraTempBitmap(this);
			setBitmapSize(true);

			break;
		}
	}

	@Override
	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listView:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// Positions match the chooser list built in popWindow: 0 opens the camera, 1 opens the
			// picker.
			switch (position) {
			case 0: // 相机拍摄
				NativeUtil.openCarmera(this, SHOOT_REQUEST_CODE, 4);
				break;
			case 1: // 相册选择
				NativeUtil.openPicPickActivity(getActivity(),
						SCANNIN_GREQUEST_CODE, 4);
				break;
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the bitmap and wipes the image folder, so compressed files do not outlive the
		// screen.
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
	 * 设置选择结果
	 */
	public void setOnSelectListener(SelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * 选择结果
	 */
	public interface SelectListener {
		/**
		 * Receives the popup type, list items, target fields, popup size code, a flag and the
		 * enterprise list that the dispatcher in initialize works with.
		 */
		public void onCreate(String type, List<KeyValueInfo> strings,
				TextView textView, int size, Boolean right,
				TextView textView2, List<EnterpriseInfo> enterprises);
	}

	/**
	 * 设置选择结果
	 */
	public void setOnImageViewListener(ImageViewListener imageViewListener) {
		this.imageViewListener = imageViewListener;
	}

	/**
	 * 选择结果
	 */
	public interface ImageViewListener {
		/**
		 * Carries a target ImageView and the file name its picture is saved under.
		 */
		public void onCreate(ImageView iamgeView, String imageFileName);
	}
}
