/*
 * Shows the details of one league membership passed in the fragment arguments, and runs the share
 * and quit-membership flows for it. onCreate reads the arguments and registers for EventBus
 * events. onCreateView inflates the layout once, then initialize builds the two-tab child area,
 * fills the text fields and asks the server for the fingerprint settings. Network calls go through
 * getKeep with an integer tag, and Success and Failure switch on that same tag. The quit flow is
 * showPop, then confirm, then either a mini program (fingerprint) or submitPay (tag 6); when that
 * succeeds it calls setJoinOut("2") (tag 4) and finishes the host activity. onResume picks up
 * returns from the mini program and from the fingerprint setup page through two flags.
 */
package com.sysaro.xianmai.fragment.distribution;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.LeagueBottomTagAdapterV6;
import com.sysaro.xianmai.bean.AllShopData;
import com.sysaro.xianmai.bean.FingerprintAuthInfo;
import com.sysaro.xianmai.bean.distribution.LeagueCategory;
import com.sysaro.xianmai.bean.distribution.LeagueDetailsInfoV55;
import com.sysaro.xianmai.distribution.DistributeLeagueActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.LeagueTaskClickShare;
import com.sysaro.xianmai.event.LeagueTopClick;
import com.sysaro.xianmai.event.PopLeagueSucceedWindow;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.html.ClickableSpanNoUnderline;
import com.sysaro.xianmai.html.SpanClickableSpan;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.MiniProgramUtil;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single View.OnClickListener serves both the ButterKnife-bound buttons and the views inside the
 * popups, and onClick tells them apart by view id.
 */
