/*
 * Searches a server listing by the text typed into the search box and shows the results in a
 * paged, pull-to-refresh list. The intent's currentIndex picks the mode once: 0 fills a
 * LeagueAdapter with league entries, and 1 fills an AllShopGoodsAdapter backed by orderFormInfos.
 * A keyboard search action or an incoming keyword starts a refresh. The refresh listener resets
 * paging and calls setLoadData, whose response comes back through Success or Failure, and setLayer
 * then ends the refresh animation and redraws the list. The page counter, the pulldown flag and
 * the last response in info are shared state between these steps.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.AllShopGoodsAdapter;
import com.sysaro.xianmai.bean.AllShopData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class CategorySingleListSearchActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.search)
    private EditText search;
    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;
    @ViewInject(R.id.listView)
    private RecyclerView listView;

    private boolean isLoadMore;//是否加载更多

    String keyword = "";

    /**
     * True for a refresh that replaces the list and false for a load-more that appends to it;
     * setLoadData and Success both read it.
     */
    Boolean pulldown = true;
    /**
     * Only used to derive hasNextPage in Success: it is set to the list size, plus one when the
     * last page was not empty.
     */
    int total = 0;
    /**
     * Next page to request; it starts at 1 and moves up only when a response brings at least one
     * row.
     */
    int page = 1;

    //发布的商品
    List<AllShopData.AllShopGoodsInfo> orderFormInfos = new ArrayList<>();
    @ViewInject(R.id.set)
    private ImageView set;

    @ViewInject(R.id.share)
    private ImageView share;
    /**
     * Read from the intent in onCreate before initialize, because initListView, setLayer and
     * Success all switch on it; values other than 0 and 1 leave both adapters null and the list
     * empty.
     */
    int currentIndex;
    /**
     * Sent with the request only in mode 1, and only when it is not empty.
     */
    String league_id;
    AllShopGoodsAdapter adapter;
    LeagueAdapter leagueAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_single_list_search);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        league_id = getIntent().getStringExtra("league_id");
        initialize();
        // The keyword is applied after initialize, so the adapter and the refresh listener exist
        // by the time autoRefresh fires onRefresh.
        String key = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(key)) {
            search.setText(key);
            refresh_view.autoRefresh();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initialize() {
        setTitle();
        initRefresh();
        initListView();
    }

    public void setTitle() {
        String b = getIntent().getStringExtra("title");
        title.setText(b);
        //搜索
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    OtherStatic.setHiddenKeyboard(CategorySingleListSearchActivity.this);
                    // autoRefresh goes through onRefresh, so page and pulldown are reset before
                    // setLoadData reads the search text.
                    refresh_view.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        // Both icons stay hidden until a response with share_info sets their visibility in
        // Success.
        share.setVisibility(View.GONE);
        set.setVisibility(View.GONE);
    }

    /**
     * 重写指定的布局管理器
     */
    private void initListView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);

        // Only the adapter for the current mode is created and the other field stays null, so any
        // code that touches an adapter must also switch on currentIndex.
        switch (currentIndex) {
            case 0:
                leagueAdapter = new LeagueAdapter(R.layout.item_category_all_shop);
                listView.setAdapter(leagueAdapter);
                break;
            case 1:

                adapter = new AllShopGoodsAdapter(getActivity(), orderFormInfos, null);
                listView.setAdapter(adapter);

                break;
            default:
                break;
        }


    }

    private void initRefresh() {
        // Load-more starts off and is turned on only after Success receives a non-empty page, so
        // an empty first search cannot trigger paging.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is left as it is, holding the next page number that the last non-empty
                // response advanced.
                pulldown = false;
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                pulldown = true;
                setLoadData();
            }
        });
    }

    /**
     * Called from every outcome of a request, success or failure, so the refresh and load-more
     * indicators never stay spinning; it also redraws whichever adapter the current mode uses.
     */
    public void setLayer() {
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        switch (currentIndex) {
            case 0:
                leagueAdapter.notifyDataSetChanged();
                break;
            case 1:
                adapter.notifyDataSetChanged();

                break;
            default:
                break;
        }

    }

    public void setLoadData() {
        // Repeats the reset done in onRefresh, so any other caller that has pulldown set also
        // starts from the first page.
        if (pulldown) {
            page = 1;
        }

        keyword = search.getText().toString();
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_User_Shop);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", page + "");
        // The query is read from the box at request time, so edits made after the search action
        // are used by the next load-more.
        params.put("good_name", search.getText().toString());

        if (currentIndex == 1 && !TextUtils.isEmpty(league_id)) {
            params.put("league_id", league_id);
        }
        params.put("type", "4");

        // Flag 0 marks this listing request; Success handles only flag 0, and Failure ignores only
        // flag 100.
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int flag, Throwable error, Object[] other) {
        // Flag 100 is the share-count request from requestLog, so its failure shows no dialog and
        // leaves the list indicators alone.
        if (flag == 100) return;
        super.Failure(msg, flag, error, other);
        // A dialog appears only when the error carries a message; setLayer runs either way.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        }
        setLayer();
    }

    @Override
    public void Success(Message msg, int flag, String content, Object[] other) {
        // Only the listing response is parsed; the share log reply, sent with flag 100, is dropped
        // here.
        if (flag != 0) return;
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, AllShopData.class, new GsonStatic.SimpleSucceedCallBack<AllShopData>() {
            @Override
            public void onSuceed(AllShopData info) {
                switch (currentIndex) {
                    case 0:
                        // A refresh clears the old rows before the new page is appended; a
                        // load-more keeps them.
                        if (pulldown) {
                            leagueAdapter.getData().clear();
                            leagueAdapter.notifyDataSetChanged();
                        }
                        // Example: page 1 returns 20 leagues, so page becomes 2 and load-more is
                        // enabled; if page 2 then returns an empty list, page stays 2 and
                        // load-more turns off.
                        if (info != null && info.getLeague_list() != null && !info.getLeague_list().isEmpty()) {
                            page++;
                            refresh_view.setEnableLoadMore(true);
                            leagueAdapter.addData(info.getLeague_list());
                        } else {
                            refresh_view.setEnableLoadMore(false);
                        }
                        break;
                    case 1:
                        // Kept so that onClick can read share_info later when the share button is
                        // tapped.
                        CategorySingleListSearchActivity.this.info = info;

                        List<AllShopData.AllShopGoodsInfo> publish = info.getGoods();
                        analysisContent(publish, pulldown);
                        if (publish == null || publish.size() == 0) {
                            total = orderFormInfos.size();
                        } else {
                            // total is one more than the list size exactly when this page had
                            // goods, so hasNextPage is true after a non-empty page and false after
                            // an empty or missing one.
                            total = orderFormInfos.size() + 1;
                        }

                        boolean hasNextPage = total > orderFormInfos.size();
                        refresh_view.setEnableLoadMore(hasNextPage);
                        // When no next page is expected, the adapter is told to show its
                        // all-loaded state.
                        adapter.setShowLoadAll(!hasNextPage);
                        break;
                    default:
                        break;
                }
                // The share and settings icons follow flags from the server: 1 means visible and
                // any other value hides the icon.
                if (info.getShare_info() != null) {
                    share.setVisibility(1 == info.getShare_info().getIs_show_share() ? View.VISIBLE : View.GONE);
                    set.setVisibility(1 == info.getShare_info().getIs_show_set() ? View.VISIBLE : View.GONE);
                }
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

    AllShopData info;

    /**
     * Clears the list on refresh, appends the new rows, and advances page only when rows arrived;
     * a null list leaves everything unchanged apart from the clear.
     */
    public void analysisContent(List<AllShopData.AllShopGoodsInfo> datas, Boolean pulldown) {
        if (pulldown) {
            orderFormInfos.clear();
        }
        if (datas != null) {
            if (datas.size() > 0) {
                page++;
            }
            orderFormInfos.addAll(datas);
        }
    }

    @OnClick({R.id.back, R.id.add, R.id.set, R.id.share})
    public void onClick(View v) {
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                //合作
                OtherStatic.gotoCooperation(getActivity());
                break;
            case R.id.set:
                startActivity(new Intent(this, MyShopActivity.class));
                break;
            case R.id.share:
                // Sharing needs a loaded response, so before the first success, or when that
                // response had no share_info, the tap does nothing.
                if (info != null) {
                    //先请求一次接口，记录点击分享次数
                    AllShopData.ShareInfo shareInfo = info.getShare_info();
                    if (shareInfo != null) {
                        // The click is logged first with its own request; then the mini-program
                        // image, path and user name are stored on the application object before
                        // the share sheet opens.
                        requestLog();

                        ((MyApplication) getActivity().getApplication()).xcx_img = shareInfo.getXcx_img();
                        ((MyApplication) getActivity().getApplication()).xcx_path = shareInfo.getXcx_path();
                        ((MyApplication) getActivity().getApplication()).xcx_userName = shareInfo.getXcx_userName();
                        OtherStatic.showShare(this, null, false,
                                shareInfo.getXcx_title(), shareInfo.getShare_content(),
                                shareInfo.getShare_link(), shareInfo.getShare_icon(),
                                null, false, null, true);
                    }
                }
                break;

        }
    }

    public void requestLog() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Shop_Share);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());

        // Flag 100 lets Success and Failure tell this log request apart from the listing request.
        getKeep(null, url, params, 100, null, this);
    }

    /**
     * Row adapter for mode 0; it is filled by addData in Success and cleared on refresh.
     */
    class LeagueAdapter extends BaseQuickAdapter<AllShopData.AllLeagueInfo, LeagueAdapter.Holder> {
        public LeagueAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(Holder holder, AllShopData.AllLeagueInfo item) {
            holder.bindData(item);
        }

        public class Holder extends BaseViewHolder {
            TextView name, tv_count, tv_view, tv_sales;

            public Holder(View itemView) {
                super(itemView);
                this.name = itemView.findViewById(R.id.tv_name);
                this.tv_count = itemView.findViewById(R.id.tv_count);
                this.tv_view = itemView.findViewById(R.id.tv_view);
                this.tv_sales = itemView.findViewById(R.id.tv_sales);
            }

            /**
             * A null item leaves the row's views as they were; null views or sales show only the
             * label, while goods_count is printed as it is.
             */
            public void bindData(AllShopData.AllLeagueInfo item) {
                if (item == null) {
                    return;
                }
                name.setText(item.getName());
                tv_count.setText("数量：" + item.getGoods_count() + "个");
                tv_view.setText("浏览量：" + (item.getViews() == null ? "" : item.getViews()));
                tv_sales.setText("销售量：" + (item.getSales() == null ? "" : item.getSales()));
            }
        }
    }
}
