/*
 * Searches chat records by keyword as the user types, delaying each edit through a main-thread
 * Handler before asking the server for a page of results. The text watcher posts a delayed message
 * that carries the typed text. The handler starts a search only if that text still matches the
 * field, resetting to page 0 and calling setLoadData. The reply reaches Success, is parsed in
 * dealMessage and appended by addData, which decides whether more pages exist and turns pull-up
 * loading on or off. keyWord, page and messageInfos are shared by these paths, and EventBus events
 * ask the adapter to redraw a single row.
 */
package com.sysaro.xianmai.personalcenter.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.EventBusBean.MessageSearchRefresh;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.message.MyMessageSearchAdapter;
import com.sysaro.xianmai.bean.message.MessageInfo;
import com.sysaro.xianmai.bean.message.MyMessageInfoNew;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索聊天记录
 */
public class MyMessageSearchActivity extends BaseOfActivity{
    /**
     * Created by the instance initializer at the end of the class, so it already exists before any
     * text change can post to it.
     */
    private Handler mHandler;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;//下拉刷新
    @ViewInject(R.id.tv_ms_cancle)
    private TextView tv_ms_cancle;//取消按钮
    @ViewInject(R.id.iv_search_clear)
    private ImageView iv_search_clear;//清空按钮
    @ViewInject(R.id.rl_no_data)
    private View rlNoData;//无数据提示框

    /**
     * The adapter is given this same list instance, so clear and addAll on it followed by a notify
     * call are what change the visible rows.
     */
    private ArrayList<MessageInfo> messageInfos;
    MyMessageSearchAdapter adapter;

    //标题栏
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;
    @ViewInject(R.id.ed_ms_search)
    private EditText ed_ms_search;//搜索框

    //页数
    int page = 0;
    //每页多少数据
    int limit_count = 15;

