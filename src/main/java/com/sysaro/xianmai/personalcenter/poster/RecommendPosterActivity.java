/*
 * Shows the user's promotion poster: a poster image, an invite code image and an invite text, with
 * a background sized to fit the text. On creation it first fills the views from the JSON cached
 * under the activity's simple class name. It then starts a pull-to-refresh whose listener requests
 * the poster info as request type 0; a successful response is cached again and drawn through
 * setLayout, and the refresh is finished on success or failure. The share button sends request
 * type 1 with a progress popup passed as objArr[0], which both Success and Failure dismiss before
 * acting. Returning from PosterChangeActivity with result code 1 triggers another refresh.
 */
package com.sysaro.xianmai.personalcenter.poster;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.MyPosterInfo;
import com.sysaro.xianmai.bean.SharePosterCreateData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

/**
 * 推广海报页面
 */
public class RecommendPosterActivity extends BaseOfFragmentActivity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.textView_setIP)
    private TextView textView_setIP;

    @ViewInject(R.id.setIP)
    private View setIP;

    @ViewInject(R.id.ll_listview_content)
    private View llListviewContent;//列表内容框

    @ViewInject(R.id.rl_no_data)
    private View rlNoData;//没有数据

    @ViewInject(R.id.tv_tip)
    private TextView tv_tip;
    @ViewInject(R.id.iv_tv_tip_bg)
    private ImageView iv_tv_tip_bg;

    @ViewInject(R.id.tv_tip_code)
    private TextView tv_tip_code;

    @ViewInject(R.id.iv_code)
    private ImageView iv_code;

    @ViewInject(R.id.image)
    private ImageView image;


    /**
     * Last tv_tip height copied onto iv_tv_tip_bg by the layout listener in setLayout. It starts
     * at 0 and is never reset, so on a later setLayout call a text of the same non-zero height
     * takes the else branch and the background is left as it was.
     */
    int lastTvTipHeight = 0;

    /**
     * Creates the progress popup that is shown while the share request (type 1) runs.
     */
    MyDialog dialog = new MyDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_poster);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
        // The cache key is the activity's simple class name, the same key Success writes after
        // each successful load, so the last poster can be shown before the network answers.
        String cacheJson = OtherStatic.getCacheJson(getActivity(),getActivity().getClass().getSimpleName());
        if(!TextUtils.isEmpty(cacheJson)) {
            mMyPosterInfo = gson.fromJson(cacheJson, MyPosterInfo.class);
            setLayout(mMyPosterInfo);
        }else{

            // With nothing cached, the poster views stay hidden until the first successful load
            // calls setLayout.
            tv_tip.setVisibility(View.GONE);
            tv_tip_code.setVisibility(View.GONE);
            iv_code.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }
        // Fires the OnRefreshListener set in initialize, which calls setLoadData; this runs even
        // when cached data was shown, so a fresh request always follows.
        smartRefreshLayout.autoRefresh();


    }

    /**
     * Fills the poster views from one MyPosterInfo. It is called with cached data from onCreate
     * and with fresh data from Success, so it can run twice on one screen, and each call adds its
     * own layout listener.
     */
    private void setLayout(MyPosterInfo myPosterInfo) {

        // The height of tv_tip is only known after a layout pass, so the background is sized from
        // a global layout listener. The listener removes itself once it sees a height different
        // from the last one copied, or a non-zero height equal to it.
        ViewTreeObserver mvto= tv_tip.getViewTreeObserver();
        mvto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int newHeight = tv_tip.getMeasuredHeight();
                // Example: if tv_tip measures 0 before its first layout, neither branch matches
                // and the listener stays. When it later measures 180, that differs from 0, so 180
                // is copied to the background height and the listener is removed.
                if (newHeight != lastTvTipHeight){
                    iv_tv_tip_bg.setVisibility(View.VISIBLE);
                    lastTvTipHeight = newHeight;
                    iv_tv_tip_bg.getLayoutParams().height = newHeight;
                    iv_tv_tip_bg.requestLayout();

                    ViewTreeObserver vto = tv_tip.getViewTreeObserver();
                    vto.removeOnGlobalLayoutListener(this);
                } else if (newHeight != 0) {
                    tv_tip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        tv_tip.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE hides the code caption but keeps its space in the layout.
        tv_tip_code.setVisibility(View.INVISIBLE);
        iv_code.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);


        tv_tip.setText(myPosterInfo.getInvite_desc());
        // Both images use img_game_default as the placeholder and as the error image.
        XmImageLoader.loadImage(getActivity(), image
                , myPosterInfo.getPoster(), R.drawable.img_game_default, R.drawable.img_game_default);
        XmImageLoader.loadImage(getActivity(), iv_code
                , myPosterInfo.getInvite_img(), R.drawable.img_game_default, R.drawable.img_game_default);




    }




    private void initialize() {
        setTitle();
        // The poster width is the screen width minus the same margin on each side. Example: if
        // dip2px returns 105 on a screen 1080 px wide, the width is 1080 - 210 = 870.
        int left = OtherStatic.dip2px(getActivity(),35);
        int width = OtherStatic.getScreenWidth(getActivity()) - left* 2;
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Keeps a 300:534 width-to-height ratio: 870 * 534 = 464580, divided by 300.0 gives
        // 1548.6, truncated to 1548 px.
        layoutParams.height = (int) (width * 534/300.0f);
        // The code image is a square two fifths of the poster width, e.g. 870 * 2 / 5.0 = 348 px
        // for both sides.
        iv_code.getLayoutParams().width = (int) (width *2/5.0f);
        iv_code.getLayoutParams().height = iv_code.getLayoutParams().width;

        // Load-more is turned off; only pull-to-refresh reloads the poster.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadData();
            }
        });
        // All poster views start hidden. The text background stays hidden until the layout
        // listener in setLayout has sized it.
        tv_tip.setVisibility(View.GONE);
        iv_tv_tip_bg.setVisibility(View.GONE);
        tv_tip_code.setVisibility(View.GONE);
        iv_code.setVisibility(View.GONE);
        image.setVisibility(View.GONE);

    }

    public void setTitle() {
        title.setText("推广海报");
        setIP.setVisibility(View.VISIBLE);
        textView_setIP.setText("切换海报");
        textView_setIP.setVisibility(View.VISIBLE);
    }

    /**
     * Set only from the cache in onCreate; fresh responses are passed straight to setLayout and
     * are not stored here.
     */
    MyPosterInfo mMyPosterInfo;
    /**
     * Requests the poster info with the account token. Request type 0 routes the response to the
     * first case of Success or Failure, and no extra objects are passed.
     */
    public void setLoadData() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Poster_Info);
        AbRequestParams rp = new AbRequestParams();
        rp.put("token", Account.getInstance().getToken());
        getKeep(null, url, rp, 0, null, this);
    }

    public void setLoadUpData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the PosterChangeActivity started from the setIP button. Only result
        // code 1 triggers a reload; any other result leaves the current poster in place.
        if(requestCode ==  1 && resultCode == 1){
            smartRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void Failure(Message msg, int requestType, Throwable throwable, Object[] objArr) {
        // Type 0 is the poster load, whose pull-to-refresh must be stopped. Type 1 is the share
        // request, whose progress popup arrives as objArr[0].
        switch (requestType) {
            case 0:
                smartRefreshLayout.finishRefresh();
                break;
            case 1:
                PopupWindow popupProgress = null;
                if (objArr != null && objArr.length > 0) {
                    popupProgress = (PopupWindow) objArr[0];
                }
                if (popupProgress != null && popupProgress.isShowing()) {
                    popupProgress.dismiss();
                }
                break;
        }
        // A dialog is shown only when the failure carries a non-empty message; otherwise nothing
        // is shown beyond the cleanup above.
        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
            return;
        }
        MyDialog.popupDialog(getActivity(), getActivity(), "提示",
                throwable.getMessage(), "", "确定", true, false);
    }

    @Override
    public void Success(Message msg, int requestType, String result, Object[] objArr) {
        switch (requestType) {
            case 0: {
                // Decodes the response as MyPosterInfo and hands it to onSuceed. The refresh
                // indicator is stopped in onComplete rather than in onSuceed.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, MyPosterInfo.class, new GsonStatic.SimpleSucceedCallBack<MyPosterInfo>() {
                    @Override
                    public void onSuceed(MyPosterInfo myPosterInfo) {
                        if(myPosterInfo == null)return;
                        // Cached before drawing so a later onCreate can show this poster from
                        // cache. A null result is neither cached nor drawn.
                        OtherStatic.cacheJson(getActivity(),getActivity().getClass().getSimpleName(),gson.toJson(myPosterInfo));
                        setLayout(myPosterInfo);

                    }

                    @Override
                    public void onComplete() {
                        smartRefreshLayout.finishRefresh();
                    }
                });

                break;
            }
            case 1:
                PopupWindow popupProgress = null;
                if (objArr != null && objArr.length > 0) {
                    popupProgress = (PopupWindow) objArr[0];
                }
                // The popup is dismissed before the response is parsed.
                if (popupProgress != null && popupProgress.isShowing()) {
                    popupProgress.dismiss();
                }
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, SharePosterCreateData.class, new GsonStatic.SimpleSucceedCallBack<SharePosterCreateData>() {
                    @Override
                    public void onSuceed(SharePosterCreateData sharePosterCreateData) {
                        if(sharePosterCreateData == null)return;
                        // Only share_poster is passed to showShare, at two argument positions; the
                        // other text arguments are empty strings.
                        OtherStatic.showShare(getActivity()
                                , null, false, ""
                        ,""
                                , ""
                                , sharePosterCreateData.getShare_poster()
                        , null, 0, 0, false, sharePosterCreateData.getShare_poster());

                    }
                });

                break;
        }
    }

    @OnClick({R.id.back, R.id.setIP, R.id.rl_no_data,R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {

            // Tapping the empty view hides it, shows the content again and retries the load.
            case R.id.rl_no_data: {
                rlNoData.setVisibility(View.GONE);
                llListviewContent.setVisibility(View.VISIBLE);
                smartRefreshLayout.autoRefresh();
                break;
            }
            case R.id.back: {
                finish();
                break;
            }
            case R.id.btn_share: {
                requestSharePosterApi();
                break;
            }
            // Opened for a result with request code 1, which onActivityResult checks.
            case R.id.setIP:{
                Intent intent = new Intent(getActivity(), PosterChangeActivity.class);
                startActivityForResult(intent,1);
                break;
            }

        }
    }

    private void requestSharePosterApi() {

        // The progress popup is wrapped in an Object array so that getKeep can hand it back as
        // objArr[0] to Success or Failure, which dismiss it.
        Object[] popupProgress = {
                dialog.popupProgressDialog(RecommendPosterActivity.this)
        };
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Poster_Create);
        AbRequestParams rp = new AbRequestParams();
        rp.put("token", Account.getInstance().getToken());
        getKeep(null, url, rp, 1, popupProgress, this);
    }

}
