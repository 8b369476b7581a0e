/*
 * Shows one task's details in a list whose header and footers hold the task fields, step images,
 * requirement HTML, countdown and action button, and sends the network requests behind that button
 * and its dialogs. setData reads the arguments and fills the step list. setLayout then fills the
 * views, sets the button state and may add a child fragment for required checks. Each request goes
 * through getKeep with a numeric tag (1 claim, 2 activation, 3 give up, 4 qualification details, 5
 * reject records) and a progress popup in slot 0 of its object array. Success and Failure switch
 * on that tag and act only while that popup is still showing. The host activity is cast to
 * TaskDetailActivityV44 for image viewing, refreshing and moving between pages.
 */
package com.sysaro.xianmai.task;

import am.widget.wraplayout.WrapLayout;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.task.TaskDetailToolAdapter;
import com.sysaro.xianmai.adapter.taskhall.TaskStepLVAdapter;
import com.sysaro.xianmai.bean.mytask.AptitudeInfo;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.bean.taskhall.RejectInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.BanGridview;
import com.sysaro.xianmai.myview.BigSmallTextView;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.NestedScrollingListView;
import com.sysaro.xianmai.personalcenter.WelfareTaskActivity;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.ImageWatcherHelper;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.TaskStateChangeBrocastManager;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.CheckDoubleRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the click listener for its own views and for most popups it opens, so
 * onClick routes by view id across many unrelated dialogs.
 */
