/*
 * Lists the user's subscriptions in a pull-to-refresh RecyclerView and runs the per-item actions
 * behind them. Every server call goes through the inherited getKeep with a request code (0 list, 1
 * pre-order check, 2 add-count check, 3 delete, 4 fetch edit info), and the replies come back into
 * Success or Failure, which switch on that same code. Calls 1 to 3 pass their progress popup in
 * the extra Object array so the callbacks can dismiss it. The id field is shared state:
 * onItemOnClick sets it, then submit, del (via the delete confirm dialog) or subEdited send it.
 * Child screens report back through onActivityResult, which triggers a refresh that reloads the
 * list from scratch.
 */
package com.sysaro.xianmai.personalcenter.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.SubscriptionAdpter;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionEditInfo;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.guide.SubscribeGuildeDialog;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionActivity extends BaseOfFragmentActivity implements SubscriptionAdpter.ItemOnClickListener, View.OnClickListener {

    /**
     * Adapter over the list field; it reports taps on item buttons back through onItemOnClick
     * because this activity is passed to it as the listener.
     */
    SubscriptionAdpter adapter;

    //title
    @ViewInject(R.id.title)
    private TextView title;
    //recyclerview
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Shown in place of the RecyclerView whenever addData leaves the list empty.
     */
    @ViewInject(R.id.hint)
    private TextView hint;
    //刷新对象
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;
    //加载布局对象
    ReloadLayer reloadLayer;

    //订阅列表数据
    private ArrayList<SubscriptionInfo> list;
    /**
     * Container that the ReloadLayer is attached to in initialize.
     */
    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;
    //当前操作的订阅id
    String id = "";
    /**
     * Counts full batches received since the last clearing refresh; addData adds one each time a
     * reply holds limit items, and setLoadData resets it to 0.
     */
    int page = 0;
    /**
     * Batch size; a reply shorter than this, for example 7 items against 10, is taken as the last
     * page and switches load-more off.
     */
    int limit = 10;


    /**
     * Title bar handed to OtherStatic.setNavigationBarLucency in onCreate.
     */
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_subscription);

        // Fills the @ViewInject fields; it has to run before initialize, because every helper
        // called there uses those views.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(),true);
        initialize();
        //引导弹窗
        SubscribeGuildeDialog.showDialog((BaseOfFragmentActivity)getActivity());
    }

    /**
     * Sets up the title, refresh listener and list before creating the ReloadLayer, whose reload
     * callback calls autoRefresh, which ends in onRefresh and so in a clearing setLoadData.
     */
    private void initialize() {
        setTitle();
        initRefresh();
        setListView();

        reloadLayer = new ReloadLayer(SubscriptionActivity.this, linearLayout_root, new ReloadLayer.ReloadLayerListener() {
            @Override
            public void onCreate() {
                refresh_view.autoRefresh();

            }
        });
    }

    public void setTitle() {
        title.setText("我的订阅");
    }

    //加载更多
    private void initRefresh() {

        // Load-more starts disabled, and nothing in this activity enables it again; addData only
        // ever switches it off.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableRefresh(true);
        refresh_view.setEnableAutoLoadMore(false);
        // Both callbacks go through setLoadData: refresh clears the list and resets page first,
        // load-more keeps the rows already shown.
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setLoadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadData(true);
            }

        });

    }

    public void setListView() {

        // addData and setLoadData edit this list in place and then notify the adapter built on it.
        list = new ArrayList<>();
        adapter = new SubscriptionAdpter(getActivity(), list, this);
        //为列表添加适配器
        recyclerView.setAdapter(adapter);
        //将列表设为线性，纵向排列
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);//设置布局管理器

    }

    /**
     * With isClear the list is emptied, the adapter notified and page reset before the request is
     * sent. The filled list is redrawn only when addData runs on the reply.
     */
    public void setLoadData(Boolean isClear) {
        if (isClear) {
            list.clear();
            adapter.notifyDataSetChanged();
            page = 0;

        }
        // The request carries only the token; request code 0 routes the reply to the list branches
        // of Success and Failure.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_TaskSubscriptionIndex);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());

        getKeep(null, url, params, 0,null,SubscriptionActivity.this);

    }

    public void setLayout(SubscriptionInfo items) {
    }
    //去做单前检查订阅
    public void submit() {
        // The progress popup travels in params[0]; Success and Failure for code 1 read it back to
        // dismiss it, and Success acts on the reply only while it is still showing.
        Object[] params = new Object[1];
        PopupWindow popupWindow_progress = new MyDialog().popupProgressDialog(SubscriptionActivity.this);

        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_TaskSubscriptionCheck);

        AbRequestParams params_App = new AbRequestParams();
        params_App.put("token", Account.getToken());
        // id is whatever onItemOnClick stored for the last tapped item.
        params_App.put("id",id);
        params[0] = popupWindow_progress;

        getKeep(null, url, params_App, 1, params, SubscriptionActivity.this);

    }
    //新增订阅信息   检查订阅条数
    public void checkCount() {
        Object[] params = new Object[1];
        PopupWindow popupWindow_progress = new MyDialog().popupProgressDialog(SubscriptionActivity.this);

        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_TaskSubscriptionCheckCount);

        AbRequestParams params_App = new AbRequestParams();
        params_App.put("token", Account.getToken());
        // The current id is sent here too, which is the last tapped item's id, or the empty
        // initial value if no item has been tapped yet.
        params_App.put("id",id);
        params[0] = popupWindow_progress;

        getKeep(null, url, params_App, 2, params, SubscriptionActivity.this);

    }
    //删除订阅信息
    public  void del(){
        // Reached from onClick when the delete dialog's confirm is pressed; id still holds the
        // item that was tapped when that dialog was opened.
        Object[] params = new Object[1];
        PopupWindow popupWindow_progress = new MyDialog().popupProgressDialog(SubscriptionActivity.this);

        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_TaskSubscriptionDel);

        AbRequestParams params_App = new AbRequestParams();
        params_App.put("token", Account.getToken());
        params_App.put("id",id);


        params[0] = popupWindow_progress;

        getKeep(null, url, params_App, 3, params, SubscriptionActivity.this);

    }
    //获取订阅编辑信息
    public  void subEdited(){
        // No progress popup is passed, so the code 4 branch of Failure receives a null array and
        // has nothing to dismiss.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_TaskSubscriptionEdit);

        AbRequestParams params_App = new AbRequestParams();
        params_App.put("token", Account.getToken());
        params_App.put("id",id);



        getKeep(null, url, params_App, 4, null, SubscriptionActivity.this);
    }
    @Override

    public void Failure(Message msg, int param, Throwable throwable, Object[] object) {
        // The reload layer is shown for a failure of any request code, not only the list load, as
        // long as no successful list reply has set the field to null.
        if (reloadLayer != null)
            reloadLayer.show();

        switch (param) {
            case 0:
                // Stops the refresh and load-more animations so the view can be pulled again.
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();

                if (reloadLayer != null)
                    reloadLayer.show();

                break;
            case 1:
                PopupWindow popupWindow = null;
                // Codes 1 to 4 only dismiss the progress popup carried in object[0], if one was
                // passed and is still showing.
                if (object != null && object.length > 0)
                    popupWindow = (PopupWindow) object[0];
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            case 2:
                PopupWindow popupWindow_a = null;
                if (object != null && object.length > 0)
                    popupWindow_a = (PopupWindow) object[0];
                if (popupWindow_a != null && popupWindow_a.isShowing())
                    popupWindow_a.dismiss();
                break;
            case 3:
                PopupWindow popupWindow_b = null;
                if (object != null && object.length > 0)
                    popupWindow_b = (PopupWindow) object[0];
                if (popupWindow_b != null && popupWindow_b.isShowing())
                    popupWindow_b.dismiss();
                break;
            case 4:
                PopupWindow popupWindow_c = null;
                if (object != null && object.length > 0)
                    popupWindow_c = (PopupWindow) object[0];
                if (popupWindow_c != null && popupWindow_c.isShowing())
                    popupWindow_c.dismiss();
                break;

        }
        // After the per-code cleanup, a non-empty throwable message is shown to the user in a
        // dialog.
        if (throwable!=null&&!TextUtils.isEmpty(throwable.getMessage())){
            String content=throwable.getMessage();
            MyDialog.popupDialog(getActivity(),getActivity(),"提示",content,"","确定",true,false);

        }

    }

    /**
     * Confirm dialogs for opening the service and for deleting; onClick checks which of them is
     * showing to decide what cancel and confirm do.
     */
    PopupWindow popupWindow_OPen,popupWindow_del;
    @Override
    public void Success(Message msg, int param, final String jsonStr, Object[] object) {

        switch (param) {
            case 0:
                // parserArrayAndCheckCode turns the reply into a list of SubscriptionInfo for
                // onSuceed, and onComplete stops the refresh animations for this load.
                GsonStatic.parserArrayAndCheckCode(getActivity(), gson, jsonStr, SubscriptionInfo.class, new GsonStatic.SimpleSucceedCallBack<List<SubscriptionInfo>>() {
                    @Override
                    public void onSuceed(List<SubscriptionInfo> data) {
                        if (data == null)
                            return;
                        if (data == null)
                            refresh_view.setEnableLoadMore(false);
                        // addData appends the rows, updates paging and chooses between the hint
                        // and the list.
                        addData(data);

                        // Hiding the layer and setting the field to null means later failures no
                        // longer bring it back.
                        if (reloadLayer != null) {
                            reloadLayer.hide();
                            reloadLayer = null;
                        }

                    }
                    @Override
                    public void onComplete() {
                        refresh_view.finishRefresh();
                        refresh_view.finishLoadMore();

                        if (reloadLayer != null) {
                            reloadLayer.show();
                            reloadLayer.hide();
                            reloadLayer = null;
                        }
                    }
                });
                break;

            //去做单检查
            case 1:
                PopupWindow popupWindow_a = null;
                if (object != null && object.length > 0)
                    popupWindow_a = (PopupWindow) object[0];
                // The reply is handled only if the progress popup is still showing; once it has
                // gone, the reply is dropped.
                if (popupWindow_a != null && popupWindow_a.isShowing()) {
                    popupWindow_a.dismiss();
                    try {
                        JSONObject object_a = new JSONObject(jsonStr);
                        String code = object_a.getString("code");
                        String msg_a = object_a.getString("message");
                        // Code "1000" opens the details screen, "5001" shows the forced-update
                        // dialog, and any other code shows the server message as a toast popup.
                        if ("1000".equals(code)) {
                            jump();
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(SubscriptionActivity.this, SubscriptionActivity.this, "提示", msg_a, "立即更新");
                        } else {
                            // Kept in the popup field so the onBack listener, created before
                            // popupToast returns, can reach and dismiss it.
                            popup = MyDialog.popupToast(SubscriptionActivity.this, msg_a, new MyTaskDetailFragment.ToastListener() {
                                @Override
                                public void onBack() {
                                    if (popup != null && popup.isShowing()) {
                                        popup.dismiss();
                                    }
                                }
                            }, 2000);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not JSON or lacks "code" or "message" ends here, and the
                        // parser's message is shown in a dialog.
                        String content = e.getMessage().toString();
                        MyDialog.popupDialog(SubscriptionActivity.this, SubscriptionActivity.this, "提示", content, "", "确定", true, false);

                    }
                }
                break;
            //新增订阅前检查
            case 2:
                PopupWindow popupWindow_b = null;
                if (object != null && object.length > 0)
                    popupWindow_b= (PopupWindow) object[0];
                if (popupWindow_b != null && popupWindow_b.isShowing()) {
                    popupWindow_b.dismiss();
                    try {
                        JSONObject object_b = new JSONObject(jsonStr);
                        String code = object_b.getString("code");
                        String msg_a = object_b.getString("message");
                        // The server allows another subscription: the add screen opens with
                        // request code 100, whose result onActivityResult handles.
                        if ("1000".equals(code)) {
                            Intent i=new Intent(this,AddSubscriptionActivity.class);
                            startActivityForResult(i,100);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(SubscriptionActivity.this, SubscriptionActivity.this, "提示", msg_a, "立即更新");
                        } else {
                            popup = MyDialog.popupToast(SubscriptionActivity.this, msg_a, new MyTaskDetailFragment.ToastListener() {
                                @Override
                                public void onBack() {
                                    if (popup != null && popup.isShowing()) {
                                        popup.dismiss();
                                    }
                                }
                            }, 2000);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        String content = e.getMessage().toString();
                        MyDialog.popupDialog(SubscriptionActivity.this, SubscriptionActivity.this, "提示", content, "", "确定", true, false);

                    }
                }
                break;
            //删除订阅信息
            case 3:
                PopupWindow popupWindow_d=null;
                if (object != null && object.length > 0)
                    popupWindow_d= (PopupWindow) object[0];
                if (popupWindow_d != null && popupWindow_d.isShowing()) {
                    popupWindow_d.dismiss();
                    try {
                        JSONObject object_d=new JSONObject(jsonStr);
                        String code=object_d.getString("code");
                        String message=object_d.getString("message");
                        if ("1000".equals(code)) {
                            // After a successful delete, autoRefresh leads to onRefresh and a
                            // clearing setLoadData, so the list is rebuilt from a fresh first page
                            // without the removed row.
                            refresh_view.autoRefresh();
                        } else if ("5001".equals(code)) {
                            String msg_a = object_d.getString("message");
                            MyDialog.popupForbidden(SubscriptionActivity.this, SubscriptionActivity.this, "提示", msg_a, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定",true,false);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        String content = e.getMessage().toString();
                        MyDialog.popupDialog(SubscriptionActivity.this, SubscriptionActivity.this, "提示", content, "", "确定", true, false);

                    }
                }
                break;
            //编辑订阅
            case 4:
                // The reply is parsed into a single SubscriptionEditInfo, which onSuceed hands to
                // the add screen.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, jsonStr, SubscriptionEditInfo.class, new GsonStatic.SimpleSucceedCallBack<SubscriptionEditInfo>() {
                    @Override
                    public void onSuceed(SubscriptionEditInfo data){
                        if(data==null)
                            return;
                        Intent a=new Intent(SubscriptionActivity.this,AddSubscriptionActivity.class);
                        // The same add screen as the add path is opened, with type 1 and the
                        // fetched info as extras; its result also arrives under request code 100.
                        a.putExtra("type",1);
                        a.putExtra("info",data);
                        SubscriptionActivity.this.startActivityForResult(a,100);
                    }

                    @Override
                    public void onFail(int code) {
                        // Only the refresh animation is stopped on a failed code; no message is
                        // shown from here.
                        refresh_view.finishRefresh();
                    }

                    @Override
                    public void onJsonParserFail() {
                    }
                });
                break;


        }

    }
    /**
     * Example: after a refresh, a reply of 10 items fills the list and page becomes 1; a later
     * reply of 4 is appended and load-more is switched off; an empty reply only switches load-more
     * off. In every case the hint or the list is shown depending on whether the accumulated list
     * is empty.
     */
    private void addData(List<SubscriptionInfo> datas) {
        if (datas == null || datas.isEmpty()) {
            refresh_view.setEnableLoadMore(false);
        } else {
            list.addAll(datas);
            if (datas.size() < limit) {
                refresh_view.setEnableLoadMore(false);
            } else {
                page += 1;
            }
        }
        if (list.isEmpty()) {
            hint.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is notified only when there are rows; an empty list here can only follow
            // a clearing setLoadData, which already notified it.
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    @OnClick({R.id.back,R.id.add,R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.add:
                // Without an opened service, a dialog offers to open it; otherwise checkCount asks
                // the server whether another subscription may be added.
                if (!Account.isOpenService()) {
                    popupWindow_OPen = MyDialog.popupDialog(this, this, "提示", "您还未开通权益，是否现在开通权益", "取消", "确定", false, false);
                }else {
                    checkCount();
                }
                break;
            case R.id.cancel:
                // Cancel closes whichever of the two confirm dialogs is showing.
                if (popupWindow_OPen != null && popupWindow_OPen.isShowing()) {
                    popupWindow_OPen.dismiss();
                }
                if (popupWindow_del != null && popupWindow_del.isShowing()) {
                    popupWindow_del.dismiss();
                }
                break;
            case R.id.confirm:
                // Confirm on the service dialog opens TheMemberActivity and closes this screen;
                // confirm on the delete dialog dismisses it and calls del with the stored id.
                if (popupWindow_OPen != null && popupWindow_OPen.isShowing()) {
                    popupWindow_OPen.dismiss();
                    Intent intent = new Intent(getActivity(), TheMemberActivity.class);
                    startActivity(intent);
                    finish();
                }
                if (popupWindow_del != null && popupWindow_del.isShowing()) {
                    popupWindow_del.dismiss();
                    del();
                }
        }
    }
    /**
     * Toast popup created by Success codes 1 and 2 and dismissed by their onBack listeners.
     */
    PopupWindow popup;
    //    跳转到详情
    public void jump() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(getActivity(), SubscriptionDetailsActivity.class);

        // The details screen receives the shared id under the key "id" and is opened with request
        // code 101, whose result refreshes the list whatever the result code.
        bundle.putString("id", String.valueOf(id));
        intent.putExtras(bundle);
        startActivityForResult(intent, 101);


    }
    @Override
    public void onItemOnClick(View view, int position) {
        // Stores the tapped item's id in the shared field before dispatching, since submit, del
        // and subEdited all send it.
        id=list.get(position).getId();
        // The view's tag carries the action label; "删除" only opens a confirm dialog, and the
        // delete itself runs later from onClick.
        String tag=(String)view.getTag();
        if ("去做单".equals(tag)) {
            submit();
        }else if ("删除".equals(tag)) {
           popupWindow_del= MyDialog.popupDialog(this,this,"提示","确定要删除这条订阅么","取消","确定",false,false);
        }else  if("编辑".equals(tag)){
            subEdited();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 (add or edit screen) refreshes only when the result code is 1; code 101
        // (details screen) refreshes unconditionally.
        switch (requestCode){
            case 100:
                if(1==resultCode){
                    refresh_view.autoRefresh();
                }
                break;
            case 101:
                refresh_view.autoRefresh();
                break;
        }
    }
}
