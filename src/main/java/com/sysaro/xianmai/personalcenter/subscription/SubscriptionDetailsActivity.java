/*
 * Shows a paged list of subscription details for the subscription id passed in the launching
 * intent. onCreate injects the views and calls initialize, which sets up the list and the refresh
 * listeners and then starts an automatic refresh. Each refresh or load-more goes through
 * setLoadData, which sends request code 0 via getKeep. Success parses the JSON and passes it to
 * setLayout and then addData. Those methods extend the shared list, advance page and decide
 * whether load-more stays enabled. The add, confirm and cancel clicks share popupWindow_OPen,
 * which is the prompt shown when the account has no service opened.
 */
package com.sysaro.xianmai.personalcenter.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.SubscriptionDetailsAdpter;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionDetailsInfo;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionDetailsActivity extends BaseOfActivity implements SubscriptionDetailsAdpter.ItemOnClickListener, View.OnClickListener {

    SubscriptionDetailsAdpter adapter;
    /**
     * True means the next load replaces the list from page 0, and false means it appends. Only the
     * refresh and load-more listeners set it.
     */
    Boolean anew = true;
    String id = "";
    /**
     * Page counter for the next request. It is reset to 0 on refresh and only advanced by addData
     * when a full batch came back.
     */
    int page = 0;
    /**
     * Fixed batch size, used both as the "skip" request parameter and as the threshold in addData
     * for deciding whether more pages exist.
     */
    int skip = 10;


    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;
    /**
     * Backing list shared with the adapter. It is mutated in place, so the adapter must be
     * notified after every change.
     */
    private ArrayList<SubscriptionDetailsInfo.Lists> list;
    @ViewInject(R.id.hint)
    private TextView hint;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_subscriptiondetails);
        // Must run before any injected view field is used, or title, refresh_view and the others
        // are still null.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }


    private void initialize() {
        setTitle();

        setData();
        //设置刷新
        initRefresh();
        // 设置列表
        setListView();
        // Fires onRefresh, so the first page is fetched with anew true. setListView must already
        // have run, because setLoadData clears list and notifies adapter.
        refresh_view.autoRefresh();
    }

    public void setData() {
        final Bundle extras = getIntent().getExtras();
        // The launching intent has to carry extras with an "id" string, because getExtras is
        // dereferenced without a check.
        id = extras.getString("id");

    }

    public void setTitle() {

        title.setText("我的订阅");
    }

    // 设置刷新
    private void initRefresh() {

        refresh_view.setEnableRefresh(true);
        // Load-more happens only when the user pulls it, and addData toggles whether it is allowed
        // at all.
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                anew = false;
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                anew = true;
                setLoadData();
            }
        });


    }

    public void setListView() {
        list = new ArrayList<>();
        adapter = new SubscriptionDetailsAdpter(this, list, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Holds the prompt created in the add branch so the confirm and cancel branches can dismiss it
     * later.
     */
    PopupWindow popupWindow_OPen;

    public void setLoadData() {
        // On a refresh, the old rows are cleared and shown as empty before the request starts, and
        // paging restarts at 0.
        if (anew) {
            list.clear();
            adapter.notifyDataSetChanged();
            page = 0;
        }
        MyApplication myApp = ((MyApplication) getApplicationContext());
        String url = getString(R.string.Port_TaskSubscriptionDetails);
        url = myApp.getURL() + url;

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("id", id);
        // The page counter is sent under "limit" and the fixed batch size under "skip".
        params.put("limit", page + "");
        params.put("skip", skip + "");

        // Request code 0 is the only code that Success and Failure act on.
        getKeep(null, url, params, 0, null, this);

    }

    public void setLayout(SubscriptionDetailsInfo info) {
        hint.setText("当前订阅：" + info.getTitle());
        addData(info.getList());
    }
    public void setLayout(SubscriptionInfo info) {

    }

    @Override
    public void Failure(final Message rawMsg, final int requestCode,
                        Throwable throwable, final Object[] info) {
        // Stops both spinners so the refresh layout is not left in a loading state after an error.
        if (requestCode == 0) {
            refresh_view.finishRefresh();
            refresh_view.finishLoadMore();
        }
        // A dialog is shown only when the throwable carries a non-empty message. Otherwise the
        // failure is silent.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示",
                    throwable.getMessage(), "", "确定", true, false);
        }

    }

    @Override
    public void Success(Message rawMsg, final int requestCode, String json,
                        final Object[] info) {

        if (requestCode == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json, SubscriptionDetailsInfo.class, new GsonStatic.SimpleSucceedCallBack<SubscriptionDetailsInfo>() {
                @Override
                public void onSuceed(SubscriptionDetailsInfo obj) {
                    // A null parse result returns before finishRefresh, so the spinners are not
                    // stopped on this path.
                    if (obj == null) {
                        return;
                    }
                    if (obj == null) {
                        refresh_view.setEnableLoadMore(false);
                    }
                    // setLayout updates the hint and hands the rows to addData before the spinners
                    // are stopped.
                    setLayout(obj);
                    refresh_view.finishRefresh();
                    refresh_view.finishLoadMore();
                }

                @Override
                public void onFail(int type) {
                    refresh_view.finishRefresh();
                    refresh_view.finishLoadMore();
                }

                @Override
                public void onJsonParserFail() {
                    refresh_view.finishRefresh();
                    refresh_view.finishLoadMore();
                }
            });

        }
    }


    /**
     * Appends a page of groups and decides from their task count whether more pages may exist. An
     * empty or null page disables load-more without touching page.
     */
    private void addData(List<SubscriptionDetailsInfo.Lists> Info) {
        if (Info == null || Info.isEmpty()) {
            refresh_view.setEnableLoadMore(false);
        } else {
            list.addAll(Info);
            int i = 0;
            // Tasks are counted across all groups, not groups themselves, because the batch
            // threshold is compared against tasks.
            for (SubscriptionDetailsInfo.Lists list : Info) {
                i += list.getTask_list().size();
            }

            // With skip 10, groups holding 3 and 4 tasks give 7, which is below 10, so load-more
            // is turned off. Groups holding 6 and 5 give 11, so page is incremented and load-more
            // stays on.
            if (i < skip) {
                refresh_view.setEnableLoadMore(false);
            } else {
                page++;
                refresh_view.setEnableLoadMore(true);
            }


        }
        // Runs on both branches so the emptied or extended list is redrawn.
        adapter.notifyDataSetChanged();
    }


    @Override
    @OnClick({2131296416, 2131296373, 2131297510})
    public void onClick(final View arg0) {
        switch (arg0.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.add: {
                // Without an opened service, a prompt is shown instead of opening
                // AddSubscriptionActivity, and it is kept for the confirm and cancel handlers.
                if (!Account.isOpenService()) {
                    popupWindow_OPen = MyDialog.popupDialog(SubscriptionDetailsActivity.this, SubscriptionDetailsActivity.this, "提示", "您还未开通权益，是否现在开通权益",
                            "取消", "确定", false, false);
                    return;
                }
                Intent intent = new Intent(this, AddSubscriptionActivity.class);
                startActivityForResult(intent, 100);
                break;
            }
            // Acts only while the prompt is showing. It then opens TheMemberActivity and finishes
            // this screen.
            case R.id.confirm:
                if (popupWindow_OPen != null) {
                    if (popupWindow_OPen.isShowing()) {
                        popupWindow_OPen.dismiss();
                        startActivity(new Intent(getActivity(), TheMemberActivity.class));
                        finish();
                    }
                }
                break;
            case R.id.cancel:
                if (popupWindow_OPen != null) {
                    if (popupWindow_OPen.isShowing()) {
                        popupWindow_OPen.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemOnClick(String id) {
        Intent intent = new Intent(SubscriptionDetailsActivity.this, TaskDetailActivityV44.class);
        intent.putExtra("id", id);
        intent.putExtra("user_task_id", "");
        intent.putExtra("Subscription", "1");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
