/*
 * Shows the pickup records of one task, named by the "task_id" argument, in a pull-to-refresh
 * list, and lets the user submit a new pickup, cancel a record or update one. Each network call
 * goes through the inherited getKeep with a request code, and Success and Failure switch on the
 * same codes: 0 refresh, 1 next page, 2 pickup submit, 3 cancel, 4 update. taskInfos is the list
 * the adapter shows. A refresh replaces it and paging appends to it, with total and per_page from
 * the last response deciding whether more can load. Cancel and update share loadingPopupWindow,
 * which their callbacks dismiss.
 */
package com.sysaro.xianmai.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.GetTheRecordLVAdapter;
import com.sysaro.xianmai.bean.mytask.CancelMyTaskData;
import com.sysaro.xianmai.bean.mytask.GetTheRecordInfo;
import com.sysaro.xianmai.bean.mytask.GetTheRecordTaskData;
import com.sysaro.xianmai.bean.mytask.UpdateMyTaskData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.TaskHallParentListView;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的领单任务列表
 */
public class GetTheRecordFragment extends BaseOfFragment implements GetTheRecordLVAdapter.MyTaskItemOnclick{
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.toolText)
    private TextView toolText;
    String type = "0";
    @ViewInject(R.id.listView)
    private TaskHallParentListView listView;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;
    /**
     * Set in Success from the request code: false for a refresh, so the list is replaced, and true
     * for a next page, so the list is appended to.
     */
    private boolean isLoadMore;
    /**
     * The same list instance is handed to the adapter in initialize, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    List<GetTheRecordInfo> taskInfos = new ArrayList<>();
    /**
     * Taken from the last list response; per_page stays 0 until a response arrives, and
     * setLoadUpData then assumes 15.
     */
    int total = 0;
    int per_page = 0;
    GetTheRecordLVAdapter adapter;
    TextView headerViewTitle;
    LinearLayout linearLayout_root_item;
    /**
     * Read from the fragment arguments in setData; sent as "task_id" with list requests and as
     * "id" when submitting a pickup.
     */
    String task_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_gettherecord, container, false);
        // Views must be injected before initialize runs, since initialize uses listView and
        // refresh_view.
        ViewUtils.inject(this, view);
        initialize();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取数据
     */
    public void initialize() {
        // Runs first because later requests need task_id; getArguments must hold a bundle here or
        // this throws a NullPointerException.
        setData();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headerview_gettherecord, null, false);
        linearLayout_root_item = view.findViewById(R.id.linearLayout_root_item);
        headerViewTitle = view.findViewById(R.id.title);
        // The header is added before setAdapter, an order older ListView versions require; its
        // title and root are filled later by setLayout.
        listView.addHeaderView(view);
        adapter = new GetTheRecordLVAdapter(taskInfos, (Activity) getContext());
        adapter.setMyTaskItemOnclick(this);
        listView.setAdapter(adapter);
        addOldData();
        initRefresh();
        // autoRefresh fires onRefresh, so the first page loads through setLoadData.
        refresh_view.autoRefresh();
    }

    /**
     * 刷新控件页面
     **/
    private void initRefresh() {
        refresh_view.setEnableLoadMore(true);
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
    }

    public void setData() {
        task_id = getArguments().getString("task_id");
    }

    /**
     * The null checks let this run before initialize has created the header views, in which case
     * nothing changes.
     */
    public void setLayout(String str) {
        if (linearLayout_root_item!=null) {
            linearLayout_root_item.setVisibility(View.VISIBLE);
        }
        if (headerViewTitle!=null) {
            headerViewTitle.setText(str);
        }
    }

    /**
     * A refresh always asks for "limit" 0; Success clears taskInfos for request code 0 before
     * adding the response.
     */
    public void setLoadData() {
        Message m = new Message();
        m.what = 1;
        String url = ((MyApplication) getContext().getApplicationContext()).getURL() + getString(R.string.Port_Record);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("task_id",task_id);
        params.put("limit","0");
        getKeep(m, url, params, 0, null, (Activity) getContext());
    }

    /**
     * "limit" carries the number of pages already loaded, rounded up: 30 items at 15 per page
     * gives 2, and 31 items gives 3. A request goes out only when some items exist and fewer than
     * total are shown; otherwise the load-more spinner is simply closed.
     */
    public void setLoadUpData() {
        int nowSize = taskInfos.size();
        if (per_page == 0) {
            per_page = 15;
        }
        int pages = nowSize / per_page;
        if (nowSize % per_page > 0) {
            pages = pages + 1;
        }
        if (nowSize > 0 && nowSize < total) {
            Message m = new Message();
            m.what = 4;
            String url = ((MyApplication) getContext().getApplicationContext()).getURL() + getString(R.string.Port_Record);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("task_id",task_id);
            params.put("limit", pages + "");
            getKeep(m, url, params, 1, null, (Activity) getContext());
        } else {
            refresh_view.finishLoadMore();
        }
    }

    /**
     * 提交领单
     */
    public void submit() {
        // The progress popup travels in objects so that Success and Failure for code 2 can find
        // and dismiss it.
        Object[] objects = new Object[1];
        MyDialog myDialog = new MyDialog();
        objects[0] = myDialog.popupProgressDialog((Activity) getContext());
        String url = ((MyApplication) getContext().getApplicationContext()).getURL() + getString(R.string.Port_CheckTasksReve);
        AbRequestParams params = new AbRequestParams();
        params.put("id", task_id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 2, objects, (Activity) getContext());
    }

    /**
     * 取消任务
     */
    public void loadCancelTask(String task_id) {
        // The parameter shadows the task_id field: it is the id of the tapped record, not the
        // fragment's task.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MyTask_Cancel_Task);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("task_id", task_id);
        getKeep(null, url, params, 3, null, getActivity());
    }

    /**
     * 更新任务
     */
    public void loadUpdateTask(String task_id) {
        // The record id is sent as "id" here, unlike the "task_id" key used by the cancel call.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_MyTask_Check_Task);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("id", task_id);
        getKeep(null, url, params, 4, null, getActivity());
    }

    public void analysisContent(JSONArray jsonArray, Boolean boo) {
        if (boo)
            taskInfos.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GetTheRecordInfo task = new GetTheRecordInfo(jsonObject.getString("id"), jsonObject.getString("step_msg"),
                        jsonObject.getString("state"), jsonObject.getString("create_at"), jsonObject.getString("expired_at"),
                        jsonObject.getString("state_msg"));
                taskInfos.add(task);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void addOldData() {

    }

    @Override
    public void Failure(Message message, int index, Throwable error, Object[] object) {
        Bundle bundle = new Bundle();
        PopupWindow popupWindow = null;
        switch (index) {
            case 0://加载数据
            case 1://向上加载数据
                // Closes the refresh and load-more spinners for a failed list request.
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();
            case 2://领单
                // For code 2 the progress popup comes from the objects array built in submit; the
                // error toast appears only when that popup was still showing.
                if (object != null && object.length > 0) {
                    popupWindow = (PopupWindow) object[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(getContext(), error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 3://取消任务
                // Cancel and update pass no objects array, so they rely on the shared
                // loadingPopupWindow instead.
                if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                    loadingPopupWindow.dismiss();
                }
                break;
            case 4://更新任务状态
                if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                    loadingPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void Success(Message message, int index, String result, Object[] object) {
        switch (index) {
            case 0://加载数据
            case 1://向上加载数据
                if (index == 0){
                    isLoadMore = false;
                } else if (index == 1){
                    isLoadMore = true;
                }
                // The parsed response goes to onSuceed, onFail or onJsonParserFail, and onComplete
                // closes both spinners.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, GetTheRecordTaskData.class, new GsonStatic.SimpleSucceedCallBack<GetTheRecordTaskData>() {
                    @Override
                    public void onSuceed(GetTheRecordTaskData data) {

                        if (null == data) return;
                        // total and per_page are stored before the list changes, so the next
                        // setLoadUpData computes its page from them.
                        total = data.getTotal();
                        per_page = data.getPer_page();
                        if (!isLoadMore) {
                            taskInfos.clear();
                        }
                        // add data in bean
                        if (data.getTasks() != null && !data.getTasks().isEmpty()){
                            taskInfos.addAll(data.getTasks());
                        }

                        adapter.notifyDataSetChanged();

                        // Example: total 40 with 30 rows shown enables load more and hides the
                        // "load all" row; 40 of 40 disables load more and shows it.
                        boolean canLoadMore;//是否可加载更多
                        if (total > taskInfos.size()) {//如果总个数大于当前数据个数，可以继续加载
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                        //设置是否可以加载更多
                        refresh_view.setEnableLoadMore(canLoadMore);
                        //设置是否显示加载所有
                        adapter.setShowLoadAll(!canLoadMore);

                    }

                    @Override
                    public void onFail(int errorCode) {
                        // A failed response leaves taskInfos unchanged, so the load-more state is
                        // recomputed from the previous total and list size.
                        boolean canLoadMore;//是否可加载更多
                        if (total > taskInfos.size()) {//如果总个数大于当前数据个数，可以继续加载
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                        //设置是否可以加载更多
                        refresh_view.setEnableLoadMore(canLoadMore);
                        //设置是否显示加载所有
                        adapter.setShowLoadAll(!canLoadMore);
                    }

                    @Override
                    public void onJsonParserFail() {
                        boolean canLoadMore;//是否可加载更多
                        if (total > taskInfos.size()) {//如果总个数大于当前数据个数，可以继续加载
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                        //设置是否可以加载更多
                        refresh_view.setEnableLoadMore(canLoadMore);
                        //设置是否显示加载所有
                        adapter.setShowLoadAll(!canLoadMore);
                    }

                    @Override
                    public void onComplete() {
                        refresh_view.finishRefresh();
                        refresh_view.finishLoadMore();
                    }
                });

            case 2://领单返回值
                PopupWindow popupWindow = null;
                if (object != null && object.length > 0) {
                    popupWindow = (PopupWindow) object[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    boolean isClickBuyGoods = false;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        // Only code "1000" counts as success; any other code shows the server's
                        // "message" text in a dialog.
                        if ("1000".equals(code)) {
                            String resultData = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(resultData)) {
                                JSONObject jsonObjectData = new JSONObject(resultData);
                                String state = jsonObjectData.getString("state");
                                // A data state of "800" opens the login screen with request code
                                // 10, so a return with result 1 refreshes the list through
                                // onActivityResult; any other state refreshes at once.
                                if ("800".equals(state)) {
                                    Intent intent = new Intent(getContext(), LoginNewActivity.class);
                                    startActivityForResult(intent, 10);
                                } else {
                                    refresh_view.autoRefresh();
                                }
                            }
                        } else {
                            String messageText = jsonObject.getString("message");
                            MyDialog.popupDialog((Activity) getContext(), getContext(), "提示", messageText, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!isClickBuyGoods) {
                        // This is reached even when parsing throws, so the progress popup is
                        // dismissed in both cases.
                        popupWindow.dismiss();
                    }
                }
                break;
            case 3://取消任务
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, CancelMyTaskData.class, new GsonStatic.SimpleSucceedCallBack<CancelMyTaskData>() {
                    @Override
                    public void onSuceed(CancelMyTaskData cancelMyTaskData) {
                        // The list reloads so that the cancelled record's new state is shown.
                        refresh_view.autoRefresh();
                        String message = "操作成功";
                        MyDialog.popupDialog(getActivity(), getActivity(), "提示", message, "", "确定", true, false);

                    }

                    @Override
                    public void onComplete() {
                        if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                            loadingPopupWindow.dismiss();
                        }

                    }
                });

                break;
            case 4://更新任务状态
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, UpdateMyTaskData.class, new GsonStatic.SimpleSucceedCallBack<UpdateMyTaskData>() {
                    @Override
                    public void onSuceed(UpdateMyTaskData updateMyTaskData) {

                        // The refresh runs before the null check, so the list reloads even when
                        // the response carries no data.
                        refresh_view.autoRefresh();
                        if (null == updateMyTaskData) return;
                        // An empty user_task_id shows a dialog. Otherwise the task detail opens
                        // with request code 1, which onActivityResult does not act on.
                        if (TextUtils.isEmpty(updateMyTaskData.getUser_task_id())) {
                            String message = "user_task_id为空";
                            MyDialog.popupDialog(getActivity(), getActivity(), "提示", message, "", "确定", true, false);
                        } else {
                            //查看任务详情
                            Intent intent = new Intent(getActivity(), TaskDetailActivityV44.class);
                            intent.putExtra("id", "");
                            intent.putExtra("user_task_id", updateMyTaskData.getUser_task_id());
                            startActivityForResult(intent,1);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // Only error code 1001 triggers a reload; other failures leave the list as
                        // it is.
                        if (errorCode == 1001) {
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
                break;
            default:
                break;
        }

    }

    public static final String ACTIVITY_NAME = "GetTheRecord";
    /**
     * Tapping the tool bar submits a pickup for this fragment's task_id.
     */
    @OnClick(R.id.tool)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tool:
                submit();
                break;
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        switch (parent.getId()){
            case R.id.listView:
                // The adapter's Holder, read from the row's tag, carries the record id; the header
                // view gets no tag here, so a tap on it yields null and is skipped.
                GetTheRecordLVAdapter.Holder holder = (GetTheRecordLVAdapter.Holder) view.getTag();
                if (holder == null) {
                    break;
                }
                String idStr = holder.id;
                if (!TextUtils.isEmpty(idStr)) {
                    Intent intent = new Intent(getContext(), TaskDetailActivityV44.class);
                    intent.putExtra("id","");
                    intent.putExtra("user_task_id",idStr);
                    // Request code 10 makes onActivityResult refresh the list when the detail
                    // screen returns result 1.
                    startActivityForResult(intent,10);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10 with result 1 reloads the list; request 1 from the update flow and all
        // other results are ignored.
        if (requestCode == 10 && 1 == resultCode) {
            refresh_view.autoRefresh();
        }
    }

    /**
     * Shared progress popup for cancel (code 3) and update (code 4); Failure and the onComplete
     * callbacks dismiss it.
     */
    private PopupWindow loadingPopupWindow;
    @Override
    public void onCancelTaskClick(GetTheRecordInfo info) {
        //取消任务
        MyDialog myDialog = new MyDialog();
        loadingPopupWindow = myDialog.popupProgressDialog(getActivity());
        loadCancelTask(info.getId());
    }

    @Override
    public void onUpdateTaskClick(GetTheRecordInfo info) {
        //更新任务状态,查看任务详情
        MyDialog myDialog = new MyDialog();
        loadingPopupWindow = myDialog.popupProgressDialog(getActivity());
        loadUpdateTask(info.getId());
    }
}
