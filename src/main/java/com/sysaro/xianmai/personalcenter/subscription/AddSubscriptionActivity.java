/*
 * Android screen that creates or edits a task subscription: the user picks task categories and
 * tags from two grids and can enter a fee range and a settlement-day range. onCreate reads the
 * "type" extra (1 means edit) and a serialized SubscriptionEditInfo, and prefills the fields when
 * editing. It also builds a ReloadLayer whose callback calls setLoadData to fetch the category and
 * tag lists (request code 0). The fetched AddSubscriptionInfo is shared state: the adapters render
 * it, item clicks flip each entry's state, and the getters gather the selected ids. The add button
 * checks the account's service flag, then submit or submitEdited posts the form with request code
 * 1 or 2, and Success and Failure branch on that code.
 */
package com.sysaro.xianmai.personalcenter.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.AddSubscriptionAdapter;
import com.sysaro.xianmai.adapter.distribution.AddSubscriptionTagsAdapter;
import com.sysaro.xianmai.bean.distribution.AddSubscriptionInfo;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionEditInfo;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加订阅
 */

public class AddSubscriptionActivity extends BaseOfActivity implements
		View.OnClickListener {
    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;
	// 显示界面返回什么样的界面
	int acType;

	/**
	 * Adapter for gridView_1, created only after the list load succeeds; onItemClick uses it, and
	 * the grid has no items to tap before then.
	 */
	AddSubscriptionAdapter ada_1;
	AddSubscriptionTagsAdapter ada_2;
	// 获取网络数据所用
	AddSubscriptionInfo info;
	// 标题
	@ViewInject(R.id.title)
	private TextView title;
	// 标题栏
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;
	// 任务金额最小值
	@ViewInject(R.id.money_small)
	private EditText money_small;
	// 任务金额最大值
	@ViewInject(R.id.money_large)
	private EditText money_large;
	// 开通权益提示弹窗
	PopupWindow popupWindow_OPen;
	// 任务结算时间
	@ViewInject(R.id.time_small)
	private EditText time_small;
	@ViewInject(R.id.time_large)
	private EditText time_large;
	// 拿到订阅的任务分类
	@ViewInject(R.id.gridView_1)
	private GridView gridView_1;
	// 拿到订阅的任务标签
	@ViewInject(R.id.gridView_2)
	private GridView gridView_2;

	private TextView hint;
	// 重新加载页面
	ReloadLayer reloadLayer;
	/**
	 * 编辑时传入的订阅信息
	 */
	SubscriptionEditInfo subInfo;
	String id = "";
	String funding_type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode shifts the window so the focused amount or day field stays visible above the
		// soft keyboard instead of resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The layout must be set before the injection below, or the @ViewInject fields stay null
		// and the click annotations bind to nothing.
		setContentView(R.layout.activity_addsubscription);
		// 代码绑定findViewById
		ViewUtils.inject(this);

		// 得到传递过来的操作状态：0代表添加、1代表修改
		acType = getIntent().getIntExtra("type", 0);
		// Null when no "info" extra is passed; setTitle reads it without a check whenever type is
		// 1, so edit callers must supply it.
		subInfo = (SubscriptionEditInfo) getIntent().getSerializableExtra(
				"info");
		// 沉浸状态栏
		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
		OtherStatic.changStatusIconCollor(getActivity(), true);
		// Runs after injection because setTitle and setEditText write into the injected views.
		initialize();
	}

	/**
	 * 方法:initialize|描述:初始化
	 */
	private void initialize() {
		setTitle();
		setEditText();
		// 刷新界面
		reloadLayer = new ReloadLayer(AddSubscriptionActivity.this,
				linearLayout_root, new ReloadLayer.ReloadLayerListener() {
					@Override
					public void onCreate() {
						// Success case 0 nulls reloadLayer after the first good load, so this
						// callback and Failure's show() stop being reachable from then on.
						setLoadData();
					}
				});
	}

	/**
	 * 方法:setTitle|描述:设置标题
	 */
	public void setTitle() {
		// In edit mode the fields are filled before toDetermineTheSize registers its watchers, so
		// prefilled values never trigger the range dialogs.
		if (acType == 1) {
			title.setText("编辑订阅");
			if (subInfo.getMax_user_fee() != null) {
				money_large.setText(subInfo.getMax_user_fee());
			}
			if (subInfo.getMin_user_fee() != null) {
				money_small.setText(subInfo.getMin_user_fee());
			}
			// Concatenating with "" turns the day value into text whatever its type.
			time_small.setText("" + subInfo.getMin_pay_day_tips());
			time_large.setText("" + subInfo.getMax_pay_day_tips());
		} else {
			title.setText("添加订阅");
		}
		// 验证最大最小值
		toDetermineTheSize();
	}

	/**
	 * 方法:toDetermineTheSize|描述:输入变化时校验最小值不大于最大值
	 */
	private void toDetermineTheSize() {
		// afterTextChanged fires on every keystroke, so the check runs on partial input: with a
		// minimum of 12, typing "15" as maximum first gives 1 < 12 and shows the dialog.
		money_small.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				toDetimineTheMoney();
			}
		});
		money_large.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				toDetimineTheMoney();
			}
		});

		// 天数进行对比
		time_small.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				toDetermineTheTime();
			}
		});
		time_large.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				toDetermineTheTime();
			}
		});
	}

	/**
	 * 方法:setEditText|描述:设置EditText能输入小数
	 */
	public void setEditText() {
		new Other().setEditUseDouble(money_small);
		new Other().setEditUseDouble(money_large);
	}

	/**
	 * 方法:getCidContent|描述:获取订阅的选中分类
	 */
	public String getCidContent() {
		// Returns "" when no category has state true; otherwise it returns the JSON array text of
		// the selected ids in list order. submit treats "" as "nothing chosen".
		String str = "";
		// 放置任务分类中
		JSONArray jsonArray = new JSONArray();
		// 获取选中的id
		for (AddSubscriptionInfo.Categorys d : info.getCategorys()) {
			if (true == d.getState()) {
				jsonArray.put(d.getId());
			}
		}
		if (jsonArray.length() == 0) {
			return str;
		}
		str = jsonArray.toString();
		return str;
	}

	/**
	 * 方法:getTagContent|描述:获取订阅的选中标签
	 */
	public String getTagContent() {
		// Same scheme as getCidContent, applied to the tag list.
		String str = "";
		// 放置任务标签中
		JSONArray jsonArray = new JSONArray();
		// 获取选中的id
		for (AddSubscriptionInfo.Tags d : info.getTags()) {
			if (true == d.getState()) {
				jsonArray.put(d.getId());
			}
		}
		if (jsonArray.length() == 0) {
			return str;
		}
		str = jsonArray.toString();
		return str;
	}

	/**
	 * 方法:getCidEdited|描述:获取分类id
	 */
	public String getCidEdited() {
		// Builds exactly the same string as getCidContent; submitEdited calls this one instead.
		String str = "";
		// 放置任务分类中
		JSONArray jsonArray = new JSONArray();
		// 获取选中的id
		for (AddSubscriptionInfo.Categorys d : info.getCategorys()) {
			if (true == d.getState()) {
				jsonArray.put(d.getId());
			}
		}
		if (jsonArray.length() == 0) {
			return str;
		}
		str = jsonArray.toString();
		return str;
	}

	/**
	 * 方法:getTagsEdited|描述:获取标签id
	 */
	public String getTagsEdited() {
		// Builds exactly the same string as getTagContent, for submitEdited.
		String str = "";
		// 放置任务标签中
		JSONArray jsonArray = new JSONArray();
		// 获取选中的id
		for (AddSubscriptionInfo.Tags d : info.getTags()) {
			if (true == d.getState()) {
				jsonArray.put(d.getId());
			}
		}
		if (jsonArray.length() == 0) {
			return str;
		}
		str = jsonArray.toString();
		return str;
	}

	/****************************************
	 * *** 接口请求参数设置
	 *******************************************/

	/**
	 * 方法:setLoadData|描述:请求网络数据
	 */
	public void setLoadData() {
		// The Message is handed to getKeep; the request code 0 below is what routes the reply to
		// case 0 of Success and Failure.
		Message message = new Message();
		message.what = 1;
		String url = ((MyApplication) getApplicationContext()).getURL()
				+ getString(R.string.Port_TaskSubscriptionGetTask);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("limit", "0");
		getKeep(message, url, params, 0, null, this);
	}

	/**
	 * 方法:toDetermineTheTime|描述:时间最小值不能大于时间最大值
	 */
	private void toDetermineTheTime() {
		// An empty field counts as 0, so a minimum of 5 with the maximum still blank gives 0 < 5
		// and raises the dialog.
		int lager = !TextUtils.isEmpty(time_large.getText().toString()) ? Integer
				.parseInt(time_large.getText().toString()) : 0;
		int small = !TextUtils.isEmpty(time_small.getText().toString()) ? Integer
				.parseInt(time_small.getText().toString()) : 0;
		// This only warns; submit does not repeat the comparison, so an inverted range can still
		// be sent.
		if (lager < small) {
			MyDialog.popupDialog(AddSubscriptionActivity.this, this, "提示",
					"任务结算时间最低天数不能大于最高天数", "", "确定", true, false);
		}
	}

	/**
	 * 方法:toDetimineTheMoney|描述:金额最小值不能大于金额最大值
	 */
	private void toDetimineTheMoney() {
		// Float comparison with blanks as 0: a minimum of "2.5" and a maximum of "2" gives 2 < 2.5
		// and shows the dialog.
		float small = !TextUtils.isEmpty(money_small.getText().toString()) ? Float
				.parseFloat(money_small.getText().toString()) : 0;
		float large = !TextUtils.isEmpty(money_large.getText().toString()) ? Float
				.parseFloat(money_large.getText().toString()) : 0;
		if (large < small) {
			MyDialog.popupDialog(AddSubscriptionActivity.this, this, "提示",
					"任务价格最低价不能大于价格最高价", "", "确定", true, false);

		}
	}

	/**
	 * 方法:submit|描述:提交的数据进行判断
	 */
	public void submit() {
		// 获取选中的任务分类
		String cid = getCidContent();
		// 获取选中的任务标签
		String tag = getTagContent();
		// 任务金额最小值
		String moneyMin = money_small.getText().toString();
		// 任务金额最大值
		String moneyMax = money_large.getText().toString();
		// 任务结算时间最小值（天）
		String timeMin = time_small.getText().toString();
		// 任务结算时间最大值(天)
		String tiemeMax = time_large.getText().toString();
		// 判断是否选中任务分类做的任务
		if (TextUtils.isEmpty(cid)) {
			// Category selection is checked before tags, and both checks return before any
			// progress popup or request exists.
			MyDialog.popupDialog(AddSubscriptionActivity.this,
					AddSubscriptionActivity.this, "提示", "请至少选择一个任务分类", "", "确定",
					true, false);
			return;
		}
		// 判断是否选中一个任务标签
		if (TextUtils.isEmpty(tag)) {
			MyDialog.popupDialog(AddSubscriptionActivity.this,
					AddSubscriptionActivity.this, "提示", "请至少选择一个任务标签", "", "确定",
					true, false);
			return;
		}
		// 2.加载弹窗
		PopupWindow popupWindow = new MyDialog()
				.popupProgressDialog(AddSubscriptionActivity.this);
		// The progress popup travels in holder so the matching callback can dismiss this exact
		// window.
		Object[] holder = new Object[] { popupWindow };
		String url = ((MyApplication) getApplicationContext()).getURL()
				+ getString(R.string.Port_TaskSubscriptionAdd);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("cids", cid);
		params.put("tags", tag);
		// Each optional bound is sent only when its field is non-empty, so a blank field adds no
		// parameter instead of an empty value.
		if (!TextUtils.isEmpty(moneyMin)) {
			params.put("min_user_fee", moneyMin);
		}
		if (!TextUtils.isEmpty(moneyMax)) {
			params.put("max_user_fee", moneyMax);
		}
		if (!TextUtils.isEmpty(timeMin)) {
			params.put("min_pay_day_tips", timeMin);
		}
		if (!TextUtils.isEmpty(tiemeMax)) {
			params.put("max_pay_day_tips", tiemeMax);
		}
		// Request code 1 marks an add; no Message is needed for the reply.
		getKeep(null, url, params, 1, holder, this);
	}

	/**
	 * 方法:submitEdited|描述:编辑订阅
	 */
	public void submitEdited() {
		// 获取选中的任务分类
		String cid = getCidEdited();
		// 获取选中的任务标签
		String tag = getTagsEdited();
		String id;
		// id stays null when no subscription info was passed in.
		if (subInfo != null) {
			id = String.valueOf(subInfo.getId());
		} else {
			id = null;
		}
		// 任务金额最小值
		String moneyMin = money_small.getText().toString();
		// 任务金额最大值
		String moneyMax = money_large.getText().toString();
		// 任务结算时间最小值（天）
		String timeMin = time_small.getText().toString();
		// 任务结算时间最大值(天)
		String tiemeMax = time_large.getText().toString();
		// 判断是否选中任务分类做的任务
		if (TextUtils.isEmpty(cid)) {
			MyDialog.popupDialog(AddSubscriptionActivity.this,
					AddSubscriptionActivity.this, "提示", "请至少选择一个任务分类", "", "确定",
					true, false);
			return;
		}
		// 判断是否选中一个任务标签
		if (TextUtils.isEmpty(tag)) {
			MyDialog.popupDialog(AddSubscriptionActivity.this,
					AddSubscriptionActivity.this, "提示", "请至少选择一个任务标签", "", "确定",
					true, false);
			return;
		}
		// 2.加载弹窗
		PopupWindow popupWindow = new MyDialog()
				.popupProgressDialog(AddSubscriptionActivity.this);
		Object[] holder = new Object[] { popupWindow };

		String url = ((MyApplication) getApplicationContext()).getURL()
				+ getString(R.string.Port_TaskSubscriptionPost_Edit);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("id", id);
		params.put("cids", cid);
		params.put("tags", tag);
		if (!TextUtils.isEmpty(moneyMin)) {
			params.put("min_user_fee", moneyMin);
		}
		if (!TextUtils.isEmpty(moneyMax)) {
			params.put("max_user_fee", moneyMax);
		}
		if (!TextUtils.isEmpty(timeMin)) {
			params.put("min_pay_day_tips", timeMin);
		}
		if (!TextUtils.isEmpty(tiemeMax)) {
			params.put("max_pay_day_tips", tiemeMax);
		}
		// Request code 2 marks an edit; its reply is handled together with code 1.
		getKeep(null, url, params, 2, holder, this);
	}

	// /////////////////////数据返回处理监听开始/////////////////////////////////////////////
	@Override
	public void Failure(Message message, int requestCode, Throwable error,
			Object[] holder) {
		PopupWindow popupWindow;
		// Code 0 shows the reload layer again unless a successful load already discarded it; codes
		// 1 and 2 only close the progress popup.
		switch (requestCode) {
		// 加载数据失败时
		case 0:
			// 显示刷新加载界面
			if (reloadLayer != null) {
				reloadLayer.show();
			}
			break;

		// 数据提交时出错
		case 1:
		case 2:
			popupWindow = null;
			if (holder != null && holder.length > 0) {
				popupWindow = (PopupWindow) holder[0];
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		}
		// 3.判断error
		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			MyDialog.popupDialog(AddSubscriptionActivity.this,
					AddSubscriptionActivity.this, "提示", error.getMessage(), "",
					"确定", true, false);
		}

	}

	@Override
	public void Success(Message message, int requestCode, String content,
			Object[] holder) {

		PopupWindow popupWindow;
		switch (requestCode) {
		// 加载数据
		case 0:
			GsonStatic.parserObjectAndCheckCode(AddSubscriptionActivity.this,
					this.gson, content, AddSubscriptionInfo.class,
					new GsonStatic.SimpleSucceedCallBack<AddSubscriptionInfo>() {
						@Override
						public void onSuceed(AddSubscriptionInfo data) {
							if (data == null) {
								return;
							}
							// Stored before the adapters are built because the getters and
							// onItemClick read the same objects the grids display.
							info = data;
							// subInfo is passed to each adapter together with the fetched lists;
							// it is null when adding.
							ada_1 = new AddSubscriptionAdapter(
									data.getCategorys(), subInfo,
									AddSubscriptionActivity.this);
							gridView_1.setAdapter(ada_1);
							ada_2 = new AddSubscriptionTagsAdapter(
									data.getTags(), subInfo,
									AddSubscriptionActivity.this);
							gridView_2.setAdapter(ada_2);
							// 隐藏刷新界面
							if (reloadLayer != null) {
								reloadLayer.hide();
								// Dropping the reference makes later Failure calls with code 0
								// skip the reload layer.
								reloadLayer = null;
							}
						}

						@Override
						public void onJsonParserFail() {

						}

						@Override
						public void onFail(int code) {
							// 移除刷新加载界面
							if (reloadLayer != null) {
								// On a server-side failure code the layer is shown, hidden at once
								// and discarded.
								reloadLayer.show();
								reloadLayer.hide();
								reloadLayer = null;
							}
						}
					});

			break;
		// 数据提交
		case 1:
		case 2:
			popupWindow = null;
			if (holder != null && holder.length > 0) {
				popupWindow = (PopupWindow) holder[0];
			}
			// 隐藏加载弹窗
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				try {
					JSONObject object = new JSONObject(content);
					String code = object.getString("code");
					String msg = object.getString("message");
					// "1000" ends the screen, "5001" opens the forbidden popup with its update
					// button, and any other code shows the server message.
					if ("1000".equals(code)) {
						// 0.成功就结束当前页面
						setResult(1);
						finish();
					} else if ("5001".equals(code)) {
						MyDialog.popupForbidden(this, this, "提示", msg, "立即更新");
					} else {
						// 1.弹出提示框
						MyDialog.popupDialog(AddSubscriptionActivity.this,
								AddSubscriptionActivity.this, "提示", msg, "",
								"确定", true, false);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					// A reply without "code" or "message" keys throws here and its parser message
					// is shown.
					MyDialog.popupDialog(AddSubscriptionActivity.this,
							AddSubscriptionActivity.this, "提示",
							e1.getMessage().toString(), "", "确定", true, false);
				}
			}
			break;
		}
	}

	// ////////////数据返回处理监听结束/////////////////////////////////

	/**
	 * 单击事件
	 */
	@Override
	@OnClick({ R.id.back, R.id.add, R.id.cancel })
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
        case R.id.cancel:
            // Closes the service prompt created under R.id.add, if it is open.
            if (popupWindow_OPen != null && popupWindow_OPen.isShowing()) {
                popupWindow_OPen.dismiss();
            }
            break;
		case R.id.add:
			// Without the service flag no request is sent; instead a two-button prompt is kept in
			// popupWindow_OPen for the cancel and confirm cases.
			if (!Account.isOpenService()) {
				popupWindow_OPen = MyDialog.popupDialog(
						AddSubscriptionActivity.this,
						AddSubscriptionActivity.this, "提示",
						"您还未开通权益，是否现在开通权益", "取消", "确定", false, false);
				break;
			}
			// 进行发布任务
			if (acType == 1) {
				submitEdited();
			} else {
				submit();
			}
			break;
			// R.id.confirm is not in the @OnClick list above, so it arrives only when another
			// view, such as a dialog given this activity as listener, calls onClick.
			case R.id.confirm:

                // The showing check means confirm does nothing unless the service prompt is open;
                // only then does it open TheMemberActivity and close this screen.
                if (popupWindow_OPen != null && popupWindow_OPen.isShowing()) {
                    popupWindow_OPen.dismiss();
                    intent = new Intent(getActivity(), TheMemberActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
		}
	}

	public void setLayout(SubscriptionInfo info) {

	}

	/**
	 * 列表项点击事件
	 */
	@OnItemClick({ R.id.gridView_1, R.id.gridView_2 })
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// m records whether the tapped id is already in the adapter's list; it starts at 0 on each
		// tap.
		int m = 0;
		switch (parent.getId()) {
		case R.id.gridView_1:// 拿取任务分类的选中id
			// 判断金额
			toDetimineTheMoney();
			// 判断时间
			toDetermineTheTime();
			// 进行选中与取消
			AddSubscriptionInfo.Categorys category = info
					.getCategorys().get(position);
			// A null state counts as unselected, so the first tap selects the item.
			if (category.getState() == null) {
				category.setState(false);
			}

			// In edit mode the adapter's id list is kept in step with the toggle: selecting adds
			// the id once, deselecting removes every copy of it.
			if (subInfo != null) {
				// 如果当前为未选中状态，添加其id
				if (category.getState() == false) {
					if (ada_1.getCidList() != null) {
						for (int i = 0; i < ada_1.getCidList().size(); i++) {
							// The Integer element is unboxed, so ids are compared by value.
							if (ada_1.getCidList().get(i) == Integer
									.valueOf(category.getId()).intValue()) {
								m = 1;
								break;
							}
						}
						if (m == 0) {
							ada_1.getCidList().add(
									new Integer(Integer.valueOf(category.getId())
											.intValue()));
						}
					}
				} else {
					// Removing through the iterator avoids a ConcurrentModificationException while
					// scanning the same list.
					Iterator<Integer> iterator = ada_1.getCidList().iterator();
					while (iterator.hasNext()) {
						if (iterator.next() == Integer.valueOf(
								category.getId()).intValue()) {
							iterator.remove();
						}
					}
				}
			}
			// The toggle comes after the list update because that branch must read the old state.
			category.setState(!category.getState());
			ada_1.notifyDataSetChanged();
			break;
		case R.id.gridView_2:
			// 判断金额
			toDetimineTheMoney();
			// 判断时间
			toDetermineTheTime();
			// 进行选中与取消
			AddSubscriptionInfo.Tags tags = info
					.getTags().get(position);
			// Tags follow the category scheme: a null state means unselected, and in edit mode the
			// adapter's tag id list follows the toggle.
			if (tags.getState() == null) {
				tags.setState(false);
			}
			if (subInfo != null) {
				// 如果当前为未选中状态，添加其id
				if (tags.getState() == false) {
					if (ada_2.getTagIdList() != null) {
						for (int i = 0; i < ada_2.getTagIdList().size(); i++) {
							if (ada_2.getTagIdList().get(i) == Integer
									.valueOf(tags.getId()).intValue()) {
								m = 1;
								break;
							}
						}
						if (m == 0) {
							ada_2.getTagIdList().add(
									new Integer(Integer
											.valueOf(tags.getId()).intValue()));
						}
					}
				} else {
					Iterator<Integer> iterator = ada_2.getTagIdList()
							.iterator();
					while (iterator.hasNext()) {
						if (iterator.next() == Integer.valueOf(tags.getId())
								.intValue()) {
							iterator.remove();
						}
					}
				}
			}
			// Flips the state and redraws so that getTagContent and the grid both see the new
			// selection.
			tags.setState(!tags.getState());
			ada_2.notifyDataSetChanged();
			break;
		}
	}
}
