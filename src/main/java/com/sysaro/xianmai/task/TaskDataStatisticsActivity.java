/*
 * Shows task statistics for one month and lets the user switch months. On creation the views are
 * injected, the month selector is set to the current month and a pull-to-refresh is started. Each
 * refresh sends the token and the selector's month text to the task-count endpoint with request
 * code 0. Success parses the reply, and setLayout replaces the list adapter with the returned
 * tasks. The parsed info also gives start and end months, which bound a year-month picker; picking
 * a month rewrites the selector text and refreshes again, so that text decides every request.
 */
package com.sysaro.xianmai.task;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.TaskDataStatisticsAdapter;
import com.sysaro.xianmai.bean.mytask.TaskDataStatisticsListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.TaskHallParentListView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class TaskDataStatisticsActivity extends BaseOfActivity implements View.OnClickListener {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.listView)
    private TaskHallParentListView listView;
    @ViewInject(R.id.typeselect)
    private TextView typeselect;
    /**
     * Built by showDateDialog on the first selector tap after data has loaded, then reused for
     * later taps.
     */
    TimePickerView pvTime;

    /**
     * Last parsed response. It stays null until the first successful refresh, which is why onClick
     * ignores selector taps until then.
     */
    TaskDataStatisticsListInfo info;
    TaskDataStatisticsAdapter adapter;
    /**
     * 开始日期
     */
    String startYear;
    /**
     * 开始日期
     */
    String startMonth;
    /**
     * 开始日期
     */
    String startDay = "1";
    /**
     * 结束日期
     */
    String endYear;
    /**
     * 结束日期
     */
    String endMonth;
    /**
     * 结束日期
     */
    String endDay = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ViewUtils.inject so the annotated fields can find their
        // views, and initialize comes after injection because it uses title, typeselect and
        // refresh_view.
        setContentView(R.layout.activity_taskdatastatistics);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(this,true);
        EventBus.getDefault().register(this);
        initialize();
    }

    public void initialize() {
        setTitle();
        initRefresh();

    }

    public void setTitle() {
        title.setText("任务数据统计");
        // The picker callback uses the same "yyyy-MM" pattern, so the month parameter has one
        // format (four-digit year, dash, two-digit month) whether it comes from today's date or
        // from a picked month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String time = format.format(new Date());
        typeselect.setText(time);
    }

    private void initRefresh() {
        //只允许下拉刷新
        refresh_view.setEnableLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载更多
                setLoadContentData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//刷新
                setLoadContentData();
            }
        });
        // autoRefresh fires onRefresh, which does the first load; the picker callback uses the
        // same call to reload after a month is chosen.
        refresh_view.autoRefresh();
    }

    public void setLoadContentData() {
        //网络数据加载
        String url1 = ((MyApplication) (getActivity().getApplicationContext())).getURL() + getString(R.string.Port_MyTaskCount);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // The month is read from the visible selector text, so whatever setTitle or the picker
        // last wrote decides which month is fetched.
        params.put("month",typeselect.getText().toString());
        // Request code 0 comes back as the what argument of Success or Failure, which routes the
        // reply to the refresh handling.
        getKeep(null, url1, params, 0, null, getActivity());
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, final Object[] obj) {
        // The error message is shown, and then for code 0 the spinner is stopped; the list keeps
        // its previous adapter.
        Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
        switch (what) {
            case 0:
                refresh_view.finishRefresh();
                break;
        }
    }

    @Override
    public void Success(Message msg, final int what, String content, Object[] obj) {
        switch (what) {
            case 0://刷新数据
                // A parsed object is passed on to setLayout; a server error code or a JSON parse
                // failure passes null instead, so the spinner stops but the list is left as it
                // was.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, TaskDataStatisticsListInfo.class, new GsonStatic.SimpleSucceedCallBack<TaskDataStatisticsListInfo>() {
                    @Override
                    public void onSuceed(TaskDataStatisticsListInfo data, String otherInfo) {
                        setLayout(what, true, data);
                    }

                    @Override
                    public void onFail(int code) {
                        setLayout(what, false, null);
                    }

                    @Override
                    public void onJsonParserFail() {
                        setLayout(what, false, null);
                    }
                });
                break;
        }
    }

    public void setLayout(int what, Boolean isSuccess, TaskDataStatisticsListInfo info) {
        switch (what) {
            case 0: {
                // finishRefresh runs on every outcome. Only a non-null info replaces the stored
                // info and adapter, so a failed reload keeps the previous list and the previous
                // bounds for the picker.
                refresh_view.finishRefresh();
                if (info != null) {
                    this.info = info;
                    // A new adapter is built for each load rather than updating the old one.
                    adapter = new TaskDataStatisticsAdapter(this.info.getTasks(), this);
                    listView.setAdapter(adapter);
                }
            }
        }
    }
    /**
     * 日期控件选择器
     */
    private  void showDateDialog(){
        //时间范围
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
//获取数据统计的起止月份，确定时间控件可选用的最小时间和最大时间
        String stNow = info.getStart();
        // start and end keep the current moment when the text is empty or has fewer than two
        // dash-separated parts.
        if (!TextUtils.isEmpty(stNow)){
            String[] mSplit = stNow.split("-");
            if (mSplit.length>=2){
                startYear = String.valueOf(Integer.parseInt(mSplit[0]));
                // Calendar months are zero-based, so a server month "03" parses to 3 and is stored
                // as 2; parseInt also drops leading zeros. With startDay "1", the lower bound is
                // the first day of the start month.
                startMonth = String.valueOf(Integer.parseInt(mSplit[1]) - 1);
                start.set(Integer.parseInt(startYear),Integer.parseInt(startMonth),Integer.parseInt(startDay));
            }
        }
        String endNow = info.getEnd();
        if (!TextUtils.isEmpty(endNow)){
            String[] mSplit = endNow.split("-");
            if (mSplit.length >=2){
                endYear = String.valueOf(Integer.parseInt(mSplit[0]));
                endMonth = String.valueOf(Integer.parseInt(mSplit[1]) - 1);
                // The end bound is likewise the first day of the end month, with its month shifted
                // to zero-based.
                end.set(Integer.parseInt(endYear),Integer.parseInt(endMonth),Integer.parseInt(endDay));
            }
        }
        pvTime =
                new TimePickerBuilder (TaskDataStatisticsActivity.this, new OnTimeSelectListener () {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                        String time = format.format(date);
                        typeselect.setText(time);
                        refresh_view.autoRefresh();
                    }
                })
                .setDate(now)//默认选中当前日期
                .setRangDate(start, end)      //起始终止年月日设定 注意数据范围
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener () {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false}) //只显示年月
                .isDialog (true) //是否显示为对话框样式
                .setSubmitColor(Color.parseColor("#0B93F2"))
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitText("完成")
                .setCancelText("取消")
                .setSubCalSize(14)
                .setBackgroundId(Color.parseColor("#EAEAEA")) //设置外部遮罩颜色
                .setLineSpacingMultiplier(2.5f)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .build();
        Dialog mDialog = pvTime.getDialog();
        // When a dialog exists, its content container is stretched to full width with no side
        // margins and pinned to the bottom.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // The window slides in with the picker animation, sits at the bottom and lightly dims
            // the screen behind it.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }
    @Override
    @OnClick({2131296416, 2131297082, 2131298373, 2131297104, 2131298321, 2131296851, 2131297972})
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        OtherStatic.setHiddenKeyboard(this); //隐藏键盘
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.linearLayout_typeselect:
            case R.id.typeselect:
            case R.id.imageView_checkBox:
                // The picker's range comes from info, so taps before the first successful load do
                // nothing.
                if(info == null) {
                    return;
                }
                // The picker is built on first use; after that the same instance is shown,
                // anchored to the tapped view.
                if (pvTime == null) {
                    showDateDialog();
                }
                if (pvTime != null) {
                    pvTime.show(v);
                }
                break;
        }
    }

}
