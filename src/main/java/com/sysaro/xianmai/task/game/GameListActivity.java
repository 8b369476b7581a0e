/*
 * Lists game trial platforms from one request with callback code 0, reloaded through
 * pull-to-refresh while load-more stays disabled. The reply decides what the screen shows:
 * show_html.type 0 fills the list, 1 opens its URL in WebActivity and closes this screen, and 2
 * reveals the upgrade view. The isGoSdkTaskDetSail flag forces type 0. Around that it shows a tips
 * banner with a one-time tips dialog, plus a non-member bottom bar the user can close for the rest
 * of the process. Page views are reported to Baidu statistics between onResume and onPause, and
 * returning from the member page with request code 10 may trigger a reload.
 */
package com.sysaro.xianmai.task.game;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.game.GameListAdapter;
import com.sysaro.xianmai.bean.game.GameListInfo;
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

//游戏加入列表
public class GameListActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.rl_no_data)
    private View rlNoData;
    @ViewInject(R.id.view_hint)
    private View view_hint;
    @ViewInject(R.id.view_hinttext)
    private TextView view_hinttext;
    @ViewInject(R.id.view_dredge)
    private View view_dredge;
    @ViewInject(R.id.ll_not_member_task_bottom)
    private View ll_not_member_task_bottom;
    @ViewInject(R.id.tv_not_member_task_bottom)
    private TextView tv_not_member_task_bottom;
    GameListAdapter adapter;
    int total = 0;
    int per_page = 10;
    String funding_type = "1";
    /**
     * Rows shown by the adapter; cleared on refresh and again on every code 0 reply before new
     * rows arrive.
     */
    ArrayList<GamePlatformInfo> list = new ArrayList<>();
    /**
     * Last parsed reply. The tips and bottom-bar click handlers read it, so they depend on an
     * earlier successful load.
     */
    GameListInfo info;
    /**
     * Because this is static, once the user closes the bottom bar it stays hidden for every later
     * instance of this screen while the process lives.
     */
    private static boolean isNotMemberTaskBottomCancel;  //非会员底部提示框关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the statistics service can
        // time the visit.
        StatService.onPageStart(this, getString(R.string.bd_page_game_play));
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getString(R.string.bd_page_game_play));
    }

    private void initialize() {
        setTitle();
        view_hint.setVisibility(View.GONE);
        view_hinttext.setSelected(true);
        ll_not_member_task_bottom.setVisibility(View.GONE);
        tv_not_member_task_bottom.setSelected(true);
        adapter = new GameListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setSelector(R.drawable.selector_listview_transparent);

        // Load-more is never switched on in this screen, so the whole list comes from one request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh empties the shown rows before requesting, so the list does not show
                // stale entries while loading.
                list.clear();
                adapter.notifyDataSetChanged();
                setLoadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        smartRefreshLayout.autoRefresh();
    }

    public void setTitle() {
        title.setText("游戏试玩");
    }

    public void setLoadUpData() {

    }

    /**
     * Only callback code 0 is sent from here, so Success and Failure handle this request as a
     * refresh.
     */
    public void setLoadData() {
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_third_task);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("deviceid", ExampleUtil.getImei(getActivity(), ""));
        // oaid is added only on Android 10 (Q) and later, and only when non-empty. On older
        // versions the request carries just token and deviceid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String oaid = MyApplication.getOaid();
            if (!TextUtils.isEmpty(oaid)) {//判断oaid是否为空
                params.put("oaid", oaid);//当前安卓版本大于或等于安卓标准且oaid不为空则传入oaid
            }
        }
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int CallBackCode, Throwable error, Object[] data) {
        Bundle b = new Bundle();
        // Code 0 stops the refresh spinner and code 1 the load-more spinner. Any error message is
        // then shown in a dialog.
        switch (CallBackCode) {
            case 0:
                smartRefreshLayout.finishRefresh();
                break;
            case 1:
                smartRefreshLayout.finishLoadMore();
                break;
        }

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(),
                    "提示", error.getMessage(), "",
                    "确定", true, false);
        }
    }

    @Override
    public void Success(Message msg, int CallBackCode, final String content, Object[] data) {
        switch (CallBackCode) {
            case 0:
                // Rows are cleared before parsing, so a reply that never reaches addData leaves
                // the list empty.
                list.clear();
                adapter.notifyDataSetChanged();
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, GameListInfo.class,
                        new GsonStatic.SimpleSucceedCallBack<GameListInfo>() {
                            @Override
                            public void onSuceed(GameListInfo parser) {
                                if (parser != null) {
                                    info = parser;
                                    String tips_title = info.getTips_title();
                                    if (!TextUtils.isEmpty(tips_title)) {
                                        view_hint.setVisibility(View.VISIBLE);
                                        view_hinttext.setText(tips_title);
                                        ReadAndWrite read = new ReadAndWrite(GameListActivity.this);
                                        // The stored value is empty until the tips dialog has been
                                        // shown once. Writing "1" before popping the dialog means
                                        // later replies only update the banner text.
                                        String never = read.read("Never", "GameListHintState");
                                        if (TextUtils.isEmpty(never)) {
                                            read.write("Never", "GameListHintState", "1");
                                            MyDialog.popListHint(getActivity(), info.getTips_content());
                                        }
                                    }
                                    GameListInfo.TipEntity tip_entity = info.getTip_entity();
                                    // The bar is shown only when the entity exists, the user has
                                    // not closed it, and bottom_tip is non-empty; nothing here
                                    // hides it again.
                                    if (tip_entity != null && !isNotMemberTaskBottomCancel){
                                        //非会员底部提示框不为空
                                        String bottom_tip = tip_entity.getBottom_tip();
                                        if (!TextUtils.isEmpty(bottom_tip)) {
                                            tv_not_member_task_bottom.setText(bottom_tip);
                                            ll_not_member_task_bottom.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    final GameListInfo.ShowHtml show_html = info.getShow_html();
                                    if (show_html != null) {
                                        int type = show_html.getType();// 0:显示列表 1:跳转web 2:显示升级会员页页
                                        view_dredge.setVisibility(View.GONE);

                                        // The flag overrides the server's choice and always shows
                                        // the list.
                                        if(MyApplication.isGoSdkTaskDetSail){
                                            type =0;
                                        }

                                        switch (type) {
                                            case 0:
                                                // This local list shadows the field; addData appends
                                                // its rows to the field list.
                                                ArrayList<GamePlatformInfo> list = info.getList();
                                                addData(list);
                                                break;
                                            case 1:
                                                String url = show_html.getUrl();
                                                if (!TextUtils.isEmpty(url)) {
                                                    // Opens the URL in WebActivity with state true, then
                                                    // finishes this screen, so going back skips it. An
                                                    // empty URL leaves the screen as it is.
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(GameListActivity.this, WebActivity.class);
                                                    bundle.putBoolean("state", true);
                                                    bundle.putString("value", url);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                                break;
                                            case 2:
                                                // Type 2 shows the upgrade view, which had just been
                                                // hidden above, and adds no rows.
                                                view_dredge.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onFail(int errorCode) {

                            }

                            @Override
                            public void onComplete() {
                                // Only the refresh spinner is stopped, since this request is
                                // always a refresh.
                                smartRefreshLayout.finishRefresh();
                            }

                            @Override
                            public void onJsonParserFail() {

                            }
                        });
                break;
            case 1:
                // Code 1 only stops the load-more spinner.
                smartRefreshLayout.finishLoadMore();
                break;
        }

    }

    /**
     * Appends non-empty data, then swaps between the list and the no-data view depending on
     * whether the field list holds rows. For example, a reply with an empty list after the clear
     * in Success shows the no-data view.
     */
    private void addData(List<GamePlatformInfo> data) {
        if (data != null && !data.isEmpty()) {
            list.addAll(data);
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


    /**
     * Click handler bound to the listed view ids through xUtils injection.
     */
    @OnClick({R.id.back, R.id.view_more, R.id.view_enter, 2131298398, R.id.rl_no_data, R.id.ll_not_member_task_bottom, R.id.cancel_not_member})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.view_more:
                ReadAndWrite read = new ReadAndWrite(this);
                read.write("Never", "GameListHintState", "1");
                // info must already be set by a successful reply. This path also records the tips
                // as seen, so the automatic dialog will not appear later.
                MyDialog.popListHint(this, info.getTips_content());
                break;
            case R.id.view_enter:
                // Request code 10 is checked in onActivityResult to decide whether to reload after
                // the member page.
                startActivityForResult(new Intent(this, TheMemberActivity.class), 10);
                break;
            case R.id.rl_no_data:
                // Retry from the no-data view: it clears the rows, shows the list again and reruns
                // the refresh path.
                list.clear();
                rlNoData.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.ll_not_member_task_bottom:
                // Opens the bottom tip's URL only when the last reply carried a tip entity.
                GameListInfo.TipEntity tip_entity = info.getTip_entity();
                if (tip_entity != null) {
                    MainActivity.gotoWeb(this,tip_entity.getBottom_tip_url());
                }
                break;
            case R.id.cancel_not_member:
                // Sets the static flag first, so later replies in this process do not show the bar
                // again.
                isNotMemberTaskBottomCancel = true;
                ll_not_member_task_bottom.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                // Reloads only when AccountOffReasonActivity.isOpenService() returns true; other
                // request codes are ignored.
                if (AccountOffReasonActivity.isOpenService()) {
                    smartRefreshLayout.autoRefresh();
                }
                break;
        }
    }

}
