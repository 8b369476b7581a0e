/*
 * Shows a paged, pull-to-refresh list of published tasks and lets the user filter, open, edit,
 * submit, take down or delete them. Refresh and load more both go through setLoadContentData,
 * which sends the title text, the chosen state key and the page counter limit. Each request
 * carries a number (0 refresh, 1 load more, 2 task action, 3 delete) that matches the tag cases in
 * Success and Failure. List replies flow into setLayout, which replaces or extends the shared info
 * and adapter. Item actions arrive through StateListener and are stored in value and taskListInfo,
 * which the dialog clicks in onClick read later.
 */
package com.sysaro.xianmai.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.TaskIssueListLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.mytask.TaskIssueListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.TaskAddEvent;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.TaskHallParentListView;
import com.sysaro.xianmai.myview.TaskListPop;
import com.sysaro.xianmai.myview.TypeSelectPopwindow;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe :  任务发布列表
 */
public class TaskIssueListActivity extends BaseOfActivity implements View.OnClickListener {
    /**
     * Adapter over info's task list. It is rebuilt on each refresh and on a first successful load
     * more, and otherwise only told that the data changed.
     */
    TaskIssueListLVAdapter adapter;
    /**
     * Last parsed list reply. Its task list backs the adapter and its state list feeds the status
     * filter popup; it stays null until a list request succeeds.
     */
    TaskIssueListInfo info;
    @ViewInject(R.id.imageView_tool)
    private ImageView ivMore;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;
    @ViewInject(R.id.listView)
    private TaskHallParentListView listView;
    @ViewInject(R.id.taskName)
    private EditText taskName;
    @ViewInject(R.id.typeselect)
    private TextView typeselect;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;

