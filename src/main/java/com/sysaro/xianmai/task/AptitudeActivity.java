/*
 * Shows a task's qualification and guarantee details as a swipeable pager with a matching
 * horizontal tab strip. onCreate reads the task id and a starting page index from the intent,
 * builds the tab list and an empty pager, then requests the details with the task id and the
 * account token. When the response parses, Success fills the tab titles from three sections of the
 * result and builds one fragment per tab. It then jumps to the requested page. Tab clicks and page
 * swipes update each other through the shared selected index.
 */
package com.sysaro.xianmai.task;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.task.MyAptitudeAdapter;
import com.sysaro.xianmai.bean.mytask.AptitudeInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class AptitudeActivity extends BaseOfFragmentActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Tab strip adapter; its selected index is set from the pager's page-change listener, so the
     * highlight follows both clicks and swipes.
     */
    MyAptitudeAdapter mAptitudeAdapter;
    MyFrageStatePagerAdapter vpAdapter;
    /**
     * Backing list for the pager adapter, kept index-aligned with tabArray by initFragment.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();

    ArrayList<String> tabArray = new ArrayList<>();


    String id;
    /**
     * Zero-based page index to open once data arrives; a missing "type" extra gives 0, the first
     * page.
     */
    int type;
    ImageView iv_head;


    AptitudeInfo info;

    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearlayout_root_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aptitude);
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");


        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        // initView must run before initDatas so that both adapters exist by the time the response
        // reaches Success and initFragment notifies them.
        this.initView();
        this.initDatas();

    }

    private void initDatas() {
        String link = ((MyApplication) getApplicationContext()).getURL()
                + getString(R.string.Auarantee_desc);
        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("taskId", id);
        requestParams.put("token", Account.getToken());
        // Request code 0 with no extra args; the reply comes back through Success or Failure.
        getKeep(null, link, requestParams, 0, null, this);
    }


    /**
     * Serves the prebuilt fragments from mFragments, so the pager shows no pages until the first
     * successful response fills that list.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Rebuilds one fragment per tab title, giving each the task id, a one-based "type" and the
     * parsed info when present. For example, the third tab (i = 2) gets type 3, while moveFragment
     * uses zero-based index 2 for the same page.
     */
    private void initFragment() {
        mFragments.clear();
        for (int i = 0; i < tabArray.size(); i++) {
            MyAptitudeFragment fragment = new MyAptitudeFragment();
            Bundle res = new Bundle();
            res.putString("id", id);
            res.putInt("type", i + 1);
            if (info != null) {
                res.putSerializable("info", info);
            }
            fragment.setArguments(res);
            mFragments.add(fragment);
        }

        // Both adapters are notified so the tab strip and the pager re-read their counts after the
        // lists change.
        mAptitudeAdapter.notifyDataSetChanged();
        vpAdapter.notifyDataSetChanged();
    }

    private void initView() {
        title.setText("资质/保障");
        initTab();
        initViewPager();


    }


    private String[] titleList = new String[]{"任务资质", "客户资质", "平台保障"};

    private void initViewPager() {
        vpAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(vpAdapter);
        // With three pages, a limit of 3 keeps every page's fragment alive instead of recreating
        // it when swiped away.
        mViewPager.setOffscreenPageLimit(3);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                rvTab.smoothScrollToPosition(position);
                // Moves the tab highlight to the swiped page; the refresh below is needed because
                // the adapter only draws the new selection on rebind.
                mAptitudeAdapter.setSelectIndex(position);
                mAptitudeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void initTab() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(mLayoutManager);

        mAptitudeAdapter = new MyAptitudeAdapter(getActivity());
        rvTab.setAdapter(mAptitudeAdapter);

        mAptitudeAdapter.setOnTypeClickListener(new MyAptitudeAdapter.OnTypeClickListener() {
            @Override
            public void onClick(int type) {
                // Selecting the page fires onPageSelected, which then updates the tab highlight,
                // so this listener does not touch the adapter itself.
                mViewPager.setCurrentItem(type, true);
            }
        });
    }

    public void moveFragment(int pos) {
        mViewPager.setCurrentItem(pos);
    }

    @Override
    public void Success(Message msg, int requestCode1, String responseInfo, Object[] args) {
        // Only onSuceed acts; the failure and parse-failure callbacks do nothing, so the screen
        // stays with an empty pager in those cases.
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, responseInfo, AptitudeInfo.class, new GsonStatic.SimpleSucceedCallBack<AptitudeInfo>() {
            @Override
            public void onSuceed(AptitudeInfo obj) {
                if (obj == null) {
                    return;
                }

                info = obj;

                // The list is cleared first so a repeated response does not double the tabs; the
                // order of the three adds fixes the page order.
                tabArray.clear();
                tabArray.add(info.getTask_qualifications().getTag_title());
                tabArray.add(info.getBusiness_qualifications().getTag_title());
                tabArray.add(info.getGuarantee().getTag_title());

                mAptitudeAdapter.setDatas(tabArray);

                initFragment();
                // Runs after initFragment so the pager already has its pages when the starting
                // index is applied.
                moveFragment(type);




            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onJsonParserFail() {

            }

        });
    }

    @Override
    public void Failure(Message msg, int requestCode, Throwable error, Object[] args) {
        // Shows the throwable's message as a short toast; nothing is retried.
        Hint.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
