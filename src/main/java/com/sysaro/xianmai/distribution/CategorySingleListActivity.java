/*
 * Lists the goods of one league, whose id comes from the "id" extra, in a paged RecyclerView with
 * pull-to-refresh and load-more. A refresh sets pulldown and resets page to 1, while load-more
 * keeps the current page. setLoadData sends the request with type 4. Success merges rows through
 * analysisContent, sets total, and calls setLayer to stop the spinners and decide whether
 * load-more stays on. Search passes the keyword and league to CategorySingleListSearchActivity. A
 * result with request code 10 restarts the refresh through the RefreshListener installed in
 * initRefresh.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CategorySingleListActivity extends BaseOfFragmentActivity{

    @ViewInject(R.id.linearLayout_root_title) private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.set) private ImageView set;
    @ViewInject(R.id.share) private ImageView share;
    @ViewInject(R.id.title) private TextView title;
    @ViewInject(R.id.search) private EditText search;
    @ViewInject(R.id.refresh_view) private SmartRefreshLayout refresh_view;
    @ViewInject(R.id.listView) private RecyclerView listView;
    AllShopGoodsAdapter adapter;
    String titleStr;
    /**
     * League id from the intent, sent as league_id and handed on to search.
     */
    String id;
    private View rootView;
    private boolean isLoadMore;


    /**
     * Set by whichever refresh callback fired. It decides whether the list is cleared and page
     * reset.
     */
    Boolean pulldown = true; //是否是下拉刷新
    /**
     * Not a server count. Success sets it one above the list size when the last page had items, so
     * setLayer keeps load-more on until an empty page arrives.
     */
    int total = 0;//记录总个数，判断to是否还有
    /**
     * Set in initRefresh to call autoRefresh; fired from onActivityResult.
     */
    public RefreshListener refreshListener;


    /**
     * Next page to request; it advances only when a response contains items.
     */
    int page = 1;

    /**
     * The same list instance is given to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    List<AllShopData.AllShopGoodsInfo> orderFormInfos = new ArrayList<>();
    AllShopData info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_single_list);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        // Extras are read before initialize because setTitle shows titleStr and the refresh
        // started there sends id.
        titleStr = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");

        initialize();
    }
    @Override
    public void onStart(){
        super.onStart();
    }

    public void initialize(){
        setTitle();
        initRefresh();
        initListView();
        initSearch();
    }

    private void initSearch(){
        search.setOnEditorActionListener((v,actionId,event)->{
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                OtherStatic.setHiddenKeyboard(getActivity());
                if (!TextUtils.isEmpty(search.getText().toString())){
                    gotoSearch();
                }
                return true;
            }
            return false;
        });
    }

    public void setTitle(){
        title.setText(titleStr);
        share.setVisibility(View.GONE);
        set.setVisibility(View.GONE);
    }


    private void initListView(){

        adapter = new AllShopGoodsAdapter(getActivity(), orderFormInfos ,null);
        listView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
    }

    private void initRefresh() {
        // Load-more starts off; setLayer turns it on after a response shows more may exist.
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
        // Starts the first load, with pulldown true.
        refresh_view.autoRefresh();
        // Stored so onActivityResult can rerun the refresh.
        setOnRefreshListener(new RefreshListener(){
            public void onRefresh() {
                refresh_view.autoRefresh();
            }
        });
    }





    //停止刷新
    public void setLayer(){
        // Runs at the end of every response path. Example: a first page of 10 items gives total
        // 11, which is more than 10, so load-more stays on. An empty next page gives total 10,
        // which is not more than 10, so load-more turns off and the adapter shows its all-loaded
        // footer.
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        boolean loadMore = true;
        if (total>orderFormInfos.size()){
            loadMore =true;
        }else {
            loadMore =false;
        }
        refresh_view.setEnableLoadMore(loadMore);
        adapter.setShowLoadAll(!loadMore);
        adapter.notifyDataSetChanged();
    }

    //加载数据
    public void setLoadData(){
        // Only pull-down resets to page 1; load-more uses the page that analysisContent already
        // advanced.
        if(pulldown){
            page=1;
        }
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_User_Shop);
        AbRequestParams params=new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page",page+"");
        params.put("league_id",id);
        params.put("type","4");
        getKeep(null,url, params,0, null, this);
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] tag) {
        // Failures of the share log request (id 100) are ignored without a message.
        if (what == 100){//不需要提示失败的，单独加上
            return;
        }
        super.Failure(msg, what, error, tag);

        // A popup appears only for a non-empty message, but setLayer always runs so the spinners
        // stop.
        if (error!=null&&!TextUtils.isEmpty(error.getMessage())){
            MyDialog.popupDialog(getActivity(),getActivity(),"提示",error.getMessage(),"","确定",true,false);
        }
        setLayer();
    }

    @Override
    public void Success(Message msg, int what, String response, Object[] tag) {
        switch (what){
            case 0:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, response, AllShopData.class, new GsonStatic.SimpleSucceedCallBack<AllShopData>() {
                    @Override
                    public void onSuceed(AllShopData target) {
                        info = target;
                        List<AllShopData.AllShopGoodsInfo> data = target.getGoods();
                        // Rows are merged before total is computed, so total is based on the
                        // merged size.
                        analysisContent(data,pulldown);
                        // Example: 10 rows so far and a page of 10 gives size 20 and total 21; an
                        // empty page leaves total equal to 20.
                        if (data!=null&&data.size()!=0){
                            total = orderFormInfos.size()+1;
                        }else{
                            total = orderFormInfos.size();
                        }
                        if (target.getShare_info() != null) {
                            // Both icons follow the flags on each response: 1 shows them and any
                            // other value hides them.
                            share.setVisibility(1 == target.getShare_info().getIs_show_share() ? View.VISIBLE:View.GONE);
                            set.setVisibility(1 == target.getShare_info().getIs_show_set() ? View.VISIBLE:View.GONE);
                        }
                        setLayer();
                    }

                    @Override
                    public void onFail(int errorCode) {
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
                break;
        }
    }


    /**
     * A pull-down clears the list even when order is null, so a null refresh empties the screen.
     * page advances only on a non-empty page: page 1 with 10 items moves to 2, and an empty reply
     * leaves it unchanged.
     */
    public void analysisContent(List<AllShopData.AllShopGoodsInfo> order,Boolean pulldown){
        if (pulldown){
            orderFormInfos.clear();
        }
        if (order==null){
            return;
        }else{
            if (order.size()>0){
                page++;
            }
            orderFormInfos.addAll(order);
        }
    }

    @OnClick({R.id.back, R.id.set, R.id.add, R.id.share})
    public void onClick(View v) {
        // The keyboard is hidden before any button action. share needs a loaded response with
        // share_info; it sends requestLog, stores the mini-program fields on MyApplication, and
        // opens the share sheet.
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.set:
                Intent intent = new Intent(this, MyShopActivity.class);
                startActivity(intent);
                break;
            case R.id.add:
                OtherStatic.gotoCooperation(getActivity());
                break;
            case R.id.share:
                if (info != null){
                    AllShopData.ShareInfo shareInfo = info.getShare_info();
                    if (shareInfo != null) {
                        requestLog();
                        ((MyApplication) (getActivity().getApplication())).xcx_img = shareInfo.getXcx_img();
                        ((MyApplication) (getActivity().getApplication())).xcx_path = shareInfo.getXcx_path();
                        ((MyApplication) (getActivity().getApplication())).xcx_userName = shareInfo.getXcx_userName();
                        OtherStatic.showShare(this, null, false, shareInfo.getXcx_title(), shareInfo.getShare_content(), shareInfo.getShare_link(), shareInfo.getShare_icon(), null, false, null, true);
                    }
                }
                break;
        }
    }

    /**
     * Unlike the list request, this passes the league as "league_id" along with the title and
     * keyword. The search box is not cleared afterwards.
     */
    private void gotoSearch(){
        Intent intent = new Intent(getActivity(), CategorySingleListSearchActivity.class);
        intent.putExtra("currentIndex",1);
        intent.putExtra("league_id",id);
        intent.putExtra("title",titleStr);
        intent.putExtra("keyword",search.getText().toString());
        startActivity(intent);
    }


    /**
     * Request id 100: Failure returns early for it and Success has no case for it, so its reply is
     * not acted on.
     */
    public void requestLog() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Shop_Share);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 100, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result for request code 10, whatever its resultCode, reruns the refresh through the
        // stored listener.
        if (requestCode == 10) {
            if (refreshListener!=null){
                refreshListener.onRefresh();
            }
        }
    }

    public interface RefreshListener{//自定义的回调接口
        void onRefresh();
    }
    public void setOnRefreshListener(RefreshListener listener){
        this.refreshListener = listener;
    }
}
