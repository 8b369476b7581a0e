/*
 * Shows an earnings page filtered by date: the day and month reward totals plus a task list for
 * one chosen day. onCreate binds the views, sets day to today as yyyy-MM-dd, sends the first
 * request and installs the adapter. A parsed non-null reply, or a failure, rebuilds the
 * year-month-day picker through showDateDialog, bounded by the start and end dates the server last
 * sent. Picking a date stores it in day and requests again, so day is the state shared by the
 * picker, the request and the label.
 */
package com.sysaro.xianmai.personalcenter;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.ab.http.AbRequestParams;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.PerformanceCenterAdapter;
import com.sysaro.xianmai.bean.personalcenter.PerformanceCenterDataInfo;
import com.sysaro.xianmai.bean.personalcenter.PerformanceCenterInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description:业绩中心
 */
public class PerformanceCenterActivity extends BaseOfActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until then, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.tv_earning)
    TextView tvEarning;
    @BindView(R.id.tv_earning_money)
    TextView tvEarningMoney;
    @BindView(R.id.tv_earning_month)
    TextView tvEarningMonth;
    @BindView(R.id.tv_earning_month_money)
    TextView tvEarningMonthMoney;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_selector)
    ImageView ivSelector;
    @BindView(R.id.ll_date_selector)
    LinearLayout llDateSelector;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_my_earning)
    TextView tvMyEarning;
    @BindView(R.id.mFamiliarRv)
    FamiliarRecyclerView mFamiliarRv;

    /**
     * Selected day as yyyy-MM-dd; set in initView and by the picker, read by initData as the
     * request parameter.
     */
    String day;
    /**
     * Picker bounds taken from the last reply; the month strings hold Calendar's zero-based month,
     * one less than the server value, while the day is kept as sent, possibly with a leading zero.
     */
    String startYear, startMonth, startDay;
    String endYear, endMonth, endDay;

    /**
     * Rebuilt after each handled reply and null until the first one, which is why the date
     * selector does nothing before then.
     */
    TimePickerView pvTime;

    PerformanceCenterAdapter mAdapter;
    /**
     * Replaced by the reply's task list when that list is non-empty; read only when deciding
     * whether to add the footer.
     */
    List<PerformanceCenterInfo.TaskListInfo> mList = new ArrayList<>();
    /**
     * Footer created on the first non-empty list and reused afterwards, so repeated queries do not
     * stack footers.
     */
    private View mFootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_center);
        //将Activity与Butterknife绑定
        ButterKnife.bind(this);
        //保持状态栏和导航栏颜色一致
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        linearLayoutRootTitle.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        // initData only starts the request; Success writes to mAdapter, so initAdapter must have
        // run before a reply is handled.
        initView();
        initData();
        initAdapter();
    }

    /**
     * 初始化View控件
     */
    private void initView() {
        title.setText("业绩中心");
        // Today is formatted with the same pattern for both, so the label and the query day start
        // out identical.
        Date selectedData = new Date(System.currentTimeMillis());
        String strTime = getParamTime(selectedData);
        tvDate.setText(strTime);
        day = getParamTime(selectedData);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Sender_Center);
        AbRequestParams par = new AbRequestParams();
        // Each request carries the stored token and the current day; changing day and calling
        // again is how a new date is queried.
        par.put("token", Account.getToken());
        par.put("day", day);
        Log.e("PerfCenter", "initData: " + day);
        // Passes this activity, whose Success and Failure overrides below handle the outcome.
        getKeep(null, url, par, 0, null, this);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        mAdapter = new PerformanceCenterAdapter(this);
        mFamiliarRv.setAdapter(mAdapter);
    }

    /**
     * 时间选择器
     */
    private void showDateDialog() {
        // selectedDate and endDate default to now, so unless the server gave a differing end date,
        // the picker opens on today and cannot go past it.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 未取得可选范围时使用默认起始日期
        if (TextUtils.isEmpty(startYear)) {
            // Calendar months are zero-based, so the 9 here means the tenth month.
            startDate.set(2019, 9, 1);
        } else {
            // The full start and end dates are compared here; when they match, or no end date is
            // known, the end bound is left at today.
            if (TextUtils.isEmpty(endYear) || (startYear.equals(endYear) && startMonth.equals(endMonth)
                    && startDay.equals(endDay))) {
                // Integer.valueOf turns stored strings such as "9" and "05" into 9 and 5; a
                // non-numeric value throws NumberFormatException.
                startDate.set(Integer.valueOf(startYear), Integer.valueOf(startMonth), Integer.valueOf(startDay));
            } else {
                startDate.set(Integer.valueOf(startYear), Integer.valueOf(startMonth), Integer.valueOf(startDay));
                // Here the server range differs, so the end bound moves from today to the server's
                // end date.
                endDate.set(Integer.valueOf(endYear), Integer.valueOf(endMonth), Integer.valueOf(endDay));
            }
        }
        // A new picker replaces the previous one on each call, picking up the latest bounds.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Choosing a date updates the label and day, then queries again; the new reply
                // rebuilds this picker in turn.
                tvDate.setText(getParamTime(date));
                day = getParamTime(date);
                if (day != null) {
                    initData();
                }
            }
        }).setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true)//是否显示为对话框样式
                .setSubmitColor(Color.parseColor("#0B93F2"))
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitText("完成")
                .setCancelText("取消")
                .setSubCalSize(14)
                .setBackgroundId(Color.parseColor("#EAEAEA"))
                .setLineSpacingMultiplier(2.5f)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .build();
        // Stretches the picker to full width and pins it to the bottom of the dialog window, with
        // a light 0.1 dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1F);
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String inputText = inputFormat.format(date);
        Date outputDate = null;
        try {
            outputDate = inputFormat.parse(inputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("yyyy年MM月dd日").format(outputDate);
    }

    /**
     * Formats in the device's default time zone as yyyy-MM-dd, the same form in which the day
     * parameter is sent.
     */
    private String getParamTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @Override
    public void Success(Message msg, int what, String content, Object[] other_Data) {
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, PerformanceCenterInfo.class, new GsonStatic.SimpleSucceedCallBack<PerformanceCenterInfo>() {
            @Override
            public void onSuceed(PerformanceCenterInfo bean) {
                // A null bean returns before showDateDialog, so the picker is not rebuilt for that
                // reply.
                if (bean == null) {
                    return;
                }
                tvEarningMoney.setText("\uffe5" + bean.getDay_reward());
                tvEarningMonthMoney.setText("\uffe5" + bean.getMonth_reward());

                if (bean.getStart() != null) {
                    PerformanceCenterDataInfo startDateTime = getStartAndEndTime(bean.getStart());
                    // Shifted for Calendar: a start of the form yyyy-MM-dd with month 03 gives
                    // startMonth "2"; the year goes through Integer.valueOf, so a non-numeric year
                    // throws here.
                    startYear = String.valueOf(Integer.valueOf(startDateTime.getYear()));
                    startMonth = String.valueOf(Integer.valueOf(startDateTime.getMonth()) - 1);
                    startDay = startDateTime.getDay();
                }
                // End bounds are filled the same way; if the reply has none, the values from an
                // earlier reply stay in place.
                if (bean.getEnd() != null) {
                    PerformanceCenterDataInfo endDateTime = getStartAndEndTime(bean.getEnd());
                    endYear = String.valueOf(Integer.valueOf(endDateTime.getYear()));
                    endMonth = String.valueOf(Integer.valueOf(endDateTime.getMonth()) - 1);
                    endDay = endDateTime.getDay();
                }

                // Rebuilt before the list is shown, using the bounds just stored.
                showDateDialog();

                // An empty list hides the recycler and shows the empty view; the adapter keeps
                // whatever it held before.
                if (bean.getTasks().isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                    mFamiliarRv.setVisibility(View.GONE);
                } else {
                    mList = bean.getTasks();
                    llEmpty.setVisibility(View.GONE);
                    mFamiliarRv.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(bean.getTasks());
                    if (!mList.isEmpty() && mFootView == null) {
                        mFootView = LayoutInflater.from(PerformanceCenterActivity.this).inflate(
                                R.layout.item_past_record_foot, mFamiliarRv, false);
                        // Added only once, guarded by mFootView, so later non-empty replies do not
                        // add another footer.
                        mAdapter.addFooterView(mFootView, -1, 1);
                    }
                }
            }

            @Override
            public void onFail(int currentCode) {
                // A failed code still rebuilds the picker with the previous bounds and shows the
                // empty view, leaving the earning texts and the list visibility as they were.
                showDateDialog();
                llEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean isAutoShowError() {
                return false;
            }

            @Override
            public void onJsonParserFail() {

            }
        });
    }

    @Override
    public void Failure(Message msg, int what, Throwable error_Info, Object[] other_Data) {
        // Handled like a failed code: the picker is rebuilt and the empty view shown.
        showDateDialog();
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Formats the Date as yyyy-MM-dd, then splits it at the same fixed positions as the String
     * overload.
     */
    private PerformanceCenterDataInfo getStartAndEndTime(Date date) {//可根据需要自行截取数据显示
        String strTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String startYear = strTime.substring(0, 4);
        String startMonth = strTime.substring(5, 7);
        String startDay = strTime.substring(8, 10);
        PerformanceCenterDataInfo info = new PerformanceCenterDataInfo();
        info.setYear(startYear);
        info.setMonth(startMonth);
        info.setDay(startDay);
        return info;
    }

    /**
     * Reads fixed positions, so strTime must start with yyyy-MM-dd; a string shorter than ten
     * characters throws StringIndexOutOfBoundsException, and any text after the day is ignored.
     */
    private PerformanceCenterDataInfo getStartAndEndTime(String strTime) {//可根据需要自行截取数据显示
        String startYear = strTime.substring(0, 4);
        String startMonth = strTime.substring(5, 7);
        String startDay = strTime.substring(8, 10);
        PerformanceCenterDataInfo info = new PerformanceCenterDataInfo();
        info.setYear(startYear);
        info.setMonth(startMonth);
        info.setDay(startDay);
        return info;
    }

    /**
     * Back finishes the activity; the date selector shows the picker anchored to the clicked view,
     * but only once a reply has built it.
     */
    @OnClick({R.id.back, R.id.ll_date_selector})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_date_selector:
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
        }
    }

}
