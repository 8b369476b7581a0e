/*
 * Shows an all-shop goods screen with two tabs, each backed by a fragment: a category list built
 * from the league list and a single list built from the goods. Pull-to-refresh runs setLoadData as
 * request type 0. On success, Success builds both fragments from the response, shows the share and
 * set icons according to their flags, switches refresh off and selects the first tab through
 * setRadionStyle. setRadionStyle adds the fragments on first use, shows one and hides the other,
 * restyles the two buttons and slides the indicator line. A LeagueRefreshEvent removes both
 * fragments and starts a fresh load.
 */
package com.sysaro.xianmai.preorder;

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
import com.sysaro.xianmai.distribution.CategorySingleListSearchActivity;
import com.sysaro.xianmai.distribution.MyShopActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.LeagueRefreshEvent;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreorderAllShopGoodsActivity extends BaseOfFragmentActivity {

    @ViewInject(R.id.title)
    private TextView title;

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

    @ViewInject(R.id.share)
    private ImageView share;
    @ViewInject(R.id.set)
    private ImageView set;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.animationLine)
    LinearLayout animationLine;
    /**
     * Null until the first successful load, and replaced by new instances on every later one;
     * setRadionStyle does nothing while either fragment is null, so tab clicks before data arrives
     * have no effect.
     */
    PreorderCategoryAllShopFragment fragment1;
    PreorderSingleAllShopFragment fragment2;
    /**
     * Last parsed response, read by the share click; it can be null when no load has succeeded or
     * the parser delivered null.
     */
    AllShopData info;

    /**
     * Selected tab, 0 for radioButton and 1 for radioButton_1; lastIndex holds the previous value
     * so the indicator line moves only on a real change.
     */
    int currentIndex = 0;
    int lastIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preorder_allshopgoods);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadData();
            }
        });
        // autoRefresh fires the listener above, so the first load goes through setLoadData without
        // the user pulling.
        smartRefreshLayout.autoRefresh();
        EventBus.getDefault().register(this);

    }
    /**
     * Runs on the main thread because it touches views and fragments. Refresh is re-enabled
     * because a successful load switched it off, and the old fragments are removed so that the
     * next Success can add newly built ones with fresh arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LeagueRefreshEvent event) {
        Log.e("lutest", "onMessageEvent");
        smartRefreshLayout.setEnableRefresh(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment1 != null && fragment1.isAdded()) {
            transaction.remove(fragment1);
        }
        if (fragment2 != null && fragment2.isAdded()) {
            transaction.remove(fragment2);
        }
        // commitAllowingStateLoss lets the removal go through even after the activity state has
        // been saved.
        transaction.commitAllowingStateLoss();
        smartRefreshLayout.autoRefresh();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    public void initialize() {
        setTitle();
        initSearch();
        // Each button passes its own id to setRadionStyle; that method never reads its group
        // argument, so null is passed.
        radioButton.setOnClickListener((View view)->{
            setRadionStyle(null, view.getId());
        });

        radioButton1.setOnClickListener((View view)->{
            setRadionStyle(null, view.getId());
        });
    }

    private void initSearch(){
        // Only the IME search action is handled, and it is consumed (true) even when the text is
        // empty and no search starts; other actions return false so their default handling still
        // runs.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                OtherStatic.setHiddenKeyboard(getActivity());
                if (!TextUtils.isEmpty(search.getText().toString()))
                    goToSearch();
                return true;
            }
            return false;
        });
    }

    private void goToSearch() {
        Intent intent = new Intent(getActivity(), CategorySingleListSearchActivity.class);
        // The search screen receives currentIndex 1 along with the keyword; the box is cleared
        // afterwards so it is empty when the user comes back.
        intent.putExtra("currentIndex", 1);
        intent.putExtra("keyword", search.getText().toString());
        intent.putExtra("title", "全部店铺商品");
        startActivity(intent);
        search.getText().clear();
    }

    public void setTitle() {
        title.setText("全部店铺商品");
        // Both icons start hidden; Success shows each one only when its share_info flag equals 1.
        share.setVisibility(View.GONE);
        set.setVisibility(View.GONE);
    }
    public void setLoadData() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_User_Shop);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", "1");
        params.put("page", "1");
        // Request type 0 is the only type that Success and Failure act on.
        getKeep(null, url, params, 0, null, this);
    }
    @Override
    public void Success(Message msg, int type, String content, Object[] object) {
        if (type == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, AllShopData.class, new GsonStatic.SimpleSucceedCallBack<AllShopData>() {
                @Override
                public void onSuceed(AllShopData t) {
                    smartRefreshLayout.finishRefresh();
                    info = t;
                    // A null body turns pull-to-refresh back on so the user can retry; no
                    // fragments are built.
                    if (info==null){
                        smartRefreshLayout.setEnableRefresh(true);
                        return;
                    }
                    if (info.getShare_info()!=null){
                        if (info.getShare_info().getIs_show_share() ==1){
                            share.setVisibility(View.VISIBLE);
                        }
                        if (info.getShare_info().getIs_show_set() ==1){
                            set.setVisibility(View.VISIBLE);
                        }
                    }
                    // Refresh stays off once content is shown; only a LeagueRefreshEvent turns it
                    // back on.
                    smartRefreshLayout.setEnableRefresh(false);
                    fragment1 = new PreorderCategoryAllShopFragment();
                    Bundle bundle2 = new Bundle();
                    // The lists travel as Serializable arguments, so each list object must
                    // implement Serializable or this cast throws ClassCastException.
                    bundle2.putSerializable("league_list", (Serializable) t.getLeague_list());
                    fragment1.setArguments(bundle2);
                    fragment2 = new PreorderSingleAllShopFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("goods", (Serializable) t.getGoods());
                    fragment2.setArguments(bundle1);
                    // Selecting the first tab here is what adds both new fragments to the
                    // container and shows fragment1.
                    setRadionStyle(null, R.id.radioButton);
                }

                @Override
                public void onFail(int code, String message) {
                    smartRefreshLayout.finishRefresh();
                    // A server error code also switches refresh off, so pulling again is not
                    // possible until an event turns it back on.
                    smartRefreshLayout.setEnableRefresh(false);
                    MyDialog.popupToast2(getActivity(), message, 1500);
                }

                @Override
                public void onJsonParserFail() {
                    // Only the spinner stops; the refresh enabled state is left as it was.
                    smartRefreshLayout.finishRefresh();
                }
            });
        }
    }

    @Override
    public void Failure(Message msg, int type, Throwable error, Object[] object) {
        // Only the page load is handled; the share log request (type 100) is ignored both here and
        // in Success.
        if (type == 0) {
            // R.id.radiogroup matches neither tab id, so setRadionStyle takes its default branch
            // and hides both fragments if they exist; currentIndex does not change, so the line
            // stays put.
            setRadionStyle(null, R.id.radiogroup);
            smartRefreshLayout.finishRefresh();
            if (error != null) {
                MyDialog.popupToast2(getActivity(), error.getMessage(), 1500);
            }
        }
    }

    @OnClick({R.id.back, R.id.share,R.id.set})
    public void onClick(View v) {
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.set:{
                Intent intent = new Intent(PreorderAllShopGoodsActivity.this, MyShopActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.share:{
                // Sharing needs a loaded response that carries share_info; otherwise the click
                // does nothing.
                if (info != null) {
                    AllShopData.ShareInfo shareInfo = info.getShare_info();
                    if (shareInfo != null) {
                        // The log request runs as type 100, which neither callback acts on. The
                        // mini-program image, path and user name are stored on the application
                        // object before showShare is called.
                        requestLog();
                        ((MyApplication) getActivity().getApplication()).xcx_img = shareInfo.getXcx_img();
                        ((MyApplication) getActivity().getApplication()).xcx_path = shareInfo.getXcx_path();
                        ((MyApplication) getActivity().getApplication()).xcx_userName = shareInfo.getXcx_userName();
                        OtherStatic.showShare(PreorderAllShopGoodsActivity.this, null, false, shareInfo.getXcx_title(), shareInfo.getShare_content(), shareInfo.getShare_link(), shareInfo.getShare_icon(), null, false, null, true);
                    }
                }
            }
                break;
            case R.id.back: {
                finish();
            }
            break;
        }
    }

    public void requestLog() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Shop_Share);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 100, null, this);
    }
    public void setRadionStyle(RadioGroup group, int checkedId) {
        // Does nothing until Success has built both fragments.
        if (fragment1 != null && fragment2 != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Each fragment is added once, tagged with its hash code; later calls only toggle
            // visibility.
            if (!fragment1.isAdded()) {
                transaction.add(R.id.fragment_container, fragment1, "" + fragment1.hashCode());
            }
            if (!fragment2.isAdded()) {
                transaction.add(R.id.fragment_container, fragment2, "" + fragment2.hashCode());
            }
            // Stays 0 in the default branch, which never changes currentIndex, so no slide follows
            // it.
            int lineX = 0;
            switch (checkedId) {
                case R.id.radioButton: {
                    currentIndex = 0;
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    lineX = (int) radioButton.getX();
                    transaction.hide(fragment2).show(fragment1);
                    transaction.commitAllowingStateLoss();
                }
                break;

                case R.id.radioButton_1: {
                    currentIndex = 1;
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    lineX = (int) radioButton1.getX();
                    transaction.hide(fragment1).show(fragment2);
                    transaction.commitAllowingStateLoss();
                }
                break;

                default: {
                    transaction.hide(fragment1).hide(fragment2);
                    transaction.commitAllowingStateLoss();
                }
            }
            // The distance passed is the selected button's x minus the line's current x: with
            // radioButton1 at x=180 and the line at x=0, slideview gets 180, and switching back to
            // radioButton at x=0 gives 0 - 180 = -180.
            if (lastIndex != currentIndex) {
                lastIndex = currentIndex;
                OtherStatic otherStatic = new OtherStatic();
                otherStatic.slideview(animationLine, 0, lineX - animationLine.getX());
            }
        }
    }
}
