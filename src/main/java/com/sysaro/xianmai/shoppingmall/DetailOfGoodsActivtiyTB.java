/*
 * Shows one goods detail screen. onCreate reads the "id" extra, and loadData sends it with the
 * account token to the goods-info endpoint. Success parses the reply into taobaoGoodsDetailData,
 * and setLayout hands that to a TaobaoGoodsDetailAdapter in a two-column RecyclerView, while
 * setViewType switches between the loading, content and reload panels. As the list scrolls,
 * setNavChange fades the title bar in and picks the current tab (goods, detail, recommend) from
 * the edges of the ll_detail view, and tab taps scroll back to those edges once the bar is opaque.
 * EventBus messages show dialogs or timed toasts, and showImageWatch opens a full-screen image
 * viewer with a row of index dots.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.EventBusBean.MessageEventTaobaokeBindData;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.TaobaoGoodsDetailAdapter;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.mytask.ShareInfo;
import com.sysaro.xianmai.bean.shoppingmall.TaobaoGoodsDetailData;
import com.sysaro.xianmai.bean.shoppingmall.TaobaoGoodsGuessLike;
import com.sysaro.xianmai.essential.EaseUI;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.ImageWatcherHelper;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.TaobaoKeTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情页
 *
 */

public class DetailOfGoodsActivtiyTB extends BaseOfFragmentActivity {

