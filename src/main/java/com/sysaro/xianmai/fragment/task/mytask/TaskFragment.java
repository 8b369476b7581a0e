/*
 * Shows one type of the user's tasks in a pull-to-refresh list and runs the per-task actions:
 * cancel, check, remind and appeal. Each request adds the account token and goes out through the
 * inherited getKeep with a numeric tag. Success and Failure branch on the same numbers as what: 0
 * reloads the list, 1 appends the next page, and 2 to 5 are the four actions. Each action click
 * first shows a progress popup stored in loadingPopupWindow, and the matching response path
 * dismisses it. Most successful actions call autoRefresh, which goes back through setLoadData and
 * rebuilds the list.
 */
package com.sysaro.xianmai.fragment.task.mytask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.MyTaskAdapter;
import com.sysaro.xianmai.bean.mytask.CancelMyTaskData;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.bean.mytask.RemindTaskData;
import com.sysaro.xianmai.bean.mytask.UpdateMyTaskData;
import com.sysaro.xianmai.bean.taskhall.MyTaskData;
import com.sysaro.xianmai.bean.taskhall.RejectInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item click callback and as the click listener for the appeal dialog's
 * submit button.
 */
public class TaskFragment extends BaseOfFragment implements MyTaskAdapter.MyTaskItemOnclick, View.OnClickListener {

    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.ll_empty)
    LinearLayout ll_empty;
    @ViewInject(R.id.tv_todo)
    TextView goTask;

    /**
     * Task type sent as the "type" parameter. It defaults to "1" and is replaced in onCreate from
     * the arguments written by newInstance.
     */
    String type = "1";

    /**
     * Kept across view destruction so onCreateView can reuse the same inflated tree and injected
     * views instead of inflating again.
     */
    private View rootView;
    /**
     * Backing list shared with the adapter. It is cleared on a full refresh and appended to on
     * load-more, so its size is the number of rows loaded so far.
     */
    List<MytaskInfo> taskInfos = new ArrayList<>();
    MyTaskAdapter adapter;
    /**
     * total and per_page come from the latest list response. setLoadUpData uses them to pick the
     * next page, and Success uses total to decide whether load-more stays enabled.
     */
    int total = 0;
    int per_page = 0;
    /**
     * Set in Success from the tag: false for a full refresh (tag 0), so the list is cleared first,
     * and true for load-more (tag 1), so rows are appended.
     */
    private boolean isLoadMore;
    /**
     * Progress popup shared by all actions. Only the most recent one is referenced, and each
     * response or failure path dismisses it if it is still showing.
     */
    private PopupWindow loadingPopupWindow;

    /**
     * Factory that passes the task type through the argument bundle so it can be read back in
     * onCreate.
     */
    public static TaskFragment newInstance(String type) {
        TaskFragment fragment = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a second call the cached rootView may still be attached to the old container. It has
        // to be detached before it is returned, because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_task, container, false);
            // Injection and initialize run only on first inflation, so listeners and the adapter
            // are not set up twice when the view is reused.
            ViewUtils.inject(this, rootView);
            initialize();
        }
        // Every time the view is created, a refresh starts, which fires the refresh listener and
        // therefore setLoadData.
        refresh_view.autoRefresh();
        // Registers a callback that other code can call through refreshListener.onRefresh() to
        // make this list reload.
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refresh_view.autoRefresh();
            }
        });

        return rootView;
    }

    private void initialize() {
        initRefresh();
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initListView() {
        adapter = new MyTaskAdapter(getActivity(), taskInfos, this);
        listView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(RecyclerView.VERTICAL);

        listView.setLayoutManager(layoutManager);

        adapter.setMyTaskItemOnclick(this);
    }

    private void initRefresh() {
        // Load-more starts disabled. Success turns it on only when total is greater than the
        // number of loaded rows.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setLoadUpData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadData();
            }
        });

        goTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button hands a fixed action string to OtherStatic.jumpAction
                // instead of starting an Activity directly.
                OtherStatic.jumpAction("xm://xianmai?position=task&&id=0", getActivity());
            }
        });
    }


    /**
     * Full reload: requests with limit "0" and tag 0. Success then clears taskInfos before adding
     * the response rows.
     */
    public void setLoadData() {
        Message msg = new Message();
        msg.what = 1;
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MyTaskIndex);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", type);
        params.put("limit", "0");
        getKeep(msg, url, params, 0, null, getActivity());
    }

    /**
     * Works out the next page number from how many rows are loaded, rounding up. With per_page 15:
     * 30 rows gives 30/15+0 = 2, and 20 rows gives 20/15+1 = 2.
     */
    public void setLoadUpData() {
        int count = taskInfos.size();
        // A per_page of 0, as before any response arrives or if the server sends 0, would divide
        // by zero below, so 15 is used instead.
        if (per_page == 0) per_page = 15;
        int temp = count % per_page > 0 ? 1 : 0;
        int limit = count / per_page + temp;
        // Sends nothing when the list is empty or already holds total rows. In that case the
        // refresh layout is not told to finish its load-more here.
        if (count > 0 && count < total) {
            Message msg = new Message();
            msg.what = 4;
            String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_MyTaskIndex);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("type", type);
            params.put("limit", limit + "");
            // Tag 1 tells Success to append instead of replace.
            getKeep(msg, url, params, 1, null, getActivity());
        }
    }

    /**
     * 取消任务
     *
     * @param task_id
     */
    public void loadCancelTask(String task_id){
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MyTask_Cancel_Task);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("task_id", task_id);

        // Tag 2, handled in Success by the cancel branch, which reloads the list and shows a
        // confirmation dialog.
        getKeep(null, url, params, 2, null, getActivity());
    }

    public void loadUpdateTask(String id){
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MyTask_Check_Task);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("id", id);

        // Tag 3. On success, Success opens the task detail screen with the returned user_task_id.
        getKeep(null, url, params, 3, null, getActivity());
    }

    /**
     * 催一催
     *
     * @param user_task_id
     */
    public void loadRemindTask(String user_task_id){
        // Note that onRemindTaskClick passes the task's getId() as user_task_id.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MyTask_Reminder);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("user_task_id", user_task_id);

        // Tag 4. The reply's title and content, if the content is present, are shown in a dialog.
        getKeep(null, url, params, 4, null, getActivity());
    }

    /**
     * 提交申诉
     *
     * @param id
     * @param reason
     */
    private void appealFailure(String id, String reason) {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_PostAppeal);
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("token", Account.getToken());
        params.put("reason", reason);
        // Tag 5. Its reply is parsed by hand in Success instead of through GsonStatic.
        getKeep(null, url, params, 5, null, getActivity());
    }

    /**
     * 申诉结果弹窗提示
     * @param mRootActivity
     * @param title
     * @param content
     */
    public void popAppeal(Activity mRootActivity, String title, String content) {

        // The popup is sized to the full screen so its translucent background covers everything
        // behind the dialog content.
        DisplayMetrics outMetrics = new DisplayMetrics();
        mRootActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        View view = LayoutInflater.from(mRootActivity).inflate(R.layout.pop_appeal, null);
        final PopupWindow popupPayWindow = new PopupWindow(view, outMetrics.widthPixels, outMetrics.heightPixels);
        popupPayWindow.setFocusable(true);
        popupPayWindow.setOutsideTouchable(true);
        // ARGB color: black with alpha 0x55, a partly see-through dimming layer.
        ColorDrawable cd = new ColorDrawable(0x55000000);
        popupPayWindow.setBackgroundDrawable(cd);

        try {
            // showAtLocation throws BadTokenException if the activity's window is no longer valid.
            // The catch below ignores it, and the cancel listener and texts are then not set.
            popupPayWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupPayWindow.dismiss();
                }
            });

            ((TextView) view.findViewById(R.id.title)).setText(title);
            ((TextView) view.findViewById(R.id.content)).setText(content);

        } catch (WindowManager.BadTokenException e) {

        }
    }

    @Override
    public void Success( Message msg, int what, String evt, Object data[]) {
        super.Success(msg, what, evt, data);
        // Both list tags share one parser. The only difference is whether existing rows are
        // cleared first.
        if (what==0 || what==1) {
            //区分刷新行为类型
            if(what==0){
                isLoadMore=false;
            }else if(what==1){
                isLoadMore=true;
            }
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, evt, MyTaskData.class, new GsonStatic.SimpleSucceedCallBack<MyTaskData>() {
                @Override
                public void onSuceed(MyTaskData myTaskData) {
                    if (myTaskData == null) {
                        return;
                    }
                    total = myTaskData.getTotal();
                    per_page = myTaskData.getPer_page();
                    if (!isLoadMore){
                        taskInfos.clear();
                    }

                    if (myTaskData.getTasks() != null && !myTaskData.getTasks().isEmpty()) {
                                /*
                                    添加倒计时
                                 */
                        List<MytaskInfo> taskInfos2 = myTaskData.getTasks();
                        // The server sends remaining seconds. Adding them to one shared "now"
                        // turns them into absolute end times in milliseconds for the countdowns.
                        // For example, time_expired 60 becomes now + 60000.
                        long nowTime = System.currentTimeMillis();
                        for (MytaskInfo taskInfo:taskInfos2){
                            taskInfo.setEndTime((taskInfo.getTime_expired() * 1000L) + nowTime);
                            taskInfo.setAppeal_endTime((taskInfo.getAppeal_end_time() * 1000L) + nowTime);
                            taskInfo.setAudit_endTime((taskInfo.getAudit_end_time() * 1000L) + nowTime);
                        }
                        taskInfos.addAll(myTaskData.getTasks());

                        // The empty or list visibility is only updated inside this non-empty
                        // branch. When a response has no tasks, the visibility from the last
                        // update stays as it was.
                        if (taskInfos.isEmpty()) {
                            listView.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    //判断是否显示是否加载全部
                    boolean isLoadAll = total>taskInfos.size();
                    refresh_view.setEnableLoadMore(isLoadAll);
                    adapter.setShowLoadAll(!isLoadAll);

                }

                @Override
                public void onJsonParserFail() {
                    // On a parse or server error, the load-more state is recomputed from whatever
                    // rows are already in taskInfos.
                    boolean isLoadAll = total>taskInfos.size();
                    refresh_view.setEnableLoadMore(isLoadAll);
                    adapter.setShowLoadAll(!isLoadAll);
                }

                @Override
                public void onFail(int errorcode) {
                    boolean isLoadAll = total>taskInfos.size();
                    refresh_view.setEnableLoadMore(isLoadAll);
                    adapter.setShowLoadAll(!isLoadAll);
                }

                @Override
                public void onComplete() {
                    // Both finish calls are made because this branch serves both the refresh and
                    // the load-more gesture.
                    refresh_view.finishRefresh();
                    refresh_view.finishLoadMore();
                }
            });

        } else if (what == 2) {
            //取消任务
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, evt, CancelMyTaskData.class, new GsonStatic.SimpleSucceedCallBack<CancelMyTaskData>() {
                @Override
                public void onSuceed(CancelMyTaskData cancelMyTaskData) {
                    refresh_view.autoRefresh();
                    MyDialog.popupDialog(getActivity(), getActivity(), "提示", "操作成功", "", "确定", true, false);
                }

                @Override
                public void onComplete() {
                    if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                        loadingPopupWindow.dismiss();
                    }
                }
            });

        }else if(what==3){
            //检查任务
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, evt, UpdateMyTaskData.class, new GsonStatic.SimpleSucceedCallBack<UpdateMyTaskData>() {
                @Override
                public void onSuceed(UpdateMyTaskData updateMyTaskData) {
                    // The list is refreshed before the result is checked, so it reloads even when
                    // no detail screen is opened.
                    refresh_view.autoRefresh();

                    if (updateMyTaskData == null) return;
                    if (TextUtils.isEmpty(updateMyTaskData.getUser_task_id())) {
                        MyDialog.popupDialog(getActivity(), getActivity(), "提示", "user_task_id为空", "", "确定", true, false);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), TaskDetailActivityV44.class);
                    intent.putExtra("id", "");
                    intent.putExtra("user_task_id", updateMyTaskData.getUser_task_id());
                    intent.putExtra("is_modify", "1");
                    intent.putExtra("personalCenter_enter", "1");

                    // Request code 1 is handled in onActivityResult, which reloads the list if the
                    // detail screen returns needRefresh true.
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onFail(int errorcode) {
                    // Error code 1001 also triggers a reload. Other error codes leave the list as
                    // it is.
                    if(errorcode == 1001){
                        refresh_view.autoRefresh();
                    }
                }

                @Override
                public void onComplete() {
                    if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                        loadingPopupWindow.dismiss();
                    }
                }
            });
        }else if(what==4){
            //催任务
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, evt, RemindTaskData.class, new GsonStatic.SimpleSucceedCallBack<RemindTaskData>() {
                @Override
                public void onSuceed(RemindTaskData remindTaskData) {
                    // The dialog appears only when the reply has content. A missing title is shown
                    // as an empty string.
                    if (remindTaskData != null && !TextUtils.isEmpty(remindTaskData.getContent())) {
                        MyDialog.popupDialog(getActivity(), getActivity(),
                                TextUtils.isEmpty(remindTaskData.getTitle()) ? "" : remindTaskData.getTitle(),
                                remindTaskData.getContent(),
                                "", "确定", true, false);
                    }
                    refresh_view.autoRefresh();
                }

                @Override
                public void onComplete() {
                    if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                        loadingPopupWindow.dismiss();
                    }
                }

            });

        }else if(what==5){
            //申诉
            if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                loadingPopupWindow.dismiss();
            }
            try {
                JSONObject json = new JSONObject(evt);
                String code = json.getString("code");
                String message = json.getString("message");
                // Only code "1000" reloads the list. The server message is shown whenever it is
                // non-empty, for both success and failure codes.
                if ("1000".equals(code)) {
                    refresh_view.autoRefresh();
                }
                if (!TextUtils.isEmpty(message)) {
                    popAppeal(getActivity(), "提示", message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void Failure( Message msg, int what, Throwable error, Object data[]) {
        super.Failure(msg, what, error, data);
        // List requests only need the refresh layout stopped. Action requests need their progress
        // popup dismissed.
        if(what==0||what==1){
            refresh_view.finishRefresh();
            refresh_view.finishLoadMore();
        }else if (what == 2  || what == 3 || what == 4 || what == 5) {
            if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                loadingPopupWindow.dismiss();
            }
        }

        // The error message is shown for every tag, as long as the Throwable has a non-empty
        // message.
        if (error!=null && !TextUtils.isEmpty(error.getMessage()))
        MyDialog.popupDialog(getActivity(),getActivity(),"提示",error.getMessage(),"","确定",true,false);
    }

    @Override
    public void onCancelTaskClick(MytaskInfo mytaskInfo) {
        /**
         * 取消任务
         */
        loadingPopupWindow = new MyDialog().popupProgressDialog(getActivity());
        // The progress popup is created before the request so that Success or Failure for tag 2
        // can dismiss it.
        loadCancelTask(mytaskInfo.getId());

    }

    @Override
    public void onUpdateTaskClick(MytaskInfo mytaskInfo) {
        loadingPopupWindow = new MyDialog().popupProgressDialog(getActivity());
        loadUpdateTask(mytaskInfo.getId());
    }

    @Override
    public void onRemindTaskClick(MytaskInfo mytaskInfo) {
        loadingPopupWindow = new MyDialog().popupProgressDialog(getActivity());
        loadRemindTask(mytaskInfo.getId());
    }

    /**
     * info holds the task chosen in onAppealTaskClick. onClick reads it later, once the user
     * submits the reason.
     */
    MytaskInfo info;
    PopupWindow appealPopupWindow;

    @Override
    public void onAppealTaskClick(MytaskInfo mytaskInfo) {
        info = mytaskInfo;
        /**申诉理由**/
        appealPopupWindow = MyDialog.AppealDialog(getActivity(), "申诉理由", this);
    }

    @Override
    public void onAppealFailureTaskClick(MytaskInfo mytaskInfo) {
        /**申诉失败原因**/
        List<RejectInfo> data = new ArrayList<RejectInfo>();
        // The single appeal result is wrapped as one RejectInfo, with an empty second field,
        // because the dialog takes a list.
        data.add(new RejectInfo(mytaskInfo.getAppeal_result(), ""));
        MyDialog.AppealFailureDialog(getActivity(), "驳回原因", data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://任务详情
                // A null Intent means the detail screen returned no extras, so there is nothing to
                // check.
                if (data == null) {
                    return;
                }

                boolean needRefresh = data.getBooleanExtra("needRefresh", false);
                if (needRefresh) {
                    refresh_view.autoRefresh();
                }

                break;

            case 10:
                // Request code 10 reloads when resultCode is 1, and also when needRefresh is set,
                // so both conditions may start a reload.
                if (1 == resultCode) {
                    refresh_view.autoRefresh();
                }
                if (data == null) {
                    return;
                }
                needRefresh = data.getBooleanExtra("needRefresh", false);
                if (needRefresh) {
                    refresh_view.autoRefresh();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Only the appeal dialog's submit button is handled. It reads the typed reason and sends
        // it for the task stored in info.
        if (v.getId() == R.id.submit) {
            /**申诉*/
            if (appealPopupWindow != null && appealPopupWindow.isShowing()) {
                View view = appealPopupWindow.getContentView();
                if (view != null) {
                    EditText mRv = (EditText) view.findViewById(R.id.mRv);
                    String reason = mRv.getText().toString();
                    // The progress popup is shown before the request. The appeal dialog is
                    // dismissed right after, whether or not a content view was found.
                    loadingPopupWindow = new MyDialog().popupProgressDialog(getActivity());
                    appealFailure(info.getId(), reason);
                }
                appealPopupWindow.dismiss();
            }
        }

    }

    /**
     * A hook other code can call to force this list to reload. onCreateView sets it to call
     * autoRefresh.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public RefreshListener refreshListener;

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }
}
