/*
 * Lists a friend's league records of one type, taken from the "status" argument, where "1" selects
 * categories and any other value single products. Pages are fetched from the Port_MyFriendList
 * endpoint with pull-to-refresh and load-more. Each reply is parsed into MyFrendRecordLeagueInfo,
 * its league list is merged by analysisContent, and setLayer stops the spinners, sets load-more
 * and shows the empty placeholder when no rows exist. The fields pulldown, limit and total link
 * setLoadData, Success and setLayer.
 */
package com.sysaro.xianmai.fragment.distribution;

import android.app.Activity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.FriendRecordLeagueAdapter;
import com.sysaro.xianmai.bean.distribution.FriendRecordLeagueInfo;
import com.sysaro.xianmai.bean.distribution.MyFrendRecordLeagueInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;
import java.util.List;

public class FrendRecordLeagueFragment extends BaseOfFragment  {

    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;

    @ViewInject( R.id.listView)
    private RecyclerView listView;

    @ViewInject(R.id.categoryLeagueAdd)
    private LinearLayout categoryLeagueAdd;
    @ViewInject(R.id.addContent)
    private TextView addContent;


    public FragmentActivity main;
    private View rootView;
    private boolean isLoadMore;


    public FrendRecordLeagueFragment() {
    }

    FriendRecordLeagueAdapter adapter;

    @Override
    public void onAttach(Activity context) {
        main = (FragmentActivity) context;
        super.onAttach(context);
    }

    /**
     * Defaults to "1" when no arguments are given; if a bundle lacks the key, getString returns
     * null, which selects the single-product text and is sent as league_type.
     */
    String status = "1";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_frendrecordleague, container, false);
            // xUtils fills the @ViewInject fields here, so initialize and everything after it
            // depend on this call.
            ViewUtils.inject(this, rootView);
            initialize();
        }

        // Unlike initialize, this runs every time the view is created, including reuse, so each
        // return to the fragment reloads page 1.
        refresh_view.autoRefresh();
        setOnRefreshListener(new RecordLeagueFragment.RefreshListener() {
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


    /**
     * 布置界面信息
     */
    public void initialize() {
        // Only the exact value "1" picks the category wording; the placeholder stays hidden until
        // setLayer checks the list.
        if("1".equals(status)){
            addContent.setText("你的好友还未加盟任何类目哦~");
        }else{
            addContent.setText("你的好友还未加盟任何单品哦~");
        }
        categoryLeagueAdd.setVisibility(View.GONE);
        initRefresh();
        initListView();
    }

    private void initListView() {
        adapter = new FriendRecordLeagueAdapter(getActivity(),orderFormInfos,this);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Preferred way to create the fragment, so onCreate can read status from the arguments.
     */
    public static FrendRecordLeagueFragment newInstance(String status) {
        FrendRecordLeagueFragment fragment = new FrendRecordLeagueFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 布置下拉刷新
     */
    private void initRefresh() {
        // Load-more starts disabled; setLayer turns it on once a non-empty page has arrived.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                pulldown=true;
                setLoadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                pulldown=false;
                setLoadData();
            }
        });
    }

    /**
     * 刷新界面，关闭刷新
     */
    public void setLayer( ) {
        // The adapter is used without a null check; initialize creates it before the first
        // autoRefresh, so a reply can't arrive earlier.
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        // Success makes total the size plus one after a non-empty page, so 20 rows give total 21
        // and load-more stays on; an empty page sets total to the size and turns it off.
        refresh_view.setEnableLoadMore(total > orderFormInfos.size());
        adapter.setShowLoadAll(total <= orderFormInfos.size());
        // The placeholder is shown only when the list is empty after the reply.
        if(orderFormInfos!=null && orderFormInfos.size()>0){
            categoryLeagueAdd.setVisibility(View.GONE);
        }else{
            categoryLeagueAdd.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    Boolean pulldown = true;



    int total = 0;
    /**
     * Page numbers start at 1 here, unlike the zero-based counter of the single-product list.
     */
    int limit = 1;
    List<FriendRecordLeagueInfo> orderFormInfos = new ArrayList<>();

    /**
     *获取数据
     */
    public void setLoadData() {
        if (pulldown) {
            // A refresh restarts at page 1; after a refresh that returns rows, analysisContent has
            // raised limit to 2, so the next load-more asks for page 2.
            limit = 1;
        }
        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_MyFriendList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page",""+limit);
        params.put("league_type",status);
        getKeep(null, url, params, 0, null, main);
    }

    @Override
    public void Failure(Message msg, int WebType, Throwable error, Object[] strInfo) {
        // The base class handles the failure first; then any error message is shown and the
        // spinners are stopped.
        super.Failure(msg, WebType, error, strInfo);
        if (null != error && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        }
        setLayer();
    }

    @Override
    public void Success(Message msg, int WebType, String strResult, Object[] parameter) {
        if (WebType == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, strResult, MyFrendRecordLeagueInfo.class, new GsonStatic.SimpleSucceedCallBack<MyFrendRecordLeagueInfo>() {
                @Override
                public void onSuceed(MyFrendRecordLeagueInfo info) {
                    // A null body returns without touching the list, total or spinners.
                    if (info == null) {
                        return;
                    }

                    // Only the league list of the reply is used; a null list keeps the current
                    // rows and ends load-more.
                    List<FriendRecordLeagueInfo> infos = info.getLeague_list();
                    analysisContent(infos, pulldown);
                    if (infos == null || infos.size() == 0) {
                        total = orderFormInfos.size();
                    } else {
                        total = orderFormInfos.size() + 1;
                    }

                    setLayer();
                }

                @Override
                public void onFail(int WebType) {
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
     * 将信息添加进缓存并添加在容器中
     *
     * @param infos
     * @param state
     */
    public void analysisContent(List<FriendRecordLeagueInfo> infos, Boolean state) {
        // The page counter isn't reset here because setLoadData already set it to 1 before a
        // refresh request.
        if (state) {
            orderFormInfos.clear();
        }

        if (null != infos) {
            if (infos.size() > 0) {
                // The counter moves on only after a non-empty page, so an empty load-more retries
                // the same page next time.
                limit++;
            }
            orderFormInfos.addAll(infos);
        }
    }

    /**
     * Typed with RecordLeagueFragment's interface; onCreateView installs one that calls
     * autoRefresh.
     */
    public RecordLeagueFragment.RefreshListener refreshListener;
    /**
     * 增加下拉回调接口
     *
     * @param listener 接口成员变量
     */
    public void setOnRefreshListener(RecordLeagueFragment.RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 下拉回调接口
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
