/*
 * Shows the member-card rules screen: it requests card data with the account token, turns the
 * reply into a sales summary with tier thresholds plus a card list, then fills the tier header, a
 * progress bar and a list whose height fits its content. onCreate injects the views and calls
 * initialize, which sets the title and calls setLoadData. The reply comes back through Success or
 * Failure under request tag 0. Success fills the info and cardLlists fields before setLayout reads
 * them. The isReload flag travels with the request in the dates array, so the callbacks know
 * whether to switch between the loading and reload views.
 */
package com.sysaro.xianmai.personalcenter.vip;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.vip.VipRuleLVAdapter;
import com.sysaro.xianmai.bean.vip.AmountListInfo;
import com.sysaro.xianmai.bean.vip.CardLlist;
import com.sysaro.xianmai.bean.vip.SalesInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.GalleryItem;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.MyScrollView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipRuleActivity extends BaseOfActivity {
	@ViewInject(R.id.title)
	private TextView title;// 公共表头
	@ViewInject(R.id.textView_hint_0)
	private TextView textView_hint_0;
	@ViewInject(R.id.textView_hint_1)
	private TextView textView_hint_1;
	@ViewInject(R.id.textView_hint_2)
	private TextView textView_hint_2;
	@ViewInject(R.id.textView_hint_3)
	private TextView textView_hint_3;
	@ViewInject(R.id.textView_hint_4)
	private TextView textView_hint_4;
	@ViewInject(R.id.textView_hint_5)
	private TextView textView_hint_5;
	@ViewInject(R.id.textView_hint_6)
	private TextView textView_hint_6;
	@ViewInject(R.id.radioButton)
	private RadioButton radioButton;
	@ViewInject(R.id.progressBar)
	public ProgressBar progressBar;
	@ViewInject(R.id.radioButton_1)
	private RadioButton radioButton_1;
	@ViewInject(R.id.radioButton_2)
	private RadioButton radioButton_2;
	@ViewInject(R.id.radioButton_3)
	private RadioButton radioButton_3;
	@ViewInject(R.id.vipAmount_0)
	private TextView vipAmount_0;
	@ViewInject(R.id.vipAmount_1)
	private TextView vipAmount_1;
	@ViewInject(R.id.vipAmount_2)
	private TextView vipAmount_2;
	@ViewInject(R.id.vipAmount_3)
	private TextView vipAmount_3;
	@ViewInject(R.id.vipName_0)
	private TextView vipName_0;
	@ViewInject(R.id.vipName_1)
	private TextView vipName_1;
	@ViewInject(R.id.vipName_2)
	private TextView vipName_2;
	@ViewInject(R.id.vipName_3)
	private TextView vipName_3;
	@ViewInject(R.id.vipAmount1_0)
	private TextView vipAmount1_0;
	@ViewInject(R.id.vipAmount1_1)
	private TextView vipAmount1_1;
	@ViewInject(R.id.vipAmount1_2)
	private TextView vipAmount1_2;
	@ViewInject(R.id.vipAmount1_3)
	private TextView vipAmount1_3;
	@ViewInject(R.id.vipName1_0)
	private TextView vipName1_0;
	@ViewInject(R.id.vipName1_1)
	private TextView vipName1_1;
	@ViewInject(R.id.vipName1_2)
	private TextView vipName1_2;
	@ViewInject(R.id.vipName1_3)
	private TextView vipName1_3;

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.loading)
	private LinearLayout loading;// 加载状态视图
	@ViewInject(R.id.reload)
	private LinearLayout reload;
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;
	@ViewInject(R.id.scrollview)
	private MyScrollView scrollview;
	@ViewInject(R.id.description)
	private TextView description;
	@ViewInject(R.id.item_gallery)
	private GalleryItem item_gallery;
	@ViewInject(R.id.exceed)
	private View exceed;
	@ViewInject(R.id.exceed_1)
	private View exceed_1;

	VipRuleLVAdapter adapter;
	/**
	 * Both fields are set by Success before setLayout runs. setHead and setProgressBar read info,
	 * and setListView reads cardLlists, so calling setLayout before a successful reply would find
	 * them null.
	 */
	List<CardLlist> cardLlists;
	SalesInfo info;
	String start_month;
	String year="";
	String month="";
	String sales_amount="";
	int year_create = 0;
	int month_create = 0;
	int day_create = 0;

	/**
	 * A listener given to setOnPageListener is kept in mListener.
	 */
	public interface PageListener {
		public void onRefresh(int index);
	}

	public PageListener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_viprule);
		// Must follow setContentView, because the @ViewInject fields are looked up in the inflated
		// layout, and must precede initialize, which uses title, loading and reload.
		ViewUtils.inject(this);// 注入view和事件
		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
		OtherStatic.setTitleBackground(this, linearlayout_root_title);
		initialize();
	}

	/**
	 * 初始化程序
	 */
	public void initialize() {
		setTitle();
		// Passing true shows the loading view now and lets the callbacks switch to the result or
		// reload view afterwards.
		setLoadData(true);
	}

	/**
	 * 设置表头
	 */
	public void setTitle() {
		title.setText(getString(R.string.VipRuleActivity));
	}

	/**
	 * Header first, then list; both depend on the data Success has just parsed.
	 */
	public void setLayout() {
		setHead();
		setListView();
	}

	public void setListView() {
		adapter = new VipRuleLVAdapter(cardLlists, this);
		listView.setAdapter(adapter);
		// Needs the adapter set on the line above, since the height pass reads it back from
		// listView.
		setContetOneHeight();
		// 让ScrollView获取焦点
		scrollview.setFocusable(true);
		scrollview.setFocusableInTouchMode(true);
		scrollview.requestFocus();
	}

	/**
	 * 按全部Item的高度之和设置ListView的高度
	 */
	public void setContetOneHeight() {
		// 获取适配器
		ListAdapter listAdapter = listView.getAdapter();
		// 获取记录总数
		int totalCount = listAdapter.getCount();
		// 记录总高度
		int totalHeight = 0;
		// Each row is built with no recycled view and measured no wider than the list with an
		// unspecified height (spec 0). The heights are summed into the list's layout height, so
		// the list inside the scroll view is as tall as all its rows.
		for (int i = 0; i < totalCount; i++) {
			// 循环获取View
			View listViewItem = listAdapter.getView(i, null, listView);
			// 计算View的高度
			listViewItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
			// 获取高度
			totalHeight = totalHeight + listViewItem.getMeasuredHeight();
		}
		// 获得内部布局的参数
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		// 设置参数
		layoutParams.height = totalHeight;
		// 为内部布局设置参数
		listView.setLayoutParams(layoutParams);
	}

	/**
	 * Only the first four amount entries are used. With fewer than four, nothing in the header
	 * changes and setProgressBar is not called.
	 */
	public void setHead() {
		List<AmountListInfo> amounts = info.getAmount_list();
		if (amounts.size() >= 4) {
			try {
				AmountListInfo amount_0 = amounts.get(0);
				AmountListInfo amount_1 = amounts.get(1);
				AmountListInfo amount_2 = amounts.get(2);
				AmountListInfo amount_3 = amounts.get(3);

				// Amounts are parsed as double and truncated, so "1999.99" shows as 1999. A bad or
				// null value lands in the catch below, leaving the labels already set in place and
				// skipping the progress bar.
				int salesAmount_0 = (int) Double.parseDouble(amount_0.getSales_amount());
				int salesAmount_1 = (int) Double.parseDouble(amount_1.getSales_amount());
				int salesAmount_2 = (int) Double.parseDouble(amount_2.getSales_amount());
				int salesAmount_3 = (int) Double.parseDouble(amount_3.getSales_amount());

				vipAmount_0.setText(salesAmount_0 + "元销售额");
				vipAmount_1.setText(salesAmount_1 + "元销售额");
				vipAmount_2.setText(salesAmount_2 + "元销售额");
				vipAmount_3.setText(salesAmount_3 + "元销售额");

				vipName_0.setText(amount_0.getName());
				vipName_1.setText(amount_1.getName());
				vipName_2.setText(amount_2.getName());
				vipName_3.setText(amount_3.getName());

				vipAmount1_0.setText(salesAmount_0 + "元");
				vipAmount1_1.setText(salesAmount_1 + "元");
				vipAmount1_2.setText(salesAmount_2 + "元");
				vipAmount1_3.setText(salesAmount_3 + "元");

				vipName1_0.setText(amount_0.getName());
				vipName1_1.setText(amount_1.getName());
				vipName1_2.setText(amount_2.getName());
				vipName1_3.setText(amount_3.getName());

				// The bar uses the same truncated tier values that the labels show.
				setProgressBar(salesAmount_0, salesAmount_1, salesAmount_2, salesAmount_3);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setProgressBar(int amount_0, int amount_1, int amount_2, int amount_3) {
		/***********************
		 * 1.获取user的销售额
		 */
		String salesAmount = info.getSales_amount();
		// Stays 0 when the user's amount is not a number. A null string makes parseDouble throw
		// NullPointerException, which this catch does not take, so it goes up to setHead's catch.
		int user = 0;
		try {
			user = (int) Double.parseDouble(salesAmount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		/***********************
		 * 2.分配缓冲,把梯度差的1/2常量缓冲平滑在两端
		 */
		int[] caches = new int[7];
		// Worked example: tiers 100, 300, 700 and 1500 give caches [100,100,100,200,200,400,400]
		// and prefix sums [100,200,300,500,700,1100,1500]. Even indexes land on the tier
		// thresholds and odd ones on the midpoints between them.
		caches[0] = amount_0;
		// Halves are truncated, so an odd gap such as 100 to 301 gives 100 twice, and the later
		// sums fall short of the real tier by one per odd gap.
		caches[1] = (int) ((amount_1 - amount_0) / 2f);
		caches[2] = caches[1];
		caches[3] = (int) ((amount_2 - amount_1) / 2f);
		caches[4] = caches[3];
		caches[5] = (int) ((amount_3 - amount_2) / 2f);
		caches[6] = caches[5];
		/***********************
		 * 3.以前缀和的形式,增加分区间隔
		 */
		int[] prefix = new int[7];
		// 前缀和公式prefix[i]=prefix[i-1]+caches[i]
		for (int i = 0; i < 7; i++) {
			// Recomputes the sum from index 0 each time; the result equals the running-sum formula
			// above.
			int num = 0;
			for (int j = 0; j <= i; j++) {
				num += caches[j];
			}
			prefix[i] = num;
		}
		/***********************
		 * 4.查找user销售额在哪一个区间内
		 */
		// 查找所属区间
		int section = 0;
		// The section is the first prefix sum at or above user, and each section is 100 progress
		// units. With the example sums, a user at 250 falls in section 2, the fraction is
		// (250-300)/100 = -0.5, and the progress is 2/6*600 - 50 = 150. A user below amount_0 gets
		// a negative value. When caches[section] is 0 the float division gives NaN or Infinity,
		// and the int cast turns that into 0 or Integer.MAX_VALUE. exceed shows within range and
		// exceed_1 shows above the top tier.
		for (int i = 0; i < 7; i++) {
			// A user exactly on a sum, for example 300, gets section 2, fraction 0 and progress
			// 200.
			if (user <= prefix[i]) {
				exceed.setVisibility(View.VISIBLE);
				exceed_1.setVisibility(View.GONE);
				// 找到该区间
				section = i;
				break;
			} else if (user > prefix[i] && i == 6) {
				exceed.setVisibility(View.GONE);
				exceed_1.setVisibility(View.VISIBLE);
				// 超出最后一个区间
				section = i;
				break;
			}
		}
		// 计算user所在梯度的份量
		float AmountProp = (user - prefix[section]) / (float) caches[section];
		// 计算缩放比
		int currentProp = (int) (section / 6f * 600f + AmountProp * 100f);
		// 设置进度
		progressBar.setProgress(currentProp);
		/***********************
		 * 5.设置RadioButton
		 */
		radioButton.setChecked(false);
		// Every radio and hint is reset first, because a reload calls this again through
		// setLayout, and only the newly reached tier should stay marked.
		radioButton_1.setChecked(false);
		radioButton_2.setChecked(false);
		radioButton_3.setChecked(false);

		textView_hint_0.setVisibility(View.GONE);
		textView_hint_1.setVisibility(View.GONE);
		textView_hint_2.setVisibility(View.GONE);
		textView_hint_3.setVisibility(View.GONE);
		textView_hint_4.setVisibility(View.GONE);
		textView_hint_5.setVisibility(View.GONE);
		textView_hint_6.setVisibility(View.GONE);

		// The hint shows the server's raw string with 元 appended, not the truncated int used for
		// the bar.
		String sales = info.getSales_amount() + "元";

		// All tier names start grey, and the highest reached tier is switched to white below.
		ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.other_989ca5);
		vipName_0.setTextColor(csl);
		vipName_1.setTextColor(csl);
		vipName_2.setTextColor(csl);
		vipName_3.setTextColor(csl);

		// Tiers are checked from the top down, so only the highest tier at or below the user is
		// marked. Tier k uses hint 2k when the user sits exactly on it and hint 2k+1 when above,
		// while the top tier always uses hint 6. For example, 300 checks radioButton_1 with
		// hint_2, and 250 checks radioButton with hint_1. Below amount_0, no radio or hint is
		// shown.
		if (amount_3 <= user) {
			radioButton_3.setChecked(true);
			csl = getBaseContext().getResources().getColorStateList(R.color.white);
			vipName_3.setTextColor(csl);
			textView_hint_6.setVisibility(View.VISIBLE);
			textView_hint_6.setText(sales);
		} else if (amount_2 <= user) {
			radioButton_2.setChecked(true);
			csl = getBaseContext().getResources().getColorStateList(R.color.white);
			vipName_2.setTextColor(csl);
			if (amount_2 < user) {
				textView_hint_5.setVisibility(View.VISIBLE);
				textView_hint_5.setText(sales);
			} else {
				textView_hint_4.setVisibility(View.VISIBLE);
				textView_hint_4.setText(sales);
			}
		} else if (amount_1 <= user) {
			radioButton_1.setChecked(true);
			csl = getBaseContext().getResources().getColorStateList(R.color.white);
			vipName_1.setTextColor(csl);
			if (amount_1 < user) {
				textView_hint_3.setVisibility(View.VISIBLE);
				textView_hint_3.setText(sales);
			} else {
				textView_hint_2.setVisibility(View.VISIBLE);
				textView_hint_2.setText(sales);
			}
		} else if (amount_0 <= user) {
			radioButton.setChecked(true);
			csl = getBaseContext().getResources().getColorStateList(R.color.white);
			vipName_0.setTextColor(csl);
			if (amount_0 < user) {
				textView_hint_1.setVisibility(View.VISIBLE);
				textView_hint_1.setText(sales);
			} else {
				textView_hint_0.setVisibility(View.VISIBLE);
				textView_hint_0.setText(sales);
			}
		}

		// Disabled so the radios only display the reached tier and cannot be toggled by touch.
		radioButton.setEnabled(false);
		radioButton_1.setEnabled(false);
		radioButton_2.setEnabled(false);
		radioButton_3.setEnabled(false);
	}

	/**
	 * 设置加载或错误的状态
	 * 
	 * @param index
	 *            0为初始化的数据失败 1为显示正在加载的数据 2为初始化的数据成功 其他值显示重新加载
	 */
	public void setReloadState(int index) {
		// setLoadData passes 1, Success passes 2 after a full parse and 0 otherwise, and Failure
		// passes 0.
		switch (index) {
		// Case 0 hides loading and shows reload. default only shows reload, and loading keeps its
		// current visibility underneath.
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
	 * 请求会员卡数据
	 */
	public void setLoadData(Boolean isReload) {
		// With false, the request still runs, but neither callback touches the loading or reload
		// views.
		if (isReload) {
			setReloadState(1);
		}
		// The endpoint is the application's base URL followed by the card path string resource.
		String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Card);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		// 携带数据
		Object[] dates = new Object[] { isReload };
		// Tag 0 is what Success and Failure switch on. The dates array is passed along so the
		// callbacks can read isReload back from their own dates argument.
		getKeep(null, url, params, 0, dates, VipRuleActivity.this);
	}

	@Override
	public void Failure(Message msg, int keep, Throwable error, Object[] dates) {
		switch (keep) {
		case 0:
			// Defaults to true when no dates came back, so a failure then shows the toast and the
			// reload view.
			Boolean isReload = true;
			if (dates != null && dates.length > 0) {
				isReload = (Boolean) dates[0];
			}
			if (isReload) {
				// 失败
				Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
				setReloadState(0);
			}
			break;
		}
	}

	@Override
	public void Success(Message msg, int keep, String jsonString, Object[] dates) {
		switch (keep) {
		case 0:
			Boolean isReload = true;
			// isFailure stays true unless the data block is fully parsed. A non-1000 code, empty
			// data or a JSON error all end in reload state 0 when isReload is set.
			Boolean isFailure = true;
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				String code = jsonObject.getString("code");
				String message = jsonObject.getString("message");
				// Code 1000 carries the data. Code 5001 opens MyDialog.popupForbidden with an
				// update button, and any other code shows the server message in a dialog.
				if ("1000".equals(code)) {
					String element = jsonObject.getString("data");
					if (!TextUtils.isEmpty(element)) {
						JSONObject current_jsonObject = new JSONObject(element);
						start_month = current_jsonObject.getString("start_month");

						// getString on a nested object returns its JSON text, which is parsed
						// again on the next line.
						String sales_info = current_jsonObject.getString("sales_info");
						JSONObject sales_info_jsonObject = new JSONObject(sales_info);
						JSONArray amount_list = sales_info_jsonObject.getJSONArray("amount_list");
						List<AmountListInfo> amount_list_list = analysisContent(amount_list);
						info = new SalesInfo(sales_info_jsonObject.getString("sales_amount"),
								sales_info_jsonObject.getString("month"), amount_list_list,
								sales_info_jsonObject.getString("year"));

						JSONArray card_list = current_jsonObject.getJSONArray("card_info");

						cardLlists = analysisCardContent(card_list);
						isFailure = false;
						setLayout();
					}
				} else if ("5001".equals(code)) {
					MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
				} else {
					MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (dates != null && dates.length > 0) {
				isReload = (Boolean) dates[0];
			}
			if (isReload) {
				if (isFailure) {
					setReloadState(0);
				} else {
					setReloadState(2);
				}
			}
			break;
		}
	}

	/**
	 * A JSONException stops the loop and returns the entries parsed so far. A missing key in the
	 * third element gives a list of two, which then fails setHead's size check, so the header is
	 * left unchanged.
	 */
	public List<AmountListInfo> analysisContent(JSONArray jsonArray) {
		// 动态数组存放数据
		List<AmountListInfo> list = new ArrayList<AmountListInfo>();
		try {
			// 解析数据
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject current_jsonObject = jsonArray.getJSONObject(i);
				AmountListInfo amount = new AmountListInfo(current_jsonObject.getString("card_type_id"),
						current_jsonObject.getString("name"), current_jsonObject.getString("sales_amount"));
				// 添加数据到集合
				list.add(amount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same partial-result rule as analysisContent. The eighth constructor argument is always
	 * passed as null here.
	 */
	public List<CardLlist> analysisCardContent(JSONArray jsonArray) {
		// 动态数组存放数据
		List<CardLlist> list = new ArrayList<CardLlist>();
		try {
			// 解析数据
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject current_jsonObject = jsonArray.getJSONObject(i); // 会员卡数据
				CardLlist card = new CardLlist(current_jsonObject.getString("card_type_id"),
						current_jsonObject.getString("name"), current_jsonObject.getString("cover"),
						current_jsonObject.getString("validityPeriod"), current_jsonObject.getString("description"),
						current_jsonObject.getString("valid"), current_jsonObject.getString("owned"), null,
						current_jsonObject.getString("code"));
				// 添加数据到集合
				list.add(card);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 处理按钮事件
	 */
	@OnClick({ 2131296416, 2131296877, 2131297924, 2131297927, 2131296546, 2131297110 })
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			finish();
			break;
		// 刷新
		case R.id.textview_reload:
		case R.id.imageview_wifi:
		case R.id.textview_failure:
			setLoadData(true);
			break;
		}
	}

	/**
	 * Replaces any earlier listener.
	 */
	public void setOnPageListener(PageListener listener) {
		this.mListener = listener;
	}
}
