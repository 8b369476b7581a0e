/*
 * Shows a screen of shop goods split into two tabs. A pull-to-refresh load fetches AllShopData.
 * Its league list feeds a CategoryAllShopFragment and its goods list feeds a
 * SingleAllShopFragment. onCreate wires the refresh listener and calls autoRefresh, so setLoadData
 * runs first. On success, Success builds both fragments, turns off pull refresh and calls
 * setRadionStyle, which adds them to the container and shows the first tab. Radio-button taps also
 * go through setRadionStyle to swap the visible fragment, restyle the buttons and slide the
 * indicator line. A LeagueRefreshEvent removes both fragments, turns refresh back on and reloads.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.AllShopData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.LeagueRefreshEvent;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.distribution.CategoryAllShopFragment;
import com.sysaro.xianmai.fragment.distribution.SingleAllShopFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllShopGoodsActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.set)
    private ImageView set;
    @ViewInject(R.id.share)
    private ImageView share;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.search)
    EditText search;


    @ViewInject(R.id.radioGroup)
    RadioGroup radioGroup;

    @ViewInject(R.id.radioButton)
    RadioButton radioButton;

    @ViewInject(R.id.radioButton_1)
    RadioButton radioButton1;


    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @ViewInject(R.id.animationLine)
    LinearLayout animationLine;


    @ViewInject(R.id.title)
    private TextView title;


    /**
     * currentIndex is the tab just chosen (0 first, 1 second) and lastIndex the previous one. The
     * indicator moves only when they differ. The default branch of setRadionStyle leaves
     * currentIndex as it was.
     */
    int currentIndex = 0;
    int lastIndex = 0;

    /**
     * Both stay null until the first successful load. setRadionStyle returns at once while either
     * is null, so tab taps before data arrives do nothing.
     */
    CategoryAllShopFragment fragment1;
    SingleAllShopFragment fragment2;

    /**
     * Last parsed response. The share click reads its share_info, so sharing does nothing until a
     * load has succeeded.
     */
    AllShopData info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allshopgoods);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
        // Each pull or autoRefresh reloads the data through setLoadData.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadData();
            }
        });
        // Starts the first load without user action; its result reaches Success with request id 0.
        smartRefreshLayout.autoRefresh();
        EventBus.getDefault().register(this);
    }

    /**
     * Removes both fragments in one transaction, committed allowing state loss so it does not
     * throw after state is saved. It then turns pull refresh back on, since Success turned it off,
     * and reloads so Success builds new fragment instances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LeagueRefreshEvent event){
        Log.e("lutest","onMessageEvent");
        smartRefreshLayout.setEnableRefresh(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment1 != null && fragment1.isAdded())
            transaction.remove(fragment1);
        if (fragment2 != null && fragment2.isAdded())
            transaction.remove(fragment2);
        transaction.commitAllowingStateLoss();
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus holds no reference once the activity is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    public void initialize() {   // 初始化基本页面控件
        setTitle();
        initSearch();
        // Only the clicked view id matters; the group argument is passed as null and
        // setRadionStyle does not use it.
        radioButton.setOnClickListener((view) -> setRadionStyle(null, view.getId()));
        radioButton1.setOnClickListener((view) -> setRadionStyle(null, view.getId()));
    }


    private void initSearch() {
        search.setOnEditorActionListener((v, actionId, event) -> {
            // The search key is always consumed, so the keyboard hides even when the box is empty,
            // but navigation happens only with text.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                OtherStatic.setHiddenKeyboard(getActivity());
                if (!TextUtils.isEmpty(search.getText().toString())) {
                    gotoSearch();
                }
                return true;
            }
            return false;
        });
    }

    private void gotoSearch() {
        Intent intent = new Intent(getActivity(), CategorySingleListSearchActivity.class);
        // Opens the search screen on its second index with the typed keyword, then clears the box
        // so it is empty on return.
        intent.putExtra("currentIndex", 1);
        intent.putExtra("keyword", search.getText().toString());
        intent.putExtra("title", "全部店铺商品");
        startActivity(intent);
        search.getText().clear();
    }

    // 设置页面标题
    public void setTitle() {
        title.setText("全部店铺商品");
        share.setVisibility(View.GONE);
        set.setVisibility(View.GONE);
    }


    // 加载数据
    public void setLoadData() {
        // Always asks for page 1 with type 1; request id 0 routes the reply to case 0 of Success
        // and Failure.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_User_Shop);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", "1");
        params.put("page", "1");
        getKeep(null, url, params, 0, null, this);
    }


    @Override
    public void Success(Message msg, int what, String response, Object[] tag) {
        switch (what) {
            case 0:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, response, AllShopData.class, new GsonStatic.SimpleSucceedCallBack<AllShopData>() {
                    @Override
                    public void onSuceed(AllShopData target) {
                        // Stopping the spinner first means it stops on every path, including a
                        // null result.
                        smartRefreshLayout.finishRefresh();
                        info = target;
                        // With no data, refresh stays enabled so the user can pull again.
                        if (info == null) {
                            smartRefreshLayout.setEnableRefresh(true);
                            return;
                        }
                        // The share and set icons, hidden by setTitle, become visible only when
                        // their flag is 1; nothing here hides them again.
                        if (info.getShare_info() != null) {
                            if (info.getShare_info().getIs_show_share() == 1) {
                                share.setVisibility(View.VISIBLE);
                            }
                            if (info.getShare_info().getIs_show_set() == 1) {
                                set.setVisibility(View.VISIBLE);
                            }
                        }

                        // Once content is built, pulling is turned off; only onMessageEvent turns
                        // it back on.
                        smartRefreshLayout.setEnableRefresh(false);
                        fragment1 = new CategoryAllShopFragment();
                        Bundle bundle = new Bundle();
                        // The cast throws ClassCastException if the list's runtime type is not
                        // Serializable.
                        bundle.putSerializable("league_list", (Serializable) info.getLeague_list());
                        fragment1.setArguments(bundle);

                        fragment2 = new SingleAllShopFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("goods", (Serializable) info.getGoods());
                        fragment2.setArguments(bundle2);

                        // Passing the first tab id adds both new fragments and shows the category
                        // one.
                        setRadionStyle(null, R.id.radioButton);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        smartRefreshLayout.finishRefresh();
                        // After a failed code check pull refresh is off, so reloading waits for a
                        // LeagueRefreshEvent.
                        smartRefreshLayout.setEnableRefresh(false);
                        MyDialog.popupToast2(getActivity(), msg, 1500);
                    }

                    @Override
                    public void onJsonParserFail() {
                        smartRefreshLayout.finishRefresh();
                    }


                });
                break;
        }
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] tag) {
        switch (what) {
            case 0:
                // This id matches no case in setRadionStyle, so its default branch hides both
                // fragments when they exist; on a first load they are null and the call returns
                // early.
                setRadionStyle(null, R.id.radiogroup);
                smartRefreshLayout.finishRefresh();
                if (error != null) {
                    MyDialog.popupToast2(getActivity(), error.getMessage(), 1500);
                }
                break;

        }
    }

    @OnClick({R.id.back, R.id.set, R.id.add, R.id.share})
    public void onClick(View v) {
        // The keyboard is hidden before any button action.
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.set:
                Intent intent = new Intent(this, MyShopActivity.class);
                startActivity(intent);
                break;
            case R.id.add:
                OtherStatic.gotoCooperation(getActivity());
                break;
            case R.id.share:
                // Sharing needs both a loaded response and its share_info. requestLog is sent
                // first, then the mini-program fields are stored on the MyApplication instance
                // before the share sheet opens.
                if (info != null) {
                    AllShopData.ShareInfo shareInfo = info.getShare_info();
                    if (shareInfo != null) {
                        requestLog();
                        ((MyApplication) (getActivity().getApplication())).xcx_img = shareInfo.getXcx_img();
                        ((MyApplication) (getActivity().getApplication())).xcx_path = shareInfo.getXcx_path();
                        ((MyApplication) (getActivity().getApplication())).xcx_userName = shareInfo.getXcx_userName();
                        OtherStatic.showShare(this, null, false, shareInfo.getXcx_title(), shareInfo.getShare_content(), shareInfo.getShare_link(), shareInfo.getShare_icon(), null, false, null, true);
                    }
                }
                break;
        }
    }


    /**
     * Uses request id 100. Neither Success nor Failure in this class has a case for 100, so its
     * reply is not acted on.
     */
    public void requestLog() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Shop_Share);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 100, null, this);
    }


    /**
     * Adds any fragment not yet in the container, using its hashCode as tag. In the same
     * transaction it shows the chosen fragment and hides the other, so both stay alive and
     * switching tabs does not rebuild them.
     */
    public void setRadionStyle(RadioGroup group, int checkId) {
        if (fragment1 == null || fragment2 == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment1.isAdded()) {
            transaction.add(R.id.fragment_container, fragment1, "" + fragment1.hashCode());
        }
        if (!fragment2.isAdded()) {
            transaction.add(R.id.fragment_container, fragment2, "" + fragment2.hashCode());
        }

        // Stays 0 in the default branch; no slide happens there anyway, since currentIndex does
        // not change.
        int animatetox = 0;
        switch (checkId) {
            case R.id.radioButton:
                currentIndex = 0;
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // The button's x within its parent is the target position for the indicator.
                animatetox = (int) radioButton.getX();
                transaction.hide(fragment2).show(fragment1);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.radioButton_1:
                currentIndex = 1;
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                animatetox = (int) radioButton1.getX();
                transaction.hide(fragment1).show(fragment2);
                transaction.commitAllowingStateLoss();
                break;
            default:
                transaction.hide(fragment1).hide(fragment2);
                transaction.commitAllowingStateLoss();
                break;
        }

        if (lastIndex != currentIndex) {
            lastIndex = currentIndex;
            OtherStatic otherStatic = new OtherStatic();
            // Passes the distance from the line's current x to the chosen button's x. For example,
            // a button at 360 with the line at 0 gives 360.0, and going back from 360 to a button
            // at 0 gives -360.0.
            otherStatic.slideview(animationLine, 0, animatetox - animationLine.getX());
        }
    }

}
