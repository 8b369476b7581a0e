/*
 * Shows a task list filtered by two dropdowns, a task type and a category, that share one animated
 * overlay list. A refresh runs through setLoadData as a chain: types are requested (index 2) only
 * while the static type list is empty, then categories (index 3), and each Success or Failure
 * callback moves on to the next step until the task page is requested (index 0). Paging appends
 * further pages (index 1). The type list, category list, selected cid and cidName are static and
 * shared across instances; onDestroy clears only cid and cidName. The unfiltered first page is
 * written to a local file, and setLayout shows it before the network answers.
 */
package com.sysaro.xianmai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.CidLVAdapter;
import com.sysaro.xianmai.adapter.taskhall.TaskHallLVAdapter;
import com.sysaro.xianmai.adapter.taskhall.TypeLVAdapter;
import com.sysaro.xianmai.bean.taskhall.CidInfo;
import com.sysaro.xianmai.bean.taskhall.TaskInfo;
import com.sysaro.xianmai.bean.taskhall.TypeInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.RefreshTwoListViewFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.RefreshTwoListView;
import com.sysaro.xianmai.task.TaskDetailActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.Refresh;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskHallFragment extends RefreshTwoListViewFragment {

	/**
	 * Used as the name registered with MyApplication, the key of the local cache file and the name
	 * passed to setRefreshData.
	 */
	public static final String ACTIVITY_NAME = "TaskHall";

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.linearLayout_checkBox)
	private LinearLayout linearLayout_checkBox;
	@ViewInject(R.id.checkBox)
	private CheckBox checkBox;
	@ViewInject(R.id.imageView_checkBox)
	private ImageView imageView_checkBox;

	@ViewInject(R.id.linearLayout_checkBox1)
	private LinearLayout linearLayout_checkBox1;
	@ViewInject(R.id.checkBox_1)
	private CheckBox checkBox_1;
	@ViewInject(R.id.imageView_checkBox1)
	private ImageView imageView_checkBox1;

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;
	@ViewInject(R.id.linearLayout_root_pop)
	private LinearLayout linearLayout_root_pop;
	@ViewInject(R.id.popupWindow)
	public LinearLayout popupWindow;
	@ViewInject(R.id.view)
	public View view;

	// 列表
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.listView_popupWindow)
	private ListView listView_popupWindow;

	// 分类数据
	static List<TypeInfo> typeInfos = new ArrayList<TypeInfo>();
	static List<CidInfo> cidInfos = new ArrayList<CidInfo>();
	// 选择的cid、type
	public static String cid = "";
	/**
	 * When set and no category matches cid, this text is shown on the category checkbox instead of
	 * selecting the first item.
	 */
	public static String cidName = "";
	/**
	 * Sent with every task request; analysisType overwrites it with the first returned type, and
	 * picking from the type dropdown replaces it.
	 */
	String type = "1";

	TaskHallLVAdapter adapter;
	CidLVAdapter cidAdapter;
	TypeLVAdapter typeAdapter;
	// 颜色
	final int COLORA = Color.parseColor("#00000000");
	final int COLORB = Color.parseColor("#55000000");

	// 服务器返回的数据
	List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
	// 总数据、每页的数据
	int total = 0, per_page = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		MyApplication.setActivityName(ACTIVITY_NAME);
		View view = inflater.inflate(R.layout.fragment_taskhall, container, false);
		// inject fills the @ViewInject fields from the inflated view, so it must run before
		// initialize touches them.
		ViewUtils.inject(this, view);

		OtherStatic.setNavigationBarLucency(main, linearLayout_root_title);
		OtherStatic.setTitleBackground(main, linearLayout_root_title);

		initialize();
		return view;
	}

	@Override
	public void onStart() {

		super.onStart();
		setRefreshData(ACTIVITY_NAME);
	}

	public void initialize() {

		// 设置标题
		setTitle();
		// The dropdown adapters wrap the static lists, so clear and add in analysisType and
		// analysisCid show up after notifyDataSetChanged; the overlay starts on the type adapter.
		adapter = new TaskHallLVAdapter(taskInfos, main);
		listView.setAdapter(adapter);

		typeAdapter = new TypeLVAdapter(typeInfos, main);
		cidAdapter = new CidLVAdapter(cidInfos, main);
		listView_popupWindow.setAdapter(typeAdapter);
		setLayout();
	}

	/**
	 * 设置标题；
	 */
	public void setTitle() {

		title.setText(getString(R.string.taskhall));
	}

	/**
	 * 设置界面初始布局
	 * 判断本地有没有缓存，有就加载，没有就算了，连接网络数据之后再加载；
	 */
	private void setLayout() {

		setTitle();

		// 读取本地文件
		String content = new ReadAndWrite(main).read("JSON", ACTIVITY_NAME);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject objBase;
				objBase = new JSONObject(content);
				// 获取主内容
				String data = objBase.getString("data");

				JSONObject obj = new JSONObject(data);
				String total = obj.getString("total");
				if (!TextUtils.isEmpty(total)) {
					this.total = Integer.valueOf(total);
				}
				String per_page = obj.getString("per_page");
				if (!TextUtils.isEmpty(per_page)) {
					this.per_page = Integer.valueOf(per_page);
				}
				// 解析列表
				analysisContent(obj.getJSONArray("tasks"), true);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ListView popupWindow显示；
	 */
	public void showQRCode() {

		// 背景色改变、框显示
		linearLayout_root_pop.setBackgroundColor(Color.argb(85, 0, 0, 0));
		// The overlay slides in, the transparent view behind it becomes visible so a tap outside
		// closes it, and the backdrop fades from COLORA to COLORB.
		popupWindow.setVisibility(View.VISIBLE);
		// 动画
		Animation animation = AnimationUtils.loadAnimation(main, R.anim.pop_show_taskhall);
		popupWindow.startAnimation(animation);
		// 点击
		view.setVisibility(View.VISIBLE);
		Animation animation1 = AnimationUtils.loadAnimation(main, R.anim.popwindow_show_null);
		view.startAnimation(animation1);
		// 背景色渐变
		OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, COLORA, COLORB);
	}

	/**
	 * Reverses showQRCode. Several click paths call it, and the GONE check turns repeat calls into
	 * no-ops, so the hide animation and fade run once.
	 */
	public void hideQRCode() {

		if (View.GONE != popupWindow.getVisibility()) {// 这里的判断是让后面点击事件只执行一次；
			// 背景透明、框隐藏
			linearLayout_root_pop.setBackgroundColor(Color.argb(0, 0, 0, 0));
			popupWindow.setVisibility(View.GONE);
			// 动画
			Animation animation = AnimationUtils.loadAnimation(main, R.anim.pop_hiden_taskhall);
			popupWindow.startAnimation(animation);
			// 点击
			view.setVisibility(View.GONE);
			Animation animation1 = AnimationUtils.loadAnimation(main, R.anim.popwindow_hiden_null);
			view.startAnimation(animation1);
			// 背景色渐变
			OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, COLORB, COLORA);
		}
	}

	/**
	 * 初始化类型展示布局；
	 */
	public void initializeTypeInfos() {

		// 框显示
		for (int i = 0; i < typeInfos.size(); i++) {
			// Labels the type checkbox with the selected item's title; if several are flagged the
			// last wins, and if none is, the label is left unchanged.
			TypeInfo info = typeInfos.get(i);
			if (info.getState()) {
				// 改标题
				checkBox.setText(info.getTitle());
			}
		}
	}

	/**
	 * 初始化任务分类布局；
	 */
	public void initializeCidInfos() {

		for (int i = 0; i < cidInfos.size(); i++) {
			// Same rule as initializeTypeInfos, applied to the category checkbox.
			CidInfo info = cidInfos.get(i);
			if (info.getState()) {
				// 改标题
				checkBox_1.setText(info.getTitle());
			}
		}
	}

	/**
	 * 点击刷新获取网络数据；
	 */
	@Override
	public void setLoadData() {

		// Each step returns true only when its list is already loaded. Otherwise it has just
		// started a request, and Success or Failure for index 2 or 3 resumes the chain, so one
		// refresh leads to a single content request.
		if (setLoadTypeData()) {
			initializeTypeInfos();
			if (setLoadCidData()) {
				initializeCidInfos();
				setLoadContentData();
			}
		}
	}

	/**
	 * 请求类型数据
	 */
	public Boolean setLoadTypeData() {

		// Returns false after starting a type request with no message; true means the cached types
		// are reused.
		Boolean b = false;
		if (typeInfos.size() <= 0) {
			MyApplication MyApp = (MyApplication) main.getApplicationContext();
			String url = MyApp.getURL() + getString(R.string.Port_TasksSort);
			getKeep(null, url, null, 2, null, main);
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * 请求分类数据
	 */
	public Boolean setLoadCidData() {

		// Re-marks the selection from cid. Example: cid "7" matching the third item selects only
		// that item. With empty cid or no match, all items are cleared, and then the first is
		// selected unless cidName is set, in which case cidName labels the checkbox.
		if (cidInfos.size() > 0) {
			Boolean state = true;
			// 初始化布局
			for (int i = 0; i < cidInfos.size(); i++) {
				CidInfo info = cidInfos.get(i);
				if (!TextUtils.isEmpty(cid)) {
					if (cid.equals(info.getCid())) {
						info.setState(true);
						state = false;
					} else {
						info.setState(false);
					}
				} else {
					info.setState(false);
				}
			}
			if (state) {
				if (cidInfos.size() > 0) {
					if (!TextUtils.isEmpty(cidName)) {
						checkBox_1.setText(cidName);
					} else {
						CidInfo info = cidInfos.get(0);
						info.setState(true);
					}
				}
			}
			return true;
		} else {
			MyApplication MyApp = (MyApplication) main.getApplicationContext();
			String url = MyApp.getURL() + main.getString(R.string.Port_TasksCategory);
			// Starts a category request and returns false, so the caller waits for the index 3
			// callback.
			getKeep(null, url, null, 3, null, main);
		}
		return false;
	}

	/**
	 *  请求内容数据；
	 */
	public void setLoadContentData() {

		Message msg = new Message();
		// Kept on the message so the handler can tell a first-page load from paging (4), no more
		// data (6) and the failure codes 2 and 5 set in Failure.
		msg.what = 1; // 设置消息特征值；

		// 创建一个请求；
		MyApplication MyApp = (MyApplication) main.getApplicationContext();
		String url = MyApp.getURL() + main.getString(R.string.Port_Tasks);
		AbRequestParams params = new AbRequestParams();
		params.put("cid", cid);
		params.put("type", type);
		params.put("taskName", "");
		// Index 0 routes the answer to Success case 0, which replaces the list. limit is "0" here,
		// whereas paging sends a computed count.
		params.put("limit", "0");
		params.put("token", Account.getToken());
		getKeep(msg, url, params, 0, null, main);
	}

	/**
	 * 加载更多数据；
	 */
	@Override
	public void setLoadUpData() {

		// con counts the pages already loaded, with a partly filled page rounded up, and is sent
		// as limit. Example: 32 items with per_page 15 gives 2 and a remainder of 2, so con = 3.
		int x = taskInfos.size();
		if (per_page == 0) {
			// per_page stays 0 until a response sets it; 15 is the fallback, which also keeps the
			// division below from dividing by zero.
			per_page = 15;
		}
		int con = x / per_page;
		int sur = x % per_page;
		if (sur > 0) {
			con += 1;
		}
		if (x > 0 && x < total) {// 这里通过判断获取总数的条件来决定是否激活加载更多的功能；
			Message msg = new Message();
			msg.what = 4; // 设置消息特征值；

			// 创建一个请求；
			MyApplication MyApp = (MyApplication) main.getApplicationContext();
			String url = MyApp.getURL() + getString(R.string.Port_Tasks);
			AbRequestParams params = new AbRequestParams();
			params.put("cid", cid);
			params.put("type", type);
			params.put("taskName", "");
			params.put("limit", con + "");
			params.put("token", Account.getToken());
			getKeep(msg, url, params, 1, null, main);
		} else {
			// With nothing loaded, or all total items present, no request is made and message 6 is
			// sent at once.
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 重写请求网络错误处理方法；
	 */
	@Override
	public void Failure(Message msg, int index, Throwable error, Object[] objects) {

		Bundle date = new Bundle();
		// Content and paging failures hand the error text to the handler as 2 and 5. A failed type
		// or category lookup does not stop the chain, which moves on so the task list still loads.
		switch (index) {
		case 0:
			date.putString("Message", error.getMessage());
			msg.setData(date);
			msg.what = 2;
			handler.sendMessage(msg);
			break;
		case 1:
			date.putString("Message", error.getMessage());
			msg.setData(date);
			msg.what = 5;
			handler.sendMessage(msg);
			break;
		case 2:
			if (setLoadCidData()) {
				setLoadContentData();
			}
			break;
		case 3:
			setLoadContentData();
			break;
		default:
			break;
		}
	}

	/**
	 * 重写请求网络成功处理方法；
	 */
	@Override
	public void Success(Message msg, int index, String content, Object[] objects) {

		JSONObject objBase;
		String code, message;
		switch (index) {
		case 0: // 处理请求结果；
			try {
				objBase = new JSONObject(content);
				code = objBase.getString("code");
				message = objBase.getString("message");
				// 1000 means success; 5001 shows a blocking dialog that offers an update; any
				// other code shows the server's message.
				if ("1000".equals(code)) {
					// 获得主要内容，这里为了不出现错误，需要先判断是否为空；
					String data = objBase.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject obj = new JSONObject(data);
						// If any of total, per_page or tasks is missing, the list is emptied
						// instead of parsed.
						if (obj.has("total") && obj.has("per_page") && obj.has("tasks")) {
							String total = obj.getString("total");
							if (!TextUtils.isEmpty(total)) {
								this.total = Integer.valueOf(total);
							}
							String per_page = obj.getString("per_page");
							if (!TextUtils.isEmpty(per_page)) {
								this.per_page = Integer.valueOf(per_page);
							}
							// 解析列表
							analysisContent(obj.getJSONArray("tasks"), true);
							adapter.notifyDataSetChanged();
							// Only the default, unfiltered view is cached, because setLayout shows
							// the cache at start without applying any filter.
							if ("1".equals(type) && "".equals(cid)) {
								// 对获取的数据进行缓存
								ReadAndWrite raw = new ReadAndWrite(main);
								raw.write("JSON", ACTIVITY_NAME, content);
							}
						} else {
							taskInfos.clear();
							adapter.notifyDataSetChanged();
						}
					}
				} else if ("5001".equals(code)) {
					MyDialog.popupForbidden(main, main, "提示", message, "立即更新");
				} else {
					MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent after a parse error or error code too, so the handler learns that the request
			// ended.
			handler.sendMessage(msg);
			break;
		case 1: // 处理请求结果；
			try {
				objBase = new JSONObject(content);
				code = objBase.getString("code");
				if ("1000".equals(code)) {
					// 获得主要内容；
					String data = objBase.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject obj = new JSONObject(data);
						// 解析列表
						analysisContent(obj.getJSONArray("tasks"), false);
						adapter.notifyDataSetChanged();
					}
				} else {
					message = objBase.getString("message");
					MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.sendMessage(msg);
			break;
		case 2: // 处理请求结果；
			try {
				objBase = new JSONObject(content);
				code = objBase.getString("code");
				if ("1000".equals(code)) {
					// 获得主要内容；
					JSONArray array = objBase.getJSONArray("data");
					analysisType(array);
					typeAdapter.notifyDataSetChanged();
					initializeTypeInfos();
				} else {
					message = objBase.getString("message");
					MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Whatever the type lookup returned, the chain goes on to categories and then content,
			// as in Failure.
			if (setLoadCidData()) {
				setLoadContentData();
			}
			break;
		case 3: // 处理请求结果；
			try {
				objBase = new JSONObject(content);
				code = objBase.getString("code");
				if ("1000".equals(code)) {
					// 获得主要内容；
					JSONArray array = objBase.getJSONArray("data");
					analysisCid(array);
					cidAdapter.notifyDataSetChanged();
					initializeCidInfos();
				} else {
					message = objBase.getString("message");
					MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Content is requested even when the category lookup failed or returned an error code.
			setLoadContentData();
			break;
		default:
			break;
		}
	}

	/**
	 * 解析任务列表。
	 */
	public void analysisContent(JSONArray array, Boolean upState) {

		// true replaces the list (first page or cache); false appends (paging).
		if (upState) {
			taskInfos.clear();
		}
		try {
			JSONObject item;
			String id;
			String title;
			String start_time;
			String end_time;
			String task_img;
			String time_tips;
			String bounty;
			String times;
			String limits;
			String is_tasted;
			String times_count;
			TaskInfo info;
			// A missing key in any item throws out of the whole loop, so earlier items stay added
			// and later ones are dropped.
			for (int i = 0; i < array.length(); i++) {
				item = array.getJSONObject(i);
				id = item.getString("id");
				title = item.getString("title");
				start_time = item.getString("start_time");
				end_time = item.getString("end_time");
				task_img = item.getString("task_img");
				time_tips = item.getString("time_tips");
				bounty = item.getString("bounty");
				times = item.getString("times");
				limits = item.getString("limits");
				is_tasted = item.getString("is_tasted");
				times_count = item.getString("times_count");
				info = new TaskInfo(id, title, start_time, end_time, task_img, time_tips, bounty, times, limits, is_tasted, times_count);
				taskInfos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析任务类型。
	 */
	public void analysisType(JSONArray array) {

		typeInfos.clear();
		try {
			JSONObject item;
			String type, title;
			TypeInfo info;
			for (int i = 0; i < array.length(); i++) {
				item = array.getJSONObject(i);
				type = item.getString("type");
				title = item.getString("title");
				// The first returned type becomes both the selected item and the current type,
				// which discards any earlier choice.
				if (i == 0) {
					this.type = type;
				}
				info = new TypeInfo(type, title, i == 0 ? true : false);
				typeInfos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析分类类型。
	 */
	public void analysisCid(JSONArray array) {

		cidInfos.clear();
		try {
			JSONObject item;
			String cid, title;
			CidInfo info;
			// Stays true while no item matches the selected cid.
			Boolean state = true;
			for (int i = 0; i < array.length(); i++) {
				item = array.getJSONObject(i);
				cid = item.getString("cid");
				title = item.getString("title");
				// Qualified with the class name because the local cid hides the static field.
				if (!TextUtils.isEmpty(TaskHallFragment.cid)) {
					if (TaskHallFragment.cid.equals(cid)) {
						info = new CidInfo(cid, title, true);
						state = false;
					} else {
						info = new CidInfo(cid, title, false);
					}
				} else {
					info = new CidInfo(cid, title, i == 0 ? true : false);
				}
				cidInfos.add(info);
			}
			// 没有匹配到已选分类时
			if (state) {
				if (cidInfos.size() > 0) {
					// Same fallback as setLoadCidData: show cidName, or else select the first
					// category.
					if (!TextUtils.isEmpty(cidName)) {
						checkBox_1.setText(cidName);
					} else {
						CidInfo info0 = cidInfos.get(0);
						info0.setState(true);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick({ R.id.linearLayout_root, R.id.linearLayout_checkBox, R.id.imageView_checkBox, R.id.checkBox, R.id.linearLayout_checkBox1, R.id.imageView_checkBox1,
			R.id.checkBox_1, R.id.view })
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		// A tap on the root closes an open dropdown and resets both toggles and arrows.
		case R.id.linearLayout_root:
			if (View.GONE != popupWindow.getVisibility()) {
				hideQRCode();
				checkBox.setChecked(false);
				checkBox_1.setChecked(false);
				imageView_checkBox.setImageResource(R.drawable.colourless_triangle);
				imageView_checkBox1.setImageResource(R.drawable.colourless_triangle);
			}
			break;
		case R.id.linearLayout_checkBox:
		case R.id.imageView_checkBox:
			// There is no break, so after toggling for a tap on the row or arrow, control falls
			// through to the checkbox case and both paths share the show and hide logic.
			checkBox.setChecked(checkBox.isChecked() ? false : true);
		case R.id.checkBox:
			if (checkBox.isChecked()) {
				showQRCode();
				// Opening one dropdown unchecks the other and swaps the overlay's adapter, so one
				// list serves both filters.
				checkBox_1.setChecked(false);
				imageView_checkBox1.setImageResource(R.drawable.colourless_triangle);
				listView_popupWindow.setAdapter(typeAdapter);
				imageView_checkBox.setImageResource(R.drawable.colourless_triangle_up);
			} else {
				hideQRCode();
				imageView_checkBox.setImageResource(R.drawable.colourless_triangle);
			}
			break;
		case R.id.linearLayout_checkBox1:
		case R.id.imageView_checkBox1:
			checkBox_1.setChecked(checkBox_1.isChecked() ? false : true);
		case R.id.checkBox_1:
			if (checkBox_1.isChecked()) {
				showQRCode();
				checkBox.setChecked(false);
				imageView_checkBox.setImageResource(R.drawable.colourless_triangle);
				listView_popupWindow.setAdapter(cidAdapter);
				imageView_checkBox1.setImageResource(R.drawable.colourless_triangle_up);
			} else {
				hideQRCode();
				imageView_checkBox1.setImageResource(R.drawable.colourless_triangle);
			}
			// Cleared on every tap in this group, so cidName no longer overrides the category
			// label once this dropdown is touched.
			cidName = "";
			break;
		case R.id.view:
			hideQRCode();
			checkBox.setChecked(false);
			checkBox_1.setChecked(false);
			imageView_checkBox.setImageResource(R.drawable.colourless_triangle);
			imageView_checkBox1.setImageResource(R.drawable.colourless_triangle);
			break;
		default:
			break;
		}
	}

	@OnItemClick({ R.id.listView, R.id.listView_popupWindow })
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		switch (arg0.getId()) {
		case R.id.listView:
			// Accounts with both is_payed and is_group_member equal to "0" may open only tasks
			// whose is_tasted is "1". For other tasks, MainActivity's listener, if set, is called
			// instead of opening the details.
			if (Account.judgeRegister(main, 14, true)) {
				Boolean state = false;
				// The row's tag is the adapter's Holder, which carries the task id and is_tasted.
				TaskHallLVAdapter.Holder holder = (TaskHallLVAdapter.Holder) arg1.getTag();
				String id = holder.id;
				String is_tasted = holder.is_tasted;
				if ("0".equals(Account.getIs_payed()) && "0".equals(Account.getIs_group_member())) {
					if ("1".equals(is_tasted)) {
						state = true;
					} else {
						MainActivity act = (MainActivity) main;
						if (act.listener != null) {
							act.listener.onCreate();
						}
					}
				} else {
					state = true;
				}
				if (state) {
					if (!TextUtils.isEmpty(id)) {
						Intent intent = new Intent();
						Bundle b = new Bundle();
						intent.setClass(main, TaskDetailActivity.class);
						b.putString("id", id);
						b.putBoolean("record", true);
						intent.putExtras(b);
						// Request code 10 is handled in onActivityResult.
						startActivityForResult(intent, 10);
					}
				}
			}
			break;
		case R.id.listView_popupWindow:
			// The type checkbox is checked only while the overlay shows types (opening categories
			// unchecks it), so its state tells which adapter the row came from.
			if (checkBox.isChecked()) {
				TypeLVAdapter.Holder holder = (TypeLVAdapter.Holder) arg1.getTag();
				type = holder.type;
				checkBox.setChecked(false);
				imageView_checkBox.setImageResource(R.drawable.colourless_triangle);
				TypeInfo info;
				for (int i = 0; i < typeInfos.size(); i++) {
					info = typeInfos.get(i);
					if (type.equals(info.getType())) {
						info.setState(true);
					} else {
						info.setState(false);
					}
				}
			} else {
				CidLVAdapter.Holder holder = (CidLVAdapter.Holder) arg1.getTag();
				String id = holder.cid;
				Boolean state = true;
				// Tapping the category already selected clears cid and turns the filter off; state
				// false then leaves every item unselected.
				if (cid.equals(id)) {
					cid = "";
					state = false;
				} else {
					cid = id;
				}
				checkBox_1.setChecked(false);
				imageView_checkBox1.setImageResource(R.drawable.colourless_triangle);
				CidInfo info;
				for (int i = 0; i < cidInfos.size(); i++) {
					info = cidInfos.get(i);
					if (cid.equals(info.getCid()) && state) {
						info.setState(true);
					} else {
						info.setState(false);
					}
				}
			}
			hideQRCode();
			// The refresh view is looked up from the activity if the base class has none yet; then
			// Refresh.taskHall starts refreshing to apply the new filter.
			if (null == getRefresh()) {
				setRefresh((RefreshTwoListView) main.findViewById(R.id.refreshTwoList_view));
			}
			Refresh.taskHall.startRefreshing();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// The filter is reset so a new instance starts unfiltered, while the loaded type and
		// category lists stay in memory.
		cid = "";
		cidName = "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 10:
			// Result code 2 from the detail screen checks MainActivity.radioButton_2.
			if (2 == resultCode) {
				MainActivity main = (MainActivity) this.main;
				MainActivity.radioButton_2.setChecked(true);
			}
			break;
		default:
			break;
		}
	}
}
