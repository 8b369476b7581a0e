/*
 * Shows one task tag's paged task list inside a TaskHallFragmentV5 parent, appending server pages
 * to the taskInfos list that each adapter built by initialize wraps. loadData and loadDataSelect
 * send list requests through getKeep, carrying the current page and listRequestSeq. Success and
 * Failure then parse the replies, append tasks, advance page and switch load-more and the load-all
 * footer on or off. loadList is the entry point for a new category or platform filter: it clears
 * the rows, raises listRequestSeq so replies still in flight are discarded, and restarts from page
 * 0. Item clicks open a web page or the task detail screen, and the remind button posts a request
 * whose reply updates that task's reminder state.
 */
package com.sysaro.xianmai.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sysaro.xianmai.EventBusBean.MessageEventAdRefresh;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.TaskHallLVAdapter;
import com.sysaro.xianmai.bean.TaskRemindMeData;
import com.sysaro.xianmai.bean.mytask.TaskHallData;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.fragment.guide.TaskHallFragmentV5;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.task.TaskItemPreesnt;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * One task tag's list inside TaskHallFragmentV5. The inflated root view is kept across view
 * recreation, so the list survives without refetching. Responses arrive in Success and Failure
 * keyed by request code: 3 for unfiltered load-more pages, 6 for remind-me, 30 for filtered loads
 * started by loadList, the first view creation, or load-more of a filtered or recommended list.
 */
