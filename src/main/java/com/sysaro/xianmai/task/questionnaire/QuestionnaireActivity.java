/*
 * Shows a pull-to-refresh list of questionnaire tasks loaded from one server endpoint, along with
 * a notes popup, a bottom tip bar the user can close, and a membership entry. Opening the screen
 * runs initialize, whose autoRefresh fires onRefresh; that clears the list and calls setLoadData,
 * and the reply arrives in Success or Failure with flag 0. Success stores the parsed reply in the
 * static info field. Then, depending on the show_html type, it fills the list through addData,
 * opens a web page and closes this screen, or shows the membership entry. POPNotes and the
 * bottom-bar click both read info, so they depend on a refresh having succeeded first.
 */
package com.sysaro.xianmai.task.questionnaire;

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
import com.sysaro.xianmai.adapter.QuestionnaireAdapter;
import com.sysaro.xianmai.bean.QuestionnaireInfo;
import com.sysaro.xianmai.bean.game.GamePlatformInfo;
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
 * 做问卷赚钱
 *
 */
public class QuestionnaireActivity extends BaseOfFragmentActivity {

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
     * Static, so it outlives this instance and holds the last parsed reply for every instance in
     * the process; POPNotes and the bottom-bar click read it.
     */
    public static QuestionnaireInfo info;//拉取信息

