/*
 * Shows a paged list of tasks, filtered by a category sidebar, a horizontal tag strip and an
 * optional platform popup. The filters live in the fields tag_id, cid and curPopSelectIndex, and
 * loadTaskList reads them whenever a page is requested. Category, tag and platform data come from
 * TaskTagManager in setLoadNavgationData, and that method starts the first list refresh, so the
 * filters are set before any page loads. Network replies come back through Success and Failure,
 * keyed by request code: 3 for a list page, 5 for a single task re-fetch, and 6 for a remind-me
 * toggle. Paging uses the limit counter and the shared taskInfos list, which the list adapter
 * displays.
 */
package com.sysaro.xianmai.fragment.guide;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.EventBusBean.MessageEventConfiguration;
import com.sysaro.xianmai.EventBusBean.MessageEventTaskHallCatRefresh;
import com.sysaro.xianmai.EventBusBean.MessageEventTaskHallRefresh;
import com.sysaro.xianmai.EventBusBean.MessageEventXiaoNengRobotData;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.TaskHallLVAdapter;
import com.sysaro.xianmai.adapter.taskhall.TaskHallLeftAdapter;
import com.sysaro.xianmai.adapter.taskhall.TaskHallTagAdapterV492;
import com.sysaro.xianmai.adapter.taskhall.TaskHallTypeOnClick;
import com.sysaro.xianmai.bean.TaskRemindMeData;
import com.sysaro.xianmai.bean.mytask.TaskHallData;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.bean.taskhall.Platform_list_bean;
import com.sysaro.xianmai.bean.taskhall.TaskCategory;
import com.sysaro.xianmai.bean.taskhall.TaskSelectInfo;
import com.sysaro.xianmai.bean.taskhall.TaskSortType;
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.HomePageInfoSubView;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ScrollingRichTextView;
import com.sysaro.xianmai.myview.XmFloatView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.task.TaskItemPreesnt;
import com.sysaro.xianmai.task.TaskSearchActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.TaskStateChangeBrocastManager;
import com.sysaro.xianmai.tool.TaskTagManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务大厅主页
 */
public class TaskHallFragmentV492 extends BaseOfFragment implements TaskHallTypeOnClick
{
    /**
     * The main vertical task list, drawn by adapter from taskInfos.
     */
    @BindView(R.id.listView)
    RecyclerView listView;
    /**
     * Backing list shared with adapter by reference. A page-0 load clears it, each code-3 page
     * appends to it, a code-5 reply replaces one entry in place, and a code-6 reply changes one
     * entry's remind flag.
     */
    private List<TaskInfo40> taskInfos = new ArrayList<>(); //任务信息
    @BindView(R.id.refreshTwoList_view)
    XmSmartRefreshLayout refresh_view; //刷新加载视图
    private View rootView;
    TaskHallLVAdapter adapter;
    /**
     * Page size. A code-3 page with fewer items than this ends paging, and setLoadUpData divides
     * the item count by it to get the next page number.
     */
    int per_page = 10;//每页数量
    /**
     * Zero-based page counter. It is reset to 0 before each full refresh and increased by one
     * after each non-empty code-3 page.
     */
    int limit = 0;//当前页码
    @BindView(R.id.xmfloatview)
    XmFloatView xmfloatview;
    @BindView(R.id.title_text)
    TextView title;
    @BindView(R.id.title_imagetool)
    LinearLayout title_imagetool;//工具栏
    private Unbinder unbinder;
    /**
     * Activity switches from the latest code-3 reply, or null when that reply had none. The float
     * view and the two award buttons read their target URLs from it.
     */
    private TaskHallData.Task_activity_is_show mTask_activity_is_show;

    /**
     * Calls autoRefresh whenever its callback reports a task state change. It is created in
     * initialize and destroyed in onDestroy.
     */
    TaskStateChangeBrocastManager taskStateChangeBrocastManager;

