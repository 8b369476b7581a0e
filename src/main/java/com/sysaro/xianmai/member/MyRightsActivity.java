/*
 * Shows the user's membership rights: lifetime or expiring membership text and, when the server
 * allows free VIP, a task list with a deadline note and an auto-renew marker. The main request
 * goes to the my-service endpoint once, on the first window focus change, with a progress popup
 * passed as its request param. Its response (code 0) closes the popup and is parsed into
 * MyRightsData for setLayout. A code-10 response only stores ReNewServiceData, whose flag decides
 * whether the renew button starts the inherited payment flow. Tapping the tip view opens an
 * agreement screen.
 */
package com.sysaro.xianmai.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.MyRightsAdatper;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.bean.MyRightsData;
import com.sysaro.xianmai.bean.personage.ReNewServiceData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.NoScrollListview;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

/**
 * 我的权益
 */

public class MyRightsActivity extends TheMemberActivity {


    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout mlinearLayout_root_title;
    /**
     * Starts as an empty instance and is replaced only through code-10 responses; its button flag
     * gates the btn tap.
     */
    private ReNewServiceData reNewServiceData;
    private MyRightsAdatper adapter;
    /**
     * List shared with MyRightsAdatper; setLayout appends task entries to it.
     */
    private ArrayList<MyRightsData.TaskInfoBean> item = new ArrayList<>();

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.listView)
    private NoScrollListview listView;

    @ViewInject(R.id.scrollview)
    private ScrollView scrollview;

    @ViewInject(R.id.ll_task)
    private View ll_task;

    @ViewInject(R.id.tv_time2)
    private TextView tv_time2;

    @ViewInject(R.id.v_renew)
    private View v_renew;

    /**
     * 是否已经加载数据
     */
    private boolean isLoadDataFlag;

    @Override
    protected void initOnCreate() {
        setContentView(R.layout.activity_my_rights);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, mlinearLayout_root_title);
        mlinearLayout_root_title.setBackgroundResource(R.drawable.my_rights_nav);
        initialize();
    }


    @Override
    public void initialize() {
        setTitle();
        tv_time.setText("");
        // The task block and renew marker stay hidden until setLayout decides from the server
        // flags.
        ll_task.setVisibility(View.GONE);
        v_renew.setVisibility(View.GONE);
        reNewServiceData = new ReNewServiceData();
        adapter = new MyRightsAdatper(getActivity(), item);
        listView.setAdapter(adapter);
        // Focus goes to the ScrollView rather than the embedded list, so the list does not take
        // initial focus.
        listView.setFocusable(false);
        scrollview.setFocusable(true);
        scrollview.setFocusableInTouchMode(true);
        scrollview.requestFocus();
    }

    private void mLoadData() {
        String url = ((MyApplication) getApplicationContext())
                .getURL() + getString(R.string.Port_renewService);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 10, null, this);
    }


    @Override
    public void setTitle() {
        title.setText("我的权益");
    }

    @Override
    protected void setLayout() {

    }

    @Override
    public void Success(Message msg, int what, String content, Object[] param) {

        switch (what) {
            case 0:
                // param[0] is the progress popup created in onWindowFocusChanged; it is dismissed
                // only if it is still showing.
                if (param != null && param.length > 0) {
                    PopupWindow mPopupWindow = (PopupWindow) param[0];
                    if (mPopupWindow != null && mPopupWindow.isShowing())
                        mPopupWindow.dismiss();
                }
                handleJson(content);
                break;
            case 10:
                // Code 10 only stores the renew data; no view is updated here.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, ReNewServiceData.class, new GsonStatic.SimpleSucceedCallBack<ReNewServiceData>() {
                    @Override
                    public void onSuceed(ReNewServiceData reNewServiceData) {
                        if (reNewServiceData == null) return;
                        MyRightsActivity.this.reNewServiceData = reNewServiceData;
                    }

                    @Override
                    public void onFail(int errorCode) {
                        MyRightsActivity.this.reNewServiceData = new ReNewServiceData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            default:
                break;
        }
    }

    private void handleJson(String content) {
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, MyRightsData.class, new GsonStatic.SimpleSucceedCallBack<MyRightsData>() {
            @Override
            public void onSuceed(MyRightsData myRightsData) {
                // A null result leaves the screen as initialize set it.
                if (myRightsData == null) return;
                MyRightsActivity.this.setLayout(myRightsData);
            }
        });
    }

    private void setLayout(MyRightsData data) {

        // service_type 0 shows the lifetime text and 1 shows the expiry sentence. Any other value
        // leaves tv_time as it was, which is empty on the first render.
        if (data.getService_type() == 0) {
            tv_time.setText("终身权益会员");
        } else if (data.getService_type() == 1) {
            tv_time.setText("你的会员权益将于" + data.getExpire_date() + "到期");
        }

        // is_show_get_free_vip 0 hides the list and task block. A value of 1 shows them with a
        // deadline note built from the same expiry date. Other values change nothing.
        if (data.getIs_show_get_free_vip() == 0) {
            listView.setVisibility(View.GONE);
            ll_task.setVisibility(View.GONE);
        } else if (data.getIs_show_get_free_vip() == 1) {
            listView.setVisibility(View.VISIBLE);
            ll_task.setVisibility(View.VISIBLE);
            tv_time2.setText("于" + data.getExpire_date() + "前完成以下任意一项任务，可免费赠送一年会员权益，离到期日30天内，系统将自动续费。");

            // renew_status 1 shows the auto-renew marker; any other value hides it.
            if (data.getRenew_status() == 1) {
                v_renew.setVisibility(View.VISIBLE);
            } else {
                v_renew.setVisibility(View.GONE);
            }

            if (data.getTask_info() != null) {
                // Tasks are appended to the shared list, and the adapter is notified so it
                // redraws.
                item.addAll(data.getTask_info());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void Failure(Message msg, int what, Throwable arg0, Object[] param) {
        switch (what) {
            case 0:
                if (param != null && param.length > 0) {
                    PopupWindow mPopupWindow = (PopupWindow) param[0];
                    if (mPopupWindow != null && mPopupWindow.isShowing())
                        mPopupWindow.dismiss();
                }
                // The popup is closed first; the error dialog appears only when the throwable
                // carries a non-empty message.
                if (arg0 == null || TextUtils.isEmpty(arg0.getMessage()))
                    return;
                MyDialog.popupDialog(getActivity(), getActivity(), "提示", arg0.getMessage(), "", "确定", true, false);
                break;
            case 10:
                // Code 10 resets the renew data to an empty instance and shows the error message
                // in a dialog.
                if (arg0 == null) return;
                reNewServiceData = new ReNewServiceData();
                MyDialog.popupDialog(getActivity(), getActivity(), "提示", arg0.getMessage(), "", "确定", true, false);
                break;
            default:
                break;

        }
    }

    @Override
    protected void payMessageSuccessCallback() {
        // Marks payment as done before submit(); both state and submit are inherited from
        // TheMemberActivity.
        state = true;
        submit();
    }

    @OnClick({2131296416, 2131298361})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.v_tip:
                Intent it = new Intent();
                Bundle bl = new Bundle();
                it.setClass(MyRightsActivity.this, MyFundsManagementActivityForLogin.class);
                // code_name, title and dismissButton are read by the agreement activity from these
                // extras.
                bl.putString("code_name", "3");
                bl.putString("title", "示例网开通权益协议");
                bl.putBoolean("dismissButton", true);
                it.putExtras(bl);
                startActivity(it);

                break;
            case R.id.btn:

                // Unless a code-10 response set this flag to 1, the tap does nothing.
                if (reNewServiceData.getIs_show_renew_service_button() == 1) {
                    super.setLoadData();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /**
         * 实现分时加载数据
         */
        if (!isLoadDataFlag) {
            isLoadDataFlag = true;

            PopupWindow popupWindow = new MyDialog().popupProgressDialog(getActivity());
            String url = ((MyApplication) getApplicationContext())
                    .getURL() + getString(R.string.Port_MyService);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            // Request code 0 routes the response to the case 0 branches, which lead to handleJson.
            getKeep(null, url, params, 0, new Object[]{popupWindow}, this);
        }
    }

    /**
     * This screen has no reload layer, so reload state changes are ignored.
     */
    @Override
    protected void setReloadState(int reloadState) {

    }
}