    private ClickListener mListener;
    PopupWindow popupWindowNotes;// 注意事项dialog
    /**
     * Static, so once the user closes the bottom bar it stays hidden on later refreshes and later
     * openings of this screen until the process ends.
     */
    private static boolean isNotMemberTaskBottomCancel;
    // 列表查询公式
    int total = 0;
    int per_page = 10;
    QuestionnaireAdapter adapter;
    // 请求类型
    String funding_type = "1";
    ArrayList<GamePlatformInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        // Injection has to run after setContentView and before initialize, because every
        // @ViewInject field is null until then.
        ViewUtils.inject(this);
        //状态栏透明化
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        //设置状态栏字体图标为深色
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    private void initialize() {
        setTitle();// 设置title
        // The notes button stays hidden until a reply carries a non-empty tips_title.
        tool.setVisibility(View.GONE);
        toolText.setText("注意事项");
        ll_not_member_task_bottom.setVisibility(View.GONE);
        tv_not_member_task_bottom.setSelected(true);

        // The adapter is built on this same list object, so rows change only by editing list and
        // then calling notifyDataSetChanged.
        adapter = new QuestionnaireAdapter(getActivity(), list);
        listView.setAdapter(adapter);// 列表
        // 设置item为按下前景
        listView.setSelector(R.drawable.selector_listview_transparent);

        //上拉加载的使能
        smartRefreshLayout.setEnableLoadMore(false);
        //下拉刷新的使能
        smartRefreshLayout.setEnableRefresh(true);

        // 刷新监听--------------------------------------------------------------
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more is disabled above, so this callback stays empty and all data comes from a
            // full refresh.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //清除原始数据
                list.clear();
                // Clearing and notifying before the request removes the old rows while the new
                // ones load; addData does not notify when the result is empty, so this call is
                // what empties the visible list in that case.
                adapter.notifyDataSetChanged();
                // 刷新功能
                setLoadData();
            }
        });
        //第一次打开数据自动拉取
        smartRefreshLayout.autoRefresh();
    }

    public void setTitle() {
        title.setText("调查问卷");

    }

    /**
     * Handles back, the notes button, the membership entry, closing the bottom bar and tapping the
     * bar itself.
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
                // Request code 10 is the value onActivityResult checks before refreshing.
                startActivityForResult(intent, 10);
                break;
            case R.id.cancel_not_member://关闭
                // Setting the static flag is what stops Success from showing the bar again.
                isNotMemberTaskBottomCancel = true;
                ll_not_member_task_bottom.setVisibility(View.GONE);
                break;
            case R.id.ll_not_member_task_bottom:
                // Reads the static info from the last successful refresh; the bar only becomes
                // visible in Success, after info has been set.
                QuestionnaireInfo.TipEntity tipEntity = info.getTip_entity();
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
        // The result code and data are ignored; after the membership screen returns, a refresh
        // runs only when AccountOffReasonActivity.isOpenService() is true.
        if (requestCode == 10 && AccountOffReasonActivity.isOpenService()) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 刷新数据
     */
    public void setLoadData() {
        // The endpoint is the application's base URL followed by the Port_Questionnaire string
        // resource.
        String url = ((MyApplication) getApplicationContext())
                .getURL() + getString(R.string.Port_Questionnaire);

        AbRequestParams params = new AbRequestParams();

        params.put("token",
                Account.getInstance().getToken());
        params.put("deviceid", ExampleUtil.getImei(getActivity(), ""));
        // oaid is sent only on Android 10 (API 29) and later, and only when MyApplication returns
        // a non-empty value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String oaid = MyApplication.getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                params.put("oaid", oaid);
            }
        }
        // The 0 passed here is the flag value that Success and Failure handle as a refresh.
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

        // Stops the animation that matches the flag, so the indicator does not keep spinning after
        // an error.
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
        // The dialog appears only when the error has a non-empty message; otherwise the failure
        // just ends the animation.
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
                // Cleared before parsing so rows from an earlier reply never sit beside the new
                // ones.
                list.clear();
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, QuestionnaireInfo.class,
                        new GsonStatic.SimpleSucceedCallBack<QuestionnaireInfo>() {
                            @Override
                            public void onSuceed(QuestionnaireInfo infob) {
                                if (infob != null) {
                                    info = infob;
                                    QuestionnaireInfo.TipEntity tipEntity = infob.getTip_entity();
                                    if (tipEntity != null) {
                                        // The bar is shown only if the user has not closed it and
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
                                    QuestionnaireInfo.ShowHtml showHtml = infob.getShow_html();
                                    // 显示类型：0 数据，1 表示 跳 webview， 2 开通会员
                                    if (showHtml != null) {
                                        // Everything from here on, including filling the list,
                                        // runs only when show_html is present; without it addData
                                        // is never called and the notes button stays hidden.
                                        int type_to = showHtml.getType();
                                        // Hidden first so that a refresh whose type is not 2
                                        // removes an entry shown by an earlier reply.
                                        view_dredge.setVisibility(View.GONE);

                                        //该标志为真时一律按类型0处理
                                        if (MyApplication.isGoSdkTaskDetSail) type_to = 0;

                                        // Example: type 1 with a non-empty url opens WebActivity
                                        // with state true and value set to the url, then finishes
                                        // this screen; type 1 with an empty url does nothing; a
                                        // type other than 0, 1 or 2 leaves the list untouched.
                                        switch (type_to) {
                                            case 0:
                                                ArrayList<GamePlatformInfo> taskInfos = infob.getList();
                                                addData(taskInfos);
                                                break;
                                            case 1:
                                                String url = showHtml.getUrl();
                                                if (!TextUtils.isEmpty(url)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(QuestionnaireActivity.this, WebActivity.class);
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
                                        // Runs for every type, even after type 1 has called
                                        // finish; a non-empty tips_title shows the notes button
                                        // and offers the popup once, without forcing it.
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
                                // Ends the pull animation here inside the parse callback, since
                                // the outer refresh case does not stop it itself.
                                smartRefreshLayout.finishRefresh();
                            }
                        });

            }
            break;
            case 1: {// 更多
                // Flag 1 only stops the load-more animation; nothing is parsed for it.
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
        // The popup shows automatically only while the "Record_Questionnaire_Notes" entry under
        // "Never" is empty; force true, sent by the notes button, shows it anyway.
        ReadAndWrite raw = new ReadAndWrite(this);
        String value = raw.read("Never", "Record_Questionnaire_Notes");
        if (TextUtils.isEmpty(value) || force) {
            // Builds the popup from info's tips_content, so info must already be set by a
            // successful refresh.
            popupWindowNotes = MyDialog.popListSpecial(this,
                    info.getTips_content());
            if (popupWindowNotes != null) {
                View view = popupWindowNotes.getContentView();
                (view.findViewById(R.id.btn_go)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Writing "1" marks the notes as seen, so later POPNotes(false) calls from
                        // refreshes stop showing them.
                        raw.write("Never", "Record_Questionnaire_Notes", "1");
                        popupWindowNotes.dismiss();
                        // When the last reply listed exactly one item, the adapter's onCreate is
                        // called after the popup closes.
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
    private void addData(List<GamePlatformInfo> datas) {
        // 数据添加
        if (datas != null && !datas.isEmpty()) {
            // Adds to the list that the refresh already cleared; null or empty input adds nothing.
            list.addAll(datas);
        }

        // 无数据提示
        if (list.isEmpty()) {
            // Example: an empty reply leaves list with 0 items, so the no-data view shows and the
            // list hides; three items show the list and notify the adapter. The empty branch skips
            // the notify because onRefresh already notified after clearing.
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
        // Home, back, menu and every other key go on to the default handling. Back while the
        // notes popup is showing also finishes the activity.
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
