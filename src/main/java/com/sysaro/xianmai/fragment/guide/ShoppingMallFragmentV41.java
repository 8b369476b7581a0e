/*
 * Runs the shopping mall tab: a vertical list driven by one adapter, first filled from cached JSON
 * of the index endpoint and then replaced by an automatic pull-to-refresh. A refresh (request type
 * 0) reloads the index data, resets the page counter and rewrites the cache. A load-more (type 1)
 * sends the page counter and appends the returned recommended items to the adapter's
 * recommendation list. The counter and the load-more switch only advance when a response carries
 * items. A local broadcast with the refresh action starts a new refresh, and EventBus messages
 * toggle the customer service button.
 */
package com.sysaro.xianmai.fragment.guide;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.EventBusBean.MessageEventXiaoNengRobotData;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.ShopingMallAdaper;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingMallData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.XmImFloatView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.shoppingmall.DetailsOfGoodsActivity;
import com.sysaro.xianmai.shoppingmall.SearchActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingCartActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingMallCategoryFragentActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingMallNewZoomActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingRushActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses the base fragment's getKeep requests, which report back through Success, Failure and
 * finishLoading with the requestType that was passed in: 0 for the index refresh and 1 for the
 * recommendation page.
 */
@SuppressWarnings("ALL")
public class ShoppingMallFragmentV41 extends BaseOfFragment {


    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.refresh_view)
    private XmSmartRefreshLayout refresh_view;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;

    @ViewInject(R.id.customer)//客服
    private View customer;

    /**
     * Any component that sends a local broadcast with this action through LocalBroadcastManager
     * makes this fragment run pull-to-refresh again, via the receiver registered in
     * intitRefreshBroadcastReceiver.
     */
    public static final String Action_shoppingMall_refresh = "Action_shoppingMall_refresh";

    @ViewInject(R.id.xmImfloatview)
    private XmImFloatView xmImfloatview;

    ShopingMallAdaper adaper;

    ShoppingMallRefreshBroadcastReceiver mShoppingMallRefreshBroadcastReceiver;
    private Activity mActivity;

    /**
     * Counts the responses that brought items since the last refresh and is sent as "page" by
     * setLoadMoreData. For example, a refresh with optimization goods sets it to 1, so the first
     * load-more asks for page=1 and, if items arrive, moves it to 2.
     */
    int page = 0;
    int limit = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means EventBus messages can arrive before onCreateView has injected the
        // views, which is why onMessageEvent checks customer for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing only starts here while MainActivity.currentId is 1. Showing and hiding the
        // tab is handled separately in onHiddenChanged.
        if (MainActivity.currentId == 1) {
            StatService.onPageStart(mActivity, getString(R.string.bd_page_shop_first));
            BaiDuManager.Log(" shop onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentId == 1) {
            StatService.onPageEnd(mActivity, getString(R.string.bd_page_shop_first));
            BaiDuManager.Log(" shop onPause");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BaiDuManager.Log(" shop =" + hidden);
        // Pairs page end and page start with the fragment being hidden or shown, without the
        // currentId check used on resume and pause.
        if (hidden) {
            StatService.onPageEnd(mActivity, getString(R.string.bd_page_shop_first));
        } else {
            StatService.onPageStart(mActivity, getString(R.string.bd_page_shop_first));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view means a recreated view needs the isRegistered check in
        // onCreateView. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventXiaoNengRobotData obj) {
        // Reads the same Live800Manager flag that initialize uses, so the button follows the
        // latest value whenever the event is posted.
        if (customer == null) return;
        customer.setVisibility(Live800Manager.getInstance().flagShopingMallShow?View.VISIBLE:View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingmall_v41, container,
                false);

        // Fills the @ViewInject fields and binds the @OnClick handler. Everything below that
        // touches a view depends on this running first.
        ViewUtils.inject(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        OtherStatic.setNavigationBarLucency(getActivity(), linearLayout_root_title);
        // Argument order is alpha, red, green, blue, so this is fully opaque white.
        linearLayout_root_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
        OtherStatic.changStatusIconCollor(getActivity(), true);

        // Runs after injection because it configures recyclerView, refresh_view, customer and
        // xmImfloatview. It also starts the first refresh through autoRefresh.
        initialize();
        intitRefreshBroadcastReceiver();
        mActivity = getActivity();
        return view;
    }

    private void intitRefreshBroadcastReceiver(){
        // Drops any receiver left from an earlier view creation, so one broadcast never triggers
        // two refreshes.
        if (mShoppingMallRefreshBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mShoppingMallRefreshBroadcastReceiver);
        }
        mShoppingMallRefreshBroadcastReceiver = new ShoppingMallRefreshBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(Action_shoppingMall_refresh);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mShoppingMallRefreshBroadcastReceiver, intentFilter);
    }

    //初始化
    public void initialize() {
        // Stays hidden until the scroll listener below animates it. doAnimation(0) runs when a
        // scroll starts and doAnimation(1) when it stops.
        xmImfloatview.setVisibility(View.GONE);
        initRecyclerView();
        customer.setVisibility(Live800Manager.getInstance().flagShopingMallShow?View.VISIBLE:View.GONE);
        // Load-more stays off until a refresh response shows that optimization goods exist.
        // Success then turns it on or keeps it off.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setLoadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadRefreshData();
            }
        });
        // Fires onRefresh and so setLoadRefreshData, which sends the first network request for
        // this screen.
        refresh_view.autoRefresh();

        refresh_view.setSimpleScrollListener(new XmSmartRefreshLayout.ScrollListener() {

            @Override
            public void onStartScroll() {
                xmImfloatview.doAnimation(0);//开始下拉 隐藏
            }

            @Override
            public void onStopScroll() {
                xmImfloatview.doAnimation(1);//停止 下方弹出
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adaper = new ShopingMallAdaper(getActivity(), new ShopingMallAdaper.ShoppingMallOnclickListener() {
            @Override
            public void onClickNewMemberZoom() {
                startActivity(new Intent(getActivity(), ShoppingMallNewZoomActivity.class));
                BaiDuManager.onEvent(mActivity, "mall_newvip_more", "mall_newvip_more");
            }

            @Override
            public void goGoodsDetail(int id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), DetailsOfGoodsActivity.class);
                bundle.putString("id", String.valueOf(id));
                bundle.putBoolean("have", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void goRush() {
                startActivity(new Intent(getActivity(), ShoppingRushActivity.class));
            }
        });
        recyclerView.setAdapter(adaper);

        // Uses the index endpoint string as the cache key, the same key Success writes at the end
        // of a refresh. The cached screen shows until the network response replaces it.
        String cache = OtherStatic.getCacheJson(getActivity(), getString(R.string.Port_AppShopIndex_v41));
        if (!TextUtils.isEmpty(cache)) {
            ShoppingMallData shoppingMallData = null;
            try {
                shoppingMallData = gson.fromJson(cache, ShoppingMallData.class);
            } catch (Exception e) {
                // Bad or unparseable cached JSON becomes null and is skipped, so the adapter keeps
                // its empty state instead of failing.
                shoppingMallData = null;
            }
            if (shoppingMallData != null) {
                adaper.setShoppingMallData(shoppingMallData);
            }
        }
    }

    public void setLoadRefreshData() {
        // Resetting here means a later load-more continues from whatever count the refresh
        // response sets: 1 if it had optimization goods, otherwise 0 with load-more disabled.
        page = 0;
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL()
                + getString(R.string.Port_AppShopIndex_v41);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());

        // Type 0 sends the response to case 0 of Success or Failure.
        getKeep(null, url, params, 0, null, getActivity());
    }

    @Override
    public void finishLoading(Message msg, int requestType, String info, Object[] parameters) {
        try {
            // Stops both indicators whichever request ended. Any exception thrown while stopping
            // them is caught and ignored.
            refresh_view.finishRefresh();
            refresh_view.finishLoadMore();
        } catch (Exception e) {

        }
    }

    /**
     * Reads page but does not change it. Only a successful response with items advances it, so a
     * failed request repeats the same page.
     */
    public void setLoadMoreData() {
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL()
                + getString(R.string.Port_Optimization_Item);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("page", page+"");
        getKeep(null, url, params, 1, null, getActivity());
    }

    @Override
    public void Failure(Message msg, int requestType, Throwable error, Object[] parameters) {
        switch (requestType) {
            case 0://下拉刷新
                // Shows a toast only when the error has a non-empty message. The matching
                // indicator is stopped either way.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                refresh_view.finishRefresh();
                break;
            case 1://上拉加载

                if (error != null && !TextUtils.isEmpty(error.getMessage())) Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                refresh_view.finishLoadMore();
                break;
        }
    }

    @Override
    public void Success(Message msg, int requestType, String info, Object[] parameters) {
        switch (requestType) {
            case 0://下拉刷新
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, info, ShoppingMallData.class, new GsonStatic.SimpleSucceedCallBack<ShoppingMallData>() {
                    @Override
                    public void onSuceed(ShoppingMallData mData) {
                        // With no data object the adapter is cleared and paging is switched off,
                        // and a dialog explains that no data came back.
                        if (mData == null) {
                            MyDialog.popupDialog(getActivity(), getActivity(), "提示", "没有data返回", "", "确定",
                                    true, false);
                            adaper.setLoadAllDone(true);
                            refresh_view.setEnableLoadMore(false);
                            adaper.clearData();
                            return;
                        }
                        // The index data is still shown and cached when the optimization list is
                        // null or empty. Only paging is turned off.
                        if (mData.getOptimization_goods_list() == null || mData.getOptimization_goods_list().isEmpty()) {
                            adaper.setLoadAllDone(true);
                            refresh_view.setEnableLoadMore(false);
                        }else {
                            // Moves page from 0 to 1, so the first load-more requests the page
                            // after the goods already in the index response.
                            page++;
                            adaper.setLoadAllDone(false);
                            refresh_view.setEnableLoadMore(true);
                        }
                        adaper.setShoppingMallData(mData);
                        // Stores the parsed object re-serialized with gson, not the raw response.
                        // The next initRecyclerView reads it back under the same key.
                        OtherStatic.cacheJson(getActivity(), getString(R.string.Port_AppShopIndex_v41), gson.toJson(mData));
                    }

                    @Override
                    public void onFail(int retCode) {
                        // Leaves load-more enabled after a refresh failure, so the user can still
                        // pull up.
                        adaper.setLoadAllDone(false);
                        refresh_view.setEnableLoadMore(true);
                    }

                    @Override
                    public void onComplete() {
                        refresh_view.finishRefresh();
                    }
                });
                break;
            case 1://上拉加载
                // The recommendation page comes back as a plain array of ADInfo items and is added
                // straight to the adapter's existing recommendation list.
                GsonStatic.parserArrayAndCheckCode(getActivity(), gson, info, ADInfo.class, new GsonStatic.SimpleSucceedCallBack<List<ADInfo>>() {
                    @Override
                    public void onSuceed(List<ADInfo> adInfos) {
                        // A null list stops paging without touching the list that is already
                        // shown.
                        if (adInfos == null){
                            adaper.setLoadAllDone(true);
                            refresh_view.setEnableLoadMore(false);
                            return;
                        }
                        adaper.getRecommendData().addAll(adInfos);
                        // An empty page also ends paging, so an extra request is only made after a
                        // page that had items.
                        if (adInfos.isEmpty() == false) {
                            page++;
                            adaper.setLoadAllDone(false);
                            refresh_view.setEnableLoadMore(true);
                        } else {
                            adaper.setLoadAllDone(true);
                            refresh_view.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(int retCode) {
                        adaper.setLoadAllDone(false);
                        refresh_view.setEnableLoadMore(true);
                    }

                    @Override
                    public void onComplete() {
                        // The list is redrawn once here, after parsing ends either way, rather
                        // than inside onSuceed.
                        adaper.notifyDataSetChanged();
                        refresh_view.finishLoadMore();
                    }
                });
                break;
        }
    }

    /**
     * xUtils binds this one handler to the four ids listed and routes each click by view id.
     */
    @OnClick(value = {R.id.menu, R.id.btnSearch, R.id.customer,R.id.buyCarBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch://搜索
                startActivity(new Intent(getActivity(), SearchActivity.class));
                BaiDuManager.onEvent(mActivity, "mall_search", "mall_search");
                break;
            case R.id.menu: //分类
                startActivity(new Intent(getActivity(), ShoppingMallCategoryFragentActivity.class));
                BaiDuManager.onEvent(mActivity, "mall_classification", "mall_classification");
                break;
            case R.id.customer: //客服
                Live800Manager.checkGoToChat(getActivity(), Live800Manager.getInstance().shopingMallId);
                BaiDuManager.onEvent(mActivity, "mall_service", "mall_service");
                break;
            case R.id.buyCarBtn: //进入购物车
                // The cart opens only when Account.judgeRegister returns true for this activity.
                // The arguments 111 and true are passed through as they stand.
                if (Account.judgeRegister(getActivity(), 111, true)) {
                    startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShoppingMallRefreshBroadcastReceiver != null){
            // Releases the receiver registered by intitRefreshBroadcastReceiver, so broadcasts
            // stop reaching a destroyed fragment.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mShoppingMallRefreshBroadcastReceiver);
        }
    }

    /**
     * As an inner class it reaches the fragment's refresh_view directly. A refresh it starts takes
     * the same onRefresh path as a manual pull.
     */
    class ShoppingMallRefreshBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            // Checks the action again because onReceive can be given any intent, and only the
            // refresh action should restart loading.
            if ((Action_shoppingMall_refresh).equals(action)){
                refresh_view.autoRefresh();
            }
        }
    }
}
