/*
 * Shows a member-rights renewal screen: avatar, phone, nickname, expiry date, an HTML task
 * description, a list of task progress rows and a renew button. Data comes from the renew-service
 * endpoint, sent with the account token under request code 10. Success and Failure store a
 * ReNewServiceData (a fresh empty one on failure), and mSetLayout then rebuilds every view from
 * it. A ReloadLayer over the content area issues the request from its onCreate hook; it is shown
 * on failure and hidden on success. The renew button starts the inherited payment flow only when
 * the server flags it as shown.
 */
package com.sysaro.xianmai.member;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.MemberRepayAdatper;
import com.sysaro.xianmai.bean.personage.ReNewServiceData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.NoScrollListview;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class MemberRePaymentActivity extends TheMemberActivity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout mlinearLayout_root_title;
    /**
     * Never null after initialize. It starts empty and is replaced only by a non-null parsed
     * result or a fresh empty instance, so mSetLayout can read it without checks.
     */
    private ReNewServiceData reNewServiceData;
    private MemberRepayAdatper adatper;
    /**
     * Backing list shared with the adapter; mSetLayout clears and refills it in place, then
     * notifies the adapter.
     */
    private ArrayList<MemberRepayAdatper.ItemBean> item = new ArrayList<>();
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.imageview)
    private ImageView imageview;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_user_msg)
    private TextView tv_user_msg;
    @ViewInject(R.id.tv_member_msg)
    private WebView tv_member_msg;
    @ViewInject(R.id.listView)
    private NoScrollListview listView;
    @ViewInject(R.id.btn)
    private ImageView btn;
    @ViewInject(R.id.linearLayout_content)
    private LinearLayout linearLayout_content;
    private ReloadLayer reloadLayer;

    @Override
    protected void initOnCreate() {
        setContentView(R.layout.activity_member_repay);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, mlinearLayout_root_title);
        initialize();
    }


    @Override
    public void initialize() {
        setTitle();

        // The reload layer's onCreate hook is where the network request is issued; initialize does
        // not call mLoadData directly.
        reloadLayer = new ReloadLayer(getActivity(), linearLayout_content, new ReloadLayer.ReloadLayerListener() {
            @Override
            public void onCreate() {
                mLoadData();
            }
        });
        adatper = new MemberRepayAdatper(getActivity(), item);
        listView.setAdapter(adatper);
        reNewServiceData = new ReNewServiceData();
        // Renders the empty placeholder data first, so the views have defined content before any
        // response arrives.
        mSetLayout();
    }

    private void mLoadData() {
        String url = ((MyApplication) getApplicationContext())
                .getURL() + getString(R.string.Port_renewService);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Request code 10 routes the response to the what == 10 branches of Success and Failure.
        getKeep(null, url, params, 10, null, this);
    }


    @Override
    public void setTitle() {
        title.setText("权益续期");
    }

    @Override
    protected void setLayout() {

    }

    @Override
    public void Success(Message msg, int what, String content, Object[] param) {
        super.Success(msg, what, content, param);
        if (what == 10) {

            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, ReNewServiceData.class, new GsonStatic.SimpleSucceedCallBack<ReNewServiceData>() {
                @Override
                public void onSuceed(ReNewServiceData reNewServiceData) {
                    // A null result keeps the previous data and leaves the reload layer unchanged.
                    if (reNewServiceData == null) return;
                    MemberRePaymentActivity.this.reNewServiceData = reNewServiceData;
                    reloadLayer.hide();
                }

                @Override
                public void onFail(int errorCode) {
                    MemberRePaymentActivity.this.reNewServiceData = new ReNewServiceData();
                    reloadLayer.show();
                }

                @Override
                public void onComplete() {
                    // Re-renders from whatever data the success or failure hook left in
                    // reNewServiceData.
                    mSetLayout();
                }
            });
        }
    }

    @Override
    public void Failure(Message msg, int what, Throwable arg0, Object[] param) {
        super.Failure(msg, what, arg0, param);
        if (what == 10) {
            reloadLayer.show();
            // With no throwable, the layer is shown but the old data and views are kept and no
            // dialog appears.
            if (arg0 == null) return;
            reNewServiceData = new ReNewServiceData();
            mSetLayout();
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", arg0.getMessage(), "", "确定", true, false);
        }
    }

    @Override
    protected void payMessageSuccessCallback() {
        // Marks payment as done before submit(); both state and submit are inherited from
        // TheMemberActivity.
        state = true;
        submit();
    }

    public void mSetLayout() {
        XmImageLoader.loadCircleImage(getActivity(),imageview,reNewServiceData.getAvatar(),R.drawable.colourful_headportrait,R.drawable.colourful_headportrait);
        tv_phone.setText(reNewServiceData.getMobile());
        tv_name.setText(reNewServiceData.getNickname());
        // An empty expiry date clears the text rather than showing the sentence with a blank date.
        if (TextUtils.isEmpty(reNewServiceData.getExpire_date())) {
            tv_user_msg.setText("");
        } else {
            tv_user_msg.setText("会员权益将于" + reNewServiceData.getExpire_date() + "到期");
        }

        if (TextUtils.isEmpty(reNewServiceData.getTask_desc())) {
            tv_member_msg.setVisibility(View.GONE);
        } else {
            tv_member_msg.setVisibility(View.VISIBLE);
            // The task description is HTML rendered into the WebView with an empty base URL.
            tv_member_msg.loadDataWithBaseURL("", reNewServiceData.getTask_desc(),
                    "text/html", "utf-8", null);
            tv_member_msg.getSettings();
        }
        item.clear();
        if (reNewServiceData.getTask_info() != null) {
            for (int i = 0; i < reNewServiceData.getTask_info().size(); i++) {
                ReNewServiceData.TaskInfoBean taskInfo = reNewServiceData
                        .getTask_info().get(i);
                MemberRepayAdatper.ItemBean item_ = new MemberRepayAdatper.ItemBean();
                item_.setTitle(taskInfo.getTask_title());

                // Trims a trailing .0 or .00 so whole numbers print without decimals, and writes
                // the result back into the task bean. For example, complete "3.0" passes the first
                // check and becomes "3". Target "10.00" fails the .0 check, since it ends in "00",
                // matches .00 and becomes "10". The row then reads "3/10".
                if (taskInfo.getTask_complete().endsWith(".0")) {
                    taskInfo.setTask_complete(taskInfo.getTask_complete().replace(
                            ".0", ""));
                } else if (taskInfo.getTask_complete().endsWith(".00")) {
                    taskInfo.setTask_complete(taskInfo.getTask_complete().replace(
                            ".00", ""));
                }
                if (taskInfo.getTask_target().endsWith(".0")) {
                    taskInfo.setTask_target(taskInfo.getTask_target().replace(
                            ".0", ""));
                } else if (taskInfo.getTask_target().endsWith(".00")) {
                    taskInfo.setTask_target(taskInfo.getTask_target().replace(
                            ".00", ""));
                }

                item_.setValue(taskInfo.getTask_complete() + "/" + taskInfo.getTask_target());
                // The finish flag is passed through unchanged for the adapter to style the row.
                item_.setIs_finish(taskInfo.getIs_finish());

                item.add(item_);
            }
        }
        adatper.notifyDataSetChanged();
        // Flag value 1 picks the first button drawable; any other value picks the second.
        btn.setImageResource(reNewServiceData.getIs_show_renew_service_button() == 1 ? R.drawable.member_repay_btn_1 : R.drawable.member_repay_btn_2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(tv_member_msg != null){
            // Destroys the WebView along with the activity to release its resources.
            tv_member_msg.destroy();
        }
    }

    /**
     * Registers this handler for the listed view ids. Only back and btn have branches here; every
     * other id only reaches super.onClick.
     */
    @OnClick({2131296416, 2131296459, 2131296877, 2131297924, 2131297927, 2131297809, 2131298495, 2131296838,
            2131296866, 2131296858, 2131296852, 2131296864, 2131296517, 2131296382, 2131296384})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn:

                // Renewal payment starts only when the server flag is 1; setLoadData comes from
                // TheMemberActivity.
                if (reNewServiceData.getIs_show_renew_service_button() == 1) {
                    super.setLoadData();
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void setReloadState(int reloadState) {
        // Lets the inherited loading logic drive this screen's reload layer.
        reloadLayer.setReloadState(reloadState);
    }


}