    @BindView(R.id.ll_point_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_bug)
    View ll_bug;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayout_root_title;


    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.shareImageView)
    ImageView shareImageView;
    @BindView(R.id.backImageView_1)
    ImageView backImageView_1;
    @BindView(R.id.shareImageView_1)
    ImageView shareImageView_1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smareRefreshLayout)
    SmartRefreshLayout smareRefreshLayout;

    @BindView(R.id.reload)
    LinearLayout reload;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.radioButton_0)
    RadioButton radioButton0;
    @BindView(R.id.radioButton_1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton_2)
    RadioButton radioButton2;
    @BindView(R.id.linearLayout_line)
    LinearLayout linearLayout_line;
    @BindView(R.id.animationLineView)
    View animationLineView;
    @BindView(R.id.animationLine)
    View animationLine;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.share_fee)
    TextView share_fee;
    @BindView(R.id.buy_fee)
    TextView buy_fee;
    @BindView(R.id.reminder)
    TextView reminder;
    @BindView(R.id.nav_share)
    View nav_share;

     /**
      * Top and bottom of ll_detail inside the first list item, in that item's coordinates.
      * setNavChange refreshes them on each scroll while item 0 is first, and the detail and
      * recommend tab taps use them as scroll offsets; both stay 0 until that branch has run once.
      */
     int ll_detailTop;
     int ll_detailBottom;

    /**
     * Last x the tab underline was sent to; setAnimationLine starts a slide only when the target
     * differs from this.
     */
    int animationLineX;

    TaobaoGoodsDetailAdapter adapter;
    /**
     * initRecycleView replaces this with a new list and passes that instance to the adapter;
     * setLayout refills it with clear and addAll, so later code should mutate it rather than
     * reassign it.
     */
    ArrayList<TaobaoGoodsGuessLike> recommendList = new ArrayList<>();
    /**
     * Null until a reply parses, and set back to null when parsing reports failure; several click
     * cases check it before use.
     */
    TaobaoGoodsDetailData taobaoGoodsDetailData;


    /**
     * setNavChange sets this to false whenever the scroll ratio is below 1, so tab taps do nothing
     * while the title bar is still partly transparent.
     */
    boolean isRadioClickable = false;//是否能导航点击


    /**
     * 当前选中的导航index
     */
    int navSelectIndex = 0;


    @BindView(R.id.v_image_watcher)
    ImageWatcher ivImageShow;
    @BindView(R.id.rl_view_image_show)
    RelativeLayout rl_view_image_show;

    ImageWatcherHelper imageWatcherHelper;
    /**
     * Taken from the detail data on each successful load; the nav_share tap does nothing while it
     * is null.
     */
    private ShareInfo shareInfo;


    /**
     * Read from the "id" extra, sent as goods_id in the request, and passed on to
     * CreateShareActivity as "goodsId".
     */
    String goods_id;
    /**
     * Holds the latest toast popup from onMessageEvent; each new toast overwrites it.
     */
    private PopupWindow toastPopupWindow;
    //商品image个数是否大于零，否时不显示“详情”导航
    boolean isShowGoodsPicture=true;

    /**
     * ButterKnife.bind must run before any bound view is touched, and initView must build the
     * adapter before setLayout uses it; the EventBus registration here is matched by unregister in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_good_taobao);
        ButterKnife.bind(this);

        OtherStatic.setNavigationBarLucency(getActivity(), linearLayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        goods_id = getIntent().getStringExtra("id");
        initView();
        loadData();
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the loading panel and then requests the goods info under request code 0, the code that
     * Success and Failure check; the reload button calls this again.
     */
    private void loadData() {
        setViewType(VIEWTYPE_0);
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_AppGoods_taobaoGoodsInfo);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("goods_id", goods_id);
        getKeep(null, url, params, 0, null, this);
    }

    /**
     * Only request code 0 is handled. onSuceed stores the parsed data, onFail clears it, and
     * onComplete picks the panel from the result. Because onFail nulls the field, a failed reload
     * after an earlier success shows the reload panel rather than stale content.
     */
    @Override
    public void Success(Message msg, int requestcode, String result, Object[] sub) {
        if (requestcode == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, TaobaoGoodsDetailData.class, new GsonStatic.SimpleSucceedCallBack<TaobaoGoodsDetailData>() {
                @Override
                public void onSuceed(TaobaoGoodsDetailData data) {
                    taobaoGoodsDetailData = data;
                }

                @Override
                public void onFail(int code) {
                    taobaoGoodsDetailData = null;
                }

                @Override
                public void onComplete() {
                    if (taobaoGoodsDetailData != null) {
                        shareInfo = taobaoGoodsDetailData.getShare_info();
                        setViewType(VIEWTYPE_1);
                        setLayout();
                    } else {
                        setViewType(VIEWTYPE_2);
                    }
                }
            });
        }
    }

    /**
     * Runs after each successful load. The tab count starts at 3 and drops to 2 when there are no
     * goods images. It then drops by one more when there are no recommendations. Example: images
     * present, no recommendations gives 3 then 2; neither gives 2 then 1.
     */
    private void setLayout() {
        adapter.setBannerUpdate(true);
        int radio_size=3;
        //初始化推荐商品
        recommendList.clear();
        // When guess_like is null the list stays empty, which hides the recommend tab below.
        if (taobaoGoodsDetailData.getGuess_like()!=null){
            recommendList.addAll(taobaoGoodsDetailData.getGuess_like());
        }

        //判断商品imge个数是否大于零
        isShowGoodsPicture= taobaoGoodsDetailData.getGoods_imgs()!=null&&!taobaoGoodsDetailData.getGoods_imgs().isEmpty();


        if (isShowGoodsPicture){
            radioButton1.setVisibility(View.VISIBLE);
        }else {
            radio_size=2;
            radioButton1.setVisibility(View.GONE);
        }
        if (recommendList.isEmpty()){
            radio_size--;
            radioButton2.setVisibility(View.GONE);
        }else {
            radioButton2.setVisibility(View.VISIBLE);
        }
        // The weight sum equals the visible tab count, so the underline track is divided to match
        // the tabs that remain.
        linearLayout_line.setWeightSum(radio_size);
        adapter.setShowGoodsPicture(isShowGoodsPicture);


        // The adapter gets the whole detail object, and the recommendations reach it through the
        // shared recommendList; notifyDataSetChanged redraws once both are set.
        adapter.setData(taobaoGoodsDetailData);//设置数据
        recommendList.clear();
        if (taobaoGoodsDetailData.getGuess_like()!=null){
            recommendList.addAll(taobaoGoodsDetailData.getGuess_like());
        }

        adapter.notifyDataSetChanged();

        //额外设置预计还可赚和返利规则

        if (taobaoGoodsDetailData.getGoodsInfo() != null) {
            // Each fee line is hidden when its text is null or empty, and both are hidden when
            // goods info is missing.
            if (!TextUtils.isEmpty(taobaoGoodsDetailData.getGoodsInfo().getBuy_fee())) {
                buy_fee.setVisibility(View.VISIBLE);
                buy_fee.setText(taobaoGoodsDetailData.getGoodsInfo().getBuy_fee());
            } else {
                buy_fee.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(taobaoGoodsDetailData.getGoodsInfo().getShare_fee())) {
                share_fee.setVisibility(View.VISIBLE);
                share_fee.setText(taobaoGoodsDetailData.getGoodsInfo().getShare_fee());
            } else {
                share_fee.setVisibility(View.GONE);
            }
        } else {
            share_fee.setVisibility(View.GONE);
            buy_fee.setVisibility(View.GONE);
        }
        // The reminder text is set whether or not goods info is present.
        reminder.setText(taobaoGoodsDetailData.getReminder());
    }

    /**
     * For request code 0 it shows the reload panel, plus a dialog with the error message when
     * there is one.
     */
    @Override
    public void Failure(Message msg, int requestcode, Throwable error, Object[] sub) {
        if (requestcode == 0) {
            setViewType(VIEWTYPE_2);
            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
            }
        }
    }

    /**
     * VIEWTYPE_0 加载中图像
     * VIEWTYPE_1 主体内容
     * VIEWTYPE_2 加载失败
     */
    private static final int VIEWTYPE_0 = 0;
    private static final int VIEWTYPE_1 = 1;
    private static final int VIEWTYPE_2 = 2;

    /**
     * In states 0 and 2 the refresh layout is INVISIBLE rather than GONE, so it keeps its layout
     * space; ll_bug is visible only in state 1. Any other value changes nothing.
     */
    private void setViewType(int type) {
        switch (type) {
            case VIEWTYPE_0:
                smareRefreshLayout.setVisibility(View.INVISIBLE);
                ll_bug.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                reload.setVisibility(View.GONE);
                break;
            case VIEWTYPE_1:
                smareRefreshLayout.setVisibility(View.VISIBLE);
                ll_bug.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            case VIEWTYPE_2:
                smareRefreshLayout.setVisibility(View.INVISIBLE);
                ll_bug.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The viewer container stays hidden until showImageWatch opens it.
        rl_view_image_show.setVisibility(View.GONE);
        imageWatcherHelper = new ImageWatcherHelper();
        // initNav sets the tab and icon start state to match ratio 0, before any scroll has called
        // setNavChange.
        initNav();
        initSmartRefreah();
        initRecycleView();
    }

    private void initSmartRefreah() {
        // Refresh and load-more are both off; the layout only wraps the list.
        smareRefreshLayout.setEnableRefresh(false);
        smareRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecycleView() {
        // Positions 0 and 1 span both columns; from position 2 on, each item takes one column, so
        // later items sit two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position <= 1) {/*前两项占满两列*/
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recommendList = new ArrayList<>();
        adapter = new TaobaoGoodsDetailAdapter(getActivity(), recommendList);
        recyclerView.setAdapter(adapter);

        // The fade distance is 100dp. Example: item 0 scrolled 50dp up gives ratio 0.5, which
        // becomes alpha 127 in setNavChange.
        int navMaxY = OtherStatic.dip2px(getActivity(),100);
        //滚动监听，实现设置导航透明度
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This holds the first visible position.
                int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();//上滑访问的为第零条
                if (lastVisibleItem==0){
                    View firstView = recyclerView.getChildAt(0);
                    // This is how far item 0's top has moved above the list top. Past navMaxY, or
                    // once item 0 has left the screen, the ratio is pinned at 1.
                    int distanceNav =-firstView.getTop();
                    if (distanceNav<=navMaxY){
                        setNavChange((float) distanceNav /navMaxY,lastVisibleItem);
                    }else {
                        setNavChange(1.0f,lastVisibleItem);
                    }
                }else {
                    setNavChange(1.0f,lastVisibleItem);
                }
            }
        });
    }

    /**
     * 初始化导航
     */
    private void initNav() {
        // Tab text starts transparent and the plain back icon starts at full background alpha,
        // matching a fully transparent title bar.
        nav_share.setVisibility(View.VISIBLE);
        radioButton0.setText("商品");
        radioButton0.setChecked(true);
        radioButton0.setTextColor(Color.TRANSPARENT);
        radioButton1.setText("详情");
        radioButton1.setTextColor(Color.TRANSPARENT);
        radioButton2.setText("推荐");
        radioButton2.setTextColor(Color.TRANSPARENT);

        // setNavChange later crossfades each icon pair: the _1 views follow the bar's alpha and
        // the plain views take the remainder.
        backImageView_1.getBackground().setAlpha(0);
        backImageView.getBackground().setAlpha(255);
    }

    /**
     * 根据比例设置导航条透明度
     *
     * @param alphaRatio 比例
     */
    private void setNavChange(float alphaRatio, int firstVisiblePosition) {
        // Tabs accept taps only once the bar is fully opaque.
        if (alphaRatio<1){
            isRadioClickable=false;
        }else {
            isRadioClickable=true;
        }

         // Any scroll past item 0 selects the recommend tab. Otherwise the scrolled distance plus
         // the title height is compared with ll_detail's edges: before its top selects goods,
         // before its bottom selects detail, and anything further selects recommend. Example:
         // title 60, scrolled 200, edges 300 and 900 gives 260 < 300, so goods; scrolled 500 gives
         // 560, so detail.
         if (firstVisiblePosition>0){
             navSelectIndex=2;
             setAnimationLine(R.id.radioButton_2);
         }else {
             View firstView = recyclerView.getChildAt(0);
             View ll_detail = firstView.findViewById(R.id.ll_detail);
              ll_detailTop = ll_detail.getTop();
             ll_detailBottom = ll_detail.getBottom();
             if (Math.abs(firstView.getTop()) + linearLayout_root_title.getMeasuredHeight() < Math.abs(ll_detailTop)) {
                 navSelectIndex=0;
                 setAnimationLine(R.id.radioButton_0);
             } else if (Math.abs(firstView.getTop()) + linearLayout_root_title.getMeasuredHeight() < Math.abs(ll_detailBottom)) {
                 navSelectIndex=1;
                 setAnimationLine(R.id.radioButton_1);
             } else {
                 navSelectIndex=2;
                 setAnimationLine(R.id.radioButton_2);
             }
         }

        // Example: ratio 0.5 gives intBg 127, which is shifted into the alpha byte over white RGB,
        // so the bar becomes half-transparent white.
        int intBg = (int) (alphaRatio * 255);
        linearLayout_root_title.setBackgroundColor((intBg << 24) | 0x00ffffff);
        int dark_color = getResources().getColor(R.color.title);
        int light_color =  getResources().getColor(R.color.other_545454);

        // The selected tab takes the title color and the others take other_545454. Each keeps its
        // RGB, and its alpha is replaced by intBg so the text fades with the bar.
        radioButton0.setTextColor(((navSelectIndex==0?dark_color:light_color) & 0x00ffffff) | (intBg << 24));
        radioButton1.setTextColor(((navSelectIndex==1?dark_color:light_color) & 0x00ffffff) | (intBg << 24));
        radioButton2.setTextColor(((navSelectIndex==2?dark_color:light_color) & 0x00ffffff) | (intBg << 24));

        // Within each icon pair the two alphas always add to 255, so one icon fades out as the
        // other fades in.
        backImageView_1.getBackground().setAlpha(intBg);
        backImageView.getBackground().setAlpha(255 - intBg);
        shareImageView_1.getBackground().setAlpha(intBg);
        shareImageView.getBackground().setAlpha(255 - intBg);
        // The underline uses the title color at the same alpha as the bar.
        animationLineView.setBackgroundColor((dark_color & 0x00ffffff) | (intBg << 24));
    }


    /**
     * Runs on the main thread. Code 3000 shows the authorization-failure dialog, 2000 shows a
     * toast only when there is a message, and 1000 shows a toast with a default text when the
     * message is empty; any other code is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEventTaobaokeBindData event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case 3000://授权失败弹窗
                MyDialog.popTabaoAuthorizationFailureDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 2000://toast提示失败
                if (!TextUtils.isEmpty(event.getMsg())) {
                    // A one-element array lets the listener reach the popup that popupToast
                    // returns, because the popup only exists after the listener is built; the 3000
                    // is passed as popupToast's last argument.
                    final PopupWindow[] failToast = new PopupWindow[1];
                    failToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), event.getMsg(), new MyTaskDetailFragment.ToastListener() {
                        @Override
                        public void onBack() {
                            // Dismisses the popup created for this event.
                            failToast[0].dismiss();
                        }
                    }, 3000);
                }
                break;
            case 1000://授权成功
                if (TextUtils.isEmpty(event.getMsg())) {
                    event.setMsg("操作成功");
                }
                // Same pattern as the failure toast; the listener dismisses this event's popup.
                final PopupWindow[] okToast = new PopupWindow[1];
                okToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), event.getMsg(), new MyTaskDetailFragment.ToastListener() {
                    @Override
                    public void onBack() {
                        okToast[0].dismiss();
                    }
                }, 3000);
                break;
            default:
        }
    }

    /**
     * The image viewer gets back presses first, and the activity closes only when
     * handleBackPressed returns false.
     */
    @Override
    public void onBackPressed() {
        if (!ivImageShow.handleBackPressed()) {//不处理返回事件
            super.onBackPressed();
        }
    }

    /**
     * The goods, buy, share and rule cases guard on login or loaded data before acting. The three
     * tab cases return early while isRadioClickable is false.
     */
    @OnClick({R.id.back, R.id.reload, R.id.btn_share, R.id.radioButton_0, R.id.radioButton_1, R.id.radioButton_2,
            R.id.btn, R.id.btn_go_shopping_main, R.id.nav_share,R.id.reminder})
    public void onClick(View view) {
        Boolean bool = false;
        switch (view.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.reload:
                loadData();
                break;
            case R.id.btn:
                // This needs a login and loaded goods info, then passes item_url and the current
                // bind state to TaobaoKeTool.
                if (Account.checkIsLogin(getActivity(), 100, true) && taobaoGoodsDetailData.getGoodsInfo() != null) {
                    bool=Account.isTbkBind();
                    TaobaoKeTool.goTaoBaoGoodsDetail(getActivity(), taobaoGoodsDetailData.getGoodsInfo().getItem_url(), bool);
                }
                break;
            case R.id.btn_share:
                if (Account.checkIsLogin(getActivity(), 100, true)) {
                    bool=Account.isTbkBind();
                    // CreateShareActivity is opened only from the goPage callback that checkXmAuth
                    // receives.
                    TaobaoKeTool.checkXmAuth(getActivity(), "", new TaobaoKeTool.Callback() {
                        @Override
                        public void goPage() {
                            Intent intent  = new Intent(getActivity(), CreateShareActivity.class);
                            intent.putExtra("goodsId",goods_id);
                            startActivity(intent);
                        }
                    }, bool);

                }
                break;
            case R.id.btn_go_shopping_main:
                OtherStatic.jumpAction("xm://xianmai?action=shoppingMall", getActivity());
                break;
            case R.id.nav_share:
                // Share data, detail data and goods info must all be present before the login
                // check runs.
                if (shareInfo != null && taobaoGoodsDetailData != null && taobaoGoodsDetailData.getGoodsInfo() != null) {
                    if (Account.checkIsLogin(getActivity(), 100, true)) {
                        OtherStatic.showShare(getActivity(), null, false,
                                shareInfo.getShare_title(),
                                shareInfo.getShare_content(),
                                shareInfo.getShare_url(),
                                shareInfo.getShare_img(), null, 0, taobaoGoodsDetailData.getGoodsInfo().getId(), false, null, null, null, null, false, null, false);
                    }
                }
                break;
            case R.id.reminder://分享赚钱规则
                // Opens WebActivity with the rebate rule under "value" and "state" set to true.
                if (taobaoGoodsDetailData != null){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getActivity(), WebActivity.class);
                    bundle.putBoolean("state", true);
                    bundle.putString("value", taobaoGoodsDetailData.getRebate_rule());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.radioButton_0:
                if (!isRadioClickable){return;}
                // The goods tab highlight is not set here; the scroll listener updates it through
                // setNavChange as the list moves.
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.radioButton_1:
                if (!isRadioClickable){return;}
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Offsets item 0 so that ll_detail's top sits just under the title bar. Example:
                // top 900 and title 150 give offset -750, so item 0 starts 750px above the list
                // top and ll_detail lands at 150. The tab state is then set directly at full
                // alpha.
                layoutManager.scrollToPositionWithOffset(0, -(ll_detailTop-linearLayout_root_title.getMeasuredHeight()));
                navSelectIndex=1;
                setAnimationLine(R.id.radioButton_1);
                radioButton0.setTextColor(getResources().getColor(R.color.other_545454));
                radioButton1.setTextColor(getResources().getColor(R.color.title));
                radioButton2.setTextColor(getResources().getColor(R.color.other_545454));
                break;
            case R.id.radioButton_2:
                if (!isRadioClickable){return;}
                // With no recommendations the tab is hidden and the tap does nothing; otherwise
                // the scroll uses ll_detailBottom so the recommendations start under the title
                // bar.
                if (recommendList.isEmpty()){return;}
                GridLayoutManager layoutManager2 = (GridLayoutManager) recyclerView.getLayoutManager();
                layoutManager2.scrollToPositionWithOffset(0, -(ll_detailBottom-linearLayout_root_title.getMeasuredHeight()));
                navSelectIndex=2;
                setAnimationLine(R.id.radioButton_2);
                radioButton0.setTextColor(getResources().getColor(R.color.other_545454));
                radioButton1.setTextColor(getResources().getColor(R.color.other_545454));
                radioButton2.setTextColor(getResources().getColor(R.color.title));
                break;
        }
    }

    /**
     * Reads the chosen tab's x, or 0 for an unknown id, and slides the underline by the gap from
     * its current x. Example: underline at 0 and tab 2 at 480 gives a 480px slide.
     */
    public void setAnimationLine(int id) {
        int tempX=0;
        switch (id) {
            case R.id.radioButton_0:
                tempX = (int) radioButton0.getX();
                break;
            case R.id.radioButton_1:
                tempX = (int) radioButton1.getX();
                break;
            case R.id.radioButton_2:
                tempX = (int) radioButton2.getX();
                break;
        }

            if (animationLineX != tempX) {
                float distance = tempX - animationLine.getX();
                animationLineX=tempX;
                OtherStatic.slideview(animationLine, 0,distance);
            }

    }


    /***
     * 这里可以进行该activity 数据释放
     *
     */
    @Override
    protected void onDestroy() {
        // Releases the tool and the adapter's web view, ends the EventBus registration made in
        // onCreate, and clears EaseUI.shareDataByteArray.
        super.onDestroy();
        TaobaoKeTool.destory();
        adapter.destoryWebview();
        EventBus.getDefault().unregister(this);
        EaseUI.shareDataByteArray = null;
    }


    /**
     * 显示详情图片查看器
     */
    public void showImageWatch(int position, final ArrayList<ADInfo> showListBeans) {
        // Converts each ADInfo image string to a Uri and opens the viewer at the given position,
        // hiding the title bar and ll_bug until onDissmiss restores them.
        final ArrayList<Uri> stepImageArray = new ArrayList<>();
        for (int i = 0; i < showListBeans.size(); i++) {
            stepImageArray.add(Uri.parse(showListBeans.get(i).getImage()));
        }
        imageWatcherHelper.show(getActivity(), ivImageShow, stepImageArray, position, new ImageWatcher.IndexProvider() {
            View indexView;

            @Override
            public View initialView(Context context) {
                // Clears the dots from any earlier opening so they do not pile up, then adds one
                // 8dp gray dot with 3.5dp margins per image; the blank indexView returned only
                // toggles visibility.
                llRoot.removeAllViews();
                rl_view_image_show.setVisibility(View.VISIBLE);
                linearLayout_root_title.setVisibility(View.GONE);
                ll_bug.setVisibility(View.GONE);
                indexView = new View(getActivity());
                for (int i = 0; i < stepImageArray.size(); i++) {
                    View dotView = new View(context);
                    dotView.setBackgroundResource(R.drawable.bg_half_oval_gray);
                    int width = OtherStatic.dip2px(context, 8);
                    int margin = OtherStatic.dip2px(context, 3.5f);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    params.setMargins(margin, margin, margin, margin);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    dotView.setLayoutParams(params);
                    llRoot.addView(dotView);
                }
                return indexView;
            }

            @Override
            public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
                // With two or more images the dot at the current position is filled white and the
                // rest are outlined; with fewer, the index is hidden.
                if (dataList != null && dataList.size() >= 2) {
                    indexView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < llRoot.getChildCount(); i++) {
                        llRoot.getChildAt(i).setBackgroundResource(i == position ? R.drawable.bg_oval_white : R.drawable.bg_oval_white_stroke);
                    }
                } else {
                    indexView.setVisibility(View.GONE);
                }
            }
        }, new ImageWatcherHelper.ImageWatcherListener() {
            @Override
            public void onDissmiss() {
                rl_view_image_show.setVisibility(View.GONE);
                ll_bug.setVisibility(View.VISIBLE);
                linearLayout_root_title.setVisibility(View.VISIBLE);
            }
        });
    }
}