public class LeagueDetailFragmentV6 extends BaseOfFragment implements View.OnClickListener {
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.initial_fee)
    TextView initial_fee;
    @BindView(R.id.period)
    TextView period;
    @BindView(R.id.created_at)
    TextView created_at;
    @BindView(R.id.ended_at)
    TextView ended_at;
    @BindView(R.id.penal_sum)
    TextView penal_sum;
    @BindView(R.id.league_name)
    TextView league_name;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.status_msg)
    TextView status_msg;
    @BindView(R.id.tv_renwu_1)
    TextView tvRenwu3;
    @BindView(R.id.iv_myleague_detail_banner)
    ImageView ivMyleagueDetailBanner;
    @BindView(R.id.goods_nums)
    TextView goods_num;

    @BindView(R.id.goods_nums_li)
    LinearLayout goods_nums_li;
    @BindView(R.id.zhongcao_li)
    LinearLayout zhongcao_li;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.look)
    TextView look;
    @BindView(R.id.look_zhongcao)
    TextView look_zhongcao;
    @BindView(R.id.rv_tab_category)
    RecyclerView rv_tab_category;
    @BindView(R.id.rv_content)
    FrameLayout rv_Content;
    @BindView(R.id.ll_tab)
    View ll_tab;

    Boolean shop = true;

    private Unbinder unbinder;
    private Activity mActivity;
    private EditText passwordET;
    View exitView;//退出加盟提示视图
    Boolean hintState;
    /**
     * Starts as an empty object, but onCreate replaces it with the "leagueDetailsInfo" argument,
     * which is null if that key is absent. That is why setLayout, goShare and the copy button
     * check for null.
     */
    LeagueDetailsInfoV55 leagueDetailsInfo = new LeagueDetailsInfoV55();
    /**
     * Sent as the "id" parameter of the sign-in, share, fix and join-out requests.
     */
    String leagueId;

    /**
     * Shared by the join-success popup and the penalty popup from popWindow. Each of them returns
     * early while this one is showing, so only one of them is on screen at a time.
     */
    PopupWindow popupWindow;
    /**
     * The quit confirmation popup built by showPop. The imageView_x, cancel and confirm clicks,
     * and onResume after the fingerprint setup page, dismiss it.
     */
    PopupWindow popupWindowTip;
    private View rootView;
    /**
     * Filled by the tag 5 response. A soter_set of "1" makes showPop open in fingerprint mode.
     * Until that response arrives it stays null, and showPop falls back to password mode.
     */
    FingerprintAuthInfo authInfo;

    //是否使用指纹验证
    boolean isUseFingerprintAuth = false;
    //是否从小程序返回
    Boolean isMiniProgramReturn = false;
    //是否从打开指纹密码保护页面返回
    boolean openFingerprintCallback = false;

    /**
     * Caches rootView so that the layout, bindings and child tabs are built only once per fragment
     * instance, even when the view is destroyed and created again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A View can have only one parent. The cached view must be detached from its previous
        // container before it is returned, or adding it again would throw IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_leaguedetails_v6,
                    container, false);
            // Binding has to come before initialize, because initialize and setLayout write to the
            // bound views straight away.
            unbinder = ButterKnife.bind(this, rootView);
            mActivity = getActivity();
            initialize();
        }
        return rootView;

    }


    /**
     * Registers with EventBus here and unregisters in onDestroy. The handlers therefore stay
     * active across view re-creation for the whole life of the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // Read before onCreateView runs, so setLayout and setFragmentList see the passed data
            // rather than the empty default.
            leagueDetailsInfo = (LeagueDetailsInfoV55) this.getArguments().getSerializable("leagueDetailsInfo");
            leagueId = this.getArguments().getString("leagueId");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * A LeagueTopClick event opens the quit confirmation popup. MAIN thread mode is needed because
     * showPop builds and shows a PopupWindow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LeagueTopClick leagueTopClick){//退出加盟
        Log.d("tag","onMessageEvent LeagueTopClick");
        showPop();
    }

    /**
     * A LeagueTaskClickShare event starts sharing with the current details, if any are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LeagueTaskClickShare leagueTaskClickShare){//点击分享
        Log.d("tag","onMessageEvent LeagueTaskClickShare");
        if(leagueDetailsInfo != null){
            goShare(leagueDetailsInfo);
        }

    }

    /**
     * The isAdded check keeps popLeagueSucceedWindow from calling getActivity() when the fragment
     * is not attached to an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PopLeagueSucceedWindow popLeagueSucceedWindow){//加盟成功弹窗
        Log.d("tag","onMessageEvent PopLeagueSucceedWindow");
        if(popLeagueSucceedWindow != null && isAdded()){
            popLeagueSucceedWindow();
        }
    }




    /**
     * Handles the return from screens opened by this fragment, using flags that were set before
     * they were opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set by the confirm or submit click in fingerprint mode just before the mini program
        // opens. On return, the soter_url page opens and the flag is cleared so it fires only
        // once.
        if(isMiniProgramReturn){
            String url = leagueDetailsInfo.getSoter_url();
            MainActivity.gotoWeb(getActivity(), url);
            isMiniProgramReturn = false;
        }
        // Set when the user taps the enable-fingerprint link in password mode. On return, the
        // stale quit popup is closed and the fingerprint settings are fetched again, so the next
        // showPop can open in fingerprint mode.
        if(openFingerprintCallback){
            openFingerprintCallback = false;
            if(popupWindowTip != null && popupWindowTip.isShowing()){
                popupWindowTip.dismiss();
            }
            requestFingerprintData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released here rather than in onDestroyView because rootView and its bound
        // views are reused across view re-creation until the fragment itself is destroyed.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the child fragment at position, but only if position is valid in both fragmentList and
     * leagueCategoryBeans. The out-of-range clicks are ignored.
     */
    public void clickTab(int position){
        if(fragmentList != null
                && leagueCategoryBeans != null
                && position<fragmentList.size()
                && position < leagueCategoryBeans .size()){
            curCategoryIndex = position;
            // The value OtherStatic.showFragment returns is kept as oldFragment and passed back on
            // the next switch, with the children hosted in the rv_content container.
            oldFragment = OtherStatic.showFragment(this,
                    fragmentList.get(position),
                    oldFragment,
                    R.id.rv_content);
            setTab(position);
        }
    }

    /**
     * Builds the horizontal tab strip. The adapter is given the same leagueCategoryBeans list
     * instance, so setFragmentList can refill that list and only needs to call
     * notifyDataSetChanged.
     */
    private void initRvTab() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab_category.setLayoutManager(manager);
        leagueBottomTagAdapterV6 = new LeagueBottomTagAdapterV6(mActivity,
                leagueCategoryBeans);
        rv_tab_category.setAdapter(leagueBottomTagAdapterV6);
        // A tab tap goes through clickTab, so the same bounds checks and the same fragment
        // switching apply as for the initial clickTab(0).
        leagueBottomTagAdapterV6.setOnTabClickListener(new LeagueBottomTagAdapterV6.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                clickTab(position);
            }
        });
    }

    /**
     * Index of the selected tab. clickTab and setTab both update it.
     */
    public int curCategoryIndex;

    /**
     * Scrolls the tab strip so the selected tab and its neighbours stay in view, then highlights
     * it. Any exception from the scrolling part is caught, so the selection update below still
     * runs.
     */
    public void setTab(int position) {
        try {
            // The first two tabs scroll to the start. With the current two tabs, positions 0 and 1
            // both land here.
            if(position < 2){
                rv_tab_category.smoothScrollToPosition(0);
            }
            else if(position > leagueBottomTagAdapterV6.getItemCount() - 1 - 2){
                rv_tab_category.smoothScrollToPosition(leagueBottomTagAdapterV6.getItemCount() - 1);
            }
            else {
                // For middle positions, the code aims at the tab after the selected one, capped at
                // the last index. For example, with 6 tabs, position 3 gives next = 4.
                int next = position + 1;
                if(next > leagueBottomTagAdapterV6.getItemCount() - 1){
                    next = leagueBottomTagAdapterV6.getItemCount() - 1;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_tab_category.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if(lastVisibleItemPosition < next){
                    rv_tab_category.smoothScrollToPosition(next);
                }
                else{
                    // When next is already fully visible, the strip scrolls back to two before
                    // next (position 2 in the example), clamped at 0, so earlier tabs come into
                    // view.
                    int target = next - 2;
                    if(target < 0){
                        target = 0;
                    }
                    rv_tab_category.smoothScrollToPosition(target);
                }
            }
        }
        catch (Exception e){

        }
        // Highlighting is only guarded against positions past the category list, and
        // notifyDataSetChanged redraws every tab so the old highlight is cleared.
        if(position < leagueCategoryBeans.size()){
            curCategoryIndex = position;
            leagueBottomTagAdapterV6.setSelectIndex(position);
            leagueBottomTagAdapterV6.notifyDataSetChanged();
        }
    }


    /**
     * Tab titles for the strip. The adapter holds this same list instance, so it must be changed
     * in place rather than replaced.
     */
    public ArrayList<LeagueCategory.LeagueCategoryBean> leagueCategoryBeans = new ArrayList<>();
    private LeagueBottomTagAdapterV6 leagueBottomTagAdapterV6;
    /**
     * Child fragments in tab order. Index i here must match index i in leagueCategoryBeans, which
     * clickTab relies on.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Rebuilds both lists from scratch as a fixed pair of tabs, a task tab and a reward-record
     * tab. It needs leagueBottomTagAdapterV6 to exist already, which is why initialize calls
     * initRvTab first.
     */
    private void setFragmentList() {
        fragmentList.clear();
        leagueCategoryBeans.clear();
        // Both lists are cleared first so that calling this again does not duplicate the tabs.
        for (int i = 0;i<2;i++) {
            String name = i==0?"加盟任务":"奖励记录";
            LeagueCategory.LeagueCategoryBean bean = new LeagueCategory.LeagueCategoryBean();
            bean.setShort_name(name);
            leagueCategoryBeans.add(bean);
        }
        if(!leagueCategoryBeans.isEmpty()){
            leagueBottomTagAdapterV6.notifyDataSetChanged();
            ll_tab.setVisibility(View.VISIBLE);
        }
        else{
            ll_tab.setVisibility(View.GONE);
        }
        // Tab 0 is a LeagueTaskFragmentV6 that receives the whole details object. Every later tab
        // is a LeagueDetailWebviewFragment that receives only a web URL.
        for (int i = 0;i<leagueCategoryBeans.size();i++) {
            if(i==0){
                LeagueTaskFragmentV6 fragmentV6 = new LeagueTaskFragmentV6();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", leagueCategoryBeans.get(i));
                bundle.putInt("index", i);
                bundle.putSerializable("leagueDetailsInfo", leagueDetailsInfo);
                fragmentV6.setArguments(bundle);
                fragmentList.add(fragmentV6);
            }
            else{
                LeagueDetailWebviewFragment fragmentV6 = new LeagueDetailWebviewFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", leagueCategoryBeans.get(i));
                bundle.putInt("index", i);
                // The reward-record tab loads the page named by new_progress from the details.
                bundle.putString("webUrl", leagueDetailsInfo.getNew_progress());
                fragmentV6.setArguments(bundle);
                fragmentList.add(fragmentV6);
            }

        }
        // Shows the first tab right away, so the content area is not empty after the tabs are
        // built.
        clickTab(0);
    }
    /**
     * The child fragment currently shown, or null before the first switch. clickTab passes it to
     * OtherStatic.showFragment.
     */
    Fragment oldFragment;



    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {

        super.onOptionsMenuClosed(menu);
    }

    /**
     * Order matters here. The tab adapter must exist before setFragmentList notifies it. The
     * fingerprint request comes last, and its answer arrives later through Success case 5.
     */
    public void initialize() {

        initRvTab();
        setLayout();
        setFragmentList();
        requestFingerprintData();
    }

    /**
     * Shares in one of two ways, depending on is_goods. "0" uses the share_info block, and any
     * other value shares through OtherStatic.shareWithApi with goods_id. With no share_info, or an
     * empty goods_id, nothing happens.
     */
    public void goShare(LeagueDetailsInfoV55 leagueDetailsInfo){
        if(leagueDetailsInfo != null){
            // Before the share sheet opens, setShare reports the share to the server (tag 2), and
            // the mini-program image, path and user name are stored on the MyApplication instance.
            if("0".equals(leagueDetailsInfo.getIs_goods())){
                AllShopData.ShareInfo shareInfo = leagueDetailsInfo.getShare_info();
                if(shareInfo != null){
                    setShare();
                    ((MyApplication) getActivity().getApplication()).xcx_img = shareInfo.getXcx_img();
                    ((MyApplication) getActivity().getApplication()).xcx_path = shareInfo.getXcx_path();
                    ((MyApplication) getActivity().getApplication()).xcx_userName = shareInfo.getXcx_userName();
                    // The share title comes from xcx_title, while content, link and icon come from
                    // share_info.
                    OtherStatic.showShare((BaseOfFragmentActivity) mActivity,
                            null,
                            false,
                            shareInfo.getXcx_title(),
                            shareInfo.getShare_content(),
                            shareInfo.getShare_link(),
                            shareInfo.getShare_icon(),
                            null,
                            false,null,
                            true);
                }
            }
            else{
                // TextUtils.isEmpty treats both null and "" as empty, so either one skips the
                // share.
                if(!TextUtils.isEmpty(leagueDetailsInfo.getGoods_id())){
                    OtherStatic.shareWithApi((BaseOfFragmentActivity) mActivity,
                            leagueDetailsInfo.getGoods_id());
                }
            }
        }
    }




    /**
     * Copies the details into the bound views and shows or hides the optional parts. It returns
     * early when no details were passed, which leaves the layout's default content in place.
     */
    public void setLayout() {
        if (leagueDetailsInfo == null)
            return;

        if (leagueDetailsInfo.getShare_info() != null)
            leagueDetailsInfo.getShare_info().getIs_show_share();
        // The ad_2 banner is shown only when its image URL is non-empty. A click handler is
        // attached only when its link is also non-empty and the banner was made visible.
        if(this.leagueDetailsInfo.getAdLeagueInfo() != null&&this.leagueDetailsInfo.getAdLeagueInfo().getAd_2()!=null){
            if(this.leagueDetailsInfo.getAdLeagueInfo().getAd_2().getImg() != null&&!"".equals(this.leagueDetailsInfo.getAdLeagueInfo().getAd_2().getImg())){
                ivMyleagueDetailBanner.setVisibility(View.VISIBLE);
                XmImageLoader.loadImage(getActivity(),ivMyleagueDetailBanner,this.leagueDetailsInfo.getAdLeagueInfo().getAd_2().getImg());
            }
            if (this.leagueDetailsInfo.getAdLeagueInfo().getAd_2().getUrl()!=null&&!"".equals(this.leagueDetailsInfo.getAdLeagueInfo().getAd_2().getUrl())){
                if (ivMyleagueDetailBanner.getVisibility() == View.VISIBLE){
                    ivMyleagueDetailBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link is read again from leagueDetailsInfo at click time rather
                            // than captured, and it is sent to WebActivity as "value" together
                            // with "state" = true.
                            String link = leagueDetailsInfo.getAdLeagueInfo().getAd_2().getUrl();
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            bundle.putBoolean("state", true);
                            bundle.putString("value", link);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                }
            }
        }
        // The ad_3 text link appears only when text_b is non-empty. It opens its url in
        // WebActivity with the same extras as the banner.
        if(this.leagueDetailsInfo.getAdLeagueInfo() != null&&this.leagueDetailsInfo.getAdLeagueInfo().getAd_3()!=null&&this.leagueDetailsInfo.getAdLeagueInfo().getAd_3().getText_b()!=null&&!"".equals(this.leagueDetailsInfo.getAdLeagueInfo().getAd_3().getText_b())){
            tvRenwu3.setVisibility(View.VISIBLE);
            String cha = this.leagueDetailsInfo.getAdLeagueInfo().getAd_3().getText_b();
            tvRenwu3.setText(cha);
            tvRenwu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = leagueDetailsInfo.getAdLeagueInfo().getAd_3().getUrl();
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    bundle.putBoolean("state", true);
                    bundle.putString("value", link);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
        }
        // The change-league button is shown only when can_turn_league is 1. The tv_change click
        // checks the same condition again before acting.
        if(leagueDetailsInfo.getCan_turn_league()==1){
            tv_change.setVisibility(View.VISIBLE);
        }else {
            tv_change.setVisibility(View.GONE);
        }

        league_name.setText(leagueDetailsInfo.getLeague_name());
        code.setText(leagueDetailsInfo.getCode());
        initial_fee.setText(leagueDetailsInfo.getInitial_fee());
        period.setText(leagueDetailsInfo.getPeriod());
        created_at.setText(leagueDetailsInfo.getCreated_at());
        ended_at.setText(leagueDetailsInfo.getEnded_at());
        penal_sum.setText(leagueDetailsInfo.getPenal_sum());
        status_msg.setText(leagueDetailsInfo.getStatus_msg());

        // The status text is coloured by status. "2" and "1" use color resources, and every other
        // value uses the fixed color #00BAAD. String.valueOf lets the comparison work whatever
        // type getStatus returns.
        Resources resource = getActivity().getResources();
        ColorStateList csl = null;
        if("2".equals(String.valueOf(leagueDetailsInfo.getStatus()))){
             csl = resource.getColorStateList(R.color.other_fa7f1c);
        }
        else if("1".equals(String.valueOf(leagueDetailsInfo.getStatus()))){
            csl = resource.getColorStateList(R.color.other_fd3f3f);
        }
        else{
            csl = ColorStateList.valueOf(Color.parseColor("#00BAAD"));
        }
        status_msg.setTextColor(csl);




        // The goods count text is set every time, even when showGoods hides its row.
        goods_num.setText(leagueDetailsInfo.getCate_goods_num());

        // An is_goods of exactly "1" shows the zhongcao row. Any other value, including null,
        // shows the goods-count row.
        if("1".equals(leagueDetailsInfo.getIs_goods())){
            showGoods();
        }
        else{
            showCategory();
        }

    }

    /**
     * Shows the zhongcao row and hides the goods-count row. showCategory does the reverse, so
     * exactly one of the two rows is visible.
     */
    public void showGoods(){
        zhongcao_li.setVisibility(View.VISIBLE);
        goods_nums_li.setVisibility(View.GONE);
    }

    public void showCategory(){
        zhongcao_li.setVisibility(View.GONE);
        goods_nums_li.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the join-success popup at full screen. It does nothing if popupWindow is already
     * showing, whether that is this popup or the penalty one.
     */
    public void popLeagueSucceedWindow(){
        if (popupWindow != null  && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_distribution_leaguesucceed, null);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Sized to the display's width and height in pixels, so the translucent background covers
        // the whole screen behind the content.
        popupWindow = new PopupWindow(view, metric.widthPixels,metric.heightPixels);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);

        // The close button goes to onClick's imageView_x case, which dismisses whichever popup is
        // open.
        ImageView imageViewX = (ImageView) view.findViewById(R.id.imageView_x);
        imageViewX.setOnClickListener(this);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Builds the quit confirmation popup on a fresh view each time, unless it is already showing.
     * exitView and passwordET are reassigned on every call, so later clicks read the popup shown
     * most recently.
     */
    private void showPop() {//退出加盟提示视图
        if ((popupWindowTip != null && popupWindowTip.isShowing())) {
            return;
        }
        exitView = LayoutInflater.from(mActivity).inflate(R.layout.pop_advance_exit_distribution, null);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        popupWindowTip = new PopupWindow(exitView, metric.widthPixels, metric.heightPixels);
        popupWindowTip.setFocusable(true);
        popupWindowTip.setOutsideTouchable(true);
        popupWindowTip.setBackgroundDrawable(new ColorDrawable(0x68000000));
        popupWindowTip.showAtLocation(exitView, Gravity.CENTER_VERTICAL, 0, 0);

        ImageView imageViewX = exitView.findViewById(R.id.imageView_x);
        imageViewX.setOnClickListener(this);

        // The penalty amount is added to the warning text only when penal_sum is non-empty.
        // Otherwise the layout's own text stays.
        if(leagueDetailsInfo != null &&
                !TextUtils.isEmpty(leagueDetailsInfo.getPenal_sum())){
            TextView exitTipTV = exitView.findViewById(R.id.tv_exit_tip);
            exitTipTV.setText("退出加盟将获得不了加盟补贴，本期已发加盟补贴将按照本期剩余天数进行扣除￥"
                    + leagueDetailsInfo.getPenal_sum() + "。请先通过密保验证是否为本人操作。");
        }

        passwordET = exitView.findViewById(R.id.password);

        Button confirm = exitView.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        //忘记支付密码？
        TextView passwordHintTV = exitView.findViewById(R.id.passwordHint);
        passwordHintTV.setText(Html.fromHtml("<u>忘记支付密码？</u>"));
        passwordHintTV.setOnClickListener(this);
        // The mode depends on authInfo at the moment the popup opens. If the tag 5 response has
        // not arrived yet, or soter_set is not "1", the popup opens in password mode.
        if(authInfo != null && "1".equals(authInfo.getSoter_set())){
            isUseFingerprintAuth = true;
            fingerprintPayAuth(exitView);
        }
        else{
            passwordPayAuth(exitView);
        }
    }

    //输入密码验证界面调用
    public void passwordPayAuth(View exitView){
        // In password mode, the password row is visible and the fingerprint image is hidden. The
        // text below offers a link to turn on fingerprint verification.
        LinearLayout passwordLL = exitView.findViewById(R.id.passwordLine);
        TextView mFingerprintText = exitView.findViewById(R.id.fingerprintText1);
        ImageView mAuthImg = exitView.findViewById(R.id.auth_img);
        SpanClickableSpan span0 = new SpanClickableSpan(exitView,
                0xff2da8fe,
                new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
                    @Override
                    public void onClick(View v, View view, SpanClickableSpan spanClickableSpan) {
                        // Tapping the link sets openFingerprintCallback before opening soter_url,
                        // so onResume refreshes authInfo when the user comes back.
                        if (authInfo == null) return;
                        openFingerprintCallback = true;
                        String url = authInfo.getSoter_url();
                        MainActivity.gotoWeb(getActivity(), url);
                    }
                });
        passwordLL.setVisibility(View.VISIBLE);
        mAuthImg.setVisibility(View.GONE);
        SpannableStringBuilder ssb = new SpannableStringBuilder("您还可以 开启指纹验证 功能，交易更便捷。");

        span0.setString("您还可以 开启指纹验证 功能，交易更便捷。");
        // Characters 5 to 11 are the six-character phrase that follows "您还可以 " (four characters
        // plus a space). The span start and end must be changed if that text changes.
        ssb.setSpan(span0, 5, 11, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFingerprintText.setText(ssb);
        // LinkMovementMethod is needed for the TextView to pass taps to the clickable span.
        mFingerprintText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    //指纹验证界面展示
    public void fingerprintPayAuth(View exitView){

        // In fingerprint mode, the password and forgot-password rows are hidden and the
        // fingerprint image is shown. The text offers a link to switch back to password entry.
        LinearLayout passwordLL = exitView.findViewById(R.id.passwordLine);
        LinearLayout passwordHintLL = exitView.findViewById(R.id.passwordHintLine);
        TextView mFingerprintText = exitView.findViewById(R.id.fingerprintText1);
        ImageView mAuthImg = exitView.findViewById(R.id.auth_img);
        SpanClickableSpan span0 = new SpanClickableSpan(exitView,
                0xff2da8fe,
                new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
                    @Override
                    public void onClick(View v, View view, SpanClickableSpan spanClickableSpan) {
                        // Switching back looks up the same rows under v and shows them, hides view
                        // and the fingerprint image, and clears isUseFingerprintAuth. The next
                        // confirm then checks the typed password.
                        LinearLayout passwordLL = v.findViewById(R.id.passwordLine);
                        LinearLayout passwordHintLL = v.findViewById(R.id.passwordHintLine);
                        ImageView mAuthImg = v.findViewById(R.id.auth_img);
                        passwordLL.setVisibility(View.VISIBLE);
                        passwordHintLL.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        mAuthImg.setVisibility(View.GONE);
                        isUseFingerprintAuth = false;
                    }
                });
        passwordLL.setVisibility(View.GONE);
        passwordHintLL.setVisibility(View.GONE);
        mAuthImg.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssb = new SpannableStringBuilder("当前正在启用指纹密码保护，点击“立即支付”，然后验证指纹成功方可完成支付。如指纹失效可切换为 支付密码验证 。");

        span0.setString("当前正在启用指纹密码保护，点击“立即支付”，然后验证指纹成功方可完成支付。如指纹失效可切换为 支付密码验证 。");
        // Characters 47 to 53 are the six-character phrase between the last two spaces of the
        // message. The offsets must be recounted if the wording changes.
        ssb.setSpan(span0, 47, 53, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFingerprintText.setText(ssb);
        mFingerprintText.setMovementMethod(LinkMovementMethod.getInstance());

    }
    /**
     * Shows the penalty popup with the money, penal_sum and penal_sum_ratio values taken from a
     * tag 4 response. It shares popupWindow with the join-success popup and returns early if
     * either one is showing.
     */
    public void popWindow(String money,String penal_sum,String penal_sum_ratio) {
        if (popupWindow != null  && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_distribution_leaguedetails, null);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        popupWindow = new PopupWindow(view, metric.widthPixels,metric.heightPixels);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);

        TextView moneyTV = view.findViewById(R.id.money);
        moneyTV.setText(money);

        TextView penal_sumTV = view.findViewById(R.id.penal_sum);
        penal_sumTV.setText(penal_sum);

        TextView penal_sum_ratioTV = view.findViewById(R.id.penalSumRatio);
        penal_sum_ratioTV.setText(penal_sum_ratio);

        ImageView imageViewX = view.findViewById(R.id.imageView_x);
        imageViewX.setOnClickListener(this);

        // Submit goes to onClick's submit case, which repeats the fingerprint or password check
        // before quitting.
        Button btnSubmit = view.findViewById(R.id.submit);
        btnSubmit.setOnClickListener(this);

    }

    /**
     * Sends the sign-in request as tag 1. The progress dialog goes into the extras so that Failure
     * can dismiss it.
     */
    public void setSignIn() {
        PopupWindow dialog = new MyDialog()
                .popupProgressDialog(mActivity);
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getString(R.string.Port_MySignIn);

        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token",Account.getToken());
        getKeep(null, url, params, 1, new Object[]{dialog}, mActivity);

    }

    /**
     * Reports a share as tag 2 with no progress dialog. Success case 2 then marks the share task
     * as complete.
     */
    public void setShare() {
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getString(R.string.Port_MyShare);
        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token",Account.getToken());
        getKeep(null, url, params, 2, null, getActivity());

    }

    /**
     * Sends the fix request as tag 3, with a progress dialog that Failure case 3 dismisses.
     */
    public void setFix() {
        PopupWindow dialog = new MyDialog()
                .popupProgressDialog(mActivity);
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getString(R.string.Port_MyFix);
        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token",Account.getToken());
        getKeep(null, url, params, 3, new Object[]{dialog}, mActivity);

    }

    /**
     * Sends the quit request as tag 4. The extras carry the progress dialog and the type, so
     * Success can tell the final quit ("2") from a request whose reply holds the penalty figures.
     */
    public void setJoinOut(String type) {
        PopupWindow dialog = new MyDialog().popupProgressDialog(mActivity);
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getString(R.string.Port_MyJoinOut);
        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token",Account.getToken());
        params.put("type", type);
        getKeep(null, url, params, 4, new Object[]{dialog,type}, mActivity);

    }

    /**
     * Handles replies by the tag given to getKeep. "1000" is treated as success, "5001" opens an
     * update prompt, and any other code shows the server message in a dialog. A JSONException is
     * only printed.
     */
    @Override
    public void Success(Message msg, int tag, String result, Object[] params) {
        String errCode;
        String message;
        PopupWindow tem;
        String type = "1";
        switch (tag) {
            case 2: {
                try {
                    JSONObject json = new JSONObject(result);
                    errCode = json.getString("code");
                    message = json.getString("message");
                    if ("1000".equals(errCode)) {

                        // The share task is marked complete locally, without reloading the
                        // details.
                        leagueDetailsInfo.setShare_iscomplete(1);
                        if("0".equals(leagueDetailsInfo.getIs_according_task())){
                            if("1".equals(leagueDetailsInfo.getShop_type())){
                                if("1".equals(leagueDetailsInfo.getSign())
                                        && "1".equals(leagueDetailsInfo.getShare_iscomplete())
                                        && "1".equals(leagueDetailsInfo.getFix()))
                                {
                                }
                            }
                            else{
                                if("1".equals(leagueDetailsInfo.getSign())
                                        && "1".equals(leagueDetailsInfo.getShare_iscomplete()))
                                {
                                }
                            }
                        }


                    } else if ("5001".equals(errCode)) {
                        MyDialog.popupForbidden(mActivity, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(mActivity, this, "提示", message, "",
                                "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }// share
            break;
            // The type defaults to "1" when the extras do not carry one.
            case 4: {
                tem = null;
                if (params != null && params.length > 0) {
                    tem = (PopupWindow) params[0];
                }

                if (params != null && params.length > 1) {
                    type = (String) params[1];
                }

                // The reply is handled only while its progress dialog is still showing. A reply
                // that arrives after the dialog was dismissed is dropped.
                if (tem != null && tem.isShowing()) {
                    tem.dismiss();
                    try {
                        JSONObject json = new JSONObject(result);
                        errCode = json.getString("code");
                        message = json.getString("message");

                        if ("1000".equals(errCode)) {
                            // Type "2" is the final quit. Closing the server message dialog also
                            // finishes the host activity.
                            if("2".equals(type)){
                                MyDialog.popupDialog(mActivity, this,
                                        "提示", message, "",
                                        "确定", true, false).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        if(mActivity != null)
                                            mActivity.finish();
                                    }
                                });
                            }
                            else{
                                // For other types, the reply's data holds money, penal_sum and
                                // penal_sum_ratio for the penalty popup. An empty data field shows
                                // nothing, and a missing key throws JSONException, which is caught
                                // below.
                                String data = json.getString("data");
                                if(!TextUtils.isEmpty(data)){
                                    JSONObject jsonObject = new JSONObject(data);
                                    String money = jsonObject.getString("money");
                                    String penal_sum = jsonObject.getString("penal_sum");
                                    String penal_sum_ratio = jsonObject.getString("penal_sum_ratio");
                                    popWindow(money,penal_sum,penal_sum_ratio);
                                }
                            }

                        } else if ("5001".equals(errCode)) {
                            MyDialog.popupForbidden(mActivity, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(mActivity, this, "提示", message, "",
                                    "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            // Parses the fingerprint settings. authInfo changes only on a successful parse, so a
            // failed request keeps whatever value it had before.
            case 5: {
                GsonStatic.parserObjectAndCheckCode(getActivity(),
                        gson,
                        result,
                        FingerprintAuthInfo.class,
                        //解析Json之后的回调
                        new GsonStatic.SimpleSucceedCallBack<FingerprintAuthInfo>() {
                            @Override
                            public void onSuceed(FingerprintAuthInfo result) {
                                authInfo = result;
                            }

                            @Override
                            public void onJsonParserFail() {

                            }

                            public void onFail() {

                            }
                        });
            }
            break;

            // Handles the pay-password check sent by submitPay.
            case 6:{
                tem = null;
                if (params != null && params.length > 0) {
                    tem = (PopupWindow) params[0];
                }
                View view = null;
                // A second extra, when given, is a view that is enabled again once the reply
                // arrives.
                if(params != null && params.length > 1){
                    view = (View) params[1];
                    if(view != null){
                        view.setEnabled(true);
                    }
                }

                if (tem != null && tem.isShowing()) {
                    tem.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String message2 = jsonObject.getString("message");
                        if("1000".equals(code)){
                            // A correct password goes straight to the final quit request. That
                            // request's reply is then handled by case 4 with type "2".
                            setJoinOut("2");
                        }
                        else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(mActivity, this, "提示", message2, "立即更新");
                        } else {
                            MyDialog.popupDialog(mActivity, this, "提示", message2, "",
                                    "确定", true, false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Network failures for tags 1, 3, 4 and 6 dismiss that request's progress dialog and show the
     * error as a toast, but only if the dialog is still showing. Tag 0 always shows a toast. No
     * other tag, including 2 and 5, shows anything.
     */
    @Override
    public void Failure(Message msg, int tag, Throwable error, Object[] params) {
        PopupWindow tem;
        switch (tag) {
            case 1: {
                tem = null;
                if (params != null && params.length > 0) {
                    tem = (PopupWindow) params[0];
                }
                if (tem != null && tem.isShowing()) {
                    tem.dismiss();
                    Hint.showToast(mActivity, error.getMessage(), Toast.LENGTH_SHORT);
                }
            }
            break;
            case 0:
                Hint.showToast(mActivity, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 3: {
                tem = null;
                if (params != null && params.length > 0) {
                    tem = (PopupWindow) params[0];
                }
                if (tem != null && tem.isShowing()) {
                    tem.dismiss();
                    Hint.showToast(mActivity, error.getMessage(), Toast.LENGTH_SHORT);
                }
            }
            break;
            // Quit (4) and password-check (6) failures are handled the same way, because both put
            // their progress dialog first in the extras.
            case 4:
            case 6: {
                tem = null;
                if (params != null && params.length > 0) {
                    tem = (PopupWindow) params[0];
                }
                if (tem != null && tem.isShowing()) {
                    tem.dismiss();
                    Hint.showToast(mActivity, error.getMessage(), Toast.LENGTH_SHORT);
                }
            }
            break;

        }


    }

    /**
     * ButterKnife wires these four ids to onClick. The popup views (close, confirm, forgot
     * password, submit) are wired by hand with setOnClickListener(this).
     */
    @OnClick({
            R.id.copy, R.id.tv_change,
            R.id.look, R.id.look_zhongcao
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close image id exists in every popup layout, so this case dismisses whichever of
            // the two popup windows is open.
            case R.id.imageView_x:{
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                }
                break;
            }
            case R.id.cancel:
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                }
                break;
            // Confirm in the quit popup dismisses it, then checks the user's identity by one of
            // two routes.
            case R.id.confirm:
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                    // In fingerprint mode, the check runs in a mini program opened with mina_id
                    // and mina_url. isMiniProgramReturn makes onResume open soter_url when the
                    // user comes back.
                    if(isUseFingerprintAuth && authInfo.getSoter_set().equals("1")){
                        //使用指纹验证
                        String url = leagueDetailsInfo.getMina_url();
                        isMiniProgramReturn = true;
                        MiniProgramUtil.gotoMiniProgram(getActivity(), leagueDetailsInfo.getMina_id(), url);
                        return;
                    }
                    // In password mode, the typed password goes to submitPay, which checks it with
                    // the server before quitting.
                    String password = passwordET.getText().toString();
                    submitPay(password);

                }
                break;
            // Submit in the penalty popup uses the same two routes as confirm. It reads passwordET
            // from the quit popup shown most recently.
            case R.id.submit:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if(isUseFingerprintAuth && authInfo.getSoter_set().equals("1")){
                        //使用指纹验证
                        String url = leagueDetailsInfo.getMina_url();
                        isMiniProgramReturn = true;
                        MiniProgramUtil.gotoMiniProgram(getActivity(), leagueDetailsInfo.getMina_id(), url);
                        return;
                    }
                    String password = passwordET.getText().toString();
                    submitPay(password);
                }
                break;
            // Opens the screen for changing the pay password.
            case R.id.passwordHint:
                //忘记支付密码？
                startActivity(new Intent(getActivity(), ModificationPayPasswordActivity.class));
                break;

            // Copies the membership code to the system clipboard, passes it to
            // MyDialog.setClipLastText, and shows a confirmation toast for 3000 ms.
            case R.id.copy:

                if(leagueDetailsInfo==null){
                    return;
                }
                //剪切文字到剪切板
                ClipboardManager copyManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                MyDialog.setClipLastText(mActivity,leagueDetailsInfo.getCode());
                copyManager.setText(leagueDetailsInfo.getCode());
                MyDialog.popupToast2(mActivity,"复制成功",3000);
                break;

            // Opens DistributeLeagueActivity with this membership's id as the "league_id" string,
            // then finishes the current activity.
            case R.id.tv_change:
                if(leagueDetailsInfo!=null&&leagueDetailsInfo.getCan_turn_league()==1){
                    startActivity(new Intent(mActivity, DistributeLeagueActivity.class)
                            .putExtra("league_id", String.valueOf(leagueDetailsInfo.getId())));
                    if(mActivity != null){
                        mActivity.finish();
                    }
                }
                break;
            // Opens the goods page or the zhongcao page in the web view. Only one of the two rows
            // is shown, chosen by is_goods in setLayout.
            case R.id.look:
                MainActivity.gotoWeb(getActivity(), leagueDetailsInfo.getCate_goods_url());
                break;
            case R.id.look_zhongcao:
                MainActivity.gotoWeb(getActivity(), leagueDetailsInfo.getZhongcao_url());
                break;

        }
    }

    //确认支付
    public void submitPay(String password){

        // An empty or null password shows a prompt and sends nothing.
        if (TextUtils.isEmpty(password)) {
            MyDialog.popupDialog(mActivity, this, "提示",
                    "请输入支付密码", "", "确定",
                    true, false);
            return;
        }

        // The progress dialog travels in the extras as element 0. Success and Failure case 6 act
        // only while it is still showing.
        PopupWindow dialog = new MyDialog().popupProgressDialog(mActivity);
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getString(R.string.Port_CheckPayPassword);

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("pay_passwd", password);
        getKeep(null, url, params, 6, new Object[]{dialog}, mActivity);

    }

    //请求指纹验证页面数据
    public void requestFingerprintData(){
        // Asks the server for the fingerprint settings under tag 5, with no dialog and no extras.
        // It runs from initialize and again from onResume after the fingerprint setup page, so
        // authInfo stays current for showPop.
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getString(R.string.Get_fingerprint_auth);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 5, null, mActivity);
    }


}