    @BindView(R.id.v_under_way_count)
    View v_under_way_count;
    @BindView(R.id.btn_task_hall_task)
    View btn_task_hall_task;
    @BindView(R.id.btn_task_hall_distribute)
    View btn_task_hall_distribute;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayout_root_title;
    @BindView(R.id.ll_rv_tag)
    View ll_rv_tag;
    @BindView(R.id.cl_top)
    ViewGroup cl_top;
    @BindView(R.id.ll_info_0)
    ViewGroup ll_info_0;
    @BindView(R.id.rl_info)
    ViewGroup rl_info;
    @BindView(R.id.ll_info_expand)
    View ll_info_expand;
    @BindView(R.id.v_task_hall_info_arrow)
    View v_task_hall_info_arrow;
    @BindView(R.id.tv_info_expand)
    TextView tv_info_expand;
    @BindView(R.id.ll_taskhall_info)
    View ll_taskhall_info;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.taskhall_infosubview_1)
    HomePageInfoSubView taskhall_infosubview_1;
    @BindView(R.id.taskhall_infosubview_2)
    HomePageInfoSubView taskhall_infosubview_2;
    @BindView(R.id.taskhall_infosubview_3)
    HomePageInfoSubView taskhall_infosubview_3;
    @BindView(R.id.taskhall_infosubview_4)
    HomePageInfoSubView taskhall_infosubview_4;
    @BindView(R.id.taskhall_infosubview_5)
    HomePageInfoSubView taskhall_infosubview_5;
    @BindView(R.id.taskhall_infosubview_6)
    HomePageInfoSubView taskhall_infosubview_6;
    @BindView(R.id.tv_taskhall_deadline)
    TextView tv_taskhall_deadline;
    @BindView(R.id.ll_taskhall_scroll_text)
    View ll_taskhall_scroll_text;
    @BindView(R.id.scroll_text)
    ScrollingRichTextView scroll_text;
    @BindView(R.id.iv_scroll_top)
    View iv_scroll_top;
    @BindView(R.id.tv_under_way_count)
    TextView tv_under_way_count;
    @BindView(R.id.tv_under_review_count)
    TextView tv_under_review_count;
    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.custom)
    View customer;
    @BindView(R.id.btn_pop_select)
    View btn_pop_select;
    @BindView(R.id.v_task_hall_type_shadow)
    View v_task_hall_type_shadow;

    /**
     * Source of the tags, categories and platforms. It is created in initialize before
     * setLoadNavgationData first uses it, and unsubscribed in onDestroy.
     */
    private TaskTagManager taskTagManager;


    /**
     * Marks a pending jump to categoryId. setGoToNewTask sets it, and performSetNewTask clears it
     * only once a non-empty category list is available.
     */
    public boolean isGoToNewTaskFlag;
    /**
     * Target category id for the pending jump, parsed from the string given to setGoToNewTask.
     */
    public int categoryId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // rootView is kept across view re-creation. A reused view is detached from its old parent
        // first, because a View can belong to only one parent at a time.
        if (rootView != null)
        {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
            {
                parent.removeView(rootView);
            }
        }
        else
        {
            // Binding and initialize run only on the first inflation, so the listeners and
            // adapters are set up once per fragment instance.
            rootView = inflater.inflate(R.layout.fragment_taskhall_v492, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            OtherStatic.setNavigationBarLucency(getActivity(), linearLayout_root_title);
            initialize();
        }
        // onDestroyView unregisters while onCreate registers only once, so a re-created view must
        // register again. The isRegistered guard avoids EventBus rejecting a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // Runs on every view creation, reloading categories and tags, which in turn starts a list
        // refresh.
        setLoadNavgationData();
        return rootView;
    }

    @Override
    public void finishLoading(Message msg, int num, String info, Object[] state)
    {
        // Ends both the refresh and the load-more spinner after a request completes; any exception
        // from the layout is ignored.
        try
        {
            refresh_view.finishRefresh();
            refresh_view.finishLoadMore();
        }
        catch (Exception e)
        {
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers once per fragment instance; later re-registration after onDestroyView happens
        // in onCreateView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventTaskHallRefresh event)
    {
        // autoRefresh fires onRefresh, which resets limit and reloads page 0 with the current
        // filters.
        refresh_view.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventTaskHallCatRefresh event)
    {
        // Clears the sidebar selection and both filters, then reloads navigation data. That reload
        // picks the first category and the default tag again and refreshes the list.
        leftAdapter.setSelectIndex(-1);
        this.tag_id = "";
        this.cid = "";
        setLoadNavgationData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventConfiguration event)
    {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventXiaoNengRobotData event)
    {
        // The event may arrive while no view is bound, and the early return covers that case.
        if (customer == null)
        {
            return;
        }
        // 机器人打开后再展示
        customer.setVisibility(Live800Manager.getInstance().flagTaskHallShow ? View.VISIBLE : View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskInfo40 event)
    {
        // Re-fetches one task on the list endpoint with task_id, under request code 5. The code-5
        // Success branch swaps the returned item into taskInfos without reloading the page.
        if (event == null)
        {
            return;
        }
        //获取任务详情
        String getTaskInfoURL = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_get_Task_New_List4962);
        AbRequestParams getTaskInfoParams = new AbRequestParams();
        getTaskInfoParams.put("token", Account.getToken());
        getTaskInfoParams.put("task_id", event.getId());
        getKeep(null, getTaskInfoURL, getTaskInfoParams, 5, null, getActivity());
    }

    public void initialize()
    {
        // The order matters: the adapters made by initLeftType and initRvTag must exist before
        // their click listeners are attached below.
        taskTagManager = new TaskTagManager();
        customer.setVisibility(Live800Manager.getInstance().flagTaskHallShow ? View.VISIBLE : View.GONE);
        setTitle();
        initListView();
        initRefresh();
        initLeftType();
        initRvTag();
        taskHallTagAdapter.setOnTabClickListener(new TaskHallTagAdapterV492.OnTabClickListener()
        {
            @Override
            public boolean onTabClick(final int index)
            {

                // A negative index means no tag is selected. tag_id then becomes empty and
                // loadTaskList leaves out the tid parameter.
                if (index >= 0)
                {
                    TaskHallFragmentV492.this.tag_id = taskTagInfos.get(index).getId();
                }
                else
                {
                    TaskHallFragmentV492.this.tag_id = "";
                }
                // Resets paging so the refresh that follows starts from page 0.
                limit = 0;
                refresh_view.autoRefresh();
                // The scroll runs 10 ms later, after the tap is handled, and keeps the chosen tab
                // near the centre of the strip. With 10 tags: index 0 or 1 scrolls to 0, index 8
                // or 9 (greater than 10-1-2 = 7) scrolls to 9, and index 5 gives max = 7,
                // scrolling to 7 if the last fully visible item is before 7 and to 3 (max-4)
                // otherwise.
                rvTag.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (index < 2)
                            {
                                rvTag.smoothScrollToPosition(0);
                            }
                            else if (index > taskHallTagAdapter.getItemCount() - 1 - 2)
                            {
                                rvTag.smoothScrollToPosition(taskHallTagAdapter.getItemCount() - 1);
                            }
                            else
                            {
                                int max = index + 2;
                                if (max > taskHallTagAdapter.getItemCount() - 1)
                                {
                                    max = taskHallTagAdapter.getItemCount() - 1;
                                }
                                int lastPos = ((LinearLayoutManager) rvTag.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                                if (lastPos < max)
                                {
                                    rvTag.smoothScrollToPosition(max);
                                }
                                else
                                {
                                    if (max - 4 >= 0)
                                    {
                                        rvTag.smoothScrollToPosition(max - 4);
                                    }
                                    else
                                    {
                                        rvTag.smoothScrollToPosition(0);
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }, 10);

                return false;
            }
        });
        leftAdapter.setOnTypeClickListener(new TaskHallLeftAdapter.OnTypeClickListener()
        {
            @Override
            public void onClick(final int index)
            {
                // The category change is applied 600 ms after the tap. setLock(true) here is
                // released by setLock(false) in both the Success and Failure branches for code 3.
                getActivity().getWindow().getDecorView().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        leftAdapter.setLock(true);
                        // taskCategorys holds the same items, in the same order, as leftInfos, so
                        // the sidebar index maps directly to a category.
                        TaskHallFragmentV492.this.cid = String.valueOf(taskCategorys.get(index).getId());
                        limit = 0;
                        refresh_view.autoRefresh();
                    }
                }, 600);


            }
        });

        taskStateChangeBrocastManager = new TaskStateChangeBrocastManager(getActivity(), new TaskStateChangeBrocastManager.TaskStateChangeCallback()
        {
            @Override
            public void taskStateChange()
            {
                refresh_view.autoRefresh();
            }
        });
        xmfloatview.setOnCLickRunning(new Runnable()
        {
            @Override
            public void run()
            {
                // The float view opens a web page only when a turntable URL came with the last
                // code-3 reply.
                if (mTask_activity_is_show == null || TextUtils.isEmpty(mTask_activity_is_show.getBrokerage_turntable_url()))
                {
                    return;
                }
                Bundle bundle2 = new Bundle();
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                // WebActivity receives the flag "state" and the URL as "value"; the other web
                // launches in this class use the same pair.
                bundle2.putBoolean("state", true);
                bundle2.putString("value", mTask_activity_is_show.getBrokerage_turntable_url());
                intent2.putExtras(bundle2);
                getActivity().startActivity(intent2);
            }
        });
        // The float view starts disabled. A code-3 reply with brokerage_turntable equal to 1
        // enables it.
        xmfloatview.dismissCancel();
        xmfloatview.setTaskHallStyle();
        xmfloatview.enable(false);
        //初始隐藏
        btn_task_hall_task.setVisibility(View.GONE);
        btn_task_hall_distribute.setVisibility(View.GONE);
        v_under_way_count.setVisibility(View.GONE);
        //手机刷新监听
        xmfloatview.setSmartFresh(refresh_view);

        //屏蔽滚动
        ll_taskhall_scroll_text.setVisibility(View.GONE);
        //屏蔽头布局
        ll_taskhall_info.setVisibility(View.GONE);

        // The shadow and platform button stay hidden until navigation data brings a non-null
        // platform list.
        v_task_hall_type_shadow.setVisibility(View.GONE);

        btn_pop_select.setVisibility(View.GONE);

    }

    /**
     * Builds the vertical category sidebar over leftInfos. The same list object is refilled later,
     * so notifyDataSetChanged is enough to show new categories.
     */
    private void initLeftType()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_left.setLayoutManager(linearLayoutManager);
        leftAdapter = new TaskHallLeftAdapter(getActivity(), leftInfos, rv_left);
        rv_left.setAdapter(leftAdapter);
    }

    TaskHallTagAdapterV492 taskHallTagAdapter;

    private void initRvTag()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(linearLayoutManager);
        taskHallTagAdapter = new TaskHallTagAdapterV492(getActivity(), taskTagInfos, rvTag);
        // The first argument is a 15dp margin; the second is item width = (screen width - 5 ×
        // 15dp) / 4, so four tabs and five gaps fill the screen. Example: a 1080px screen at
        // density 3 gives 45px gaps and (1080 - 225) / 4 = 213px per tab.
        taskHallTagAdapter.setWidth(OtherStatic.dip2px(getActivity(), 15), (OtherStatic.getScreenWidth(getActivity()) - OtherStatic.dip2px(getActivity(), 15) * 5) / 4);
        rvTag.setAdapter(taskHallTagAdapter);
    }

    /**
     * An empty or null value leaves the tid parameter out of the request.
     */
    private String tag_id;//类型（同任务标签）
    /**
     * An empty or null value leaves the cid parameter out of the request.
     */
    private String cid;//分类列表的id

    private void loadTaskList(String limit)
    {
        // Page "0" starts a new list: the end-of-list footer is hidden and old items are dropped
        // before the request goes out, so the reply adds to an empty list.
        if ("0".equals(limit))
        {
            adapter.setShowLoadAll(false);
            taskInfos.clear();
        }
        String Url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_get_Task_New_List4962);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        if (!TextUtils.isEmpty(tag_id))
        {
            params.put("tid", tag_id);
        }
        if (!TextUtils.isEmpty(cid))
        {
            params.put("cid", cid);
        }
        //更多搜索选项
        if (platform_lists != null && curPopSelectIndex >= 0 && curPopSelectIndex < platform_lists.size())
        {
            // search_platform is sent only while curPopSelectIndex is a valid position in
            // platform_lists. It starts at 0 and changes only through the platform popup.
            params.put("search_platform", platform_lists.get(curPopSelectIndex).getKey());
        }

        // The page number is zero-based and sent as a string. The reply is handled under code 3 in
        // Success or Failure.
        params.put("page", limit);
        getKeep(null, Url, params, 3, null, getActivity());
    }


    private void initRefresh()
    {
        // Load-more starts off and is turned on only after a code-3 reply returns a full page.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(true);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                setLoadUpData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // limit is reset here, so loadTaskList receives "0" and clears the old list.
                limit = 0;
                setLoadContentData();
            }
        });

    }

    private void initListView()
    {
        adapter = new TaskHallLVAdapter(taskInfos, getActivity());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                // The scroll-to-top button appears once the first visible item index is 4 or more,
                // and hides again when the list is scrolled back above that.
                if (pos >= 4)
                {
                    iv_scroll_top.setVisibility(View.VISIBLE);
                }
                else
                {
                    iv_scroll_top.setVisibility(View.GONE);
                }
            }
        });
        //adapter->button点击事件
        adapter.setOnButtonCallback(new TaskHallLVAdapter.OnButtonCallback()
        {
            @Override
            public void onTaskItemClick(TaskInfo40 item)
            {
                if (item == null)
                {
                    return;
                }
                // Items whose is_show_info is not 1 call MainActivity's listener instead of
                // opening details. The cast requires the fragment to be hosted by MainActivity.
                if (item.getIs_show_info() != 1)
                {
                    ((MainActivity) getActivity()).listener.onCreate(true);
                    return;
                }
                // Details open only when Account.judgeRegister returns true for these arguments.
                if (Account.judgeRegister(getActivity(), 14, true))
                {
                    String id = item.getId();
                    Intent intent = new Intent(getActivity(), TaskDetailActivityV44.class);
                    intent.putExtra("id", id);
                    intent.putExtra("user_task_id", "");
                    TaskHallFragmentV492.this.startActivity(intent);
                }


            }

            @Override
            public void onRemindMeClick(final TaskInfo40 item)
            {
                // The progress popup travels as state[0], so the code-6 branches of Success and
                // Failure can dismiss it.
                final PopupWindow popupWindow = new MyDialog().popupProgressDialog(getActivity());
                //通知我
                String taskRemindUrl = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_Task_Remind);
                AbRequestParams taskRemindParams = new AbRequestParams();
                taskRemindParams.put("token", Account.getToken());
                taskRemindParams.put("task_id", item.getId());
                getKeep(null, taskRemindUrl, taskRemindParams, 6, new Object[]{popupWindow}, getActivity());
            }
        });
    }

    public void setTitle()
    {
        title.setText(getString(R.string.taskhall));
        // An alpha of 0 makes the toolbar background fully transparent.
        title_imagetool.setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    /**
     * Raw category list from the latest navigation data, possibly null. The sidebar click handler
     * and performSetNewTask read it.
     */
    List<TaskCategory> taskCategorys;

    /**
     * Notice page URL, filled by navigation data; it is null until that data arrives and is opened
     * by the nav_left click.
     */
    String task_desc_url;//须知

    /**
     * Backing list of taskHallTagAdapter, refilled by each navigation load.
     */
    private ArrayList<TaskTagInfo> taskTagInfos = new ArrayList<>();
    ArrayList<TaskCategory> leftInfos = new ArrayList<>();
    private TaskHallLeftAdapter leftAdapter;

    private void setLoadNavgationData()
    {
        //获得标签、分类
        taskTagManager.subscribeTaskSelectInfo(getActivity(), new TaskTagManager.TaskTagLoadCallback()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onComplete()
            {

            }

            @Override
            public void onSucceed(TaskSelectInfo item)
            {
                if (item == null)
                {
                    return;
                }
                leftInfos.clear();
                taskCategorys = item.getCategory();
                // A null or empty category list leaves the sidebar empty, and cid keeps its
                // earlier value.
                if (item.getCategory() != null && !item.getCategory().isEmpty())
                {
                    if (item.getCategory() != null)
                    {
                        leftInfos.addAll(item.getCategory());
                    }
                }
                leftAdapter.notifyDataSetChanged();

                taskTagInfos.clear();
                if (item.getTags() != null && !item.getTags().isEmpty())
                {
                    taskTagInfos.addAll(item.getTags());
                }
                taskHallTagAdapter.notifyDataSetChanged();
                if (taskTagInfos.isEmpty())
                {
                    ll_rv_tag.setVisibility(View.GONE);
                }
                else
                {
                    ll_rv_tag.setVisibility(View.VISIBLE);
                }
                //赋值做单须知
                task_desc_url = item.getTask_desc_url();
                // Choosing the first category here overwrites any cid chosen before this load.
                if (leftInfos.size() > 0)
                {
                    cid = String.valueOf(leftInfos.get(0).getId());//分类第一个
                    leftAdapter.setSelectIndex(0);//初始化选中
                    leftAdapter.notifyDataSetChanged();
                }
                // The first tag with is_default equal to 1 is selected. If no tag has it, tag_id
                // keeps its earlier value.
                if (taskTagInfos.size() > 0)
                {
                    for (int i = 0; i < taskTagInfos.size(); i++)
                    {
                        TaskTagInfo info = taskTagInfos.get(i);
                        if (info.getIs_default() == 1)
                        {
                            taskHallTagAdapter.setSelectIndex(i);
                            taskHallTagAdapter.notifyDataSetChanged();
                            tag_id = info.getId();
                            break;
                        }
                    }

                }
                //判断是否有去任务分类
                if (!performSetNewTask(categoryId))
                {
                    refresh_view.autoRefresh();
                }
                //更多平台
                platform_lists = item.getPlatform_list();
                //木有平台就不用让他显示了
                if (platform_lists == null)
                {
                    v_task_hall_type_shadow.setVisibility(View.GONE);
                    btn_pop_select.setVisibility(View.GONE);
                }
                else
                {
                    v_task_hall_type_shadow.setVisibility(View.VISIBLE);
                    btn_pop_select.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFail()
            {

            }
        });
    }


    public void setLoadContentData()
    {
        // Requests the page held in limit, which is 0 after any refresh.
        loadTaskList(String.valueOf(limit));
    }


    public void setLoadUpData()
    {
        // The next page is derived from the items already shown. For example, 20 items / 10 per
        // page gives page "2", the third zero-based page.
        loadTaskList(String.valueOf(taskInfos.size() / per_page));
    }

    @Override
    public void Failure(Message msg, int num, Throwable error, Object[] state)
    {
        switch (num)
        {
            // A failed list request unlocks the sidebar and stops both spinners, so the layout
            // does not stay in a loading state.
            case 3:
                leftAdapter.setLock(false);
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();
                if (error != null && !TextUtils.isEmpty(error.getMessage()))
                {
                    // The error text shows as a toast for 1000 ms.
                    MyDialog.popupToast2(getActivity(), error.getMessage(), 1000);
                }
                break;
            // A failed single-task re-fetch is ignored, and the current list stays as it is.
            case 5:
                break;
            case 6:
                // Dismisses the progress popup passed from onRemindMeClick, if it is still
                // showing.
                if (state != null && state.length > 0)
                {
                    PopupWindow popupWindow = ((PopupWindow) state[0]);
                    if (popupWindow != null && popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }
                }
                if (error != null && !TextUtils.isEmpty(error.getMessage()))
                {
                    MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "",
                            "确定", true, false);
                }
                break;
        }

    }

    /**
     * Platforms from the latest navigation data, or null. loadTaskList reads the key at
     * curPopSelectIndex, and the popup reads the whole list.
     */
    ArrayList<Platform_list_bean> platform_lists;

    @Override
    public void Success(Message msg, int num, final String info, Object[] state)
    {
        switch (num)
        {
            case 3:
                leftAdapter.setLock(false);
                // The reply is parsed as TaskHallData with a code check. onComplete then notifies
                // the adapter and stops the spinners.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, info, TaskHallData.class, new GsonStatic.SimpleSucceedCallBack<TaskHallData>()
                {
                    @Override
                    public void onSuceed(TaskHallData hallData)
                    {
                        if (hallData == null)
                        {
                            return;
                        }
                        // The in-progress badge is visible and clickable only when the under-way
                        // count is above 0. Otherwise it is INVISIBLE, which keeps its layout
                        // space, and not clickable.
                        if (hallData.getUser_task_stat() != null)
                        {
                            tv_under_way_count.setText("" + hallData.getUser_task_stat().getUnder_way_count());
                            tv_under_review_count.setText("" + hallData.getUser_task_stat().getUnder_review_count());
                            v_under_way_count.setClickable(false);
                            if (hallData.getUser_task_stat().getUnder_way_count() > 0)
                            {
                                v_under_way_count.setVisibility(View.VISIBLE);
                                v_under_way_count.setClickable(true);
                            }
                            else
                            {
                                v_under_way_count.setVisibility(View.INVISIBLE);
                            }
                        }
                        else
                        {
                            tv_under_way_count.setText("0");
                            tv_under_review_count.setText("0");
                        }
                        // The statistics panel shows only when tasks_count is present with is_open
                        // equal to 1.
                        if (hallData.getTasks_count() != null && hallData.getTasks_count().getIs_open() == 1)
                        {
                            // The draw listener is attached once per fragment, on the first reply
                            // that opens the panel, so the panel can collapse after its first
                            // measure.
                            if (!isInfoLayoutInit)
                            {
                                isInfoLayoutInit = true;
                                //infolayout 这个变换高度
                                if ((onDrawListener) == null)
                                {
                                    onDrawListener = new ViewTreeViewer();
                                }
                                //监听draw
                                ll_taskhall_info.getViewTreeObserver().addOnDrawListener(onDrawListener);
                            }
                            // While isShowInfoDone is false, the panel slides in through a
                            // transition on cl_top.
                            if (!isShowInfoDone)
                            {
                                TransitionManager.beginDelayedTransition(cl_top, new Slide());
                                ll_taskhall_info.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                ll_taskhall_info.setVisibility(View.VISIBLE);
                            }
                            taskhall_infosubview_1.setValue(hallData.getTasks_count().getDay_news());
                            taskhall_infosubview_2.setValue(hallData.getTasks_count().getDay_total_rebate());
                            taskhall_infosubview_3.setValue(hallData.getTasks_count().getTotal());
                            taskhall_infosubview_4.setValue(hallData.getTasks_count().getDay_rebate());
                            taskhall_infosubview_5.setValue(hallData.getTasks_count().getDay_join());
                            taskhall_infosubview_6.setValue(hallData.getTasks_count().getDay_submit());
                            tv_taskhall_deadline.setText("数据截止时间" + hallData.getTasks_count().getTime());


                        }
                        else
                        {
                            ll_taskhall_info.setVisibility(View.GONE);
                        }
                        //滚动
                        if (hallData.getBanner_rebate() != null && !hallData.getBanner_rebate().isEmpty())
                        {
                            ll_taskhall_scroll_text.setVisibility(View.VISIBLE);
                            scroll_text.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                    scroll_text.startScrollingData((List) hallData.getBanner_rebate());
                                }
                            });
                        }
                        else
                        {
                            ll_taskhall_scroll_text.setVisibility(View.GONE);
                        }
                        //屏蔽滚动
                        ll_taskhall_scroll_text.setVisibility(View.GONE);
                        //外跳链接
                        if (hallData.getTask_activity_is_show() != null)
                        {
                            mTask_activity_is_show = hallData.getTask_activity_is_show();
                            if (mTask_activity_is_show.getBrokerage_turntable() == 1)
                            {
                                xmfloatview.enable(true);
                            }
                            else
                            {
                                xmfloatview.enable(false);
                            }
                            if (mTask_activity_is_show.getTask_make_award() == 1)
                            {
                                btn_task_hall_task.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btn_task_hall_task.setVisibility(View.GONE);
                            }
                            if (mTask_activity_is_show.getDistribution_make_award() == 1)
                            {
                                btn_task_hall_distribute.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btn_task_hall_distribute.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            mTask_activity_is_show = null;
                            xmfloatview.enable(false);
                        }


                        // A non-empty page advances limit and is appended. A page shorter than
                        // per_page ends paging and shows the load-all footer; for example, 7 items
                        // end it and 10 allow load-more.
                        if (hallData.getTasks() != null)
                        {
                            if (!hallData.getTasks().isEmpty())
                            {
                                limit++;
                                TaskItemPreesnt.initList(hallData.getTasks());
                                taskInfos.addAll(hallData.getTasks());
                                if (hallData.getTasks().size() < per_page)
                                {
                                    refresh_view.setEnableLoadMore(false);
                                    adapter.setShowLoadAll(true);
                                }
                                else
                                {
                                    refresh_view.setEnableLoadMore(true);
                                    adapter.setShowLoadAll(false);
                                }
                            }
                            else
                            {
                                refresh_view.setEnableLoadMore(false);
                                adapter.setShowLoadAll(true);
                            }
                        }
                        else
                        {
                            refresh_view.setEnableLoadMore(false);
                        }


                    }

                    @Override
                    public void onFail(int code)
                    {

                    }

                    @Override
                    public void onComplete()
                    {
                        adapter.notifyDataSetChanged();
                        refresh_view.finishRefresh();
                        refresh_view.finishLoadMore();
                    }
                });
                break;
            case 5:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, info, TaskHallData.class, new GsonStatic.SimpleSucceedCallBack<TaskHallData>()
                {
                    @Override
                    public void onSuceed(TaskHallData hallData)
                    {
                        if (hallData == null)
                        {
                            return;
                        }
                        // Updates the badge and counts the same way the code-3 branch does.
                        if (hallData.getUser_task_stat() != null)
                        {
                            tv_under_way_count.setText("" + hallData.getUser_task_stat().getUnder_way_count());
                            tv_under_review_count.setText("" + hallData.getUser_task_stat().getUnder_review_count());
                            v_under_way_count.setClickable(false);
                            if (hallData.getUser_task_stat().getUnder_way_count() > 0)
                            {
                                v_under_way_count.setVisibility(View.VISIBLE);
                                v_under_way_count.setClickable(true);
                            }
                            else
                            {
                                v_under_way_count.setVisibility(View.INVISIBLE);
                            }
                        }
                        else
                        {
                            tv_under_way_count.setText("0");
                            tv_under_review_count.setText("0");
                        }
                        //不刷新
                        if (hallData.getTasks() != null && !hallData.getTasks().isEmpty())
                        {
                            TaskItemPreesnt.initList(hallData.getTasks());
                            TaskInfo40 item = hallData.getTasks().get(0);
                            //替换静默
                            if (!TextUtils.isEmpty(item.getId()))
                            {
                                for (int i = 0; i < taskInfos.size(); i++)
                                {
                                    TaskInfo40 updateInfo = taskInfos.get(i);
                                    String uiId = updateInfo.getId();
                                    String id = item.getId();
                                    if (id.equals(uiId))
                                    {
                                        taskInfos.set(i, item);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail(int code)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }

                });
                break;
            case 6:
                // Dismisses the progress popup from onRemindMeClick before the reply is parsed.
                if (state != null && state.length > 0)
                {
                    PopupWindow popupWindow = ((PopupWindow) state[0]);
                    if (popupWindow != null && popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }
                }
                //通知我
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, info, TaskRemindMeData.class, new GsonStatic.SimpleSucceedCallBack<TaskRemindMeData>()
                {
                    @Override
                    public void onSuceed(TaskRemindMeData taskRemindMeData, String msg)
                    {
                        // The server message, when present, shows as a toast for 5000 ms.
                        if (!TextUtils.isEmpty(msg))
                        {
                            MyDialog.popupToast2(getActivity(), msg, 5000);
                        }
                        // Copies the new remind flag onto the matching task so its button redraws.
                        if (taskRemindMeData != null && !TextUtils.isEmpty(taskRemindMeData.getTask_id()))
                        {
                            for (TaskInfo40 item : taskInfos)
                            {
                                if (taskRemindMeData.getTask_id().equals(item.getId()))
                                {
                                    item.setIs_remind(taskRemindMeData.getIs_remind());
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }


                    }

                    @Override
                    public void onFail(int code, String msg, TaskRemindMeData taskRemindMeData)
                    {
                        // Code 2000 with a task id opens that task's detail page instead of
                        // showing a toast. Any other failure code shows msg as a toast.
                        if (code == 2000)
                        {
                            if (taskRemindMeData != null && !TextUtils.isEmpty(taskRemindMeData.getTask_id()))
                            {
                                //跳转到任务详情
                                Intent intent = new Intent(getActivity(), TaskDetailActivityV44.class);
                                intent.putExtra("id", taskRemindMeData.getTask_id());
                                intent.putExtra("user_task_id", "");
                                TaskHallFragmentV492.this.startActivity(intent);
                            }
                        }
                        else
                        {
                            MyDialog.popupToast2(getActivity(), msg, 5000);
                        }

                    }

                    // Returns false, leaving the error display to onFail above.
                    @Override
                    public boolean isAutoShowError()
                    {
                        return false;
                    }
                });
                break;
        }
    }

    @OnClick(value = {R.id.title_imagetool, R.id.btn_task_hall_task, R.id.btn_task_hall_distribute, R.id
            .v_under_way_count, R.id.ll_under_way_count, R.id.ll_under_review_count, R.id.btn_info_expand, R.id.nav_left
            , R
            .id.custom, R.id.iv_scroll_top, R.id.btn_pop_select
    })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_pop_select:
                // The popup opens 40dp below the bottom of cl_top, marking the current index. A
                // new choice is stored and the list reloads from page 0, and loadTaskList then
                // sends that platform's key.
                MyDialog.popTaskCatSelect(getActivity(), cl_top.getBottom() + OtherStatic.dip2px(getActivity(), 40f),
                        curPopSelectIndex, platform_lists, new
                                MyDialog
                                        .PopTaskCatSelectCallback()
                        {
                            @Override
                            public void onSelectIndex(int index)
                            {
                                curPopSelectIndex = index;
                                limit = 0;
                                refresh_view.autoRefresh();
                            }
                        });

                break;
            case R.id.ll_under_way_count:
            case R.id.v_under_way_count:
            {
                //我的任务进行中
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), MyTaskActivity.class);
                // "index" is false for in-progress tasks. The under-review case passes true and
                // also sets MyTaskActivity.radiobuttonIndex to 1.
                bundle.putBoolean("index", false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.ll_under_review_count:
            {
                // This static field is set before the launch, so MyTaskActivity can read it when
                // it starts.
                MyTaskActivity.radiobuttonIndex = 1;
                //我的任务待审核
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), MyTaskActivity.class);
                bundle.putBoolean("index", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.title_imagetool:
                startActivity(new Intent(getActivity(), TaskSearchActivity.class));//任务搜索
                break;
            case R.id.btn_task_hall_task:
                // The page opens only when the last code-3 reply supplied a task award URL.
                if (mTask_activity_is_show != null && !TextUtils.isEmpty(mTask_activity_is_show.getTask_make_award_url
                        ()))
                {
                    //点赚页面
                    Bundle bundle2 = new Bundle();
                    Intent intent2 = new Intent(getActivity(), WebActivity.class);
                    bundle2.putBoolean("state", true);
                    bundle2.putString("value", mTask_activity_is_show.getTask_make_award_url());
                    intent2.putExtras(bundle2);
                    getActivity().startActivity(intent2);
                }
                break;
            case R.id.nav_left:
                //做单须知
                Intent noticeIntent = new Intent();
                Bundle bundle = new Bundle();
                noticeIntent.setClass(getActivity(), WebActivity.class);
                bundle.putString("title", "做单须知");
                bundle.putBoolean("state", true);
                // task_desc_url comes from navigation data and is null before that data arrives.
                bundle.putString("value", task_desc_url);
                noticeIntent.putExtras(bundle);
                startActivity(noticeIntent);
                break;
            case R.id.btn_task_hall_distribute:
                // The page opens only when the last code-3 reply supplied a distribution award
                // URL.
                if (mTask_activity_is_show != null && !TextUtils.isEmpty(mTask_activity_is_show
                        .getDistribution_make_award_url()))
                {
                    //点赚页面
                    Bundle bundle2 = new Bundle();
                    Intent intent2 = new Intent(getActivity(), WebActivity.class);
                    bundle2.putBoolean("state", true);
                    bundle2.putString("value", mTask_activity_is_show.getDistribution_make_award_url());
                    intent2.putExtras(bundle2);
                    getActivity().startActivity(intent2);
                }
                break;
            case R.id.btn_info_expand:
                //info 展开
                if (rl_info.getMeasuredHeight() > ll_info_0.getMeasuredHeight())
                {
                    //关闭
                    starRlAnimation(0);
                    v_task_hall_info_arrow.setBackgroundResource(R.drawable.icon_taskhall_arrow_down);
                    tv_info_expand.setText("展开");

                }
                else
                {
                    //打开
                    starRlAnimation(1);
                    v_task_hall_info_arrow.setBackgroundResource(R.drawable.icon_taskhall_arrow_up);
                    tv_info_expand.setText("收起");
                }
                break;
            case R.id.custom:
                //小能接待
                Live800Manager.checkGoToChat(getActivity(), Live800Manager.getInstance().taskHallId);
                break;
            case R.id.iv_scroll_top:
                listView.smoothScrollToPosition(0);
                break;
        }
    }

    private void starRlAnimation(final int isClose)
    {
        //动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                if (valueAnimator != null && valueAnimator.getAnimatedValue() != null)
                {
                    float value = (float) valueAnimator.getAnimatedValue();
                    switch (isClose)
                    {
                        case 0:
                            rl_info.getLayoutParams().height = (int) (ll_info_0.getMeasuredHeight() + (1 - value) *
                                    ll_info_0.getMeasuredHeight());
                            break;
                        case 1:
                            rl_info.getLayoutParams().height = (int) (ll_info_0.getMeasuredHeight() + value *
                                    ll_info_0
                                            .getMeasuredHeight());
                            break;
                    }
                    // Height changes through layout params take effect only after requestLayout.
                    rl_info.requestLayout();
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Set true once the draw listener has been attached, so it is not added again on later
     * replies.
     */
    boolean isInfoLayoutInit;
    /**
     * Read to decide whether the panel slides in.
     */
    boolean isShowInfoDone;
    ViewTreeObserver.OnDrawListener onDrawListener;
    /**
     * Set true on the first draw handled by ViewTreeViewer, so the collapse runs once.
     */
    boolean infoSetHightFlag;

    /**
     * On the first draw, collapses rl_info to one row and shows the collapsed arrow and label. The
     * flag is set before the height check, so if rl_info is still unmeasured the collapse is not
     * retried.
     */
    class ViewTreeViewer implements ViewTreeObserver.OnDrawListener
    {
        @Override
        public void onDraw()
        {
            //只执行一次
            if (!infoSetHightFlag)
            {
                infoSetHightFlag = true;
                if (rl_info.getMeasuredHeight() > 0)
                {
                    //设置收起高度
                    rl_info.getLayoutParams().height = ll_info_0.getMeasuredHeight();
                    v_task_hall_info_arrow.setBackgroundResource(R.drawable.icon_taskhall_arrow_down);
                    tv_info_expand.setText("展开");
                    //释放不需要监听
                    ll_taskhall_info.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ll_taskhall_info.getViewTreeObserver().removeOnDrawListener(onDrawListener);
                        }
                    });
                    rl_info.requestLayout();
                }
            }
        }
    }


    @Override
    public void onDestroy()
    {
        // Releases the tag manager subscription, the broadcast manager and the ButterKnife
        // binding. The binding is released here, not in onDestroyView, since rootView is reused
        // across view re-creation.
        super.onDestroy();
        taskTagManager.unSubscribeTaskSelectInfo(getActivity());
        taskStateChangeBrocastManager.destory();
        unbinder.unbind();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request 10 with result 2 checks radioButton_4 in the hosting MainActivity.
        if (10 == requestCode && 2 == resultCode)
        {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.radioButton_4.setChecked(true);
        }
    }

    public void setGoToNewTask(String categoryId)
    {
        // A non-numeric id throws before the flag is set, and the exception is swallowed, so
        // nothing changes. If categories are not loaded yet, the flag stays set and the next
        // navigation load applies the jump.
        try
        {
            this.categoryId = Integer.valueOf(categoryId);
            isGoToNewTaskFlag = true;
            performSetNewTask(this.categoryId);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * @return 是否执行该方法
     */
    private boolean performSetNewTask(int categoryId)
    {
        // Returns false only when no jump is pending. Otherwise it returns true, either after
        // applying the jump or while it is still waiting for categories.
        if (!isGoToNewTaskFlag)
        {
            return false;
        }
        // With no categories yet the flag stays set, and setLoadNavgationData retries once data
        // arrives.
        if (taskCategorys == null || taskCategorys.isEmpty())
        {
            return true;
        }
        isGoToNewTaskFlag = false;
        int selectIndex = -1;
        if (taskCategorys != null)
        {
            for (int i = 0; i < taskCategorys.size(); i++)
            {
                // Each category id is converted to int and compared with the target. The first
                // match selects that sidebar index and its cid.
                int catIdOfIndex = Integer.valueOf(taskCategorys.get(i).getId());
                if (categoryId == catIdOfIndex)
                {
                    selectIndex = i;
                    cid = String.valueOf(categoryId);
                    break;
                }
            }
        }
        // An id that matches no category falls back to the first category and sidebar index 0.
        if (selectIndex < 0)
        {
            //不隶属于任何一个分类，去默认第一个分类
            if (taskCategorys != null && !taskCategorys.isEmpty())
            {
                cid = String.valueOf(taskCategorys.get(0).getId());
            }
            else
            {
                cid = "";
            }
            leftAdapter.setSelectIndex(0);
        }
        else
        {
            //tab
            leftAdapter.setSelectIndex(selectIndex);
            leftAdapter.notifyDataSetChanged();
        }

        //清空TAG
        try
        {
            // Clears the tag filter so only the category applies, then forces a refresh from page
            // 0.
            tag_id = "";
            taskHallTagAdapter.setSelectIndex(-1);
            taskHallTagAdapter.notifyDataSetChanged();
            refresh_view.setEnableRefresh(true);
            refresh_view.autoRefresh();
        }
        catch (Exception e)
        {

        }
        return true;
    }

    @Override
    public void onSortInfoClick(TaskSortType item)
    {

    }

    /**
     * Index into platform_lists chosen in the popup, which is also passed back to the popup to
     * mark the current choice.
     */
    int curPopSelectIndex = 0;

    @Override
    public void onCateInfoClick(TaskCategory item)
    {

    }
}
