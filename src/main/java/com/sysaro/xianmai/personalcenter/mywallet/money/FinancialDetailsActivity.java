/*
 * Shows a list of fund records fetched from the funding-record endpoint, with a slide-in filter
 * panel holding a type grid and start and end date pickers. On creation the views are injected,
 * the list and grid adapters are bound to the shared lists taskInfos and triphaseInfos_1, and the
 * last cached first-page response is shown at once. setLoadData requests the first page with tag 0
 * and setLoadUpData requests a further page with tag 1; Success and Failure branch on that tag,
 * fill or extend the lists, and always pass the message on to handler. Both request builders read
 * the same filter fields, and total and per_page from the last complete first-page response decide
 * whether another page exists.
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
import android.view.animation.Animation;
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
import com.sysaro.xianmai.adapter.personalcenter.mywallet.FinancialDetailsLVAdapter;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.mywallet.FinancialDetailsInfo;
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

public class FinancialDetailsActivity extends RefreshTwoListViewActivity {
    /**
     * Serves as the key for the cached JSON read in addOldData and written in Success, and as the
     * refresh key passed to setRefreshData.
     */
    public final static String ACTIVITY_NAME = "FinancialDetails";
    /**
     * COLORA is fully transparent and COLORB is black at alpha 0x55; the panel backdrop animates
     * from one to the other when it opens and back again when it closes.
     */
    final int COLORA = Color.parseColor("#00000000");
    final int COLORB = Color.parseColor("#55000000");
    /**
     * Clicking this view opens the filter panel through the R.id.tool case in onClick.
     */
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.toolText)
    private TextView toolText;
    // 弹窗
    @ViewInject(R.id.linearLayout_root_pop)
    private LinearLayout linearLayout_root_pop;
    /**
     * An in-layout panel, separate from popupWindow1; whether its visibility is GONE is the test
     * used to tell if the search panel is open.
     */
    @ViewInject(R.id.popupWindow)
    private LinearLayout popupWindow;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.gridView_1)
    private GridView gridView_1;
    /**
     * Its text is parsed back into year, month and day when the start picker opens, and serves as
     * the end picker's minimum date.
     */
    @ViewInject(R.id.fundingCreate)
    private EditText fundingCreate;//开始时间
    @ViewInject(R.id.fundingEnd)
    private EditText fundingEnd;//结束时间
    /**
     * Reassigned on every date-picker open, so the dismiss listeners always close the instance
     * that is currently showing.
     */
    PopupWindow popupWindow1;
    // 日历
    String type = "1";
    /**
     * Hold the chosen bounds as year-month-day joined with hyphens and without zero padding; an
     * empty string means no bound, and it is still sent as a parameter.
     */
    String funding_create = "";
    String funding_end = "";
    /**
     * A zero in any part means no date is chosen, and the picker then falls back to today. Months
     * are kept 1-based.
     */
    int year_create = 0;//当前显示的选择时间（int）
    int month_create = 0;
    int day_create = 0;
    int year_end = 0;//当前显示的选择时间（int）
    int month_end = 0;
    int day_end = 0;
    //分页
    int total = 0;//总共条数
    int per_page = 0;//页码数
    //数据适配器
    FinancialDetailsLVAdapter adapter;
    //分类列表适配器
    FinancialDetailsSeekGVAdapter ada_1;
    //筛选类型   全部
    String funding_type = "1";
    //下滑表数据
    List<FinancialDetailsInfo> taskInfos = new ArrayList<>();
    //个更新状态
    Boolean personageState = true;
    // 筛选
    List<TriphaseInfo> triphaseInfos_1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financialdetails);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(this, true);
        initialize();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hands the screen key to the refresh base class each time the activity starts.
        setRefreshData(ACTIVITY_NAME);
    }

    private void initialize() {
        setTitle();
        //创建ListView适配器、设置Adapter文件
        adapter = new FinancialDetailsLVAdapter(taskInfos, this);
        listView.setAdapter(adapter);
        //获取本地存储的信息
        addOldData();
        setFundingTypeGridView();
    }

    // 设置标题
    public void setTitle() {
        title.setText("资金明细");
        toolText.setText("搜索");
    }

    // 设置分类列表
    public void setFundingTypeGridView() {
        // Binds the grid to triphaseInfos_1, which is still empty here; items appear once
        // analysisFundingType fills it and the adapter is notified.
        ada_1 = new FinancialDetailsSeekGVAdapter(triphaseInfos_1,
                FinancialDetailsActivity.this);
        gridView_1.setAdapter(ada_1);
    }

    /**
     * 获取本地信息
     */
    public void addOldData() {
        //获取
        String content = new ReadAndWrite(this).read("JSON", ACTIVITY_NAME);
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                // getString on a nested object returns its JSON text, which is then parsed again
                // into an object.
                String data = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(data);
                JSONArray funding = jsonObject1.getJSONArray("funding");//表
                analysisContent(funding, true);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the panel to the screen height minus the status bar height; for example, a 1920 px
     * screen with a 60 px status bar gives 1860 px. It then shows the panel with its slide
     * animation and fades the backdrop from COLORA to COLORB.
     */
    public void showSearch() {
        //设置弹窗高度
        ViewGroup.LayoutParams linearParams = popupWindow
                .getLayoutParams(); // 取弹窗当前的布局参数
        DisplayMetrics metric = new DisplayMetrics();
        FinancialDetailsActivity.this
                .getWindowManager().getDefaultDisplay().getMetrics(metric);//获取分辨率
        linearParams.height = metric.heightPixels
                - OtherStatic.getStatusHeight(this);// 高度为屏幕高度减去状态栏高度
        popupWindow.setLayoutParams(linearParams); // 使设置好的布局参数应用到弹窗上
        linearLayout_root_pop.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindow.setVisibility(View.VISIBLE);
        Animation popshow = AnimationUtils.loadAnimation(
                FinancialDetailsActivity.this, R.anim.pop_show_financialdetails);
        popupWindow.startAnimation(popshow);
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop,
                COLORA, COLORB);
    }


    /**
     * 关闭箱子
     */
    public void hideQRCode() {
        if (View.GONE != popupWindow.getVisibility()) {
            linearLayout_root_pop.setBackgroundColor(Color.argb(0, 0, 0, 0));
            // The closing animation is started first. The view is set to GONE afterwards, and the
            // parent keeps drawing it until the animation ends.
            Animation pophiden = AnimationUtils.loadAnimation(
                    FinancialDetailsActivity.this, R.anim.pop_hiden_financialdetails);
            popupWindow.startAnimation(pophiden);
            popupWindow.setVisibility(View.GONE);
            OtherStatic.setBackgroundColorAnimator(
                    linearLayout_root_pop, COLORB, COLORA);
        }
    }

    //日历弹出（开始）
    public void popCreateDayFrame() {
        String CreateTime = fundingCreate.getText().toString();
        Other other = new Other();
        String[] birthdays = CreateTime.split("-");
        // Only text with exactly two hyphens is parsed. An empty field splits into a single
        // element, so the previous year_create values, or today's date, stay in use. A
        // NumberFormatException partway through leaves the earlier parts already updated.
        if (birthdays.length == 3) {
            try {
                year_create = Integer.parseInt(birthdays[0]);
                month_create = Integer.parseInt(birthdays[1]);
                day_create = Integer.parseInt(birthdays[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //依据分辨率设弹出窗口大小
        DisplayMetrics metrics = new DisplayMetrics();
        FinancialDetailsActivity.this
                .getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The layout is inflated fresh on each call. The popup spans the whole screen in pixels,
        // so taps outside the inner content land on its root layout.
        View globalsDatePopWindow = LayoutInflater.from(this).inflate(R.layout.pop_birthday, null);
        popupWindow1 = new PopupWindow(globalsDatePopWindow,
                metrics.widthPixels, metrics.heightPixels);
        //控件
        final TextView textview_title = (TextView) globalsDatePopWindow.findViewById(R.id.textview_title);
        final DatePicker datePicker = (DatePicker) globalsDatePopWindow.findViewById(R.id.datepicker);
        //防止弹出时使EditText获得焦点
        datePicker.setDescendantFocusability(
                DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //日期控件显示默认时间
        if (year_create == 0 || month_create == 0 || day_create == 0) {
            Calendar calendar = Calendar.getInstance();
            year_create = calendar.get(Calendar.YEAR);
            // 从1开始到12结束，所以需要＋1
            month_create = calendar.get(Calendar.MONTH) + 1;
            day_create = calendar.get(Calendar.DAY_OF_MONTH);
        }
        //设置日历边框颜色
        other.setDatePickerDividerColor(datePicker);
        //设置最大最小日期
        long time = new Date().getTime();
        // The start date's maximum is the end field's date when one is set, and now otherwise. If
        // the end text fails to parse, no maximum is set. SimpleDateFormat parsing accepts the
        // unpadded numbers this screen writes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String TimeEnd = fundingEnd.getText().toString();
        if (!TextUtils.isEmpty(TimeEnd)) {
            try {
                datePicker.setMaxDate((sdf.parse(TimeEnd).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            datePicker.setMaxDate(time);
        }
        //文本
        textview_title.setText(year_create + "年" + month_create + "月" + day_create + "日");
        //日历值变化监听事件
        datePicker.init(year_create, month_create - 1, day_create,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        year_create = year;
                        month_create = monthOfYear + 1;
                        day_create = dayOfMonth;
                        textview_title.setText(year_create + "年" + month_create + "月" + day_create + "日");
                    }
                });
        //弹窗内的布局整个父布局
        LinearLayout linearLayout_rood = (LinearLayout) globalsDatePopWindow.findViewById(R.id.linearlayout_rood_pop);
        // A tap anywhere on the full-screen root closes the picker without applying the chosen
        // date.
        linearLayout_rood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        //弹窗内的布局总体（空）
        LinearLayout linearLayout_head = (LinearLayout) globalsDatePopWindow.findViewById(R.id.linearlayout_head);
        // setOnClickListener makes the view clickable even with a null listener, so taps on the
        // content are consumed there and never reach the root's dismiss listener.
        linearLayout_head.setOnClickListener(null);
        //取消事件
        Button cancel = (Button) globalsDatePopWindow.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        //清空事件
        TextView clear = (TextView) globalsDatePopWindow.findViewById(R.id.clear);
        clear.setVisibility(View.VISIBLE);
        // Clears both the filter value and the field. year_create is kept, so the next open starts
        // at the last date that was picked.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                funding_create = "";
                fundingCreate.setText("");
                popupWindow1.dismiss();
            }
        });
        //确定事件
        Button confirm = (Button) globalsDatePopWindow.findViewById(R.id.confirm);
        // Writes the unpadded date to both the filter field and the text field. Cancelling or
        // tapping outside leaves both unchanged, even though the date-changed listener has already
        // updated year_create.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String createTime = year_create + "-" + month_create + "-" + day_create;
                funding_create = createTime;
                fundingCreate.setText(createTime);
                popupWindow1.dismiss();
            }
        });
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        //设置弹出窗体的背景
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(dw);
        popupWindow1.showAtLocation(globalsDatePopWindow, Gravity.TOP, 0, 0);
    }

    //日历弹出（结束）
    public void popEndDayFrame() {
        String CreateTime = fundingEnd.getText().toString();
        Other other = new Other();
        String[] birthdays = CreateTime.split("-");
        if (birthdays.length == 3) {
            try {
                year_end = Integer.parseInt(birthdays[0]);
                month_end = Integer.parseInt(birthdays[1]);
                day_end = Integer.parseInt(birthdays[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //依据分辨率设弹出窗口大小
        DisplayMetrics metrics = new DisplayMetrics();
        FinancialDetailsActivity.this
                .getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View globalsDatePopWindow = LayoutInflater.from(this).inflate(R.layout.pop_birthday, null);
        popupWindow1 = new PopupWindow(globalsDatePopWindow,
                metrics.widthPixels, metrics.heightPixels);
        //控件
        final TextView textview_title = (TextView) globalsDatePopWindow.findViewById(R.id.textview_title);
        final DatePicker datePicker = (DatePicker) globalsDatePopWindow.findViewById(R.id.datepicker);
        //防止弹出时使EditText获得焦点
        datePicker.setDescendantFocusability(
                DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //日期控件显示默认时间
        if (year_end == 0 || month_end == 0 || day_end == 0) {
            Calendar calendar = Calendar.getInstance();
            year_end = calendar.get(Calendar.YEAR);
            // 从1开始到12结束，所以需要＋1
            month_end = calendar.get(Calendar.MONTH) + 1;
            day_end = calendar.get(Calendar.DAY_OF_MONTH);
        }
        //设置日历边框颜色
        other.setDatePickerDividerColor(datePicker);
        //设置最大最小日期
        long time = new Date().getTime();
        // The maximum is set before the minimum. The start field's date becomes the minimum, so
        // the end date cannot come before the start date. If the start text fails to parse, no
        // minimum is set.
        datePicker.setMaxDate(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String TimeEnd = fundingCreate.getText().toString();
        if (!TextUtils.isEmpty(TimeEnd)) {
            try {
                datePicker.setMinDate((sdf.parse(TimeEnd).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //文本
        textview_title.setText(year_end + "年" + month_end + "月" + day_end + "日");
        //日历值变化监听事件
        datePicker.init(year_end, month_end - 1, day_end,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        year_end = year;
                        month_end = monthOfYear + 1;
                        day_end = dayOfMonth;
                        textview_title.setText(year_end + "年" + month_end + "月" + day_end + "日");
                    }
                });
        //弹窗内的布局整个父布局
        LinearLayout linearLayout_rood = (LinearLayout) globalsDatePopWindow.findViewById(R.id.linearlayout_rood_pop);
        linearLayout_rood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        //弹窗内的布局总体（空）
        LinearLayout linearLayout_head = (LinearLayout) globalsDatePopWindow.findViewById(R.id.linearlayout_head);
        linearLayout_head.setOnClickListener(null);
        //取消事件
        Button cancel = (Button) globalsDatePopWindow.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        //清空事件
        TextView clear = (TextView) globalsDatePopWindow.findViewById(R.id.clear);
        clear.setVisibility(View.VISIBLE);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the end bound. year_end is kept, so the picker reopens at the last end
                // date that was picked.
                funding_end = "";
                fundingEnd.setText("");
                popupWindow1.dismiss();
            }
        });
        //确定事件
        Button confirm = (Button) globalsDatePopWindow.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the end date in the same unpadded form as the start date.
                String createTime = year_end + "-" + month_end + "-" + day_end;
                funding_end = createTime;
                fundingEnd.setText(createTime);
                popupWindow1.dismiss();
            }
        });
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        //设置弹出窗体的背景
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(dw);
        popupWindow1.showAtLocation(globalsDatePopWindow, Gravity.TOP, 0, 0);
    }

    /**
     * 下滑请求
     */
    @Override
    public void setLoadData() {
        //刷新
        Message message = new Message();
        //下滑
        message.what = 1;
        //请求接口地址
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_FundingRecord);
        //参数
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", type);
        params.put("funding_type", funding_type);
        params.put("funding_create", funding_create);
        params.put("funding_end", funding_end);
        params.put("limit", "0");
        getKeep(message, url, params, 0, null, FinancialDetailsActivity.this);
    }

    /**
     * 刷新表，上拉
     */

    @Override
    public void setLoadUpData() {
        // Computes how many pages are already loaded and sends that count as "limit". For example,
        // with per_page 15, 30 rows give 2 pages and 31 rows give 2 plus 1 for the remainder, so
        // 3.
        int data = taskInfos.size();
        int size = 0;
        if (0 == per_page) {
            per_page = 15;
        }
        size = data / per_page;
        int prt = data % per_page;
        if (prt > 0) {
            size += 1;
        }
        // Requests more only when some rows exist and fewer than total are loaded. Because total
        // stays 0 until a first-page response arrives, rows shown only from the cache never
        // trigger a request. Otherwise what 6 is sent straight to handler without any request.
        if (data > 0 && data < total) {
            Message message = new Message();
            //上划
            message.what = 4;
            String url = ((MyApplication) getApplicationContext()).getURL()
                    + getString(R.string.Port_FundingRecord);
            //参数
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("type", type);
            params.put("funding_type", funding_type + "");
            params.put("funding_create", funding_create);
            params.put("funding_end", funding_end);
            params.put("limit", size + "");
            getKeep(message, url, params, 1, null, FinancialDetailsActivity.this);
        } else {
            Message message = new Message();
            //上划
            message.what = 6;
            handler.sendMessage(message);
        }
    }


    /**
     * 失败返回函数复写
     */
    @Override
    public void Failure(Message message, final int o, Throwable arg2, Object[] arg3) {
        Bundle bundle = new Bundle();
        switch (o) {
            case 0:
                bundle.putString("Message", arg2.getMessage());
                message.setData(bundle);
                message.what = 2;
                handler.sendMessage(message);
                break;
            case 1:
                bundle.putString("Message", arg2.getMessage());
                message.setData(bundle);
                message.what = 5;
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * 成功返回函数复写
     */
    @Override
    public void Success(Message message, final int i, String arg2, Object[] arg3) {
        switch (i) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    String code = jsonObject.getString("code");
                    String result = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject1 = new JSONObject(data);

                            // If total, per_page or funding is missing, the result is treated as
                            // empty and the list is cleared.
                            if (!jsonObject1.has("total") || !jsonObject1.has("per_page") || !jsonObject1.has("funding")) {
                                taskInfos.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                String totals = jsonObject1.getString("total");
                                if (!TextUtils.isEmpty(totals)) {
                                    total = Integer.valueOf(totals);
                                }
                                String per_pages = jsonObject1.getString("per_page");
                                if (!TextUtils.isEmpty(per_pages)) {
                                    per_page = Integer.valueOf(per_pages);
                                }
                                JSONArray fundings = jsonObject1.getJSONArray("funding");//表
                                analysisContent(fundings, true);
                                adapter.notifyDataSetChanged();
                                // The grid is filled only while it is empty, so later filtered
                                // responses keep the user's selection. A missing funding_type
                                // array throws here, after the list has been updated, and the
                                // cache write below is then skipped.
                                if (triphaseInfos_1.size() <= 0) {//导航条
                                    JSONArray funding_types = jsonObject1.getJSONArray("funding_type");
                                    analysisFundingType(funding_types, true);
                                    ada_1.notifyDataSetChanged();
                                }
                                // Only complete first-page responses are cached; addOldData reads
                                // them back on the next creation.
                                new ReadAndWrite(this).write("JSON", ACTIVITY_NAME,
                                        arg2);
                            }
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(FinancialDetailsActivity.this, this,
                                "提示", result, "立即更新");
                    } else {
                        MyDialog.popupDialog(FinancialDetailsActivity.this,
                                this, "提示", result, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
                break;
            // A further page is appended to the list. total and per_page stay as they are, and
            // nothing is cached.
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    String code = jsonObject.getString("code");
                    String result = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject1 = new JSONObject(data);
                            JSONArray fundings = jsonObject1.getJSONArray("funding");//表
                            analysisContent(fundings, false);
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(FinancialDetailsActivity.this, this,
                                "提示", result, "立即更新");
                    } else {
                        MyDialog.popupDialog(FinancialDetailsActivity.this,
                                this, "提示", result, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * 分析Json,资金明细数据表的
     *
     * @param array
     */
    public void analysisContent(JSONArray array, Boolean state) {
        if (state) {
            taskInfos.clear();
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                FinancialDetailsInfo info = null;
                info = new FinancialDetailsInfo(jsonObject.getString("id"),
                        jsonObject.getString("created_at"), jsonObject.getString("type"),
                        jsonObject.getString("status_msg"), jsonObject.getString("money"),
                        jsonObject.getString("balance"), jsonObject.getString("fees"));
                taskInfos.add(info);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 资金明细列表分类导航条
     *
     * @param array
     */
    public void analysisFundingType(JSONArray array, Boolean state) {
        if (state) {
            triphaseInfos_1.clear();
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject;
            try {
                jsonObject = array.getJSONObject(i);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    triphaseInfos_1.add(
                            new TriphaseInfo(null, key, jsonObject.getString(key), false));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // The first item is shown as selected. funding_type is not changed here and keeps its
        // current value.
        if (triphaseInfos_1.size() > 0) {
            triphaseInfos_1.get(0).setState(true);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu, home and back go to the default handling. Back first closes the search panel if it
        // is showing. Every other key is passed to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                if (View.GONE != popupWindow.getVisibility()) {
                    hideQRCode();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({2131297082, 2131297972, 2131296416, 2131297809, 2131296517, 2131296382, 2131296384, 2131296503,
            2131297686, 2131298373, 2131297061, 2131296753, 2131297062, 2131296754, 2131297059})
    public void onClick(View sourceView) {
        //隐藏软键盘
        OtherStatic.setHiddenKeyboard(FinancialDetailsActivity.this);
        switch (sourceView.getId()) {
            case R.id.back://返回
                this.finish();
                break;
            case R.id.tool://搜索
                showSearch();
                break;
            // Choices made in the panel are already stored in funding_type, funding_create and
            // funding_end, which setLoadData reads when it builds its request. The refresh view is
            // looked up here if the base class does not have one yet.
            case R.id.search://确定搜索
                hideQRCode();
                if (null == getRefresh()) {
                    setRefresh((RefreshTwoListView)
                            findViewById(R.id.refreshTwoList_view));
                }
                Refresh.FinancialDetails.startRefreshing();
                break;
            //关闭
            case R.id.view:
                hideQRCode();
                break;
            case R.id.cancel:
                hideQRCode();
                break;
            //开始日历
            case R.id.linearLayout_fundingCreate:
                popCreateDayFrame();
                break;
            case R.id.fundingCreate:
                popCreateDayFrame();
                break;
            //结束日历
            case R.id.linearLayout_fundingEnd:
                popEndDayFrame();
                break;
            case R.id.fundingEnd:
                popEndDayFrame();
                break;
            default:
                break;
        }
    }

    /**
     * 筛选类型按钮
     *
     * @param view
     * @param position
     */
    @OnItemClick({R.id.gridView_1, R.id.listView})
    public void onItemClick(AdapterView<?> view, View item, int position,
                            long id) {
        // Grid taps only mark the tapped item and set funding_type; no request is made until
        // search is pressed. List taps read the row id from the view's tag and open the detail
        // screen with request code 10. A row with an empty id does nothing.
        switch (view.getId()) {
            case R.id.gridView_1:
                for (int i = 0; i < triphaseInfos_1.size(); i++) {
                    TriphaseInfo triphaseInfo = triphaseInfos_1.get(i);
                    if (position == i) {
                        triphaseInfo.setState(true);
                        funding_type = triphaseInfo.getKey();
                    } else {
                        triphaseInfo.setState(false);
                    }
                }
                ada_1.notifyDataSetChanged();
                break;
            case R.id.listView:
                FinancialDetailsLVAdapter.Holder holder = (FinancialDetailsLVAdapter.Holder) item.getTag();
                String id_1 = holder.id;
                if (!TextUtils.isEmpty(id_1)) {
                    Intent intent2 = new Intent();
                    Bundle bundle = new Bundle();
                    intent2.setClass(FinancialDetailsActivity.this, FinancialDetailsParticularsActivity.class);
                    bundle.putString("id", id_1);
                    intent2.putExtras(bundle);
                    startActivityForResult(intent2, 10);
                }
                break;
            default:
                break;
        }
    }

}
