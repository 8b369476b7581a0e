/*
 * Lets the user pick one banner image and one goods item for a shop, then posts that pair to the
 * server. A pull-to-refresh first fetches the banners (task 0). Their success fills the gallery
 * and then asks for goods page 1 (task 1), while a pull-up fetches further goods pages. Success
 * and Failure route each reply by that task number. Taps on either list set newBannerId or
 * newGoodsId and clear isChange. The save button posts both ids (task 2) and closes the screen
 * 3000 ms after the server accepts them.
 */
package com.sysaro.xianmai.distribution.myleague;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.ab.http.AbRequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.HomePageBannerGalleryAdapter;
import com.sysaro.xianmai.adapter.distribution.HomePageToShopGoodsListAdapter;
import com.sysaro.xianmai.bean.distribution.HomepageBannerInfo;
import com.sysaro.xianmai.bean.distribution.HomepageGoodsListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.view.CardScaleHelper;
import com.sysaro.xianmai.personalcenter.view.SpeedRecyclerView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomepageToShopActivity extends BaseOfActivity {
    /**
     * Supplies the base URL that every request path here is appended to.
     */
    private MyApplication MyApp;

    // 布局相关
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.toolText)
    TextView toolText;
    @BindView(R.id.tool)
    LinearLayout tool;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.title_goods)
    TextView title_goods;
    @BindView(R.id.message_message_ll)
    LinearLayout messageMessageLl;
    @BindView(R.id.spRecyclerView)
    SpeedRecyclerView spRecyclerView;
    @BindView(R.id.recyclerview)
    FamiliarRecyclerView recyclerview;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;

    /**
     * Attached to the banner gallery in setReclerViewGallery, starting at item 0.
     */
    private CardScaleHelper mCardScaleHelper = null;

    /**
     * True during a pull-to-refresh, false after a pull-up. When true, initData restarts at page 1
     * and isMoreLoad replaces mList instead of appending to it.
     */
    boolean isRefreshDate=true;
    /**
     * Next goods page to request. It starts at 1 and only isMoreLoad moves it forward, after a
     * non-empty page has arrived.
     */
    int page=1;

    /**
     * Goods shown in the lower list. This same list object is handed to the adapter through
     * setNewData, so changes to its items show after a notify.
     */
    List<HomepageGoodsListInfo.GoodsBean> mList = new ArrayList<>();
    /**
     * Banners from the latest banner reply, cleared and refilled on each refresh. The goods branch
     * reads it to find the server's selected banner.
     */
    List<HomepageBannerInfo> mBannerList = new ArrayList<>();

    HomePageBannerGalleryAdapter adapter;

    HomePageToShopGoodsListAdapter mShopGoodsListAdapter;

    /**
     * Sent with the banner fetch and with the save request.
     */
    String shopId="0";

    /**
     * Ids that the save request posts, where 0 means nothing is chosen. Taps set them, or the
     * server's current selection does when goods arrive.
     */
    int newBannerId=0;
    int newGoodsId=0;
    /**
     * Stays true until the user taps any banner or goods item. While true, goods replies reapply
     * the server's selection and the back button closes without asking.
     */
    boolean isChange=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);

        // getStringExtra gives null when the extra is absent, and the requests then send the text
        // "null".
        shopId=getIntent().getStringExtra("shopId");

        MyApp = (MyApplication) this.getApplicationContext();

        // Must follow setContentView so the bound views exist, because everything from here on
        // uses them.
        ButterKnife.bind(this);

        //实现导航栏沉浸
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        linearLayoutRootTitle.setBackgroundColor(Color.WHITE);
        //状态栏图标黑色
        OtherStatic.changStatusIconCollor(getActivity(), true);

        initView();

    }


    private void initView() {
        title.setText("首页轮播图设置");

        setReclerViewGallery();

        setReclerView();

        refreshView.setEnableAutoLoadMore(true);
        // A pull-up calls initData directly for the next goods page. A pull-down starts with the
        // banners, and their success then asks for goods page 1.
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefreshDate=false;
                //上拉加载更多
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefreshDate=true;
                //刷新
                setLoadCateData();
            }
        });

        // Triggers onRefresh, which starts the first load; nothing is fetched before this line.
        refreshView.autoRefresh();

    }

    private void setReclerViewGallery(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        spRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomePageBannerGalleryAdapter(getActivity());
        spRecyclerView.setAdapter(adapter);
        mCardScaleHelper = new CardScaleHelper();

        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.attachToRecyclerView(spRecyclerView);

        adapter.setOnItemListener(new HomePageBannerGalleryAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position) {
                isChange=false;

                // Reads the tapped banner's flag before clearing every flag, then stores the
                // opposite value. At most one banner stays selected. Example: A is selected and
                // the user taps A, so index is true, all flags are cleared, A is set to false and
                // newBannerId becomes 0.
                boolean index=mBannerList.get(position).isChange();
                for(HomepageBannerInfo info:mBannerList){
                    info.setChange(false);
                }
                mBannerList.get(position).setChange(!index);

                if(mBannerList.get(position).isChange()){
                    newBannerId=mBannerList.get(position).getAd_id();
                }else {
                    newBannerId=0;
                }
                // Logs the id that the save request would post.
                Log.e("xbm" , "BannerId2: "+newBannerId);

                adapter.notifyDataSetChanged();
            }
        });

    }

    private void setReclerView(){
        mShopGoodsListAdapter=new HomePageToShopGoodsListAdapter(this);
        recyclerview.setAdapter(mShopGoodsListAdapter);

        mShopGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isChange=false;
                // Clears every item not equal to the tapped one, then toggles the tapped one.
                // Tapping the selected item again deselects it and sets newGoodsId back to 0.
                for(HomepageGoodsListInfo.GoodsBean info:mList){
                    if(!mList.get(position).equals(info)){
                        info.setChange(false);
                    }
                }
                mList.get(position).setChange(!mList.get(position).isChange());

                if(mList.get(position).isChange()){
                    newGoodsId=mList.get(position).getId();
                }else {
                    newGoodsId=0;
                }

                mShopGoodsListAdapter.notifyDataSetChanged();

            }
        });
    }


    //--------------------------------------------------网络请求
    private void initData() {
        // A refresh restarts at page 1. A load-more keeps the page that isMoreLoad last moved to.
        if(isRefreshDate){
            page=1;
        }
        //首页请求
        String url =MyApp.getURL()+ "user/myShopGoods";
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", page+"");
        params.put("league_id", "");
        params.put("keyword", "");
        // Task number 1 sends the reply to the goods branch of Success and Failure.
        getKeep(null, url, params, 1 , null , getActivity());
    }


    public void setLoadCateData() {
        //轮播图
        String url =MyApp.getURL()+ "shop/getAppletShopBanner";
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("shopId", shopId + "");
        // Task number 0 sends the reply to the banner branch; a successful banner reply triggers
        // the goods request.
        getKeep(null, url, params, 0 , null , this);
    }

    //保存
    private void saveBannerAndGoodsData() {
        //保存
        String url =MyApp.getURL()+ "shop/postAppletShopBanner";
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("shopId", shopId + "");
        // Both ids go as text, so "0" is posted for nothing chosen. onViewClicked calls this only
        // when both ids are 0 or both are non-zero.
        params.put("ad_id", newBannerId + "");
        params.put("related_id", newGoodsId + "");
        getKeep(null, url, params, 2 , null , this);
    }

    //上拉加载
    private void isMoreLoad(final List<HomepageGoodsListInfo.GoodsBean> list, Boolean isFirstLoaded) {
        // On a refresh the old goods are dropped before the new page is added.
        if (isFirstLoaded) {
            //下拉刷新
            // 清除原数据
            mList.clear();
        }

        //做个简单的非空判断
        if (list != null) {
            //判断是否加载过
            if (list.size() > 0) {
                // The page moves on only when items came back, so an empty reply makes the next
                // pull-up ask for the same page again. Example: a refresh gets 10 items for page
                // 1, page becomes 2, and the next pull-up requests page 2.
                page++;
            }
            mList.addAll(list);
        }
    }


    // ------------------------------------------------------------------网络请求成功、失败

    @Override
    public void Success(Message msg, final int requestTask, final String result, Object[] errorPack) {
        // requestTask is the number passed to getKeep: 0 for banners, 1 for goods, 2 for save.
        switch (requestTask) {
            case 0:
                //轮播图
                GsonStatic.parserArrayAndCheckCode(getActivity(), gson,
                         result
                        , HomepageBannerInfo.class, new GsonStatic.SimpleSucceedCallBack<List<HomepageBannerInfo>>() {
                            @Override
                            public void onSuceed(List<HomepageBannerInfo> response) {
                                // Only the refresh animation is stopped here; the goods reply
                                // finishes the load-more animation.
                                refreshView.finishRefresh();
                                if (response == null) {
                                    return;
                                }

                                mBannerList.clear();
                                mBannerList.addAll(response);

                                // Only the first banner the server flags as selected gets the
                                // highlight, so at most one starts highlighted.
                                for (int i = 0; i < mBannerList.size(); i++) {
                                    HomepageBannerInfo info = mBannerList.get(i);
                                    if (info.getIs_selected() == 1) {
                                        info.setChange(true);
                                        break;
                                    }
                                }

                                adapter.setList(mBannerList);

                                // Goods are requested only after the banners arrive, because the
                                // goods branch matches goods against the selected banner's
                                // related_id in mBannerList. isRefreshDate is still true here, so
                                // page 1 is fetched.
                                initData();
                            }

                            @Override
                            public void onFail(int statusCode) {
                                refreshView.finishRefresh();
                            }

                            @Override
                            public void onJsonParserFail() {
                                refreshView.finishRefresh();
                            }
                        });

                break;
            case 1:
                //关联的商品
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson,
                         result
                        , HomepageGoodsListInfo.class, new GsonStatic.SimpleSucceedCallBack<HomepageGoodsListInfo>() {
                            @Override
                            public void onSuceed(HomepageGoodsListInfo response) {
                                if (response == null) {
                                    return;
                                }

                                //上拉加载原理
                                isMoreLoad(response.getGoods(), isRefreshDate);

                                //关闭动画
                                refreshView.finishRefresh();
                                refreshView.finishLoadMore();

                                // An empty list leaves both ids as they were.
                                if (mList.isEmpty()) {
                                    mShopGoodsListAdapter.setNewData(mList);
                                } else {

                                    // The server's selection is reapplied on a refresh, or on a
                                    // load-more while the user has tapped nothing, so a later page
                                    // leaves a user's choice alone. For each banner flagged
                                    // selected, its ad_id becomes newBannerId. Any loaded goods
                                    // item whose id equals that banner's related_id is flagged and
                                    // becomes newGoodsId.
                                    if (isRefreshDate || isChange) {
                                    for (int i = 0; i < mBannerList.size(); i++) {
                                        if (mBannerList.get(i).getIs_selected() == 1) {
                                            newBannerId=mBannerList.get(i).getAd_id();
                                            for (int j = 0; j < mList.size(); j++) {

                                                if (mBannerList.get(i).getRelated_id() == mList.get(j).getId()) {
                                                    mList.get(j).setIs_selected(1);
                                                    newGoodsId=mList.get(j).getId();
                                                }
                                            }
                                        }
                                    }

                                    // Highlights the first goods item flagged as selected.
                                    // Example: banner ad_id 5 has related_id 12 and the goods ids
                                    // are 10 and 12, so newBannerId becomes 5, newGoodsId becomes
                                    // 12 and item 12 is highlighted.
                                    for (int i = 0; i < mList.size(); i++) {
                                        HomepageGoodsListInfo.GoodsBean goodsBean = mList.get(i);
                                        if (goodsBean.getIs_selected() == 1) {
                                            goodsBean.setChange(true);
                                            break;
                                        }
                                    }
                                    }

                                    // Runs for every reply that leaves mList non-empty, including
                                    // load-more pages appended to it.
                                    mShopGoodsListAdapter.setNewData(mList);

                                }
                            }

                            @Override
                            public void onFail(int statusCode) {
                                refreshView.finishRefresh();
                                refreshView.finishLoadMore();
                            }

                            @Override
                            public void onJsonParserFail() {
                                refreshView.finishRefresh();
                                refreshView.finishLoadMore();
                            }
                        });

                break;
            case 2:
                //保存banner和商品

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    final String msg1 = jsonObject.getString("message");
                    // "1000" is the success code in the reply. Any other code shows the server's
                    // message. A reply without code or message goes to the catch block.
                    if ("1000".equals(code)) {
                        MyDialog.popupToast2(this, "保存成功", 3000);

                        // Posts finish to the calling thread's looper after 3000 ms, the same time
                        // the success toast stays up.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);

                    } else {
                        MyDialog.popupToast2(this, msg1, 3000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyDialog.popupToast2(this, "保存失败", 3000);
                }

                break;

        }
    }

    @Override
    public void Failure(Message msg, int requestTask, Throwable error, Object[] errorPak) {
        // Mirrors the Success cleanup. A failed banner fetch only stops the refresh, so no goods
        // request is made in that cycle.
        switch (requestTask) {
            case 0:
                //轮播图

                refreshView.finishRefresh();

                break;
            case 1:
                //关联的商品
                refreshView.finishRefresh();
                refreshView.finishLoadMore();
                break;
            case 2:
                //保存banner和商品
                MyDialog.popupToast2(this, "保存失败", 3000);
                break;
            default:
                break;
        }
    }


    //------------------------------------------------------点击事件
    @OnClick({R.id.back, R.id.tool})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // With no taps made the screen closes at once; otherwise a dialog asks for
                // confirmation first.
                if(isChange){
                    finish();
                }else {
                    MyDialog.popupHomePageBannerActivity(this,"提示","你本次有修改过内容，确定要返回吗？返回将恢复原设置。","确定","取消");
                }

                break;
            case R.id.tool:
                //保存

                if(newBannerId!=0){
                    if(newGoodsId==0){
                        MyDialog.popupToast2(this, "请关联商品", 3000);
                        return;
                    }
                }else {
                    if(newGoodsId!=0){
                        MyDialog.popupToast2(this, "请关联广告图", 3000);
                        return;
                    }
                }


                saveBannerAndGoodsData();
                break;
        }
    }

    public List<Integer> selectList = new ArrayList<>();

}
