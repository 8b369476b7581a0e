/*
 * An activity for switching posters: it fetches poster categories from the server, builds one
 * PosterChangeFragment per category inside a ViewPager, and keeps a horizontal tag strip in step
 * with the current page. Requests go through getKeep with a request code: 0 loads categories and 1
 * submits a chosen poster id. Success and Failure branch on that code, and the submit path carries
 * a progress popup in the extra object array so that either callback can close it. A successful
 * submit sets result code 1 and finishes the activity.
 */
package com.sysaro.xianmai.personalcenter.poster;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.poster.PosterChangeCategoryAdapter;
import com.sysaro.xianmai.adapter.personalcenter.poster.PosterChangeViewpagerAdapter;
import com.sysaro.xianmai.bean.CityInfo;
import com.sysaro.xianmai.bean.PosterChangeData;
import com.sysaro.xianmai.bean.PosterInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.poster.PosterChangeFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

/*切换海报*/
public class PosterChangeActivity extends BaseOfFragmentActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.rl_no_data)
    private View rlNoData;
    @ViewInject(R.id.linearlayout_content)
    private View llListviewContent;


    @ViewInject(R.id.rv_tag)
    private RecyclerView rv_tag;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    /**
     * The success callback clears and refills these same list objects that were handed to the
     * adapters' constructors, then notifies both adapters.
     */
    ArrayList<CityInfo> categoryList = new ArrayList<CityInfo>();
    PosterChangeViewpagerAdapter posterChangeViewpagerAdapter;
    ArrayList<Fragment> fragments = new ArrayList<>();
    PosterChangeCategoryAdapter posterChangeCategoryAdapter;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe moves the tag highlight and scrolls the strip to match; changeCategory drives
        // the sync in the other direction.
        posterChangeCategoryAdapter.setSelectIndex(position);
        rv_tag.smoothScrollToPosition(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_change);
        // The injection fills the @ViewInject fields, so it has to run before anything below
        // touches them.
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(PosterChangeActivity.this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();

    }

    /**
     * Both adapters are built before setLoadCateData starts the request, because its success
     * callback calls notifyDataSetChanged on them.
     */
    private void initialize() {
        myDialog = new MyDialog();
        setTitle();
        initCategoryRecycleView();
        initViewPager();
        setLoadCateData();
    }

    private void initViewPager() {
        posterChangeViewpagerAdapter = new PosterChangeViewpagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(posterChangeViewpagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void initCategoryRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tag.setLayoutManager(layoutManager);
        posterChangeCategoryAdapter = new PosterChangeCategoryAdapter(getActivity(), categoryList);
        rv_tag.setAdapter(posterChangeCategoryAdapter);
    }


    public void setTitle() {
        title.setText("切换海报");
    }

    /*******
     * 一级类目
     *********/
    public void setLoadCateData() {
        // The endpoint is the application's base URL plus a path from string resources, and the
        // account token goes with it as a parameter.
        String strAppURL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Poster_Category);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        // Request code 0 sends the reply to case 0 of Success and Failure; no extra objects are
        // passed.
        getKeep(null, strAppURL, params, 0, null, this);
    }

/******显示提交 *********/

    MyDialog myDialog = new MyDialog();

    public void setSubmitData(PosterInfo posterInfo) {
        // The progress popup is opened before the request and passed as other[0], so the reply can
        // dismiss it.
        PopupWindow pwMyPopWindow = myDialog.popupProgressDialog(PosterChangeActivity.this);
        String strAppURL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Poster_Change);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        /*poster_id	Int     	海报id	Y*/
        params.put("poster_id", String.valueOf(posterInfo.getId()));
        // Request code 1 marks this as a poster submit in the callbacks.
        getKeep(null, strAppURL, params, 1, new Object[]{pwMyPopWindow}, this);
    }


    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] other) {
        switch (what) {
            case 0:
                // A failed category load swaps the content for the no-data panel, and tapping that
                // panel retries.
                rlNoData.setVisibility(View.VISIBLE);
                llListviewContent.setVisibility(View.GONE);
                break;
            case 1:
                // Checks that the popup exists and is still showing before dismissing it.
                if (other != null && other.length > 0) {
                    PopupWindow pwMyPopWindow = (PopupWindow) other[0];
                    if (pwMyPopWindow != null && pwMyPopWindow.isShowing()) {
                        pwMyPopWindow.dismiss();
                    }
                }
                break;
        }
        // For either request, the error text appears in a dialog only when it is non-empty.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        }
    }


    @Override
    public void Success(Message m, int what, String strSuccessJson, Object[] other) {
        switch (what) {
            case 0:
                GsonStatic.parserArrayAndCheckCode(getActivity(), gson, strSuccessJson, CityInfo.class, new GsonStatic.SimpleSucceedCallBack<List<CityInfo>>() {
                    @Override
                    public void onComplete() {

                    }


                    @Override
                    public void onSuceed(List<CityInfo> cityInfos) {
                        // A null result leaves the current categories and pages in place.
                        if (cityInfos == null) {
                            return;
                        }
                        // Both lists are cleared and then filled in the same loop, so page i
                        // always belongs to category i; three categories produce three fragments.
                        categoryList.clear();
                        fragments.clear();
                        categoryList.addAll(cityInfos);

                        for (int i = 0; i < categoryList.size(); i++) {
                            Bundle bundle = new Bundle();
                            PosterChangeFragment posterChangeFragment = new PosterChangeFragment();
                            // Each fragment receives its category id under the "id" argument key.
                            bundle.putString("id", categoryList.get(i).getId());
                            posterChangeFragment.setArguments(bundle);
                            fragments.add(posterChangeFragment);
                        }
                        posterChangeViewpagerAdapter.notifyDataSetChanged();
                        posterChangeCategoryAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                if (other != null && other.length > 0) {
                    // The popup is closed before parsing, so it disappears whatever the parse
                    // outcome.
                    PopupWindow pwMyPopWindow = (PopupWindow) other[0];
                    if (pwMyPopWindow != null && pwMyPopWindow.isShowing()) {
                        pwMyPopWindow.dismiss();
                    }
                }
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, strSuccessJson, PosterChangeData.class, new GsonStatic.SimpleSucceedCallBack<PosterChangeData>() {
                    @Override
                    public void onSuceed(PosterChangeData posterChangeData, String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // Result code 1 with an empty intent tells the caller that the poster was
                        // switched, and then the screen closes.
                        setResult(1, new Intent());
                        finish();
                    }
                });
                break;
        }
    }

    public void setLoadUpData() {

    }

   /* * 点击自定义监听*/
    @OnClick({R.id.back, R.id.btn_share, R.id.rl_no_data})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                PosterChangeActivity.this.finish();
                break;
            case R.id.btn_share:
                // Shares the view with id rl_poster.
                OtherStatic.showShareView(getActivity(), findViewById(R.id.rl_poster), false);
                break;
            case R.id.rl_no_data:
                // The content is shown again before the reload; another failure brings the no-data
                // panel back.
                rlNoData.setVisibility(View.GONE);
                llListviewContent.setVisibility(View.VISIBLE);
                setLoadCateData();
                break;
        }
    }


    public void submit(PosterInfo posterInfo) {
        setSubmitData(posterInfo);
    }

    public void changeCategory(int index) {
        // Indexes at or beyond the page count are ignored, for example index 4 when there are 4
        // pages.
        if (index < posterChangeViewpagerAdapter.getCount()) {
            // When the page actually changes, onPageSelected fires and updates the tag strip.
            viewPager.setCurrentItem(index, true);
        }
    }
}
