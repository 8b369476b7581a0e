/*
 * Beginner tutorial screen. onCreate binds the views, sets up the banner, sends the tutorial data
 * request (id 0) and creates the article and video adapters. Success routes each reply by request
 * id. For id 0 it parses GreenHandGuideInfo, keeps it in info, and fills the banner and both
 * lists, hiding any empty section. Ids 1 and 2 are read-count reports, sent when an article or
 * video is tapped; their replies are only logged. Page start and end are reported to StatService
 * under the same page name.
 */
package com.sysaro.xianmai.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.GreenHandVideoAdapter;
import com.sysaro.xianmai.adapter.personalcenter.GreenHandGuideAdapter;
import com.sysaro.xianmai.bean.personalcenter.GreenHandGuideInfo;
import com.sysaro.xianmai.essential.DemoApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import net.zalvovan.util.XmImageLoader;

public class GreenHandGuideActivity extends BaseOfActivity {

    /**
     * Supplies the base URL that all three requests append their path to.
     */
    DemoApplication MyApp;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    FamiliarRecyclerView recyclerView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.rrl_banner)
    RoundRectLayout rrlBanner;
    @BindView(R.id.video_recyclerView)
    FamiliarRecyclerView video_recyclerView;
    /**
     * Null until request 0 succeeds. The banner and video click listeners index into the lists
     * stored here.
     */
    GreenHandGuideInfo info;
    /**
     * Created in initAdapter. They must exist before Success runs, since it calls setNewData on
     * them.
     */
    GreenHandGuideAdapter mTextAdapter;
    GreenHandVideoAdapter mVideoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_hand_guide);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        linearLayoutRootTitle.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        MyApp = (DemoApplication) getActivity().getApplication();
        // Paired with onPageEnd in onDestroy; both calls use the same page name so the statistics
        // match them up.
        StatService.onPageStart(this, "新手教程");
        initView();
    }


    /**
     * The listeners are attached after initAdapter because the adapters are null until then.
     */
    private void initView() {
        title.setText("新手教程");
        initBanner();
        initData();
        initAdapter();
        mTextAdapter.setOnItemClickLitener(new GreenHandGuideAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, GreenHandGuideInfo.ArticleBean item) {
                // Opens the article's URL, then reports a read for that article id as request 1.
                OtherStatic.jumpAction(item.getUrl(), getActivity());
                addReadText(item.getId());
                Log.e("xbm", "onItemClick: "+item.getUrl());
            }
        });
        mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens VideoGuideActivity with the video's category id as the "id" extra, then
                // reports a read for that category as request 2. The position matches
                // info.getVideo(), the same list given to mVideoAdapter.
                Intent intent = new Intent(getActivity(), VideoGuideActivity.class);
                intent.putExtra("id", info.getVideo().get(position).getCate_id());
                startActivity(intent);
                addReadVideo(info.getVideo().get(position).getCate_id());
            }
        });
    }

    /**
     * 添加文章阅读量
     */
    private void addReadText(String id) {
        // Request id 1: sends the token and article id as a_id. Success only logs the reply.
        String cmd = MyApp.getURL() + "noviceTutorialArticleAdd";
        AbRequestParams keep = new AbRequestParams();
        keep.put("token", Account.getToken());
        keep.put("a_id", id + "");
        // The fourth argument is the request id that Success and Failure receive back; Success
        // switches on 0, 1 and 2.
        getKeep(null, cmd, keep, 1, null, getActivity());
    }

    /**
     * 添加视频阅读量
     */
    private void addReadVideo(String id) {
        // Request id 2: sends the token and the category id as cate_id.
        String cmd = MyApp.getURL() + "noviceTutorialVideoCateAdd";
        AbRequestParams keep = new AbRequestParams();
        keep.put("token", Account.getToken());
        keep.put("cate_id", id + "");
        getKeep(null, cmd, keep, 2, null, getActivity());
    }

    private void initAdapter() {
        mTextAdapter = new GreenHandGuideAdapter(this);
        recyclerView.setAdapter(mTextAdapter);
        mVideoAdapter = new GreenHandVideoAdapter(this);
        video_recyclerView.setAdapter(mVideoAdapter);
    }

    private void initData() {
        // Request id 0 fetches the ads, articles and videos for this page with only the token.
        String cmd = MyApp.getURL() + "noviceTutorial";
        AbRequestParams keep = new AbRequestParams();
        keep.put("token", Account.getToken());
        getKeep(null, cmd, keep, 0, null, getActivity());
    }

    private void setLayout(GreenHandGuideInfo info) {
        //轮播图
        if (info.getAd() == null || info.getAd().isEmpty()) {
            rrlBanner.setVisibility(View.GONE);
        } else {
            rrlBanner.setVisibility(View.VISIBLE);
            banner.setImages(info.getAd());
            banner.start();
        }
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // The corner radius of 3 dp is converted to pixels so the rounding looks the same on any
        // screen density.
        final int round = OtherStatic.dip2px(getActivity(), 3);
        rrlBanner.setRound(round);
        banner.requestLayout();
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.isAutoPlay(true);
        // Auto-play advances one page every 4000 ms.
        banner.setDelayTime(4000);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is one element of the list given to setImages in setLayout, so it is cast
                // back to AdBean. The same default image is used as the placeholder and on error.
                GreenHandGuideInfo.AdBean info = (GreenHandGuideInfo.AdBean) path;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                XmImageLoader.loadImage(getActivity(), imageView, info.getImg(), R.drawable.img_game_default, R.drawable.img_game_default);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions outside the ad list are ignored. For example, 3 ads give valid
                // positions 0 to 2, so position 3 returns. Ads with an empty URL are also ignored.
                if (info.getAd() == null || position > info.getAd().size() - 1) {
                    return;
                }
                GreenHandGuideInfo.AdBean info1 = info.getAd().get(position);
                if (TextUtils.isEmpty(info1.getUrl())) {
                    return;
                }
                OtherStatic.jumpAction(info1.getUrl(), getActivity());
            }
        });
    }

    @Override
    public void Success(Message msg, int id, String text, Object[] objects) {
        switch (id) {
            case 0:
                // Parses the reply text into GreenHandGuideInfo; onSuceed receives the parsed
                // object.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, text, GreenHandGuideInfo.class, new GsonStatic.SimpleSucceedCallBack<GreenHandGuideInfo>() {
                    @Override
                    public void onSuceed(GreenHandGuideInfo obj) {
                        if (obj == null) {
                            return;
                        }
                        // Stored before the views are filled, so later banner and video clicks
                        // look up the same lists that are shown.
                        info = obj;
                        setLayout(obj);
                        // Each list and its header text (text1 for articles, text2 for videos) are
                        // shown or hidden together.
                        if (!obj.getArticle().isEmpty()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            mTextAdapter.setNewData(obj.getArticle());
                            text1.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            text1.setVisibility(View.GONE);
                        }
                        if (!obj.getVideo().isEmpty()) {
                            video_recyclerView.setVisibility(View.VISIBLE);
                            mVideoAdapter.setNewData(obj.getVideo());
                            text2.setVisibility(View.VISIBLE);
                        } else {
                            video_recyclerView.setVisibility(View.GONE);
                            text2.setVisibility(View.GONE);
                        }
                    }

                    // Nothing is done here on an error code or a parse failure, so the page keeps
                    // its current state.
                    @Override
                    public void onFail(int cord) {

                    }

                    @Override
                    public void onJsonParserFail() {

                    }
                });
                break;
            case 1:
            // Read-count replies have no effect on the screen.
            case 2:
                Log.e("xbm", "Success: "+text);
                break;
        }
    }

    @Override
    public void Failure(Message msg, int id, Throwable arg0, Object[] objects) {
        // Any failed request, including the read-count reports, shows the throwable's message in a
        // toast for 1500 ms.
        MyDialog.popupToast2(getActivity(), arg0.getMessage(), 1500);
    }

    @OnClick({R.id.back, R.id.text1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // text1 is bound to this handler, but tapping it does nothing.
            case R.id.text1:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "新手教程");
    }
}
