/*
 * Runs the withdrawal screen: it loads balances, fees, limits and account types, picks the Alipay
 * or bank-card channel as the amount changes, and submits after a pay-password dialog. Every
 * request goes through setLoadData, whose request code 0 (read) or 1 (submit) selects the branch
 * in Success and Failure. A read response rebuilds info and the account list, then setLayout
 * refreshes channel, balance and fees. Several PopupWindow fields record which prompt is open, and
 * the shared confirm and cancel clicks act on whichever is showing. Child screens report back
 * through onActivityResult codes 10, 14 and 15.
 */
package com.sysaro.xianmai.personalcenter.mywallet.withdraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.WithdrawAccountLVAdapter;
import com.sysaro.xianmai.adapter.personalcenter.WithdrawLVAdapterNew;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.bean.CheckUserStateData;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.personage.CheckRealInfo;
import com.sysaro.xianmai.bean.personalcenter.BankcardWithdrawInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.GetKeepListener;
import com.sysaro.xianmai.html.HtmlTagHandler;
import com.sysaro.xianmai.html.SpanTagHandler;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personage.binding.BindingZFBActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.DoubleUtil;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Desc:提现页面
 */
public class WithdrawActivity extends BaseOfActivity implements View.OnClickListener {
    /**
     * Y/N flags read from the launching intent in setData; BankCard is set to "Y" after a bank
     * card is added through request code 10.
     */
    String BankCard;// 银行卡:Y/N
    String Personal;// 支付宝:Y/N
    /**
     * Shows the channel row built by setListViewData; setListViewHeight fixes its height to the
     * rows it holds.
     */
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.checkBox)
    private CheckBox checkBox;
    @ViewInject(R.id.agreement)
    private TextView agreement;
    @ViewInject(R.id.agreement1)
    private TextView agreement1;
    @ViewInject(R.id.submit)
    private Button submit;

    @ViewInject(R.id.editText_money)
    private EditText editText_money;
    @ViewInject(R.id.textView_cost)
    private TextView textView_cost;
    @ViewInject(R.id.textView_allCost)
    private TextView textView_allCost;
    @ViewInject(R.id.textView_balance)
    private TextView textView_balance;
    @ViewInject(R.id.desc)
    private TextView desc;
    /**
     * Receives the pay password copied from the dialog's own field on confirm; setLoadData reads
     * it into pay_passwd only while cheackOrCommit is true.
     */
    @ViewInject(R.id.password)
    private EditText password;
    /**
     * Loading and retry overlays, switched only through setReloadState.
     */
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;

    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.passwordHint)
    private TextView passwordHint;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.textView_setIP)
    private TextView toolText;
    @ViewInject(R.id.setIP)
    private View setIP;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    /**
     * Tip row naming the bound Alipay account, plus the container whose margins
     * dynamicSettingDialogMargin resets when the tip is hidden.
     */
    @ViewInject(R.id.rl_tip)
    private RelativeLayout rl_tip;
    @ViewInject(R.id.ll_dialog)
    private LinearLayout ll_dialog;
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;


    /**
     * Last parsed read response. It stays null until the first code 1000 read, and a read that
     * fails to parse keeps the previous value.
     */
    BankcardWithdrawInfo info;
    /**
     * Replaced on every setListViewData call, so setType and Success notify whichever adapter
     * currently backs listView.
     */
    WithdrawLVAdapterNew adapter;
    WithdrawAccountLVAdapter withdrawAccountAdapter;


    /**
     * Each field remembers one prompt so the shared confirm, cancel, confirm1 and imageView_x
     * clicks can tell which dialog a button belongs to: BC and AddBC lead to adding a bank card,
     * ZFB to BindingZFBActivity, SM and SM2 to the real-name screen, popupWindow holds plain
     * notices.
     */
    PopupWindow popupWindow;
    PopupWindow popupWindowBC;
    PopupWindow popupWindowZFB;
    PopupWindow popupWindowSM;
    PopupWindow popupWindowSM2;
    PopupWindow popupWindowAddBC;
    //是否已经同意资金管理说明
    boolean state = false;
    /**
     * When true at the end of a read response the retry overlay is shown; otherwise both overlays
     * are hidden.
     */
    boolean LoadingState = false;
    //0：无，1：支付宝，2：微信，3：银行卡
    String type = "0";
    /**
     * Key of the selected entry in keyStateInfos, sent as user_type and used by setCost to pick
     * the free-count field. Empty until the first read selects entry 0, and a submit is refused
     * while it is empty.
     */
    String user_type = "";
    /**
     * Real-name info passed in by the caller; setLayout shows the SM2 prompt while its
     * showRealNotice is "1", and a successful request 14 sets it to "0".
     */
    CheckRealInfo checkReal;

    /**
     * Row data for listView; setListViewData("1") or ("3") leaves exactly one entry, and the
     * submit click treats an empty key at index 0 as no bank card.
     */
    List<TriphaseInfo> triphases = new ArrayList<>();
    /**
     * One entry per key/value pair in the server's user_type array, rebuilt on each read; the
     * entry states mark which account type is selected.
     */
    List<TriphaseInfo> keyStateInfos = new ArrayList<>();
    private String lastPassword = "";
    /**
     * money, operation and pay_passwd are recomputed at the start of every setLoadData call and
     * sent as request fields.
     */
    String money = "";
    String operation = "";
    /**
     * False until the amount is first edited or all-withdraw is tapped. While false, reads show
     * the loading overlay and setLayout forces the bank-card row; afterwards setLayout keeps the
     * channel the text watcher chose.
     */
    boolean change = false;
    /**
     * When true the next setLoadData sends the typed pay password with operation "add". Only the
     * password dialog's confirm sets it; edits, failures and responses set it back to false.
     */
    boolean cheackOrCommit = false;
    /**
     * Latest amount text read by mHandler; a delayed message whose text no longer matches it is
     * dropped.
     */
    private String keyWord = "";//搜索关键词
    /**
     * Also prefills showPasswordDialog, so after a rejected submit the retry dialog opens with the
     * previous entry.
     */
    String pay_passwd = "";

    /**
     * Set by the all-withdraw tap; the next read fills the amount box in setLayout, which clears
     * the flag again.
     */
    boolean isAll = false;//是否是输入全部提现
    private AlertDialog mPopupWindowPayment;
    /**
     * Kept so showPasswordDialog can remove the previous watcher from password before adding a new
     * one; without that, watchers would pile up across repeated dialogs.
     */
    private TextWatcher passwordWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(),true);//true已设置为白底黑字
        initialize();
    }

    /**
     * Re-checks real-name and bank-card state on every resume, including returns from the bind and
     * verification screens, 600 ms after the resume via the decor view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUserState(getActivity());
            }
        },600);
    }

    /**
     * 判断是否开启实名认证
     * @param activity
     */
    private void checkUserState(Activity activity) {
        // The progress popup goes in the params array so both callbacks can find it at index 0 and
        // dismiss it.
        Object[] params={
                new MyDialog().popupProgressDialog(activity)
        };
        // Handles the response of the getKeep call at the end of this method, which uses request
        // code 10; other codes only dismiss the popup.
        GetKeepListener listener =  new GetKeepListener() {

            @Override
            public void Failure(Message message, int requestCode, Throwable throwable, Object[] os) {
                if (os != null&&os.length>0){
                    if (os[0] instanceof PopupWindow){
                        PopupWindow popupWindow = (PopupWindow) os[0];
                        if (popupWindow != null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                    }
                }
                // The error text is shown only for code 10 and only when the throwable carries a
                // non-empty message.
                switch (requestCode){
                    case 10:
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            MyDialog.popupToast2(getActivity(), throwable.getMessage(), 2000);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void Success(Message message, int requestCode, String content, Object[] os) {
                if (os != null&&os.length>0){
                    if (os[0] instanceof PopupWindow){
                        PopupWindow popupWindow = (PopupWindow) os[0];
                        if (popupWindow != null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                    }
                }
                switch (requestCode){
                    case 10:{
                        Gson gson = new Gson();
                        GsonStatic.parserObjectAndCheckCode(activity, gson, content, CheckUserStateData.class, new GsonStatic.SimpleSucceedCallBack<CheckUserStateData>() {
                            @Override
                            public void onSuceed(CheckUserStateData entity) {
                                if (entity == null) return;
                                if (entity.getCheckRealData()!=null){
                                    // At most one prompt opens: the real-name prompt when both
                                    // gotoReal and showRealNotice equal 1, otherwise the
                                    // add-bank-card prompt when BankCard is "N". With no real-name
                                    // data only the bank-card check runs.
                                    if (entity.getCheckRealData().getGotoReal() == 1&&entity.getCheckRealData().getShowRealNotice() == 1) {
                                        //没有完成实名认证 弹窗提示跳转去实名认证
                                        popupWindowSM = MyDialog.popupDialog(activity,activity, "提示", "请前往实名认证", "取消", "确定",
                                                false,false,getResources().getColor(R.color.nine));
                                    }else {
                                        //已经开启实名认证
                                        if ("N".equals(entity.getBankCard())){
                                            popupWindowAddBC = MyDialog.popupDialog(activity,activity, "提示", "请前往添加银行卡", "取消", "确定",
                                                    false,false,getResources().getColor(R.color.nine));
                                        }
                                    }
                                }else {
                                    //未开启实名认证
                                    if ("N".equals(entity.getBankCard())){
                                        popupWindowAddBC = MyDialog.popupDialog(activity,activity, "提示", "请前往添加银行卡", "取消", "确定",
                                                false,false,getResources().getColor(R.color.nine));
                                    }
                                }
                            }
                        });
                    }
                    break;
                    default:break;
                }
            }

            @Override
            public void finishLoading(Message message, int i, String s, Object[] objects) {

            }
        };

        // The token is the only parameter; the endpoint is the application base URL plus a string
        // resource.
        String URL = ((MyApplication)activity.getApplication()).getURL() + getResources().getString(R.string.Port_CheckUserState);
        AbRequestParams params2 = new AbRequestParams();
        params2.put("token", Account.getToken());
        getKeep(null, URL, params2,10, params,getActivity(),listener);
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Submit stays disabled until setBtnEnable accepts an amount.
        submit.setEnabled(false);
        setTitle();
        setData();
        // A one-row list and its adapter must exist before the first read, because a code 1000
        // response writes into triphases.get(0) and notifies adapter before setLayout rebuilds
        // them.
        setListViewData("3");
        setLoadData(0);
        setAgreement();
        setEditText();
        // The forgot-password link is underlined through an HTML u tag.
        passwordHint.setText(Html.fromHtml("<u>忘记支付密码？</u>"));
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText(getString(R.string.Withdraw));
        toolText.setText("提现记录");
        setIP.setVisibility(View.VISIBLE);
        toolText.setVisibility(View.VISIBLE);
    }

    /**
     * 获取提现信息，判断是否已经绑定支付宝和银行卡
     */
    public void setData() {
        // bundle is used only after hasExtra succeeds, so a launch without extras leaves the three
        // fields null instead of failing.
        Bundle bundle = getIntent().getExtras();
        Intent intent = getIntent();
        if (intent.hasExtra("BankCard"))
            BankCard = bundle.getString("BankCard");
        if (intent.hasExtra("Personal"))
            Personal = bundle.getString("Personal");
        if (intent.hasExtra("CheckRealInfo")){
            checkReal= (CheckRealInfo) bundle.getSerializable("CheckRealInfo");
        }
    }

    /**
     * type:1：支付宝，3：银行卡
     * 设置listView
     */
    public void setListViewData(String type) {
        // Rebuilds the list from scratch: "1" gives the Alipay row with its icon, "3" a bank row
        // keyed by bank_name_num, or by an empty key while info is not loaded. Any other value
        // leaves the list empty.
        triphases.clear();
        if (type.equals("1")) {
            triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_zhifub),
                    "支付宝", "", false));
        }else if (type.equals("3")){
            if (info != null && !TextUtils.isEmpty(info.getBank_name_num())){
                triphases.add(new TriphaseInfo(null,
                        info.getBank_name_num(), "", false));
            }else {
                triphases.add(new TriphaseInfo(null,
                        "", "", false));
            }
        }

        adapter = new WithdrawLVAdapterNew(triphases, this);
        listView.setAdapter(adapter);
        setListViewHeight(listView);
        // Assigned last, after the row matches; the request type parameter, setBtnEnable and
        // setCost all read it.
        this.type = type;
    }

    /**
     * 设置listView高度
     *
     * @param listView
     */
    public void setListViewHeight(ListView listView) {
        // Sizes the list to the sum of its rows so all of them show at full height. Each row is
        // built fresh and measured with unspecified specs (measure(0, 0)); dividers count once
        // between rows, e.g. one 120 px row gives 120, two give 240 plus one divider.
        ListAdapter adapter = listView.getAdapter();//得到ListView中适配器
        if (null == adapter) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);//计算子项的宽高
            totalHeight += listItem.getMeasuredHeight();//统计所有子项的总高度
        }
        //ListView为父布局，实际高度就是所有子项的高度加上分割线的高
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 判断是否开启了微信或支付宝
     */
    public void setLayout(int requestCode) {
        // keyStateInfos is rebuilt on each read, so the first account type is reselected every
        // time and becomes user_type, replacing an earlier manual choice from the account rows.
        if (keyStateInfos.size()>=1){
            TriphaseInfo triphaseInfo= keyStateInfos.get(0);
            triphaseInfo.setState(true);
            user_type=triphaseInfo.getKey();
            //重设余额
            setBalance();
        }

        // Before the first edit the bank-card row is forced; afterwards any type other than "3",
        // including "0", switches to the Alipay row.
        if (change) {
            if (!type.equals("3")) {
                setListViewData("1");
                dynamicSettingDialogMargin(1);
            } else {
                setListViewData("3");
                dynamicSettingDialogMargin(3);
            }
        } else {
            setListViewData("3");
            dynamicSettingDialogMargin(3);
        }

        //判断是否有实名认证，要根据这个参数区判断提现界面的身份信息是否要填写
        if (checkReal != null && "1".equals(checkReal.getShowRealNotice())){
            popupWindowSM2 = MyDialog.popupDialog(this,this, "提示", checkReal.getNoticeMsg(), "取消", "确定",
                    false,false,getResources().getColor(R.color.nine));
        }

        // Only a read started with isAll fills the amount: can_balance minus charge_fee, e.g.
        // 100.50 − 2 = 98.5. NumberFormat may add grouping separators, so 1234.5 becomes "1,234.5"
        // and the commas are stripped before setText; a zero or negative result leaves the box
        // unchanged.
        if (requestCode == 0 && isAll) {
            double charge_fee = 0;
            if (TextUtils.isEmpty(info.getCharge_fee())) {
                charge_fee = 0;
            } else {
                charge_fee = Double.parseDouble(info.getCharge_fee());
            }
            double money = Double.parseDouble(info.getCan_balance()) - charge_fee;
            String cost = NumberFormat.getInstance().format(money);
            if (money > 0) {
                String replace = cost.replace(",", "");
                editText_money.setText(replace);
            }

            // Focus and cursor move are posted 200 ms later so they apply after the text change
            // has been processed.
            if (editText_money.getText() != null) {
                editText_money.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText_money.requestFocus();
                        editText_money.setSelection(editText_money.getText().length());
                    }
                }, 200);
            }

            // Cleared before the 300 ms debounced reload that the new text schedules, so that
            // reload does not fill the box again.
            isAll = false;
            setCost();
        }
    }


    /**
     * 根据是否可用支付宝提现动态调整dialog底部间距
     * @param i 1-支付宝，3-银行卡
     */
    private void dynamicSettingDialogMargin(int i) {
        // Alipay mode with a bound account shows the tip naming it; otherwise the tip is hidden
        // and the container gets 15/30/15/0 dp margins. The visible-tip branch leaves the margins
        // as they were.
        if (i == 1){
            if (info != null && TextUtils.isEmpty(info.getAlipay_account())){
                //没有绑定支付宝隐藏提示
                rl_tip.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_dialog.getLayoutParams();
                params.setMargins(OtherStatic.dip2px(this, 15f),
                        OtherStatic.dip2px(this, 30f),
                        OtherStatic.dip2px(this, 15f),
                        0);
                ll_dialog.setLayoutParams(params);
            }else {
                tv_tips.setText("本次提现会到账已绑定的支付宝"+info.getAlipay_account());
                rl_tip.setVisibility(View.VISIBLE);
            }
        }else {
            rl_tip.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_dialog.getLayoutParams();
            params.setMargins(OtherStatic.dip2px(this, 15f),
                    OtherStatic.dip2px(this, 30f),
                    OtherStatic.dip2px(this, 15f),
                    0);
            ll_dialog.setLayoutParams(params);
        }


    }

    /**
     * Shows can_balance from the current info, whichever account type is selected.
     */
    public void setBalance() {
        textView_balance.setText(info.getCan_balance());
    }

    public void setCost() {

        // Type "0" shows the flat charge_fee and a zero total and returns before setAllCost.
        if ("0".equals(type)) {
            if (TextUtils.isEmpty(info.getCharge_fee())){
                textView_cost.setText("0.00");
            }else {
                textView_cost.setText(DoubleUtil.decimalToString(Double.parseDouble(info.getCharge_fee())));
            }
            textView_allCost.setText("0.00");
            return;
        }
        // The free-count field follows user_type: "2" group, "4" trustee, "5" director, and "1" or
        // any other key the base counts.
        if (info != null) {
            //免费次数
            String counts=info.getCounts();
            if ("1".equals(user_type)){
                counts=info.getCounts();
            }
            if ("2".equals(user_type)){
                counts=info.getGroup_counts();
            }
            if ("4".equals(user_type)){
                counts=info.getTrustee_counts();
            }
            if ("5".equals(user_type)){
                counts=info.getDirector_counts();
            }
            // A count of "0" shows charge_fee, or 0.00 when it is blank, whatever the amount or
            // channel.
            if ("0".equals(counts)){
                if (TextUtils.isEmpty(info.getCharge_fee())){
                    textView_cost.setText("0.00");
                }else {
                    textView_cost.setText(DoubleUtil.decimalToString(Double.parseDouble(info.getCharge_fee())));
                }

            } else {
                //免费次数用完才显示手续费
                if ("3".equals(type)) {
                    // Bank-card channel: flat charge_fee once an amount is entered, 0.00 while the
                    // box is empty.
                    if (!TextUtils.isEmpty(editText_money.getText().toString())){
                        double cost = TextUtils.isEmpty(info.getCharge_fee()) ? 0 : Double.parseDouble(info.getCharge_fee());
                        textView_cost.setText(DoubleUtil.decimalToString(cost));
                    }else
                    textView_cost.setText("0.00");
                } else {
                    // Alipay channel: 0.5% of the amount, shown as 0.00 below 1 and otherwise with
                    // two decimals, e.g. 300 gives 1.50 while 150 gives 0.75 and so 0.00.
                    String text = editText_money.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        double cost = Double.parseDouble(text)*0.005f;
                        if (1>cost){
                            textView_cost.setText("0.00");
                        }else {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            String cost2 = df.format(cost);
                            textView_cost.setText(""+cost2);
                        }
                    } else
                        textView_cost.setText("0.00");
                }
            }
        }
        // Reached for every type but "0", so the total follows the fee just written.
        setAllCost();
    }

    /**
     * Total is the amount plus the displayed fee with two decimals, e.g. 98.5 + 1.50 gives
     * "100.00"; commas are removed from the amount before parsing. A fee text that does not parse
     * leaves the total at 0.00.
     */
    public void setAllCost() {
        String text = editText_money.getText().toString();

        double amount = 0.0;
        if (!TextUtils.isEmpty(text)) {
            amount = Double.parseDouble(text.replace(",", ""));
        }

        double total = 0.0;
        try {
            double cost = Double.parseDouble(textView_cost.getText().toString());
            total = amount + cost;
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        String cost3 = new DecimalFormat("#0.00").format(total).replace(",", "");
        textView_allCost.setText(""+cost3);
    }

    /**
     * 0 shows retry, 1 shows loading, 2 hides both; any other value only shows retry and leaves
     * loading as it is.
     */
    public void setReloadState(int id) {
        switch (id) {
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
     * state starts from the checkbox; later taps flip state and the checkbox together in onClick.
     */
    public void setAgreement() {
        state = checkBox.isChecked();
        agreement.setText("我已同意");
        agreement1.setText("《先迈网资金管理说明》");
    }

    /**
     * 设置提现金额输入框的监听
     */
    public void setEditText() {
        //保留两位小数的类
        Other other = new Other();
        other.setEditUseDouble(editText_money);
        // Every edit clears cheackOrCommit, so the debounced read it schedules goes out without
        // the password or operation "add".
        editText_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cheackOrCommit = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Amounts from 1 up to alipay_max_money use the Alipay row when alipay_enabled is
                // "1", everything else the bank row. With max 200, 150 gives type "1" and 250 or
                // 0.5 gives "3". A parse failure leaves the values at 0, which also gives "3".
                double amount = 0;
                if (!TextUtils.isEmpty(s.toString())) {
                    double money = 0;
                    double maxMoney = 0;
                    try {
                        money = Double.parseDouble(s.toString());
                        maxMoney = Double.parseDouble(info != null && !TextUtils.isEmpty(info.getAlipay_max_money())
                                ? info.getAlipay_max_money() : "0.00");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    amount = money;

                    if (amount >= 1 && amount <= maxMoney) {
                        if (info != null && !TextUtils.isEmpty(info.getAlipay_enabled()) && info.getAlipay_enabled().equals("1")) {
                            setListViewData("1");
                            dynamicSettingDialogMargin(1);
                        } else {
                            setListViewData("3");
                            dynamicSettingDialogMargin(3);
                        }
                    } else {
                        setListViewData("3");
                        dynamicSettingDialogMargin(3);
                    }
                } else {
                    // An empty box resets the total and the bank row; amount stays 0, so
                    // setBtnEnable disables submit once info is loaded.
                    textView_allCost.setText("0.00");
                    setListViewData("3");
                    dynamicSettingDialogMargin(3);
                }
                setBtnEnable(amount);

                // setCost is skipped for an empty box, leaving the fee text from the last amount.
                if (!editText_money.getText().toString().isEmpty()) {
                    setCost();
                }
                change = true;
                cheackOrCommit = false;

                // Whitespace-only text clears keyWord; other text is posted to mHandler after 300
                // ms for a debounced reload.
                if (s.length() == 0 || s.toString().trim().length() == 0) {
                    keyWord = "";
                } else {
                    Message msg = Message.obtain();
                    msg.what = searchWhat;
                    msg.obj = s.toString();
                    mHandler.sendMessageDelayed(msg, 300);
                }
            }
        });

        editText_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
    }


    //文本框输入监听延迟300毫秒执行
    private final int searchWhat = 1;
    /**
     * keyWord is read from the box when the message arrives, so only a message whose text still
     * matches the input reloads: typing 1, 12, 123 within 300 ms queues three messages but only
     * the last calls setLoadData(0).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            keyWord = editText_money.getText().toString();
            if (msg.what == searchWhat) {
                if (msg.obj.toString().equals(keyWord)) {
                    setLoadData(0);
                }
            }
        }
    };

    /**
     * 设置按钮是否可点击
     * @param amount
     */
    private void setBtnEnable(double amount) {
        // Alipay needs alipay_enabled "1" and at least 1; bank card needs at least 10 when counts
        // is "0", otherwise at least 50, so 30 enables only with counts "0". Type "0", or a bank
        // amount while info is null, leaves the button unchanged.
        if (type.equals("1")) {//支付宝
            if (info != null && !TextUtils.isEmpty(info.getAlipay_enabled()) && info.getAlipay_enabled().equals("1")
                    && amount >= 1) {
                submit.setEnabled(true);
                submit.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                submit.setEnabled(false);
                submit.setTextColor(Color.parseColor("#333333"));
            }
        } else if (type.equals("3")) {//银行卡
            if (info != null) {
                if ("0".equals(info.getCounts()) && amount >= 10) {
                    //大于10元才可以申请提现
                    submit.setEnabled(true);
                    submit.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (!"0".equals(info.getCounts()) && amount >= 50) {
                    //大于50元才可以申请提现
                    submit.setEnabled(true);
                    submit.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    submit.setEnabled(false);
                    submit.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    }

    /**
     * 设置type key
     *
     * @param type
     */
    public void setType(String type) {
        // Marks the row whose key equals type and clears the rest; a match at position 0 sets the
        // channel to "3", at position 1 to "1". Callers passing "" then force type to "0", since a
        // row with an empty key also matches.
        for (int i = 0; i < triphases.size(); i++) {
            TriphaseInfo triphaseInfo = triphases.get(i);
            if (type.equals(triphaseInfo.getKey())) {
                triphaseInfo.setState(true);
                if (0==i) {
                    this.type="3";
                }else if (1 == i) {
                    this.type="1";
                }
            } else {
                triphaseInfo.setState(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * GetKeep获取数据
     *
     * @param requestCode
     */
    public void setLoadData(int requestCode) {
        // Code 0 is a read: no progress popup, and the loading overlay only before the first edit.
        // Other codes show a progress popup and check the total against can_balance; code 3 skips
        // the form checks and sends an empty operation, code 1 checks account type, amount,
        // channel, password and agreement in that order.
        Object[] cs;
        String bankid = "";

        // Only the password dialog's confirm sets cheackOrCommit to true, so reads send an empty
        // password and operation.
        if (cheackOrCommit == false) {
            pay_passwd = "";
            operation = "";
        } else {
            pay_passwd = password.getText().toString();
            operation = "add";
        }

        //判断前面是否为空
        if (TextUtils.isEmpty(editText_money.getText())) {
            money = "";
        } else {
            money = editText_money.getText().toString();
        }

        if (requestCode == 0) {
            cs = null;
            if (change == false)
                setReloadState(1);
        } else {
            if(3==requestCode){
                operation="";
            }else {
                //提交
                operation = "add";
                if (TextUtils.isEmpty(user_type)) {
                    popupWindow = MyDialog.popupDialog(this, this, "提示", "请选择提现账户", "", "确定", true, false);
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    popupWindow = MyDialog.popupDialog(this, this, "提示", "请输入提现金额", "", "确定", true, false);
                    return;
                }
                if (TextUtils.isEmpty(type)||"0".equals(type)) {
                    popupWindow = MyDialog.popupDialog(this, this, "提示", "请选择提现类型", "", "确定", true, false);
                    return;
                }
                if (TextUtils.isEmpty(pay_passwd)) {
                    popupWindow = MyDialog.popupDialog(this, this, "提示", "请输入支付密码", "", "确定", true, false);
                    return;
                }
                if (!state) {
                    MyDialog.popupDialog(this, this, "提示", "请先同意资金管理说明", "", "确定", true, false);
                    return;
                }
            }

            //总费用不能大于可用余额
            try {
                // Example: can_balance 100 with total 100.50 stops here. An empty or non-numeric
                // amount throws and returns without any prompt.
                double aDouble = Double.parseDouble(money);
                double allCost = Double.parseDouble(textView_allCost.getText().toString());
                double amount = 0;
                if (info != null && !TextUtils.isEmpty(info.getCan_balance())) {
                    amount = Double.parseDouble(info.getCan_balance());
                }
                if (allCost > amount) {
                    MyDialog.popupDialog(this, this, "提示", "提现金额不能大于可提现金额", "", "确定", true, false);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            // bankid stays empty for reads and when info has none.
            if (info != null && !TextUtils.isEmpty(info.getBankid())) {
                bankid = info.getBankid();
            }
            cs = new Object[]{
                    new MyDialog().popupProgressDialog(this)
            };
        }
        // All seven fields are sent on every call, empty where they do not apply.
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_PayWithdrawal);
        AbRequestParams params = new AbRequestParams();
        params.put("operation", operation);
        params.put("token", Account.getToken());
        params.put("type", type);
        params.put("bankid", bankid);
        params.put("money", money);
        params.put("pay_passwd", pay_passwd);
        params.put("user_type", user_type);
        getKeep(null, URL, params, requestCode, cs, this);
    }

    /**
     * Clears cheackOrCommit first; code 0 switches to the retry overlay, code 1 dismisses the
     * progress popup from cs, and both show the error text.
     */
    @Override
    public void Failure(Message msg, int requestCode, Throwable t, Object[] cs) {
        PopupWindow popupWindow;
        cheackOrCommit = false;
        switch (requestCode) {
            //读取
            case 0:
                setReloadState(0);
                Hint.showToast(this, t.getMessage(), Toast.LENGTH_SHORT);
                break;
            //提交
            case 1:
                popupWindow = null;
                if (cs != null && cs.length > 0) {
                    popupWindow = (PopupWindow) cs[0];
                }
                if (popupWindow != null
                        && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Hint.showToast(this, t.getMessage(), Toast.LENGTH_SHORT);
                break;
        }

    }

    @Override
    public void Success(Message msg, int requestCode, String content, Object[] cs) {
        JSONObject json = null;
        String data = "";
        switch (requestCode) {
            //提交
            case 1:
                // Parsed only while the progress popup from cs is still showing. "1000" reports
                // success to the caller through setResult(1), "1021" just shows the message, and
                // any other code shows it and reopens the password dialog prefilled from
                // pay_passwd.
                PopupWindow popupWindow = null;
                if (cs != null && cs.length > 0) {
                    popupWindow = (PopupWindow) cs[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        json = new JSONObject(content);
                        String code = json.getString("code");
                        String message = json.getString("message");
                        //支付成功
                        if ("1000".equals(code)) {
                            setResult(1);
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, true);
                            lastPassword = "";
                        }else if ("1021".equals(code)){
                            MyDialog.popCustomAlertDialog(getActivity(),null,"提示", message,"知道了");
                        } else {
                            MyDialog.popCustomAlertDialog(getActivity(), new Runnable() {
                                @Override
                                public void run() {
                                    showPasswordDialog();
                                }
                            },"提示", message,"知道了");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                cheackOrCommit = false;
                break;
            //读取
            case 0:
                try {
                    json = new JSONObject(content);
                    String code = json.getString("code");
                    String message = json.getString("message");
                    // Every field is read with getString, so one missing key throws, skips the
                    // rest of this block and leaves the previous info in place.
                    if ("1000".equals(code)) {
                        data = json.getString("data");

                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            info = new BankcardWithdrawInfo(jsonObject.getString("balance_sum"), jsonObject.getString("alipay_account"),
                                    jsonObject.getString("wx_account"),
                                    jsonObject.getString("bank_name"), jsonObject.getString("bankcard"),
                                    jsonObject.getString("bank_type"), jsonObject.getString("balance"),
                                    jsonObject.getString("bankid"), jsonObject.getString("counts"),
                                    jsonObject.getString("withdrawal_msg"),
                                    jsonObject.getString("user_group_balance"),
                                    jsonObject.getString("user_group_balance_sum"),
                                    jsonObject.getString("user_trustee_balance"),
                                    jsonObject.getString("user_trustee_balance_sum"),
                                    jsonObject.getString("user_director_balance"),
                                    jsonObject.getString("user_director_balance_sum"),
                                    jsonObject.getString("group_counts"),
                                    jsonObject.getString("trustee_counts"),
                                    jsonObject.getString("director_counts"),
                                    jsonObject.getString("can_balance"),
                                    jsonObject.getString("alipay_max_money"),
                                    jsonObject.getString("alipay_bind_url"),
                                    jsonObject.getString("bank_name_num"),
                                    jsonObject.getString("alipay_enabled"),
                                    jsonObject.getString("charge_fee")
                            );
                            // keyStateInfos is rebuilt from this array before setLayout selects
                            // its first entry.
                            JSONArray jsonArray = jsonObject.getJSONArray("user_type");
                            analysisFundingType(jsonArray,true);

                            if (jsonObject.has("withdrawal_msg")){
                                StringBuffer stringBuffer=new StringBuffer();
                                String temp = jsonObject.getString("withdrawal_msg");
                                // withdrawal_msg is wrapped in html and body tags and rendered
                                // with SpanTagHandler.
                                Spanned sp = HtmlTagHandler.fromHtml(stringBuffer.append("<html>").append("<body>").append(temp).append("</body>").append("</html>").toString(),null,new SpanTagHandler());
                                desc.setText(sp);
                            }

                            // Writes the bank text into row 0 of the current list; setLayout then
                            // rebuilds the list for the chosen channel.
                            if (jsonObject.has("bank_name_num")){
                                triphases.get(0).setKey(jsonObject.getString("bank_name_num"));
                                adapter.notifyDataSetChanged();
                            }
                            setLayout(requestCode);

                            LoadingState = false;
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    }else if("1088".equals(code)){
                        //弹出提示后台的url
                        MyDialog.popupBaseGoActivityToUrl(getActivity(),"提示"," 提现金额小于/等于"+ info.getAlipay_max_money()+"元，只能用支付宝提现", "再想想", "去绑定", info.getAlipay_bind_url());
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every read response, parsed or not, so the loading overlay is hidden
                // either way.
                if (LoadingState)
                    setReloadState(0);
                else
                    setReloadState(2);
                cheackOrCommit = false;
                break;
        }
    }

    /**
     * 解析返回类型数组
     * @param jsonArray
     * @param clean
     */
    public void analysisFundingType (JSONArray jsonArray,Boolean clean){
        // Each array element is an object whose key/value pairs each become one entry, e.g.
        // [{"1":"a"},{"2":"b","4":"c"}] gives three entries keyed 1, 2 and 4, in JSONObject.keys()
        // order within an object. A malformed element is skipped and the rest still load; with
        // clean false entries are appended.
        if (clean){
            keyStateInfos.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    keyStateInfos.add(new TriphaseInfo(null, key, value, false));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @OnClick({R.id.back, R.id.textview_reload, R.id.textview_failure, R.id.imageview_wifi,
            R.id.setIP, R.id.agreement, R.id.agreement1, R.id.submit, R.id.confirm1, R.id.imageView_x,
            R.id.confirm, R.id.cancel, R.id.passwordHint,
            R.id.linearLayout,R.id.checkBox,R.id.textView_all_withdraw})
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled.
        OtherStatic.setHiddenKeyboard(this);
        Bundle bundle;
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.textview_reload:
            case R.id.textview_failure:
            case R.id.imageview_wifi:
                setLoadData(0);
                break;
            // The label and the checkbox both flip state and set the box to match, keeping the two
            // in step.
            case R.id.agreement:
            case R.id.checkBox:
                state = !state;
                checkBox.setChecked(state);
                break;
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
            // Checks run in order: agreement, bank text in row 0, Alipay binding for small
            // amounts, then total against can_balance; only then is the password dialog shown.
            case R.id.submit:
                if (!state) {
                    MyDialog.popCustomAlertDialog(getActivity(), null, "提示", "请先勾选《先迈网资金管理说明》", "知道了");
                    state=false;
                    checkBox.setChecked(false);
                    return;
                }

                // An empty key in row 0 means no bank text was loaded; dismissing this prompt
                // resets the channel to "0".
                if (TextUtils.isEmpty(triphases.get(0).getKey())) {
                    //去添加银行卡
                    popupWindowBC = MyDialog.popupDialog(this, this, "提示", "请前往添加银行卡", "取消", "确定", false, false,getResources().getColor(R.color.nine));
                    popupWindowBC.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setType("");
                            type = "0";
                        }
                    });
                    state=true;
                    return;
                }

                try {
                    double amount = Double.parseDouble(editText_money.getText().toString());
                    if (info != null && !TextUtils.isEmpty(info.getAlipay_max_money())) {
                        // Amounts up to alipay_max_money require a bound Alipay account: with max
                        // 200 and no account, 150 opens the binding prompt and 250 continues.
                        double alipay_max_money = Double.parseDouble(info.getAlipay_max_money());
                        boolean isAli = false;
                        if (info!=null&&!TextUtils.isEmpty(info.getAlipay_account())){
                            isAli=true;
                        }

                        //本次提现金额未超过支付宝限额且未绑定支付宝
                        if (alipay_max_money >= amount&&!isAli) {
                            //弹出提示后台的url
                            MyDialog.popupBaseGoActivityToUrl(getActivity(),"提示"," 提现金额小于/等于"+ info.getAlipay_max_money()+"元，只能用支付宝提现", "再想想", "去绑定", info.getAlipay_bind_url());
                            return;
                        }
                    }

                    //判断提现超额
                    double cost = Double.parseDouble(textView_allCost.getText().toString());
                    // Uses the displayed total, so amount plus fee must fit: can_balance 100 with
                    // total 100.50 is refused. An empty amount already failed parsing and returned
                    // silently.
                    if (cost > Double.parseDouble(info.getCan_balance())) {
                        MyDialog.popCustomAlertDialog(getActivity(), null, "提示", "提现金额不能大于可提现金额", "知道了");
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }

                // Cleared before the dialog; confirming sets it again before setLoadData(1).
                cheackOrCommit = false;
                showPasswordDialog();
                break;
            case R.id.setIP:
                intent = new Intent(this, WithdrawalRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.confirm1:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.linearLayout:
                for (TriphaseInfo info : keyStateInfos) {
                    info.setState(false);
                }

                // Account rows carry their index in keyStateInfos as an Integer tag; an index past
                // the end only deselects everything and leaves user_type as it was.
                int tag = (int) view.getTag();
                if (tag <= keyStateInfos.size() - 1) {
                    TriphaseInfo triphaseInfo = keyStateInfos.get(tag);
                    if (triphaseInfo != null) {
                        user_type = triphaseInfo.getKey();
                        triphaseInfo.setState(true);
                        //重设余额
                        setBalance();
                    }
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                break;
            case R.id.imageView_x:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.confirm:
                // The first chain handles the bank-card and Alipay prompts; the second runs
                // separately, so one tap can act on both when prompts overlap. SM2 is left open
                // here and closed by request 14 on success, while SM and AddBC are dismissed
                // first.
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                    bundle = new Bundle();
                    intent = new Intent();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", false);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", true);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                } else if (popupWindowZFB != null && popupWindowZFB.isShowing()) {
                    popupWindowZFB.dismiss();
                    bundle = new Bundle();
                    intent = new Intent();
                    intent.setClass(this, BindingZFBActivity.class);
                    bundle.putString("alipay_account", "");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 15);
                }
                if (popupWindowSM2 != null && popupWindowSM2.isShowing()) {
                    bundle = new Bundle();
                    intent = new Intent();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", true);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", false);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 14);
                } else if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();
                    bundle = new Bundle();
                    intent = new Intent();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", true);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", false);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 14);
                }else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();
                    bundle = new Bundle();
                    intent = new Intent();
                    intent.setClass(this, PerfectPersonalDataActivity.class);
                    bundle.putBoolean("RealName", false);
                    bundle.putBoolean("Personal", false);
                    bundle.putBoolean("BankCard", true);
                    bundle.putBoolean("State", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 15);
                }
                break;
            case R.id.cancel:
                // Cancelling either real-name prompt closes the whole screen; the bank-card and
                // Alipay prompts just close.
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                }
                if (popupWindowZFB != null && popupWindowZFB.isShowing()) {
                    popupWindowZFB.dismiss();
                }
                if (popupWindowSM2 != null && popupWindowSM2.isShowing()) {
                    popupWindowSM2.dismiss();
                    finish();
                }
                if (popupWindowSM != null && popupWindowSM.isShowing()) {
                    popupWindowSM.dismiss();
                    finish();
                } else if (popupWindowAddBC != null && popupWindowAddBC.isShowing()) {
                    popupWindowAddBC.dismiss();
                }
                break;
            case R.id.passwordHint:
                intent = new Intent(this, ModificationPayPasswordActivity.class);
                startActivity(intent);
                break;
            //点击编辑框下面的全部提现文本框
            case R.id.textView_all_withdraw:
                // Needs a balance on screen; it marks the next read with isAll so setLayout fills
                // the amount once fresh figures arrive.
                if (textView_balance.getText() != null && !TextUtils.isEmpty(textView_balance.getText().toString())){
                    change = true;
                    cheackOrCommit = false;
                    isAll = true;
                    setLoadData(0);
                }
                break;
        }
    }

    /**
     * Builds a fresh dialog on every call, showing the amount with a ￥ sign. Confirm stays
     * disabled until the field has text; on confirm the text is copied into password,
     * cheackOrCommit is set and setLoadData(1) submits.
     */
    private void showPasswordDialog() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        //为获取屏幕宽、高
        //获取自定义Dialog布局
        View add_view = LayoutInflater.from(this).inflate(R.layout.pop_payment_code_withdraw, null);
        AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(add_view);
        mPopupWindowPayment = builder.create();
        mPopupWindowPayment.show();
        Button confirmPassWord = (Button) add_view.findViewById(R.id.confirm);
        final TextView tv_error_tip = (TextView) add_view.findViewById(R.id.tv_error_tip);
        ImageView dismiss = (ImageView) add_view.findViewById(R.id.dismiss);
        TextView forget_the_password = (TextView) add_view.findViewById(R.id.forget_the_password);
        forget_the_password.getPaint().setFlags(forget_the_password.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        TextView money = (TextView) add_view.findViewById(R.id.money);
        money.setText("￥"+editText_money.getText().toString());
        forget_the_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ModificationPayPasswordActivity.class));
                mPopupWindowPayment.dismiss();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowPayment.dismiss();
                lastPassword = "";
            }
        });

        try {
            final EditText edPassword = (EditText) add_view.findViewById(R.id.ed_password);
            // The error-tip watcher goes on the activity's password field, which confirm writes,
            // and replaces any watcher from an earlier dialog.
            if (passwordWatcher != null) password.removeTextChangedListener(passwordWatcher);
            passwordWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    tv_error_tip.setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            password.addTextChangedListener(passwordWatcher);
            if (!TextUtils.isEmpty(edPassword.getText())) {
                edPassword.setSelection(edPassword.getText().length());
            }
            // pay_passwd still holds the last submitted password after a rejected submit, so the
            // retry starts filled with confirm enabled.
            if (!TextUtils.isEmpty(pay_passwd)) {
                edPassword.setText(pay_passwd);
                edPassword.setSelection(pay_passwd.length());
                confirmPassWord.setEnabled(true);
                confirmPassWord.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                confirmPassWord.setEnabled(false);
                confirmPassWord.setTextColor(Color.parseColor("#333333"));
            }

            edPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null || s.length() <= 0) {
                        confirmPassWord.setEnabled(false);
                        confirmPassWord.setTextColor(Color.parseColor("#333333"));
                        return;
                    }
                    confirmPassWord.setEnabled(true);
                    confirmPassWord.setTextColor(Color.parseColor("#FFFFFF"));
                }
            });
            confirmPassWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!edPassword.getText().toString().isEmpty()) {
                        password.setText(edPassword.getText().toString());
                        mPopupWindowPayment.dismiss();
                        cheackOrCommit = true;
                        setLoadData(1);
                    }
                }
            });
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 means the child screen finished its task. Codes 10 and 15 then reload and
        // pass setResult(1) to this screen's caller, with 10 also recording BankCard as "Y"; any
        // other result resets the channel to "0".
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (1 == resultCode) {
                    setLoadData(0);
                    BankCard="Y";
                    setResult(1);
                }else {
                    setType("");
                    type = "0";
                }
                break;
            case 14:
                if (1 == resultCode) {
                    //实名认证已通过
                    if (this.checkReal!=null){
                        this.checkReal.setShowRealNotice("0");
                    }
                    //关闭实名认证对话框
                    if (popupWindowSM2 != null&&popupWindowSM2.isShowing()) {
                        popupWindowSM2.dismiss();
                    }
                }
                break;
            case 15:
                if (1 == resultCode) {
                    setLoadData(0);
                    setResult(1);
                }else {
                    setType("");
                    type = "0";
                }
                break;
        }
    }
}