    /**
     * Kept in a field so initialize can remove a previously added watcher before adding a new one,
     * which avoids stacking duplicate listeners.
     */
    TextWatcher mTextWatcher;
    //搜索关键字
    private String keyWord="";
    /**
     * Message code for delayed searches; onDestroy removes pending messages with this code.
     */
    private final int searchWhat = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_my_search);
        // Must run after setContentView so the @ViewInject fields resolve, and before initialize,
        // which dereferences them.
        ViewUtils.inject(this);
        //设置导航栏透明
        OtherStatic.setNavigationBarLucency(this,linearLayout_root_title);
        //设置系统状态栏字体颜色
        OtherStatic.changStatusIconCollor(getActivity(),true);
        //添加注册
        EventBus.getDefault().register(this);
        //初始化数据
        initialize();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
        // Drops searches still waiting in the queue so the handler cannot call setLoadData after
        // the activity is gone.
        if(mHandler!=null)
        mHandler.removeMessages(searchWhat);
    }

    //刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSearchRefresh messageSearchRefresh){
        // The event's position selects the one adapter row to redraw instead of rebinding the
        // whole list.
        int position = messageSearchRefresh.getPosition();
        if(adapter!=null){
            adapter.refreshItem(position);
        }

    }

    private void initialize(){
        setTitle();
        messageInfos = new ArrayList<>();
        adapter = new MyMessageSearchAdapter(getActivity(),messageInfos,1);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //禁用加载更多功能
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true); //支持刷新事件
        smartRefreshLayout.setEnableAutoLoadMore(true);
        // onLoadMore reuses the current page, which addData has already advanced after a full
        // page. onRefresh restarts at page 0, and with an empty keyword it only stops the
        // spinners, so an empty search never reaches the server.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //执行刷新
                page=0;
                if(!TextUtils.isEmpty(keyWord)){
                    setLoadData();
                }else{
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        //输入框搜索点击监听
        ed_ms_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard; the search itself is driven by the text
                // watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    OtherStatic.setHiddenKeyboard(MyMessageSearchActivity.this);
                    return true;
                }
                return false;
            }
        });
        if(mTextWatcher!=null)
        ed_ms_search.removeTextChangedListener(mTextWatcher);
        //输入检测器
        mTextWatcher= new MyTextWatcher();
        ed_ms_search.addTextChangedListener(mTextWatcher);
        //上拉加载
        adapter.setLoadAllDone(false);
        smartRefreshLayout.setEnableLoadMore(false);
    }


    public void setLoadData(){
        // The endpoint is the application's base URL followed by a path from string resources.
        String url = ((MyApplication)getApplicationContext()).getURL()+
                getString(R.string.Port_MessageGroup_v54);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("keyWord",keyWord);
        params.put("page", String.valueOf(page));
        params.put("per_page", String.valueOf(limit_count));
        // The 0 passed here is the request code that Success and Failure compare myWhat against to
        // recognise this search.
        getKeep(null,url,params,0,null,this);
    }

    /**
     * 处理数据
     * @param message
     */
    private void dealMessage(String message){
        // onComplete stops both the refresh and the load-more animation, so it does not matter
        // which gesture started the request.
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, message, MyMessageInfoNew.class, new GsonStatic.SimpleSucceedCallBack<MyMessageInfoNew>() {
            @Override
            public void onSuceed(MyMessageInfoNew messageInfoNew) {
                if(messageInfoNew==null){
                    return;
                }
                //记录未读消息数量
                MyMessageActivityV54.unReadCount =messageInfoNew.getUnReadNum();
                List<MessageInfo> list = messageInfoNew.getList();
                if(list==null){
                    adapter.setLoadAllDone(false);
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // Page 0 means a fresh search, so earlier results are removed before the new ones
                // are added.
                if(page==0){
                    messageInfos.clear();
                    adapter.notifyDataSetChanged();
                }
                addData(messageInfoNew.getList());
            }

            @Override
            public void onComplete() {
                adapter.notifyDataSetChanged();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 添加显示数据
     * @param addMessages
     */
    private void addData(List<MessageInfo> addMessages){
        // The page size decides whether more data exists. With limit_count 15, a reply of 15 items
        // raises page from 0 to 1 and enables load-more. A reply of 7 items, or an empty or null
        // list, marks everything loaded and leaves page unchanged.
        if(addMessages == null|| addMessages.isEmpty()){
            adapter.setLoadAllDone(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }else{
            if(page==0){
                messageInfos.clear();
            }
            messageInfos.addAll(addMessages);
            //判断如果取回的数据大于0但小于自定义的分页数量则说明加载完成
            if(addMessages.size()< limit_count){
                adapter.setLoadAllDone(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }else{
                page++;
                adapter.setLoadAllDone(false);
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }

        // If the field was emptied while the request was in flight, the arrived results are
        // discarded so nothing shows for an empty search.
        if(TextUtils.isEmpty(keyWord)){
            messageInfos.clear();
        }

        // When nothing is left to show, the "all loaded" footer state is reset and load-more stays
        // off.
        if(messageInfos.isEmpty()){
            adapter.setLoadAllDone(false);
            adapter.notifyDataSetChanged();
            smartRefreshLayout.setEnableLoadMore(false);
        }

    }

    //页面加载失败回调
    @Override
    public void Failure(Message msg, int myWhat, Throwable throwable, Object[] otherData) {

        // Only the search request (code 0) has refresh animations to stop.
        if (myWhat == 0) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        // A dialog appears only when the throwable carries a non-empty message; otherwise the
        // failure passes silently.
        if(throwable != null){
            if(!TextUtils.isEmpty(throwable.getMessage())){
                //弹出框
                MyDialog.popupDialog(getActivity(),getActivity(),"提示",
                        throwable.getMessage(),"","确定",true,false);
            }
        }
    }

    //页面加载成功回调
    @Override
    public void Success(Message msg, int myWhat, String httpContent, Object[] otherData) {
        if (myWhat == 0) {
           dealMessage(httpContent);
        }
    }

    /**
     * 事件监听
     * @param v
     */
    @OnClick({R.id.back,R.id.iv_search_clear,R.id.tv_ms_cancle,R.id.rl_no_data})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_ms_cancle:
                this.finish();
            case R.id.iv_search_clear:
                iv_search_clear.setVisibility(View.GONE);
                ed_ms_search.setText("");
                break;
            // Tapping the no-data placeholder hides it and shows the list container. autoRefresh
            // then goes through onRefresh, which searches again only if keyWord is set.
            case R.id.rl_no_data:
                rlNoData.setVisibility(View.GONE);
                ll_lv_content.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                smartRefreshLayout.autoRefresh();
               break;
        }
    }

    //标题内容设置
    public void setTitle() {

    }
    public void setLoadUpData(){

    }
    /**
     * Injected by ViewUtils.inject like the fields at the top, even though it is declared here.
     */
    @ViewInject(R.id.ll_listview_content)
    private View ll_lv_content;

    /**
     * 检测搜索框内容的监听器
     */
    private class MyTextWatcher  implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s,int start, int before, int count) {

            // Whitespace-only input counts as empty: the keyword and results are cleared at once,
            // with no server call and no delayed message.
            if (s.length() == 0||s.toString().trim().length() == 0) {
                keyWord="";
                messageInfos.clear();
                iv_search_clear.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                adapter.setLoadAllDone(false);
                smartRefreshLayout.setEnableLoadMore(false);
            } else{

                // Each edit posts a message 300 ms ahead carrying the text at that moment. Earlier
                // messages stay queued; the handler ignores those whose text is outdated.
                Message msg = Message.obtain();
                msg.what = searchWhat;
                msg.obj=s.toString();
                mHandler.sendMessageDelayed(msg,300);

                iv_search_clear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    {
        // Bound to the main looper so handleMessage runs on the UI thread and can touch views and
        // messageInfos directly.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                keyWord = ed_ms_search.getText().toString();
                // keyWord is refreshed from the field before the check, even when the search is
                // skipped. For example, if "a" and then "ab" are typed quickly, the "a" message
                // fires while the field holds "ab" and is ignored. Only the "ab" message matches
                // and starts a single search.
                if(msg.what == searchWhat&&msg.obj.toString().equals(keyWord)) {
                    page=0;
                    messageInfos.clear();
                    adapter.notifyDataSetChanged();
                    setLoadData();
                }
            }
        };
    }
}
