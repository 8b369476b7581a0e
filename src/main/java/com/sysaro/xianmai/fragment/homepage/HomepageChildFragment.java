/*
 * Shows a paged, vertical list of tasks for one homepage tag, fetching each page from a server
 * endpoint with the token, tag id and page number and appending the results. The root view is
 * inflated once and reused on later onCreateView calls, so loaded items survive view recreation.
 * Network results arrive through the base class's Success and Failure callbacks, keyed by a
 * request code. Code 0 is the list request; code 6 is the remind request. The activity is always
 * taken from the parent fragment, so this fragment must be hosted as a child fragment.
 */
package com.sysaro.xianmai.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.HomepageChildTaskAdapter;
import com.sysaro.xianmai.bean.homepage.HomepageTag;
import com.sysaro.xianmai.bean.mytask.HomepageTaskListData;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;

public class HomepageChildFragment extends BaseOfFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_loading)
    View rl_loading;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    @BindView(R.id.rl_error)
    View rl_error;
    @BindView(R.id.iv_scroll_top)
    View iv_scroll_top;

    /**
     * Cached across view destruction; onDestroyView detaches it so a later onCreateView can hand
     * it to a new container.
     */
    private View rootView;
    /**
     * False when onCreateView had to inflate, true when it reused an earlier rootView.
     */
    private boolean isRootViewCreated;
    Unbinder unbinder;
    private HomepageTag homepageTag;
    ArrayList<TaskInfo40> taskInfos = new ArrayList<>();
    HomepageChildTaskAdapter adapter;
    /**
     * Next page to request, starting at 1 and advanced only after a non-empty page arrives, so
     * page == 1 still means nothing has loaded; the failure paths use that to decide whether to
     * show the error screen.
     */
    int page = 1;
    private int childIndex;

    private int audit_state;

    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here avoids the platform error for adding a view that already has a parent
        // when the cached view is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            isRootViewCreated = false;
            rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
            // Binding happens only on first inflation because the reused view keeps the same bound
            // fields.
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            isRootViewCreated = true;
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on both paths and builds a new adapter over the same taskInfos list, so earlier
        // pages reappear without refetching.
        initialize();
        if (isRootViewCreated) {
            // isGced comes from saved state in onCreate; both flags are consumed here, and the
            // footer is restored from the saved value.
            if (isGced) {
                isGced = false;
                rl_loading.setVisibility(View.GONE);
                rl_error.setVisibility(View.GONE);
                if (myIsLaadAll) {
                    myIsLaadAll = false;
                    adapter.setShowLoadAll(true);
                } else {
                    adapter.setShowLoadAll(false);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // Only the first inflation fetches, and only when a tag was supplied; with no tag,
            // initialize has already shown the error view.
            if (homepageTag != null) {
                rl_loading.setVisibility(View.VISIBLE);
                rl_error.setVisibility(View.GONE);
                loadData();
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Any exception from finishing the footer is swallowed so saving state always proceeds.
        try {
            refresh_view.getRefreshFooter().onFinish(refresh_view, true);
        } catch (Exception e) {

        }
        super.onSaveInstanceState(outState);
        // myIsGced is always written as true so a restore can tell that saved state exists;
        // myIsLaadAll mirrors the adapter's footer state at save time.
        outState.putBoolean("myIsGced", true);
        outState.putBoolean("myIsLaadAll", adapter.isShowLoadAll());
        if (Account.getInstance() != null) {
            outState.putSerializable("accountInfo", Account.getInstance());
        }
    }

    private boolean myIsLaadAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the flags written in onSaveInstanceState; a missing key falls back to false.
        if (savedInstanceState != null) {
            isGced = savedInstanceState.getBoolean("myIsGced", false);
            myIsLaadAll = savedInstanceState.getBoolean("myIsLaadAll", false);
        }
        if (getArguments() != null) {
            homepageTag = (HomepageTag) getArguments().getSerializable("tag");
            // getInt yields 0 when index or audit_state is absent from the arguments.
            childIndex = getArguments().getInt("index");
        }

        if (getArguments() != null) {
            audit_state = getArguments().getInt("audit_state");
        }
    }


    /**
     * Called on every onCreateView against a possibly reused RecyclerView, so it replaces the
     * adapter and the load-more listener and swaps out the old scroll listener rather than
     * stacking another.
     */
    private void initialize() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getParentActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomepageChildTaskAdapter(taskInfos,audit_state,getParentActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnButtonCallback(new HomepageChildTaskAdapter.OnButtonCallback() {
            @Override
            public void onTaskItemClick(TaskInfo40 taskInfo) {
                if (taskInfo == null) {
                    return;
                }
                // Opens the detail screen with the task id and an empty user_task_id when
                // isGoSelfTaskDetSail is set or the service is open; otherwise it shows the member
                // popup instead.
                if (Account.judgeRegister(getParentActivity(), 14, true)) {
                    if (MyApplication.isGoSelfTaskDetSail) {
                        Intent intent = new Intent(getParentActivity(), TaskDetailActivityV44.class);
                        String id = taskInfo.getId();
                        intent.putExtra("id", id);
                        intent.putExtra("user_task_id", "");
                        startActivity(intent);
                    } else {
                        if (Account.isOpenService()) {
                            Intent intent = new Intent(getParentActivity(), TaskDetailActivityV44.class);
                            String id = taskInfo.getId();
                            intent.putExtra("id", id);
                            intent.putExtra("user_task_id", "");
                            startActivity(intent);
                        } else {
                            MyDialog.popupMember(getParentActivity());
                        }

                    }
                }
            }

            @Override
            public void onRemindMeClick(TaskInfo40 task) {
                // The progress dialog goes out in myParam with request code 6, so the response
                // callback receives the same dialog.
                Object[] objects = {new MyDialog().popupProgressDialog(getParentActivity())};
                String url = ((MyApplication) getParentActivity().getApplicationContext()).getURL() + getParentActivity().getString(R.string.Port_Task_Remind);
                AbRequestParams params = new AbRequestParams();
                params.put("token", Account.getToken());
                params.put("task_id",task.getId());
                getKeep(null, url, params, 6, objects, getParentActivity());
            }
        });
        if (homepageTag == null) {
            rl_loading.setVisibility(View.GONE);
            rl_error.setVisibility(View.VISIBLE);
        }
        refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Without this removal, each view reuse would add another listener to the same
        // RecyclerView.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first four items (positions 0 to 3) keep the button hidden; once position 4
                // is the first visible item, the scroll-to-top button shows.
                if (linearLayoutManager.findFirstVisibleItemPosition() >= 4) {
                    iv_scroll_top.setVisibility(View.VISIBLE);
                } else {
                    iv_scroll_top.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Requests the current page value; homepageTag must be non-null because its id is read here.
     */
    private void loadData() {
        MyApplication myApplication = (MyApplication) getParentActivity().getApplication();
        String url = myApplication.getURL() + getParentActivity().getString(R.string.Port_homepage_task);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("tid", homepageTag.getId());
        params.put("page", String.valueOf(page));
        getKeep(null, url, params, 0, null, getParentActivity());
    }

    private FragmentActivity getParentActivity() {
        // getParentFragment must be non-null, so the fragment has to sit inside another fragment.
        return getParentFragment().getActivity();
    }

    @Override
    public void Success(Message msg, int whichButton, String json,
                        Object[] myParam) {
        switch (whichButton) {
            case 0:
                rl_loading.setVisibility(View.GONE);
                rl_error.setVisibility(View.GONE);
                GsonStatic.parserObjectAndCheckCode(getParentActivity(), gson, json, HomepageTaskListData.class,new GsonStatic.SimpleSucceedCallBack<HomepageTaskListData>() {
                    @Override
                    public void onSuceed(HomepageTaskListData data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getList() != null) {
                            if (!data.getList().isEmpty()) {
                                // Advances only after items were added, so the next load asks for
                                // the following page.
                                page++;
                                taskInfos.addAll(data.getList());
                                // Example: if the adapter count is 20 and the total is 20,
                                // load-more is turned off and the all-loaded footer shows; at 10
                                // of 20, load-more stays on.
                                if (adapter.getCount() >= data.getTotal()) {
                                    adapter.setShowLoadAll(true);
                                    refresh_view.setEnableLoadMore(false);
                                } else {
                                    refresh_view.setEnableLoadMore(true);
                                    adapter.setShowLoadAll(false);
                                }
                            } else {
                                // An empty list, or a null one below, is treated as the end of the
                                // data.
                                adapter.setShowLoadAll(true);
                                refresh_view.setEnableLoadMore(false);
                            }
                        } else {
                            adapter.setShowLoadAll(true);
                            refresh_view.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(int error_code) {
                        // On later pages the items already loaded stay visible, and no error
                        // overlay appears.
                        if (page == 1) {
                            rl_error.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onJsonParserFail() {
                        rl_loading.setVisibility(View.GONE);
                        rl_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // Ends both the pull-refresh and the load-more animations so neither
                        // spinner stays active after a response.
                        adapter.notifyDataSetChanged();
                        refresh_view.finishRefresh();
                        refresh_view.finishLoadMore();
                    }

                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }
                });
                break;
        }
    }

    @Override
    public void Failure(Message msg, int whichButton, Throwable error, Object[] myParam) {
        switch (whichButton) {
            case 0:
                // Only a failed first page replaces the loading overlay with the error view;
                // finishLoadMore stops the footer spinner for later pages.
                if (page == 1) {
                    rl_loading.setVisibility(View.GONE);
                    rl_error.setVisibility(View.VISIBLE);
                }
                refresh_view.finishLoadMore();
                break;
        }
    }

    @OnClick({R.id.tv_reload, R.id.iv_scroll_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                recyclerView.smoothScrollToPosition(0);
                break;
            // Retries the same page, because page was not advanced by the failed attempt.
            case R.id.tv_reload:
                rl_loading.setVisibility(View.VISIBLE);
                rl_error.setVisibility(View.GONE);
                loadData();
                break;
        }
    }

    public void scrollView(float mVelocityY) {
        // Passes an outside vertical velocity, truncated to int, to the list with no horizontal
        // component.
        recyclerView.fling(0, (int) mVelocityY);
    }
}
