/*
 * Shows promotion posters grouped by category, using a horizontal tag list and a ViewPager with
 * one PosterChangeFragmentV48 per category, kept in sync by index. onCreate registers with
 * EventBus and requests the categories as request type 0; a successful answer rebuilds
 * categoryList and fragments in parallel, and a failure shows the empty view. Selecting a page
 * moves the tag selection to the same index, and changeCategory moves the pager the other way. The
 * invite-method text arrives through PosterEvent and is shown from the setIP button. The share
 * button shares the visible item view of the current fragment.
 */
package com.sysaro.xianmai.personalcenter.poster;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.poster.PosterChangeCategoryAdapter2;
import com.sysaro.xianmai.adapter.personalcenter.poster.PosterChangeViewpagerAdapter;
import com.sysaro.xianmai.bean.CityInfo;
import com.sysaro.xianmai.bean.PosterChangeData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.poster.PosterChangeFragmentV48;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.event.PosterEvent;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ViewPager.OnPageChangeListener itself and is added to viewPager in initViewPager;
 * only onPageSelected does any work.
 */
public class RecommendPosterActivityV48 extends BaseOfFragmentActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearLayout_root)
    LinearLayout linearLayoutRoot;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearlayout_root_title;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_coupon_empty)
    LinearLayout ivCouponEmpty;
    @BindView(R.id.linearlayout_content)
    LinearLayout linearlayoutContent;

    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_share)
    RelativeLayout llShare;
    /**
     * Category list shown by the tag RecyclerView. Index i matches fragments index i and pager
     * page i, because both lists are filled in the same loop in Success.
     */
    ArrayList<CityInfo> categoryList = new ArrayList<>();
    PosterChangeCategoryAdapter2 posterChangeCategoryAdapter;

    /**
     * The same list instance the pager adapter was built on, so clearing and refilling it in
     * Success changes the pages once notifyDataSetChanged is called.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    PosterChangeViewpagerAdapter posterChangeViewpagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_change_v48);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy; until then onEvent receives each posted
        // PosterEvent.
        EventBus.getDefault().register(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }


    MyDialog myDialog;

    /**
     * Order matters: both adapters must exist before setLoadCateData, because its Success callback
     * notifies them.
     */
    private void initialize() {
        myDialog = new MyDialog();

        setTitle();

        initCategoryRecycleView();

        initViewPager();
        setLoadCateData();

    }

    private void initViewPager() {
        posterChangeViewpagerAdapter = new PosterChangeViewpagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(posterChangeViewpagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void initCategoryRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal, so the category tags scroll as a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(linearLayoutManager);
        posterChangeCategoryAdapter = new PosterChangeCategoryAdapter2(getActivity(), categoryList);
        rvTag.setAdapter(posterChangeCategoryAdapter);

    }

    public void setLoadCateData() {
        // Request type 0 selects the category cases in Success and Failure.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Poster_CategoryV48);
        AbRequestParams rp = new AbRequestParams();
        rp.put("token", Account.getInstance().getToken());
        getKeep(null, url, rp, 0, null, this);
    }



    public void setTitle() {
        title.setText("推广海报");
        setIP.setVisibility(View.VISIBLE);
        textViewSetIP.setText("邀请方法");
        textViewSetIP.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tag list in step with swipes. Example: swiping to page 2 marks tag 2 as selected
     * and scrolls it into view.
     */
    @Override
    public void onPageSelected(int position) {
        posterChangeCategoryAdapter.setSelectIndex(position);
        rvTag.smoothScrollToPosition(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void Failure(Message msg, int requestType, Throwable throwable, Object[] objArr) {
        switch (requestType) {
            case 0:
                // On a load failure, the empty view is shown and the content is hidden.
                rlNoData.setVisibility(View.VISIBLE);
                linearlayoutContent.setVisibility(View.GONE);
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
                // Decodes the response as a list of CityInfo used as categories. A null list
                // leaves the current pages unchanged.
                GsonStatic.parserArrayAndCheckCode(getActivity(), gson, result, CityInfo.class, new GsonStatic.SimpleSucceedCallBack<List<CityInfo>>() {
                    @Override
                    public void onSuceed(List<CityInfo> cityInfos) {
                        if (cityInfos == null) return;

                        // Both lists are cleared and refilled together, so each category index
                        // keeps its matching fragment.
                        categoryList.clear();
                        fragments.clear();
                        categoryList.addAll(cityInfos);

                        for (int i = 0; i < categoryList.size(); i++) {

                            Bundle bundle = new Bundle();
                            PosterChangeFragmentV48 posterChangeFragment = new PosterChangeFragmentV48();
                            // Each fragment receives its category id under the key "id" in its
                            // arguments bundle.
                            bundle.putString("id", categoryList.get(i).getId());
                            posterChangeFragment.setArguments(bundle);
                            fragments.add(posterChangeFragment);

                        }
                        // Both adapters are notified only after both lists are complete.
                        posterChangeViewpagerAdapter.notifyDataSetChanged();
                        posterChangeCategoryAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }


                });

                break;
            }
            case 1:
                PopupWindow popupProgress = null;
                if (objArr != null && objArr.length > 0) {
                    popupProgress = (PopupWindow) objArr[0];
                }
                if (popupProgress != null && popupProgress.isShowing()) {
                    popupProgress.dismiss();
                }
                // Type 1 result: on success, the server message is shown as a toast and the
                // activity finishes with result code 1.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, PosterChangeData.class, new GsonStatic.SimpleSucceedCallBack<PosterChangeData>() {
                    @Override
                    public void onSuceed(PosterChangeData posterChangeData, String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Result code 1 is returned with an empty Intent to whoever started this
                        // activity for a result.
                        setResult(1, intent);
                        finish();
                    }

                });

                break;
        }
    }

    /**
     * Moves the pager to a category index with animation. An index at or beyond the page count, as
     * before the categories load, is ignored; when the page changes, onPageSelected updates the
     * tag selection.
     */
    public void changeCategory(int index) {
        if (index < posterChangeViewpagerAdapter.getCount()) {
            viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * Invite-method text from the latest PosterEvent. It is null until an event has arrived and is
     * shown by the setIP button.
     */
    String content;

    @Subscribe
    public void onEvent(PosterEvent posterEvent) {
        content = posterEvent.content;
    }


    @OnClick({R.id.back, R.id.setIP, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.setIP:
                MyDialog.popPosterDialog(this, "邀请方式", content);
                break;
            case R.id.ll_share:
                // With no categories loaded there is no fragment to share from.
                if (fragments.isEmpty()) break;

                // The current pager index addresses fragments directly, because the pager adapter
                // was built on this list.
                PosterChangeFragmentV48 posterChangeFragmentV48 = (PosterChangeFragmentV48) fragments.get(viewPager.getCurrentItem());
                // While the fragment reports isScrolling, the click does nothing.
                if(posterChangeFragmentV48.isScrolling())return;
                // Kept in the shareView field as well as passed on; a null view means nothing is
                // shared.
                shareView = posterChangeFragmentV48.getCurrentItemView();
                if (shareView != null) {
                    requestSharePosterApi(shareView);
                    Log.e("xbm", "onViewClicked: 分享开始了");
                }
                break;
        }
    }

    View shareView;

    private void requestSharePosterApi(View shareView) {
        // No request is sent here; the view itself is handed to OtherStatic.showShareView.
        OtherStatic.showShareView(this, shareView,  true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
