package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.norrovan.yqpay.IYQPayCallback;
import com.norrovan.yqpay.YQPayApi;
import com.google.gson.Gson;
import com.talrirel.mobilepaybygopay_wap.GopayByWap;
import com.lianlian.base.OnResultListener;
import com.lianlian.securepay.token.SecurePayService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.RechargeLVAdapter;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.bean.RechargeModeInfo;
import com.sysaro.xianmai.bean.mywallet.PaywayInfo;
import com.sysaro.xianmai.bean.mywallet.RechargeInfo;
import com.sysaro.xianmai.bean.pay.CJWXPayInfo;
import com.sysaro.xianmai.bean.pay.GopayInfo;
import com.sysaro.xianmai.bean.pay.LLPayInfo;
import com.sysaro.xianmai.bean.personage.CheckRealInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.pay.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseOfFragmentActivity implements View.OnClickListener {

    private static final int SDK_PAY_FLAG = 1;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;   //整布局
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.setIP)
    private View setIP;
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.textView_setIP)
    private TextView toolText;

    @ViewInject(R.id.editText_money)
    private EditText editText_money;
    @ViewInject(R.id.linearLayout)
    private LinearLayout linearLayout;
    @ViewInject(R.id.listView)
    private ListView listView;
    RechargeLVAdapter adapter;
    @ViewInject(R.id.checkBox)
    private CheckBox checkBox;
    @ViewInject(R.id.agreement)
    private TextView agreement;
    @ViewInject(R.id.agreement1)
    private TextView agreement1;

    @ViewInject(R.id.submit)
    private Button submit;

    String bank_mobile;

    RechargeInfo info;

    PopupWindow popupWindowBC;
    PopupWindow popupWindowAddBC;
    PopupWindow popupWindowSM;
    PopupWindow popupWindowSM2;
    PopupWindow pop;
    PopupWindow popupWindowQY;
    PaywayInfo paywayInfo;
    CheckRealInfo checkReal;
    String realName = "";
    String value = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        //获取数据
        setData();
        //设置标题
        setTitle();
        //设置布局
        setLayout();
        //加载数据
        setLoadData();
    }

    /**
     * 获取数据
     */
    public void setData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        realName = bundle.getString("realName");
        value = bundle.getString("value");
        checkReal = (CheckRealInfo) bundle.getSerializable("CheckRealInfo");
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText(getString(R.string.Recharge));
        //右上角
        setIP.setVisibility(View.VISIBLE);
        toolText.setVisibility(View.VISIBLE);
        toolText.setText("充值记录");
        if (!TextUtils.isEmpty(value)) {
            editText_money.setText(value);
            moneyState = true;
        }

        //设置提示最小值
        SpannableString s = new SpannableString("\u0000最少10元");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(OtherStatic.dip2px(getActivity(), 14));
        s.setSpan(ass, 1, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//不包含首字符和末字符
        editText_money.setHint(s);
    }

    String type = "0";//1：支付宝，5：富友，6：国付宝，9：畅捷的快捷，10：畅捷的微信，11：畅捷的第三方支付宝,12连连支付,20新生支付
    /**
     * 设置快捷方式
     */
    public void setType(String key) {
        for (int i = 0; i < triphases.size(); i++) {
            RechargeModeInfo info = triphases.get(i);
            if (key.equals(info.getKey())) {
                info.setState(true);
                if ("支付宝".equals(key)) {
                    type = "1";
                } else if ("富友".equals(key)) {
                    type = "5";
                } else if ("国付宝".equals(key)) {
                    type = "6";
                } else if ("畅捷".equals(key)) {
                    type = "9";
                } else if ("微信".equals(key)) {
                    type = "10";
                } else if ("畅捷支付宝".equals(key)) {
                    type = "11";
                } else if ("新生支付".equals(key)) {
                    type = "20";
                    if (!TextUtils.isEmpty(paywayInfo.getNewprotocolpay_limit_min())) {

                    }
                } else if ("连连支付".equals(key)) {
                    type = "12";
                }
            } else {
                info.setState(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 充值方式集合
     */
    List<RechargeModeInfo> triphases = new ArrayList<>();

    /**
     * 设置充值方式列表数据
     */
    public void setListViewData() {
        triphases.clear();
        String default_pay_type = paywayInfo.getDefault_pay_type();
        //国付宝
        if ("1".equals(paywayInfo.getAppguofubaoalipay())) {
            triphases.add(new RechargeModeInfo(R.drawable.colourful_gopay, "国付宝", paywayInfo.getAppguofubaoalipay_img(), paywayInfo.getAppguofubaoalipay_operation(), false));
        }

        //新生支付
        if ("1".equals(paywayInfo.getNewprotocolpay())) {
            triphases.add(new RechargeModeInfo(R.drawable.colourful_xs, "新生支付", paywayInfo.getNewprotocolpay_img(), paywayInfo.getNewprotocolpay_operation(), false));
        }

        //富友
        if ("1".equals(paywayInfo.getAppfuiou())) {
            triphases.add(new RechargeModeInfo(R.drawable.colourful_fuiou, "富友", paywayInfo.getAppfuiou_img(), paywayInfo.getAppfuiou_operation(), false));
        }

        //畅捷的快捷
        if ("1".equals(paywayInfo.getAppchangpay())) {
            triphases.add(new RechargeModeInfo(R.drawable.colourful_cj, "畅捷", paywayInfo.getAppchangpay_img(), paywayInfo.getAppchangpay_operation(), false));
        }

        //畅捷的微信
        if ("1".equals(paywayInfo.getAppchangjiewechatpay())) {
            triphases.add(new RechargeModeInfo(R.drawable.colourful_wx, "微信", paywayInfo.getAppchangjiewechatpay_img(), paywayInfo.getAppchangjiewechatpay_operation(), false));
        }
        //畅捷的支付宝
        if ("1".equals(paywayInfo.getAppchangjiealipay())) {

        }
        //支付宝
        if ("1".equals(paywayInfo.getAppalipay())) {
            triphases.add(new RechargeModeInfo(R.drawable.colourful_zhifub, "支付宝", paywayInfo.getAppalipay_img(), paywayInfo.getAppalipay_operation(), false));
        }
        //连连支付
        if ("1".equals(paywayInfo.getRepeatpay())) {
            triphases.add(new RechargeModeInfo(R.drawable.colourful_llp, "连连支付", paywayInfo.getRepeatpay_img(), paywayInfo.getRepeatpay_operation(), false));
        }
        adapter = new RechargeLVAdapter(triphases, this);
        listView.setAdapter(adapter);

        for (RechargeModeInfo lvInfo : triphases) {
            if (lvInfo.getState()) {
                setType(lvInfo.getKey());
            }
        }

        //设置数据列表高度
        setContetOneHeight();

        if (checkReal != null) {
            if ("1".equals(checkReal.getShowRealNotice())) {
                //前往完善个人资料
                popupWindowSM2 = MyDialog.popupDialog(this, this, "提示", checkReal.getNoticeMsg(), "取消", "确定", false, false, getResources().getColor(R.color.nine));
            }
        } else {
            //查询用户实名状态
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CheckUserState);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            getKeep(null, url, params, 4, null, this);
        }
    }

    /**
     * 设置数据列表高度
     */
    public void setContetOneHeight() {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        int adapterCount = listAdapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.height = totalHeight + 10;
        linearLayout.setLayoutParams(params);
    }

    /**
     * 设置布局
     */
    public void setLayout() {
        setEditText();
        setAgreement();
    }

    /**
     * 设置editText
     */
    public void setEditText() {
        Other o = new Other();
        o.setEditUseDouble(editText_money);
        editText_money.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        double value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    moneyState = true;
                } else {
                    moneyState = false;
                }
                isCan();
            }
        });
    }

    /**
     * 设置为加载数据状态
     */
    public void setReloadState(int state) {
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

    public void setAgreement() {
        state = checkBox.isChecked();
        agreement.setText("我已同意");
        agreement1.setText("《先迈网资金管理说明》");
    }

    Boolean state = false;
    Boolean moneyState = false;

    /**
     * 确认是否可以提交
     */
    public void isCan() {
        //金额是否符合要求
        Boolean is_money = false;
        if (!TextUtils.isEmpty(editText_money.getText().toString())) {
            if (Float.valueOf(editText_money.getText().toString()) >= 10) {
                is_money = true;
            }
        }
        Boolean is_tab = false;
        if (triphases != null) {
            for (int i = 0; i < triphases.size(); i++) {
                RechargeModeInfo lvInfo = triphases.get(i);
                if (lvInfo.getState()) {
                    is_tab = true;
                    break;
                }
            }
        }

        String url = ((MyApplication) getActivity().getApplicationContext()).getURL().replace("/api/", "");
        Boolean is_test = url.equals("https://www.paysite.example");
        if (is_test) {
            if (is_tab && is_money) {
                submit.setBackgroundResource(R.drawable.default_submit_true_round);
                submit.setEnabled(true);
                submit.setTextColor(getResources().getColor(R.color.white));
            } else {
                submit.setBackgroundResource(R.drawable.default_submit_false_round);
                submit.setEnabled(false);
                submit.setTextColor(getResources().getColor(R.color.two));
            }
        } else {
            submit.setBackgroundResource(R.drawable.default_submit_true_round);
            submit.setEnabled(true);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(RechargeActivity.this, FuiouActivity.class);
                        //用Bundle携带数据
                        Bundle bundle = new Bundle();
                        bundle.putInt("State", 1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 13);
                    } else {
                        Intent intent = new Intent(RechargeActivity.this, FuiouActivity.class);
                        //用Bundle携带数据
                        Bundle bundle = new Bundle();
                        bundle.putInt("State", 2);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 13);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /*支付宝支付，线程内暂无操作*/
    public void setPay(String verification) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //连连支付回调
    OnResultListener mResultListener = new OnResultListener() {
        @Override
        public void onResult(JSONObject jsonObject) {
            try {
                if (jsonObject.has("ret_code")) {
                    String ret_code = jsonObject.getString("ret_code");
                    int state = 2;
                    if (TextUtils.equals(ret_code, "LE1006")) {
                        state = 0;
                    } else if (TextUtils.equals(ret_code, "0000") || TextUtils.equals(ret_code, "LE0000") || TextUtils.equals(ret_code, "LE0002") || TextUtils.equals(ret_code, "LE0003")) {
                        state = 1;
                    } else {
                        state = 2;
                    }

                    Intent intent = new Intent(RechargeActivity.this, FuiouActivity.class);
                    //用Bundle携带数据
                    Bundle bundle = new Bundle();
                    bundle.putInt("State", state);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 12);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    public void setPay(final LLPayInfo info) {

        OtherStatic.requestReadPhoneState(getActivity(), new Runnable() {
            @Override
            public void run() {
                //发起连连支付
                SecurePayService.securePay(RechargeActivity.this, info.getGateway_url(), 1, mResultListener, false);
            }
        });

    }

    public void setPay(CJWXPayInfo info) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OutTradeNo", info.getOutTradeNo());
        map.put("MchId", info.getMchId());
        map.put("TradeType", info.getTradeType());
        map.put("AppId", info.getAppId());
        map.put("DeviceType", info.getDeviceType());
        map.put("TradeAmount", info.getTradeAmount());
        map.put("GoodsName", info.getGoodsName());
        map.put("OrderStartTime", info.getOrderStartTime());
        map.put("OrderEndTime", info.getOrderEndTime());
        map.put("NotifyUrl", info.getNotifyUrl());
        map.put("SpbillCreateIp", info.getSpbillCreateIp());
        map.put("InputCharset", info.getInputCharset());
        map.put("Version", info.getVersion());
        map.put("BankCode", info.getBankCode());
        map.put("Subject", info.getSubject());
        map.put("PartnerId", info.getPartnerId());
        map.put("TradeDate", info.getTradeDate());
        map.put("TradeTime", info.getTradeTime());
        map.put("Sign", info.getSign());
        map.put("PAY_KEY", getString(R.string.key));

        final ProgressDialog dialog = ProgressDialog.show(RechargeActivity.this, "提示", "正在获取预支付订单...");
        dialog.setCancelable(true);

        YQPayApi.doPay(this, map, new IYQPayCallback() {
            @Override
            public void payResult(final String code, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json;
                        dialog.dismiss();
                        if (TextUtils.isEmpty(info))
                            return;
                        Boolean state = true;
                        try {
                            json = new JSONObject(info);
                            if (json.has("RetCode") && "SYSTEM_SUCCESS".equals(json.getString("RetCode"))) {
                                state = false;
                                String url = json.getString("PayInfo");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (state) {
                            Hint.showToast(RechargeActivity.this, info, Toast.LENGTH_SHORT);
                        }

                    }
                });

            }
        });
    }

    //国付宝支付通道
    public void setPay(GopayInfo info) {
        HashMap<String, String> map = new  HashMap<String, String>();
        map.put("backgroundMerUrl", info.getBackgroundMerUrl());
        map.put("buyerContact", info.getBuyerContact());
        map.put("buyerName", info.getBuyerName());
        map.put("charset", info.getCharset());
        map.put("currencyType", info.getCurrencyType());
        map.put("feeAmt", info.getFeeAmt());
        map.put("frontMerUrl", info.getFrontMerUrl());
        map.put("goodsDetail", info.getGoodsDetail());
        map.put("goodsName", info.getGoodsName());
        map.put("isRepeatSubmit", info.getIsRepeatSubmit());
        map.put("language", info.getLanguage());
        map.put("merOrderNum", info.getMerOrderNum());
        map.put("merRemark", info.getMerRemark());
        map.put("merchantID", info.getMerchantID());
        map.put("mobileSighValue", info.getMobileSighValue());
        map.put("signType", info.getSignType());
        map.put("sign_value", info.getSignValue());
        map.put("tranAmt", info.getTranAmt());
        map.put("tranCode", info.getTranCode());
        map.put("tranDateTime", info.getTranDateTime());
        map.put("tranIP", info.getTranIP());
        map.put("version", info.getVersion());
        map.put("virCardNoIn", info.getVirCardNoIn());
        Intent intent = new Intent(this, GopayByWap.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AuthInfo", map);//将HashMap通过Bundle传给GoPay页面
        intent.putExtras(bundle);
        startActivityForResult(intent, 12);
    }

    /*
     * 弹出支付密码输入框
     */
    public void popWindow() {
        if (pop == null || !pop.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_xszf_pay, null);

            final DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            //创建对象
            pop = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
            pop.setFocusable(true);
            //点击外部可以退出
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new ColorDrawable(0x68000000));
            //弹出位置
            pop.showAtLocation(view, Gravity.TOP, 0, 0);

            TextView passwordHint = (TextView) view.findViewById(R.id.passwordHint);
            passwordHint.setText(Html.fromHtml("<u>忘记密码</u>"));
            passwordHint.setOnClickListener(this);
            ImageView imageView_x = (ImageView) view.findViewById(R.id.imageView_x);
            imageView_x.setOnClickListener(this);
            final EditText password = (EditText) view.findViewById(R.id.password);
            TextView submit_pay = (TextView) view.findViewById(R.id.submit_pay);
            submit_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitPay(password);
                }
            });
        }
    }

    /**
     * 发起收款，提交充值
     */
    public void submit() {
        submit.setEnabled(false);
        //显示加载数据动画
        MyDialog my = new MyDialog();
        Object[] objects = {my.popupProgressDialog(this)};
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_TopUp);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("money", editText_money.getText().toString());
        params.put("type", type);//type充值方式ID，传递1的时候是支付宝
        getKeep(null, url, params, 0, objects, this);
    }

    /**
     * 充值加载数据
     */
    public void setLoadData() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_UpdateBank);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        setReloadState(1);
        params.put("type", "1");
        getKeep(null, url, params, 1, null, this);
    }

    /**
     * 获取商户允许充值方式
     */
    public void setLoadData2() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_checkPayCost);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 2, null, this);
    }

    /**
     * 提交支付密码（新生支付）
     */
    public void submitPay(EditText editText) {
        String pay_pwd = editText.getText().toString();
        if (TextUtils.isEmpty(pay_pwd)) {
            MyDialog.popupDialog(this, this, "提示", getString(R.string.Recharge_content14), "", "确定", true, false);
        } else {

            //显示加载数据动画
            MyDialog my = new MyDialog();
            Object[] objects = {my.popupProgressDialog(this)};
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CheckSignPayPassword);   //验证用户支付密码是否正确
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("pay_way", "1");
            params.put("pay_pwd", pay_pwd);
            getKeep(null, url, params, 3, objects, this);
        }
    }

    public void Failure(Message msg, int method, Throwable throwable, Object[] objects) {
        switch (method) {
            case 0://发起收款，提交充值
                submit.setEnabled(true);
                PopupWindow wait = null;
                if (objects != null && objects.length > 0) {
                    wait = (PopupWindow) objects[0];
                }
                if (wait != null && wait.isShowing()) {
                    wait.dismiss();
                    Hint.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 1://充值加载数据
            case 2:
                setReloadState(0);
                Hint.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 3:
                PopupWindow wait2 = null;
                if (objects != null && objects.length > 0) {
                    wait2 = (PopupWindow) objects[0];
                }
                if (wait2 != null && wait2.isShowing()) {
                    //隐藏加载数据动画
                    wait2.dismiss();
                    Hint.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 4:
                MyDialog.popupDialog(getActivity(), getActivity(), "提示", throwable.getMessage(), "", "确定", true, false);
                break;

            default:
                break;
        }
    }

    public void Success(Message msg, int method, String content, Object[] objects) {
        String code, message;
        Boolean state = true;
        Boolean actionState = true;
        JSONObject json;
        JSONObject jsonData;
        String data;
        switch (method) {
            case 0:
                PopupWindow wait = null;
                if (objects != null && objects.length > 0) {
                    wait = (PopupWindow) objects[0];
                }
                if (wait != null && wait.isShowing()) {
                    wait.dismiss();
                    try {
                        json = new JSONObject(content);
                        code = json.getString("code");
                        message = json.getString("message");
                        if ("1000".equals(code)) {
                            data = json.getString("data");
                            JSONObject jsonData1 = new JSONObject(data);
                            if ("1".equals(type)) {
                                setPay(jsonData1.getString("alipay"));
                            } else if ("5".equals(type)) {
                                String url = jsonData1.getString("url");
                                Intent intent = new Intent(this, FuiouPayActivity.class);
                                //用Bundle携带数据
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("url", url);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 30);
                            } else if ("6".equals(type)) {
                                //国付宝支付
                                GopayInfo gopayInfo = new GopayInfo(jsonData1.getString("backgroundMerUrl"),
                                        jsonData1.getString("buyerContact"),jsonData1.getString("buyerName"),jsonData1.getString("charset"),jsonData1.getString("currencyType"),
                                        jsonData1.getString("feeAmt"),jsonData1.getString("frontMerUrl"),jsonData1.getString("goodsDetail"),
                                        jsonData1.getString("goodsName"),jsonData1.getString("isRepeatSubmit"),jsonData1.getString("language"),jsonData1.getString("merOrderNum"),
                                        jsonData1.getString("merRemark"),jsonData1.getString("merchantID"),jsonData1.getString("mobileSighValue"),jsonData1.getString("signType"),
                                        jsonData1.getString("signValue"),jsonData1.getString("tranAmt"),jsonData1.getString("tranCode"),jsonData1.getString("tranDateTime"),
                                        jsonData1.getString("tranIP"),jsonData1.getString("version"),jsonData1.getString("virCardNoIn"));
                                setPay(gopayInfo);
                            } else if ("9".equals(type)) {
                                //畅捷快捷支付
                                String url = jsonData1.getString("url");
                                Intent intent = new Intent(this, ShortcutPayActivity.class);
                                //用Bundle携带数据
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("url", url);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 17);
                            } else if ("10".equals(type)) {
                                //畅捷微信支付
                                CJWXPayInfo info = new CJWXPayInfo(jsonData1.getString("OutTradeNo"), jsonData1.getString("MchId"), jsonData1.getString("TradeType"), jsonData1.getString("AppId"), jsonData1.getString("DeviceType"), jsonData1.getString("TradeAmount"),
                                                                            jsonData1.getString("GoodsName"), jsonData1.getString("OrderStartTime"), jsonData1.getString("OrderEndTime"), jsonData1.getString("NotifyUrl"), jsonData1.getString("SpbillCreateIp"), jsonData1.getString("InputCharset"),
                                                                            jsonData1.getString("Version"), jsonData1.getString("BankCode"), jsonData1.getString("Subject"), jsonData1.getString("PartnerId"), jsonData1.getString("TradeDate"), jsonData1.getString("TradeTime"), jsonData1.getString("Sign"));
                                setPay(info);
                            } else if ("11".equals(type)) {
                                //畅捷支付宝支付
                                CJWXPayInfo info = new CJWXPayInfo(jsonData1.getString("OutTradeNo"), jsonData1.getString("MchId"), jsonData1.getString("TradeType"), jsonData1.getString("AppId"), jsonData1.getString("DeviceType"), jsonData1.getString("TradeAmount"),
                                        jsonData1.getString("GoodsName"), jsonData1.getString("OrderStartTime"), jsonData1.getString("OrderEndTime"), jsonData1.getString("NotifyUrl"), jsonData1.getString("SpbillCreateIp"), jsonData1.getString("InputCharset"),
                                        jsonData1.getString("Version"), jsonData1.getString("BankCode"), jsonData1.getString("Subject"), jsonData1.getString("PartnerId"), jsonData1.getString("TradeDate"), jsonData1.getString("TradeTime"), jsonData1.getString("Sign"));
                                setPay(info);
                            } else if ("12".equals(type)) {
                                //连连支付
                                LLPayInfo info = new LLPayInfo(jsonData1.getString("gateway_url"));
                                setPay(info);
                            }
                        } else if ("5001".equals(code)) {//强制升级
                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyDialog.popupDialog(this, this, "提示", "充值失败，请稍后重试", "", "确定", true, false);
                    }
                }
                submit.setEnabled(true);
                break;
            case 1:
                try {
                    json = new JSONObject(content);
                    code = json.getString("code");
                    message = json.getString("message");
                    if ("1000".equals(code)) {
                        data = json.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            jsonData = new JSONObject(data);
                            info = new RechargeInfo(jsonData.getString("uid"), jsonData.getString("bank_type"),
                                    jsonData.getString("bankcard"), jsonData.getString("country_name"),
                                    jsonData.getString("bankzone"), jsonData.getString("province_name"), jsonData.getString("city_name"),
                                    jsonData.getString("district_name"), jsonData.getString("address"), jsonData.getString("bank_mobile"),
                                    jsonData.getString("realname"), jsonData.getString("idno"), jsonData.getString("bank_type_no"),
                                    jsonData.getString("is_lock_bank_mobile"));

                            state = false;
                        }
                    } else if ("5001".equals(code)) {//强制升级
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (state) {
                    setReloadState(0);
                } else {
                    setLoadData2();
                }
                break;
            case 2:
                try {
                    json = new JSONObject(content);
                    code = json.getString("code");
                    message = json.getString("message");
                    if ("1000".equals(code)) {
                        data = json.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonData1 = new JSONObject(data);
                            paywayInfo = new PaywayInfo(jsonData1.getString("appalipay"), jsonData1.getString("appguofubaoalipay"), jsonData1.getString("appchangjiewechatpay"), jsonData1.getString("appchangjiealipay"),
                                    jsonData1.getString("appchangpay"), jsonData1.getString("is_bank_mobile"), jsonData1.getString("appalipay_img"), jsonData1.getString("appguofubaoalipay_img"),
                                    jsonData1.getString("appchangjiewechatpay_img"), jsonData1.getString("appchangjiealipay_img"), jsonData1.getString("appchangpay_img"), jsonData1.getString("appalipay_operation"),
                                    jsonData1.getString("appguofubaoalipay_operation"), jsonData1.getString("appchangjiewechatpay_operation"), jsonData1.getString("appchangjiealipay_operation"),
                                    jsonData1.getString("appchangpay_operation"), jsonData1.getString("appfuiou"), jsonData1.getString("appfuiou_img"), jsonData1.getString("appfuiou_operation"),
                                    jsonData1.getString("newprotocolpay"), jsonData1.getString("newprotocolpay_img"), jsonData1.getString("newprotocolpay_operation"),
                                    jsonData1.getString("newprotocolpay_sign_status"), jsonData1.getString("newprotocolpay_limit_min"), jsonData1.getString("repeatpay"),
                                    jsonData1.getString("repeatpay_img"), jsonData1.getString("repeatpay_operation"), jsonData1.getString("default_pay_type"));
                            setListViewData();
                            actionState = false;
                        }
                    } else if ("5001".equals(code)) {//强制升级
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (actionState) {
                    setReloadState(0);
                } else {
                    setReloadState(2);
                }
                break;
            case 3:
                PopupWindow wait2 = null;
                if (objects != null && objects.length > 0) {
                    wait2 = (PopupWindow) objects[0];
                }
                if (wait2 != null && wait2.isShowing()) {
                    //隐藏加载数据动画
                    wait2.dismiss();
                    try {
                        json = new JSONObject(content);
                        code = json.getString("code");
                        message = json.getString("message");
                        if ("1000".equals(code)) {
                            data = json.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject jsonData1 = new JSONObject(data);
                                JumpXSZF(jsonData1.getString("bank_mobile"));
                            }
                        } else if ("5001".equals(code)) {//强制升级
                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                try {
                    json = new JSONObject(content);
                    code = json.getString("code");
                    message = json.getString("message");
                    if ("1000".equals(code)) {
                        data = json.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            jsonData = new JSONObject(data);
                            String checkRealData = jsonData.getString("checkRealData");
                            if (!TextUtils.isEmpty(checkRealData)) {
                                Gson gson = new Gson();
                                checkReal = gson.fromJson(checkRealData, CheckRealInfo.class);
                                if (checkReal != null) {
                                    if ("1".equals(checkReal.getShowRealNotice())) {
                                        //前往完善个人资料
                                        popupWindowSM2 = MyDialog.popupDialog(this, this, "提示", checkReal.getNoticeMsg(), "取消", "确定", false, false, getResources().getColor(R.color.nine));
                                    }
                                }
                            }
                            if (jsonData.has("RealName"))
                                realName = jsonData.getString("RealName");
                        }
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", state, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 快捷充值
     */
    public void JumpXSZF(String bank_mobile) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, XSPayActivity.class);
        bundle.putString("money", editText_money.getText().toString());
        bundle.putString("bank_mobile", bank_mobile);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10);
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    @OnClick({R.id.back, R.id.submit, R.id.setIP, R.id.checkBox, R.id.agreement, R.id.agreement1, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, R.id.confirm, R.id.cancel, R.id.imageView_x, R.id.passwordHint})
    public void onClick(View view) {
        OtherStatic.setHiddenKeyboard(this);
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.setIP:
                intent = new Intent(this, RechargeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.checkBox:
                state = !state;
                checkBox.setChecked(state);
                break;
            case R.id.agreement:
            case R.id.agreement1:
                state = checkBox.isChecked();
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this, MyFundsManagementActivityForLogin.class);
                bundle.putString("code_name", "2");
                bundle.putString("title", "先迈网资金管理说明");
                bundle.putBoolean("dismissButton", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
                break;
            case R.id.hint_1:
                String hint = (String) view.getTag();
                intent = new Intent();
                intent.setClass(this, LineTableActivity.class);
                bundle = new Bundle();
                if ("国付宝".equals(hint)) {
                    bundle.putString("name", "国付宝操作说明");
                    bundle.putBoolean("urlState", false);
                    bundle.putString("value", paywayInfo.getAppguofubaoalipay_operation());
                } else if ("富友".equals(hint)) {
                    bundle.putString("name", "富友操作说明");
                    bundle.putBoolean("urlState", false);
                    bundle.putString("value", paywayInfo.getAppfuiou_operation());
                } else if ("畅捷".equals(hint)) {
                    bundle.putString("name", "畅捷操作说明");
                    bundle.putBoolean("urlState", false);
                    bundle.putString("value", paywayInfo.getAppchangpay_operation());
                } else if ("微信".equals(hint)) {
                    bundle.putString("name", "微信操作说明");
                    bundle.putBoolean("urlState", false);
                    bundle.putString("value", paywayInfo.getAppchangjiewechatpay_operation());
                } else if ("支付宝".equals(hint)) {
                    bundle.putString("name", "支付宝操作说明");
                    bundle.putBoolean("urlState", false);
                    bundle.putString("value", paywayInfo.getAppalipay_operation());
                } else if ("新生支付".equals(hint)) {
                    bundle.putString("name", "新生支付操作说明");
                    bundle.putBoolean("urlState", false);
                    bundle.putString("value", paywayInfo.getNewprotocolpay_operation());
                } else if ("连连支付".equals(hint)) {
                    bundle.putString("name", "连连支付操作说明");
                    bundle.putBoolean("urlState", false);
                    bundle.putString("value", paywayInfo.getRepeatpay_operation());
                } else {
                    bundle.putString("name", "");
                    bundle.putBoolean("urlState", false);
                    bundle.putString("value", "");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.hint:
                String hint1 = (String) view.getTag();
                intent = new Intent();
                intent.setClass(this, LineTableActivity.class);
                bundle = new Bundle();
                if ("国付宝".equals(hint1)) {
                    bundle.putString("name", "国付宝支持银行及其额度表");
                    bundle.putBoolean("urlState", true);
                    bundle.putString("value", paywayInfo.getAppguofubaoalipay_img());
                } else if ("富友".equals(hint1)) {
                    bundle.putString("name", "富友支持银行及其额度表");
                    bundle.putBoolean("urlState", true);
                    bundle.putString("value", paywayInfo.getAppfuiou_img());
                } else if ("畅捷".equals(hint1)) {
                    bundle.putString("name", "畅捷支持银行及其额度表");
                    bundle.putBoolean("urlState", true);
                    bundle.putString("value", paywayInfo.getAppchangpay_img());
                } else if ("微信".equals(hint1)) {
                    bundle.putString("name", "微信支持银行及其额度表");
                    bundle.putBoolean("urlState", true);
                    bundle.putString("value", paywayInfo.getAppchangjiewechatpay_img());
                } else if ("支付宝".equals(hint1)) {
                    bundle.putString("name", "支付宝支持银行及其额度表");
                    bundle.putBoolean("urlState", true);
                    bundle.putString("value", paywayInfo.getAppalipay_img());
                } else if ("新生支付".equals(hint1)) {
                    bundle.putString("name", "新生支付支持银行及其额度表");
                    bundle.putBoolean("urlState", true);
                    bundle.putString("value", paywayInfo.getNewprotocolpay_img());
                } else if ("连连支付".equals(hint1)) {
                    bundle.putString("name", "连连支付支持银行及其额度表");
                    bundle.putBoolean("urlState", true);
                    bundle.putString("value", paywayInfo.getRepeatpay_img());
                } else {
                    bundle.putString("name", "");
                    bundle.putBoolean("urlState", true);
                    bundle.putString("value", "");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.submit:
                if (!state) {
                    MyDialog.popCustomAlertDialog(getActivity(), null, "提示", "请勾选协议后再充值", "知道了");
                    return;
                }
                if ("20".equals(type)) {//新生支付
                    String newprotocolpay_limit_min = paywayInfo.getNewprotocolpay_limit_min();
                    if (!TextUtils.isEmpty(newprotocolpay_limit_min)) {
                        double minValue = 0;//新生支付最小值
                        try {
                            minValue = Double.parseDouble(newprotocolpay_limit_min);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        double value = 0;//充值金额
                        try {
                            value = Double.parseDouble(editText_money.getText().toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (value < minValue) {
                            MyDialog.popupDialog(this, this, "提示", "充值金额最少" + newprotocolpay_limit_min + "元", "", "确定", true, false);
                            return;
                        }
                    }
                    popWindow();
                } else {
                    submit();
                }
                break;
            case R.id.confirm:
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                    intent = new Intent();
                    intent.setClass(this, AddBankCardTwoActivity.class);
                    startActivityForResult(intent, 16);
                } else if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();
                    intent = new Intent();
                    bundle = new Bundle();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", true);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", false);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 14);
                } else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();
                    intent = new Intent();
                    bundle = new Bundle();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", false);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", true);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 15);
                } else if (popupWindowQY != null && popupWindowQY.isShowing()) {//前往签约
                    popupWindowQY.dismiss();
                    intent = new Intent();
                    intent.setClass(this, BindingSignActivity.class);
                    startActivityForResult(intent, 18);
                } else if (popupWindowSM2 != null && popupWindowSM2.isShowing()) {//前往完善个人资料
                    intent = new Intent();
                    bundle = new Bundle();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", true);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", false);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 14);
                }
                break;
            case R.id.cancel:
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                } else if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();
                } else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();
                } else if (popupWindowQY != null && popupWindowQY.isShowing()) {//前往签约
                    popupWindowQY.dismiss();
                } else if (popupWindowSM2 != null && popupWindowSM2.isShowing()) {//前往完善个人资料
                    popupWindowSM2.dismiss();
                    finish();
                }
                break;
            case R.id.textview_failure:
            case R.id.imageview_wifi:
            case R.id.textview_reload:
                setLoadData();
                break;
            case R.id.imageView_x:
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                break;
            case R.id.passwordHint:
                intent = new Intent(this, ModificationPayPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        switch (parent.getId()) {
            case R.id.listView:
                RechargeLVAdapter.Holder holder = (RechargeLVAdapter.Holder) view.getTag();
                String key = holder.key.getText().toString();
                if ("畅捷".equals(key) && "N".equals(realName)) {//realName Y，N为没有实名认证
                    popupWindowSM = MyDialog.popupDialog(this, this, "提示", "请前往实名认证", "取消", "确定", false, false, getResources().getColor(R.color.nine));
                    popupWindowSM.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setType("");
                            type = "0";//充值方式
                            isCan();
                        }
                    });
                } else if ("畅捷".equals(key) && "0".equals(paywayInfo.getIs_bank_mobile())) {
                    if (TextUtils.isEmpty(info.getBankcard())) {
                        popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "请前往添加银行卡", "取消", "确定", false, false, getResources().getColor(R.color.nine));
                        popupWindowAddBC.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setType("");
                                type = "0";//充值方式
                                isCan();
                            }
                        });
                    } else {
                        popupWindowBC = MyDialog.popupDialog(RechargeActivity.this, RechargeActivity.this, "提示", "请完善银行卡信息", "取消", "确定", false, false, getResources().getColor(R.color.nine));
                        popupWindowBC.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setType("");
                                type = "0";//充值方式
                                isCan();
                            }
                        });
                    }
                } else if ("富友".equals(key) && "N".equals(realName)) {//realName Y，N为没有实名认证
                    popupWindowSM = MyDialog.popupDialog(this, this, "提示", "请前往实名认证", "取消", "确定", false, false, getResources().getColor(R.color.nine));
                    popupWindowSM.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setType("");
                            type = "0";//充值方式
                            isCan();
                        }
                    });
                } else if ("富友".equals(key)) {
                    if (TextUtils.isEmpty(info.getBankcard())) {
                        popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "请前往添加银行卡", "取消", "确定", false, false, getResources().getColor(R.color.nine));
                        popupWindowAddBC.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setType("");
                                type = "0";//充值方式
                                isCan();
                            }
                        });
                    }
                } else if ("新生支付".equals(key) && "N".equals(realName)) {//realName Y，N为没有实名认证
                    popupWindowSM = MyDialog.popupDialog(this, this, "提示", "请前往实名认证", "取消", "确定", false, false, getResources().getColor(R.color.nine));
                    popupWindowSM.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setType("");
                            type = "0";//充值方式
                            isCan();
                        }
                    });
                } else if ("新生支付".equals(key)) {
                    if (TextUtils.isEmpty(info.getBankcard())) {
                        popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "请先绑定银行卡", "取消", "确定", false, false, getResources().getColor(R.color.nine));
                        popupWindowAddBC.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setType("");
                                type = "0";//充值方式
                                isCan();
                            }
                        });
                    } else {
                        if (!"1".equals(paywayInfo.getNewprotocolpay_sign_status())) {
                            popupWindowQY = MyDialog.popupDialog(this, this, "提示", "首次使用需要绑卡签约", "我再想想", "绑卡签约", false, false, getResources().getColor(R.color.nine));
                            popupWindowQY.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    setType("");
                                    type = "0";//充值方式
                                    isCan();
                                }
                            });
                        }
                    }
                } else if ("连连支付".equals(key) && "N".equals(realName)) {//realName Y，N为没有实名认证
                    popupWindowSM = MyDialog.popupDialog(this, this, "提示", "请前往实名认证", "取消", "确定", false, false, getResources().getColor(R.color.nine));
                    popupWindowSM.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setType("");
                            type = "0";//充值方式
                            isCan();
                        }
                    });
                } else if ("连连支付".equals(key)) {
                    if (TextUtils.isEmpty(info.getBankcard())) {
                        popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "请先绑定银行卡", "取消", "确定", false, false, getResources().getColor(R.color.nine));
                        popupWindowAddBC.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setType("");
                                type = "0";//充值方式
                                isCan();
                            }
                        });
                    }
                }
                if (!TextUtils.isEmpty(key)) {
                    setType(key);
                }
                isCan();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 连连支付在读取手机状态权限授予后继续
        OtherStatic.onReadPhoneStateResult(this, requestCode, grantResults);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 10:
                if (1 == resultCode) {
                    setResult(1);
                    finish();
                }
                break;
            case 11:
                if (1 == resultCode) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                state = checkBox.isChecked();
                isCan();
                break;
            case 12:
                setResult(1);
                finish();
                break;
            case 13:
                if (11 == resultCode) {
                    setResult(1);
                    finish();
                }
                break;
            case 14:
                if (1 == resultCode) {
                    realName = "Y";
                    if (checkReal != null) {
                        checkReal.setShowRealNotice("0");
                    }
                    if (popupWindowSM2 != null && popupWindowSM2.isShowing()) {
                        popupWindowSM2.dismiss();
                    }
                }
                break;
            case 15:
                if (1 == resultCode) {
                    setLoadData();
                }
                break;
            case 16:
                if (1 == resultCode) {
                    setLoadData();
                }
                break;
            case 17:
                setResult(1);
                finish();
                break;
            case 18:
                if (1 == resultCode) {
                    setLoadData();
                }
                break;
            case 30:
                setResult(1);
                finish();
                break;
        }
    }
}