public class TaskDetailFragment extends BaseOfFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The loading and reload panels are toggled by setReloadState.
	 */
	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.reload)
	private LinearLayout reload;

	@ViewInject(R.id.listView)
	private NestedScrollingListView listView;

	/**
	 * Holds the qualification grid and is hidden when the task has no qualification list.
	 */
	private View desc;
	private BanGridview gridView;
	@ViewInject(R.id.require_intro)
	private WebView require_intro;
	@ViewInject(R.id.linearLayout_require_intro)
	private LinearLayout linearLayout_require_intro;
	/**
	 * These views live in the list header inflated in initialize, not in the fragment layout, so
	 * they are looked up there instead of injected.
	 */
	private TextView task_desc, time_expired_msg, pay_day_tips, task_finish_avg_time;
	LinearLayout taskdetail_hint, ll_reject;
	private LinearLayout module_task_finish_avg_time;
	TextView title_son, remark_detail;

	/**
	 * Injected here, then replaced in initialize by the matching view from the list header, so
	 * setLayout writes into the header copy.
	 */
	@ViewInject(R.id.bounty)
	private BigSmallTextView bounty;
	@ViewInject(R.id.limits)
	private TextView limits;

	private LinearLayout allowance;
	@ViewInject(R.id.measure)
	private TextView measure;

	@ViewInject(R.id.time_from)
	private TextView time_from;
	@ViewInject(R.id.limit_expired)
	private TextView limit_expired;

	@ViewInject(R.id.submit)
	private LinearLayout submit;
	@ViewInject(R.id.submitText)
	private TextView submitText;

	@ViewInject(R.id.v_custom_service)
	private View llCustomService;

	/**
	 * Shown only when the task data flag is the string "1"; a click opens NewMemberTaskActivity.
	 */
	@ViewInject(R.id.view_newtask)
	private View view_newtask;

	/**
	 * Passed with the flattened image list to the activity's imageShow when a step image is
	 * tapped.
	 */
	private ImageWatcherHelper imageWatcherHelper;
	FrameLayout content;
	/**
	 * The child fragment added by setSumitLayout; once it is set, submit clicks for tasks with
	 * required checks are forwarded to its onSubmit.
	 */
	MyTaskDetailFragment category;

	@ViewInject(R.id.countdownView)
	private CountdownView countdownView;

	@ViewInject(R.id.book)
	private View book;

	private LinearLayout attention;
	private TextView attention_value;

	@ViewInject(R.id.image_text)
	private TextView waive;

	/**
	 * Host captured in onAttach; many calls cast it further to TaskDetailActivityV44, so this
	 * fragment works only inside that activity.
	 */
	FragmentActivity main;
	@Override
	public void onAttach(Activity activity) {
		main = (FragmentActivity) activity;
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup group, final Bundle savedInstanceState) {
		// The view is inflated without attaching because the fragment manager adds it. Injection
		// must run before initialize, which uses listView, submit and the other injected views.
		View view = inflater.inflate(R.layout.fragment_taskdetail, group, false);
		ViewUtils.inject(this, view);
		initialize();
		return view;
	}

	View footerView;
	@Override
	public void onStart() {
		super.onStart();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	WrapLayout view_warp;
	CheckBox pullCheckBox;
	LinearLayout pullModule;

	/**
	 * Builds the list header with the task fields and two footers: the attention note, then a
	 * FrameLayout that may host the child fragment. All three are added before setAdapter, and
	 * setData and setLayout then fill them.
	 */
	public void initialize() {
		View headerView = LayoutInflater.from(main).inflate(R.layout.include_taskdetail, null);
		view_multiple = headerView.findViewById(R.id.view_multiple);

		view_warp = headerView.findViewById(R.id.view_warp);

		pullModule = headerView.findViewById(R.id.pullModule);
		pullCheckBox = headerView.findViewById(R.id.pullCheckBox);

		taskdetail_hint = headerView.findViewById(R.id.taskdetail_hint);
		remark_title = headerView.findViewById(R.id.remark_title);
		remark_detail = headerView.findViewById(R.id.remark_detail);
		ll_reject = headerView.findViewById(R.id.ll_reject);
		title_son = headerView.findViewById(R.id.title_son);
		task_desc = headerView.findViewById(R.id.task_desc);
		bounty = (BigSmallTextView) headerView.findViewById(R.id.bounty);
		limits = (TextView) headerView.findViewById(R.id.limits);
		measure = (TextView) headerView.findViewById(R.id.measure);
		time_from = (TextView) headerView.findViewById(R.id.time_from);
		task_finish_avg_time = (TextView) headerView.findViewById(R.id.task_finish_avg_time);
		module_task_finish_avg_time = headerView.findViewById(R.id.module_task_finish_avg_time);
		limit_expired = (TextView) headerView.findViewById(R.id.limit_expired);
		linearLayout_require_intro = headerView.findViewById(R.id.linearLayout_require_intro);
		require_intro = (WebView) headerView.findViewById(R.id.require_intro);

		headerView.findViewById(R.id.why).setOnClickListener(this);
		waive = (TextView) headerView.findViewById(R.id.waive);
		waive.setOnClickListener(this);

		time_expired_msg = (TextView) headerView.findViewById(R.id.time_expired_msg);
		pay_day_tips = (TextView) headerView.findViewById(R.id.pay_day_tips);
		allowance = (LinearLayout) headerView.findViewById(R.id.allowance);
		desc = headerView.findViewById(R.id.desc);
		gridView = (BanGridview) headerView.findViewById(R.id.gridView);
		// Added as not selectable, so taps on the header do not count as list item clicks.
		listView.addHeaderView(headerView, null, false);

		footerView = LayoutInflater.from(main).inflate(R.layout.include_taskdetail_footer, null);
		attention = footerView.findViewById(R.id.attention);
		attention_value = footerView.findViewById(R.id.attention_value);
		submit.setOnClickListener(this);

		listView.addFooterView(footerView, null, false);
		// 图片大图
		imageWatcherHelper = new ImageWatcherHelper();

		View contentView = LayoutInflater.from(main).inflate(R.layout.include_content, null);
		content = (FrameLayout) contentView.findViewById(R.id.content);
		// Added after the attention footer, so it sits below it; setSumitLayout can remove the
		// attention footer and leave only this one.
		listView.addFooterView(contentView, null, false);
		// Starts with an empty adapter so the list still has one if setData returns early because
		// arguments are missing.
		adapter = new TaskStepLVAdapter(taskStepInfos, main);
		listView.setAdapter(adapter);
		setData();
		setLayout();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Visibility comes from a flag on the Live800Manager singleton and is read again on every
		// resume.
		llCustomService.setVisibility(Live800Manager.getInstance().flagTaskDetailShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * The value "1" picks the try-task claim endpoint in submit.
	 */
	String is_from_try;
	TaskDetailsInfo info;
	/**
	 * Carries only the task id set in setLayout; it is posted on EventBus after a successful claim
	 * or give-up.
	 */
	TaskInfo40 info40;
	Boolean Subscription = false;  //是否关注
	/**
	 * Reads the arguments, which are dereferenced directly, so the fragment must be created with a
	 * Bundle. It takes the step list, flattens its images and swaps in a new adapter. If info or
	 * its task data is missing it returns and leaves the empty adapter from initialize.
	 */
	public void setData(){
		Bundle data = getArguments();
		is_from_try=data.getString("is_from_try");
		info = (TaskDetailsInfo) data.getSerializable("TaskDetailsInfo");
		Subscription = data.getBoolean("Subscription");//关注
		if (info == null) {
			return;
		}
		TaskDetailsInfo.TaskDataBean taskData = info.getTask_data();
		if (taskData == null) {
			return;
		}
		// setImageArray and the image click listener both walk this same list, which keeps their
		// indices aligned.
		taskStepInfos = taskData.getTask_step();

		setImageArray();

		adapter = new TaskStepLVAdapter(taskStepInfos, main);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Turns a step number and an index inside that step into an index in stepImageArray. For
		// example, if step 0 has 2 images and step 1 has 3, tapping image 1 of step 2 gives src =
		// 2 + 3 + 1 = 6. Steps with a null image list count as zero, matching setImageArray, which
		// skips them.
		adapter.setTaskImageOnClickListener(new TaskStepLVAdapter.TaskImageOnClickListener() {
			@Override
			public void onImageClick(int step, int position) {
				// 前面各步骤的图片数加上本步骤内的位置，得到在全部图片中的下标
				int src = 0;
				for (int i = 0; i < step; ++i) {
					if (taskStepInfos.get(i).getImg() != null) {
						src += taskStepInfos.get(i).getImg().size();
					}
				}
				src += position;

				List<Uri> list = stepImageArray;

				// Nothing opens when no step has any image.
				if (list.isEmpty()) {
					return;
				}
				((TaskDetailActivityV44) main).imageShow(imageWatcherHelper, stepImageArray, src, stepSummaryArray);

			}
		});

	}

	/**
	 * Requests qualification details for the task under tag 4. onItemClick sets toolIndex and
	 * toolName before calling this, and Success uses them to pick the dialog.
	 */
	private void jumpAptitude() {
		if (info == null) {
			return;
		}
		Object objs[] = new Object[1];
		MyDialog dialog = new MyDialog();
		PopupWindow pop = dialog.popupProgressDialog(main);
		objs[0] = pop;

		String url = ((MyApplication) main.getApplicationContext()).getURL() + getString(R.string.Auarantee_desc);

		AbRequestParams params = new AbRequestParams();
		params.put("taskId", info.getTask_id());
		params.put("token", Account.getToken());
		getKeep(null, url, params, 4, objs, main);
	}

	/**
	 * Fetches the reason records for this user's task, keyed by user_task_id, under tag 5; it runs
	 * when the remark hint is tapped.
	 */
	private void reject() {
		if (info == null) {
			return;
		}
		TaskDetailsInfo.TaskDataBean taskData = info.getTask_data();
		if (taskData == null) {
			return;
		}
		Object objs[] = new Object[1];
		MyDialog dialog = new MyDialog();
		PopupWindow pop = dialog.popupProgressDialog(main);
		objs[0] = pop;

		String url = ((MyApplication) main.getApplicationContext()).getURL()
			+ getString(R.string.Port_RejectList);

		AbRequestParams params = new AbRequestParams();
		params.put("user_task_id", "" + taskData.getUser_task_id());
		params.put("token", Account.getToken());
		getKeep(null, url, params, 5, objs, main);
	}

	TaskStepLVAdapter adapter;
	/**
	 * Starts empty so the adapter and image listener do not see null before setData runs.
	 */
	List<TaskDetailsInfo.TaskDataBean.TaskStepBean> taskStepInfos = new ArrayList<>();
	/**
	 * This list and stepSummaryArray are parallel: entry i of the summaries belongs to the step
	 * that owns image i. A step with three images therefore adds its summary three times.
	 */
	ArrayList<Uri> stepImageArray = new ArrayList<>();
	ArrayList<String> stepSummaryArray = new ArrayList<>();

	/**
	 * 0 shows the reload panel without touching loading; 1 swaps reload for loading; 2 hides both;
	 * any other value shows reload.
	 */
	public void setReloadState(int state) {
		switch (state) {
			case 0:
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
	 * Fills the header and footer from info in a fixed order: field visibilities, countdown, then
	 * setSumitButton and setSumitLayout. The task description is shown only for task type 1 with
	 * non-empty text. It is checked before task data, so it still appears when task data is
	 * missing.
	 */
	public void setLayout() {
		if (info == null) {
			return;
		}
		String taskDesc = info.getTask_desc();
		if (!TextUtils.isEmpty(taskDesc) && 1 == info.getTask_type()) {
			task_desc.setText(taskDesc);
			task_desc.setVisibility(View.VISIBLE);
		} else {
			task_desc.setVisibility(View.GONE);
		}
		//初始化数据
		TaskDetailsInfo.TaskDataBean taskData = info.getTask_data();
		if (taskData == null) {
			return;
		}

		info40 = new TaskInfo40();
		info40.setId(taskData.getId());

		// Compares as a string, so a null flag hides the button.
		view_newtask.setVisibility("1".equals(taskData.getIs_show_newer_task_btn()) ? View.VISIBLE : View.GONE);


		//平台、资质按钮
		view_warp.removeAllViews();

		if (taskData.getPlatform_list() != null && taskData.getPlatform_list().size() > 0) {
			view_warp.setVisibility(View.VISIBLE);
		} else {
			view_warp.setVisibility(View.GONE);
		}

		if (taskData.getPlatform_list() != null) {
			for (String platform : taskData.getPlatform_list()) {
				View jump = LayoutInflater.from(getContext()).inflate(R.layout.item_taskdetailplatform, null);
				TextView tvTitle = jump.findViewById(R.id.title);
				tvTitle.setText(platform);
				view_warp.addView(jump);
			}
		}

		if (taskData.getQua_list() != null && taskData.getQua_list().size() > 0) {
			desc.setVisibility(View.VISIBLE);
			// This local adapter shadows the field; grid taps reach onItemClick through this
			// fragment.
			TaskDetailToolAdapter adapter = new TaskDetailToolAdapter(taskData.getQua_list(), main);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(TaskDetailFragment.this);
		} else {
			desc.setVisibility(View.GONE);
		}

		String remarkTitle = taskData.getRemark_title();
		if (!TextUtils.isEmpty(remarkTitle)) {
			remark_title.setText(remarkTitle);
			taskdetail_hint.setVisibility(View.VISIBLE);
		} else {
			taskdetail_hint.setVisibility(View.GONE);
		}

		String remarkDetail = taskData.getRemark_detail();
		if (!TextUtils.isEmpty(remarkDetail)) {
			remark_detail.setText(remarkDetail);
			ll_reject.setVisibility(View.VISIBLE);
		} else {
			ll_reject.setVisibility(View.GONE);
		}

		taskdetail_hint.setOnClickListener(this);

		title_son.setText(taskData.getTitle());

		// 是否显示放弃按钮 1：显示
		if(1==taskData.getIs_show_giveup_button()){
			waive.setVisibility(View.VISIBLE);
		}
		else {
			waive.setVisibility(View.GONE);
		}

		String taskState = taskData.getTask_state();
		if (!TextUtils.isEmpty(taskState)) {
			time_expired_msg.setText(taskState);
			time_expired_msg.setVisibility(View.VISIBLE);
		} else {
			time_expired_msg.setVisibility(View.GONE);
		}

		pay_day_tips.setText(""+taskData.getPay_day_tips());

		taskData.getTask_record();

		String attentionValue = taskData.getAttention_value();
		if (!TextUtils.isEmpty(attentionValue)) {
			attention_value.setText(attentionValue);
			attention.setVisibility(View.VISIBLE);
		} else {
			attention.setVisibility(View.GONE);
		}

		// The string "0.00" is replaced by a fixed label; values such as "0" or "0.0" are shown
		// unchanged.
		bounty.setText(taskData.getBounty());
		if ("0.00".equals(taskData.getBounty())) {
			bounty.setText("自提");
		}

		limits.setText("" + taskData.getLimits());

		/*************
		 * 做单奖励*********
		 */
		if (taskData.getSurplus() == 0) {
			// No remaining allowance uses hides the block. Otherwise the sentence includes the
			// subsidy and the remaining count: subsidy 2 and surplus 5 put "2" and "5" into the
			// text.
			allowance.setVisibility(View.GONE);
		} else {
			measure.setText("完成该任务，即可获得做单津贴" + taskData.getSubsidy() + "元！还剩" + taskData.getSurplus() + "次。");
			allowance.setVisibility(View.VISIBLE);
		}

		limits.setText("" + taskData.getLimits());
		time_from.setText("领取时间：" + taskData.getTime_from());
		limit_expired.setText("" + taskData.getLimit_expired());

		String taskFinishAvgTime = taskData.getTask_finish_avg_time();

		if (!TextUtils.isEmpty(taskFinishAvgTime)) {

			module_task_finish_avg_time.setVisibility(View.VISIBLE);
			task_finish_avg_time.setText(taskFinishAvgTime);
		} else {
			module_task_finish_avg_time.setVisibility(View.GONE);
		}

		String requireIntro = taskData.getRequire_intro();
		// Non-empty requirement HTML is rendered into the header WebView through saveData.
		if (!TextUtils.isEmpty(requireIntro)) {
			saveData(requireIntro);
			linearLayout_require_intro.setVisibility(View.VISIBLE);
		} else {
			linearLayout_require_intro.setVisibility(View.GONE);
		}

		// The multiplier label appears only while a commission card is in use (flag 1).
		if(1==taskData.getCommission_card_is_use()){
			view_multiple.setVisibility(View.VISIBLE);
			view_multiple.setText(taskData.getCommission_card_multiple());
		}
		else {
			view_multiple.setVisibility(View.GONE);
		}
		llCustomService.setOnClickListener(this);

		// Checked hides pullModule. The listener is attached before setChecked below so the
		// initial state already applies it.
		pullCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					pullModule.setVisibility(View.GONE);
				} else {
					pullModule.setVisibility(View.VISIBLE);
				}
			}
		});
		int userTaskId = taskData.getUser_task_id();
		// A task that already has a user task id (> 0) starts with the module collapsed.
		pullCheckBox.setChecked(userTaskId > 0);

		System.currentTimeMillis();
		TaskDetailsInfo.ButtonBean button = info.getButton();
		// When button is null, the visibility of time_l and countdownView is left unchanged.
		if (button != null) {
			if(1==button.getIs_show_countdown()){//是否显示倒计时 1：显示
				// countdownView stays hidden while its listeners drive time_l, which shows the
				// remaining time as text.
				dealWithLifeCycle();
				countdownView.setShowBg(false);
				time_l.setVisibility(View.VISIBLE);
				countdownView.setVisibility(View.GONE);
			}
			else {
				time_l.setVisibility(View.GONE);
				countdownView.setVisibility(View.GONE);
			}
		}
		//按钮
		setSumitButton();
		//任务检测项
		setSumitLayout();

	}

	@ViewInject(R.id.time_l)
	private TextView time_l;


	//调整倒计时
	public void refreshTime(long duration) {
		if (duration > 0) {
			countdownView.start(duration);
		} else {
			countdownView.stop();
			countdownView.allShowZero();
		}
	}

	/**
	 * Ties the countdown to window attachment. On attach it restarts from the button end time, so
	 * time spent detached is counted; on detach it stops. When it ends, the host refreshes through
	 * clearData(false).
	 */
	private void dealWithLifeCycle() {

		countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				TaskDetailsInfo.ButtonBean button = info.getButton();
				refreshTime(button.getEndTime() - System.currentTimeMillis());
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				countdownView.stop();
			}
		});

		countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
			@Override
			public void onEnd(CountdownView cv) {
				((TaskDetailActivityV44) main).clearData(false);
			}
		});

		countdownView.setMax99Listener(new CountdownView.OnCountdownMax99Listener() {
			@Override
			public void onMax99() {
				if (info == null) {
					return;
				}

				TaskDetailsInfo.ButtonBean button = info.getButton();
				// Seconds here, unlike the milliseconds passed to refreshTime.
				long duration = (button.getEndTime() - System.currentTimeMillis()) / 1000;
				String[] time = countdownView.setCountDown(duration, null, null, null, null);

				// At least four parts are needed: day, hour, minute, second.
				if (time_l == null || time == null || time.length < 4) return;
				try {
					String day = time[0], hour = time[1], minute = time[2], second = time[3];
					// Days are folded into hours. Day "1" and hour "03" give 27, shown as "27";
					// day "0" and hour "05" give 5, padded to "05". Minutes and seconds are shown
					// as returned.
					long h = Integer.parseInt(day) * 24 + Integer.parseInt(hour);

					String hourS = h > 9 ? h + "" : "0" + h;
					time_l.setText("（剩余" + hourS + ":" + minute + ":" + second + "）");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 关注提示弹窗
	 */
	PopupWindow attentionsPopWindow;

	/**
	 * Opens a full-screen attention reminder sized to the display; its buttons route to onClick,
	 * where dismiss closes it and enter_get runs prepareSubmit. The isShowing guard prevents a
	 * second copy. Listeners are attached before the info checks, so the buttons work even without
	 * intro text.
	 */
	public void PoPCooperation() {

		if (attentionsPopWindow == null || !attentionsPopWindow.isShowing()) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_attentions, null);
			attentionsPopWindow = new PopupWindow(popView, dm.widthPixels, dm.heightPixels);
			attentionsPopWindow.setFocusable(true);
			attentionsPopWindow.setOutsideTouchable(true);
			attentionsPopWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
			attentionsPopWindow.showAtLocation(popView, Gravity.TOP, 0, 0);

			WebView introduce= (WebView) popView.findViewById(R.id.require_intro);
			ImageView close= (ImageView) popView.findViewById(R.id.dismiss);
			close.setOnClickListener(this);

			LinearLayout subscribes= (LinearLayout) popView.findViewById(R.id.enter_get);
			subscribes.setOnClickListener(this);

			if (info == null) {
				return;
			}
			TaskDetailsInfo.TaskDataBean taskData = info.getTask_data();
			if (taskData == null) {
				return;
			}
			String content = taskData.getRequire_intro();
			if(!TextUtils.isEmpty(content)){
				// A fixed 100% text zoom keeps the HTML size independent of the system font scale,
				// and the transparent background lets the popup background show through.
				introduce.getSettings().setTextZoom(100);
				introduce.loadDataWithBaseURL("", content, "text/html", "utf-8",
						null);
				introduce.setBackgroundColor(0x00000000);
			}

		}
	}

	/**
	 * 宝典弹窗
	 */
	PopupWindow baodianPopWindow;

	/**
	 * Same full-screen pattern. enter_baodian opens the guide through jumpBook(true), whose result
	 * 20 marks it as seen for this process.
	 */
	public void PoPBaodian() {

		if (baodianPopWindow == null || !baodianPopWindow.isShowing()) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_baodian, null);
			baodianPopWindow = new PopupWindow(popView, dm.widthPixels, dm.heightPixels);
			baodianPopWindow.setFocusable(true);
			baodianPopWindow.setOutsideTouchable(true);
			baodianPopWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
			baodianPopWindow.showAtLocation(popView, Gravity.TOP, 0, 0);

			ImageView close= (ImageView) popView.findViewById(R.id.dismiss_baodian);
			close.setOnClickListener(this);

			LinearLayout subscribes= (LinearLayout) popView.findViewById(R.id.enter_baodian);
			subscribes.setOnClickListener(this);
		}
	}

	/**
	 * Renders the given HTML into the header WebView with fixed zoom and transparent background;
	 * empty input leaves the current contents.
	 */
	public void saveData(String str) {
		if(!TextUtils.isEmpty(str)){
			require_intro.getSettings().setTextZoom(100);
			require_intro.loadDataWithBaseURL("", str, "text/html", "utf-8",
					null);
			require_intro.setBackgroundColor(0x00000000);
		}
	}
	/**
	 * is_show 1 gives an enabled button with the normal background, 2 a visible but disabled
	 * button with the other background, and any other value hides it. The button name is the
	 * label. Without button data, submit keeps its current state.
	 */
	public void setSumitButton(){
		if (info == null) {
			return;
		}
		TaskDetailsInfo.ButtonBean button = info.getButton();
		if (button == null) {
			return;
		}
		int is_show = button.getIs_show();//显示按钮 1：可点 2：不可点 其他：不显示
		if(1==is_show){
			submit.setEnabled(true);
			submitText.setText(button.getName());
			submit.setVisibility(View.VISIBLE);
			submit.setBackgroundResource(R.drawable.default_submit_circle_22);
		}
		else if(2==is_show){
			submit.setEnabled(false);
			submitText.setText(button.getName());
			submit.setVisibility(View.VISIBLE);
			submit.setBackgroundResource(R.drawable.default_submit_circle_false);
		}
		else {
			submit.setVisibility(View.GONE);
		}
	}

	/**
	 * With required items, removes the attention footer and hosts MyTaskDetailFragment with the
	 * same info in the content frame, so submit clicks go to that child. Without them, the content
	 * frame is hidden and the attention footer stays.
	 */
	public void setSumitLayout(){
		if (info == null) {
			return;
		}
		List<TaskDetailsInfo.RequiredListBean> requiredList = info.getRequired_list();
		if (requiredList == null || requiredList.isEmpty()) {
			content.setVisibility(View.GONE);
			return;
		}
		listView.removeFooterView(footerView);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		category = new MyTaskDetailFragment();
		Bundle data = new Bundle();
		data.putSerializable("TaskDetailsInfo", info);
		category.setArguments(data);
		transaction.add(R.id.content, category);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// commitAllowingStateLoss avoids an IllegalStateException if this runs after state is
		// saved, at the cost of the transaction not being restored.
		transaction.commitAllowingStateLoss();
		content.setVisibility(View.VISIBLE);
	}

	/**
	 * Static, so it lasts across fragment instances for the life of the process. Result 20 sets
	 * it, and the submit click reads it to decide whether the attention reminder applies.
	 */
	static Boolean thisBaodianState=false;//是否已看过宝典
	/**
	 * Dispatches on the button event turned into a string, so a null event becomes "null" and
	 * falls to the last branch. Branches that show tips do nothing when the tips are empty.
	 */
	public void prepareSubmit(){
		if (info == null) {
			return;
		}
		TaskDetailsInfo.ButtonBean button = info.getButton();
		if (button == null) {
			return;
		}
		String event = ""+button.getEvent();
		if ("200".equals(event)) {
			// 200：领取任务
			submit(false);
		} else if("909".equals(event)){
			// 首次领取任务时，先弹框询问是否做新会员任务
			ReadAndWrite mReadAndWrite = new ReadAndWrite(main);
			// "1" is written before the dialog shows, so the new-member offer appears once per
			// stored record; later 909 clicks go straight to submit.
			String mRecord = mReadAndWrite.read("Never", "Record_NewTask");
			if (TextUtils.isEmpty(mRecord)) {
				mReadAndWrite.write("Never", "Record_NewTask", "1");
				popNewTask = MyDialog.defaultPopupClose(getActivity(), "提示", "做任务前，你可先体验新会员任务，学习做单流程，了解平台规则，帮助你开启赚钱之旅~", "继续做任务", "做新会员任务", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.view_left:
								submit(false);
								popNewTask.dismiss();
								break;
							case R.id.view_right:
								startActivity(new Intent(getActivity(), NewMemberTaskActivity.class));
								popNewTask.dismiss();
								break;
							case R.id.view_close:
								popNewTask.dismiss();
								break;
						}
					}
				});
			} else {
				submit(false);
			}
		}

		else if("801".equals(event)||"901".equals(event)){
			// 提示去完成
			if (!TextUtils.isEmpty(button.getTips())) {
				// This fragment handles the buttons: view_left dismisses, and view_right opens
				// WelfareTaskActivity with request 10, which refreshes the host on return.
				popupWindow_NewPerson = MyDialog.defaultPopup(main, "提示", button.getTips(), "取消", "去完成", this);
			}
		}

		else if("905".equals(event)){
			// 津贴提示，确认后领取
			if (!TextUtils.isEmpty(button.getTips())) {
				// confirm runs submit(true); cancel dismisses the dialog and refreshes the host
				// with clearData(false).
				this.popupWindow_Allowance = MyDialog.popupDialog(main, this, "提示", button.getTips(), "不做了", "确认领取", false,false);
			}
		}

		else if("906".equals(event)){
			// 提示
			if (!TextUtils.isEmpty(button.getTips())) {
				// The activity is the listener here, so this fragment's onClick does not see these
				// buttons.
				MyDialog.popupDialog(main, main, "提示", button.getTips(), "", "好的", true,true);
			}
		}

		else if("908".equals(event)){
			// 提示
			if (!TextUtils.isEmpty(button.getTips())) {
				MyDialog.popupToast2(main, button.getTips(), 3000);
			}
		}
		else{
			// 提示
			if (!TextUtils.isEmpty(button.getTips())) {
				MyDialog.popupDialog(main, main, "提示", button.getTips(), "", "好的", true,false);
			}
		}
	}
	/**
	 * 跳转宝典
	 * @param isResult
	 */
	public void jumpBook(Boolean isResult){
		// Opens WebActivity on the guide URL and records on the cached account that the guide was
		// seen. With isResult, request code 20 lets onActivityResult set thisBaodianState.
		if (info != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(main, WebActivity.class);
			bundle.putBoolean("state", true);
			bundle.putString("value", info.getTask_valuable_article_url());
			intent.putExtras(bundle);
			if (isResult) {
				startActivityForResult(intent, 20);
			} else {
				startActivity(intent);
			}
			Account.setIs_task_baodian("1");
			Account.cacheAccount(main);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Acts only on qualification grid taps. The holder type becomes toolIndex, where 1, 2 and
		// 3 select a dialog in Success case 4, and the title text becomes the dialog title.
		if(parent.getId()==R.id.gridView){
			TaskDetailToolAdapter.Holder holder = (TaskDetailToolAdapter.Holder) view.getTag();
			if (holder != null) {
				toolIndex = holder.type;
				toolName = holder.title.getText().toString();
				jumpAptitude();
			}
		}
	}

	/**
	 * -1 until a grid item is tapped, which matches no dialog branch.
	 */
	int toolIndex = -1;
	String toolName = "";

	/**
	 * Flattens images in step order, then image order, parsing each att_img into a Uri. A null or
	 * empty step list returns before clearing, so both arrays keep their previous contents.
	 */
	private void setImageArray() {
		if(taskStepInfos==null||taskStepInfos.isEmpty()){
			return;
		}
		stepImageArray.clear();
		stepSummaryArray.clear();
		for(int i=0;i<taskStepInfos.size();i++){
			TaskDetailsInfo.TaskDataBean.TaskStepBean taskStepinfo = taskStepInfos.get(i);
			if(taskStepinfo.getImg()!=null){
				for(int j=0;j<taskStepinfo.getImg().size();j++){
					String imageUrl=taskStepinfo.getImg().get(j).getAtt_img();
					stepImageArray.add(Uri.parse(imageUrl));
					stepSummaryArray.add(taskStepinfo.getSummary());
				}
			}
		}
	}

	/**
	 * Handles are kept so the shared cancel and confirm ids in onClick can tell which dialog is
	 * open by checking isShowing.
	 */
	PopupWindow popupWindow_Allowance,popupWindow_OPen,popupWindow_NewPerson,popupWindow_cancel_task;
	PopupWindow popNewTask;

	@Override
	@OnClick({R.id.view_newtask,R.id.submit,R.id.v_custom_service,R.id.book})
	public void onClick(View v) {
		// Ids reach here through the @OnClick injection or explicit setOnClickListener calls;
		// popup buttons arrive only through the explicit listeners.
		switch (v.getId()) {
			case R.id.submit://提交
				// The claim path runs only after the registration check with request 100; the
				// analytics event below is logged whether or not the check passes.
				if(Account.judgeRegister(main, 100, true)){
					if (info == null) {
						return;
					}
					List<TaskDetailsInfo.RequiredListBean> requiredList = info.getRequired_list();
					if (requiredList == null || requiredList.isEmpty()) {
						// The account flag "1" means the guide was seen; otherwise the guide popup
						// opens. If the guide was not seen through request 20 in this process,
						// attention_reminder 1 shows the attention popup before claiming.
						if("1".equals(Account.is_task_baodian())){
							if(!thisBaodianState){
								if (info == null) {
									return;
								}
								TaskDetailsInfo.TaskDataBean taskData = info.getTask_data();
								if (taskData == null) {
									return;
								}
								if(1==taskData.getAttention_reminder()){//是否提示关注
									PoPCooperation();
								}
								else {
									prepareSubmit();
								}
							}
							else {
								prepareSubmit();
							}
						}
						else {
							PoPBaodian();
						}
					} else if (category != null) {
						if (info == null) {
							return;
						}
						TaskDetailsInfo.ButtonBean button = info.getButton();
						if (button == null) {
							return;
						}
						String event = ""+button.getEvent();
						category.onSubmit(event);
					}
					// Result 1 is set for the caller whenever registration passed and info exists,
					// before any request finishes.
					main.setResult(1);
				}
				BaiDuManager.onEvent(getActivity(), "receive_task", "receive_task");
				break;
			case R.id.taskdetail_hint:
				reject();
				break;
			case R.id.v_custom_service://客服
				Live800Manager.checkGoToChat(getActivity(), Live800Manager.getInstance().taskDetailId);
				BaiDuManager.onEvent(getActivity(), "task_detail_service", "task_detail_service");
				break;
			case R.id.cancel://取消
				// Several dialogs share the cancel id; closing the allowance dialog this way also
				// refreshes the host.
				if (this.popupWindow_OPen != null && this.popupWindow_OPen.isShowing()) {
					this.popupWindow_OPen.dismiss();
				}
				if (this.popupWindow_Allowance != null && this.popupWindow_Allowance.isShowing()) {
					this.popupWindow_Allowance.dismiss();
					((TaskDetailActivityV44) main).clearData(false);
				}
				if (this.popupWindow_cancel_task != null && this.popupWindow_cancel_task.isShowing()) {
					this.popupWindow_cancel_task.dismiss();
				}
				break;
			case R.id.view_left:
				if (popupWindow_NewPerson != null && popupWindow_NewPerson.isShowing()) {
					popupWindow_NewPerson.dismiss();
				}
				break;
			case R.id.view_right:
				// The welfare screen opens only if the new-person popup is the one showing, with
				// request 10 to refresh on return.
				if (popupWindow_NewPerson != null && popupWindow_NewPerson.isShowing()) {
					popupWindow_NewPerson.dismiss();
					startActivityForResult(new Intent(getActivity(), WelfareTaskActivity.class), 10);
				}
				break;

			case R.id.view_newtask:
				startActivity(new Intent(getActivity(), NewMemberTaskActivity.class));
				break;
			case R.id.book:
				jumpBook(false);
				BaiDuManager.onEvent(getActivity(), "Introduction", "Introduction");
				break;

			case R.id.dismiss://取消关注弹窗
				if (attentionsPopWindow != null && attentionsPopWindow.isShowing()) {
					attentionsPopWindow.dismiss();
				}
				break;

			case R.id.enter_get://领取任务
				prepareSubmit();
				if (attentionsPopWindow != null && attentionsPopWindow.isShowing()) {
					attentionsPopWindow.dismiss();
				}
				break;

			case R.id.dismiss_baodian://取消宝典弹窗
				if (baodianPopWindow != null && baodianPopWindow.isShowing()) {
					baodianPopWindow.dismiss();
				}
				break;

			case R.id.enter_baodian://查看宝典
				jumpBook(true);
				if (baodianPopWindow != null && baodianPopWindow.isShowing()) {
					baodianPopWindow.dismiss();
				}
				break;

			case R.id.imageView_x:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;
			case R.id.popSubmit:
				// url comes from the activation response in Success case 2; when it is empty
				// nothing opens.
				if (!TextUtils.isEmpty(url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				break;
			case R.id.popSubmit1:
				// Request 11: result 1 closes this activity with result 2, result 2 only dismisses
				// the popup.
				startActivityForResult(new Intent(main, TheMemberActivity.class), 11);
				break;

			case R.id.confirm://确定
				// confirm is shared: after the 401 dialog it opens membership, after the allowance
				// dialog it claims with flag true, and after the give-up dialog it sends the
				// cancel request.
				if (popupWindow_OPen != null && popupWindow_OPen.isShowing()) {
					popupWindow_OPen.dismiss();
					startActivity(new Intent(getActivity(), TheMemberActivity.class));
				}
				if (popupWindow_Allowance != null && popupWindow_Allowance.isShowing()) {
					popupWindow_Allowance.dismiss();
					submit(true);
				}
				if (this.popupWindow_cancel_task != null && this.popupWindow_cancel_task.isShowing()) {
					this.popupWindow_cancel_task.dismiss();
					loadCancelTask();
				}
				break;
			case R.id.why://是否做单成功 说明
				MyDialog.popupDialog(main, main, "提示", "任务单商家审核通过才视为已完成，\n做单津贴立即发放至个人账户。", "", "好的", true, false);
				break;
			case R.id.waive://放弃
				popupWindow_cancel_task = MyDialog.popupDialog(main, this, "提示", "确定要放弃此任务吗", "取消", "确定", false, false);
				break;
			default:
				break;
		}
	}

	PopupWindow popup;
	boolean isDealWithLifeCycle;

	/**
	 * Success case 1 passes user_task_id as the second argument and the response task_id as the
	 * fourth, so category_id is that task id. 205 broadcasts the change and hints, then moves to
	 * that id. 501 and 401 open dialogs, 800 runs the registration check with request 10, and
	 * other states broadcast and hint without moving.
	 */
	public void tasksReveCallback(int state, int next_task_id, String msg, int category_id) {
		if (205 == state) {
			TaskStateChangeBrocastManager.sendTaskStateChangeBrocast(getActivity());
			hint(msg, category_id, true);

		} else if (501 == state) {
			if (!TextUtils.isEmpty(msg)) {
				popupWindow_NewPerson = MyDialog.defaultPopup(main, "提示", msg, "取消", "去完成", this);
			}
		} else if (401 == state) {
			popupWindow_OPen = MyDialog.popupDialog(main, this, "提示", "您尚未开通权益，不能领单，请先\n开通权益。", "取消", "开通权益", false, false);
		} else if (800 == state) {
			Account.judgeRegister(getActivity(), 10, true);
		} else {
			TaskStateChangeBrocastManager.sendTaskStateChangeBrocast(getActivity());

			boolean result = false;
			hint(msg, 0, result);
		}
	}

	PopupWindow popupWindow;
	String url;

	/**
	 * States 100, 101 and 103 enable the submit button; any other state puts msg on it as its
	 * label. States 101 and 102 enable the membership button. So "101" enables both, while "102"
	 * shows msg and enables only membership.
	 */
	public void popWindow(String state, String msg) {
		if (popupWindow == null || !popupWindow.isShowing()) {
			View popView = LayoutInflater.from(main).inflate(R.layout.pop_taskdetail, null);
			DisplayMetrics dm = new DisplayMetrics();
			main.getWindowManager().getDefaultDisplay().getMetrics(dm);
			popupWindow = new PopupWindow(popView, dm.widthPixels, dm.heightPixels);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
			popupWindow.showAtLocation(popView, Gravity.TOP, 0, 0);

			LinearLayout iv = (LinearLayout) popView.findViewById(R.id.imageView_x);// X
			iv.setOnClickListener(this);

			Button popSubmit = (Button) popView.findViewById(R.id.popSubmit);// 提交
			popSubmit.setOnClickListener(this);
			LinearLayout popSubmit1 = (LinearLayout) popView.findViewById(R.id.popSubmit1);// 开通会员
			popSubmit1.setOnClickListener(this);

			if ("100".equals(state) || "101".equals(state) || "103".equals(state)) {
				popSubmit.setBackgroundResource(R.drawable.color_taskdetailexperience_submit);
				popSubmit.setEnabled(true);
			} else {
				popSubmit.setText(msg);
			}
			if ("101".equals(state) || "102".equals(state)) {
				popSubmit1.setBackgroundResource(R.drawable.color_taskdetailexperience_submit);
				popSubmit1.setEnabled(true);
			}
		}
	}

	TextView view_multiple;
	TextView remark_title;
	/**
	 * With text, shows a 2-second toast and moves on its dismissal, whether it times out or onBack
	 * closes it. With empty text and state true, it moves at once.
	 */
	public void hint(String remark, final int category_id, final Boolean state) {
		if (!TextUtils.isEmpty(remark)) {
			popup = MyDialog.popupToast(main, remark, new MyTaskDetailFragment.ToastListener() {
				@Override
				public void onBack() {
					if (popup != null && popup.isShowing()) {
						popup.dismiss();
					}
				}
			}, 2000);

			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (state) {
						((TaskDetailActivityV44) main).moveFragment(category_id);
					}
				}
			});
		} else {
			if (state) {
				((TaskDetailActivityV44) main).moveFragment(category_id);
			}
		}
	}


	/**
	 * Activation request under tag 2. The caller must put the progress popup in objects[0], or
	 * Success drops the response.
	 */
	public void setLoadPopWindowData(Object[] objects) {
		String url = ((MyApplication) main.getApplicationContext()).getURL() + getString(R.string.Port_ActivationUser);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		getKeep(null, url, params, 2, objects, main);
	}

	/**
	 * Picks the try or normal claim endpoint. Repeated calls for the same URL are filtered by the
	 * helper before anything else. objs[1] carries flag, which is true when the claim follows the
	 * allowance confirmation.
	 */
	public void submit(Boolean flag) {
		MyApplication app = (MyApplication) main.getApplicationContext();
		String url="";
		 if ("1".equals(is_from_try)) {
			 url=app.getURL() + getString(R.string.Port_CheckTryTasksReve);
		 } else {
			 url=app.getURL() + getString(R.string.Port_CheckTasksReve);
		 }

		if (CheckDoubleRequestHelper.getInstance().isRequestDouble(url)) {
			return;
		}

		if (info == null) {
			return;
		}

		TaskDetailsInfo.TaskDataBean data = info.getTask_data();
		if (data == null) {
			return;
		}
		Object objs[] = new Object[2];
		MyDialog dialog = new MyDialog();
		PopupWindow pop = dialog.popupProgressDialog(main);
		objs[0] = pop;
		objs[1] = flag;

		AbRequestParams params = new AbRequestParams();
		// Sends the task id, subscription flag and commission card id as strings, with the account
		// token.
		params.put("id", "" + data.getId());
		params.put("is_subscription",""+data.getIs_subscription());
		params.put("user_prize_id",""+data.getCommission_card_id());
		params.put("token", Account.getToken());

		getKeep(null, url, params, 1, objs, main);
	}

	/**
	 * Gives up the task under tag 3, sending the user task id as task_id.
	 */
	public void loadCancelTask() {
		String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MyTask_Cancel_Task);
		if (CheckDoubleRequestHelper.getInstance().isRequestDouble(url)) {
			return;
		}

		if (info == null) {
			return;
		}

		TaskDetailsInfo.TaskDataBean data = info.getTask_data();
		if (data == null) {
			return;
		}

		Object objs[] = new Object[1];
		MyDialog dialog = new MyDialog();
		PopupWindow pop = dialog.popupProgressDialog(main);
		objs[0] = pop;

		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("task_id", "" + data.getUser_task_id());

		getKeep(null, url, params, 3, objs, getActivity());
	}

	@Override
	public void Failure(Message msg, int code, Throwable error, Object objects[]) {
		// All five tags are handled alike: if their progress popup is still showing, it is closed
		// and the error message is toasted; otherwise nothing is shown.
		switch (code) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				PopupWindow pop = null;
				if (objects != null && objects.length > 0) {
					pop = (PopupWindow) objects[0];
				}
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					Hint.showToast(main, error.getMessage(), Toast.LENGTH_SHORT);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void Success(Message msg, int code, String result, Object objects[]) {
		switch (code) {
			case 1://领取任务
				PopupWindow pop = null;
				if (objects != null && objects.length > 0) {
					pop = (PopupWindow) objects[0];
				}
				// The response is processed only while its progress popup is showing, so a popup
				// already dismissed means the result is dropped.
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					try {
						JSONObject jo = new JSONObject(result);
						String code1 = jo.getString("code");
						// A missing "data" reads as empty, so the error dialog still shows and
						// the is_need_flash check is skipped.
						String str = jo.optString("data");
						// "1000" is the success code; success posts info40 for other screens
						// before reading data.
						if ("1000".equals(code1)) {
							if (info40 != null) {
								EventBus.getDefault().post(info40);
							}
							if (!"".equals(str)) {
								JSONObject jo1 = new JSONObject(str);
								int state = -1;
								// Missing fields keep defaults: -1 for numbers and "" for msg.
								if (jo1.has("state")) {
									state = jo1.getInt("state");
								}
								int user_task_id = -1;
								if (jo1.has("user_task_id")) {
									user_task_id = jo1.getInt("user_task_id");
								}
								String msg1 = "";
								if (jo1.has("msg")) {
									msg1 = jo1.getString("msg");
								}
								int next_task_id = -1;
								if (jo1.has("task_id")) {
									next_task_id = jo1.getInt("task_id");
								}
								tasksReveCallback(state, user_task_id, msg1, next_task_id);
							}
						} else {
							String message = jo.getString("message");
							MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
						}

						// is_need_flash is checked whether or not the code was "1000"; the value 1
						// refreshes the host.
						if (!"".equals(str)) {
							JSONObject jo1 = new JSONObject(str);
							if (jo1.has("is_need_flash")) {
								if (1 == jo1.getInt("is_need_flash")) {
									((TaskDetailActivityV44) main).clearData(false);
								}
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case 2://激活用户
				PopupWindow pop1 = null;
				if (objects != null && objects.length > 0) {
					pop1 = (PopupWindow) objects[0];
				}
				if (pop1 != null && pop1.isShowing()) {
					pop1.dismiss();
					try {
						JSONObject jo = new JSONObject(result);
						String code1 = jo.getString("code");
						if ("1000".equals(code1)) {
							// getString throws if data is absent; the JSONException is caught and
							// logged.
							String str = jo.getString("data");
							if (!"".equals(str)) {
								JSONObject jo1 = new JSONObject(str);
								String state = jo1.getString("state");
								String msg1 = jo1.getString("msg");
								// Stored for the popSubmit button opened by popWindow.
								url = jo1.getString("url");
								popWindow(state, msg1);
							}
						} else {
							String message = jo.getString("message");
							MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 3://放弃任务
				PopupWindow pop3 = null;
				if (objects != null && objects.length > 0) {
					pop3 = (PopupWindow) objects[0];
				}
				if (pop3 != null && pop3.isShowing()) {
					pop3.dismiss();
					try {
						JSONObject jo = new JSONObject(result);
						if ("1000".equals(jo.getString("code"))) {
							if (info40 != null) {
								EventBus.getDefault().post(info40);
							}
							// When entered from the personal center ("1"), it broadcasts, toasts,
							// returns RESULT_OK with needRefresh and finishes. Otherwise the host
							// is reset to the same task id and reloaded with clearData(true).
							if ("1".equals(((TaskDetailActivityV44) main).personalCenter_enter)) {
								TaskStateChangeBrocastManager.sendTaskStateChangeBrocast(getActivity());
								Hint.showToast(getActivity(), "修改成功", Toast.LENGTH_SHORT);
								Intent intent = new Intent();
								intent.putExtra("needRefresh", true);
								main.setResult(Activity.RESULT_OK, intent);
								main.finish();
							} else {
								if (info != null) {
									TaskDetailsInfo.TaskDataBean taskData = info.getTask_data();
									if (taskData != null) {
										((TaskDetailActivityV44) main).reSetID(taskData.getId(), "");
									}
								}
								((TaskDetailActivityV44) main).clearData(true);
								main.setResult(1);
							}
						} else {
							String message = jo.getString("message");
							MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 4:
				PopupWindow pop2 = null;
				if (objects != null && objects.length > 0) {
					pop2 = (PopupWindow) objects[0];
				}
				if (pop2 != null && pop2.isShowing()) {
					pop2.dismiss();

					// The callback parameter info shadows the field inside onSuceed.
					GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, AptitudeInfo.class, new GsonStatic.SimpleSucceedCallBack<AptitudeInfo>() {
						@Override
						public void onSuceed(AptitudeInfo info) {
							if (info == null) {
								return;
							}

							// toolIndex picks the dialog; any other value shows nothing.
							if (1 == toolIndex) {
								String content = info.getTask_qualifications().getContent();
								MyDialog.AptitudeDialog(main, toolName, content);
							} else if (2 == toolIndex) {
								//客户资质
								MyDialog.CustomerQualificationDialog(main, toolName, info);
							} else if (3 == toolIndex) {
								//平台担保
								MyDialog.PlatformSecurityDialog(main, toolName, info);
							}
						}

						@Override
						public void onFail(int failCode) {
						}

						@Override
						public void onJsonParserFail() {
						}
					});
				}
				break;
			case 5:
				PopupWindow pop7 = null;
				if (objects != null && objects.length > 0) {
					pop7 = (PopupWindow) objects[0];
				}
				if (pop7 != null && pop7.isShowing()) {
					pop7.dismiss();

					GsonStatic.parserArrayAndCheckCode(getActivity(), gson, result, RejectInfo.class, new GsonStatic.SimpleSucceedCallBack<List<RejectInfo>>() {
						@Override
						public void onSuceed(List<RejectInfo> rejectInfo) {
							// The reasons dialog opens only for a non-null list.
							if (rejectInfo != null) {
								MyDialog.RejectDialog(main, "记录原因", rejectInfo);
							}
						}

						@Override
						public void onComplete() {
						}

						@Override
						public void onFail(int failCode) {
						}
					});
				}
				break;
			default:
				break;

		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10 and 14 refresh the host; 20 marks the guide seen; 11 handles the membership screen
		// result; 12 with result 1 opens MyTaskActivity for request 14.
		switch (requestCode) {
			case 10://返回后刷新
				((TaskDetailActivityV44) main).clearData(false);
				break;
			case 20:
				// Set for any result code, so returning from the guide counts as seen.
				thisBaodianState=true;
				break;

			case 11:
				if (1 == resultCode) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					main.setResult(2);
					main.finish();
				} else
					if (2 == resultCode) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				break;
			case 12:
				if (1 == resultCode) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(main, MyTaskActivity.class);
					bundle.putBoolean("index", true);
					intent.putExtras(bundle);
					startActivityForResult(intent, 14);
				}
				break;
			case 14:
				((TaskDetailActivityV44) main).clearData(false);
				break;
			default:
				break;
		}
	}
}
