/*
 * Shows the details of one preorder contract from a PreorderDetailsInfo passed in the arguments,
 * and drives the early-termination flow. onCreateView inflates once and runs initialize, which
 * builds a two-tab bottom strip, fills the views, creates the two child fragments and fetches the
 * fingerprint settings. Termination starts at showPop, where the user confirms by pay password or
 * by fingerprint. Confirming sends a password check, and its success triggers the termination
 * request. Requests go through getKeep with a type number, and Success and Failure switch on that
 * type. The popups, the auth flags and leagueDetailsInfo are fields shared by these steps.
 */
package com.sysaro.xianmai.preorder;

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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.sysaro.xianmai.adapter.preorder.PreorderBottomTagAdapter;
import com.sysaro.xianmai.bean.AllShopData;
import com.sysaro.xianmai.bean.FingerprintAuthInfo;
import com.sysaro.xianmai.bean.distribution.LeagueCategory;
import com.sysaro.xianmai.bean.preorder.PreorderDetailsInfo;
import com.sysaro.xianmai.bean.preorder.PreorderInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.PopPreorderSucceedWindow;
import com.sysaro.xianmai.event.PreorderTaskClickShare;
import com.sysaro.xianmai.event.PreorderTopClick;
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
import com.sysaro.xianmai.tool.Live800Manager;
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
 * Gets its network calls and the Success and Failure callbacks from BaseOfFragment. It also acts
 * as the click listener for its own bound views and for the buttons inside its popups, so one
 * switch in onClick serves all of them.
 */
