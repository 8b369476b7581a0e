/*
 * Runs the screen where a user pays to open member benefits. It loads the price, coupon, balance
 * and per-channel flags from the server, shows them, and requires the agreement to be accepted
 * before payment. It then hands off to a cashier screen or to one of several payment channels.
 * Each request goes through getKeep with a task id: 0 loads the data, 1 creates an order for the
 * channel in type, and 2 pays from the balance with a password. Success and Failure switch on that
 * id. The info field filled by task 0 is read by most click handlers and popups, so they assume
 * loading has succeeded. Child screens report back through request codes handled in
 * onActivityResult.
 */
package com.sysaro.xianmai.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.norrovan.yqpay.IYQPayCallback;
import com.norrovan.yqpay.YQPayApi;
import com.talrirel.mobilepaybygopay_wap.GopayByWap;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageEventTaskHallRefresh;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForMember;
import com.sysaro.xianmai.bean.pay.CJWXPayInfo;
import com.sysaro.xianmai.bean.pay.GopayInfo;
import com.sysaro.xianmai.bean.personage.MemberInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.guide.TheMemberActivityGuildeDialog;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personalcenter.MyTrainerTeacherActivity;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.AddBankCardTwoActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.BindingSignActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouPayActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.LineTableActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.ShortcutPayActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.pay.PayResult;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TheMemberActivity extends BaseOfFragmentActivity implements View.OnClickListener {
	/**
	 * The msg.what value that mHandler treats as a payment SDK result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	@ViewInject(R.id.linearLayout_root)
	private LinearLayout linearLayout_root;
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;
	@ViewInject(R.id.agreement1)
	private TextView agreement1;
	@ViewInject(R.id.agreement)
	private TextView agreement;
	@ViewInject(R.id.checkBox)
	private CheckBox checkBox;
	@ViewInject(R.id.thememberImageView)
	private ImageView thememberImageView;

	@ViewInject(R.id.money_bottom)
	private TextView money_bottom;
	@ViewInject(R.id.time)
	private TextView time;
	@ViewInject(R.id.go_pay)
	private TextView go_pay;
	@ViewInject(R.id.user_cost)
	private TextView user_cost;
	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.reload)
	private LinearLayout reload;
	@ViewInject(R.id.title)
	private TextView title;
	// 是否已同意协议
	protected Boolean state = false;
	/**
	 * Channel code sent as "type" by pay() and read again in Success case 1 to choose the handoff,
	 * so a channel click must set it before calling setPayData.
	 */
	String type = "1";
	/**
	 * Confirm/cancel dialogs; onClick checks which one is showing in the order popupWindowBC,
	 * popupWindowSM, popupWindowAddBC, popupWindowQY and acts on the first match only.
	 */
	PopupWindow popupWindowSM;
	PopupWindow popupWindowAddBC;
	PopupWindow popupWindowBC;
	/**
	 * Shared by popWindow and popWindowDeduct, so only one payment sheet exists at a time, and
	 * onActivityResult dismisses it before finishing.
	 */
	PopupWindow popupWindow;
	PopupWindow popupWindowQY;
	/***************************************************
	 * 实付弹窗
	 ******************************************************/
	EditText password;
	/**
	 * Fully transparent and semi-transparent black; popWindowDeduct animates the root background
	 * between them to dim and undim the page.
	 */
	final int COLORA = Color.parseColor("#00000000");
	final int COLORB = Color.parseColor("#55000000");

	/**
	 * Turns a payment SDK result map into state 1 or 2 and opens a result screen with request code
	 * 13, which onActivityResult closes by finishing with result 1.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Unchecked cast: msg.obj must be a Map<String, String> or this throws
				// ClassCastException.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				int state = 2;

				// TextUtils.equals is null-safe: "9000" gives state 1, any other status including
				// null gives state 2.
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					state = 1;

				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					state = 2;

				}
				Intent intent = new Intent(TheMemberActivity.this, FuiouActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("State", state);
				intent.putExtras(bundle);
				startActivityForResult(intent, 13);

				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Holds the server's "state" field from task 0; request code 11 with result 1 sets it to "1".
	 */
	String newer;
	/**
	 * Null until task 0 parses successfully; setLayout returns early on null, but most click
	 * handlers and popups dereference it directly.
	 */
	MemberInfo info;
	/**
	 * Balance string from task 0, shown in the channel popup's myMoney field.
	 */
	String balance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initOnCreate();
	}

	/**
	 * setContentView must run before ViewUtils.inject, which looks up the annotated views in the
	 * inflated layout, and initialize() must follow injection because it touches those fields.
	 */
	protected void initOnCreate() {
		setContentView(R.layout.activity_themeber);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
		linearlayout_root_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
		OtherStatic.changStatusIconCollor(getActivity(), true);
		initialize();
		TheMemberActivityGuildeDialog.showDialog((BaseOfFragmentActivity)getActivity());

	}

	/**
	 * setLoadData only starts an asynchronous request, so the layout is filled later from Success
	 * case 0. Making the checkbox unclickable leaves the agreement screen result (request 14) as
	 * its only way to change.
	 */
	public void initialize() {
		setTitle();
		setData();
		setLoadData();
		setAgreement();
		checkBox.setClickable(false);
	}

	public void setTitle() {
		title.setText("开通权益");
	}

	/**
	 * 同意协议设置
	 */
	public void setAgreement() {
		// Copies the checkbox's current value so state starts in step with the view.
		state = checkBox.isChecked();
		agreement.setText("我已经阅读");
		agreement1.setText("《先迈网开通权益协议》");
	}

	public void setData() {

	}

	/**
	 * Amount formatted with "#0.00" for pay() and the popup's c field, and passed raw to
	 * RechargeActivity; with its value 0 the formatter yields "0.00".
	 */
	double bad = 0;

	/**
	 * Fills the bottom bar from info. A trailing ".00" is stripped in place on info, e.g. "99.00"
	 * becomes "99", so later readers such as detectionPassword see the stripped value.
	 */
	protected void setLayout() {
		if (info == null) {
			return;
		}
		money_bottom.setText(info.getPay_cost());
		if (info.getCoupon_discount() != null) {
			if (info.getCoupon_discount().endsWith(".00")) {
				info.setCoupon_discount(info.getCoupon_discount().replace(".00", ""));
			}
			// After stripping, a discount of "0.00" has become "0" and is skipped, so go_pay keeps
			// its layout text unless there is a real discount.
			if (!info.getCoupon_discount().equals("0")) {
				go_pay.setText(Html.fromHtml("立即支付可减<font color = '#F93334'>" + info.getCoupon_discount() + "</font>元"));
			}

		}
		if (info.getUser_cost().endsWith(".00")) {
			info.setUser_cost(info.getUser_cost().replace(".00", ""));
		}
		user_cost.setText(info.getUser_cost());

		time.setText(info.getTime());
	}

	/**
	 * 状态设置
	 * 
	 * @param state
	 */
	protected void setReloadState(int state) {
		// 0 shows reload and hides loading; 1 shows loading; 2 hides both. Unknown values only
		// show reload.
		switch (state) {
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
	 * popwindow支付方式窗口
	 */
	public void popWindow() {
		// Builds the channel sheet only when none is showing, so a repeat tap cannot stack a
		// second one. The sheet covers the full display size taken from DisplayMetrics.
		if (popupWindow == null || !popupWindow.isShowing()) {
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View view = mLayoutInflater.inflate(R.layout.pop_themember, null);
			// 得到屏幕的高宽
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int popupWindow_width = dm.widthPixels;
			int popupWindow_height = dm.heightPixels;
			popupWindow = new PopupWindow(view, popupWindow_width, popupWindow_height);
			popupWindow.setAnimationStyle(R.style.popwindow_anim_null);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			Drawable dw = new ColorDrawable(0x68000000);
			popupWindow.setBackgroundDrawable(dw);
			popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
			LinearLayout coupon = (LinearLayout) view.findViewById(R.id.coupon);
			TextView couponHint = (TextView) view.findViewById(R.id.couponHint);
			String couponText = info.getCoupon_discount();
			if (couponHint != null && coupon != null) {
				// Hides the coupon row for an empty, "0.00" or "0" discount. setLayout may already
				// have turned "0.00" into "0", so both forms are checked.
				if (TextUtils.isEmpty(couponText) || "0.00".equals(couponText) || "0".equals(couponText)) {
					coupon.setVisibility(View.GONE);
				} else {
					coupon.setVisibility(View.VISIBLE);
					couponHint.setText(couponText);
				}
			}
			TextView user_cost = (TextView) view.findViewById(R.id.user_cost);
			user_cost.setText(info.getUser_cost());

			TextView myMoney = (TextView) view.findViewById(R.id.myMoney);
			myMoney.setText(balance);
			TextView c = (TextView) view.findViewById(R.id.c);
			c.setText(new DecimalFormat("#0.00").format(bad) + "");

			ImageView x = (ImageView) view.findViewById(R.id.x);
			x.setOnClickListener(this);
			ImageView cjwx = (ImageView) view.findViewById(R.id.imageView_cjwx);
			cjwx.setOnClickListener(this);
			ImageView cjzfb = (ImageView) view.findViewById(R.id.imageView_cjzfb);
			cjzfb.setOnClickListener(this);
			ImageView zfb = (ImageView) view.findViewById(R.id.imageView_zfb);
			zfb.setOnClickListener(this);
			ImageView gfb = (ImageView) view.findViewById(R.id.imageView);
			gfb.setOnClickListener(this);
			ImageView fy = (ImageView) view.findViewById(R.id.imageView_fy);
			fy.setOnClickListener(this);
			ImageView cj = (ImageView) view.findViewById(R.id.imageView_cj);
			cj.setOnClickListener(this);
			ImageView xs = (ImageView) view.findViewById(R.id.imageView_xs);
			xs.setOnClickListener(this);

			// Each channel row is shown only when its flag is exactly "1". Its hint text gets a
			// listener only then, and it is hidden when that channel's operation text is empty.
			LinearLayout l_cjwx = (LinearLayout) view.findViewById(R.id.cjwx);
			// appchangjiewechatpay 是否显示 畅捷微信
			if (!"1".equals(info.getAppchangjiewechatpay())) {
				l_cjwx.setVisibility(View.GONE);
			} else {
				TextView cjwx_hint = (TextView) view.findViewById(R.id.imageView_cjwx_hint);
				cjwx_hint.setOnClickListener(this);
				if (TextUtils.isEmpty(info.getAppchangjiewechatpay_operation())) {
					cjwx_hint.setVisibility(View.GONE);
				}
			}
			LinearLayout l_cjzfb = (LinearLayout) view.findViewById(R.id.cjzfb);
			// 是否显示 畅捷支付宝
			if (!"1".equals(info.getAppchangjiealipay())) {
				l_cjzfb.setVisibility(View.GONE);
			} else {
				TextView cjzfb_hint = (TextView) view.findViewById(R.id.imageView_cjzfb_hint);
				cjzfb_hint.setOnClickListener(this);
				if (TextUtils.isEmpty(info.getAppchangjiealipay_operation())) {
					cjzfb_hint.setVisibility(View.GONE);
				}
				// A row loses its padding when every earlier row is gone, making it the first
				// visible row. Example: cjwx flag "0" and cjzfb flag "1" gives cjzfb zero padding.
				if (View.GONE == l_cjwx.getVisibility())
					l_cjzfb.setPadding(0, 0, 0, 0);
			}

			// 国付支付宝按钮
			LinearLayout l_zfb = (LinearLayout) view.findViewById(R.id.gfb);
			// 是否显示国付支付
			if (!"1".equals(info.getAppguofubaoalipay())) {
				l_zfb.setVisibility(View.GONE);
			} else {
				TextView zfb_hint = (TextView) view.findViewById(R.id.imageView_gfb_hint);
				zfb_hint.setOnClickListener(this);
				if (TextUtils.isEmpty(info.getAppguofubaoalipay_operation())) {
					zfb_hint.setVisibility(View.GONE);
				}
				if (View.GONE == l_cjwx.getVisibility() && View.GONE == l_cjzfb.getVisibility())
					l_zfb.setPadding(0, 0, 0, 0);
			}

			LinearLayout l_newpay = (LinearLayout) view.findViewById(R.id.xs);
			// 是否显示 新生支付
			if (!"1".equals(info.getNewprotocolpay())) {
				l_newpay.setVisibility(View.GONE);
			} else {
				TextView xs_hint = (TextView) view.findViewById(R.id.imageView_xs_hint);
				xs_hint.setOnClickListener(this);
				if (TextUtils.isEmpty(info.getNewprotocolpay_operation())) {
					xs_hint.setVisibility(View.GONE);
				}
				if (View.GONE == l_cjwx.getVisibility() && View.GONE == l_cjzfb.getVisibility() && View.GONE == l_zfb.getVisibility())
					l_newpay.setPadding(0, 0, 0, 0);
			}

			LinearLayout l_fy = (LinearLayout) view.findViewById(R.id.fy);
			// 是否显示 富友支付
			if (!"1".equals(info.getAppfuiou())) {
				l_fy.setVisibility(View.GONE);
			} else {
				TextView fy_hint = (TextView) view.findViewById(R.id.imageView_fy_hint);
				fy_hint.setOnClickListener(this);
				if (TextUtils.isEmpty(info.getAppfuiou_operation())) {
					fy_hint.setVisibility(View.GONE);
				}
				if (View.GONE == l_cjwx.getVisibility() && View.GONE == l_cjzfb.getVisibility() && View.GONE == l_zfb.getVisibility() && View.GONE == l_newpay.getVisibility())
					l_fy.setPadding(0, 0, 0, 0);
			}

			LinearLayout l_cj = (LinearLayout) view.findViewById(R.id.cj);
			// 是否显示 畅捷支付
			if (!"1".equals(info.getAppchangpay())) {
				l_cj.setVisibility(View.GONE);
			} else {
				TextView cj_hint = (TextView) view.findViewById(R.id.imageView_cj_hint);
				cj_hint.setOnClickListener(this);
				if (TextUtils.isEmpty(info.getAppchangpay_operation())) {
					cj_hint.setVisibility(View.GONE);
				}
				if (View.GONE == l_cjwx.getVisibility() && View.GONE == l_cjzfb.getVisibility() && View.GONE == l_zfb.getVisibility() && View.GONE == l_newpay.getVisibility() && View.GONE == l_fy.getVisibility())
					l_cj.setPadding(0, 0, 0, 0);
			}
			// 支付宝
			LinearLayout l_sr_zfb = (LinearLayout) view.findViewById(R.id.zfb);
			// 是否显示支付宝
			if (!"1".equals(info.getAppalipay())) {
				l_sr_zfb.setVisibility(View.GONE);
			} else {
				TextView sr_zfb_hint = (TextView) view.findViewById(R.id.imageView_zfb_hint);
				sr_zfb_hint.setOnClickListener(this);
				if (TextUtils.isEmpty(info.getAppalipay_operation())) {
					sr_zfb_hint.setVisibility(View.GONE);
				}
				// Last of the chain: this row is unpadded only if all six rows above it are
				// hidden.
				if (View.GONE == l_cjwx.getVisibility() && View.GONE == l_cjzfb.getVisibility() && View.GONE == l_zfb.getVisibility() && View.GONE == l_newpay.getVisibility() && View.GONE == l_fy.getVisibility() && View.GONE == l_cj.getVisibility()) {
					l_sr_zfb.setPadding(0, 0, 0, 0);

				}
			}

		}
	}

	/**
	 * Builds the balance-password sheet in the same shared popupWindow field and guard as
	 * popWindow. It dims the page on show and reverses the animation in the dismiss listener.
	 */
	public void popWindowDeduct() {
		if (popupWindow == null || !popupWindow.isShowing()) {
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View view = mLayoutInflater.inflate(R.layout.invest_paypal_t_activity, null);
			// 得到屏幕的高宽
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int popupWindow_width = dm.widthPixels;
			int popupWindow_height = dm.heightPixels;
			popupWindow = new PopupWindow(view, popupWindow_width, popupWindow_height);
			popupWindow.setAnimationStyle(R.style.popwindow_anim);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
			OtherStatic.setBackgroundColorAnimator(linearLayout_root, COLORA, COLORB);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					OtherStatic.setBackgroundColorAnimator(linearLayout_root, COLORB, COLORA);
				}
			});
			// 实付金额
			TextView couponMoney = (TextView) view.findViewById(R.id.couponMoney);
			// Null checks here let the same code work with a layout that lacks these views; the
			// amount comes from pay_cost, the price after discount.
			if (couponMoney != null) {
				couponMoney.setText("实付金额：" + info.getPay_cost() + "元");
			}

			// 抵扣金额
			LinearLayout coupon = (LinearLayout) view.findViewById(R.id.coupon);
			if (coupon != null) {
				String couponText = info.getCoupon_discount();
				if (TextUtils.isEmpty(couponText) || "0.00".equals(couponText) || "0".equals(couponText)) {
					coupon.setVisibility(View.GONE);
				} else {
					coupon.setVisibility(View.VISIBLE);
					TextView couponHint = (TextView) view.findViewById(R.id.couponHint);
					if (couponHint != null) {
						couponHint.setText("优惠券抵扣金额：" + couponText + "元");
					}
				}
			}
			LinearLayout payBack = (LinearLayout) view.findViewById(R.id.payBack);
			payBack.setOnClickListener(this);

			/***** 支付密码输入 **/
			final Button paySubmit = (Button) view.findViewById(R.id.paySubmit);
			paySubmit.setOnClickListener(this);

			password = (EditText) view.findViewById(R.id.password);
			// The filter returns null, which keeps the typed input unchanged; it only toggles
			// paySubmit's enabled state and background as characters are added or removed.
			password.setFilters(new InputFilter[] { new InputFilter() {
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					String speChat = "";
					if (source.equals(speChat)) {
						if (1 == dest.toString().length()) {
							paySubmit.setBackgroundResource(R.drawable.default_submit_false);
							paySubmit.setEnabled(false);
						} else {
							paySubmit.setBackgroundResource(R.drawable.default_submit_true);
							paySubmit.setEnabled(true);
						}

					} else {
						paySubmit.setBackgroundResource(R.drawable.default_submit_true);
						paySubmit.setEnabled(true);
					}
					return null;
				}
			} });
			// Tapping the sheet's background hides the soft keyboard that the password field
			// opened.
			LinearLayout l_tap = (LinearLayout) view.findViewById(R.id.linearLayout_root_pop);
			l_tap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(password.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				}
			});
		}

	}

	/**
	 * 支付宝支付
	 * 
	 * @param info
	 */
	public void setPay(final String info) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 国付宝支付
	 * 
	 * @param info
	 */
	public void setPay(final GopayInfo info) {
		// Copies each order field into a map under the key names the web pay screen expects and
		// passes it as the serializable "AuthInfo" extra. Request code 12 falls through to 13 in
		// onActivityResult, which finishes with result 1 whatever the outcome.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("backgroundMerUrl", info.getBackgroundMerUrl());// 商户后台回调地址
		param.put("buyerContact", info.getBuyerContact());// 支付人员联系方式
		param.put("buyerName", info.getBuyerName());// 支付用户名
		param.put("charset", info.getCharset());// 字符集
		param.put("currencyType", info.getCurrencyType());// 交易币种
		param.put("feeAmt", info.getFeeAmt());// 手续费金额
		param.put("frontMerUrl", info.getFrontMerUrl());// 商户前台回调地址
		param.put("goodsDetail", info.getGoodsDetail());// 商品描述
		param.put("goodsName", info.getGoodsName());// 商品名称
		param.put("isRepeatSubmit", info.getIsRepeatSubmit());// 是否重复提交
		param.put("language", info.getLanguage());// 语言
		param.put("merOrderNum", info.getMerOrderNum());// 商户订单号
		param.put("merRemark", info.getMerRemark());// 商户订单备注
		param.put("merchantID", info.getMerchantID());// 商户号
		param.put("mobileSighValue", info.getMobileSighValue());
		param.put("signType", info.getSignType());
		param.put("sign_value", info.getSignValue());
		param.put("tranAmt", info.getTranAmt());// 交易金额
		param.put("tranCode", info.getTranCode());// 交易类型
		param.put("tranDateTime", info.getTranDateTime());// 交易时间
		param.put("tranIP", info.getTranIP());// 交易IP
		param.put("version", info.getVersion());// 版本号
		param.put("virCardNoIn", info.getVirCardNoIn());// 监管账户号

		Intent intent = new Intent(TheMemberActivity.this, GopayByWap.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("AuthInfo", param);
		intent.putExtras(bundle);

		startActivityForResult(intent, 12);

	}

	/**
	 * 畅捷支付
	 */
	public void setPay(CJWXPayInfo info) {
		// Shared by channel types 10 and 11, which send the same fields. The value of R.string.key
		// is added under PAY_KEY before the request goes to YQPayApi.
		final HashMap<String, String> requestData = new HashMap<String, String>();
		requestData.put("OutTradeNo", info.getOutTradeNo());
		requestData.put("MchId", info.getMchId());
		requestData.put("TradeType", info.getTradeType());
		requestData.put("AppId", info.getAppId());
		requestData.put("DeviceType", info.getDeviceType());
		requestData.put("TradeAmount", info.getTradeAmount());
		requestData.put("GoodsName", info.getGoodsName());
		requestData.put("OrderStartTime", info.getOrderStartTime());
		requestData.put("OrderEndTime", info.getOrderEndTime());
		requestData.put("NotifyUrl", info.getNotifyUrl());
		requestData.put("SpbillCreateIp", info.getSpbillCreateIp());

		requestData.put("InputCharset", info.getInputCharset());
		requestData.put("Version", info.getVersion());
		requestData.put("BankCode", info.getBankCode());
		requestData.put("Subject", info.getSubject());
		requestData.put("PartnerId", info.getPartnerId());
		requestData.put("TradeDate", info.getTradeDate());
		requestData.put("TradeTime", info.getTradeTime());
		requestData.put("Sign", info.getSign());

		// 设置商家秘钥
		requestData.put("PAY_KEY", getString(R.string.key));
		// Cancelable, so the user can dismiss it while waiting; the callback dismisses it again,
		// which has no effect if it is already gone.
		final ProgressDialog dialog = ProgressDialog.show(this, "提示", "正在获取预支付订单...");
		dialog.setCancelable(true);

		YQPayApi.doPay(this, requestData, new IYQPayCallback() {
			@Override
			public void payResult(String resultCode, final String resultInfo) {

				// runOnUiThread makes the dialog, popup and activity calls run on the main thread
				// whichever thread the SDK uses for its callback.
				runOnUiThread(new Runnable() {
					public void run() {
						dialog.dismiss();
						if (!TextUtils.isEmpty(resultInfo)) {
							boolean error = true;
							try {
								JSONObject json = new JSONObject(resultInfo);
								// Only RetCode "SYSTEM_SUCCESS" counts as success: PayInfo is
								// opened as a URI with ACTION_VIEW and the screen finishes with
								// result 1. Any other answer, including unparsable JSON, is shown
								// raw as a toast; an empty resultInfo shows nothing.
								if (json.has("RetCode")) {
									if ("SYSTEM_SUCCESS".equals(json.getString("RetCode"))) {
										error = false;
										if (popupWindow != null && popupWindow.isShowing()) {
											popupWindow.dismiss();
										}
										String payInfo = json.getString("PayInfo");
										Intent it = new Intent(Intent.ACTION_VIEW);
										it.setData(Uri.parse(payInfo));
										startActivity(it);
										setResult(1);
										finish();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (error) {
								Hint.showToast(TheMemberActivity.this, resultInfo, Toast.LENGTH_SHORT);
							}
						}
					}
				});

			}
		});
	}

	/**
	 * 发起支付
	 */
	public void setPayData() {
		// Thin indirection kept so channel clicks all go through one entry point to pay().
		pay();
	}

	/**
	 * Without agreement it only shows a 2000 ms toast. Otherwise it asks the cashier helper to
	 * check pay status for type "0" with an empty order number, and its onBack callback opens the
	 * cashier screen with the coupon id from info.
	 */
	public void submit() {
		if (state) {
			CashierDeskActivity.checkPayStatus(getActivity(), "0", "", new CashierDeskActivity.CheckPayListener() {

				@Override
				public void onBack() {
					Intent intent = new Intent(getActivity(), CashierDeskActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "0");
					bundle.putString("order_sn", "");
					bundle.putString("user_coupon_id", info.getUser_coupon_id());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		} else {
			MyDialog.popupToast2(getActivity(), "请先阅读并同意用户协议哦", 2000);
		}
	}

	/**
	 * 请求
	 */
	public void setLoadData() {
		// Task id 0 with no popup array, so Failure and Success case 0 drive only the
		// loading/reload views.
		setReloadState(1);
		String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_PayMessage);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		getKeep(null, url, params, 0, null, this);
	}

	/**
	 * 支付
	 */
	public void pay() {
		// The progress popup travels in objects so Success or Failure can find and dismiss it;
		// those cases act only while it is still showing.
		PopupWindow[] popupWindows = new PopupWindow[] { new MyDialog().popupProgressDialog(this) };

		String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_PayCost);
		AbRequestParams params = new AbRequestParams();

		params.put("token", Account.getToken());
		// With bad at 0 this sends money "0.00"; the server response decides the amount actually
		// charged.
		params.put("money", new DecimalFormat("#0.00").format(bad) + "");
		params.put("type", type);
		getKeep(null, url, params, 1, popupWindows, this);
	}

	/**
	 * Empty hook run after task 0 succeeds and the layout is filled; subclasses can override it.
	 */
	protected void payMessageSuccessCallback() {

	}

	/**
	 * 密码检测
	 * 
	 * @param pay_passwd
	 */
	public void detectionPassword(String pay_passwd) {
		PopupWindow[] popupWindows = new PopupWindow[] { new MyDialog().popupProgressDialog(this) };

		String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_PayBalance);
		AbRequestParams params = new AbRequestParams();

		params.put("token", Account.getToken());
		// Sends user_cost as already rewritten by setLayout, e.g. "99" rather than "99.00".
		params.put("money", info.getUser_cost());
		params.put("pay_passwd", pay_passwd);
		getKeep(null, url, params, 2, popupWindows, this);
	}

	/**********************************************************************/

	@Override
	public void Failure(Message msg, int task_id, Throwable error, Object[] objects) {
		// Case 0 switches to the reload view and toasts the error. Case 1 toasts only if the
		// progress popup was still showing, so a user-dismissed popup hides the error. Case 2
		// takes no action.
		switch (task_id) {
		case 0:
			setReloadState(0);
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			break;
		case 1: {
			PopupWindow popupWindow = null;
			if (null != objects) {
				if (objects.length > 0) {
					popupWindow = (PopupWindow) objects[0];
				}
			}
			if (null != popupWindow) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
				}
			}
			break;
		}
		case 2:

			break;
		default:
			break;
		}
	}

	Boolean jumeState;
	@Override
	public void Success(Message msg, int task_id, String content, Object[] objects) {
		switch (task_id) {
		// 页面加载
		case 0:
			// error stays true unless the data block is parsed. Any code other than "1000", an
			// empty data string, or a missing key leaves the reload view showing. Code "5001"
			// opens the forced-update popup.
			boolean error = true;

			try {
				JSONObject json = new JSONObject(content);
				String code = json.getString("code");
				String message = json.getString("message");
				if ("1000".equals(code)) {
					String data = json.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject json1 = new JSONObject(data);
						newer = json1.getString("state");
						balance = json1.getString("balance");
						// JSONObject.getString throws JSONException when any of these keys is
						// absent, which skips setLayout and lands in the catch with error still
						// true.
						info = new MemberInfo(json1.getString("user_cost"), json1.getString("time"), json1.getString("message_1"), json1.getString("message_2"), json1.getString("novice_one"), json1.getString("novice_two"), json1.getString("friends_rules_one"), json1.getString("friends_rules_two"), json1.getString("appalipay"), json1.getString("appguofubaoalipay"), json1.getString("appchangjiewechatpay"), json1.getString("appchangjiealipay"), json1.getString("appchangpay"), json1.getString("state"), json1.getString("RealName"), json1.getString("Personal"), json1.getString("BankCard"), json1.getString("balance"), json1.getString("is_bank_mobile"),
								json1.getString("appalipay_img"), json1.getString("appalipay_operation"), json1.getString("appguofubaoalipay_img"), json1.getString("appguofubaoalipay_operation"), json1.getString("appchangjiewechatpay_img"), json1.getString("appchangjiewechatpay_operation"), json1.getString("appchangjiealipay_img"), json1.getString("appchangjiealipay_operation"), json1.getString("appchangpay_img"), json1.getString("appchangpay_operation"), json1.getString("appfuiou"), json1.getString("appfuiou_img"), json1.getString("appfuiou_operation"), json1.getString("url"),
								json1.getString("newprotocolpay"), json1.getString("newprotocolpay_img"), json1.getString("newprotocolpay_operation"), json1.getString("newprotocolpay_sign_status"), json1.getString("coupon_discount"), json1.getString("pay_cost"), json1.getString("user_coupon_id"), json1.getString("open_service_rule_url"));
						setLayout();
						error = false;
						payMessageSuccessCallback();

					}
				} else if ("5001".equals(code)) {
					MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
				} else {
					MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (error) {
				setReloadState(0);
			} else {
				setReloadState(2);
			}
			break;
		// 支付
		case 1: {
			// Like Failure, the response is acted on only while the progress popup from pay() is
			// still showing, so a response after the user closed it is ignored.
			PopupWindow popupWindow = null;
			if (null != objects) {
				if (objects.length > 0) {
					popupWindow = (PopupWindow) objects[0];
				}
			}
			if (null != popupWindow) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();

					try {
						JSONObject json = new JSONObject(content);
						String code = json.getString("code");
						String message = json.getString("message");

						if ("1000".equals(code)) {
							String data = json.getString("data");
							JSONObject json1 = new JSONObject(data);
							// Dispatch on the channel code chosen at click time: 9 and 5 open the
							// returned url in web screens with request codes 15 and 30, 6 builds a
							// form for setPay(GopayInfo), 10 and 11 both use setPay(CJWXPayInfo).
							// Any other code does nothing.
							if ("1".equals(type)) {
								setPay(json1.getString("alipay"));
							} else if ("9".equals(type)) {// 畅捷快捷支付
								String url = json1.getString("url");
								Intent intent = new Intent(TheMemberActivity.this, ShortcutPayActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("url", url);
								intent.putExtras(bundle);
								startActivityForResult(intent, 15);
							} else if ("5".equals(type)) {
								String url = json1.getString("url");
								Intent intent = new Intent(TheMemberActivity.this, FuiouPayActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("url", url);
								intent.putExtras(bundle);
								startActivityForResult(intent, 30);
							} else if ("6".equals(type)) {// 国付宝
								// This local info shadows the info field inside this branch only;
								// the member data stays untouched.
								GopayInfo info = new GopayInfo(json1.getString("backgroundMerUrl"), json1.getString("buyerContact"), json1.getString("buyerName"), json1.getString("charset"), json1.getString("currencyType"), json1.getString("feeAmt"), json1.getString("frontMerUrl"), json1.getString("goodsDetail"), json1.getString("goodsName"), json1.getString("isRepeatSubmit"), json1.getString("language"), json1.getString("merOrderNum"), json1.getString("merRemark"),
										json1.getString("merchantID"), json1.getString("mobileSighValue"), json1.getString("signType"), json1.getString("signValue"), json1.getString("tranAmt"), json1.getString("tranCode"), json1.getString("tranDateTime"), json1.getString("tranIP"), json1.getString("version"), json1.getString("virCardNoIn"));
								setPay(info);
							} else if ("10".equals(type)) {// 畅捷微信
								CJWXPayInfo info = new CJWXPayInfo(json1.getString("OutTradeNo"), json1.getString("MchId"), json1.getString("TradeType"), json1.getString("AppId"), json1.getString("DeviceType"), json1.getString("TradeAmount"), json1.getString("GoodsName"), json1.getString("OrderStartTime"), json1.getString("OrderEndTime"), json1.getString("NotifyUrl"), json1.getString("SpbillCreateIp"),
										json1.getString("InputCharset"), json1.getString("Version"), json1.getString("BankCode"), json1.getString("Subject"), json1.getString("PartnerId"), json1.getString("TradeDate"), json1.getString("TradeTime"), json1.getString("Sign"));
								setPay(info);
							} else if ("11".equals(type)) {// 畅捷支付宝

								CJWXPayInfo info = new CJWXPayInfo(json1.getString("OutTradeNo"), json1.getString("MchId"), json1.getString("TradeType"), json1.getString("AppId"), json1.getString("DeviceType"), json1.getString("TradeAmount"), json1.getString("GoodsName"), json1.getString("OrderStartTime"), json1.getString("OrderEndTime"), json1.getString("NotifyUrl"), json1.getString("SpbillCreateIp"),
										json1.getString("InputCharset"), json1.getString("Version"), json1.getString("BankCode"), json1.getString("Subject"), json1.getString("PartnerId"), json1.getString("TradeDate"), json1.getString("TradeTime"), json1.getString("Sign"));
								setPay(info);
							}
						} else {
							MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
			break;
		// 密码
		case 2: {
			// Code "1000" marks the account as paid and as having opened the service, caches it,
			// posts a task hall refresh, and sets result 2 before showing the message.
			PopupWindow popupWindow = null;
			if (null != objects) {
				if (objects.length > 0) {
					popupWindow = (PopupWindow) objects[0];
				}
			}
			if (null != popupWindow) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					try {
						JSONObject json = new JSONObject(content);
						String code = json.getString("code");
						String message = json.getString("message");

						// 支付成功
						if ("1000".equals(code)) {
							String data = json.getString("data");
							// Reset before parsing so a value from an earlier response cannot
							// carry over; it becomes true only when is_jump_my_teacher is exactly
							// "1".
							jumeState = false;
							if(!TextUtils.isEmpty(data)){
								JSONObject  json1 = new JSONObject(data);
								if(json1.has("group_img")) {
									// Stored in a static field on the personal center fragment so
									// that screen can read it after this one finishes.
									PersonalCenterFragmentNew.group_img = json1.getString("group_img") ;
								}
								if(json1.has("is_jump_my_teacher") && "1".equals(json1.getString("is_jump_my_teacher"))){
									jumeState = true;
								}
							}
							Account.setIs_payed("1");
							Account.setIsOpenService(1);//开通会员
							Account.cacheAccount(getActivity());
							EventBus.getDefault().post(new MessageEventTaskHallRefresh());//刷新任务大厅
							setResult(2);
							PopupWindow popupWindow2= MyDialog.popupDialog(TheMemberActivity.this,TheMemberActivity.this,"提示", message, "","确定",true,true);
							// Finishing waits for the dialog to be dismissed, so the user sees the
							// message first. The flag then picks between opening the trainer
							// screen and asking MainActivity to jump home.
							popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
								@Override
								public void onDismiss() {
									if(jumeState){
										Intent intent = new Intent(getActivity(), MyTrainerTeacherActivity.class);
										startActivity(intent);
									}else{
										MainActivity.jumpHome=true;
									}
									finish();
								}
							});
						} else {
							MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**********************************************************************/

	@Override
	@OnClick({ 2131296416, 2131296877, 2131297924, 2131297927, 2131297809, 2131298495, 2131296466, 2131296838,
			2131296866, 2131296858, 2131296852, 2131296864, 2131296382, 2131296384, 2131298165 })
	public void onClick(View v) {
		// Hides the keyboard before any branch, so a tap inside the password sheet also closes it.
		OtherStatic.setHiddenKeyboard(this);
		switch (v.getId()) {
		case R.id.btn_bottom_left:
		case R.id.agreement1:
		case R.id.agreement:
			// A RealName of "N" blocks the agreement screen and offers real-name verification,
			// which confirm opens with request code 17.
			if("N".equals(info.getRealName())){
				popupWindowSM= MyDialog.popupDialog(this,this,"提示","请前往实名认证","取消","确定",false,false);
			}else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(this, MyFundsManagementActivityForMember.class);
				bundle.putString("code_name", "3");
			intent.putExtras(bundle);
				// Request code 14 returns whether the user agreed; onActivityResult syncs the
				// checkbox and state from resultCode 1.
				startActivityForResult(intent, 14);
			}
			break;

		// Dismisses only the first showing dialog in the same order confirm checks, so both
		// buttons act on the same dialog.
		case R.id.cancel:
			if(popupWindowBC !=null&& popupWindowBC.isShowing()) {
				popupWindowBC.dismiss();
			}else if(popupWindowSM!=null && popupWindowSM.isShowing()){
				popupWindowSM.dismiss();
			}else if(popupWindowAddBC!=null && popupWindowAddBC.isShowing()){
				popupWindowAddBC.dismiss();
			}else if(popupWindowQY!=null && popupWindowQY.isShowing()){
				popupWindowQY.dismiss();
			}
			break;
		// Each dialog opens its own follow-up screen. Request codes 16, 17 and 18 reload the page
		// data on result 1, and the QY dialog reuses 18.
		case R.id.confirm:
			if(popupWindowBC !=null&& popupWindowBC.isShowing()) {
				popupWindowBC.dismiss();
				Intent intent = new Intent();
				intent.setClass(this, AddBankCardTwoActivity.class);
				startActivityForResult(intent, 16);
			}else if(popupWindowSM!=null && popupWindowSM.isShowing()){
				popupWindowSM.dismiss();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(this, PerfectPersonalDataActivity.class);
				bundle.putBoolean("RealName", true);
				bundle.putBoolean("Personal", false);
				bundle.putBoolean("BankCard", false);
				bundle.putBoolean("State", false);
				intent.putExtras(bundle);
				startActivityForResult(intent, 17);
			}else if(popupWindowAddBC!=null && popupWindowAddBC.isShowing()){
				//添加支付卡
				popupWindowAddBC.dismiss();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(this, PerfectPersonalDataActivity.class);
				bundle.putBoolean("RealName", false);
				bundle.putBoolean("Personal", false);
				bundle.putBoolean("BankCard", true);
				bundle.putBoolean("State", false);
				intent.putExtras(bundle);
				startActivityForResult(intent, 18);
			}else if(popupWindowQY!=null && popupWindowQY.isShowing()){
				popupWindowQY.dismiss();
				Intent intent = new Intent();
				intent.setClass(this, BindingSignActivity.class);
				startActivityForResult(intent, 18);
			}
			break;
		case R.id.submit:
			submit();
			break;
		// Any of the reload or failure views retries task 0.
		case R.id.imageview_wifi:
		case R.id.textview_reload:
		case R.id.textview_failure:
			setLoadData();
			break;
		// 国付宝支付
		case R.id.imageView:
			type = "6";
			setPayData();
			break;
		// 支付宝支付
		case R.id.imageView_zfb: {
			type = "1";
			setPayData();

			break;
		}
		case R.id.x:
		case R.id.payBack:
			if (null != popupWindow) {

				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			break;
		case R.id.paySubmit:
			if (null != password) {
				detectionPassword(password.getText().toString());
			}

			break;
		case R.id.back:
			finish();
			break;
		// 畅捷微信支付
		case R.id.imageView_cjwx:
			type = "10";
			setPayData();
			break;
		case R.id.imageView_cjzfb:
			type = "11";
			setPayData();
			break;
		// 畅捷支付
		case R.id.imageView_cj:
			// Needs verified real name and an is_bank_mobile other than "0". Example: RealName
			// "Y", is_bank_mobile "0", BankCard "N" shows the add-card dialog; BankCard "Y"
			// instead asks to complete card details.
			if("N".equals(info.getRealName())){
				popupWindowSM= MyDialog.popupDialog(this,this,"提示","请前往实名认证","取消","确定",false,false);
			}else {
				if ("0".equals(info.getIs_bank_mobile())) {
					if ("N".equals(info.getBankCard())) {
						popupWindowAddBC= MyDialog.popupDialog(this,this,"提示","请前往添加银行卡","取消","确定",false,false);
						return;
					} else {
						popupWindowBC= MyDialog.popupDialog(this,this,"提示","请完善银行卡信息","取消","确定",false,false);
						return;
					}
				}else {
					type = "9";
					setPayData();
				}
			}
			break;
		case R.id.imageView_cjwx_hint:// 操作说明
		case R.id.imageView_cjzfb_hint:// 操作说明
		case R.id.imageView_zfb_hint://操作说明
		case R.id.imageView_gfb_hint://操作说明
		case R.id.imageView_cj_hint:// 操作说明
			// The default name is set first and then overwritten per id; the outer case list
			// limits ids to the five handled below.
			Intent intent = new Intent();
			intent.setClass(this, LineTableActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", "微信操作说明");

			switch (v.getId()) {
			case R.id.imageView_cjwx_hint:
				bundle.putString("name", "微信操作说明");
				bundle.putBoolean("urlState", false);
				bundle.putString("value", info.getAppchangjiewechatpay_operation());
				break;
			case R.id.imageView_cjzfb_hint:
				bundle.putString("name", "支付宝操作说明");
				bundle.putBoolean("urlState", false);
				bundle.putString("value", info.getAppchangjiealipay_operation());
				break;
			case R.id.imageView_zfb_hint:
				bundle.putString("name", "支付宝操作说明");
				bundle.putBoolean("urlState", false);
				bundle.putString("value", info.getAppalipay_operation());
				break;
			case R.id.imageView_gfb_hint:
				bundle.putString("name", "国付宝操作说明");
				bundle.putBoolean("urlState", false);
				bundle.putString("value", info.getAppguofubaoalipay_operation());
				break;
			case R.id.imageView_cj_hint:
				bundle.putString("name", "畅捷操作说明");
				bundle.putBoolean("urlState", false);
				bundle.putString("value", info.getAppchangpay_operation());
				break;
			default:
				break;
			}
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		// 富友支付
		case R.id.imageView_fy:
			// Needs verified real name and a BankCard other than "N" before setting channel type
			// 5.
			if("N".equals(info.getRealName())){
				popupWindowSM= MyDialog.popupDialog(this,this,"提示","请前往实名认证","取消","确定",false,false);
			}else {
				if ("N".equals(info.getBankCard())) {
					popupWindowAddBC= MyDialog.popupDialog(this,this,"提示","请前往添加银行卡","取消","确定",false,false);
					return;
				}else {
					type = "5";
					setPayData();
				}
			}
			break;
		// 富友操作说明
		case R.id.imageView_fy_hint:
		case R.id.imageView_xs_hint:
			Intent intent0 = new Intent();
			intent0.setClass(this, LineTableActivity.class);
			Bundle bundle0 = new Bundle();
			bundle0.putString("name", "富友操作说明");

			switch (v.getId()) {
			case R.id.imageView_xs_hint:
				bundle0.putString("name", "新生支付操作说明");
				bundle0.putBoolean("urlState", false);
				bundle0.putString("value", info.getNewprotocolpay_operation());
				break;
			case R.id.imageView_fy_hint:
				bundle0.putString("name", "富友操作说明");
				bundle0.putBoolean("urlState", false);
				bundle0.putString("value", info.getAppfuiou_operation());
				break;
			default:
				break;
			}
			intent0.putExtras(bundle0);
			startActivity(intent0);
			break;
		// Passes an empty value when no rule URL was loaded. With no break, this case falls into
		// default, which only breaks.
		case R.id.tv_open_rule:
			Intent intent1 = new Intent();
			Bundle bundle1 = new Bundle();
			intent1.setClass(getActivity(), WebActivity.class);
			bundle1.putBoolean("state", true);
			if (info != null && !TextUtils.isEmpty(info.getOpen_service_rule_url())) {
				bundle1.putString("value", info.getOpen_service_rule_url());
			} else {
				bundle1.putString("value", "");
			}
			intent1.putExtras(bundle1);
			startActivity(intent1);
		default:
			break;
		// Placed after default but still reached by id. bad+"" formats a double, so 0 is sent as
		// "0.0", not the "0.00" that DecimalFormat gives elsewhere.
		case R.id.imageView_xs:
			Intent intent2 = new Intent();
			Bundle bundle2 = new Bundle();
			intent2.setClass(this, RechargeActivity.class);
			bundle2.putString("realName", info.getRealName());
			 bundle2.putString("value", bad+"");
			intent2.putExtras(bundle2);
			startActivityForResult(intent2, 18);
			
			
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10 finishes only on result 1; 11 only sets newer. 12, 13, 15, 20 and 30 close the sheet
		// and finish with result 1 whatever resultCode is. 14 syncs the agreement. 16 to 18 reload
		// data on result 1.
		switch (requestCode) {
		case 10:
			if (1 == resultCode) {
				if (null != popupWindow) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				setResult(1);
				finish();
			}
			break;
		case 11:
			if (1 == resultCode) {
				newer = "1";
			}

			break;
		// 国付宝
		case 12:
		// 关闭支付
		case 13:
			if (null != popupWindow) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			setResult(1);
			finish();
			break;
		case 14:
			if (1 == resultCode) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}

			// Copies the checkbox back into state, since submit() reads state, not the view.
			state = checkBox.isChecked();
			break;
		case 15:
			if (null != popupWindow) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			setResult(1);
			finish();
			break;
		case 16:
		case 17:
		case 18:
			if(1 == resultCode){
				if (null != popupWindow) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				setLoadData();
			}
			
			break;
		case 30:
			if (null != popupWindow) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			setResult(1);
			finish();
			break;
		case 20:
			if (null != popupWindow) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			setResult(1);
			finish();
			break;
		default:
			break;
		}
	}
}
