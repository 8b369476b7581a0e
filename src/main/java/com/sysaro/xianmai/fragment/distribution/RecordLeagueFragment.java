/*
 * Shows a paged list of league records in a pull-to-refresh RecyclerView; status chooses between
 * the category list and the single-product list, and type is sent as the "state" filter.
 * setLoadData picks the endpoint and posts the token, page counter, action and state through the
 * base class's getKeep. Success takes the list matching status from the reply, analysisContent
 * merges it into orderFormInfos, and setLayer stops the spinners and sets load-more. The fields
 * pulldown, limit and total carry paging state between these calls. Returning with request code 10
 * triggers a fresh first-page load.
 */
package com.sysaro.xianmai.fragment.distribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import com.sysaro.xianmai.adapter.mytask.RecordLeagueAdapter;
import com.sysaro.xianmai.bean.distribution.MyRecordLeagueInfo;
import com.sysaro.xianmai.bean.distribution.RecordLeagueInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * 加盟记录（类目 / 单品）
 */
public class RecordLeagueFragment extends BaseOfFragment {
    /**
     * Host activity saved in onAttach; setLoadData uses it for the application context and
     * endpoint strings, so loads need the fragment attached.
     */
    public FragmentActivity main;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;
    @ViewInject(R.id.categoryLeagueAdd)
    private LinearLayout categoryLeagueAdd;
    @ViewInject(R.id.addContent)
    private TextView addContent;
    RecordLeagueAdapter adapter;
    private boolean isLoadMore;

    /**
     * Set in onCreateView to restart the refresh animation; onActivityResult fires it.
     */
    public interface RefreshListener {
        void onRefresh();
    }
    public RefreshListener refreshListener;

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onAttach(Activity activity) {
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }
    /**
     * "0" selects categories throughout this class: placeholder text, endpoint, adapter and reply
     * list; any other value selects single products.
     */
    String status="0";
    /**
     * Sent as the "state" parameter; only "0" lets setLayer show the empty placeholder.
     */
    String type="0";
    /**
     * True for a pull-down that replaces the list, false for a load-more that appends.
     */
    Boolean pulldown = true;
    /**
     * One more than the list size after a non-empty page, equal to it after an empty one; setLayer
     * compares it with the size to enable load-more.
     */
    int total = 0;
    /**
     * Page counter sent as "limit"; reset on pull-down and advanced by analysisContent for each
     * non-empty page.
     */
    int limit = 0;
    List<RecordLeagueInfo> orderFormInfos = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
             status = getArguments().getString("status");
             type = getArguments().getString("type");
        }
    }
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached rootView is reused on recreation, so it must leave its old parent before
        // being returned again.
        if(rootView!=null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        else {
            rootView = inflater.inflate(R.layout.fragment_recordleague, container, false);
            ViewUtils.inject(this, rootView);

            initialize();
        }
        // Fires onRefresh in the refresh listener, loading the first page whenever the view is
        // created.
        refresh_view.autoRefresh();
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refresh_view.autoRefresh();
            }
        });
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
    }


    public void initialize() {
        // The placeholder text depends on status and is set only when the view is first inflated.
        if ("0".equals(status))
            addContent.setText("你还未加盟任何类目哦！\n赶紧去加盟类目开店吧~");
        else
            addContent.setText("你还未加盟任何单品哦！\n赶紧去加盟单品吧");
        categoryLeagueAdd.setVisibility(View.GONE);
        initRefresh();
        initListView();
    }

    private void initListView() {
        // The adapter shares the orderFormInfos list and also receives status, so it can tell
        // category rows from product rows.
        adapter = new RecordLeagueAdapter(getActivity(), orderFormInfos,status,RecordLeagueFragment.this);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }


    private void initRefresh() {
        // Load-more stays off until setLayer sees that another page may exist.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pulldown = false;
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pulldown = true;
                setLoadData();
            }
        });
    }

    /**
     * Runs after every reply. Example: with type "1" and an empty list the placeholder stays
     * hidden; with type "0" it shows. A page of 8 rows gives total 9, enabling load-more; an empty
     * page then sets total 8, disabling it and showing "load all".
     */
    public void setLayer() {
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        refresh_view.setEnableLoadMore(total > orderFormInfos.size());
        adapter.setShowLoadAll(!(total > orderFormInfos.size()));
        if ("0".equals(type)&&orderFormInfos.size() <= 0)
            categoryLeagueAdd.setVisibility(View.VISIBLE);
        else
            categoryLeagueAdd.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void setLoadData() {
        // Pull-down starts again from page 0; load-more reuses the counter analysisContent
        // advanced.
        if (pulldown)
            limit = 0;
        String url;
        // Category and product records come from different endpoints, chosen by status.
        if ("0".equals(status))
            url= ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_CatagoryList);
        else
             url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_ProductList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("limit", limit + "");
        params.put("action", "2");
        params.put("state",type);
        // action "2" marks a first-page refresh and "1" a next-page request.
        if (pulldown) {
            params.put("action", "2");
        } else {
            params.put("action", "1");
        }
        getKeep(null, url, params, 0, null, main);

    }

    @Override
    public void Failure(Message msg, int type, Throwable error, Object[] temp) {
        super.Failure(msg, type, error, temp);
        // The dialog appears only when the error has text; setLayer still runs so the spinner
        // stops.
        if (error != null && !TextUtils.isEmpty(error.getMessage()))
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        setLayer();
    }

    @Override
    public void Success(Message msg, int type, String content, Object[] temp) {
        // Only type 0 is handled, the request type setLoadData passes to getKeep.
        if (type == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, MyRecordLeagueInfo.class,
                    new GsonStatic.SimpleSucceedCallBack<MyRecordLeagueInfo>() {
                        @Override
                        public void onSuceed(MyRecordLeagueInfo myLeagueInfo) {
                            List<RecordLeagueInfo> listLeague ;
                            // The reply carries separate category and product lists; status picks
                            // the one this fragment shows.
                            if ("0".equals(status))
                                listLeague = myLeagueInfo.getMyCatagoryList();
                            else
                             listLeague = myLeagueInfo.getMyproductList();
                            analysisContent(listLeague, pulldown);
                            // Computed after analysisContent so it reflects the merged size: an
                            // empty page makes total equal the size, ending load-more.
                            if (listLeague == null || listLeague.size() == 0)
                                total = orderFormInfos.size();
                            else
                                total = orderFormInfos.size() + 1;
                            setLayer();
                        }

                        @Override
                        public void onFail(int code) {
                            setLayer();
                        }

                        @Override
                        public void onJsonParserFail() {
                            setLayer();
                        }
                        @Override
                        public void onComplete() {
                            setLayer();
                        }
                    });
        }
    }

    /**
     * 解析内容
     */
    public void analysisContent(List<RecordLeagueInfo> info, Boolean pulldown) {
        // A null page changes nothing; an empty page adds nothing and leaves limit unchanged, so
        // the next load-more requests the same page.
        if (pulldown)
            orderFormInfos.clear();
        if (info != null) {
            if (info.size() > 0)
                limit++;
            orderFormInfos.addAll(info);
        }
    }

    @OnClick({R.id.add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // The add button in the empty placeholder hands navigation to
                // OtherStatic.gotoCooperation.
                OtherStatic.gotoCooperation(getActivity());

                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started from this fragment for result with request code 10 triggers a
        // first-page reload on return, whatever its result code.
        if (requestCode == 10) {
            if (refreshListener != null)
                refreshListener.onRefresh();
        }
    }
}
