/*
 * Shows a paged list of new-member tasks plus a separate top list, loading from the server through
 * getKeep and handling replies in Success and Failure. Pull-to-refresh clears the list, resets
 * page to 0 and calls setLoadData. onResume starts that refresh each time the screen comes back,
 * including on return from the task detail screen. A list reply fills the adapter's top list,
 * appends the batch through addData and may show a popup. addData decides whether load-more stays
 * on and whether the empty view or the list container is shown. Success and Failure branch on the
 * same code values the requests pass to getKeep: 0 for the list and 1 for the reward request.
 */
package com.sysaro.xianmai.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.sysaro.xianmai.adapter.homepage.NewMemberTaskAdpter;
import com.sysaro.xianmai.bean.mytask.NewMemberTaskData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class NewMemberTaskActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Built around list in initialize; this class only appends to or clears list and then calls
     * notifyDataSetChanged, so the adapter is always told after list changes.
     */
    NewMemberTaskAdpter adapter;
    private ArrayList<NewMemberTaskData.NewMemberTaskDataTask> list;
    /**
     * Sent as the offset parameter. It is reset to 0 on refresh and raised by one in addData only
     * when a full batch of limit items arrives.
     */
    int page = 0;
    /**
     * Sent as take and compared against in addData: a batch shorter than this marks the list as
     * fully loaded.
     */
    int limit = 10;
    @ViewInject(R.id.rl_no_data)
    private View rlNoData;
    @ViewInject(R.id.ll_listview_content)
    private View llListviewContent;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member_task);
        // Injection has to follow setContentView, because the @ViewInject fields are looked up in
        // that layout and stay null until this call.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(this.getActivity(),true);
        initialize();
    }

    private void initialize() {
        setTitle();
        list = new ArrayList<>();
        adapter = new NewMemberTaskAdpter(getActivity(), list);
        adapter.setOnButtonCallback(new NewMemberTaskAdpter.OnButtonCallback() {
            @Override
            public void onTaskItemClick(NewMemberTaskData.NewMemberTaskDataTask task) {

                // Only a task whose is_show_info equals 1 opens the detail screen; any other
                // value, including 0, shows the member popup instead.
                if (task.getIs_show_info() != 1) {
                    MyDialog.popupMember(getActivity());
                } else {
                    int id = task.getId();
                    Intent intent = new Intent(getActivity(), TaskDetailActivityV44.class);
                    // The id goes as a String extra with an empty user_task_id. Request code 10 is
                    // not checked here, but coming back runs onResume, which reloads the whole
                    // list.
                    intent.putExtra("id", String.valueOf(id));
                    intent.putExtra("user_task_id", "");
                    startActivityForResult(intent, 10);
                }


            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //关闭上拉加载功能
        smartRefreshLayout.setEnableLoadMore(false);
        //打开下拉刷新功能
        smartRefreshLayout.setEnableRefresh(true);
        //是否启用列表惯性滑动到底部时自动加载更多
        smartRefreshLayout.setEnableAutoLoadMore(false);
        //设置上拉加载和下拉刷新
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing list and notifying the adapter before reloading keeps the RecyclerView
                // from showing rows that no longer exist in list while the first batch is fetched
                // again.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                setLoadData();
            }
        });
    }

    public void setTitle() {
        title.setText("新会员任务");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh, so every resume drops the current rows and reloads from
        // page 0.
        smartRefreshLayout.autoRefresh();
    }

    //获取新会员任务列表
    public void setLoadData() {
        // Base URL from the application object plus the endpoint path held as a string resource.
        String url = ((MyApplication) this.getActivity().getApplicationContext()).getURL() + this.getActivity().getString(R.string.Port_new_member_task);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("take", String.valueOf(limit));
        params.put("offset", String.valueOf(page));
        // Code 0 routes the reply to the list branch of Success and makes Failure stop the refresh
        // and load-more indicators.
        getKeep(null, url, params, 0, null, getActivity());
    }

    //获取直接可领的-新会员任务
    public void setLoadDoneNewTask() {
        String url = ((MyApplication) this.getActivity().getApplicationContext()).getURL() + this.getActivity().getString(R.string.Port_tasks_reward);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", "new_member_task_process");

        // A successful code 1 reply only calls autoRefresh in Success, so the list reloads after
        // this request.
        getKeep(null, url, params, 1, null, getActivity());
    }

    public void setLoadUpData() {

    }

    @Override
    public void Failure(Message msg, int code, Throwable throwable, Object[] connection) {
        // Only the list request stops the indicators; a failed code 1 request leaves them as they
        // are.
        if (code == 0) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        // A dialog appears only when the throwable carries a non-empty message; otherwise the
        // failure shows nothing.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            MyDialog.popupDialog(getActivity(), this.getActivity(), "提示", throwable.getMessage(), "", "确定", true, false);
        }
    }


    @Override
    public void Success(Message msg, int code, String content, Object[] connection) {
        switch (code) {
            case 0://任务列表
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, NewMemberTaskData.class, new GsonStatic.SimpleSucceedCallBack<NewMemberTaskData>() {
                    @Override
                    public void onSuceed(NewMemberTaskData data) {
                        // A null result returns before onComplete's work is reached from here, so
                        // neither list is touched.
                        if (data == null) {
                            return;
                        }
                        //设置任务列表 NewMemberTasks
                        if (data.getTasks() != null) {
                            if (data.getTasks() != null) {
                                List<NewMemberTaskData.NewMemberTaskDataTask> tasks = data.getTasks();
                                addData(tasks);
                            } else {
                                smartRefreshLayout.setEnableLoadMore(false);
                            }
                        }
                        //设置内容
                        adapter.getTopTasklist().clear();
                        if (data.getNew_member_tasks() != null) {
                            adapter.getTopTasklist().addAll(data.getNew_member_tasks());
                        }

                        if (data.getPopup() != null) {
                            // The popup is shown only when is_show equals 1, with the server's
                            // message text.
                            if (data.getPopup().getIs_show() == 1) {
                                String message = data.getPopup().getMessage();
                                MyDialog.popTaobaoDialog(NewMemberTaskActivity.this, "提示", message);
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode) {

                    }

                    @Override
                    public void onComplete() {
                        // One notifyDataSetChanged covers both the appended tasks and the replaced
                        // top list.
                        adapter.notifyDataSetChanged();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
                break;
            case 1:
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Trace with limit 10: a batch of 10 is appended, page goes from 0 to 1 and load-more is
     * turned on; a batch of 7 is appended and everything is marked loaded; a null or empty batch
     * appends nothing and also marks everything loaded.
     */
    private void addData(List<NewMemberTaskData.NewMemberTaskDataTask> newTasks) {
        //返回值是空数据
        if (newTasks == null || newTasks.isEmpty()) {
            adapter.setLoadAllDone(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            list.addAll(newTasks);

            if (newTasks.size() < limit) {
                //全部加载完了。
                adapter.setLoadAllDone(true);
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                page++;//下次加载更多
                adapter.setLoadAllDone(false);
                smartRefreshLayout.setEnableLoadMore(true);
            }

        }
        // Visibility follows the whole list, not the batch, so an empty later page keeps the
        // earlier rows on screen.
        if (list.isEmpty()) {
            rlNoData.setVisibility(View.VISIBLE);
            llListviewContent.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.GONE);
            llListviewContent.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.back, R.id.title_imagetool, R.id.rl_no_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_no_data:
                // Tapping the empty view swaps back to the list container and starts a refresh
                // from page 0.
                rlNoData.setVisibility(View.GONE);
                llListviewContent.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.title_imagetool:
                Intent intent = new Intent(getActivity(), TaskSearchActivity.class);
                startActivity(intent);
                break;
        }
    }


}
