/*
 * Shows a paged list of new-user exclusive goods, with an optional ad banner above it. onCreate
 * injects the views and calls initialize. initialize sets up the adapter, sizes the banner and
 * wires pull-to-refresh and load-more to setLoadData, then starts an automatic refresh.
 * setLoadData requests one page under case 0, and the reply arrives in Success or Failure. Success
 * parses the reply, passes the goods to addData to decide whether more pages exist, and fills the
 * banner on the first page. The fields page and list are shared by all of these steps.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.google.android.material.appbar.AppBarLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.ShoppingMallNewZoomAdpter;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.shoppingmall.NewsExclusiveGoodsData;
import com.sysaro.xianmai.bean.shoppingmall.NewsExclusiveGoodsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmBannerManager;
import net.zalvovan.util.XmImageLoader;

/**
 * 新人专享商品
 */
public class ShoppingMallNewZoomActivity extends BaseOfActivity {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;//根部局给状态栏换颜色
    /**
     * Backing list handed to the adapter. It is cleared on refresh and appended in addData, so the
     * adapter only shows changes after notifyDataSetChanged.
     */
    private ArrayList<NewsExclusiveGoodsInfo> list;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    ShoppingMallNewZoomAdpter adapter;
    /**
     * Page index sent to the server. Refresh resets it to 0, and addData increments it only after
     * a full page arrives.
     */
    int page = 0;
    /**
     * Not sent with the request; it is only compared with the size of the returned page to detect
     * the last page.
     */
    int limit = 10;
    @ViewInject(R.id.ll_listview_content)
    private View llListviewContent;
    @ViewInject(R.id.rl_no_data)
    private View rlNoData;
    @ViewInject(R.id.appBannerBarLayout)
    private AppBarLayout appBannerBarLayout;
    /**
     * Ad entries from the latest response. The banner click handler reads a URL from this list by
     * banner position.
     */
    List<ADInfo> ad;
    /**
     * 公用banner管理
     */
    XmBannerManager xmBannerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall_new_zoom_list);
        // Must run before any @ViewInject field is used, because the next line already reads
        // linearlayout_root_title.
        ViewUtils.inject(this);//初始化xUtils控件
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        //设置状态栏icon变深色
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();

    }


    /**
     * 初始化
     */
    private void initialize() {
        setTitle();
         list=new ArrayList<>();
        // Banner height keeps a 750:210 ratio to the screen width; for example, width 1080 gives
        // 1080 * 210 / 750 = 302.4, which is cast to 302 px.
        int height = (int) (OtherStatic.getScreenWidth(getActivity()) * 210 / 750f);//Banner高度
        appBannerBarLayout.getLayoutParams().height = height;//banner背景图片大小
        initBanner(height);
        // Hidden until the first page's response shows whether any ads exist.
        appBannerBarLayout.setVisibility(View.GONE);
        adapter = new ShoppingMallNewZoomAdpter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Load-more starts disabled; addData enables it only after a full page is returned.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                list.clear();
                adapter.notifyDataSetChanged();
                // Resetting to 0 makes the request fetch the first page, and Success then treats
                // it as the first page when updating the banner.
                page = 0;
                setLoadData();
            }
        });

        // Triggers onRefresh, which clears the list and performs the initial load, so no separate
        // first call to setLoadData is needed.
        smartRefreshLayout.autoRefresh();//自动刷新
    }

    /**
     * 初始化Banner
     */
    private void initBanner(int height) {
        xmBannerManager = new XmBannerManager();
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner hands each data item back as path; the cast relies on setDataList
                // having been given the ADInfo list in onComplete.
                ADInfo adInfo = (ADInfo) path;
                if (adInfo == null)
                    return;
                String url = adInfo.getImage();
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                XmImageLoader.loadImage(context, imageView, url, R.drawable.img_game_default, R.drawable.iv_center_banner_error);
            }
        };
        OnBannerListener bannerListener = new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An empty URL means the ad has no target, so the click does nothing.
                String url = ad.get(position).getUrl();
                if (TextUtils.isEmpty(url))
                    return;
                OtherStatic.jumpAction(url, getActivity());
            }
        };
        xmBannerManager.initBanner(getActivity(), imageLoader, bannerListener, height);
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText("新人专享");
    }

    public void setLoadUpData() {
    }

    public void setLoadData() {

        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_new_exclusive);// 请求地址
        AbRequestParams params = new AbRequestParams();// 请求参数
        params.put("token", Account.getInstance().getToken());
        // Only token and page are sent; the page size is decided by the server and compared with
        // limit afterwards.
        params.put("page", page + "");

        // Case number 0 tags this request; Success and Failure only act when caseNo is 0.
        getKeep(null, url, params, 0, null, this);
    }

    @OnClick({R.id.back, R.id.rl_no_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // 返回
                finish();
                break;
            case R.id.rl_no_data:
                //点击无数据或无网络页面
                rlNoData.setVisibility(View.GONE);
                llListviewContent.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Retry from the no-data view: autoRefresh runs onRefresh, which clears the list
                // and reloads page 0.
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void Failure(Message msg, int caseNo, Throwable error, Object[] objects) {
        if (caseNo == 0) {
            // Ends both the refresh and load-more animations, whichever one started the failed
            // request.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        if (error != null) {
            String shwoError = error.getMessage();
            // When the error has no message, no dialog is shown, but the spinners above are
            // already stopped.
            if (TextUtils.isEmpty(shwoError))
                return;
            MyDialog.popupDialog(getActivity(), getActivity(), "提示",
                    shwoError,
                    "", "确定", true, false);
        }
    }

    @Override
    public void Success(Message msg, int caseNo, String response, Object[] params) {
        if (caseNo == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, response, NewsExclusiveGoodsData.class, new GsonStatic.SimpleSucceedCallBack<NewsExclusiveGoodsData>() {
                // Captured when the callback is created, before addData increments page, so
                // onComplete still knows whether this reply was page 0.
                boolean firstPage = page == 0;

                @Override
                public void onSuceed(NewsExclusiveGoodsData newsExclusiveGoodsData) {
                    if (newsExclusiveGoodsData == null)
                        return;
                    // A missing goods list ends paging here; addData repeats the same check for
                    // null and also covers an empty list.
                    if (newsExclusiveGoodsData.getGoods_list()==null){
                        adapter.setLoadAllDone(true);
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                    ad = newsExclusiveGoodsData.getAd();

                    addData(newsExclusiveGoodsData.getGoods_list());
                }

                @Override
                public void onComplete() {
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    // The banner is updated only from the first page, so ads in later pages'
                    // replies are not shown.
                    if (firstPage) {
                        if (ad == null) {
                            appBannerBarLayout.setVisibility(View.GONE);
                        } else {
                            appBannerBarLayout.setVisibility(View.VISIBLE);
                            xmBannerManager.setDataList(ad);
                        }
                    }

                }
            });
        }
    }

    /**
     * 增加数据
     *
     * @param newsExclusiveGoodsInfoList
     */
    private void addData(List<NewsExclusiveGoodsInfo> newsExclusiveGoodsInfoList) {
        // A null or empty page means nothing more to load: the footer is marked done and load-more
        // is switched off.
        if (newsExclusiveGoodsInfoList == null || newsExclusiveGoodsInfoList.isEmpty()) {
            adapter.setLoadAllDone(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }else {
            list.addAll(newsExclusiveGoodsInfoList);
            //判断不足数量
            if (newsExclusiveGoodsInfoList.size() < limit) {
                adapter.setLoadAllDone(true);
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                page++;
                adapter.setLoadAllDone(false);
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }
        // The no-data view appears only when nothing has been loaded in total, not merely when the
        // latest page was empty.
        if (list.isEmpty()) {
            rlNoData.setVisibility(View.VISIBLE);
            llListviewContent.setVisibility(View.GONE);
        }
    }
}
