/*
 * Shows a paged list of account-balance changes, requested with the user's token, a page number
 * and a page size, with pull-to-refresh and load-more. initRefresh turns on refresh only and
 * starts an automatic refresh, so the first page comes through onRefresh and setLoadData(true).
 * Results come back in Success or Failure with what equal to 0. addData appends rows, advances
 * page only after a full page, and switches load-more on or off. The field list is shared with the
 * adapter, so every change to it is followed by notifyDataSetChanged.
 */
package com.sysaro.xianmai.personalcenter.message;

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
import com.sysaro.xianmai.adapter.message.MovementOfFundsAdpter;
import com.sysaro.xianmai.bean.message.MovementOfFundsInfo;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsParticularsActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class MovementOfFundsActivity extends BaseOfFragmentActivity implements MovementOfFundsAdpter.ItemOnClickListener, View.OnClickListener {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;
    MovementOfFundsAdpter adapter;
    private ArrayList<MovementOfFundsInfo.Message> list;
    PopupWindow popup, popupWindow_OPen, popupWindow_del;
    String id = "";
    /**
     * page is zero-based. limit is both the requested page size and the threshold that decides
     * whether more pages may exist.
     */
    int page = 0, limit = 15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_movementoffunds);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        initialize();
    }

    @Override
    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    private void initialize() {
        setTitle();
        initRefresh();
        setListView();
    }


    public void setTitle() {
        title.setText("账户余额变动");
    }

    /**
     * 载入刷新界面。
     */
    private void initRefresh() {
        // Load-more starts disabled, and only addData turns it on after receiving a full page.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableRefresh(true);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setLoadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadData(true);
            }
        });
        // The automatic refresh triggers onRefresh, which loads the first page.
        refresh_view.autoRefresh();
    }

    public void setListView() {
        list = new ArrayList<>();
        adapter = new MovementOfFundsAdpter(getActivity(), list, this);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    public void setLoadData(Boolean isFirstPage) {
        // On refresh, the rows are cleared and page is reset before the request, so the response
        // rebuilds the list starting from page 0.
        if (isFirstPage) {
            list.clear();
            adapter.notifyDataSetChanged();
            page = 0;
        }
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Fund);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", page + "");
        params.put("page_size", limit + "");
        // The 0 passed here matches the what value that Success and Failure check before acting.
        getKeep(null, url, params, 0, null, this);
    }

    public void setLayout(SubscriptionInfo info) {
    }

    @Override
    public void Failure(Message message, int what, Throwable error, Object[] objects) {
        // Both indicators are stopped so the spinner ends. A dialog appears only when the error
        // carries a non-empty message.
        if (what == 0) {
            refresh_view.finishRefresh();
            refresh_view.finishLoadMore();
        }
        String str = null;
        if (error != null && !TextUtils.isEmpty(error.getMessage())) str = error.getMessage();
        if (!TextUtils.isEmpty(str))
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", str, "", "确定", true, false);
    }

    @Override
    public void Success(Message message, int what, String content, Object[] objects) {
        if (what == 0) {
            // onComplete stops both the refresh and load-more indicators after the parse callback.
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, MovementOfFundsInfo.class, new GsonStatic.SimpleSucceedCallBack<MovementOfFundsInfo>() {
                @Override
                public void onSuceed(MovementOfFundsInfo data) {
                    if (data != null) {
                        // This local list shadows the field. A null result turns off load-more,
                        // and addData does the same for null.
                        List<MovementOfFundsInfo.Message> list = data.getMessage();
                        if (list == null){
                            refresh_view.setEnableLoadMore(false);
                        }
                        addData(list);
                    }
                }

                @Override
                public void onComplete() {
                    refresh_view.finishRefresh();
                    refresh_view.finishLoadMore();
                }
            });
        }
    }

    private void addData(List<MovementOfFundsInfo.Message> info) {
        if (info != null && !info.isEmpty()) {
            list.addAll(info);
            // With limit 15: page 0 returning 15 rows sets page to 1 and enables load-more; a next
            // response of 7 rows leaves page at 1 and disables it; an empty response also disables
            // it.
            if (info.size() < limit) {
                refresh_view.setEnableLoadMore(false);
            } else {
                page += 1;
                refresh_view.setEnableLoadMore(true);
            }
        } else {
            refresh_view.setEnableLoadMore(false);
        }
        // The adapter is notified even when nothing was added, so it also reflects a list just
        // cleared by a refresh.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemOnClick(View view, int position) {
        Intent intent;
        Bundle bundle;
        // The record id is read from the clicked view's tag. A null or empty tag opens nothing,
        // and otherwise the detail screen starts with request code 10.
        String id = (String) view.getTag();
        if (!TextUtils.isEmpty(id)) {
            intent = new Intent();
            bundle = new Bundle();
            intent.setClass(this, FinancialDetailsParticularsActivity.class);
            bundle.putString("id", id);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 100 refreshes only when resultCode is 1, and 101 always refreshes. Any other code,
        // including the 10 used in onItemOnClick, triggers no refresh.
        switch (requestCode) {
            case 100:
                if (1 == resultCode) {
                    refresh_view.autoRefresh();
                }
                break;
            case 101:
                refresh_view.autoRefresh();
                break;

        }
    }
}
