/*
 * Runs a keyword search over tasks. On open it requests hot words and merges them with up to 20
 * locally stored history keywords into the suggestion ListView. Search results, in pages, go to a
 * RecyclerView inside a SmartRefreshLayout. Every request goes through getKeep with a request code
 * (0 hot words, 1 first page, 2 next page, 5 single-task re-fetch, 6 remind toggle), and Success
 * and Failure switch on that code. The shared state is searchShopInfos with the page counter limit
 * and the saved keyword: setLoadData resets them, analysisContent advances them, and the EventBus
 * subscription registered in onCreate patches single rows until onDestroy unregisters it.
 */
package com.sysaro.xianmai.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.HistoryAndHotwordsAdapter;
import com.sysaro.xianmai.adapter.taskhall.TaskHallLVAdapter;
import com.sysaro.xianmai.bean.TaskRemindMeData;
import com.sysaro.xianmai.bean.mytask.TaskHallData;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.bean.shoppingmall.HistoryAndHotwords;
import com.sysaro.xianmai.bean.shoppingmall.HotwordsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskSearchActivity extends BaseOfActivity implements View.OnClickListener {
    /**
     * Passed to MyApplication.setActivityName in onCreate so the application records this screen
     * by that name.
     */
    public static final String ACTIVITY_NAME = "TaskSearch";
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.listView_search)
    private ListView listView_search;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refreshTwoList_view;
    @ViewInject(R.id.search)
    private EditText search;
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.toolText)
    private TextView toolText;
    @ViewInject(R.id.iv_scroll_top)
    private View iv_scroll_top;

    /**
     * Search history with the newest keyword first, capped at 20, and mirrored to ReadAndWrite
     * under "TaskSearch_History" with keys "0" to "19", slot 0 being the newest.
     */
    LinkedList<HotwordsInfo> historyinfos = new LinkedList<>();
    /**
     * Sections shown in listView_search; when there is a history section it is always added before
     * the hot-word section, and the delete click removes the first entry.
     */
    LinkedList<HistoryAndHotwords> historyAndHotwords = new LinkedList<>();
    HistoryAndHotwordsAdapter historyAndHotwordsAdapter;

    /**
     * The same list object is handed to TaskHallLVAdapter, so rows are changed by mutating this
     * list and then calling notifyDataSetChanged.
     */
    List<TaskInfo40> searchShopInfos = new ArrayList<>();
    TaskHallLVAdapter adapter;
    /**
     * Page number sent as "page"; reset to 0 by setLoadData and raised by one for each response
     * that carries at least one task.
     */
    int limit = 0;
    /**
     * Captured from the search box only in setLoadData, so load-more keeps paging the earlier
     * search even if the box text has since changed.
     */
    String keyword = "";
    /**
     * Set only by PoPUpgradeToRemind and checked by the back key; the progress dialogs of request
     * code 6 are separate local objects.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.setActivityName(ACTIVITY_NAME);
        setContentView(R.layout.activity_tasksearch);
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
        // Registered after initialize so the adapter and list exist before a TaskInfo40 event can
        // arrive on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate so a destroyed activity stops receiving task
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskInfo40 taskInfo40) {
        if (taskInfo40 == null) {
            return;
        }
        String URL = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_get_Task_New_List4962);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("task_id", taskInfo40.getId());
        // Sent with no message and no extra data; Failure has no case 5, so a failed re-fetch
        // leaves the row unchanged.
        getKeep(null, URL, params, 5, null, getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 16 comes from the submit button in PoPUpgradeToRemind; request 10 from jump and
        // any other code fall to default and are ignored.
        switch (requestCode) {
            case 16:

                if (1 == resultCode) {
                    // Only result code 1 from that screen sets the static flag on
                    // PersonalCenterFragmentNew; any other result leaves it as it was.
                    PersonalCenterFragmentNew.taskdetailState2 = true;
                }

                break;

            default:
                break;
        }
    }

    private void initialize() {
        // The hot-word request is sent before the adapters are built, and the response handler
        // fills historyAndHotwords and notifies its adapter.
        setTitle();
        setLoadHotwordsData();

        historyAndHotwordsAdapter = new HistoryAndHotwordsAdapter(historyAndHotwords, TaskSearchActivity.this);
        listView_search.setAdapter(historyAndHotwordsAdapter);

        adapter = new TaskHallLVAdapter(searchShopInfos, getActivity());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Shows the back-to-top button once the first visible row index reaches 4:
                // scrolled so that row 4 (the fifth) is on top, it shows; back at row 3, it hides.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition >= 4) {//显示回到顶部按钮
                    iv_scroll_top.setVisibility(View.VISIBLE);
                } else {
                    iv_scroll_top.setVisibility(View.GONE);
                }
            }

        });


        refreshTwoList_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down refresh starts again from the first page with the current text in
                // the search box, and a pull-up loads the next page for that same keyword.
                setLoadData();

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses request code 2, which appends to the list instead of clearing it.
                setLoadUpData();
            }
        });


        adapter.setOnButtonCallback(new TaskHallLVAdapter.OnButtonCallback() {
            @Override
            public void onTaskItemClick(TaskInfo40 info40) {
                if (info40 == null) {
                    return;
                }

                // Any is_show_info value other than 1 opens the member popup instead of the detail
                // screen; otherwise Account.judgeRegister with 14 and true must pass before
                // TaskDetailActivityV44 is started.
                if (info40.getIs_show_info() != 1) {
                    MyDialog.popupMember(getActivity());
                } else if (Account.judgeRegister(getActivity(), 14, true)) {
                    String task_id = info40.getId();
                    Intent intent = new Intent(getActivity(), TaskDetailActivityV44.class);
                    intent.putExtra("id", task_id);
                    intent.putExtra("user_task_id", "");
                    startActivity(intent);
                }
            }

            @Override
            public void onRemindMeClick(TaskInfo40 info40) {


                // The progress dialog is wrapped in an Object array so Success and Failure case 6
                // can cast data[0] back to PopupWindow and dismiss it when the reply arrives.
                Object[] lyerData = {new MyDialog().popupProgressDialog(getActivity())};

                String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getActivity().getString(R.string.Port_Task_Remind);
                AbRequestParams params = new AbRequestParams();
                params.put("token", Account.getToken());
                params.put("task_id", info40.getId());
                getKeep(null, url, params, 6, lyerData, getActivity());
            }


        });
    }

    /**
     * Sets the toolbar text and the hint of the search box.
     */
    public void setTitle() {

        toolText.setText("搜索");
        search.setHint("请输入任务名称");

    }

    /**
     * 刷新
     */
    public void refresh() {
        // Hides the suggestions first so the results list is visible; autoRefresh runs the
        // pull-down animation, which calls onRefresh and from there setLoadData.
        listView_search.setVisibility(View.GONE);
        refreshTwoList_view.autoRefresh();

    }

    /**
     * 加载热门搜索词
     */
    public void setLoadHotwordsData() {

        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_TasksHotWords);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, URL, params, 0, null, this);
    }

    /**
     * 加载搜索结果第一页并记录搜索历史
     */
    public void setLoadData() {
        // The search button stays disabled until Success or Failure for request code 1 enables it
        // again, so repeated taps cannot stack first-page requests.
        tool.setEnabled(false);
        keyword = search.getText().toString();
        // A new search always starts at page "0"; analysisContent then moves limit to 1 if that
        // page has any tasks.
        limit = 0;
        Message msg = new Message();
        // 删除并且刷新列表
        msg.what = 1;
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_get_Task_New_List4962);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", limit + "");
        params.put("action", "2");//action 当action为0时表示获取所有任务，1表示获取指定任务类型的所有任务，2表示根据关键词获取任务
        params.put("search", keyword);
        // The request is sent before the empty check, so an empty box still searches with action 2
        // and an empty keyword, but nothing is added to history.
        getKeep(msg, URL, params, 1, null, this);

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        ReadAndWrite readWrite = new ReadAndWrite(this);
        //添加历史记录数据
        for (int i = 0; i < historyinfos.size(); i++) {
            String words = historyinfos.get(i).getWords();
            if (keyword.equals(words)) {
                historyinfos.remove(i);
                break;
            }
        }

        HotwordsInfo hotwordsInfo = new HotwordsInfo("", keyword);
        historyinfos.addFirst(hotwordsInfo);
        // Keeps at most 20 entries: with 20 stored, a new keyword makes 21 and the oldest, last,
        // entry is dropped.
        if (historyinfos.size() > 20) {
            historyinfos.removeLast();
        }
        // Rewrites every stored slot from the list in order, so slot i always holds the i-th
        // newest keyword after a search.
        for (int i = 0; i < 20; i++) {
            if (i >= historyinfos.size()) {
                break;
            }
            HotwordsInfo info = historyinfos.get(i);
            readWrite.write("TaskSearch_History", "" + i, info.getWords());
        }
    }

    /**
     * Loads the next page for the saved keyword: it sends the current limit unchanged and lets
     * analysisContent raise it when the page has tasks.
     */
    public void setLoadUpData() {
        tool.setEnabled(false);
        OtherStatic.setHiddenKeyboard(this);
        // The keyword saved by setLoadData is reused, so paging goes on with the same search,
        // using the current limit.
        Message msg = new Message();
        // Failure changes this to 5, and Success changes it to 6 when the page comes back empty.
        msg.what = 4;
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_get_Task_New_List4962);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", limit + "");
        params.put("action", "2");//action 当action为0时表示获取所有任务，1表示获取指定任务类型的所有任务，2表示根据关键词获取任务
        params.put("search", keyword);
        getKeep(msg, URL, params, 2, null, this);
    }

    @Override
    public void Failure(Message msg0, int requestCode, Throwable error, Object[] data) {
        Bundle data1;
        switch (requestCode) {
            case 0:

                break;
            case 1:


                tool.setEnabled(true);
                data1 = new Bundle();
                data1.putString("Message", error.getMessage());
                msg0.setData(data1);
                msg0.what = 2;

                refreshTwoList_view.finishLoadMore();
                refreshTwoList_view.finishRefresh();
                break;
            case 2:
                tool.setEnabled(true);
                data1 = new Bundle();
                data1.putString("Message", error.getMessage());
                msg0.setData(data1);
                msg0.what = 5;
                refreshTwoList_view.finishLoadMore();
                refreshTwoList_view.finishRefresh();
                break;
            case 6:

                // Dismisses the progress dialog created in onRemindMeClick, then shows the error
                // text in a dialog only if there is any.
                if (data != null && data.length > 0) {
                    PopupWindow popupWindow = (PopupWindow) data[0];
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    MyDialog.popupDialog(getActivity(), getActivity(), "提示", "" + error.getMessage(), "", "确定",
                            true, false);
                }
                break;
        }
    }

    @Override
    public void Success(Message msg0, int requestCode, String content, Object[] data) {
        JSONObject json, jsonData;
        JSONArray arr;
        String action, message, temp;
        switch (requestCode) {
            case 0:
                try {
                    // Rebuilds both suggestion sections from scratch: history is read back from
                    // storage, then hot words come from data.list.
                    json = new JSONObject(content);
                    action = json.getString("code");
                    message = json.getString("message");

                    if ("1000".equals(action)) {
                        temp = json.getString("data");
                        if (!TextUtils.isEmpty(temp)) {
                            jsonData = new JSONObject(temp);
                            historyAndHotwords.clear();
                            historyinfos.clear();
                            ReadAndWrite readWrite = new ReadAndWrite(this);
                            // Reads slots 0 to 19 and skips empty ones, so a missing slot leaves
                            // no blank entry in the history.
                            for (int i = 0; i < 20; i++) {
                                String words = readWrite.read("TaskSearch_History", i + "");
                                if (TextUtils.isEmpty(words)) {
                                } else {
                                    HotwordsInfo info = new HotwordsInfo("", words);
                                    historyinfos.add(info);
                                }
                            }

                            if (historyinfos.size() > 0) {
                                HistoryAndHotwords hh1 = new HistoryAndHotwords("搜索历史", historyinfos);
                                historyAndHotwords.add(hh1);
                            }
                            List<HotwordsInfo> analysisHomeTopADArr = analysisHomeTopAD(jsonData.getJSONArray("list"));
                            if (analysisHomeTopADArr.size() > 0) {
                                HistoryAndHotwords hh2 = new HistoryAndHotwords("热门搜索", analysisHomeTopADArr);
                                historyAndHotwords.add(hh2);
                            }
                            historyAndHotwordsAdapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(action)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // The refresh animations stop and the button is enabled before parsing, so they
                // end even when the JSON throws.
                refreshTwoList_view.finishLoadMore();
                refreshTwoList_view.finishRefresh();
                tool.setEnabled(true);
                try {
                    json = new JSONObject(content);
                    action = json.getString("code");
                    message = json.getString("message");
                    if ("1000".equals(action)) {
                        temp = json.getString("data");

                        if (!TextUtils.isEmpty(temp)) {
                            jsonData = new JSONObject(temp);
                            arr = jsonData.getJSONArray("tasks");
                            // Passing true clears the current results before the first page is
                            // added.
                            analysisContent(arr, true);
                            adapter.notifyDataSetChanged();

                        }
                    } else if ("5001".equals(action)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定",
                                true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                refreshTwoList_view.finishLoadMore();
                refreshTwoList_view.finishRefresh();
                tool.setEnabled(true);
                try {
                    json = new JSONObject(content);
                    action = json.getString("code");
                    message = json.getString("message");
                    if ("1000".equals(action)) {
                        temp = json.getString("data");
                        if (!TextUtils.isEmpty(temp)) {
                            jsonData = new JSONObject(temp);
                            arr = jsonData.getJSONArray("tasks");
                            // An empty page makes analysisContent return false, and the message is
                            // marked with what 6.
                            if (!analysisContent(arr, false)) {
                                msg0.what = 6;
                            }

                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(action)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定",
                                true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // Only the first task of the reply is used: the first row with the same id is
                // replaced by it and the adapter is notified. A blank id or no match changes
                // nothing.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, TaskHallData.class, new GsonStatic.SimpleSucceedCallBack<TaskHallData>() {
                    @Override
                    public void onSuceed(TaskHallData data) {

                        if (data == null) {
                            return;
                        }

                        if (data.getTasks() != null && !data.getTasks().isEmpty()) {
                            TaskItemPreesnt.initList(data.getTasks());

                            List<TaskInfo40> taskinfo40s = data.getTasks();

                            TaskInfo40 mTaskInfo = taskinfo40s.get(0);//单个

                            if (!TextUtils.isEmpty(mTaskInfo.getId())) {
                                for (int i = 0; i < searchShopInfos.size(); i++) {

                                    TaskInfo40 taskInfo40 = searchShopInfos.get(i);
                                    if (mTaskInfo.getId().equals(taskInfo40.getId())) { /////  更改状态
                                        searchShopInfos.set(i, mTaskInfo);

                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });


                break;
            case 6:

                // Closes the progress dialog before parsing so it never stays open after a reply.
                if (data != null && data.length > 0) {
                    PopupWindow popupWindow = (PopupWindow) data[0];
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }


                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, TaskRemindMeData.class, new GsonStatic.SimpleSucceedCallBack<TaskRemindMeData>() {
                    @Override
                    public void onSuceed(TaskRemindMeData data, String message) {
                        // Shows any server message as a toast for 5000 ms, then copies the new
                        // is_remind value onto the first row whose id matches task_id.
                        if (!TextUtils.isEmpty(message)) {
                            MyDialog.popupToast2(getActivity(), message, 5000);
                        }

                        if (data == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(data.getTask_id())) {
                            for (TaskInfo40 task : searchShopInfos) {
                                if (data.getTask_id().equals(task.getId())) {
                                    task.setIs_remind(data.getIs_remind());
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMessage, TaskRemindMeData data) {

                        // Error code 2000 with a task id opens that task's detail screen; every
                        // other error code is shown as a toast instead.
                        if (errCode == 2000) {

                            if (data != null && !TextUtils.isEmpty(data.getTask_id())) {
                                Intent intent = new Intent(getActivity(), TaskDetailActivityV44.class);
                                intent.putExtra("id", data.getTask_id());
                                intent.putExtra("user_task_id", "");
                                startActivity(intent);
                            }

                        } else {
                            MyDialog.popupToast2(getActivity(), errMessage, 5000);
                        }
                    }

                    @Override
                    public boolean isAutoShowError() {
                        // Returns false; errors for this request are shown by onFail above.
                        return false;
                    }

                });

                break;
        }
    }

    /**
     * Turns each element of the JSON array into a HotwordsInfo made from its "id" and "word". A
     * JSON error stops the loop, and what was parsed so far is returned: if the third element has
     * no "word", the list holds two entries.
     */
    public List<HotwordsInfo> analysisHomeTopAD(JSONArray arr) {
        List<HotwordsInfo> list = new ArrayList<>();
        try {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject json = arr.getJSONObject(i);
                String id, word;
                id = json.getString("id");
                word = json.getString("word");
                HotwordsInfo info = new HotwordsInfo(id, word);
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 删除 /添加数据
     *
     * @param arr        数组
     * @param isRemoveAll 是否清空数据
     * @return true 表示拉取到数据 false 反之
     */
    public Boolean analysisContent(JSONArray arr, Boolean isRemoveAll) {
        Boolean isHave = true;
        if (isRemoveAll) {
            searchShopInfos.clear();
            if (arr.length() > 0) {
                limit++;
            }
        } else {
            if (arr.length() > 0) {
                limit++;
            } else {
                isHave = false;
            }
        }
        try {
            Type listType = new TypeToken<ArrayList<TaskInfo40>>() {
            }.getType();
            Gson gson = new Gson();
            List<TaskInfo40> list = gson.fromJson(arr.toString(), listType);

            TaskItemPreesnt.initList(list);
            searchShopInfos.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHave;
    }

    /**
     * The annotation binds only back, tool and iv_scroll_top; the linearLayout and delete cases
     * run only when another view is given this activity as its click listener. The keyboard is
     * hidden first on every click.
     */
    @OnClick({R.id.back, R.id.tool, R.id.iv_scroll_top})
    @Override
    public void onClick(View v) {
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                listView.smoothScrollToPosition(0);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tool:
                refresh();
                break;
            case R.id.linearLayout://单个子条目
                // The tag holds the tapped word, which is copied into the search box; the search
                // runs even when the tag is empty, using whatever text is already there.
                LinearLayout view = (LinearLayout) v;
                if (view != null) {
                    String text = (String) view.getTag();
                    if (!TextUtils.isEmpty(text)) {
                        search.setText(text);
                    }
                    refresh();
                }
                break;
            case R.id.delete:
                // Clears the stored history slots and the in-memory list, then removes the first
                // section from the suggestions and redraws them.
                ReadAndWrite readWrite = new ReadAndWrite(this);
                readWrite.clear("TaskSearch_History");
                historyinfos.clear();
                historyAndHotwords.removeFirst();
                historyAndHotwordsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public PopupWindow PoPUpgradeToRemind() {
        // A new full-screen popup is built only when none exists or the current one is not
        // showing; while one is showing, that same popup is returned.
        if (popupWindow == null || popupWindow.isShowing() == false) {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);

            //加载弹窗布局 R.layout.pop_taskdetail
            View view = LayoutInflater.from(this).inflate(R.layout.pop_taskdetail, null);
            //创建PopupWindow对象  指定宽度和高度
            popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
            // Not focusable, so key events stay with the activity and onKeyDown can close this
            // popup with the back key.
            popupWindow.setFocusable(false);


            popupWindow.setOutsideTouchable(true);//点击外部消失

            //半透明背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
            //弹出的位置
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);//需要指定Gravity
            LinearLayout imageView2 = (LinearLayout) view.findViewById(R.id.imageView_x);

            imageView2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            LinearLayout linearLayout1 = view.findViewById(R.id.popSubmit1);

            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    popupWindow.dismiss();
                    // Clears the static flag, then starts TheMemberActivity with request 16, whose
                    // result onActivityResult checks.
                    PersonalCenterFragmentNew.taskdetailXState = false;
                    Intent intent = new Intent(TaskSearchActivity.this, TheMemberActivity.class);
                    TaskSearchActivity.this.startActivityForResult(intent, 16);
                }
            });
        }
        return popupWindow;
    }

    public void jump(TaskInfo40 info) {
        // Nothing happens unless Account.judgeRegister with 14 and true passes; the detail screen
        // is started with request 10, which onActivityResult ignores.
        if (!Account.judgeRegister(this, 14, true)) {
            return;
        }
        String task_id = info.getId();
        Intent intent = new Intent(getActivity(), TaskDetailActivityV44.class);
        intent.putExtra("id", task_id);
        intent.putExtra("user_task_id", "");
        startActivityForResult(intent, 10);
    }


    /**
     * Any message it receives gives the search box focus and opens the soft keyboard; within this
     * class only onWindowFocusChanged sends to it.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //获取焦点
            search.setFocusable(true);
            search.setFocusableInTouchMode(true);
            search.requestFocus();
            //弹出输入法
            InputMethodManager imm = (InputMethodManager) search.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(search, 0);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {//延时弹出输入法
            // Each time the window regains focus, for example after returning from a detail
            // screen, the keyboard opens again after a 500 ms delay.
            hander.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                // Back on key-down closes the popup from PoPUpgradeToRemind if it is showing,
                // otherwise finishes the activity, and the event is consumed; key-up goes to
                // super.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        finish();
                    }
                    return true;
                } else
                    return super.onKeyDown(keyCode, event);
            default:
                // All other keys are passed on to super.
                return super.onKeyDown(keyCode, event);
        }
    }


}