public class TaskHallChildFragment extends BaseOfFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;

    @BindView(R.id.ll_no_data)
    View ll_no_data;

    @BindView(R.id.rl_loading)
    View rl_loading;

    @BindView(R.id.rl_error)
    View rl_error;

    @BindView(R.id.iv_scroll_top)
    View iv_scroll_top;

    /**
     * Set by the first page of a code-30 reply that has no tasks; while true the list shows
     * recommended tasks and load-more keeps going through loadDataSelect. loadList resets it to
     * false.
     */
    private boolean isTaskListEmpty;

    ArrayList<TaskInfo40> taskInfos = new ArrayList<>();
    TaskHallLVAdapter adapter;
    /**
     * Zero-based page number sent with the next list request; each reply that carries tasks
     * increments it, and loadList sets it back to 0.
     */
    int page = 0;
    /**
     * Size of the activity list in the latest reply; it is subtracted from taskInfos.size() so the
     * activity rows at the top are not counted against the server's task total.
     */
    int countActivity = 0;
    private TaskTagInfo taskTagInfo;
    private int childIndex;
    /**
     * Static, so all instances share it; only the code-3 reply writes it.
     */
    public static int audit_state;//网赚页面审核状态
    /**
     * Inflated once and returned again by later onCreateView calls, which keeps the bound views
     * and the loaded rows across view recreation.
     */
    private View rootView;
    /**
     * True when onCreateView found rootView already inflated; it chooses between restoring state
     * and the first load.
     */
    private boolean isRootViewCreated;
    Unbinder unbinder;
    /**
     * Stops a second list request while one is pending; Success, Failure and loadList clear it.
     */
    private boolean isLoading;
    /**
     * Generation number sent as params[0] with each list request; loadList increments it so
     * isStaleList can reject replies to requests sent before the switch.
     */
    private int listRequestSeq;
    /**
     * Kept so initialize can remove the previous listener before adding a new one; the
     * RecyclerView is reused along with rootView, so adding without removing would stack
     * listeners.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private String cat_id;//分类ID
    private String platform_id;//平台ID
    /**
     * Footer state read back from the saved bundle; onCreateView uses it once and then clears it.
     */
    private boolean myIsLaadAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both keys are written by onSaveInstanceState, which always stores myIsGced as true.
        if (savedInstanceState != null) {
            isGced = savedInstanceState.getBoolean("myIsGced", false);
            myIsLaadAll = savedInstanceState.getBoolean("myIsLaadAll", false);
        }
        //有可能重建时为空
        if (getArguments() != null) {
            // The tag's id is sent as tid in every list request; when arguments are missing,
            // taskTagInfo stays null and initialize shows the error view.
            taskTagInfo = (TaskTagInfo) getArguments().getSerializable("tag");
            childIndex = getArguments().getInt("index");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a reused root is first detached from the container
        // it was last in; returning it while still attached would fail when it is added again.
        if (rootView != null) {
            isRootViewCreated = true;
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            isRootViewCreated = false;
            rootView = inflater.inflate(R.layout.fragment_taskhall, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Runs on every view creation: it builds a new adapter over the same taskInfos and rebinds
        // listeners, so rows loaded earlier reappear without a new request.
        initialize();

        if (isRootViewCreated) {
            // Only when the base-class isGced flag is set: hide the loading and error overlays and
            // restore the load-all footer from myIsLaadAll, consuming both flags so the next
            // recreation skips this branch.
            if (isGced) {
                //从内存中回来
                isGced = false;
                rl_loading.setVisibility(View.GONE);
                rl_error.setVisibility(View.GONE);
                if (myIsLaadAll) {
                    myIsLaadAll = false;
                    adapter.setShowLoadAll(true);
                } else {
                    adapter.setShowLoadAll(false);
                }
                adapter.notifyDataSetChanged();
            }


        } else {
            // First inflation: show the loading view; a request goes out only if loadList already
            // stored a category or platform while the views were not bound. With both null,
            // nothing is fetched until loadList runs.
            if (taskTagInfo != null) {
                //初始化请求数据
                rl_loading.setVisibility(View.VISIBLE);
                rl_error.setVisibility(View.GONE);
                if (cat_id != null || platform_id != null) {
                    loadDataSelect();
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the retained root so the old container no longer holds it when onCreateView
        // hands it out again.
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Finishes the load-more footer before state is saved; any exception thrown here is
        // swallowed so saving still goes on.
        try {
            refresh_view.getRefreshFooter().onFinish(refresh_view, true);
        } catch (Exception e) {

        }
        super.onSaveInstanceState(outState);

        // myIsLaadAll records whether the load-all footer is showing; onCreate reads both values
        // back.
        outState.putBoolean("myIsGced", true);
        outState.putBoolean("myIsLaadAll", adapter.isShowLoadAll());
        if (Account.getInstance() != null)
            outState.putSerializable("accountInfo", Account.getInstance());
    }

    /**
     * 初始化通用步骤
     */
    private void initialize() {

        ll_no_data.setVisibility(View.GONE);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getParentActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A fresh adapter wraps the existing taskInfos, so notifyDataSetChanged on it reflects
        // whatever Success appended before or after recreation.
        adapter = new TaskHallLVAdapter(taskInfos, getParentActivity());
        recyclerView.setAdapter(adapter);
        //设置条目点击和提醒按钮回调
        adapter.setOnButtonCallback(new TaskHallLVAdapter.OnButtonCallback() {
            @Override
            public void onTaskItemClick(TaskInfo40 taskInfo) {
                if (taskInfo == null) {
                    return;
                }
                // Checks run in this order: an activity URL opens WebActivity; otherwise the
                // isGoSelfTaskDetSail flag opens the detail screen directly; otherwise an
                // is_show_info other than 1 shows the member popup; otherwise
                // Account.judgeRegister with code 14 must return true before the detail screen
                // opens.
                if (!TextUtils.isEmpty(taskInfo.getActivity_url())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getParentActivity(), WebActivity.class);
                    bundle.putBoolean("state", true);
                    bundle.putString("value", taskInfo.getActivity_url());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Indices 0 and 1 are given to the first two activity rows by a page-0 reply,
                    // so these events mark taps on the top two activity entries.
                    if (taskInfo.getIndex() == 0) {
                        BaiDuManager.onEvent(getParentActivity(), "top1_task", "top1_task");
                    } else if (taskInfo.getIndex() == 1) {
                        BaiDuManager.onEvent(getParentActivity(), "top2_task", "top2_task");
                    }

                } else if (MyApplication.isGoSelfTaskDetSail) {
                    String taskID = taskInfo.getId();
                    Intent intentTem = new Intent(getParentActivity(), TaskDetailActivityV44.class);
                    intentTem.putExtra("id", taskID);
                    intentTem.putExtra("user_task_id", "");
                    // The parent is cast to TaskHallFragmentV5, and its selected platform id list
                    // travels with the task id and an empty user_task_id.
                    intentTem.putExtra("platform_id", ((TaskHallFragmentV5) getParentFragment()).getSelectPlatformIdList());
                    startActivity(intentTem);
                } else if (taskInfo.getIs_show_info() != 1) {
                    MyDialog.popupMember(getParentActivity());
                } else {
                    if (Account.judgeRegister(getParentActivity(), 14, true)) {
                        String taskID = taskInfo.getId();
                        Intent intentTem = new Intent(getParentActivity(), TaskDetailActivityV44.class);
                        intentTem.putExtra("id", taskID);
                        intentTem.putExtra("user_task_id", "");
                        intentTem.putExtra("platform_id", ((TaskHallFragmentV5) getParentFragment()).getSelectPlatformIdList());
                        startActivity(intentTem);
                    }
                }
            }

            @Override
            public void onRemindMeClick(TaskInfo40 taskInfo) {
                // The progress popup travels as params[0]; the code-6 branches of both Success and
                // Failure dismiss it if it is still showing.
                Object[] param = new Object[1];
                param[0] = new MyDialog().popupProgressDialog(getParentActivity());

                String url = ((MyApplication) getParentActivity().getApplicationContext())
                        .getURL() + getParentActivity().getString(R.string.Port_Task_Remind);
                AbRequestParams params = new AbRequestParams();
                params.put("token", Account.getToken());
                params.put("task_id", taskInfo.getId());

                // Code-6 replies are never checked by isStaleList, so a remind reply is still
                // handled after loadList has switched the list.
                getKeep(null, url, params, 6, param, getParentActivity());
            }

        });

        // Without a tag there is nothing to request, so the error view replaces the loading view.
        if (null == taskTagInfo) {
            rl_loading.setVisibility(View.GONE);
            rl_error.setVisibility(View.VISIBLE);
        }

        refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A filtered or recommended list continues with code 30; otherwise load-more sends
                // code 3 with no cid or search_platform; case 3 handles the reply.
                if (isSelectState() || isTaskListEmpty) {
                    loadDataSelect();
                } else {
                    loadData();
                }
            }
        });

        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // The scroll-to-top button shows once the item at position 4 (the fifth row) is
                // the first visible one; at position 3 it hides again.
                if (firstVisibleItem >= 4) {
                    iv_scroll_top.setVisibility(View.VISIBLE);
                } else {
                    iv_scroll_top.setVisibility(View.GONE);
                }
            }

        };
        recyclerView.addOnScrollListener(scrollListener);

    }

    /**
     * 加载任务列表
     */
    private void loadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Unfiltered load-more sends only token, tid when the tag id is non-empty, and page, under
        // code 3 with the current listRequestSeq.
        String url = ((MyApplication) getParentActivity().getApplication()).getURL() + getParentActivity().getString(R.string.Port_TaskListV55);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Precondition: taskTagInfo must be non-null, since it is dereferenced here without a
        // check.
        if (!TextUtils.isEmpty(taskTagInfo.getId())) {
            params.put("tid", String.valueOf(taskTagInfo.getId()));
        }

        params.put("page", String.valueOf(page));

        getKeep(null, url, params, 3, new Object[]{listRequestSeq}, getParentActivity());
    }

    /**
     * 加载分类 平台列表
     */
    private void loadDataSelect() {

        if (isLoading) {
            return;
        }
        isLoading = true;
        String url = ((MyApplication) getParentActivity().getApplication()).getURL() + getParentActivity().getString(R.string.Port_TaskListV55);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        if (!TextUtils.isEmpty(taskTagInfo.getId())) {
            params.put("tid", String.valueOf(taskTagInfo.getId()));
        }
        // cid and search_platform are added only when non-empty, so with empty filters this sends
        // the same parameters as loadData but under code 30.
        if (!TextUtils.isEmpty(cat_id)) {
            params.put("cid", cat_id);
        }
        if (!TextUtils.isEmpty(platform_id)) {
            params.put("search_platform", platform_id);
        }
        params.put("page", String.valueOf(page));

        getKeep(null, url, params, 30, new Object[]{listRequestSeq}, getParentActivity());
    }

    /**
     * A reply is stale when it is a list reply (code 3 or 30) whose params[0] differs from the
     * current listRequestSeq. Example: a page sent with seq 0 is pending when loadList raises seq
     * to 1; its reply carries 0, Integer.valueOf(1).equals(0) is false, so it is dropped. Replies
     * without params are never stale.
     */
    private boolean isStaleList(int what, Object[] params) {
        return (what == 3 || what == 30) && params != null && params.length > 0
                && !Integer.valueOf(listRequestSeq).equals(params[0]);
    }

    /**
     * Resolves the activity through the parent fragment, so this fragment requires an attached
     * parent fragment whenever any caller runs.
     */
    private FragmentActivity getParentActivity() {
        return getParentFragment().getActivity();
    }

    @Override
    public void Success(Message msg, int what, String stResult, final Object[] params) {

        // List responses from before the last loadList are dropped.
        if (isStaleList(what, params)) {
            return;
        }
        // Cleared for every reply that passes the staleness check, before parsing, so the next
        // load-more can be sent.
        isLoading = false;

        switch (what) {
            case 3:

                // Both overlays are hidden as soon as a code-3 reply arrives, whatever the parse
                // outcome.
                rl_loading.setVisibility(View.GONE);
                rl_error.setVisibility(View.GONE);

                GsonStatic.parserObjectAndCheckCode(getParentActivity(), gson, stResult, TaskHallData.class, new GsonStatic.SimpleSucceedCallBack<TaskHallData>() {

                    @Override
                    public void onSuceed(TaskHallData result) {

                        if (!isAdded()) {
                            return;
                        }

                        if (null == result) return;

                        // Each unfiltered page overwrites the static audit_state and both
                        // application flags; isGoSelfTaskDetSail is what onTaskItemClick reads.
                        audit_state = result.getAudit_state();
                        ((TaskHallFragmentV5) getParentFragment()).showBottomNewTask(result.getNewbie_tip());
                        MyApplication.isGoSelfTaskDetSail = "1".equals(result.getCan_do_self_task());
                        MyApplication.isGoSdkTaskDetSail = "1".equals(result.getCan_do_sdk_task());

                        ArrayList<TaskInfo40> infoList = new ArrayList<>();
                        infoList.clear();
                        //第一页时通知刷新广告
                        if (result.getAd() != null && page == 0) {
                            // The ad payload is posted on the EventBus only for page-0 replies.
                            EventBus.getDefault().post(new MessageEventAdRefresh(result.getAd()));
                        }
                        //第一次进去时才加载活动数据
                        if (result.getActivity_list() != null) {
                            // countActivity follows every reply, but activity rows are inserted
                            // only on page 0, where they are numbered 0, 1, 2 and so on for the
                            // click analytics.
                            countActivity = result.getActivity_list().size();//统计列表中活动数据条数
                            if (page == 0) {
                                infoList.addAll(result.getActivity_list());
                                int k = 0;
                                for (TaskInfo40 t : infoList) {
                                    t.setIndex(k);
                                    k++;
                                }
                                taskInfos.addAll(infoList);//将活动数据放置到展示列表顶部
                            }
                        }

                        // Null tasks ends paging: load-more is turned off, and the load-all footer
                        // appears only if rows are already listed.
                        if (result.getTasks() == null) {
                            if (taskInfos != null && !taskInfos.isEmpty()) {
                                TaskItemPreesnt.initList(taskInfos);
                                refresh_view.setEnableLoadMore(false);
                                adapter.setShowLoadAll(true);
                            } else {
                                refresh_view.setEnableLoadMore(false);
                            }
                        } else {
                            //处理加载更多
                            if (page == 0) {
                                infoList.addAll(result.getTasks());
                                TaskItemPreesnt.initList(infoList);
                            } else {
                                TaskItemPreesnt.initList(result.getTasks());
                            }
                            // page advances only when tasks arrive. Completion example: with 2
                            // activity rows and a total of 25, a first page of 10 gives 12 minus 2
                            // equals 10, below 25, so load-more stays on; once 25 tasks are
                            // listed, 27 minus 2 reaches 25 and the footer shows.
                            page++;
                            taskInfos.addAll(result.getTasks());//结果放置到展示列表中
                            //判断是否已经加载完毕 如果已经加载完毕就不允许加载更多和显示加载完毕
                            if (taskInfos.size() - countActivity >= result.getTotal()) {
                                refresh_view.setEnableLoadMore(false);
                                adapter.setShowLoadAll(true);
                            } else {
                                refresh_view.setEnableLoadMore(true);
                                adapter.setShowLoadAll(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {

                    }

                    @Override
                    public void onComplete() {
                        //不论请求成功还是失败。最后都需要处理的操作
                        if (!isAdded()) {
                            return;
                        }
                        // Rebinds the adapter and stops both the refresh and the load-more
                        // indicators so the next pull or load-more can start.
                        adapter.notifyDataSetChanged();
                        refresh_view.finishRefresh();
                        refresh_view.finishLoadMore();
                    }
                });
                break;
            case 6:

                // params[0] is the progress popup created in onRemindMeClick.
                if (params != null && params.length > 0) {
                    PopupWindow progress_popupWindow = (PopupWindow) params[0];//关闭菊花
                    if (progress_popupWindow != null && progress_popupWindow.isShowing()) {
                        progress_popupWindow.dismiss();
                    }
                }
                GsonStatic.parserObjectAndCheckCode(getParentActivity(), gson, stResult, TaskRemindMeData.class, new GsonStatic.SimpleSucceedCallBack<TaskRemindMeData>() {

                    @Override
                    public void onSuceed(TaskRemindMeData result, String successMsg) {

                        if (!isAdded()) {
                            return;
                        }

                        if (!TextUtils.isEmpty(successMsg)) {
                            // The server's success message is shown as a toast for 5000 ms.
                            MyDialog.popupToast2(getParentActivity(), successMsg, 5000);
                        }

                        if (result != null && !TextUtils.isEmpty(result.getTask_id())) {

                            // Only the first task whose id matches gets the new is_remind value;
                            // the adapter is refreshed once and the loop stops.
                            for (TaskInfo40 task : taskInfos) {
                                if (result.getTask_id().equals(task.getId())) {
                                    task.setIs_remind(result.getIs_remind());
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }


                    @Override
                    public void onFail(int errorCode, String errorMsg, TaskRemindMeData data) {

                        if (!isAdded()) {
                            return;
                        }

                        // Error code 2000 with a task id in the reply opens that task's detail
                        // screen instead of showing a message; every other code shows errorMsg as
                        // a toast.
                        if (errorCode == 2000) {
                            if (data != null && !TextUtils.isEmpty(data.getTask_id())) {
                                String taskID = data.getTask_id();
                                Intent intentTem = new Intent(getParentActivity(), TaskDetailActivityV44.class);
                                intentTem.putExtra("id", taskID);
                                intentTem.putExtra("user_task_id", "");
                                intentTem.putExtra("platform_id", ((TaskHallFragmentV5) getParentFragment()).getSelectPlatformIdList());
                                startActivity(intentTem);
                            }

                        } else {
                            MyDialog.popupToast2(getParentActivity(), errorMsg, 5000);
                        }

                    }


                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }
                });

                break;
            case 30:
                rl_loading.setVisibility(View.GONE);
                rl_error.setVisibility(View.GONE);

                GsonStatic.parserObjectAndCheckCode(getParentActivity(), gson, stResult, TaskHallData.class, new GsonStatic.SimpleSucceedCallBack<TaskHallData>() {

                    @Override
                    public void onSuceed(TaskHallData result) {
                        if (!isAdded()) {
                            return;
                        }

                        if (null == result) return;

                        // Unlike code 3, only isGoSelfTaskDetSail is updated here; audit_state,
                        // the SDK flag, the newbie tip and the ad event are left alone.
                        MyApplication.isGoSelfTaskDetSail = "1".equals(result.getCan_do_self_task());
                        ArrayList<TaskInfo40> infoList = new ArrayList<>();
                        infoList.clear();
                        //第一次进去时才加载活动数据
                        if (result.getActivity_list() != null) {
                            countActivity = result.getActivity_list().size();//统计列表中活动数据条数
                            if (page == 0) {
                                infoList.addAll(result.getActivity_list());
                                int k = 0;
                                for (TaskInfo40 t : infoList) {
                                    t.setIndex(k);
                                    k++;
                                }

                                taskInfos.addAll(infoList);//将活动数据放置到展示列表顶部
                            }
                        }

                        //第一次进页面才需处理
                        if (page == 0) {
                            // Only page 0 chooses between real tasks and recommendations; later
                            // pages keep that choice. Example: a filter with no matches returns
                            // empty tasks, so isTaskListEmpty becomes true, the no-data view
                            // shows, and rows come from tasks_rec.
                            if (result.getTasks() == null || result.getTasks().isEmpty()) {
                                //如果任务数据为空 就显示推荐数据
                                isTaskListEmpty = true;
                                adapter.setIsTaskListEmpty(true);
                                ll_no_data.setVisibility(View.VISIBLE);
                            } else {
                                isTaskListEmpty = false;
                                adapter.setIsTaskListEmpty(false);
                                ll_no_data.setVisibility(View.GONE);
                            }
                        }


                        // In recommendation mode paging follows tasks_rec, and the same
                        // total-minus-activities test decides when load-more stops.
                        if (isTaskListEmpty) {
                            if (result.getTasks_rec() == null) {
                                if (taskInfos != null && !taskInfos.isEmpty()) {
                                    TaskItemPreesnt.initList(taskInfos);
                                    refresh_view.setEnableLoadMore(false);
                                    adapter.setShowLoadAll(true);
                                } else {
                                    refresh_view.setEnableLoadMore(false);
                                }
                            } else {

                                page++;
                                //处理加载更多
                                if (page == 0) {
                                    infoList.addAll(result.getTasks_rec());
                                    TaskItemPreesnt.initList(infoList);
                                } else {
                                    TaskItemPreesnt.initList(result.getTasks_rec());
                                }
                                taskInfos.addAll(result.getTasks_rec());//结果放置到展示列表中
                                //判断是否已经加载完毕 如果已经加载完毕就不允许加载更多和显示加载完毕
                                if (taskInfos.size() - countActivity >= result.getTotal()) {
                                    refresh_view.setEnableLoadMore(false);
                                    adapter.setShowLoadAll(true);
                                } else {
                                    refresh_view.setEnableLoadMore(true);
                                    adapter.setShowLoadAll(false);
                                }
                            }
                        } else {
                            // Regular filtered mode appends tasks and decides completion the same
                            // way the code-3 branch does.
                            if (result.getTasks() == null) {
                                if (taskInfos != null && !taskInfos.isEmpty()) {
                                    TaskItemPreesnt.initList(taskInfos);
                                    refresh_view.setEnableLoadMore(false);
                                    adapter.setShowLoadAll(true);
                                } else {
                                    refresh_view.setEnableLoadMore(false);
                                }
                            } else {
                                page++;
                                //处理加载更多
                                if (page == 0) {
                                    infoList.addAll(result.getTasks());
                                    TaskItemPreesnt.initList(infoList);
                                } else {
                                    TaskItemPreesnt.initList(result.getTasks());
                                }
                                taskInfos.addAll(result.getTasks());//结果放置到展示列表中
                                //判断是否已经加载完毕 如果已经加载完毕就不允许加载更多和显示加载完毕
                                if (taskInfos.size() - countActivity >= result.getTotal()) {
                                    refresh_view.setEnableLoadMore(false);
                                    adapter.setShowLoadAll(true);
                                } else {
                                    refresh_view.setEnableLoadMore(true);
                                    adapter.setShowLoadAll(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {

                    }

                    @Override
                    public void onComplete() {

                        if (!isAdded()) {
                            return;
                        }

                        adapter.notifyDataSetChanged();

                        refresh_view.finishRefresh();
                        refresh_view.finishLoadMore();
                    }
                });

                break;
        }

    }

    /**
     * True when either filter is non-empty; together with isTaskListEmpty it routes load-more to
     * loadDataSelect, so cid and search_platform stay in later page requests.
     */
    private boolean isSelectState() {
        return !TextUtils.isEmpty(cat_id) || !TextUtils.isEmpty(platform_id);
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] params) {

        // Same generation check as in Success; a stale failure leaves isLoading and the views
        // unchanged.
        if (isStaleList(what, params)) {
            return;
        }

        isLoading = false;

        // For codes 3 and 30 a detached fragment stops here; code 6 goes on so its progress popup
        // is still dismissed.
        if (!isAdded() && what != 6) {
            return;
        }

        switch (what) {
            case 3:

                // A failed first page shows the error view in place of the list; a failed later
                // page only hides the overlays and keeps the rows already shown.
                if (page == 0) {
                    rl_loading.setVisibility(View.GONE);
                    rl_error.setVisibility(View.VISIBLE);//加载失败 无数据显示的页面
                } else {
                    rl_loading.setVisibility(View.GONE);
                    rl_error.setVisibility(View.GONE);
                }

                break;
            case 6:

                if (params != null && params.length > 0) {
                    PopupWindow progress_popupWindow = (PopupWindow) params[0];//关闭菊花
                    if (progress_popupWindow != null && progress_popupWindow.isShowing()) {
                        progress_popupWindow.dismiss();
                    }
                }

                // Once the popup is closed, the dialog appears only while attached and only when
                // the error carries a non-empty message.
                if (!isAdded()) {
                    break;
                }
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    MyDialog.popupDialog(getParentActivity(), getParentActivity(), "提示",
                            error.getMessage(), "", "确定", true, false);
                }
                break;
            case 30:
                // Same handling as code 3: the error view only for a failed first page.
                if (page == 0) {
                    rl_loading.setVisibility(View.GONE);
                    rl_error.setVisibility(View.VISIBLE);//加载失败 无数据显示的页面
                } else {
                    rl_loading.setVisibility(View.GONE);
                    rl_error.setVisibility(View.GONE);
                }


                break;
        }

    }

    @OnClick(value = {R.id.iv_zuodan, R.id.iv_scroll_top})
    public void onClick(View view) {
        // iv_scroll_top scrolls smoothly back to the first row; iv_zuodan hands control to the
        // parent's goToZuoDan.
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                recyclerView.smoothScrollToPosition(0);
                break;

            case R.id.iv_zuodan:
                ((TaskHallFragmentV5) getParentFragment()).goToZuoDan();
                break;
            default:
                break;

        }
    }

    /**
     * 切换加载列表
     */
    public void loadList(String cid, String search_platform) {
        // The filters are stored first, so a call made before the views are bound is picked up by
        // the first load in onCreateView.
        cat_id = cid;
        platform_id = search_platform;
        //初始化请求数据
        if (null == rl_loading) {
            return;
        }
        rl_loading.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.GONE);
        // Resetting page, rows, footer and recommendation mode makes the next reply be handled as
        // a first page.
        page = 0;
        taskInfos.clear();
        adapter.setShowLoadAll(false);
        isTaskListEmpty = false;
        if (rootView != null) {
            // Raising listRequestSeq makes every pending list reply stale, so clearing isLoading
            // lets the new request go out at once without an old page being appended to the new
            // list.
            listRequestSeq++;
            isLoading = false;
            loadDataSelect();
        }
    }
}
