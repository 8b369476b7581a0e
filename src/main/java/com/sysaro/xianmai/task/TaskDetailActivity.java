/*
 * Shows one task from the task hall and lets the user claim it. onCreate binds the views, reads
 * the task id and record flag from the intent, and requests the details under request code 0.
 * Success then parses them into info, fills the labels through setLayout and setSumit, and loads
 * the steps into taskStepInfos for the adapter. Tapping submit either sends a claim (code 1) or
 * opens the user's own task. A claim reply of state 401 chains an activation request (code 2),
 * whose reply opens a full-screen popup. The progress popup travels as objects[0] through requests
 * 1 and 2, while url and popupWindow are shared by popWindow, onClick and onActivityResult.
 */
package com.sysaro.xianmai.task;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.TaskStepLVAdapter;
import com.sysaro.xianmai.bean.taskhall.TaskDetailInfo;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;
import com.sysaro.xianmai.bean.taskhall.TaskStepInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//任务大厅---任务详情
public class TaskDetailActivity extends BaseOfActivity implements OnClickListener {

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;// 头
	@ViewInject(R.id.title)
	private TextView title; // 标题
	@ViewInject(R.id.tool)
	private LinearLayout tool;
	@ViewInject(R.id.toolText)
	private TextView toolText;

	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.reload)
	private LinearLayout reload;

	/** * 数据 * */
	String id; // 请求id
	/**
	 * Read with getBoolean, so a missing "record" extra gives false; setLayout shows the record
	 * tool only when this is true and task_record is "1".
	 */
	Boolean record; // 是否有领取记录

	TaskDetailInfo info;
	/**
	 * The adapter is built on this same list object, so it is cleared and refilled in place rather
	 * than replaced; a new list would not reach the adapter.
	 */
	List<TaskDetailsInfo.TaskDataBean.TaskStepBean> taskStepInfos = new ArrayList<TaskDetailsInfo.TaskDataBean.TaskStepBean>();

	@ViewInject(R.id.textView_title)
	private TextView textView_title; // 标题
	@ViewInject(R.id.bounty)
	private TextView bounty; // 赏金
	@ViewInject(R.id.times)
	private TextView times; // 可赚次数
	@ViewInject(R.id.limits)
	private TextView limits; // 任务时间
	@ViewInject(R.id.measure)
	private TextView measure; // 任务量
	@ViewInject(R.id.start)
	private TextView start; // 活动状态

	@ViewInject(R.id.expired)
	private TextView expired; // 任务时间提示

	@ViewInject(R.id.time_expired_msg)
	private TextView time_expired_msg; // 结算时间

	@ViewInject(R.id.pay_day_tips)
	private TextView pay_day_tips; // 结算日期
	@ViewInject(R.id.linearLayout_step)
	private LinearLayout linearLayout_step; // 拍摄步骤
	@ViewInject(R.id.listView)
	private ListView listView; // 拍摄步骤

	@ViewInject(R.id.submit)
	private Button submit; // 立即领取
	/**
	 * Created in setData, which runs from onCreate, so it exists before onStart calls
	 * notifyDataSetChanged.
	 */
	TaskStepLVAdapter adapter; // 拍摄步骤（适配器）

	@ViewInject(R.id.time_from)
	private TextView time_from; // 活动时间文字开始
	@ViewInject(R.id.time_to)
	private TextView time_to; // 活动时间文字结束
	@ViewInject(R.id.limit_expired)
	private TextView limit_expired; // 活动时间文字
	@ViewInject(R.id.linearLayout_require_intro)
	private LinearLayout linearLayout_require_intro; // 活动要求介绍
	@ViewInject(R.id.require_intro)
	private TextView require_intro; // 活动要求介绍

	/** * 弹窗 * */
	PopupWindow popupWindow;
	/**
	 * Filled only from the code 2 reply. popSubmit skips opening it while it is null or empty.
	 */
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskdetail);
		// Binds the @ViewInject fields and the @OnClick handler; it must follow setContentView and
		// come before any field is used.
		ViewUtils.inject(this);

		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
		OtherStatic.setTitleBackground(this, linearlayout_root_title);

		initialize();
	}

	@Override
	public void onStart() {
		super.onStart();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化界面
	 */
	public void initialize() {
		// 设置标题
		setTitle();
		// 接收数据
		setData();

		// 联网获取数据
		setLoadData();
	}

	/**
	 * 接收数据
	 */
	public void setData() {
		// Callers must supply the "id" and "record" extras; without any extras, getExtras gives
		// null and the next lines fail.
		Intent data = getIntent();
		Bundle b = data.getExtras();
		id = b.getString("id");
		record = b.getBoolean("record");

		adapter = new TaskStepLVAdapter(taskStepInfos, this);
		listView.setAdapter(adapter);
	}

	/**
	 * 设置标题
	 */
	public void setTitle() {
		title.setText(getString(R.string.taskdetails));

		// Starts hidden; setLayout shows it only once the details say a record exists.
		tool.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置请求显示状态
	 * 
	 * @param flag
	 * 0:重新加载
	 * 1:载入中
	 * 2:载入完毕
	 */
	public void setReloadState(int flag) {
		// 1 hides reload and shows loading. 2 hides both. 0 shows reload and hides loading. Any
		// other value only shows reload and leaves loading untouched.
		switch (flag) {
		case 0:
			loading.setVisibility(View.GONE);
			reload.setVisibility(View.VISIBLE);
			break;
		case 1:
			reload.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			break;
		case 2:
			loading.setVisibility(View.GONE);
			reload.setVisibility(View.GONE);
			break;
		default:
			reload.setVisibility(View.VISIBLE);
			break;
		}
	}


	/**
	 * 设置显示
	 */
	public void setLayout() {
		String task_record = info.getTask_record();
		// Putting the constant first lets a null task_record just evaluate to false. Example:
		// task_record "1" with record true shows the tool as "领取记录"; task_record "0" hides it.
		if ("1".equals(task_record) && record) {
			tool.setVisibility(View.VISIBLE);

			toolText.setText("领取记录");
		} else {
			// INVISIBLE rather than GONE keeps the tool's space in the title bar.
			tool.setVisibility(View.INVISIBLE);
		}

		textView_title.setText(info.getTitle());

		bounty.setText(info.getBounty());
		limits.setText(info.getLimits());
		measure.setText(info.getMeasure());
		times.setText(info.getTimes());

		limits.setText(info.getLimits());
		start.setText(info.getStart());
		expired.setText(info.getExpired());

		time_from.setText(info.getTime_from());
		time_to.setText(info.getTime_to());
		time_expired_msg.setText(info.getTime_expired_msg());
		limit_expired.setText(info.getLimit_expired());

		pay_day_tips.setText(info.getPay_day_tips());
		// 设置活动要求介绍
		String requireintro = info.getRequire_intro();
		// TextUtils.isEmpty counts null and "" alike, so either value hides the whole intro block.
		if (!TextUtils.isEmpty(requireintro)) {
			require_intro.setText(requireintro);
			linearLayout_require_intro.setVisibility(View.VISIBLE);
		} else {
			linearLayout_require_intro.setVisibility(View.GONE);
		}

		// 设置提交按钮
		setSumit();
	}
	
	/**
	 * 提交
	 */
	public void setSumit() {
		// The server's msg becomes the button label whether or not the button ends up enabled.
		submit.setText(info.getMsg());

		String state = info.getState();
		// Only these five state strings enable the button; any other value, including null,
		// disables it. submit() itself acts only on 600, 401 and 300.
		if ("401".equals(state) || "600".equals(state) || "300".equals(state) || "701".equals(state)
				|| "7002".equals(state)) {
			submit.setBackgroundResource(R.drawable.boolean_taskdetail_true);
			submit.setEnabled(true);
		} else {
			submit.setBackgroundResource(R.drawable.boolean_taskdetail_false);
			submit.setEnabled(false);
		}
	}

	/**
	 * 解析拍摄步骤列表
	 * 
	 * @param adlistArray 步骤数组
	 * @return 步骤数量
	 */
	public int analysisHomeTopAD(JSONArray adlistArray) {
		// Cleared first, so a reload replaces the old steps instead of adding to them.
		taskStepInfos.clear();
		// One try covers the whole loop. A malformed step stops parsing there, keeps the steps
		// already added, and the returned count covers only those.
		try {
			for (int i = 0; i < adlistArray.length(); i++) {
				JSONObject object = adlistArray.getJSONObject(i);
				String summary = object.getString("summary");
				String link = object.getString("link");

				List<String> strings = new ArrayList<String>();
				// "img" is optional, and blank att_img entries are skipped, so a step can end up
				// with an empty image list.
				if (object.has("img")) {
					JSONArray jsonArray = object.getJSONArray("img");
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject object_j = jsonArray.getJSONObject(j);
						String att_img = object_j.getString("att_img");
						if (!TextUtils.isEmpty(att_img)) {
							strings.add(att_img);
						}
					}
				}

				TaskStepInfo taskStepInfo = new TaskStepInfo(summary, link, strings);
				taskStepInfos.add(taskStepInfo);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return taskStepInfos.size();
	}

	/**
	 * 弹窗
	 */
	public void popWindow(String state, String value) {
		// A new popup is built only when none is showing; a call made while one is showing does
		// nothing.
		if (popupWindow == null || !popupWindow.isShowing()) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.pop_taskdetail, null);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Sized to the full display, with a translucent colour drawable behind the content.
			popupWindow = new PopupWindow(contentView, dm.widthPixels, dm.heightPixels);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
			popupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);

			ImageView imageView_x = (ImageView) contentView.findViewById(R.id.imageView_x);
			// The popup's buttons use this activity as listener, so their clicks reach onClick
			// even though their ids are not in the @OnClick list.
			imageView_x.setOnClickListener(this);

			Button popSubmit = (Button) contentView.findViewById(R.id.popSubmit);
			popSubmit.setOnClickListener(this);
			Button popSubmit1 = (Button) contentView.findViewById(R.id.popSubmit1);
			popSubmit1.setOnClickListener(this);

			// Example: state "101" enables both buttons; "102" labels popSubmit with value and
			// enables only popSubmit1; "100" and "103" enable only popSubmit.
			if ("100".equals(state) || "101".equals(state) || "103".equals(state)) {
				popSubmit.setBackgroundResource(R.drawable.color_taskdetailexperience_submit);
				popSubmit.setEnabled(true);
			} else {
				popSubmit.setText(value);
			}

			if ("101".equals(state) || "102".equals(state)) {
				popSubmit1.setBackgroundResource(R.drawable.color_taskdetailexperience_submit);
				popSubmit1.setEnabled(true);
			}
		}
	}

	// 请求数据
	public void setLoadData() {
		// 请求显示状态
		this.setReloadState(1);

		MyApplication MyApp = (MyApplication) getApplicationContext();
		// This local url shadows the field url, so the field that popSubmit opens is not touched
		// here.
		String url = MyApp.getURL() + getString(R.string.Port_TasksInfo);

		AbRequestParams params = new AbRequestParams();
		params.put("id", id);
		params.put("token", Account.getToken());

		// Success and Failure switch on code 0 to handle the details reply.
		getKeep(null, url, params, 0, null, this);
	}

	// 请求弹窗数据
	public void setLoadPopWindowData(Object[] objects) {
		MyApplication MyApp = (MyApplication) getApplicationContext();
		String url = MyApp.getURL() + getString(R.string.Port_ActivationUser);

		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());

		// The objects from the claim are passed on, so the same progress popup stays open until
		// the code 2 reply or failure dismisses it.
		getKeep(null, url, params, 2, objects, this);
	}

	// 请求领取
	public void submit() {
		// 领取
		String state = info.getState();
		// States 600 and 401 send a claim; 300 opens the user's own task by user_task_id under
		// request 12. Any other state does nothing.
		if ("600".equals(state) || "401".equals(state)) {
			// 创建进度条
			MyDialog myDialog = new MyDialog();
			// The progress popup is passed as objects[0], and Success or Failure dismisses it for
			// codes 1 and 2.
			PopupWindow popupWindow = myDialog.popupProgressDialog(this);

			// 请求显示
			Object[] objects = new Object[] { popupWindow };

			MyApplication MyApp = (MyApplication) getApplicationContext();
			String url = MyApp.getURL() + getString(R.string.Port_CheckTasksReve);

			AbRequestParams params = new AbRequestParams();
			params.put("id", id);
			params.put("token", Account.getToken());

			getKeep(null, url, params, 1, objects, this);
		} else if ("300".equals(state)) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			intent.setClass(this, MyTaskDetailActivity.class);
			b.putString("id", info.getUser_task_id());
			intent.putExtras(b);
			startActivityForResult(intent, 12);
		}
	}

	@Override
	public void Failure(Message msg, int requestCode, Throwable error, Object[] objects) {
		PopupWindow pop = null;
		switch (requestCode) {
		case 0:
			// For the details request the error is always shown, and state 0 brings up the reload
			// view for a retry.
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			this.setReloadState(0);
			break;
		case 1:
		case 2:
			if (objects != null && objects.length > 0) {
				pop = (PopupWindow) objects[0];
			}

			// The toast appears only while the progress popup is still showing; once it has
			// closed, a failure passes silently.
			if (pop != null && pop.isShowing()) {
				pop.dismiss();

				Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void Success(Message msg, int requestCode, String content, Object[] objects) {
		// sta starts true, meaning "not done". It is cleared only after the details parse or a 401
		// chain starts; otherwise code 0 shows reload and code 1 dismisses the popup.
		Boolean sta = true;
		String state, data, message, code;
		JSONObject objBase, obj;
		PopupWindow pop;

		switch (requestCode) {
		case 0:
			try {
				objBase = new JSONObject(content);

				code = objBase.getString("code");
				message = objBase.getString("message");
				if ("1000".equals(code)) {
					data = objBase.getString("data");
					if (!TextUtils.isEmpty(data)) {
						obj = new JSONObject(data);

						// Clears the memory and disk image caches on every successful details
						// load.
						BitmapUtils bitmapUtils = new BitmapUtils(this);
						bitmapUtils.clearMemoryCache();
						bitmapUtils.clearDiskCache();

						// getString throws if a required key is missing, which jumps to the catch
						// and leaves the reload view shown; the trailing optString and optInt
						// calls fall back to "" and 0.
						info = new TaskDetailInfo(obj.getString("id"), obj.getString("title"),
								obj.getString("start"), obj.getString("expired"), obj.getString("times"),
								obj.getString("time_tips"), obj.getString("measure"), obj.getString("limits"),
								obj.getString("company_name"), obj.getString("state"), obj.getString("msg"),
								obj.getString("bounty"), obj.getString("task_record"),
								obj.getString("user_task_id"), obj.getString("time_from"), obj.getString("time_to"),
								obj.getString("time_expired_msg"), obj.getString("limit_expired"),
								obj.getString("pay_day_tips"), obj.getString("require_intro"),
								obj.optString("attention_value"), obj.optString("is_subscription"),
								obj.optString("subsidy"), obj.optString("surplus"), obj.optString("tips"),
								obj.optInt("time_expired"));
						// 设置显示
						this.setLayout();

						// If task_step is missing, the labels are already filled by setLayout, but
						// the exception leaves sta true, so the reload view still shows.
						if (analysisHomeTopAD(obj.getJSONArray("task_step")) > 0) {
							adapter.notifyDataSetChanged();
							linearLayout_step.setVisibility(View.VISIBLE);
						} else {
							linearLayout_step.setVisibility(View.GONE);
						}
						sta = false;
					}
				} else if ("5001".equals(code)) {
					// Code 5001 opens a dialog with an update button; any other code besides 1000
					// shows the server message.
					MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
				} else {
					MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (sta) {
				this.setReloadState(0);
			}else{
				this.setReloadState(2);
			}
			break;
		case 1:
			if (objects != null && objects.length > 0) {
				pop = (PopupWindow) objects[0];
			} else {
				pop = null;
			}

			// If the progress popup has already closed, the claim reply is ignored completely.
			if (pop != null && pop.isShowing()) {
				try {
					objBase = new JSONObject(content);

					code = objBase.getString("code");
					if ("1000".equals(code)) {
						data = objBase.getString("data");
						if (!TextUtils.isEmpty(data)) {
							obj = new JSONObject(data);

							state = obj.getString("state");
							// The new state, and msg and user_task_id when present, overwrite
							// info; setSumit then refreshes the button.
							info.setState(state);

							if (obj.has("msg")) {
								String msg1 = obj.getString("msg");
								info.setMsg(msg1);
							}

							if (obj.has("user_task_id")) {
								String user_task_id = obj.getString("user_task_id");
								info.setUser_task_id(user_task_id);
							}

							this.setSumit();
							// For 401 the progress popup stays open and the activation request
							// follows. Any other state, or an error, dismisses it below.
							if ("401".equals(state)) {
								this.setLoadPopWindowData(objects);
								sta = false;
							} else if ("501".equals(state)) {
								// 跳转页
								Intent intent = new Intent();
								Bundle b = new Bundle();
								intent.setClass(this, PerfectPersonalDataActivity.class);
								b.putBoolean("RealName", true); // 是否需要
																// 真实姓名
								b.putBoolean("Personal", true); // 是否需要 个人头像
																// 昵称性别
								b.putBoolean("BankCard", true); // 是否需要 银行卡
								intent.putExtras(b);
								startActivity(intent);
							}
						}
					} else {
						message = objBase.getString("message");
						MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (sta) {
					pop.dismiss();
				}
			}
			break;
		case 2:
			if (objects != null && objects.length > 0) {
				pop = (PopupWindow) objects[0];
			} else {
				pop = null;
			}

			if (pop != null && pop.isShowing()) {
				// The popup is dismissed before parsing, so it closes even if the reply is
				// malformed.
				pop.dismiss();

				try {
					objBase = new JSONObject(content);

					code = objBase.getString("code");
					if ("1000".equals(code)) {
						data = objBase.getString("data");
						if (!TextUtils.isEmpty(data)) {
							obj = new JSONObject(data);

							state = obj.getString("state");
							String value = obj.getString("msg");
							// Saved for popSubmit, which opens it in a viewer.
							url = obj.getString("url");
							this.popWindow(state, value);
						}
					} else {
						message = objBase.getString("message");
						MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Ids not listed here, such as the popup buttons, reach onClick only through the listeners set
	 * in popWindow.
	 */
	@OnClick({ R.id.back, R.id.tool, R.id.submit, 	R.id.textview_reload, R.id.imageview_wifi,

			R.id.textview_failure })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tool:
			// 新页
			Intent intent = new Intent();
			Bundle b = new Bundle();
			intent.setClass(this, GetTheRecordActivity.class);
			b.putString("task_id", id);
			intent.putExtras(b);
			startActivityForResult(intent, 13);
			break;
		case R.id.textview_reload:
		case R.id.imageview_wifi:
		case R.id.textview_failure:
			// 请求数据
			this.setLoadData();
			break;
		case R.id.submit:
			// 提交
			this.submit();
			// Result 1 is set on every submit tap, whatever submit() did.
			setResult(1);
			break;
		case R.id.imageView_x:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.popSubmit:
			if (!TextUtils.isEmpty(url)) {
				// Opens the server-supplied url with an ACTION_VIEW intent; nothing happens while
				// url is empty.
				intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
				this.startActivity(intent);
			}
			break;
		case R.id.popSubmit1:
			// 试用会员
			startActivityForResult(new Intent(this, TheMemberActivity.class), 11);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Request 13, from the record page, falls to default, so returning from it does nothing.
		switch (requestCode) {
		case 10:
			// 请求数据
			this.setLoadData();
			break;
		case 11:
			// Result 1 closes the popup, hands result 2 back to the caller and finishes; result 2
			// only closes the popup.
			if (1 == resultCode) {
				// 关闭弹窗
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				setResult(2);
				finish();
			} else if (2 == resultCode) {
				// 关闭弹窗
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			break;
		case 12:
			// Result 1 from the user's task opens MyTaskActivity under 14, and returning from that
			// reloads the details.
			if (1 == resultCode) {
				// 跳转
				Intent intent1 = new Intent(this, MyTaskActivity.class);
				startActivityForResult(intent1, 14);
			}
			break;
		case 14:
			// 请求数据
			this.setLoadData();
			break;
		default:
			break;
		}
	}
}
