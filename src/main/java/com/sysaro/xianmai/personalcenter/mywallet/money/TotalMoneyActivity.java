/*
 * Shows a pull-to-refresh list of cumulative earnings records loaded from the server, with a
 * slide-in filter panel for funding type and a start/end date range. The base class drives
 * loading: setLoadData asks for the first page (request type 0) and setLoadUpData for the next one
 * (request type 1). Success parses the JSON "cumulative" array into taskInfos through
 * analysisContent, and caches each successful refresh response so addOldData can show it on the
 * next creation before any reply arrives. The filter state sits in funding_type, funding_create
 * and funding_end, which the type grid and the two date popups write and both request builders
 * read. The total and per_page values from a refresh decide whether a further page is requested.
 */
package com.sysaro.xianmai.personalcenter.mywallet.money;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.homepage.FinancialDetailsSeekGVAdapter;
import com.sysaro.xianmai.adapter.personalcenter.mywallet.TotalMoneyLVAdapter;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.mywallet.TotalMoneyInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.RefreshTwoListViewActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.RefreshTwoListView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.Refresh;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: TotalMoneyActivity
 * @Description: 资金详情-累计赚钱
 */
public class TotalMoneyActivity extends RefreshTwoListViewActivity {
    /**
     * Serves both as the key handed to setRefreshData in onStart and as the name under which the
     * last refresh response is written and read through ReadAndWrite.
     */
    static final public String ACTIVITY_NAME = "TotalMoney";
    /**
     * COLORA (transparent) and COLORB (black at alpha 0x55) are the two ends of the dimming
     * animation on linearLayout_root_pop: showSearchWindow animates from A to B, and hideQRCode
     * from B to A.
     */
    final int COLORA = Color.parseColor("#00000000");
    final int COLORB = Color.parseColor("#55000000");

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.linearLayout_root_pop)
    private LinearLayout linearLayout_root_pop;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.toolText)
    private TextView toolText;

    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Wraps the same taskInfos list that parsing fills, so rows are changed in place and followed
     * by notifyDataSetChanged; assigning a new list to taskInfos would disconnect the adapter.
     */
    TotalMoneyLVAdapter adapter;

    @ViewInject(R.id.gridView_1)
    private GridView gridView_1;
    /**
     * Renders fundingTypeInfos. It is created in initialize and filled only by the first
     * successful refresh that returns funding types.
     */
    FinancialDetailsSeekGVAdapter fundingTypeAdapter;

    @ViewInject(R.id.popupWindow)
    private LinearLayout popupWindow;
    /**
     * Holds whichever date popup was built last; both pop methods overwrite it, and their button
     * listeners dismiss through this field.
     */
    PopupWindow popupWindow1;

    @ViewInject(R.id.fundingCreate)
    private EditText fundingCreate;
    @ViewInject(R.id.fundingEnd)
    private EditText fundingEnd;

    /**
     * Sent as request parameters, where empty means no bound. Only a confirm in the date popups
     * sets them, as year-month-day without zero padding, so month 3 and day 5 give "Y-3-5".
     */
    String funding_create = "";
    String funding_end = "";
    /**
     * Month is 1-based here. A 0 in any part means unset, and the popup then replaces all three
     * parts with today's date.
     */
    int year_create = 0;
    int month_create = 0;
    int day_create = 0;
    int year_end = 0;
    int month_end = 0;
    int day_end = 0;

    /**
     * Both come from a refresh response. While per_page is still 0, setLoadUpData assumes 15 rows
     * per page.
     */
    int total = 0;
    int per_page = 0;
    /**
     * Starts as "1" and is replaced by the key of the tapped grid item; the new value is only sent
     * with the next request.
     */
    String funding_type = "1";
    List<TotalMoneyInfo> taskInfos = new ArrayList<>();

    /*筛选框*/
    Boolean personageState = true;//是否以个人搜索
    /**
     * Holds one entry per key/value pair found in the response's funding_type objects; the entry
     * whose state is true is the selected one.
     */
    List<TriphaseInfo> fundingTypeInfos = new ArrayList<>();    //资金类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, because the injection looks up the
        // @ViewInject ids in it; until then every injected field is null.
        setContentView(R.layout.activity_totalmoney);
        ViewUtils.inject(this);
        /***Light Status Bar***/
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(this,true);

        // Runs after injection because it uses listView and gridView_1.
        initialize();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hands the base class the ACTIVITY_NAME key each time the activity becomes visible.
        setRefreshData(ACTIVITY_NAME);
    }

    /**
     * 初始化
     */
    private void initialize() {
        setTitle();

        View view = LayoutInflater.from(this).inflate(R.layout.item_headerview_totalmoney, null);
        // The header is not selectable. Because it takes position 0, a position from onItemClick
        // on this list is one ahead of the taskInfos index, which is why the click handler reads
        // the row's Holder tag instead.
        this.listView.addHeaderView(view, null, false);

        adapter = new TotalMoneyLVAdapter(this.taskInfos, this);
        this.listView.setAdapter(adapter);

        // Runs after setAdapter so the cached rows appear at once.
        addOldData();//添加旧数据

        setFundingTypeGridView();//交易类型GV设置
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        this.title.setText("累计赚钱");
        this.toolText.setText("搜索");
    }

    /**
     * 交易类型
     */
    public void setFundingTypeGridView() {
        fundingTypeAdapter = new FinancialDetailsSeekGVAdapter(fundingTypeInfos, this);
        gridView_1.setAdapter(fundingTypeAdapter);
    }

    /*添加旧数据*/
    public void addOldData() {
        // Reads back the string that Success writes after a refresh, shaped
        // {"data":{"cumulative":[...]}}. A missing key or malformed text throws JSONException,
        // which is only printed, and the list stays empty.
        String JSONString = new ReadAndWrite(this).read("JSON", ACTIVITY_NAME);
        try {
            if (!TextUtils.isEmpty(JSONString)) {
                JSONObject jsonObject = new JSONObject(JSONString);
                String data = jsonObject.getString("data");
                JSONObject dataObject = new JSONObject(data);
                JSONArray tasks = dataObject.getJSONArray("cumulative");
                // true clears taskInfos before adding the cached rows.
                analysisContent(tasks, true);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * Title: showSearchWindow
     * </p>
     * <p>
     * Description: 显示搜索窗口
     * </p>
     */
    public void showSearchWindow() {
        ViewGroup.LayoutParams linParams = popupWindow.getLayoutParams();
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The panel fills the screen below the status bar; for example, a height of 1920 px with a
        // 72 px status bar gives 1848 px.
        linParams.height = dm.heightPixels - OtherStatic.getStatusHeight(TotalMoneyActivity.this);
        popupWindow.setLayoutParams(linParams);
        // The final dim colour is set first, and then the animator runs from COLORA to COLORB.
        linearLayout_root_pop.setBackgroundColor(Color.argb(0x55, 0x00, 0x00, 0x00));
        popupWindow.setVisibility(View.VISIBLE);
        popupWindow.startAnimation(AnimationUtils.loadAnimation(TotalMoneyActivity.this, R.anim.pop_show_financialdetails));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, COLORA, COLORB);
    }

    /**
     * <p>
     * Title: hideQRCode
     * </p>
     * <p>
     * Description: 关闭搜索窗口
     * </p>
     */
    public void hideQRCode() {
        // The guard keeps the back key, cancel and search from replaying the hide animation when
        // the panel is already gone.
        if (View.GONE != popupWindow.getVisibility()) {
            linearLayout_root_pop.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
            popupWindow.setVisibility(View.GONE);
            popupWindow.startAnimation(AnimationUtils.loadAnimation(TotalMoneyActivity.this, R.anim.pop_hiden_financialdetails));
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, COLORB, COLORA);
        }
    }

    /*日期筛选*/
    public void popCreateDayFrame() {
        String funding = fundingCreate.getText().toString();
        // The field must split into exactly three parts on "-" to prefill the picker. Empty text
        // splits into one part and leaves the previous values. If a part is not a number, the
        // parts parsed before it keep their new values and the rest keep their old ones.
        String date[] = funding.split("-");
        if (date.length == 3) {
            try {
                year_create = Integer.parseInt(date[0]);
                month_create = Integer.parseInt(date[1]);
                day_create = Integer.parseInt(date[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View viewClick = layoutInflater.inflate(R.layout.pop_birthday, null);
        // The popup covers the whole screen; the picker content sits inside linearlayout_head.
        popupWindow1 = new PopupWindow(viewClick, dm.widthPixels, dm.heightPixels);
        /*标题*/
        final TextView textview_title = (TextView) viewClick.findViewById(R.id.textview_title);
        DatePicker datePicker = (DatePicker) viewClick.findViewById(R.id.datepicker);
        // Stops the picker's inner number fields from taking focus, so no keyboard opens while
        // scrolling.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        /*日期*/
        if (0 == year_create || 0 == month_create || 0 == day_create) {
            Calendar calendar = Calendar.getInstance();
            year_create = calendar.get(Calendar.YEAR);
            month_create = calendar.get(Calendar.MONTH) + 1;
            day_create = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**去除DatePicker选择器上方色块*/
        new Other().setDatePickerDividerColor(datePicker);

        /*增加日期最大值限制*/
        long datetime = new Date().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // The latest allowed start is the chosen end date, or now when no end is set. The unpadded
        // text written by confirm still parses with "yyyy-MM-dd", because SimpleDateFormat accepts
        // fewer digits in numeric fields. If parsing fails, no maximum is set.
        String fundingEndString = fundingEnd.getText().toString();
        if (!TextUtils.isEmpty(fundingEndString)) {
            try {
                datetime = format.parse(fundingEndString).getTime();
                datePicker.setMaxDate(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            datePicker.setMaxDate(datetime);
        }
        /*初始化时间*/
        textview_title.setText(year_create + "年" + month_create + "月" + day_create + "日");
        // init expects a 0-based month, and the listener converts back, so picking March gives
        // monthOfYear 2 and stores 3. The listener writes the fields on every scroll, so a
        // cancelled pick stays in year_create and the others until the next opening re-reads them
        // from the text box.
        datePicker.init(year_create, month_create - 1, day_create, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                year_create = year;
                month_create = monthOfYear + 1;
                day_create = dayOfMonth;
                textview_title.setText(year_create + "年" + month_create + "月" + day_create + "日");
            }
        });
		/*空白隐藏*/
        LinearLayout linearlayout_rood_pop = (LinearLayout) viewClick.findViewById(R.id.linearlayout_rood_pop);
        // A tap on the dimmed area outside the picker dismisses it.
        linearlayout_rood_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
		/*防止事件穿透*/
        LinearLayout linearlayout_head = (LinearLayout) viewClick.findViewById(R.id.linearlayout_head);
        // Setting even a null listener makes the head clickable, so taps on the picker are
        // consumed there and never reach the dismissing root behind it.
        linearlayout_head.setOnClickListener(null);
		/*取消*/
        Button cancel = (Button) viewClick.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
		/*清空*/
        TextView clear = (TextView) viewClick.findViewById(R.id.clear);
        clear.setVisibility(View.VISIBLE);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the parameter and the text box, so the next request has no start
                // bound; year_create and the other parts are left as they were.
                funding_create = "";
                fundingCreate.setText("");
                popupWindow1.dismiss();
            }
        });
		/*确定*/
        Button confirm = (Button) viewClick.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built only from the stored parts, so confirm without scrolling submits the
                // prefilled or default date.
                String date = year_create + "-" + month_create + "-" + day_create;
                funding_create = date;
                fundingCreate.setText(date);
                popupWindow1.dismiss();
            }
        });
        // Focusable lets the back key dismiss the popup, and a background drawable is needed for
        // outside touches to dismiss it on older Android versions.
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow1.showAtLocation(viewClick, Gravity.TOP, 0, 0);
    }

    /**
     * Mirrors popCreateDayFrame for the end date. The latest allowed date is always now, and the
     * earliest is the chosen start date when there is one.
     */
    public void popEndDayFrame() {
        String funding = fundingEnd.getText().toString();
        String date[] = funding.split("-");
        if (date.length == 3) {
            try {
                year_end = Integer.parseInt(date[0]);
                month_end = Integer.parseInt(date[1]);
                day_end = Integer.parseInt(date[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View viewClick = layoutInflater.inflate(R.layout.pop_birthday, null);
        popupWindow1 = new PopupWindow(viewClick, dm.widthPixels, dm.heightPixels);
        /*标题*/
        final TextView textview_title = (TextView) viewClick.findViewById(R.id.textview_title);
        DatePicker datePicker = (DatePicker) viewClick.findViewById(R.id.datepicker);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        /*日期*/
        if (0 == year_end || 0 == month_end || 0 == day_end) {
            Calendar calendar = Calendar.getInstance();
            year_end = calendar.get(Calendar.YEAR);
            month_end = calendar.get(Calendar.MONTH) + 1;
            day_end = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**去除DatePicker选择器上方色块*/
        new Other().setDatePickerDividerColor(datePicker);

        /*增加日期最大值与最小值限制*/
        long datetime = new Date().getTime();
        // Set before init, so a default of today always falls inside the range.
        datePicker.setMaxDate(datetime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String fundingCreateString = fundingCreate.getText().toString();
        // A start date that is empty or fails to parse leaves the picker with no minimum.
        if (!TextUtils.isEmpty(fundingCreateString)) {
            try {
                datetime = format.parse(fundingCreateString).getTime();
                datePicker.setMinDate(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        /*初始化时间*/
        textview_title.setText(year_end + "年" + month_end + "月" + day_end + "日");
        datePicker.init(year_end, month_end - 1, day_end, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                year_end = year;
                month_end = monthOfYear + 1;
                day_end = dayOfMonth;
                textview_title.setText(year_end + "年" + month_end + "月" + day_end + "日");
            }
        });
		/*空白隐藏*/
        LinearLayout linearlayout_rood_pop = (LinearLayout) viewClick.findViewById(R.id.linearlayout_rood_pop);
        linearlayout_rood_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
		/*防止事件穿透*/
        LinearLayout linearlayout_head = (LinearLayout) viewClick.findViewById(R.id.linearlayout_head);
        linearlayout_head.setOnClickListener(null);
		/*取消*/
        Button cancel = (Button) viewClick.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
		/*清空*/
        TextView clear = (TextView) viewClick.findViewById(R.id.clear);
        clear.setVisibility(View.VISIBLE);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                funding_end = "";
                fundingEnd.setText("");
                popupWindow1.dismiss();
            }
        });
		/*确定*/
        Button confirm = (Button) viewClick.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = year_end + "-" + month_end + "-" + day_end;
                funding_end = date;
                fundingEnd.setText(date);
                popupWindow1.dismiss();
            }
        });
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow1.showAtLocation(viewClick, Gravity.TOP, 0, 0);
    }

    @Override
    public void setLoadData() {
        Message msg = new Message();
        // what 1 and request type 0 mark a full refresh. limit "0" requests the first page using
        // the current filter fields.
        msg.what = 1;
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CumulativeMoney);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("funding_type", funding_type);
        params.put("funding_create", funding_create);
        params.put("funding_end", funding_end);
        params.put("limit", "0");
        getKeep(msg, url, params, 0, null, this);
    }

    @Override
    public void setLoadUpData() {
        // The next page index is the ceiling of rows already loaded over the page size. With
        // per_page 15, 20 rows give 20/15 = 1 plus 1 for the remainder of 5, so page 2; 30 rows
        // give 2.
        int page = taskInfos.size();
        if (0 == per_page) {
            per_page = 15;
        }
        page = page / per_page;
        if ((taskInfos.size() % per_page) > 0) {
            page += 1;
        }
        // A request is made only when some rows exist and fewer than total are loaded. For
        // example, total 30 with 30 rows sends message 6 straight to the handler instead.
        if (0 < taskInfos.size() && taskInfos.size() < total) {
            Message msg = new Message();
            msg.what = 4;
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CumulativeMoney);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("funding_type", funding_type + "");
            params.put("funding_create", funding_create);
            params.put("funding_end", funding_end);
            params.put("limit", page + "");
            getKeep(msg, url, params, 1, null, this);
        } else {
            Message msg = new Message();
            msg.what = 6;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void Failure(Message msg, int requestType, Throwable error,
                        Object[] obj) {
        Bundle bundle = new Bundle();
        // The error text goes into the "Message" bundle entry. what 2 marks a failed refresh and 5
        // a failed page load; any other request type sends nothing.
        switch (requestType) {
            case 0://刷新
                bundle.putString("Message", error.getMessage());
                msg.setData(bundle);
                msg.what = 2;
                handler.sendMessage(msg);
                break;
            case 1://上拉
                bundle.putString("Message", error.getMessage());
                msg.setData(bundle);
                msg.what = 5;
                handler.sendMessage(msg);
                break;
        }
    }

    @Override
    public void Success(Message msg, int requestType, String content,
                        Object[] obj) {
        JSONObject jsonObject, data;
        String code, message, dataS;
        // In both branches the original msg (what 4 or 1) reaches the handler after parsing, even
        // on an error code or a JSON failure. Code "1000" means success, "5001" opens the
        // forbidden popup with an update button, and any other code shows the server message in a
        // dialog.
        switch (requestType) {
            case 1://上拉
                try {
                    jsonObject = new JSONObject(content);
                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        dataS = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(dataS)) {
                            data = new JSONObject(dataS);
                            JSONArray tasks = data.getJSONArray("cumulative");
                            // false appends the page to the rows already shown.
                            analysisContent(tasks, false);
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message,
                                "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
                break;
            case 0://刷新
                try {
                    jsonObject = new JSONObject(content);
                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        dataS = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(dataS)) {
                            data = new JSONObject(dataS);
                            // A refresh needs total, per_page and cumulative all present. If any
                            // is missing, the list is cleared and shown empty; an empty data
                            // string changes nothing.
                            if (data.has("total") && data.has("per_page") && data.has("cumulative")) {
                                String totalS = data.getString("total");
                                if (!TextUtils.isEmpty(totalS)) {
                                    total = Integer.valueOf(totalS);
                                }
                                String pageS = data.getString("per_page");
                                if (!TextUtils.isEmpty(pageS)) {
                                    per_page = Integer.valueOf(pageS);
                                }

                                JSONArray tasks = data.getJSONArray("cumulative");
                                analysisContent(tasks, true);
                                adapter.notifyDataSetChanged();

                                // Funding types are parsed only while the list is empty, so later
                                // refreshes keep the user's selection. If funding_type is missing,
                                // getJSONArray throws and the cache write below is skipped,
                                // although the rows above are already updated.
                                if (0 < fundingTypeInfos.size()) {
                                } else {
                                    JSONArray funding_type = data.getJSONArray("funding_type");
                                    analysisFundingType(funding_type, true);
                                    fundingTypeAdapter.notifyDataSetChanged();
                                }

                                // The whole refresh response is stored, so the cache always holds
                                // the first page for the filters in use at that time.
                                new ReadAndWrite(this).write("JSON", ACTIVITY_NAME, content);
                            } else {
                                taskInfos.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message,
                                "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
                break;
        }
    }

    /**
     * @Name: analysisContent
     * @Description: 资金数据解析
     */
    public void analysisContent(JSONArray tasks, Boolean state) {
        // true replaces the rows and false appends them. A record missing any field ends the loop,
        // and the records before it stay added.
        if (state) {
            taskInfos.clear();
        }
        String funding_id, action, action_msg, money, money_count, completed_at;
        JSONObject funding_content;
        try {
            for (int i = 0; i < tasks.length(); i++) {
                funding_content = tasks.getJSONObject(i);
                funding_id = funding_content.getString("id");
                action_msg = funding_content.getString("action_msg");
                action = funding_content.getString("action");
                money = funding_content.getString("money");
                money_count = funding_content.getString("money_count");
                completed_at = funding_content.getString("completed_at");

                TotalMoneyInfo taskInfo = new TotalMoneyInfo(funding_id, action_msg, action, money, money_count, completed_at);
                taskInfos.add(taskInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * Title: analysisFundingType
     * </p>
     * <p>
     * Description: 资金类型
     * </p>
     */
    public void analysisFundingType(JSONArray tasks, Boolean state) {
        if (state) {
            fundingTypeInfos.clear();
        }
        String key, value;
        JSONObject taskObject;
        // Each object may carry several key/value pairs, and each pair becomes its own entry. The
        // try is per object, so one bad object is skipped and the rest are still read.
        for (int i = 0; i < tasks.length(); i++) {
            try {
                taskObject = tasks.getJSONObject(i);
                Iterator iterator = taskObject.keys();
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                    value = taskObject.getString(key);
                    TriphaseInfo taskInfo = new TriphaseInfo(null, key, value, false);
                    fundingTypeInfos.add(taskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Marks the first entry selected for display only; funding_type keeps its value until a
        // grid item is tapped.
        if (0 < fundingTypeInfos.size()) {
            TriphaseInfo taskInfo = fundingTypeInfos.get(0);
            taskInfo.setState(true);
        }
    }

    /**
     * xUtils binds this handler to the ids listed in the annotation. The keyboard is hidden before
     * any action.
     */
    @OnClick({2131297082, 2131297972, 2131296416, 2131297809, 2131296517, 2131296382, 2131296384, 2131296503,
            2131297686, 2131298373, 2131297061, 2131296753, 2131297062, 2131296754, 2131297059})
    public void onClick(View arg0) {
        OtherStatic.setHiddenKeyboard(this);
        switch (arg0.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.search:// 筛选
                // The panel is closed, and the refresh view is attached first if the base class
                // has none. Then refreshing starts through Refresh.TotalMoney, and the filters
                // chosen in the panel are what the next setLoadData sends.
                hideQRCode();

                if (null == getRefresh()) {
                    setRefresh((RefreshTwoListView) findViewById(R.id.refreshTwoList_view));
                }
                Refresh.TotalMoney.startRefreshing();
                break;
            case R.id.tool:// 头部筛选
                showSearchWindow();
                break;
            case R.id.view:// 隐藏筛选
                hideQRCode();
                break;

            // The row and its text box open the same picker.
            case R.id.linearLayout_fundingCreate:// 开始日期
            case R.id.fundingCreate:// 开始日期
                popCreateDayFrame();
                break;
            case R.id.linearLayout_fundingEnd:// 结束日期
            case R.id.fundingEnd:// 结束日期
                popEndDayFrame();
                break;

            case R.id.cancel:// 取消
                hideQRCode();
                break;
        }
    }

    @OnItemClick({2131296785, 2131297115, 2131296786})
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        TriphaseInfo taskInfo;
        switch (parent.getId()) {
            case R.id.listView:// 列表
                // The record id comes from the tapped row's Holder. An empty id opens nothing;
                // otherwise the detail screen starts with request code 10.
                TotalMoneyLVAdapter.Holder holder = (TotalMoneyLVAdapter.Holder) view.getTag();
                String id = holder.id;
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, TotalMoneyParticularsActivity.class);
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.gridView_1:// 交易类型
                // Single selection: only the tapped index is marked, and its key becomes
                // funding_type. Nothing is requested until search is pressed.
                for (int j = 0; j < fundingTypeInfos.size(); j++) {
                    taskInfo = fundingTypeInfos.get(j);
                    if (i == j) {
                        taskInfo.setState(true);
                        funding_type = taskInfo.getKey();
                    } else {
                        taskInfo.setState(false);
                    }
                }

                fundingTypeAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                // While the filter panel is showing, back only closes it and consumes the key.
                if (View.GONE != popupWindow.getVisibility()) {
                    hideQRCode();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            case KeyEvent.KEYCODE_MENU:
                return super.onKeyDown(keyCode, event);
        }
        // Keys other than home, menu and back are passed to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
