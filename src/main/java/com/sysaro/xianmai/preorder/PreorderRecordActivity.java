/*
 * Shows a radio-button tab bar over a view pager whose pages are built only after a server reply
 * says which tab kinds to offer. onCreate injects the views and calls initialize, which wires the
 * radio group, attaches an empty adapter and sends the tab-flag request. Success and Failure both
 * end in buildTabs, which refills the fragments and tabButtons lists in the same order, hides
 * unused buttons, refreshes the adapter and queues the first tab selection. The two lists must
 * stay index-aligned, because the page listener and onCheckedChanged convert between page
 * positions and buttons through them.
 */
package com.sysaro.xianmai.preorder;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.distribution.myleague.LeagueTabFragment;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.CustomViewPager;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预定/类目联盟
 */
public class PreorderRecordActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Assigned with findViewById in initialize, and the generated binding class can also set it.
     */
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.radioButton_2)
    private RadioButton radioButton_2;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    /**
     * Reads the fragments list directly, so list changes appear only after notifyDataSetChanged.
     */
    PagerAdapter vpAdapter;
    /**
     * Index-aligned with tabButtons: page i of the pager belongs to button i.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<RadioButton> tabButtons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preorder_record);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    /**
     * 初始化页面
     */
    public void initialize() {
        // Must be assigned before initViewPager calls setAdapter on it.
        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);    //绑定视图
        radioGroup.setOnCheckedChangeListener(this);
        initViewPager();

        // Tabs are built asynchronously, so the adapter reports zero pages until the reply
        // arrives.
        loadTabFlags();
    }

    /**
     * buildTabs passes "0" for the preorder tab and "1" for the category tab, stored under the
     * "status" argument key.
     */
    public PreorderTabFragment newInstance(String status) {
        PreorderTabFragment fragment = new PreorderTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    public LeagueTabFragment newGoodsInstance() {
        LeagueTabFragment fragment = new LeagueTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", "1");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The reply is delivered to Success or Failure on this activity, which is passed as the
     * callback target.
     */
    private void loadTabFlags() {
        String url = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Port_LeagueTabList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Success(Message msg, int NoServerCode, String content, Object[] env) {
        // Stays null when the code is not "1000", when "data" is missing, or when parsing throws,
        // and all three cases take the fallback below.
        JSONObject data = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            String code = jsonObject.getString("code");
            if ("1000".equals(code)) {
                data = jsonObject.optJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The fallback offers only the preorder tab.
        if (data == null) {
            buildTabs(true, false, false);
            return;
        }

        // A flag counts only when it is exactly 1, and a missing key reads as 0. Example:
        // {is_supply_league:0, is_cate_league:1, is_goods_league:1} builds category at page 0 and
        // goods at page 1.
        buildTabs(
                data.optInt("is_supply_league") == 1,
                data.optInt("is_cate_league") == 1,
                data.optInt("is_goods_league") == 1
        );
    }

    @Override
    public void Failure(Message msg, int NoServerCode, Throwable error, Object[] env) {
        buildTabs(true, false, false);
    }

    /**
     * If all flags are false, the preorder tab is forced on so the pager never ends up empty.
     */
    private void buildTabs(boolean preorder, boolean catagory, boolean goods) {
        if (!preorder && !catagory && !goods) {
            preorder = true;
        }

        // Both lists are cleared before refilling, so a repeated call rebuilds the tabs instead of
        // appending duplicates.
        fragments.clear();
        tabButtons.clear();

        if (preorder) {
            fragments.add(newInstance("0"));
            tabButtons.add(radioButton);
        }
        if (catagory) {
            fragments.add(newInstance("1"));
            tabButtons.add(radioButton_1);
        }
        if (goods) {
            fragments.add(newGoodsInstance());
            tabButtons.add(radioButton_2);
        }

        // Buttons without a page are set to GONE, so the group only shows tabs that have pages.
        radioButton.setVisibility(preorder ? View.VISIBLE : View.GONE);
        radioButton_1.setVisibility(catagory ? View.VISIBLE : View.GONE);
        radioButton_2.setVisibility(goods ? View.VISIBLE : View.GONE);

        // Because getItemPosition returns POSITION_NONE, every existing page is dropped and
        // re-added here.
        vpAdapter.notifyDataSetChanged();
        // Keeps every page alive. Three tabs give a limit of 2, and one tab gives max(1, 0) = 1.
        mViewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
        initData();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        vpAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(vpAdapter);
        // ViewPager treats values below 1 as 1; buildTabs sets the real limit later.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against positions beyond the current button list while it is being
                // rebuilt.
                if (position < tabButtons.size()) {
                    // Checking the button fires onCheckedChanged, which sets the pager to the
                    // same, already current index.
                    tabButtons.get(position).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Runs on the next global layout, after buildTabs' visibility changes. Each buildTabs call
        // adds one of these listeners.
        radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // The "type" extra picks the first tab: "0" preorder, "1" category, "2"
                        // goods. If that tab is absent, the first built tab is used. Example: type
                        // "2" with tabs [preorder, category] checks preorder.
                        Bundle bundle = getIntent().getExtras();
                        String type = null;
                        if (bundle != null) {
                            type = bundle.getString("type");
                        }
                        if (type != null) {
                            if ("1".equals(type)) {
                                if (tabButtons.contains(radioButton_1)) {
                                    radioButton_1.setChecked(true);
                                } else if (!tabButtons.isEmpty()) {
                                    tabButtons.get(0).setChecked(true);
                                }
                            } else if ("2".equals(type)) {
                                if (tabButtons.contains(radioButton_2)) {
                                    radioButton_2.setChecked(true);
                                } else if (!tabButtons.isEmpty()) {
                                    tabButtons.get(0).setChecked(true);
                                }
                            } else if ("0".equals(type)) {
                                if (tabButtons.contains(radioButton)) {
                                    radioButton.setChecked(true);
                                } else if (!tabButtons.isEmpty()) {
                                    tabButtons.get(0).setChecked(true);
                                }
                            } else {
                                if (!tabButtons.isEmpty()) {
                                    tabButtons.get(0).setChecked(true);
                                }
                            }
                        } else {
                            // With no "type" extra, the category tab is preferred.
                            if (tabButtons.contains(radioButton_1)) {
                                radioButton_1.setChecked(true);
                            } else if (!tabButtons.isEmpty()) {
                                tabButtons.get(0).setChecked(true);
                            }
                        }
                        // Removed after one run so later layout passes do not undo the user's tab
                        // choice.
                        radioGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        //h5发送过来的callback
                        h5exitLeagueCallBack();
                    }
                });
    }

    /**
     * H5退出联盟回调
     */
    public void h5exitLeagueCallBack() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //退出推广
            String ref = bundle.getString("ref");
            // The dialog appears only for this exact "ref" value.
            if ("exit_feague".equals(ref)) {
                MyDialog.popupDialog(this, this, "提示"
                        , "退出成功", "", "确定", true, false);
            }
        }
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    //========================================================
    // RadioButton的切换事件
    //========================================================
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A linear search maps the checked button id to its page index. Ids not in tabButtons
        // leave the page unchanged.
        for (int i = 0; i < tabButtons.size(); i++) {
            if (tabButtons.get(i).getId() == checkedId) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Serves the outer fragments list as pages.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; the adapter never creates fragments itself.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which is
            // needed because buildTabs replaces the list contents.
            return POSITION_NONE;
        }
    }

}
