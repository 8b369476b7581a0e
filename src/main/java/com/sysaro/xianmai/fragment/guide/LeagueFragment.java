/*
 * Shows a list of cooperation entries fetched from the server and opens each entry's target when
 * it is tapped. A load sets the indicator to loading, sends request 0, and the Success or Failure
 * callback then fills the list through the adapter or shows the retry panel. The root view is
 * inflated and injected once and reused when the view is re-created. Page-view statistics start
 * and end as the fragment is resumed, paused, shown or hidden, and showing it again reloads the
 * data. An EventBus event keeps the customer-service entry's visibility in sync with a shared
 * flag.
 */
package com.sysaro.xianmai.fragment.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageEventXiaoNengRobotData;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.LeagueLVAdapter;
import com.sysaro.xianmai.bean.homepage.LeagueBean;
import com.sysaro.xianmai.bean.homepage.LeagueInfo;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.XmListView;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeagueFragment extends BaseOfFragment implements View.OnClickListener {

    public static final String ACTIVITY_NAME = "League";
    public FragmentActivity fragmentActivity;

    /**
     * Stores the host for the adapter, the request and the navigation below; a host that is not a
     * FragmentActivity fails the cast here.
     */
    public void onAttach(Activity activity) {
        this.fragmentActivity = ((FragmentActivity) activity);
        super.onAttach(activity);
    }

    private Activity                mActivity;
    private View                    rootView;
    @ViewInject(R.id.listView)
    private XmListView              listView;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout            linearLayout_root_title;
    @ViewInject(R.id.title)
    private TextView                title;
    @ViewInject(R.id.custom)
    private View                    customer;
    @ViewInject(R.id.loading)
    private LinearLayout            loading;
    @ViewInject(R.id.reload)
    private LinearLayout            reload;
    /**
     * Backing list shared with the adapter; it is mutated in place and never replaced, so the
     * adapter keeps seeing the same instance.
     */
    List<LeagueInfo>                leagueInfoList    = new ArrayList<LeagueInfo>();
    LeagueLVAdapter                 leagueLVAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A cached root view may still be attached to the previous container; a view can have only
        // one parent, so it is detached before being returned again.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null)
                parent.removeView(this.rootView);
        } else {
            this.rootView = inflater.inflate(R.layout.fragment_league,
                    container, false);
            // Injection, listeners and the first load run only on this first inflation; later
            // calls reuse the already wired view.
            ViewUtils.inject(this, this.rootView);
            OtherStatic.setNavigationBarLucency(getActivity(), linearLayout_root_title);
            OtherStatic.changStatusIconCollor(getActivity(), true);
            initialize();
        }
        Log.i("xing", "onCreateView1");
        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and again in onCreateView after a view re-creation;
        // unregistering happens in onDestroyView.
        EventBus.getDefault().register(this);
    }

    public void onResume() {
        super.onResume();
        // Statistics are recorded here only when the main screen's current id is 3;
        // onHiddenChanged records them without this check.
        if (MainActivity.currentId == 3) {
            StatService.onPageStart(mActivity, getString(R.string.bd_page_league));
        }
    }

    public void onPause() {
        super.onPause();
        if (MainActivity.currentId == 3) {
            StatService.onPageEnd(mActivity, getString(R.string.bd_page_league));
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            StatService.onPageEnd(mActivity, getString(R.string.bd_page_league));
        } else {
            // Showing the fragment again reloads the list each time, before the page start is
            // recorded.
            setLoadData();
            StatService.onPageStart(mActivity, getString(R.string.bd_page_league));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventXiaoNengRobotData data) {
        // The subscriber is registered in onCreate, before injection, so an event can arrive while
        // the view is still null.
        if (customer == null) {
            return;
        }
        customer.setVisibility(Live800Manager.getInstance().flagCooperationShow ? View.VISIBLE : View.GONE);
    }

    public void setTitle() {
        title.setText("加盟合作");
    }

    public void initialize() {
        setTitle();
        customer.setVisibility(Live800Manager.getInstance().flagCooperationShow ? View.VISIBLE : View.GONE);
        leagueLVAdapter = new LeagueLVAdapter(leagueInfoList, fragmentActivity, this);
        listView.setAdapter(leagueLVAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the backing list directly.
                LeagueInfo leagueInfo = leagueInfoList.get(position);
                itemOnclick(leagueInfo);
            }
        });
        // The customer entry uses a listener that filters repeated taps, then logs an event and
        // opens chat with the shared cooperation id.
        customer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                BaiDuManager.onEvent(mActivity, "join_service", "join_service");
                Live800Manager.checkGoToChat(getActivity(), Live800Manager.getInstance().cooperationId);
            }
        });
        setLoadData();
    }

    /**
     * 设置网络加载状态
     */
    public void setReloadState(int value) {
        // 0 shows the retry panel, 1 shows the loading panel, 2 hides both; any other value is
        // treated like 0.
        switch (value) {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void Success(Message message, int index, String content, Object[] objects) {
        // Index 0 is the cooperation list request sent by setLoadData; other indexes are ignored.
        switch (index) {
            case 0:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content,
                        LeagueBean.class, new GsonStatic.SimpleSucceedCallBack<LeagueBean>() {
                            @Override
                            public void onSuceed(LeagueBean t) {
                                // The list is replaced and the loading panel hidden only when a
                                // body with a page list is returned, so the previous entries stay
                                // otherwise.
                                if (t != null && t.getPage() != null) {
                                    leagueInfoList.clear();
                                    leagueInfoList.addAll(t.getPage());
                                    leagueLVAdapter.notifyDataSetChanged();
                                    setReloadState(2);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    @Override
    public void Failure(Message message, int index, Throwable error,
                        Object[] objects) {
        switch (index) {
            case 0:
                // A failed load shows the error's message as a toast and switches to the retry
                // panel.
                Hint.showToast(fragmentActivity, error.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
        }
    }

    /**
     * 加载网络数据
     */
    public void setLoadData() {
        // Shows the loading panel first, so a retry click gives feedback right away.
        setReloadState(1);
        // The endpoint is the application's base URL followed by the cooperation path string.
        String url = ((MyApplication) fragmentActivity.getApplicationContext()).getURL()
                + getString(R.string.Port_Cooperation);
        AbRequestParams params = new AbRequestParams();
        String token = Account.getToken();
        // The token is sent only when non-empty, so the list can also be requested without a
        // login.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // Passes index 0, the value that Success and Failure switch on.
        getKeep(null, url, params, 0, null, fragmentActivity);
    }

    private void itemOnclick(LeagueInfo info) {
        String type = info.getType();
        String url = info.getUrl();
        if (url != null && url.startsWith("xm://")) {
            if (Account.checkIsLogin(fragmentActivity, 100, true)) {
                // When the service is not open, the main activity's listener is invoked, if set,
                // instead of following the link.
                if (!Account.isOpenService()) {
                    MainActivity home = (MainActivity) fragmentActivity;
                    if (home.listener != null) {
                        home.listener.onCreate(true);
                    }
                    return;
                }
                GuidanceActivity.checkUrlSchemeAction(getActivity(), url, null, false);
            }
            return;
        }
        // Types "1" and "2" open the URL in the web page without a login check; any other
        // unmatched type does nothing.
        if ("1".equals(type)) {
            BaiDuManager.onEvent(mActivity, "join_task", "join_task");
            gotoWeb(getActivity(), info.getUrl());
        } else if ("2".equals(type)) {
            BaiDuManager.onEvent(mActivity, "join_supplier", "join_supplier");
            gotoWeb(getActivity(), info.getUrl());
        } else if ("3".equals(type)) {
            // The join URL is saved to a static field before the login check, so it is set even
            // when the user is not logged in yet.
            OtherStatic.Port_Cooperation_join = info.getUrl();
            BaiDuManager.onEvent(mActivity, "join_store", "join_store");
            if (Account.checkIsLogin(fragmentActivity, 100, true)) {
                if (!Account.isOpenService()) {
                    MainActivity home = (MainActivity) fragmentActivity;
                    if (home.listener != null) {
                        home.listener.onCreate(true);
                    }
                } else {
                    gotoWeb(getActivity(), info.getUrl());
                }
            }
        }
    }

    @Override
    @OnClick({ R.id.textview_failure, R.id.imageview_wifi, R.id.textview_reload })
    public void onClick(View v) {
        // All three views belong to the failure panel and each one retries the load.
        switch (v.getId()) {
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                setLoadData();
                break;
            default:
                break;
        }
    }

    public static void gotoWeb(Context context, String url) {
        // A null or empty URL starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, WebActivity.class);
        // The page receives the URL under "value" with the "state" flag set to true.
        bundle.putBoolean("state", true);
        bundle.putString("value", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
