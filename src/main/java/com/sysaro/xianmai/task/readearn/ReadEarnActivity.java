/*
 * Shows a pull-to-refresh list of reading tasks from one server endpoint, along with a notes
 * popup, a closable bottom tip bar and a membership entry. The first autoRefresh in initialize
 * fires onRefresh, which clears the list and calls setLoadData; the reply comes back through
 * Success or Failure with flag 0. Success keeps the parsed ReadEarnInfo in the static info field.
 * Then, depending on the show_html type, it fills the list, switches to a web page and finishes,
 * or shows the membership entry. POPNotes and the tip-bar click read info and therefore need an
 * earlier successful refresh.
 */
package com.sysaro.xianmai.task.readearn;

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
import com.sysaro.xianmai.adapter.ReadEarnAdapter;
import com.sysaro.xianmai.bean.ReadEarnInfo;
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

/**
 * 阅读赚钱
 */
public class ReadEarnActivity extends BaseOfFragmentActivity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.toolText)
    private TextView toolText;
    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.rl_no_data)
    private View rlNoData;// 没有更多数据的提示框

    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;// 有下拉刷新上拉加载的view
    @ViewInject(R.id.view_dredge)
    private View view_dredge;//开通入口
    @ViewInject(R.id.ll_not_member_task_bottom)
    private View ll_not_member_task_bottom;//非会员管理任务蓝条
    @ViewInject(R.id.tv_not_member_task_bottom)
    private TextView tv_not_member_task_bottom;//非会员管理任务蓝条
    /**
     * Static, so the last parsed reply is shared by every instance in the process; POPNotes and
     * the tip-bar click depend on it.
     */
    public static ReadEarnInfo info;//拉取信息

    private ClickListener mListener;
    PopupWindow popupWindowNotes;// 注意事项dialog
    /**
     * Static, so closing the bar keeps it hidden for later refreshes and later visits to this
     * screen for the life of the process.
     */
    private static boolean isNotMemberTaskBottomCancel;
    // 列表查询公式
    int total = 0;
    int per_page = 10;
    ReadEarnAdapter adapter;
    // 请求类型
    String funding_type = "1";
    ArrayList<ReadEarnInfo.PlatformInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readearn);
        // Must follow setContentView and come before initialize, because the injected view fields
        // are null until it runs.
        ViewUtils.inject(this);
        //状态栏透明化
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        //设置状态栏字体图标为深色
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    private void initialize() {
        setTitle();// 设置title
        // Hidden until a reply contains a non-empty tips_title.
        tool.setVisibility(View.GONE);
        toolText.setText("注意事项");
        ll_not_member_task_bottom.setVisibility(View.GONE);
        tv_not_member_task_bottom.setSelected(true);

        // The adapter shares this list object, so editing list and then notifying is the only way
        // rows change.
        adapter = new ReadEarnAdapter(getActivity(), list);
        listView.setAdapter(adapter);// 列表
        // 设置item为按下前景
        listView.setSelector(R.drawable.selector_listview_transparent);

        //上拉加载的使能
        smartRefreshLayout.setEnableLoadMore(false);
        //下拉刷新的使能
        smartRefreshLayout.setEnableRefresh(true);

        // 刷新监听--------------------------------------------------------------
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more is turned off above, so nothing happens here and data only arrives through
            // a full refresh.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //清除原始数据
                list.clear();
                // Empties the screen while the request runs; addData skips notify for an empty
                // result, so this is what clears the visible rows then.
                adapter.notifyDataSetChanged();
                // 刷新功能
                setLoadData();
            }
        });
        //第一次打开数据自动拉取
        smartRefreshLayout.autoRefresh();
    }

    public void setTitle() {
        title.setText("阅读赚");

    }

    /**
     * Covers back, the notes button, the membership entry, closing the tip bar and tapping the tip
     * bar.
     */
    @OnClick({2131296416, 2131297602, 2131298398, 2131298397, 2131297972, 2131296504, 2131297212})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tool:
                POPNotes(true);
                break;
            case R.id.view_enter://开通入口跳转
                Intent intent = new Intent(this, TheMemberActivity.class);
                // Code 10 matches the check in onActivityResult.
                startActivityForResult(intent, 10);
                break;
            case R.id.cancel_not_member://关闭
                // The static flag keeps Success from showing the bar again.
                isNotMemberTaskBottomCancel = true;
                ll_not_member_task_bottom.setVisibility(View.GONE);
                break;
            case R.id.ll_not_member_task_bottom:
                // Uses the static info from the last successful refresh; the bar is only made
                // visible in Success after info is assigned.
                ReadEarnInfo.TipEntity tipEntity = info.getTip_entity();
                if (tipEntity != null) {
                    MainActivity.gotoWeb(this, tipEntity.getBottom_tip_url());
                }
                break;
        }
    }

    /**
     * 回到个人中心主动开通，退出时判断是否已经开通回到来处
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not read; a refresh follows only if
        // AccountOffReasonActivity.isOpenService() returns true.
        if (requestCode == 10 && AccountOffReasonActivity.isOpenService()) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 刷新数据
     */
    public void setLoadData() {
        // Base URL from the application plus the Port_Read string resource.
        String url = ((MyApplication) getApplicationContext())
                .getURL() + getString(R.string.Port_Read);

        AbRequestParams params = new AbRequestParams();

        params.put("token",
                Account.getInstance().getToken());
        params.put("deviceid", ExampleUtil.getImei(getActivity(), ""));
        // oaid is added only on Android 10 (API 29) or newer and only when MyApplication supplies
        // a non-empty value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String oaid = MyApplication.getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                params.put("oaid", oaid);
            }
        }
        // Flag 0 here is the value Success and Failure handle as a refresh.
        getKeep(null, url, params, 0, null, this);
    }

    /**
     * 接口接收信息
     *
     * @param flag
     * @param content
     */
    @Override
    public void Failure(Message msg, int flag, Throwable error,
                        Object[] replace) {
        Bundle data = new Bundle();

        // Ends the animation that matches the flag so the indicator stops after an error.
        switch (flag) {
            case 0:// 刷新
                // 结束动画
                smartRefreshLayout.finishRefresh();
                break;
            case 1:// 更多
                smartRefreshLayout.finishLoadMore();
                break;
            default:
                break;
        }
        // A dialog appears only for an error with a non-empty message; other failures just end the
        // animation.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(),
                    getActivity(), "提示",
                    error.getMessage(), "", "确定", true, false);
        }
    }

    @Override
    public void Success(Message msg, int flag, String result,
                        Object[] replace) {
        switch (flag) {
            case 0: {// 刷新
                // Emptied before parsing so no rows from a previous reply remain.
                list.clear();
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, ReadEarnInfo.class,
                        new GsonStatic.SimpleSucceedCallBack<ReadEarnInfo>() {
                            @Override
                            public void onSuceed(ReadEarnInfo infob) {
                                if (infob != null) {
                                    info = infob;
                                    ReadEarnInfo.TipEntity tipEntity = infob.getTip_entity();
                                    if (tipEntity != null) {
                                        // Shown only while the user has not closed it and
                                        // bottom_tip is non-empty; an empty tip leaves the bar as
                                        // it was.
                                        if (!isNotMemberTaskBottomCancel) {
                                            String bottom_tip = tipEntity.getBottom_tip();
                                            if (!TextUtils.isEmpty(bottom_tip)) {
                                                tv_not_member_task_bottom.setText(bottom_tip);
                                                ll_not_member_task_bottom.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    //开通入口
                                    ReadEarnInfo.ShowHtml showHtml = infob.getShow_html();
                                    // 显示类型：0 数据，1 表示 跳 webview， 2 开通会员
                                    if (showHtml != null) {
                                        // The list, the membership entry and the notes button are
                                        // all handled only when show_html exists; without it
                                        // addData is not called at all.
                                        int type_to = showHtml.getType();
                                        // Reset first so a reply with a type other than 2 hides an
                                        // entry shown by the previous reply.
                                        view_dredge.setVisibility(View.GONE);

                                        //该标志为真时一律按类型0处理
                                        if (MyApplication.isGoSdkTaskDetSail) type_to = 0;

                                        // Example: type 2 shows the membership entry and leaves
                                        // the list empty; type 1 with a url starts WebActivity
                                        // with state true and value equal to the url, then
                                        // finishes; type 1 without a url changes nothing.
                                        switch (type_to) {
                                            case 0:
                                                ArrayList<ReadEarnInfo.PlatformInfo> taskInfos = infob.getList();
                                                addData(taskInfos);
                                                break;
                                            case 1:
                                                String url = showHtml.getUrl();
                                                if (!TextUtils.isEmpty(url)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(ReadEarnActivity.this, WebActivity.class);
                                                    bundle.putBoolean("state", true);
                                                    bundle.putString("value", url);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                                break;
                                            case 2:
                                                view_dredge.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                        // Runs whatever the type, even after finish in type 1; a
                                        // non-empty tips_title shows the notes button and offers
                                        // the popup without forcing it.
                                        String tips_title = infob.getTips_title();
                                        if (!TextUtils.isEmpty(tips_title)) {
                                            tool.setVisibility(View.VISIBLE);
                                            POPNotes(false);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onJsonParserFail() {

                            }

                            @Override
                            public void onFail(int flag) {
                            }

                            @Override
                            public void onComplete() {
                                // Stops the pull animation inside the parse callback, since the
                                // outer refresh case does not stop it.
                                smartRefreshLayout.finishRefresh();
                            }
                        });

            }
            break;
            case 1: {// 更多
                // Flag 1 only ends the load-more animation; nothing is parsed.
                smartRefreshLayout.finishLoadMore();
            }
            break;
        }
    }

    /**
     * 注意事项dialog
     *
     * @param force 是否强制弹窗
     */
    public void POPNotes(Boolean force) {
        // Shown automatically only while the "ReadEarn_Notes" entry under "Never" is empty; force
        // true, from the notes button, always shows it.
        ReadAndWrite raw = new ReadAndWrite(this);
        String value = raw.read("Never", "ReadEarn_Notes");
        if (TextUtils.isEmpty(value) || force) {
            // Takes tips_content from info, which a successful refresh must already have set.
            popupWindowNotes = MyDialog.popListSpecial(this,
                    info.getTips_content());
            if (popupWindowNotes != null) {
                View view = popupWindowNotes.getContentView();
                (view.findViewById(R.id.btn_go)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stores "1" so later refreshes that call POPNotes(false) no longer show
                        // the notes.
                        raw.write("Never", "ReadEarn_Notes", "1");
                        popupWindowNotes.dismiss();
                        // If the last reply held exactly one item, the adapter's onCreate runs
                        // once the popup is dismissed.
                        if (info.getList().size() == 1) {
                            adapter.onCreate();
                        }
                    }
                });
            }
        }
    }

    /**
     * 向页面添加数据
     *
     * @param datas
     */
    private void addData(List<ReadEarnInfo.PlatformInfo> datas) {
        // 数据添加
        if (datas != null && !datas.isEmpty()) {
            // Adds to the list the refresh already emptied; null or empty input leaves it empty.
            list.addAll(datas);
        }

        // 无数据提示
        if (list.isEmpty()) {
            // Example: zero items show the no-data view and hide the list, while two items show
            // the list and notify the adapter. No notify is needed in the empty case because
            // onRefresh already notified after clearing.
            rlNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // 更新界面
            adapter.notifyDataSetChanged();
        }
    }

    public void setLoadUpData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home, back, menu and all other keys fall through to the default handling. Back with
        // the notes popup showing also finishes the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME: // 按Home要执行的动作

                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:// 返回
                if (popupWindowNotes != null) {
                    if (popupWindowNotes.isShowing()) finish();
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MENU:// 菜单键
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 接口事件监听---------------------------------------------------------------------------
     */
    public interface ClickListener {

        void onCreate();
    }

}