public class PreorderDetailFragment extends BaseOfFragment implements View.OnClickListener {
    /**
     * Index of the selected bottom tab. Both clickTab and setTab write it.
     */
    public int curCategoryIndex;
    /**
     * The child fragment currently shown in rv_content. Each tab switch replaces it with the value
     * OtherStatic.showFragment returns.
     */
    Fragment oldFragment;
    @BindView(R.id.tv_renwu_1)
    TextView tvRenwu3;
    @BindView(R.id.iv_myleague_detail_banner)
    ImageView ivMyleagueDetailBanner;
    @BindView(R.id.league_name)
    TextView league_name;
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
    @BindView(R.id.status_msg)
    TextView status_msg;
    @BindView(R.id.zhongcao_li)
    LinearLayout zhongcao_li;
    @BindView(R.id.look_zhongcao)
    TextView look_zhongcao;
    @BindView(R.id.ll_preorder_goods)
    LinearLayout ll_preorder_goods;
    @BindView(R.id.tv_preorder_goods_name)
    TextView tv_preorder_goods_name;
    @BindView(R.id.ll_preorder_spec)
    LinearLayout ll_preorder_spec;
    @BindView(R.id.tv_preorder_spec)
    TextView tv_preorder_spec;
    @BindView(R.id.tv_preorder_price)
    TextView tv_preorder_price;
    @BindView(R.id.goods_nums)
    TextView goods_num;
    @BindView(R.id.goods_nums_li)
    LinearLayout goods_nums_li;
    @BindView(R.id.look)
    TextView look;
    @BindView(R.id.ll_pick_area)
    LinearLayout ll_pick_area;
    @BindView(R.id.tv_pick_tip)
    TextView tv_pick_tip;
    @BindView(R.id.v_pick_btn_gap)
    View v_pick_btn_gap;
    @BindView(R.id.btn_terminate)
    TextView btn_terminate;
    @BindView(R.id.rv_content)
    FrameLayout rv_Content;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.ll_tab)
    View ll_tab;
    @BindView(R.id.rv_tab_category)
    RecyclerView rv_tab_category;
    /**
     * popupWindow holds whichever full-screen popup was opened last, either the success popup or
     * the terminate-confirm popup. popupWindowTip holds the password or fingerprint popup from
     * showPop.
     */
    PopupWindow popupWindow, popupWindowTip;
    /**
     * Fingerprint settings from the type 5 reply. They stay null until that reply parses, and
     * while null every check takes the password path.
     */
    FingerprintAuthInfo authInfo;
    /**
     * Starts as an empty instance, but onCreate replaces it with the argument. It becomes null
     * when arguments exist without a "leagueDetailsInfo" entry.
     */
    PreorderDetailsInfo leagueDetailsInfo = new PreorderDetailsInfo();
    /**
     * Sent as the "id" parameter of the sign-in, share, fix and join-out requests.
     */
    String leagueId;
    Boolean shop = true;
    Boolean hintState;
    private View rootView;
    private Activity mActivity;
    private Unbinder unbinder;
    /**
     * The password field of the current showPop popup. The confirm branch reads it after the popup
     * has been dismissed.
     */
    private EditText passwordET;
    /**
     * True while the showPop popup is in fingerprint mode. Tapping the switch-to-password link
     * clears it, and the confirm handler then takes the password path.
     */
    boolean isUseFingerprintAuth = false;
    /**
     * Set just before jumping to the mini program. onResume then opens the soter_url page once and
     * clears the flag.
     */
    Boolean isMiniProgramReturn = false;
    /**
     * Set when the user follows the enable-fingerprint link. The next onResume closes the tip
     * popup and fetches the fingerprint settings again, so a reopened popup uses the new state.
     */
    boolean openFingerprintCallback = false;
    int cd = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once. On later calls the cached view is detached from its old
        // parent and returned, so binding and initialize are not repeated.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // ButterKnife binding must come before initialize, because initialize uses the bound
            // views.
            rootView = inflater.inflate(R.layout.fragment_preorder_detail, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            mActivity = getActivity();
            initialize();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy, so events are delivered even while
        // the view is detached. Events that touch views therefore depend on the view having been
        // created.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // The key names here must match the ones used by whoever builds the arguments. A
            // missing "leagueDetailsInfo" entry makes this field null, and setLayout then returns
            // early.
            leagueDetailsInfo = (PreorderDetailsInfo) getArguments().getSerializable("leagueDetailsInfo");
            leagueId = getArguments().getString("leagueId");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Tab data for the bottom strip. The adapter holds this same list, so setFragmentList changes
     * it in place and then calls notifyDataSetChanged.
     */
    public ArrayList<LeagueCategory.LeagueCategoryBean> leagueCategoryBeans = new ArrayList<>();
    private PreorderBottomTagAdapter leagueBottomTagAdapterV6;
    /**
     * Parallel to leagueCategoryBeans: the fragment at index i belongs to tab i.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PreorderTopClick event) {
        Log.d("tag", "onMessageEvent PreorderTopClick");
        showPop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PreorderTaskClickShare event) {
        Log.d("tag", "onMessageEvent PreorderTaskClickShare");
        if (leagueDetailsInfo != null) {
            goShare(leagueDetailsInfo);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PopPreorderSucceedWindow event) {
        Log.d("tag", "onMessageEvent PopPreorderSucceedWindow");
        // The event is sticky, so it can arrive before the fragment is attached. In that case it
        // stays stored, and onResume picks it up.
        if (event != null && isAdded()) {
            // The sticky event is removed before the popup opens, so a later registration or
            // onResume does not show it a second time.
            EventBus.getDefault().removeStickyEvent(event);
            popLeagueSucceedWindow();
        }
    }

    public void clickTab(int index) {
        // Ignores an index that either list lacks. This covers a click arriving before
        // setFragmentList has filled both lists.
        if (fragmentList != null && leagueCategoryBeans != null && index < fragmentList.size() && index < leagueCategoryBeans.size()) {
            curCategoryIndex = index;
            // Shows the chosen child in rv_content and keeps the returned fragment as oldFragment
            // for the next switch.
            oldFragment = OtherStatic.showFragment(this, fragmentList.get(index), oldFragment, R.id.rv_content);
            setTab(index);
        }
    }


    /**
     * Must run before setFragmentList, which calls notifyDataSetChanged and setSelectIndex on the
     * adapter created here.
     */
    private void initRvTab() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab_category.setLayoutManager(layoutManager);
        leagueBottomTagAdapterV6 = new PreorderBottomTagAdapter(mActivity, leagueCategoryBeans);
        rv_tab_category.setAdapter(leagueBottomTagAdapterV6);
        // A tap on a tab goes through clickTab, so the bounds check and the fragment switch apply
        // to it too.
        leagueBottomTagAdapterV6.setOnTabClickListener(new PreorderBottomTagAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                clickTab(position);
            }
        });
    }


    /**
     * Scrolls the strip so that the tab next to the selected one is visible, then marks the
     * selection.
     */
    public void setTab(final int position) {
        //让底部也能联动滚动
        try {
            // Example with 6 tabs: positions 0 and 1 scroll to 0. Positions above 6-1-2=3, that is
            // 4 and 5, scroll to 5. Position 3 aims at 4: it scrolls to 4 if the last fully
            // visible item is before 4, otherwise to 2. With the 2 tabs setFragmentList makes, the
            // first branch is always taken.
            if (position < 2) {
                rv_tab_category.smoothScrollToPosition(0);

            } else if (position > (leagueBottomTagAdapterV6.getItemCount() - 1 - 2)) {
                rv_tab_category.smoothScrollToPosition(leagueBottomTagAdapterV6.getItemCount() - 1);

            } else {
                //滑动到当前tab位置再加一个tab
                int newpos = position + 1;
                // Keeps the target within the last item when the neighbour would go past the end.
                if (newpos > leagueBottomTagAdapterV6.getItemCount() - 1) {
                    newpos = leagueBottomTagAdapterV6.getItemCount() - 1;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_tab_category.getLayoutManager();
                // A value lower than the target means the neighbour tab is cut off on the right,
                // so the strip moves forward. Otherwise it moves back two tabs so the left side
                // shows too.
                int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (lastPosition < newpos) {
                    rv_tab_category.smoothScrollToPosition(newpos);
                } else {
                    //再向左滑动两个
                    newpos = newpos - 2;
                    // Keeps the backward target from going below 0.
                    if (newpos < 0) {
                        newpos = 0;
                    }
                    rv_tab_category.smoothScrollToPosition(newpos);
                }

            }
        } catch (Exception e) {
        }

        // Runs even if the scroll threw, since the catch above swallows any exception. The
        // selection highlight therefore still updates.
        if (position < leagueCategoryBeans.size()) {
            curCategoryIndex = position;
            leagueBottomTagAdapterV6.setSelectIndex(position);
            leagueBottomTagAdapterV6.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds both lists from scratch, so calling it again does not add duplicate tabs.
     */
    private void setFragmentList() {
        fragmentList.clear();
        leagueCategoryBeans.clear();
        // Always exactly two tabs, which makes the isEmpty check below always false.
        String[] tab = {"推广任务", "平台奖励"};
        for (int i = 0; i < 2; i++) {
            LeagueCategory.LeagueCategoryBean leagueCategoryBean = new LeagueCategory.LeagueCategoryBean();
            leagueCategoryBean.setShort_name(tab[i]);
            leagueCategoryBeans.add(leagueCategoryBean);
        }
        if (!leagueCategoryBeans.isEmpty()) {
            leagueBottomTagAdapterV6.notifyDataSetChanged();
            ll_tab.setVisibility(View.VISIBLE);
        } else {
            ll_tab.setVisibility(View.GONE);
        }
        //设置fragment
        for (int i = 0; i < leagueCategoryBeans.size(); i++) {
            // Tab 0 is the task list, which receives the whole details object. Tab 1 is a web page
            // for the new_progress URL. Both also receive their tag and index.
            if (i == 0) {
                PreorderTaskFragment goodsListFragment = new PreorderTaskFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", leagueCategoryBeans.get(i));
                bundle.putInt("index", i);
                bundle.putSerializable("leagueDetailsInfo", leagueDetailsInfo);
                goodsListFragment.setArguments(bundle);
                fragmentList.add(goodsListFragment);
            } else {
                PreorderDetailWebviewFragment fragment = new PreorderDetailWebviewFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", leagueCategoryBeans.get(i));
                bundle.putInt("index", i);
                bundle.putString("webUrl", leagueDetailsInfo.getNew_progress());
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }
        // Selects the first tab right away, so one child fragment is visible as soon as the view
        // is built.
        clickTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a success event that was posted while the subscriber skipped it because the
        // fragment was not added.
        PopPreorderSucceedWindow event = EventBus.getDefault().getStickyEvent(PopPreorderSucceedWindow.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
            popLeagueSucceedWindow();
        }
        // The mini program was opened by the confirm handler. On return this opens the details
        // soter_url page once.
        if (isMiniProgramReturn) {
            String soter_url = leagueDetailsInfo.getSoter_url();
            MainActivity.gotoWeb(getActivity(), soter_url);
            isMiniProgramReturn = false;
        }
        // The flag is cleared before the request, so the refetch runs only once for each visit to
        // the enable-fingerprint page.
        if (openFingerprintCallback) {
            openFingerprintCallback = false;
            if (popupWindowTip != null && popupWindowTip.isShowing()) {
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
        // Pairs with the bind in onCreateView. The view is inflated only once, so this single
        // unbind covers it.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * The order matters: the adapter must exist before the tabs are filled, and setLayout needs
     * the bound views. The fingerprint fetch only updates authInfo.
     */
    public void initialize() {
        initRvTab();
        setLayout();
        setFragmentList();
        requestFingerprintData();
    }

    /**
     * 分享
     *
     * @param leagueDetailsInfo
     */
    public void goShare(PreorderDetailsInfo leagueDetailsInfo) {

        if (leagueDetailsInfo != null) {
            // When is_goods is "0", the share uses the mini-program data. Its image, path and user
            // name are stored on the application object before the share dialog opens. Any other
            // value shares through the API by goods_id, and only when that id is present.
            if ("0".equals(leagueDetailsInfo.getIs_goods())) {
                AllShopData.ShareInfo share_info = leagueDetailsInfo.getShare_info();
                if (share_info != null) {
                    ((MyApplication) getActivity().getApplication()).xcx_img = share_info.getXcx_img();
                    ((MyApplication) getActivity().getApplication()).xcx_path = share_info.getXcx_path();
                    ((MyApplication) getActivity().getApplication()).xcx_userName = share_info.getXcx_userName();
                    OtherStatic.showShare((BaseOfFragmentActivity) mActivity, null, false, share_info.getXcx_title(), share_info.getShare_content(), share_info.getShare_link(), share_info.getShare_icon(), null, false, null, true);
                }
            } else {
                if (!TextUtils.isEmpty(leagueDetailsInfo.getGoods_id())) {
                    OtherStatic.shareWithApi((BaseOfFragmentActivity) mActivity, leagueDetailsInfo.getGoods_id());
                }
            }
        }
    }

    public void setLayout() {
        // With no details the views keep their layout defaults, and the child fragments still get
        // created afterwards.
        if (leagueDetailsInfo == null) {
            return;
        }
        if (leagueDetailsInfo.getShare_info() != null)
            leagueDetailsInfo.getShare_info().getIs_show_share();

        // The ad_2 banner appears only when its image string is non-empty. It becomes clickable
        // only if the banner was made visible, so a URL without an image gets no listener.
        if (leagueDetailsInfo.getAdLeagueInfo() != null
                && leagueDetailsInfo.getAdLeagueInfo().getAd_2() != null) {
            if (leagueDetailsInfo.getAdLeagueInfo().getAd_2().getImg() != null
                    && !"".equals(leagueDetailsInfo.getAdLeagueInfo().getAd_2().getImg())) {
                ivMyleagueDetailBanner.setVisibility(View.VISIBLE);
                XmImageLoader.loadImage(getActivity(), ivMyleagueDetailBanner, leagueDetailsInfo.getAdLeagueInfo().getAd_2().getImg());
            }
            // The click reads the URL again from leagueDetailsInfo at tap time rather than using
            // the value checked here.
            if (leagueDetailsInfo.getAdLeagueInfo().getAd_2().getUrl() != null
                    && !"".equals(leagueDetailsInfo.getAdLeagueInfo().getAd_2().getUrl())
                    && ivMyleagueDetailBanner.getVisibility() == View.VISIBLE) {
                ivMyleagueDetailBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = leagueDetailsInfo.getAdLeagueInfo().getAd_2().getUrl();
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        bundle.putBoolean("state", true);
                        bundle.putString("value", url);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                });
            }
        }


        // The ad_3 text link appears only when text_b is non-empty. Its click opens the ad_3 URL
        // in WebActivity the same way the banner does.
        if (leagueDetailsInfo.getAdLeagueInfo() != null
                && leagueDetailsInfo.getAdLeagueInfo().getAd_3() != null
                && leagueDetailsInfo.getAdLeagueInfo().getAd_3().getText_b() != null
                && !"".equals(leagueDetailsInfo.getAdLeagueInfo().getAd_3().getText_b())) {
            tvRenwu3.setVisibility(View.VISIBLE);
            String text_b = leagueDetailsInfo.getAdLeagueInfo().getAd_3().getText_b();
            tvRenwu3.setText(text_b);
            tvRenwu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = leagueDetailsInfo.getAdLeagueInfo().getAd_3().getUrl();
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    bundle.putBoolean("state", true);
                    bundle.putString("value", url);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
        }
        league_name.setText(leagueDetailsInfo.getLeague_name());
        code.setText(leagueDetailsInfo.getCode());
        initial_fee.setText(leagueDetailsInfo.getInitial_fee());
        period.setText(leagueDetailsInfo.getPeriod());
        created_at.setText(leagueDetailsInfo.getCreated_at());
        ended_at.setText(leagueDetailsInfo.getEnded_at());
        penal_sum.setText(leagueDetailsInfo.getPenal_sum());
        status_msg.setText(leagueDetailsInfo.getStatus_msg());

        Resources source = getActivity().getResources();
        ColorStateList csl;
        // String.valueOf compares the status as text whatever its type. Status 2 uses
        // other_fa7f1c, status 1 uses other_fd3f3f, and any other value uses a fixed colour.
        if ("2".equals(String.valueOf(leagueDetailsInfo.getStatus()))) {
            csl = source.getColorStateList(R.color.other_fa7f1c);
        } else if ("1".equals(String.valueOf(leagueDetailsInfo.getStatus()))) {
            csl = source.getColorStateList(R.color.other_fd3f3f);
        } else {
            csl = ColorStateList.valueOf(Color.parseColor("#00BAAD"));
        }
        status_msg.setTextColor(csl);

        // This row is hidden without any condition, so the look_zhongcao case in onClick has no
        // visible trigger from this screen.
        zhongcao_li.setVisibility(View.GONE);
        setPurchasedGoods(leagueDetailsInfo.getPreorder());
        setDeliveryBooking(leagueDetailsInfo.getPreorder());
    }

    private void setPurchasedGoods(PreorderInfo info) {
        // A null preorder hides the goods row and the quantity row together.
        if (info == null) {
            ll_preorder_goods.setVisibility(View.GONE);
            goods_nums_li.setVisibility(View.GONE);
        } else {
            ll_preorder_goods.setVisibility(View.VISIBLE);
            goods_nums_li.setVisibility(View.VISIBLE);
            tv_preorder_goods_name.setText(info.getYp_goods_name());
            // Units are appended as text. For example, a price of 99 and a quantity of 2 display
            // as "99元" and "2件".
            tv_preorder_price.setText(info.getYp_sku_price() + "元");
            goods_num.setText(info.getYp_sku_num() + "件");

            // An empty spec text hides the whole spec row rather than showing a blank value.
            String spec = PreorderGoodsDisplay.specText(info.getYp_spec_name(), info.getYp_sku_no());
            if (TextUtils.isEmpty(spec)) {
                ll_preorder_spec.setVisibility(View.GONE);
            } else {
                ll_preorder_spec.setVisibility(View.VISIBLE);
                tv_preorder_spec.setText(spec);
            }

            // The look link appears only when there is a SKU URL, which the look click opens.
            look.setVisibility(TextUtils.isEmpty(info.getYp_sku_url()) ? View.GONE : View.VISIBLE);
        }
    }

    private void setDeliveryBooking(PreorderInfo info) {
        // The pick area needs a preorder whose yp_pick_button is true.
        if (info == null || !info.isYp_pick_button()) {
            ll_pick_area.setVisibility(View.GONE);
        } else {
            // Inside the pick area, the terminate button and its spacer show only when
            // league_status is 3, so they appear and disappear together.
            boolean showTerminate = leagueDetailsInfo != null && leagueDetailsInfo.getLeague_status() == 3;
            btn_terminate.setVisibility(showTerminate ? View.VISIBLE : View.GONE);
            v_pick_btn_gap.setVisibility(showTerminate ? View.VISIBLE : View.GONE);
            ll_pick_area.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 推广成功消息
     */
    public void popLeagueSucceedWindow() {
        // Does nothing while popupWindow is already showing. This includes the terminate-confirm
        // popup, which shares the field.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_preorder_succeed, null);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup is sized to the full display, and its close icon is routed to the
            // imageView_x case of onClick.
            popupWindow = new PopupWindow(contentView, dm.widthPixels, dm.heightPixels);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
            popupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
            //取消
            ((ImageView) contentView.findViewById(R.id.imageView_x)).setOnClickListener(this);
            //关闭popupwindow监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                };
            });
        }
    }

    /**
     * 提前终止合同
     */
    private void showPop() {
        // Each call while no tip popup is showing inflates a fresh layout. exitView and passwordET
        // then point at the new popup's views.
        if (popupWindowTip == null || !popupWindowTip.isShowing()) {
            exitView = LayoutInflater.from(mActivity).inflate(R.layout.pop_preorder_terminate, null);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            popupWindowTip = new PopupWindow(exitView, dm.widthPixels, dm.heightPixels);
            popupWindowTip.setFocusable(true);
            popupWindowTip.setOutsideTouchable(true);
            popupWindowTip.setBackgroundDrawable(new ColorDrawable(0x68000000));
            popupWindowTip.showAtLocation(exitView, Gravity.CENTER_VERTICAL, 0, 0);
            //取消
            ((ImageView) exitView.findViewById(R.id.imageView_x)).setOnClickListener(this);

            // The penalty amount is put into the warning text only when penal_sum is non-empty.
            // Otherwise the layout's own text stays.
            if (leagueDetailsInfo != null && !TextUtils.isEmpty(leagueDetailsInfo.getPenal_sum())) {
                TextView tv = (TextView) exitView.findViewById(R.id.tv_terminate_tip);
                tv.setText("提前终止采购合同，将无法参与平台的推广激励计划，本期已发奖励将扣除￥" + leagueDetailsInfo.getPenal_sum() + "。请先通过密保验证是否为本人操作。");
            }
            // Kept in a field because the confirm click reads it after the popup closes.
            passwordET = (EditText) exitView.findViewById(R.id.password);
            ((Button) exitView.findViewById(R.id.confirm)).setOnClickListener(this);
            TextView passwordHint = (TextView) exitView.findViewById(R.id.passwordHint);
            passwordHint.setText(Html.fromHtml("<u>忘记支付密码？</u>"));
            passwordHint.setOnClickListener(this);
            // Fingerprint mode needs authInfo to be loaded with soter_set "1". A null authInfo,
            // for example before the type 5 reply arrives, always gives password mode.
            if (authInfo != null && "1".equals(authInfo.getSoter_set())) {//0表示不支持指纹验证，1表示支持指纹验证
                isUseFingerprintAuth = true;
                fingerprintPayAuth(exitView);
            } else {//不支持指纹验证
                passwordPayAuth(exitView);
            }
        }
    }

    /**
     * 密保验证
     */
    public void passwordPayAuth(View exitView) {
        // Sets the popup up for password entry. A link in the text offers to open the fingerprint
        // setup page.
        LinearLayout passwordLine = (LinearLayout) exitView.findViewById(R.id.passwordLine);
        final TextView fingerprintText = (TextView) exitView.findViewById(R.id.fingerprintText1);
        final ImageView auth_img = (ImageView) exitView.findViewById(R.id.auth_img);
        // The click does nothing until authInfo has loaded, because the page URL comes from it.
        SpanClickableSpan spanClickableSpan = new SpanClickableSpan(exitView, -13784834, new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
            @Override
            public void onClick(View widget, View textView, SpanClickableSpan span) {
                if (authInfo == null) return;
                // Marks that the user left for the setup page, so onResume refetches authInfo on
                // return.
                openFingerprintCallback = true;
                String soter_url = authInfo.getSoter_url();
                MainActivity.gotoWeb(getActivity(), soter_url);
            }
        });
        passwordLine.setVisibility(View.VISIBLE);
        auth_img.setVisibility(View.GONE);
        SpannableStringBuilder spb = new SpannableStringBuilder("您还可以 开启指纹验证 功能，交易更便捷。");
        spanClickableSpan.setString("您还可以 开启指纹验证 功能，交易更便捷。");
        // The span covers characters 5 to 10, the six-character link phrase between the two
        // spaces. The offsets are tied to this literal, which appears twice, so both copies and
        // the offsets must change together.
        spb.setSpan(spanClickableSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fingerprintText.setText(spb);
        fingerprintText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 底部指纹验证
     */
    public void fingerprintPayAuth(View exitView) {
        // Sets the popup up for fingerprint mode, hiding the password rows. A link in the text
        // switches back to password entry in place.
        final LinearLayout passwordLine = (LinearLayout) exitView.findViewById(R.id.passwordLine);
        final LinearLayout passwordHintLine = (LinearLayout) exitView.findViewById(R.id.passwordHintLine);
        final TextView fingerprintText = (TextView) exitView.findViewById(R.id.fingerprintText1);
        final ImageView auth_img = (ImageView) exitView.findViewById(R.id.auth_img);
        SpanClickableSpan spanClickableSpan = new SpanClickableSpan(exitView, -13784834, new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
            @Override
            public void onClick(View widget, View textView, SpanClickableSpan span) {

                // Looks the rows up again through exitView, the same field showPop just assigned.
                LinearLayout passwordLine = (LinearLayout) exitView.findViewById(R.id.passwordLine);
                LinearLayout passwordHintLine = (LinearLayout) exitView.findViewById(R.id.passwordHintLine);
                ImageView auth_img = (ImageView) exitView.findViewById(R.id.auth_img);
                passwordLine.setVisibility(View.VISIBLE);
                passwordHintLine.setVisibility(View.VISIBLE);
                fingerprintText.setVisibility(View.GONE);
                auth_img.setVisibility(View.GONE);
                // Clearing this flag makes the confirm handler send the typed password instead of
                // opening the mini program.
                isUseFingerprintAuth = false;
            }
        });
        passwordLine.setVisibility(View.GONE);
        passwordHintLine.setVisibility(View.GONE);
        auth_img.setVisibility(View.VISIBLE);
        SpannableStringBuilder spb = new SpannableStringBuilder("当前正在启用指纹密码保护，点击“立即支付”，然后验证指纹成功方可完成支付。如指纹失效可切换为 支付密码验证 。");
        spanClickableSpan.setString("当前正在启用指纹密码保护，点击“立即支付”，然后验证指纹成功方可完成支付。如指纹失效可切换为 支付密码验证 。");
        // Characters 47 to 52 are the link phrase between the two spaces near the end. As in
        // passwordPayAuth, the offsets depend on the literal repeated on the two lines above.
        spb.setSpan(spanClickableSpan, 47, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fingerprintText.setText(spb);
        fingerprintText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 提示终止
     */
    public void popWindow(String money, String penal_sum, String penal_sum_ratio) {
        // Shows the figures returned by a type 4 reply whose status was not "2". It shares
        // popupWindow with the success popup, so it is skipped while either one is showing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_preorder_terminate_confirm, null);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Its submit button routes to the submit case of onClick, and its close icon to
            // imageView_x.
            popupWindow = new PopupWindow(contentView, dm.widthPixels, dm.heightPixels);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));
            popupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
            ((TextView) contentView.findViewById(R.id.money)).setText(money);
            ((TextView) contentView.findViewById(R.id.penal_sum)).setText(penal_sum);
            ((TextView) contentView.findViewById(R.id.penalSumRatio)).setText(penal_sum_ratio);

            //取消
            ((ImageView) contentView.findViewById(R.id.imageView_x)).setOnClickListener(this);
            //确定
            ((Button) contentView.findViewById(R.id.submit)).setOnClickListener(this);

        }
    }

    /**
     * 签到
     */
    public void setSignIn() {
        // The progress dialog is sent along in objects[0]. Failure closes it for type 1.
        Object[] object = {new MyDialog().popupProgressDialog(mActivity)};
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + getString(R.string.Port_MySignIn);
        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token", Account.getToken());
        // Type 1 has no branch in Success and falls to the default there. Failure handles it.
        getKeep(null, url, params, 1, object, mActivity);
    }

    /**
     * 分享
     */
    public void setShare() {
        // No progress dialog is passed, so Failure has no dialog to close for type 2. Success
        // handles the reply under type 2.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + getString(R.string.Port_MyShare);
        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token", Account.getToken());
        // Type 2 is not listed in Failure, so a failed share request shows nothing.
        getKeep(null, url, params, 2, null, getActivity());
    }

    /**
     * 维修
     */
    public void setFix() {
        // Same request shape as setSignIn, with type 3. Failure closes its dialog the same way.
        Object[] object = {new MyDialog().popupProgressDialog(mActivity)};
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + getString(R.string.Port_MyFix);
        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 3, object, mActivity);
    }

    /**
     * 终止采购计划|续订
     */
    public void setJoinOut(String status) {
        // status travels in objects[1] so the type 4 branch of Success can decide between
        // finishing the screen and showing the figures popup.
        Object[] object = {new MyDialog().popupProgressDialog(mActivity), status};
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_MyJoinOut);
        AbRequestParams params = new AbRequestParams();
        params.put("id", leagueId);
        params.put("token", Account.getToken());
        // The same value goes to the server as "type". The password-check success path sends "2".
        params.put("type", status);
        getKeep(null, url, params, 4, object, mActivity);
    }

    /**
     * The root view of the latest showPop popup, shared by the two auth setup methods.
     */
    View exitView;

    /**
     * ButterKnife wires the five views listed here. The popup buttons call
     * setOnClickListener(this) by hand, and all of them land in this switch.
     */
    @OnClick({R.id.copy, R.id.btn_book_delivery, R.id.btn_terminate, R.id.look, R.id.look_zhongcao})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit comes from the terminate-confirm popup. Like confirm below, it opens the mini
            // program in fingerprint mode and checks the typed password otherwise.
            case R.id.submit:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    // Fingerprint mode needs all three: authInfo loaded, soter_set "1", and the
                    // user not having switched to password.
                    if (authInfo != null && "1".equals(authInfo.getSoter_set()) && isUseFingerprintAuth) {//0表示不支持指纹验证，1表示支持指纹验证
                        String mina_url = leagueDetailsInfo.getMina_url();
                        isMiniProgramReturn = true;
                        MiniProgramUtil.gotoMiniProgram(getActivity(), leagueDetailsInfo.getMina_id(), mina_url);
                    } else {
                        // Reads passwordET, which belongs to the tip popup built in showPop.
                        // submitPay rejects an empty value before any request.
                        submitPay(passwordET.getText().toString());
                    }
                }
                break;
            // The forgot-password link in the tip popup opens the pay-password change screen.
            case R.id.passwordHint:
                Intent editPassword = new Intent(getActivity(), ModificationPayPasswordActivity.class);
                startActivity(editPassword);
                break;
            // Confirm works only while the tip popup is still showing. Dismissing it first keeps a
            // second tap from sending a second request.
            case R.id.confirm:
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                    if (authInfo != null && "1".equals(authInfo.getSoter_set()) && isUseFingerprintAuth) {//0表示不支持指纹验证，1表示支持指纹验证
                        String mina_url = leagueDetailsInfo.getMina_url();
                        isMiniProgramReturn = true;
                        MiniProgramUtil.gotoMiniProgram(getActivity(), leagueDetailsInfo.getMina_id(), mina_url);
                    } else {
                        submitPay(passwordET.getText().toString());
                    }
                }
                break;
            case R.id.cancel:
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                }
                break;
            // One close icon id is shared by all popups, so both popup fields are checked and
            // whichever is showing is closed.
            case R.id.imageView_x:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                }
                break;
            // Opens the preorder SKU URL. The row is visible only when that URL is non-empty.
            case R.id.look:
                if (leagueDetailsInfo != null && leagueDetailsInfo.getPreorder() != null) {
                    MainActivity.gotoWeb(getActivity(), leagueDetailsInfo.getPreorder().getYp_sku_url());
                }
                break;
            case R.id.look_zhongcao:
                MainActivity.gotoWeb(getActivity(), leagueDetailsInfo.getZhongcao_url());
                break;
            // An early return here leaves the switch without copying. The code goes both to
            // MyDialog's last-clip record and to the system clipboard before the toast.
            case R.id.copy:
                if (leagueDetailsInfo == null) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                MyDialog.setClipLastText(mActivity, leagueDetailsInfo.getCode());
                cm.setText(leagueDetailsInfo.getCode());
                MyDialog.popupToast2(mActivity, "复制成功", 3000);
                break;
            // Opens the chat with the cooperation id held by the Live800Manager singleton.
            case R.id.btn_book_delivery:
                Live800Manager.checkGoToChat(getActivity(), Live800Manager.getInstance().cooperationId);
                break;
            case R.id.btn_terminate:
                showPop();
                break;

        }
    }

    /**
     * 密保验证
     */
    public void submitPay(String payPassword) {
        // An empty password shows a prompt and sends nothing, so no progress dialog is left open.
        if (TextUtils.isEmpty(payPassword)) {
            MyDialog.popupDialog(mActivity, this, "提示", "请输入支付密码", "", "确定", true, false);
            return;

        }
        // Type 6 checks the pay password. A good reply leads to setJoinOut("2"), which finishes
        // the termination.
        Object[] object = {new MyDialog().popupProgressDialog(mActivity)};
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_CheckPayPassword);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("pay_passwd", payPassword);
        getKeep(null, url, params, 6, object, mActivity);
    }

    /**
     * Fetches the fingerprint settings as type 5. No dialog is passed, and Failure does not handle
     * type 5, so failures are silent and authInfo keeps its old value.
     */
    public void requestFingerprintData() {
        String fingerprintUrl = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + getString(R.string.Get_fingerprint_auth);
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("token", Account.getToken());
        getKeep(null, fingerprintUrl, abRequestParams, 5, null, mActivity);
    }


    @Override
    public void Success(Message msg, int type, String result, Object[] objects) {
        // This local shadows the popupWindow field. Case 4 uses it for the progress dialog from
        // objects, not for the screen's popups.
        PopupWindow popupWindow;
        switch (type) {
            // A code of 1000 marks the share as complete on the local details object. 5001 shows
            // the forced-update dialog, and any other code shows the server message.
            case 2://分享
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if ("1000".equals(code)) {
                        leagueDetailsInfo.setShare_iscomplete(1);
                        if ("0".equals(leagueDetailsInfo.getIs_according_task())) {
                            if ("1".equals(leagueDetailsInfo.getShop_type())) {

                                if ("1".equals(leagueDetailsInfo.getSign()) && "1".equals(leagueDetailsInfo.getShare_iscomplete())) {
                                    if ("1".equals(leagueDetailsInfo.getFix())) {
                                    }
                                }
                            } else {
                                if ("1".equals(leagueDetailsInfo.getSign()) && "1".equals(leagueDetailsInfo.getShare_iscomplete())) {
                                }
                            }
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(mActivity, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(mActivity, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            /**
             * 支付密码
             */
            case 6:
                // objects[0] is the progress dialog from submitPay. A reply is processed only if
                // that dialog is still showing, so late replies are dropped.
                PopupWindow listEnsurePopupWindow = (objects != null && objects.length > 0) ? (PopupWindow) objects[0] : null;
                // Takes an optional second element as a button to re-enable. submitPay passes only
                // the dialog, so nothing is re-enabled on its replies.
                View payTypeBtn = objects != null && objects.length > 1 ? ((View) objects[1]) : null;
                if (payTypeBtn != null) {
                    payTypeBtn.setEnabled(true);
                }
                if (listEnsurePopupWindow != null && listEnsurePopupWindow.isShowing()) {
                    listEnsurePopupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("code");
                        String resultMessage = jsonObject.getString("message");
                        //正确返回 继续操作
                        if ("1000".equals(resultCode)) {
                            // A correct password sends the join-out request with status "2". Its
                            // own reply is handled under case 4.
                            setJoinOut("2");
                        } else if ("5001".equals(resultCode)) {
                            //强制更新
                            MyDialog.popupForbidden(mActivity, this, "提示", resultMessage, "立即更新");
                        } else {
                            //错误提示
                            MyDialog.popupDialog(mActivity, this, "提示", resultMessage, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 4://终止采购合同，续订二中一
                // Resets the shadowing local before reading this request's dialog from objects.
                popupWindow = null;
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                // Status defaults to "1" when objects carry no second element. With "1" a success
                // shows the figures popup instead of finishing the screen.
                String status = "1";
                if (objects != null && objects.length > 1) {
                    status = (String) objects[1];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");

                        if ("1000".equals(code)) {
                            // Status "2" means the termination went through. The message dialog
                            // finishes the host activity when dismissed, and the mActivity null
                            // check guards that step.
                            if ("2".equals(status)) {
                                MyDialog.popupDialog(mActivity, this, "提示", message, "", "确定", true, false)
                                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                if (mActivity != null) {
                                                    mActivity.finish();
                                                }
                                            }
                                        });
                            } else {
                                // Any other status expects data to be a JSON string holding money,
                                // penal_sum and penal_sum_ratio. An empty data shows nothing, and
                                // a missing key goes to the JSONException catch.
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject object = new JSONObject(data);
                                    popWindow(object.getString("money"), object.getString("penal_sum"), object.getString("penal_sum_ratio"));
                                }
                            }

                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(mActivity, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(mActivity, this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                // Parses the reply into FingerprintAuthInfo and checks its code. authInfo changes
                // only on success, and the fail callbacks keep the previous value.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, FingerprintAuthInfo.class,
                        new GsonStatic.SimpleSucceedCallBack<FingerprintAuthInfo>() {
                            @Override
                            public void onSuceed(final FingerprintAuthInfo info) {
                                // showPop and the confirm handlers read this value, so a popup
                                // opened before this reply arrives uses password mode.
                                authInfo = info;
                            }

                            public void onFail() {

                            }

                            @Override
                            public void onJsonParserFail() {

                            }
                        });
                break;
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void Failure(Message msg, int type, Throwable error, Object[] objects) {

        // Only types 1, 3, 4 and 6 close their progress dialog and show the error. Type 0 only
        // shows a toast, and every other type gets no feedback here.
        switch (type) {
            case 1:
            case 3:
            case 4:
            case 6:
                //关闭加载弹框
                PopupWindow popupWindow = null;
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                // As in Success, the error is shown only while the dialog is still showing. A
                // dialog already closed means no message.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(mActivity, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 0:

                Hint.showToast(mActivity, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }


}
