/*
 * Shows the user's messages as a paged pull-to-refresh list with an unread counter and a
 * mark-all-read action. setLoadData sends the current page as task 0, and its response passes
 * through dealMessage and addData. These replace the list when page is 0, otherwise append to it,
 * and advance page only when a full page of limit_count items arrives. readAllMessage is task 1;
 * on success updateAllRead marks every loaded item read locally and zeroes the static unReadCount.
 * The activity is registered with EventBus between onCreate and onDestroy so MessageRefresh events
 * can redraw one row, and returning from the search screen restarts paging at page 0.
 */
package com.sysaro.xianmai.personalcenter.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.EventBusBean.MessageRefresh;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.message.MyMessageAdapterNew;
import com.sysaro.xianmai.bean.message.MessageInfo;
import com.sysaro.xianmai.bean.message.MyMessageInfoNew;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 我的消息
 */
public class MyMessageActivityV54 extends BaseOfActivity {
    @ViewInject(R.id.ll_root_title)
    private LinearLayout ll_root_title;
    @ViewInject(R.id.ll_ms_search)
    private LinearLayout ll_ms_search;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_ms_read)
    private TextView tv_ms_read;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;

    @ViewInject(R.id.ll_listview_content)
    private View ll_lv_content;
    @ViewInject(R.id.rl_no_data)
    private View rlNoData;

    /**
     * Static, so the value is shared beyond this instance; each list response sets it from the
     * server's unread number, updateAllRead zeroes it, and onClick uses it to decide whether
     * mark-all-read sends a request.
     */
    public static int unReadCount = 0;


    MyMessageAdapterNew adapter;
    /**
     * Created once in initialize and handed to the adapter; afterwards it is only cleared and
     * added to, never replaced, so the adapter keeps seeing the current rows.
     */
    private ArrayList<MessageInfo> messageInfos;

    /**
     * Index of the page to request next; addData increments it only after a full page, and refresh
     * or search-return set it back to 0.
     */
    int page = 0;//第一页为0, 之后递增
    int limit_count = 15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_my);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, ll_root_title);//沉浸式导航栏颜色
        ll_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(),true);
        // Paired with unregister in onDestroy; ThreadMode.MAIN delivers onMessageEvent on the UI
        // thread, where touching the adapter is allowed.
        EventBus.getDefault().register(this);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( MessageRefresh event) {
       int position = event.getPosition();
       if(adapter!=null){
            // The event's position is handed unchanged to refreshItem; events arriving before
            // initialize has built the adapter are dropped by the null check.
            adapter.refreshItem(position);
       }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * <p>初始化</p>
     */
    private void initialize() {
        setTitle();
        messageInfos = new ArrayList<>();
        adapter = new MyMessageAdapterNew(getActivity(),messageInfos,0);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more starts off; addData turns it on only after a full page, so a short first page
        // never triggers onLoadMore.
        smartRefreshLayout.setEnableLoadMore(false);//禁止加载更多
        smartRefreshLayout.setEnableAutoLoadMore(true);//自动加载
        smartRefreshLayout.setEnableRefresh(true);//加载刷新
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps page as addData left it, so the next page is fetched and appended.
                setLoadData();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes dealMessage clear the list so the response replaces it.
                page = 0;
                setLoadData();
            }
        });
        tv_ms_read.setTextColor(Color.parseColor("#999999"));
        // Triggers onRefresh, which performs the first load; nothing here calls setLoadData
        // directly.
        smartRefreshLayout.autoRefresh();
    }

    /** <p>设置标题</p> */
    public void setTitle() {
        title.setText(getString(R.string.tv_ms_title));
    }

    /**
     * <p>加载数据</p>
     */
    public void setLoadData() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_MessageGroup_v54);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("keyWord","");
        params.put("page",String.valueOf(page));
        params.put("per_page",String.valueOf(limit_count));
        // Task 0 with null extras; Success passes the body to dealMessage.
        getKeep(null, url, params, 0,null, this);
    }


    /**
     * <p>一键全读</p>
     */
    public void readAllMessage() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_MessageGroup_read_all_v54);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        // Task 1; success only updates items locally and does not reload the list.
        getKeep(null, url, params, 1,null, this);
    }

    /**
     * 更新所有信息为已读
     */
    private void updateAllRead(){
       // Only items already loaded are marked read; pages not yet fetched get their status from
       // later responses.
       if(messageInfos!=null){
           for (MessageInfo messageInfo : messageInfos) {
               messageInfo.setRead_status(1);
           }
           if(adapter!=null){
               adapter.notifyDataSetChanged();
           }
       }
       unReadCount = 0;
       // Gray matches dealMessage's colour for zero unread, and onClick ignores the button while
       // unReadCount is 0.
       tv_ms_read.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * <p>数据解析</p>
     */
    public void dealMessage(String content) {
        GsonStatic.parserObjectAndCheckCode(getActivity(),gson,content,MyMessageInfoNew.class, new GsonStatic.SimpleSucceedCallBack<MyMessageInfoNew>(){

            @Override
            public void onSuceed(MyMessageInfoNew result) {
                // A null result leaves the list, page and counter unchanged.
                if(result==null){return;}
                unReadCount = result.getUnReadNum();
                Log.i("xing", "unReadCount==" + unReadCount);
                List<MessageInfo> activityInfoList = result.getList();
                // A null list disables load-more here; addData then repeats this and shows the
                // empty view if nothing is loaded.
                if(activityInfoList==null){//列表为空则不再加载更多
                    adapter.setLoadAllDone(true);
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // Clearing on page 0 makes refresh and search-return replace the list instead of
                // appending to it.
                if(page == 0){
                    messageInfos.clear();
                    adapter.notifyDataSetChanged();
                }
                addData(result.getList());
                // Blue marks that mark-all-read will act, since onClick returns early when
                // unReadCount is 0 or less.
                if(unReadCount <= 0){
                    tv_ms_read.setTextColor(Color.parseColor("#999999"));
                }else{
                    tv_ms_read.setTextColor(Color.parseColor("#0B93F2"));
                }

            }

            @Override
            public void onComplete() {
                // Ends both the refresh and the load-more indicator, whichever one started this
                // request.
                adapter.notifyDataSetChanged();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

        });
    }


    private void addData( List<MessageInfo> activityInfoList) {
        // A null or empty page means nothing more to fetch.
        if(activityInfoList==null||activityInfoList.isEmpty()){
            adapter.setLoadAllDone(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }else {
            messageInfos.addAll(activityInfoList);
            // A short page ends paging: with limit_count 15, a page of 15 moves page from 0 to 1
            // and keeps load-more on, while a page of 9 leaves page at 0 and turns load-more off.
            if(activityInfoList.size()<limit_count){
                adapter.setLoadAllDone(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }else {
                page++;
                adapter.setLoadAllDone(false);
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }
        // Checks the whole list, not just this page, so the empty view appears only when nothing
        // is loaded at all.
        if(messageInfos.isEmpty()){
            rlNoData.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }else {
            rlNoData.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }



    /** <p>失败</p> */
    @Override
    public void Failure(Message msg1, int whichTask, Throwable throwable, Object[] extras) {
        switch (whichTask) {
            case 0:
                // Only stops the indicators; the list and page stay as they were, so the next pull
                // asks for the same page again.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                break;
            case 1:
                Hint.showToast(getApplicationContext(), getString(R.string.tv_ms_read_f), Toast.LENGTH_SHORT);
                break;
        }
        // For either task, a throwable with a message also opens a dialog, on top of the toast
        // that task 1 shows.
        if(throwable!=null){
            if(!TextUtils.isEmpty(throwable.getMessage())){
                MyDialog.popupDialog(getActivity(), getActivity(), "提示", throwable.getMessage(), "", "确定", true,false);
            }
        }

    }

    /** <p>成功==</p> */
    @Override
    public void Success(Message msg1, int whichTask, String content, Object[] extras) {
        switch (whichTask) {
            case 0:
                dealMessage(content);
                break;
            case 1://全部已读
               updateAllRead();
                break;
        }
    }

    /**
     * <p>点击事件</p>
     */
    @OnClick({R.id.back,R.id.ll_ms_search,R.id.tv_ms_read,R.id.rl_no_data})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.ll_ms_search://搜素
                Intent it = new Intent(this,MyMessageSearchActivity.class);
                startActivityForResult(it, 189);
                break;
            case R.id.tv_ms_read://全部已读
                // No request is sent while there is nothing unread.
                if(unReadCount <= 0){
                    return;
                }
                readAllMessage();
                break;
            case R.id.rl_no_data://空页面点击
                // Hides the empty view, then autoRefresh reloads from page 0 through onRefresh; if
                // the result is still empty, addData shows the empty view again.
                rlNoData.setVisibility(View.GONE);
                ll_lv_content.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * <p>返回结果</p>
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any return from search, whatever the result code, clears the rows and resets the
            // load-all flag and page before reloading, so the list restarts from the first page.
            case 189: {//搜索返回
                messageInfos.clear();
                adapter.setLoadAllDone(false);
                adapter.notifyDataSetChanged();
                page = 0;
                setLoadData();
            }
            break;
        }

    }

    public void setLoadUpData() {

    }

}
