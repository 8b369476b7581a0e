/*
 * Shows the tasks of one zone, whose id comes from the launching intent's "zone_id" extra, as a
 * paged RecyclerView under an optional banner. The refresh layout drives loading: a refresh clears
 * the rows and resets page to 1, a load-more keeps the current page, and both call setLoadData,
 * which posts a request with callback code 0. Success parses the reply, sets the title, builds the
 * banner from a single image and hands the rows to addData. addData advances page and enables
 * load-more only after a full page of limit rows. Tapping a task opens TaskDetailActivityV44 or a
 * membership dialog.
 */
package com.sysaro.xianmai.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.sysaro.xianmai.adapter.homepage.ZoomTaskAdpter;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.mytask.ZoomTasklData;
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

public class ZoomTaskActivity extends BaseOfActivity {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.title_imagetool_imageview)
    private ImageView title_imagetool_imageview;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.appBannerBarLayout)
    private AppBarLayout appBannerBarLayout;
    @ViewInject(R.id.ll_listview_content)
    private View llListviewContent;
    @ViewInject(R.id.rl_no_data)
    private View rlNoData;

    ZoomTaskAdpter adapter;
    /**
     * Passed to the adapter when it is created; rows are added and cleared here and then announced
     * with notifyDataSetChanged.
     */
    private ArrayList<ZoomTasklData.ZoomTaskListBean> list;
    private String zone_id;
    /**
     * Value sent as the page parameter. onRefresh sets it to 1 before the first request, and
     * addData increments it after each full page, so a load-more asks for the next page.
     */
    int page = 0;
    /**
     * Used only to detect the last page: a reply with fewer than 10 rows ends paging. It is not
     * sent with the request.
     */
    int limit=10;
    XmBannerManager xmBannerManager;
    /**
     * Banner entries, rebuilt on each successful reply; the banner click listener reads them by
     * position.
     */
    List<ADInfo> ad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_task);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        //改高版本状态栏字体颜色使字体变黑
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    private void initialize() {
        setTitle();
        list=new ArrayList<>();

        // The banner keeps a 375:103 ratio to the screen width. On a 1080-pixel-wide screen
        // 1080*103/375 = 296.64, which the cast truncates to 296.
        int height=(int)(OtherStatic.getScreenWidth(getActivity())*103.0f/375);
        appBannerBarLayout.getLayoutParams().height=height;
        initBanner(height);
        // Stays hidden until a reply supplies a banner image; onComplete in Success decides its
        // visibility.
        appBannerBarLayout.setVisibility(View.GONE);

        adapter = new ZoomTaskAdpter(getActivity(),list);
        adapter.setOnButtonCallback(new ZoomTaskAdpter.OnButtonCallback() {
            @Override
            public void onTaskItemClick(ZoomTasklData.ZoomTaskListBean item) {
               // When this flag is set, every task opens its detail page. Otherwise is_show_info
               // must equal 1, and any other value shows the membership dialog instead.
               if( MyApplication.isGoSelfTaskDetSail ){
                   int id = item.getId();//任务id
                   Intent intent = new Intent(getActivity(),TaskDetailActivityV44.class);
                   intent.putExtra("id",String.valueOf(id));
                   intent.putExtra("user_task_id","");
                   startActivityForResult(intent,10);
                   return;
               }else if (item.getIs_show_info()!=1){
                   MyDialog.popupMember(getActivity());
               }else {
                   int id = item.getId();//任务id
                   Intent intent = new Intent(getActivity(),TaskDetailActivityV44.class);
                   intent.putExtra("id",String.valueOf(id));
                   intent.putExtra("user_task_id","");
                   startActivityForResult(intent,10);
               }

            }
        });
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Load-more stays off until addData sees a full page, so it cannot fire before the first
        // page has arrived.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // addData has already advanced page, so this fetches the following page and
                // appends its rows.
                setLoadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh discards the shown rows and restarts from page 1. The autoRefresh call
                // below takes this same path for the first load.
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                setLoadData();
            }
        });
        smartRefreshLayout.autoRefresh();
    }

    private void initBanner(int height) {
        xmBannerManager=new XmBannerManager();
        ImageLoader imageLoader=new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner hands back each ADInfo from the list given to setDataList as the path
                // object; a null entry leaves the view unchanged.
                ADInfo model = (ADInfo) path;
                if (model == null) {
                    return;
                }
                String img_url = model.getImage();
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                XmImageLoader.loadImage(context, imageView, img_url, R.drawable.img_game_default, R.drawable.iv_center_banner_error);

            }
        };
        OnBannerListener onBannerListener=new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes ad, the same list handed to the banner, so a tap maps to the
                // entry shown. An empty URL makes the tap do nothing.
                String urlstr = ad.get(position).getUrl();
                if (TextUtils.isEmpty(urlstr)) {
                    return;
                }
                OtherStatic.jumpAction(urlstr, getActivity());

            }
        };
        xmBannerManager.initBanner(getActivity(),imageLoader,onBannerListener,height);
    }

    public void setTitle() {
        title_imagetool_imageview.setImageResource(R.drawable.ic_search_blue);
    }

    public void setLoadUpData() {

    }

    /**
     * Sends the page request with callback code 0, which routes the reply to Success or Failure.
     * zone_id is read again from the intent on every call.
     */
    public void setLoadData() {
        zone_id=getIntent().getStringExtra("zone_id");
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + getActivity().getString(R.string.Port_zone_zoneList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("page", String.valueOf(page));
        params.put("zone_id", zone_id);
        getKeep(null, url, params, 0, null, getActivity());
    }

    @Override
    public void Failure(Message msg, int CallBackCode, Throwable error, Object[] data) {

        // Code 0 ends whichever spinner is running, refresh or load-more, so the layout does not
        // stay busy after a failed request.
        switch (CallBackCode) {
            case 0:
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                break;
        }
        // A dialog appears only when the error carries a non-empty message.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(),
                    "提示", error.getMessage(), "",
                    "确定", true, false);
        }
    }

    @Override
    public void Success(Message msg, int CallBackCode, String content, Object[] data) {
        switch (CallBackCode) {
            case 0:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, ZoomTasklData.class,
                        new GsonStatic.SimpleSucceedCallBack<ZoomTasklData>() {
                            @Override
                            public void onSuceed(ZoomTasklData parser) {
                                if (parser == null) {
                                    return;
                                }
                                // ad is created on first use and cleared on every reply, so the
                                // banner holds at most the one image from this reply.
                                if (ad==null){
                                    ad=new ArrayList<>();
                                }
                                ad.clear();
                                if (!TextUtils.isEmpty(parser.getBanner())) {
                                    ADInfo info = new ADInfo("", "", parser.getBanner(), null);
                                    ad.add(info);
                                }
                                title.setText(parser.getName());
                                // A missing task_list turns load-more off without changing page,
                                // which ends paging.
                                if (parser.getTask_list() != null) {
                                    addData(parser.getTask_list());
                                }else {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }

                            @Override
                            public void onFail(int errorCode) {

                            }

                            @Override
                            public void onComplete() {
                                // Redraws the rows, stops both spinners, and shows the banner only
                                // when ad holds an entry, hiding it otherwise.
                                adapter.notifyDataSetChanged();

                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();

                                if (ad!=null&&!ad.isEmpty()){
                                    appBannerBarLayout.setVisibility(View.VISIBLE);
                                    xmBannerManager.setDataList(ad);
                                }else{
                                    appBannerBarLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void addData(List<ZoomTasklData.ZoomTaskListBean> data) {
        // Example with limit 10: after a refresh a reply of 10 rows increments page from 1 to 2
        // and enables load-more. A reply of 7 rows appends them, marks the adapter done, disables
        // load-more and leaves page at 1.
        if (data == null || data.isEmpty()) {
            adapter.setLoadAllDone(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            list.addAll(data);
            if (data.size() < limit) {
                adapter.setLoadAllDone(true);
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                page++;
                adapter.setLoadAllDone(false);
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }
        if (list.isEmpty()) {
        } else {
        }
    }


    @OnClick({R.id.back, R.id.rl_no_data, R.id.title_imagetool})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_no_data:
                // Retry from the no-data view: it swaps back to the list, and autoRefresh reruns
                // onRefresh, which resets page to 1.
                rlNoData.setVisibility(View.GONE);
                llListviewContent.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.title_imagetool:
            // The search icon in the title bar opens the task search screen.
            intent=new Intent(getActivity(),TaskSearchActivity.class);
            startActivity(intent);
                break;
        }
    }

}
