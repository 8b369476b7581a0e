/*
 * Screen that lists video tasks from the server and, depending on the reply, shows that list,
 * opens a web page instead, or reveals an alternative view. A pull-to-refresh layout drives
 * loading: autoRefresh in initialize fires onRefresh, which clears the list and calls setLoadData,
 * whose request (code 0) comes back through Success or Failure. Success stores the parsed reply in
 * the static info field, which later drives the rules popup (POPNotes) and the bottom-tip click.
 * The static cancel flag keeps a dismissed risk tip hidden on later visits within the same
 * process.
 */
package com.sysaro.xianmai.task.incentivevideo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.IncentiveVideoAdapter;
import com.sysaro.xianmai.bean.IncentiveVideoInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.example.jpushdemo.ExampleUtil;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.AccountOffReasonActivity;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.ArrayList;
import java.util.List;

public class IncentiveVideoActivity extends BaseOfFragmentActivity {
    /**
     * Static, so once the user closes the bottom tip it stays hidden for every later instance of
     * this screen until the process ends.
     */
    private static boolean isNotMemberTaskBottomCancel;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.toolText)
    private TextView toolText;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.rl_no_data)
    private View rlNoData;
    @ViewInject(R.id.ll_not_member_task_bottom)
    private View ll_not_member_task_bottom;
    @ViewInject(R.id.tv_not_member_task_bottom)
    private TextView tv_not_member_task_bottom;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.view_dredge)
    private View view_dredge;

    //重要数据，标记那页和总数
    int total = 0;

    /**
     * 每页数据
     */
    int per_page = 10;

    String funding_type = "1";
    IncentiveVideoAdapter adapter;

    ArrayList<IncentiveVideoInfo.PlatformInfo> list = new ArrayList<IncentiveVideoInfo.PlatformInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentivevideo);
        ViewUtils.inject(this); //注入view和事件

        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);


        initialize();
    }

    /**
     * Sets up the views and then starts the first load. Nothing is loaded before autoRefresh runs
     * at the end.
     */
    private void initialize() {
        setTitle();

        // The rules button stays hidden until a reply with a non-empty tips title arrives in
        // Success.
        tool.setVisibility(View.GONE);
        toolText.setText("规则");

        // The risk tip stays hidden until a reply carries a bottom_tip text.
        ll_not_member_task_bottom.setVisibility(View.GONE);
        tv_not_member_task_bottom.setSelected(true);

        adapter = new IncentiveVideoAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        //设置选择器为透明，修复listview 点击会显示背景色的bug
        listView.setSelector(R.drawable.selector_listview_transparent);

        // Only pull-down refresh is active, so each load replaces the whole list rather than
        // appending a page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            // Clears the old rows before requesting again, so a failed request leaves an empty
            // list rather than stale data.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                setLoadData();
            }
        });
        // Calls onRefresh programmatically, which performs the first load.
        smartRefreshLayout.autoRefresh();
    }

    public void setLoadUpData() {
    }


    public void setTitle() {
        title.setText("视频赚");
    }

    /**
     * Builds the task-list request from the base URL plus the Port_ThirdVedio path, the account
     * token and the device id. Request code 0 routes the reply to case 0 of Success and Failure.
     */
    public void setLoadData() {
        //拼接参数
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_ThirdVedio);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());

        // Passes "" as the default argument to the device-id helper.
        params.put("deviceid", ExampleUtil.getImei(getActivity(), ""));

        // On Android 10 and above the OAID is sent as well, but only when it is non-empty; on
        // older versions only deviceid goes out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //oaid
            String oaId = MyApplication.getOaid();
            if (!TextUtils.isEmpty(oaId)) {
                params.put("oaid", oaId);
            }
        }

        getKeep(null, url, params, 0, null, this);
    }

    /**
     * Ends the refresh or load-more animation matching the request code, then shows the error text
     * in a dialog only when there is a non-null error with a non-empty message.
     */
    @Override
    public void Failure(Message msg, int requestCode, Throwable error,
                        Object[] objects) {
        Bundle data = new Bundle();
        switch (requestCode) {
            case 0:
                smartRefreshLayout.finishRefresh();
                break;
            case 1:
                smartRefreshLayout.finishLoadMore();
                break;
        }
        String errorS = error != null ? error.getMessage() : "";
        if (error != null && !TextUtils.isEmpty(errorS)) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", errorS,
                    "", "确定", true, false);
        }

    }

    /**
     * For request code 0, the list is cleared and the reply is parsed and code-checked by
     * GsonStatic; the callbacks below run only after that.
     */
    @Override
    public void Success(Message msg, int requestCode, String response,
                        Object[] objects) {
        switch (requestCode) {
            case 0:
                list.clear();
                adapter.notifyDataSetChanged();
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, response, IncentiveVideoInfo.class, new GsonStatic.SimpleSucceedCallBack<IncentiveVideoInfo>() {
                    // Keeps the reply in the static info field and then applies it. show_html.type
                    // picks the view: 0 fills the list, 1 opens its URL in WebActivity and closes
                    // this screen, and 2 reveals view_dredge. With
                    // MyApplication.isGoSdkTaskDetSail set, type is forced to 0. For example, type
                    // 1 with an empty URL does nothing, so the screen stays blank.
                    @Override
                    public void onSuceed(IncentiveVideoInfo result) {
                        if (null != result) {
                            info = result;

                            IncentiveVideoInfo.TipEntity tipEntity = result.getTip_entity();
                            //非会员接口控制风险提示
                            if (null != tipEntity && !isNotMemberTaskBottomCancel) {
                                String bottom_tip = tipEntity.getBottom_tip();
                                if (!TextUtils.isEmpty(bottom_tip)) {
                                    tv_not_member_task_bottom.setText(bottom_tip);
                                    ll_not_member_task_bottom.setVisibility(View.VISIBLE);
                                }
                            }
                            IncentiveVideoInfo.ShowHtml show_html = result.getShow_html();
                            if (show_html != null) {
                                int type = show_html.getType();
                                // Hidden first, so an earlier type-2 reply does not leave the view
                                // showing after a refresh.
                                view_dredge.setVisibility(View.GONE);

                                if (MyApplication.isGoSdkTaskDetSail) {
                                    type = 0;
                                }

                                switch (type) {
                                    case 0:
                                        ArrayList<IncentiveVideoInfo.PlatformInfo> mlist = result.getList();
                                        addData(mlist);
                                        break;
                                    case 1:
                                        // 跳转到网页
                                        String url = show_html.getUrl();
                                        if (!TextUtils.isEmpty(url)) {
                                            Intent intent = new Intent();
                                            Bundle bundleToMy = new Bundle();
                                            intent.setClass(IncentiveVideoActivity.this, WebActivity.class);
                                            bundleToMy.putBoolean("state", true);
                                            bundleToMy.putString("value", url);
                                            intent.putExtras(bundleToMy);
                                            startActivity(intent);
                                            finish();
                                        }
                                        break;
                                    case 2:
                                        view_dredge.setVisibility(View.VISIBLE);
                                        break;
                                }
                                // A tips title makes the rules button visible and tries the
                                // first-time rules popup; POPNotes(false) shows it only if it was
                                // never confirmed.
                                if (!TextUtils.isEmpty(result.getTips_title())) {
                                    tool.setVisibility(View.VISIBLE);
                                    POPNotes(false);
                                }
                            }
                        }
                    }

                    // Runs in addition to the success path, so the refresh spinner stops after
                    // each parsed reply.
                    @Override
                    public void onComplete() {
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(int code) {
                    }

                    @Override
                    public void onJsonParserFail() {
                    }
                });

                break;
            case 1:
                smartRefreshLayout.finishLoadMore();

                break;

        }
    }


    /**
     * Appends the new rows and switches between the list and the empty placeholder according to
     * the accumulated list. For example, a null or empty reply on a cleared list shows rl_no_data;
     * a reply with 3 rows shows the list with 3 entries.
     */
    private void addData(List<IncentiveVideoInfo.PlatformInfo> mList) {
        if (mList != null && !mList.isEmpty()) {
            list.addAll(mList);
        }
        if (list.isEmpty()) {
            rlNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({2131296416, 2131297602, 2131298398, 2131298397, 2131297972, 2131296504, 2131297212})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Request code 10 is matched in onActivityResult to reload after the member screen
            // returns.
            case R.id.view_enter:
                Intent intent = new Intent(this, TheMemberActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.tool:
                POPNotes(true);
                break;
            // Reads the static info, which is set only after a successful load. The bottom tip
            // becomes visible only in that same path.
            case R.id.ll_not_member_task_bottom:
                IncentiveVideoInfo.TipEntity tipEntity = info.getTip_entity();
                if (null != tipEntity)
                    MainActivity.gotoWeb(this, tipEntity.getBottom_tip_url());
                break;
            // Sets the static flag so later successful loads skip showing the tip.
            case R.id.cancel_not_member:
                isNotMemberTaskBottomCancel = true;
                ll_not_member_task_bottom.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the member screen's result, and only when
        // AccountOffReasonActivity.isOpenService() reports true.
        if (10 == requestCode && AccountOffReasonActivity.isOpenService()) {
            smartRefreshLayout.autoRefresh();
        }
    }

    PopupWindow popupWindowNotes;
    public static IncentiveVideoInfo info;
    private ClickListener mListener;

    /**
     * 说明
     */
    public void POPNotes(Boolean state) {
        ReadAndWrite raw = new ReadAndWrite(this);
        String body = raw.read("Never", "Record_IncentiveVideo_Notes");
        if (TextUtils.isEmpty(body) || state) {
            popupWindowNotes = MyDialog.popListSpecial(this, info.getTips_content());
            if (popupWindowNotes != null)
                popupWindowNotes.getContentView().findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Storing "1" makes later POPNotes(false) calls skip the popup.
                        raw.write("Never", "Record_IncentiveVideo_Notes", "1");
                        popupWindowNotes.dismiss();
                        // The adapter's onCreate runs only when the stored reply has exactly one
                        // task.
                        if (info.getList().size() == 1) {
                            adapter.onCreate();
                        }
                    }
                });
        }
    }

    public interface ClickListener {
        public void onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, menu, home and every other key go on to the default handling.
        switch (keyCode) {
            // Closes the screen when the rules popup is open; either way the key still goes on to
            // the default handling.
            case KeyEvent.KEYCODE_BACK: {
                if (popupWindowNotes != null && popupWindowNotes.isShowing()) {
                    finish();
                }

                return super.onKeyDown(keyCode, event);
            }

            case KeyEvent.KEYCODE_MENU: {
                return super.onKeyDown(keyCode, event);
            }
            case KeyEvent.KEYCODE_HOME:
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