    /**
     * Progress dialog opened by taskHandle and delete. It is closed by Failure, by handleTaskFail,
     * or by a successful reply for tags 2 and 3.
     */
    PopupWindow submitPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskissuelist);
        // Injection must run before the calls below, because they use the annotated view fields.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(TaskIssueListActivity.this, linearlayout_root_title);
        OtherStatic.setTitleBackground(TaskIssueListActivity.this, linearlayout_root_title);
        // Registered here and unregistered in onDestroy, so onEvent can reload the list only while
        // the activity exists.
        EventBus.getDefault().register(this);
        initialize();
    }

    /**
     * 集成初始化入口
     */
    public void initialize() {
        setTitle();
        initRefresh();
        setListView();
        // onKeyDown calls isShowing on typeSelect, so it has to be built here before any key event
        // reaches the activity.
        typeSelect = new TypeSelectPopwindow(TaskIssueListActivity.this, linearLayout_root);
    }

    /**
     * 顶部设置
     */
    public void setTitle() {
        title.setText("任务发布列表");
        ivMore.setBackgroundResource(R.drawable.task_list_more);
    }


    /**
     * 设置刷新插件
     */
    private void initRefresh() {
        refresh_view.setEnableLoadMore(true);
        // Both gestures load through setLoadContentData; true restarts from page one and false
        // continues from the current limit.
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setLoadContentData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadContentData(true);
            }
        });
        // autoRefresh fires onRefresh, so the first page is requested as soon as the screen opens.
        refresh_view.autoRefresh();
    }


    /**
     * 任务列表
     */
    public void setListView() {
        View headerView = View.inflate(this, R.layout.item_headerview_taskissuelist, null);
        listView.addHeaderView(headerView);
        // invis starts hidden, and the scroll listener below shows it once the header begins to
        // leave the top of the list.
        LinearLayout invis = (LinearLayout) findViewById(R.id.invis);
        invis.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When position 0 (the header) is first, invis appears only once the header's top
                // has moved above the list edge. For example, a top of -5 shows it and a top of 0
                // hides it. Any later first position means the header is gone, so invis stays
                // visible.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = listView.getChildAt(listView.getFirstVisiblePosition());
                    if (firstVisibleItemView != null) {
                        if (firstVisibleItemView.getTop() < 0) {
                            invis.setVisibility(View.VISIBLE);
                        } else {
                            invis.setVisibility(View.GONE);
                        }
                    } else {
                        invis.setVisibility(View.GONE);
                    }
                } else {
                    invis.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 列表项操作回调
         */
        setOnStateListener(new StateListener() {
            @Override
            public void onCreate(String value, TaskIssueListInfo.TaskList taskListInfo) {
                // The label and task are kept in fields because take-down and delete finish later
                // in onClick, after the user answers the dialog.
                TaskIssueListActivity.this.value = value;
                TaskIssueListActivity.this.taskListInfo = taskListInfo;
                // Details and edit open IssueTaskActivity with a type string. Submit for review
                // calls taskHandle at once, with no confirmation.
                if ("详情".equals(value)) {
                    jumpIssueTask(TaskIssueListActivity.this.taskListInfo.getId(),"details");
                } else if ("提交审核".equals(value)) {
                    taskHandle("commit");
                } else if ("编辑".equals(value)) {
                    jumpIssueTask(TaskIssueListActivity.this.taskListInfo.getId(),"edit");
                } else if ("下架".equals(value)) {
                    // The dialog is kept in pop so the cancel and confirm branches of onClick can
                    // tell that a confirmation is open.
                    pop = MyDialog.popupDialog(TaskIssueListActivity.this, TaskIssueListActivity.this, "提示", "您确定要下架此任务？", "确定", "取消", false, false);
                } else if ("驳回原因".equals(value)) {
                    MyDialog.popupDialog(TaskIssueListActivity.this, TaskIssueListActivity.this, "提示", taskListInfo.getRemark(), "", "确定", true, false);
                } else if ("删除".equals(value)) {
                    pop = MyDialog.popupDialog(TaskIssueListActivity.this, TaskIssueListActivity.this, "提示", "您确定要删除此任务？", "确定", "取消", false, false);
                }
            }
        });

    }


    /**
     * 参数
     */
    String value;
    /**
     * state状态选择
     */
    String state = "";
    /**
     * popupwindow
     */
    PopupWindow pop;
    /**
     * 任务实体
     */
    TaskIssueListInfo.TaskList taskListInfo;


    /**
     * 列表页码
     * 接口请求序号
     * 0 任务列表（刷新）
     * 1 任务列表（加载更多）
     * 2 任务操作
     * 3 删除任务
     */
    int limit = 1;

    /**
     * Sends one page request. For example, with initialize true, limit becomes 1 and the tag is 0;
     * with false, the current limit is sent under tag 1.
     */
    public void setLoadContentData(Boolean initialize) {
        int output = 1;
        if (initialize) {
            limit = 1;
            output = 0;
        }
        /**
         * 入参设置
         */
        String taskNameStr=taskName.getText().toString();
        /**
         *接口
         */
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_PublishList);
        /**
         *入参
         */
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("title", taskNameStr);
        params.put("state", state);
        // limit is the page number. setLayout raises it after each parsed list reply.
        params.put("limit", limit + "");
        // output is the tag that Success and Failure switch on to end the matching refresh or
        // load-more spinner.
        getKeep(null, url, params, output, null, getActivity());
    }


    /**
     * 任务操作
     * @param action 操作类型
     */
    public void taskHandle( String action) {
        /**
         *提示
         */
        submitPopupWindow = new MyDialog().popupProgressDialog(TaskIssueListActivity.this);
        /**
         *接口
         */
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_TaskHandle);
        /**
         *入参
         */
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("action",action);
        // taskListInfo comes from the last item action, so an item action must have run before
        // this call.
        params.put("task_id",taskListInfo.getId());
        // Tag 2 sends the reply to the task-action branch of Success and Failure.
        getKeep(null, url, params, 2, null, TaskIssueListActivity.this);
    }


    /**
     * 删除
     */
    public void delete() {
        /**
         *提示
         */
        submitPopupWindow = new MyDialog().popupProgressDialog(TaskIssueListActivity.this);
        /**
         *接口
         */
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_TaskDel);
        /**
         *入参
         */
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("task_id",taskListInfo.getId());
        // Tag 3 shares the success and failure handling of tag 2.
        getKeep(null, url, params, 3, null, TaskIssueListActivity.this);
    }

    /**
     * 失败
     *
     * @param message
     * @param tag
     * @param error
     * @param extend
     */
    @Override
    public void Failure(Message message, int tag, Throwable error, Object[] extend) {
        Hint.showToast(TaskIssueListActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
        // Each tag undoes what its request started: the refresh spinner, the load-more spinner, or
        // the progress dialog for tags 2 and 3.
        switch (tag) {
            case 0:
                refresh_view.finishRefresh();
                break;
            case 1:
                refresh_view.finishLoadMore();
                break;
            case 2:
            case 3:
                if (submitPopupWindow != null && submitPopupWindow.isShowing()) {
                    submitPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 成功
     * @param message
     * @param tag
     * @param content
     * @param extend
     */
    @Override
    public void Success(Message message, final int tag, String content, Object[] extend) {
        switch (tag) {
            case 0: //列表
            case 1: //列表
                // Both list tags parse to TaskIssueListInfo. A failed parse or a bad code passes
                // null with isLoadlist false, so setLayout still stops the spinner but leaves
                // limit unchanged.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, TaskIssueListInfo.class, new GsonStatic.SimpleSucceedCallBack<TaskIssueListInfo>() {
                    @Override
                    public void onJsonParserFail() {
                        setLayout(tag, false, null);
                    }

                    @Override
                    public void onSuceed(TaskIssueListInfo info, String msg) {
                        setLayout(tag, true, info);
                    }

                    @Override
                    public void onFail(int code) {
                        setLayout(tag, false, null);
                    }

                });
                break;
            case 2: //任务操作
            case 3: //删除任务
                // Success shows the server message, closes the progress dialog and reloads the
                // list from page 1 to reflect the change. A failure only closes the progress
                // dialog; the parser has shown the server's message.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, TaskIssueListInfo.class, new GsonStatic.SimpleSucceedCallBack<TaskIssueListInfo>() {
                    @Override
                    public void onJsonParserFail() {
                        handleTaskFail();
                    }

                    @Override
                    public void onFail(int code) {
                        handleTaskFail();
                    }

                    @Override
                    public void onSuceed(TaskIssueListInfo info, String msg) {
                        MyDialog.popupDialog(TaskIssueListActivity.this, TaskIssueListActivity.this, "提示", msg, "", "确定", true, false);
                        if (submitPopupWindow != null && submitPopupWindow.isShowing()) {
                            submitPopupWindow.dismiss();
                        }
                        refresh_view.autoRefresh();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both failure callbacks of tags 2 and 3; it only closes the progress dialog if it
     * is still open.
     */
    private void handleTaskFail() {
        if (submitPopupWindow != null && submitPopupWindow.isShowing()) {
            submitPopupWindow.dismiss();
        }
    }

    /**
     * 设置布局
     */
    public void setLayout(int tag, Boolean isLoadlist, TaskIssueListInfo info) {
        // Applies a list reply. Tag 0 replaces the data and adapter, and tag 1 appends to the
        // existing list. A successful reply then advances the page counter.
        switch (tag) {
            case 0:
                refresh_view.finishRefresh();
                if (info != null) {
                    this.info = info;
                    // A new adapter over the new list drops rows from earlier pages.
                    adapter = new TaskIssueListLVAdapter(this.info.getTaskList(), this);
                    listView.setAdapter(adapter);
                }
                break;
            case 1:
                if (info != null) {
                    // When a load more succeeds before any refresh has, it sets up info and the
                    // adapter the same way a refresh does.
                    if (this.info == null) {
                        this.info = info;
                        adapter = new TaskIssueListLVAdapter(this.info.getTaskList(), this);
                        listView.setAdapter(adapter);
                    } else {
                        for (TaskIssueListInfo.TaskList task : info.getTaskList()) {
                            // Appending needs this.info from an earlier successful load.
                            this.info.getTaskList().add(task);
                        }
                    }
                }
                // Runs whether or not a reply was parsed, so the load-more spinner always stops.
                refresh_view.finishLoadMore();
                break;
            default:
                break;
        }
        // Only a parsed reply advances limit. After a refresh limit goes from 1 to 2, and the next
        // load more asks for page 2 and leaves limit at 3. A failed reply keeps limit, so the same
        // page is asked for again.
        if (isLoadlist) {
            limit++;
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 跳转任务
     */
    public void jumpIssueTask(String  taskId,String type) {
        // The type string tells IssueTaskActivity whether to show or edit the task with this id.
        Intent intentCreate = new Intent(TaskIssueListActivity.this, IssueTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("task_id",taskId);
        intentCreate.putExtras(bundle);
        // Request code 80 is what onActivityResult checks before reloading.
        startActivityForResult(intentCreate, 80);
    }



    @OnClick({R.id.search, R.id.cancel, R.id.confirm, R.id.back, R.id.tool, R.id.linearLayout_typeselect, R.id.imageView_checkBox, R.id.typeselect})
    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click handled here, before the branch runs.
        OtherStatic.setHiddenKeyboard(TaskIssueListActivity.this);
        switch (v.getId()){
            case R.id.back:     //返回
                finish();
                break;
            case R.id.search:     //搜索
                // A search reloads from page one with the current title and state filters.
                refresh_view.autoRefresh();
                break;
            // While a confirmation is open, this branch carries out the action stored in value:
            // close for take-down, or the delete request.
            case R.id.cancel:
                if (pop != null && pop.isShowing()) {
                    if ("下架".equals(value)) {
                        taskHandle("close");
                    } else if ("删除".equals(value)) {
                        delete();
                    }
                    pop.dismiss();
                }
                break;
            case R.id.confirm:
                // This branch only closes the open dialog, with no request.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                break;
            case R.id.linearLayout_typeselect:
            case R.id.imageView_checkBox:
            case R.id.typeselect:
                // The state options come from the last list reply, so the popup cannot open before
                // a list load has succeeded.
                if (info == null) {
                    break;
                }
                List<KeyValueInfo> keyValueInfos = new ArrayList<>();
                for (TaskIssueListInfo.TtateList tasktypes : info.getStateList()) {
                    // Each state's id becomes the key and its name the label, with none marked;
                    // the current label text goes to showSelectItem.
                    KeyValueInfo keyValueInfo = new KeyValueInfo(tasktypes.getId(), tasktypes.getName(), false);
                    keyValueInfos.add(keyValueInfo);
                }
                typeSelect.showSelectItem(selectListener, "任务状态", keyValueInfos, typeselect.getText().toString());
                break;
            case R.id.tool: //更多
                // The popup callback is empty, so choosing in the more menu has no effect on this
                // screen.
                TaskListPop.showPop(TaskIssueListActivity.this, ivMore, new TaskListPop.TaskListPopCallBack() {
                    @Override
                    public void onPopup(boolean isHint) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Picking a state saves its key as the state filter, shows its label and reloads from page
     * one.
     */
    TypeSelectPopwindow.SelectListener selectListener = new TypeSelectPopwindow.SelectListener() {
        @Override
        public void onCreate(KeyValueInfo checkKey, String clickResult) {
            // A null choice leaves the filter and label as they are.
            if (checkKey != null) {
                //对应接口赛选id
                state = checkKey.getKey();
                typeselect.setText(checkKey.getValue());
                refresh_view.autoRefresh();
            }
        }
    };

    TypeSelectPopwindow typeSelect;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:         //MENU
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:         //BACK
                // If the status popup is open, back closes it and consumes the key, so the
                // activity stays open.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (typeSelect.isShowing()) {
                        typeSelect.hideSelectItem();
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME:         //HOME
                return super.onKeyDown(keyCode, event);
            // Every key other than MENU, BACK and HOME goes on to the default handling.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 80 with result code 1; any other result leaves the list as it
        // is.
        if (80 == requestCode && 1 == resultCode) {
            refresh_view.autoRefresh();
        }
    }

    @Subscribe
    public void onEvent(TaskAddEvent event) {
        // Any TaskAddEvent posted on the default bus reloads the list from page one.
        refresh_view.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 列表项操作回调
     */
    public StateListener listener;

    /**
     * Stores the item-action handler in listener and replaces any earlier one; setListView
     * installs the handler that routes the action labels.
     */
    public void setOnStateListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * value is the action label, such as 详情 or 删除, and taskListInfo is the task the action applies
     * to.
     */
    public interface StateListener {
        void onCreate(String value, TaskIssueListInfo.TaskList taskListInfo);
    }
}
