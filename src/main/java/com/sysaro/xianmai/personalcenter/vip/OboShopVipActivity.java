/*
 * Shows a shop's member cards and monthly sales tiers. A request tagged 0 loads the card list, the
 * earliest month and the current month's sales. A request tagged 1 loads the sales of a month
 * picked in a bottom date popup. Success and Failure switch on that tag, and the first element of
 * the extra object array carries either a Boolean saying whether the loading views are managed or
 * the progress popup to dismiss. A successful load fills info and a separate info_Original
 * snapshot, then setLayout redraws the card gallery, the date picker and the header with its tier
 * progress bar, while the back-to-month link rebuilds info from info_Original.
 */
package com.sysaro.xianmai.personalcenter.vip;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.vip.OboShopLVAdapter;
import com.sysaro.xianmai.bean.vip.AmountListInfo;
import com.sysaro.xianmai.bean.vip.CardLlist;
import com.sysaro.xianmai.bean.vip.SalesInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.GalleryItem;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：查看店铺会员
 */
public class OboShopVipActivity extends BaseOfActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    //主页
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
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.radioButton_2)
    private RadioButton radioButton_2;
    @ViewInject(R.id.radioButton_3)
    private RadioButton radioButton_3;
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
    //动态信息
    @ViewInject(R.id.description)
    private TextView description;
    @ViewInject(R.id.item_gallery)
    private GalleryItem item_gallery;
    @ViewInject(R.id.progressBar)
    public ProgressBar progressBar;
    //返回当前
    @ViewInject(R.id.exceed)
    private View exceed;
    @ViewInject(R.id.exceed_1)
    private View exceed_1;
    @ViewInject(R.id.linearLayout_backMonth)
    private LinearLayout linearLayout_backMonth;

    //弹出框
    @ViewInject(R.id.popupWindow)
    public LinearLayout popupWindow;
    @ViewInject(R.id.datepicker)
    public DatePicker datepicker;
    @ViewInject(R.id.view)
    public View view;
    //底部弹框
    @ViewInject(R.id.linearLayout_root_pop)
    private LinearLayout linearLayout_root_pop;
    //状态栏
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.yearmonth)
    private TextView yearmonth;
    /**
     * Single page callback; setAD replaces it on each layout pass with one that shows the
     * description of the card at the given gallery position.
     */
    public PageListener mListener;
    /**
     * Cards parsed from card_info on the first load; the gallery adapter and the page callback
     * both read from this list by position.
     */
    List<CardLlist> cardLlists;
    //年月日
    String year = "";
    String month = "";
    String sales_amount = "";
    /**
     * Earliest month the picker may reach, in yyyy-MM form, refreshed by both responses; when
     * empty the picker's minimum is pinned to now.
     */
    String start_month;
    /**
     * Sales shown on screen; month queries overwrite its fields through setters.
     */
    SalesInfo info;
    /**
     * Keeps the first load's month for the back link, since month queries call setters on info
     * only.
     */
    SalesInfo info_Original;
    /**
     * Date chosen in the picker; month_create is 1-based, as sent in the month query, while the
     * picker itself counts months from 0.
     */
    int year_create = 0;
    int month_create = 0;
    int day_create = 0;
    /**
     * Gallery position from the index extra; -1 means none, and any in-range value overrides the
     * default card selection on every layout pass.
     */
    int selectIndex = -1;//是否滑动到指定位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oboshopvip);
        // Fills the @ViewInject fields and binds the @OnClick handler, so it must follow
        // setContentView and precede any use of those views.
        ViewUtils.inject(this);
        //沉浸导航栏
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        //沉浸式状态栏背景色
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        //获取传入的位置
        Intent intent = getIntent();
        // The position arrives as a string extra and is stored before initialize starts the load,
        // so it is set by the time setAD reads it.
        String index = intent.getStringExtra("index");
        if (!TextUtils.isEmpty(index)) {
            try {
                // A value like "2" gives 2; text that is not an integer falls back to -1, and an
                // absent or empty extra leaves the -1 default.
                selectIndex = Integer.valueOf(index);
            } catch (NumberFormatException e) {
                selectIndex = -1;
            }
        }
        initialize();
    }

    /**
     * 初始化
     */
    public void initialize() {
        setTitle();
        // Starts the card load with the loading view shown; nothing else is drawn until the
        // response reaches Success.
        setLoadData(true);
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText(getString(R.string.OboShopVipActivity));
    }

    /**
     * 加载完成后，设置布局
     */
    public void setLayout() {
        // Needs both info and info_Original, so it runs only after a successful parse. The back
        // link stays hidden while the shown year and month match the first load.
        String year_1 = info_Original.getYear();
        String month_1 = info_Original.getMonth();
        String year_2 = info.getYear();
        String month_2 = info.getMonth();
        if (year_1.equals(year_2) && month_1.equals(month_2)) {
            linearLayout_backMonth.setVisibility(View.GONE);
        } else {
            linearLayout_backMonth.setVisibility(View.VISIBLE);
        }
        // Redraws gallery, picker and header together, so a month query or the back-to-month
        // action also resets the gallery selection and the picker date.
        setAD();
        setDate();
        setHead();
    }

    /**
     * 设置头部
     */
    public void setHead() {
        yearmonth.setText(info.getYear() + "年" + info.getMonth() + "月业绩");
        List<AmountListInfo> amount_list = info.getAmount_list();
        // With fewer than four tier entries the amounts, names and progress bar keep what they
        // showed before. The entries are used in list order, so the list must run from the lowest
        // tier up for the progress boundaries to rise.
        if (amount_list.size() >= 4) {
            try {
                //铜牌 银牌 金牌 钻石
                AmountListInfo amountListInfo_0 = amount_list.get(0);
                AmountListInfo amountListInfo_1 = amount_list.get(1);
                AmountListInfo amountListInfo_2 = amount_list.get(2);
                AmountListInfo amountListInfo_3 = amount_list.get(3);
                //设置金额
                int _0 = (int) Double.parseDouble(amountListInfo_0.getSales_amount());
                int _1 = (int) Double.parseDouble(amountListInfo_1.getSales_amount());
                int _2 = (int) Double.parseDouble(amountListInfo_2.getSales_amount());
                int _3 = (int) Double.parseDouble(amountListInfo_3.getSales_amount());
                vipAmount_0.setText(_0 + "元销售额");
                vipAmount_1.setText(_1 + "元销售额");
                vipAmount_2.setText(_2 + "元销售额");
                vipAmount_3.setText(_3 + "元销售额");
                //设置名称
                vipName_0.setText(amountListInfo_0.getName());
                vipName_1.setText(amountListInfo_1.getName());
                vipName_2.setText(amountListInfo_2.getName());
                vipName_3.setText(amountListInfo_3.getName());
                //设置进度条背景色
                setProgressBar(_0, _1, _2, _3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置时间选择弹框
     */
    public void setDate() {
        // Reaches into the picker's inner view tree by position and hides the third child of its
        // first nested group.
        ViewGroup rootView = (ViewGroup) datepicker.getChildAt(0);
        ViewGroup yearView = (ViewGroup) rootView.getChildAt(0);
        yearView.getChildAt(2).setVisibility(View.GONE);
        Other other = new Other();
        other.setDatePickerDividerColor(datepicker);
        // The maximum is the current moment, so no future month can be picked.
        long date = new Date().getTime();
        datepicker.setMaxDate(date);//设置最大时间
        // A start_month in yyyy-MM form becomes the first day of that month and is the minimum.
        // Without it the minimum equals the maximum, leaving only today. If parsing fails the
        // minimum is left as it was.
        if (!TextUtils.isEmpty(start_month)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            try {
                date = simpleDateFormat.parse(start_month).getTime();
                datepicker.setMinDate(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            datepicker.setMinDate(date);//设置最小时间
        }
        // The picker is reset to today on every layout pass, which also resets year_create,
        // month_create and day_create, so a later submit without scrolling asks for the current
        // month.
        Calendar aCalendar = Calendar.getInstance();
        year_create = aCalendar.get(Calendar.YEAR);
        month_create = aCalendar.get(Calendar.MONTH) + 1;//打印出来的月份不正确需要+1
        day_create = aCalendar.get(Calendar.DATE);
        datepicker.init(year_create, month_create - 1, day_create,//setDate时月份从0开始
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        year_create = year;
                        month_create = monthOfYear + 1;//查询时月份从1开始
                        day_create = dayOfMonth;
                    }
                });
        // Blocks focus on the picker's inner fields, so values change by scrolling, not by typed
        // input.
        datepicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);//选择框可不可以滑动
    }

    /**
     * 卡片画廊
     */
    public void setAD() {
        // Each call installs a fresh callback and adapter, replacing the previous ones.
        setOnPageListener(new OboShopVipActivity.PageListener() {
            @Override
            public void onRefresh(int position) {
                CardLlist info = cardLlists.get(position);
                description.setText(info.getDescription());
            }
        });
        final OboShopLVAdapter mAdapter = new OboShopLVAdapter(cardLlists, this, item_gallery);
        item_gallery.setAdapter(mAdapter);
        // The loop does not stop at the first match, so the last card whose valid field is "1"
        // ends up selected; with none, the gallery keeps its default position.
        for (int i = 0; i < cardLlists.size(); i++) {//默认选中有效的卡
            if ("1".equals(cardLlists.get(i).getValid())) {
                item_gallery.setSelection(i);
            }
        }
        //滑动当前设置的循环卡
        if (selectIndex >= 0 && selectIndex <= mAdapter.getCount() - 1) {
            item_gallery.setSelection(selectIndex);
        }
    }

    /**
     * 设置进度条的背景色
     */
    public void setProgressBar(int _0, int _1, int _2, int _3) {
        // Current sales also go through a double and are truncated to int; unparsable text leaves
        // sales at 0.
        String sales_amount = info.getSales_amount();
        int sales = 0;
        try {
            sales = (int) Double.parseDouble(sales_amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Seven segment lengths: the first runs from 0 up to the first tier amount, and each gap
        // between neighbouring tiers is split into two equal halves, truncated. With tiers 100,
        // 300, 700 and 1500 this gives 100, 100, 100, 200, 200, 400 and 400.
        int[] period = new int[7];
        period[0] = _0;//雏型，从铜牌开始
        // Truncation drops odd remainders: tiers 100 and 301 give 100 here, so the second tier's
        // boundary falls at 300 rather than 301.
        period[1] = (int) ((_1 - _0) / 2.0f);//累加间隔
        period[2] = period[1];
        period[3] = (int) ((_2 - _1) / 2.0f);
        period[4] = period[3];
        period[5] = (int) ((_3 - _2) / 2.0f);
        period[6] = period[5];
        // Running sums give the seven boundaries; for the example above they are 100, 200, 300,
        // 500, 700, 1100 and 1500, so even indexes land on tier amounts and odd ones on midpoints.
        int[] periodAmount = new int[7];
        for (int i = 0; i < period.length; i++) {
            int amount = 0;
            for (int j = 0; j <= i; j++) {
                amount += period[j];
            }
            periodAmount[i] = amount;
        }
        // Finds the first boundary at or above the sales. If sales exceed the top boundary, index
        // stays 6, exceed is hidden and exceed_1 is shown.
        int index = 0;
        for (int i = 0; i < periodAmount.length; i++) {
            if (sales <= periodAmount[i]) {
                index = i;
                exceed.setVisibility(View.VISIBLE);
                exceed_1.setVisibility(View.GONE);
                break;
            } else if (sales > periodAmount[i] && i == periodAmount.length - 1) {
                index = 6;
                exceed.setVisibility(View.GONE);
                exceed_1.setVisibility(View.VISIBLE);
                break;
            }
        }
        int progress;
        // Boundary i maps to i times 100, and values in between are interpolated within the
        // segment that ends at that boundary. With the example, sales of 400 give index 3, a =
        // (400 - 500) / 200 * 100 = -50 and b = 300, so progress is 250. Sales of 50 give -50 and
        // sales of 1900 give 700.
        float a = (float) (sales - periodAmount[index]) / period[index] * 100;
        float b = (float) index / 6 * 600;
        progress = (int) (a + b);
        progressBar.setProgress(progress);
        // All four tier buttons are cleared and enabled before the one matching the sales is
        // checked, then all are disabled again at the end.
        radioButton.setChecked(false);
        radioButton_1.setChecked(false);
        radioButton_2.setChecked(false);
        radioButton_3.setChecked(false);
        radioButton.setEnabled(true);
        radioButton_1.setEnabled(true);
        radioButton_2.setEnabled(true);
        radioButton_3.setEnabled(true);
        // All seven hints are hidden first, so only the one chosen below shows.
        textView_hint_0.setVisibility(View.GONE);
        textView_hint_1.setVisibility(View.GONE);
        textView_hint_2.setVisibility(View.GONE);
        textView_hint_3.setVisibility(View.GONE);
        textView_hint_4.setVisibility(View.GONE);
        textView_hint_5.setVisibility(View.GONE);
        textView_hint_6.setVisibility(View.GONE);
        //设置提示信息
        String hint = info.getSales_amount() + "元";
        Resources resource = getBaseContext().getResources();
        // Every tier name is greyed, then the reached tier's name is turned white.
        ColorStateList csl = resource.getColorStateList(R.color.other_989ca5);
        vipName_0.setTextColor(csl);
        vipName_1.setTextColor(csl);
        vipName_2.setTextColor(csl);
        vipName_3.setTextColor(csl);
        // Tiers are tested from the top down, so the highest reached tier wins. Sales exactly on a
        // tier amount show that tier's even hint and sales above it the next odd hint: sales equal
        // to the second amount use textView_hint_2 and higher ones textView_hint_3. The top tier
        // always uses textView_hint_6. Below the first tier no button is checked and no hint
        // shows.
        if (_3 <= sales) {
            radioButton_3.setChecked(true);
            csl = resource.getColorStateList(R.color.white);
            vipName_3.setTextColor(csl);
            textView_hint_6.setVisibility(View.VISIBLE);
            textView_hint_6.setText(hint);
        } else if (_2 <= sales) {
            radioButton_2.setChecked(true);
            csl = resource.getColorStateList(R.color.white);
            vipName_2.setTextColor(csl);
            if (_2 < sales) {
                textView_hint_5.setVisibility(View.VISIBLE);
                textView_hint_5.setText(hint);
            } else {
                textView_hint_4.setVisibility(View.VISIBLE);
                textView_hint_4.setText(hint);
            }
        } else if (_1 <= sales) {
            radioButton_1.setChecked(true);
            csl = resource.getColorStateList(R.color.white);
            vipName_1.setTextColor(csl);
            if (_1 < sales) {
                textView_hint_3.setVisibility(View.VISIBLE);
                textView_hint_3.setText(hint);
            } else {
                textView_hint_2.setVisibility(View.VISIBLE);
                textView_hint_2.setText(hint);
            }
        } else if (_0 <= sales) {
            radioButton.setChecked(true);
            csl = resource.getColorStateList(R.color.white);
            vipName_0.setTextColor(csl);
            if (_0 < sales) {
                textView_hint_1.setVisibility(View.VISIBLE);
                textView_hint_1.setText(hint);
            } else {
                textView_hint_0.setVisibility(View.VISIBLE);
                textView_hint_0.setText(hint);
            }
        }
        // Disabled buttons no longer respond to taps, so the checked state reflects only the
        // sales.
        radioButton.setEnabled(false);
        radioButton_1.setEnabled(false);
        radioButton_2.setEnabled(false);
        radioButton_3.setEnabled(false);
    }

    /**
     * 显示弹出框
     */
    public void showQRCode() {
        // Shows the popup and its tap-to-close view with their animations, then animates the
        // backdrop between the two shared colours.
        linearLayout_root_pop.setBackgroundColor(Color.argb(0x55, 0, 0, 0));
        popupWindow.setVisibility(View.VISIBLE);
        popupWindow.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.pop_show));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.popwindow_show_null));
        //背景色渐变
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, OtherStatic.COLORA, OtherStatic.COLORB);
    }

    /**
     * 隐藏弹出框
     */
    public void hideQRCode() {
        // The visibility of popupWindow is the open state; calling this when it is already gone
        // does nothing.
        if (popupWindow.getVisibility() != View.GONE) {
            linearLayout_root_pop.setBackgroundColor(Color.argb(0x00, 0, 0, 0));
            popupWindow.setVisibility(View.GONE);
            popupWindow.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.pop_hiden));
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.popwindow_hiden_null));
            //背景色渐变
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, OtherStatic.COLORB, OtherStatic.COLORA);
        }
    }

    /**
     * 设置加载状态
     *
     * @param type 0:加载失败 1:正在加载 2:默认状态
     */
    public void setReloadState(int type) {
        // States: 0 hides loading and shows the reload view, 1 shows loading and hides reload, 2
        // hides both, and any other value only shows reload.
        switch (type) {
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
     * 加载循环卡信息
     */
    public void setLoadData(Boolean loadingDialog) {
        // When false, the loading views are left alone and failures are silent.
        if (loadingDialog) {
            setReloadState(1);
        }
        // The flag travels with the request so the response handlers know whether to update the
        // loading and reload views.
        Object[] obj = new Object[]{loadingDialog};//是否加载框
        MyApplication info = (MyApplication) getApplicationContext();
        String url = info.getURL() + getString(R.string.Port_Card);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Tagged 0, the value Success and Failure switch on for this card load.
        getKeep(null, url, params, 0, obj, this);
    }

    /**
     * 提交条件
     */
    public void submit() {
        // The progress popup is passed along and dismissed by the response handler; a response
        // that arrives after it stops showing is ignored.
        PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
        Object[] obj = new Object[]{popupWindow};
        MyApplication info = (MyApplication) getApplicationContext();
        String url = info.getURL() + getString(R.string.Port_MonthSales);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // The month is sent as year-month with no zero padding, so month 3 is sent as "3", not
        // "03"; the values come from the picker fields.
        params.put("month", year_create + "-" + month_create);
        // Tagged 1 for the month-sales branches of Success and Failure.
        getKeep(null, url, params, 1, obj, this);
    }

    @Override
    public void Failure(Message msg, int FLAG, Throwable error, Object[] obj) {
        switch (FLAG) {
            case 0:
                Boolean isProgress = true;
                // A missing flag counts as true, so the toast and reload view are shown.
                if (obj != null && obj.length > 0) {
                    isProgress = (Boolean) obj[0];
                }
                if (isProgress) {
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                    setReloadState(0);
                }
                break;
            case 1:
                PopupWindow progressDialg = null;
                if (obj != null && obj.length > 0) {
                    progressDialg = (PopupWindow) obj[0];
                }
                // Only a popup still on screen is dismissed and its error shown as a toast.
                if (progressDialg != null && progressDialg.isShowing()) {
                    progressDialg.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void Success(Message msg, int FLAG, String RESULT, Object[] obj) {
        switch (FLAG) {
            case 0:
                // Stays true unless the data object was parsed fully, so an error code, empty data
                // or a JSON failure all end in the reload view when loading is managed.
                Boolean isFailure = true;
                try {
                    JSONObject jsonObject = new JSONObject(RESULT);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        // The data field holds a JSON object whose start_month, sales_info and
                        // card_info feed the picker minimum, the tier figures and the card
                        // gallery.
                        String contentVip = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(contentVip)) {//contentVip不为空
                            JSONObject json = new JSONObject(contentVip);
                            start_month = json.getString("start_month");
                            String sales_info = json.getString("sales_info");
                            JSONObject salesJson = new JSONObject(sales_info);
                            JSONArray contentArray = salesJson.getJSONArray("amount_list");
                            List<AmountListInfo> amount_list = analysisContent(contentArray);
                            // Two separate SalesInfo objects are built from the same values: info
                            // is the one that month queries change, and info_Original keeps this
                            // month for the back link.
                            info = new SalesInfo(salesJson.getString("sales_amount"), salesJson.getString("month"), amount_list, salesJson.getString("year"));
                            info_Original = new SalesInfo(salesJson.getString("sales_amount"), salesJson.getString("month"), amount_list, salesJson.getString("year"));
                            //处理广告轮播条
                            JSONArray array = json.getJSONArray("card_info");
                            cardLlists = analysisCardContent(array);
                            isFailure = false;
                            // Runs only after info, info_Original and cardLlists are all set,
                            // since setLayout reads every one of them.
                            setLayout();
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "",
                                "确定", true, false);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Boolean isShow = true;
                if (obj != null && obj.length > 0) {
                    isShow = (Boolean) obj[0];
                }
                // Views are only updated for a load that showed the loading state.
                if (isShow) {
                    if (isFailure) {
                        setReloadState(0);
                    } else {
                        setReloadState(2);
                    }
                }
                break;
            case 1:
                PopupWindow progressDialg = null;
                if (obj != null && obj.length > 0) {
                    progressDialg = (PopupWindow) obj[0];
                }
                // The whole response is dropped if the progress popup is no longer showing.
                if (progressDialg != null && progressDialg.isShowing()) {
                    progressDialg.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(RESULT);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            String contentVip = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(contentVip)) {//contentVip不为空
                                JSONObject json = new JSONObject(contentVip);
                                start_month = json.getString("start_month");
                                // Updates info in place rather than replacing it, and setLayout
                                // then shows the back link when the month differs from
                                // info_Original. The card list is not refreshed here.
                                this.info.setYear(json.getString("year"));
                                this.info.setMonth(json.getString("month"));
                                this.info.setSales_amount(json.getString("sales_amount"));
                                JSONArray contentArray = json.getJSONArray("amount_list");
                                // This local list shadows the field of the same name, which is why
                                // the field is reached through this.info.
                                List<AmountListInfo> info = analysisContent(contentArray);
                                this.info.setAmount_list(info);
                                setLayout();
                            }
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "",
                                    "确定", true, false);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 解析条件信息
     *
     * @param contentArray
     * @return
     */
    public List<AmountListInfo> analysisContent(JSONArray contentArray) {
        // Each entry needs card_type_id, name and sales_amount; at the first entry that lacks one,
        // parsing stops and the entries read so far are returned.
        List<AmountListInfo> info = new ArrayList<>();
        try {
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject json = contentArray.getJSONObject(i);
                info.add(new AmountListInfo(json.getString("card_type_id"), json.getString("name"), json.getString("sales_amount")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 解析循环卡信息
     *
     * @param array
     * @return
     */
    public List<CardLlist> analysisCardContent(JSONArray array) {
        // A JSONException stops the loop, and the cards parsed before it are kept.
        List<CardLlist> tempInfos = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                CardLlist info = new CardLlist(temp.getString("card_type_id"), temp.getString("name"), temp.getString("cover"), temp.getString("validityPeriod"), temp.getString("description"), temp.getString("valid"), temp.getString("owned"), null, temp.getString("code"));
                tempInfos.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempInfos;
    }

    @OnClick({R.id.back, R.id.end, R.id.textview_failure, R.id.textview_reload, 2131297110, R.id.view, R.id.djgz, R.id.imageview_wifi, R.id.linearLayout_backMonth, R.id.cklsyj, R.id.clear})
    public void onClick(View v) {
        // Both reload controls and the failure text retry the card load with the loading view.
        switch (v.getId()) {
            case R.id.imageview_wifi:
            case R.id.textview_reload:
                setLoadData(true);
                break;
            case R.id.textview_failure:
                setLoadData(true);
                break;
            // No break: after the month query is sent, execution falls into the close case, so the
            // popup hides too.
            case R.id.end:
                //提交后同时关闭弹框
                submit();
            case R.id.view:
            case R.id.clear:
                hideQRCode();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.linearLayout_backMonth://返回当月
                // Builds a new object from the snapshot, so later month queries, which call
                // setters on info, cannot change info_Original.
                info = new SalesInfo(info_Original.getSales_amount(), info_Original.getMonth(), info_Original.getAmount_list(), info_Original.getYear());
                setLayout();
                break;
            case R.id.cklsyj://查看战绩
                showQRCode();
                break;
            case R.id.djgz:
                startActivity(new Intent(this, VipRuleActivity.class));
                break;
        }
    }

    /**
     * 物理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: // 点击菜单按键
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME: // 点击Home键
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK: // 点击返回键
                //判断当前底部弹窗是否显示，如果显示，则隐藏，如果不显示则正常关闭
                if (event.getAction() == KeyEvent.ACTION_DOWN && popupWindow.getVisibility() != View.GONE) {
                    hideQRCode();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
        // Any other key is passed to the base class.
        return super.onKeyDown(keyCode, event);
    }

    //监听接口
    public interface PageListener {
        /**
         * Receives a gallery position; the callback set in setAD indexes cardLlists with it.
         */
        void onRefresh(int index);
    }

    //设置监听接口
    public void setOnPageListener(PageListener listener) {
        // Holds only one listener; a new call replaces the previous one.
        this.mListener = listener;
    }
}
