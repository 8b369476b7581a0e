/*
 * Shows a paged list of reward entries below a header view, each entry built from a mobile value,
 * an is_open_service value and a reward value. Pull-to-refresh and load-more both go through
 * setLoadContentData, which posts token, page and a limit of 15 to the reward-list endpoint.
 * Success and Failure then treat count 0 as a refresh and count 1 as a load-more. The page field
 * is the shared state: a refresh resets it to 1 before the request, and each response with code
 * 1000 increments it. Parsed entries go into taskInfos, the list the adapter was constructed with,
 * and notifyDataSetChanged then redraws.
 */
package com.sysaro.xianmai.personalcenter.invite;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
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
import com.sysaro.xianmai.adapter.distribution.MoneyRewardLVAdapter;
import com.sysaro.xianmai.bean.distribution.MoneyRewardInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.TaskHallParentListView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// +----------------------------------------------------------------------
// | 赏金在路上
// +----------------------------------------------------------------------
public class MoneyRewardActivity extends BaseOfFragmentActivity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.listView)
    private TaskHallParentListView listView;
    MoneyRewardLVAdapter adapter;
    /**
     * Filled by analysisContent; a refresh clears it first, while a load-more appends to it.
     */
    List<MoneyRewardInfo> taskInfos = new ArrayList<>();

    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;
    /**
     * Next page to request. It starts at 1, so after a successful refresh it is 2, and the
     * following load-more asks for page 2.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyreward);
        ViewUtils.inject(this);

        // Both title-bar calls need the views that ViewUtils.inject has just bound, so they must
        // stay after the inject call.
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);

        // The adapter is created in initialize while initRefresh already starts a request, and
        // Success later calls adapter.notifyDataSetChanged.
        initialize();
    }


    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    public void initialize() {
        setTitle();
        initRefresh();
        setListView();
    }

    public void setListView() {
        adapter = new MoneyRewardLVAdapter(taskInfos, MoneyRewardActivity.this);
        listView.setAdapter(adapter);
        // The header is inflated with no parent and added as a list header, so it becomes position
        // 0 of the list.
        View header = View.inflate(this, R.layout.item_headerview_moneyreward, null);
        listView.addHeaderView(header);
        final LinearLayout invis = findViewById(R.id.invis);


        // Toggles the invis view from the first visible position i. While the header is at least
        // partly on screen, i is 0 and invis is gone. Once the header has scrolled fully out, i is
        // 1 or more and invis is shown.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (i >= 1) {
                    invis.setVisibility(View.VISIBLE);
                } else {
                    invis.setVisibility(View.GONE);
                }
            }
        });

    }

    public void setTitle() {
        title.setText("赏金在路上");
    }

    private void initRefresh() {
        refresh_view.setEnableLoadMore(true);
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
        // autoRefresh runs the onRefresh callback above, so the first page is loaded as soon as
        // the screen opens.
        refresh_view.autoRefresh();
    }

    /**
     * isclear true means a refresh: request type 0 and page reset to 1. False means a load-more
     * that keeps the current page. The request type matches the count values that Success and
     * Failure switch on.
     */
    public void setLoadContentData(Boolean isclear) {
        int requestType;
        if (isclear) {
            requestType = 0;
            page = 1;
        } else {
            requestType = 1;
        }
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + getActivity().getString(R.string.Port_RewardList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", page + "");
        params.put("limit", "15");
        getKeep(null, url, params, requestType, null, getActivity());
    }

    @Override
    public void Failure(Message msg, int count, Throwable error, Object[] obj) {
        Hint.showToast(MoneyRewardActivity.this, error.getMessage(), Toast.LENGTH_SHORT);

        switch (count) {
            case 0:
                refresh_view.finishRefresh();
                break;
            case 1:
                refresh_view.finishLoadMore();
                break;
        }
    }

    @Override
    public void Success(Message msg, int count, String json, Object[] obj) {
        switch (count) {
            case 0:
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        // Advanced before the data is parsed, and only for code 1000. Responses
                        // with code 5001, other error codes or a JSON failure leave page
                        // unchanged, so the next load-more asks for the same page again.
                        page++;

                        // 刷新：清空后加载第一页
                        if (count == 0) {
                            analysisContent(jsonObject.getJSONArray("data"), true);
                        }
                        // 只是加载数据页
                        else {
                            analysisContent(jsonObject.getJSONArray("data"), false);
                        }

                        adapter.notifyDataSetChanged();

                    } else if ("5001".equals(code)) {
                        // Code 5001 gets its own popup. Any other code that is not 1000 shows the
                        // server message in a plain dialog.
                        MyDialog.popupForbidden(getActivity(), getActivity(), "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(getActivity(), getActivity(), "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }


        switch (count) {
            case 0:
                refresh_view.finishRefresh();   //完成刷新
                break;
            case 1:
                refresh_view.finishLoadMore();  // 完成加载更多
                break;
        }
    }


    /**
     * Entries are added in array order. If one entry lacks a field, the JSONException stops the
     * loop, and the entries added before it stay in taskInfos. An empty array after a refresh
     * leaves the list empty.
     */
    public void analysisContent(JSONArray data, Boolean isClear) {
        if (isClear) {
            taskInfos.clear();
        }

        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.getJSONObject(i);

                MoneyRewardInfo taskInfo = new MoneyRewardInfo(object.getString("mobile"),
                        object.getString("is_open_service"),
                        object.getString("reward"));
                taskInfos.add(taskInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
