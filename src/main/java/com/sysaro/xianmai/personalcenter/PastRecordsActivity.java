/*
 * Shows a past leaderboard for one month: the count and fee totals and a list of entries, or an
 * empty view if there are none. onCreate reads the board type from the intent and sends the first
 * request; Success and Failure below take its outcome. Each successful response stores the allowed
 * year and month range in shared fields, rebuilds the year-month picker from it and fills or hides
 * the list. Picking a month in that picker stores it as "yyyy-MM" in month and requests again, so
 * the picker is built anew after every response.
 */
package com.sysaro.xianmai.personalcenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sysaro.xianmai.adapter.personalcenter.PastRecordAdapter;
import com.sysaro.xianmai.adapter.personalcenter.PastRecordSimpleAdapter;
import com.sysaro.xianmai.bean.personalcenter.PastRecordsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 历史记录
 */
public class PastRecordsActivity extends BaseOfFragmentActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_date_selector)
    LinearLayout llDateSelector;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.mFamiliarRv)
    FamiliarRecyclerView mFamiliarRv;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    private PastRecordSimpleAdapter simpleAdapter;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_money_sum)
    TextView tv_money_sum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.iv_selector)
    ImageView ivSelector;
    PastRecordAdapter pastRecordAdapter;
    TimePickerView pvTime;
    /**
     * Hold the picker's range in Calendar form, so months are zero-based; they stay 0 until a
     * response supplies them.
     */
    int startYear = 0, startMonth = 0, endYear = 0, endMonth = 0;
    /**
     * month is the "yyyy-MM" text sent as the request parameter; type comes from the intent, and
     * "1" selects the order-count board.
     */
    String month, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_records);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(PastRecordsActivity.this,  linearLayoutRootTitle);
        linearLayoutRootTitle.setBackgroundColor(Color.WHITE);

        OtherStatic.changStatusIconCollor(getActivity(), true);
        // The "type" extra must be present, since initView calls equals on it and a null would
        // throw.
        type = getIntent().getStringExtra("type");
        initData();
        initView();
    }


    private void initView() {
        // Any value other than "1" gets the earnings board title.
        if (type.equals("1")) {
            title.setText("历史榜单-接单能手");
        } else {
            title.setText("历史榜单-赚钱能手");
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        // Starts the label at the previous month, in the same format the picker writes back.
        month = getMonthAgo(date);
        tvDate.setText(month);

        // The adapter is given the board type as well, so rows can match the chosen board.
        pastRecordAdapter = new PastRecordAdapter(PastRecordsActivity.this, type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pastRecordAdapter);
    }

    /**
     * 获取当前月的上个月
     * @param date
     * @return
     */
    public static String getMonthAgo(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries across the year, so a date in January yields December of the
        // previous year.
        c.add(Calendar.MONTH, -1);
        Date m = c.getTime();

        return sdf.format(m);
    }

    private void initAdapter() {
        //创建并设置Adapter
        simpleAdapter = new PastRecordSimpleAdapter();
        mFamiliarRv.setAdapter(simpleAdapter);
        //加入FooterView，此处的View不一定非要是RecyclerView对应的ItemView,可以是任何View，完全自定义操作
        View rootView = LayoutInflater.from(this).inflate(R.layout.item_past_record_foot, mFamiliarRv, false);
        simpleAdapter.addFooterView(rootView, -1, 1);
    }

    private void initData() {
        // The endpoint is the application's base URL followed by the path from string resources.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Past_Records);
        AbRequestParams params = new AbRequestParams();
        params.put("type", type);
        params.put("token", Account.getToken());
        params.put("month", month);
        // Sends request ID 0 with type, token and month.
        getKeep(null, url, params, 0, null, this);
    }


    @Override
    public void Success(Message message, int requestID, String json, Object[] object) {
        // Only onSuceed acts; onFail and onJsonParserFail are empty, so on those paths no picker
        // is built and the list keeps its earlier state.
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json, PastRecordsInfo.class, new GsonStatic.SimpleSucceedCallBack<PastRecordsInfo>() {
            @Override
            public void onSuceed(PastRecordsInfo pastRecordsInfo) {

                if (pastRecordsInfo.getMyTask() != null) {
                    // Appending "" turns the numeric task count into text for setText.
                    tv_order_num.setText(pastRecordsInfo.getMyTask().getTask_num() + "");
                    tv_money_sum.setText(pastRecordsInfo.getMyTask().getUser_fee());
                }
                if (pastRecordsInfo.getStartDate() != null) {
                    // The server sends year and month as strings; parseInt throws on anything
                    // non-numeric.
                    startYear = Integer.parseInt(pastRecordsInfo.getStartDate().getStartYear());
                    startMonth = Integer.parseInt(pastRecordsInfo.getStartDate().getStartMonth());
                    // Converts the one-based month to Calendar's zero-based form, for example 3
                    // becomes 2 for March; a 0 is left as 0 rather than going negative.
                    if (startMonth != 0) {
                        startMonth -= 1;
                    }

                }
                if (pastRecordsInfo.getEndDate() != null) {
                    // Same conversion for the end of the range, which caps the picker and its
                    // default selection.
                    endYear = Integer.parseInt(pastRecordsInfo.getEndDate().getEndYear());
                    endMonth = Integer.parseInt(pastRecordsInfo.getEndDate().getEndMonth());
                    if (endMonth != 0) {
                        endMonth -= 1;
                    }
                }

                // Built after the range fields are set, so the new picker uses this response's
                // range and replaces any earlier one.
                showDateDialog();

                // An empty list shows the empty view and hides the RecyclerView; otherwise the
                // reverse, and the adapter gets the new rows.
                if (pastRecordsInfo.getList().isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    pastRecordAdapter.setData(pastRecordsInfo.getList());
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onJsonParserFail() {
            }
        });
    }

    @Override
    public void Failure(Message message, int requestID, Throwable throwable, Object[] object) {

        // On failure the picker is still built, from whatever range the fields hold: the last
        // successful response's values, or zeros if none came.
        showDateDialog();
    }

    @OnClick({R.id.back, R.id.ll_date_selector})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_date_selector:

                // pvTime is null until the first response has arrived, so a tap before then does
                // nothing.
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
        }
    }



    private void showDateDialog() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // Both branches set the same range: day 1 of the start month through day 1 of the end
        // month.
        if (startYear != 0 && startMonth != 0) {
            startDate.set(startYear, startMonth, 1);
            endDate.set(endYear, endMonth, 1);
        } else {
            startDate.set(startYear, startMonth, 1);
            endDate.set(endYear, endMonth, 1);
        }

        //时间选择器
        long time = System.currentTimeMillis();//当前时间毫秒数
        Date date = new Date(time);
        selectedDate.setTime(date);
        // The default selection is one month before now, matching the label set in initView.
        selectedDate.add(Calendar.MONTH, -1);

        // If last month is past the allowed end, the selection falls back to the end month, so the
        // picker never opens beyond its range.
        if (selectedDate.getTime().after(endDate.getTime())) {
            selectedDate = endDate;
        }
        pvTime = new TimePickerBuilder(PastRecordsActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label and the request parameter both come from getTime, so they always show
                // the same "yyyy-MM" text.
                tvDate.setText(getTime(date));
                month = getTime(date);
                // The re-request's response then rebuilds the picker with a fresh range.
                initData();
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .setSubmitColor(Color.parseColor("#0B93F2"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                .setSubmitText("完成")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(14)//确定和取消文字大小
                .setBackgroundId(Color.parseColor("#EAEAEA")) //设置外部遮罩颜色
                .setLineSpacingMultiplier(2.5f)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .build();
        // A dialog exists only because isDialog(true) was set; its container is then stretched to
        // full width and anchored at the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Margins are cleared so the panel spans the whole screen width.
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);//修改遮罩
            }
        }
    }

    private String getTime(Date date) {
        // Logs the chosen date's milliseconds before it is turned into month text.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Uses the same "yyyy-MM" pattern as getMonthAgo, so the picked month can be sent straight
        // to the server.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
