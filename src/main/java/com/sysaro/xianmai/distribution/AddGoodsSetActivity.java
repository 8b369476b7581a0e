/*
 * Screen for marking shop goods as hot or recommended. Pulling to refresh or load more calls
 * setLoadData, which posts a page counter, an action and the search keyword through the base class
 * getKeep. Responses tagged status 0 go to Success, where analysisContent replaces or extends
 * orderFormInfos. setLayer then stops the refresh indicator and decides whether more can load.
 * setSubmit sends every loaded item's flags as parallel JSON arrays under status 2. A "1000" reply
 * sets result 1 and closes the screen once its toast is dismissed. The search key, the search
 * button and a return with request code 10 all restart the list through refreshListener.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.sysaro.xianmai.adapter.distribution.AddGoodsGVAdapter;
import com.sysaro.xianmai.adapter.mytask.AddGoodsSetAdapter;
import com.sysaro.xianmai.bean.distribution.AddGoodsInfo;
import com.sysaro.xianmai.bean.distribution.AddGoodsSetInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGoodsSetActivity extends BaseOfActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.search)
    private EditText search;

    AddGoodsSetAdapter adapter;
    String keyword = "";
    /**
     * true means reload from the first page; false means append the next page.
     */
    Boolean pulldown = true;
    /**
     * Not a server count but a marker. It is set to size + 1 while the last page had items, so
     * load-more stays on, and to size once a page comes back empty.
     */
    int total = 0;
    /**
     * Page counter sent as "limit". It is reset to 0 on refresh and raised only after a non-empty
     * page.
     */
    int limit=0;
    /**
     * The same list object is given to the adapter and read by setSubmit, so it is changed in
     * place, never reassigned.
     */
    List<AddGoodsInfo> orderFormInfos=new ArrayList<>();
    /**
     * Progress popup for a submit. The status 2 reply is handled only while it is showing.
     */
    PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgoodsset);
        // Must run before initialize, because initialize uses the injected views.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);/* 适配全面屏手机 */
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    public void initialize() {
        setTitle();
        initRefresh();
        initListView();
    }

    public void setTitle(){
        title.setText("热销/推荐商品设置");
        // refreshListener is only read when the key is pressed, and by then initRefresh has set
        // it.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    OtherStatic.setHiddenKeyboard(AddGoodsSetActivity.this);
                    if (refreshListener != null) { refreshListener.onRefresh(); }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 商品列表
     */
    private void initListView() {
        adapter = new AddGoodsSetAdapter(getActivity(),orderFormInfos,null);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }

    private void initRefresh() {
        // Load-more starts off; setLayer switches it on after the first response if more may
        // exist.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pulldown = false;
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pulldown = true;
                setLoadData();
            }
        });
        // Fires onRefresh, which performs the first load.
        refresh_view.autoRefresh();
        // The search key, the search button and onActivityResult all restart the list through this
        // listener, so they go through the refresh animation and a pulldown load.
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refresh_view.autoRefresh();
            }
        });
    }

    /**
     * Example: a page returns 10 items, so total = size + 1 and load-more stays on. The next page
     * returns none, so total = size, load-more turns off and the adapter shows "all loaded".
     */
    public void setLayer(){
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        //设置能否进行上拉加载
        refresh_view.setEnableLoadMore(total > orderFormInfos.size() ? true : false);
        //在listview的适配器中来决定是否显示已全部加载
        adapter.setShowLoadAll(total > orderFormInfos.size() ? false : true);
        adapter.notifyDataSetChanged();
    }

    /**
     * @category 设置页面内容
     */
    public void setLoadData() {
        // A refresh restarts at page 0; a load-more sends the current counter.
        if (pulldown == true) {
            limit = 0;
        }
        // The keyword is read on every load, so a load-more uses whatever text is in the box at
        // that moment.
        keyword = search.getText().toString();
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_SetShopGoods);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("limit", "" + limit);
        // action "2" asks for a fresh list and "1" asks for the next page.
        if(pulldown) {
            params.put("action", "2");
        }else{
            params.put("action", "1");
        }
        params.put("keyword", keyword);
        // Status 0 sends the reply to the list branch of Success and Failure.
        getKeep(null, url, params, 0, null, AddGoodsSetActivity.this);
    }


    public void setSubmit() {
        // Shown before the request is built. It is dismissed on a JSON error here, in Failure for
        // status 2, or in Success.
        popupWindow=new MyDialog().popupProgressDialog(this);
        try {
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_PostSetShopGoods);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());

            JSONObject json=new JSONObject();
            JSONArray recommendArray=new JSONArray();
            JSONArray hotArray=new JSONArray();
            JSONArray idArray=new JSONArray();
            // Index i of each array belongs to the same item. Any flag other than "1" is sent as
            // "2", including a null one.
            for(int i=0;i<orderFormInfos.size();i++){
                AddGoodsInfo data=orderFormInfos.get(i);
                recommendArray.put("1".equals(data.getIs_recommend())?"1":"2");
                hotArray.put("1".equals(data.getIs_hot())?"1":"2");
                idArray.put(data.getId());
            }
            json.put("recommend",recommendArray);
            json.put("hot",hotArray);
            json.put("goods_ids",idArray);
            params.put("message", json.toString());

            getKeep(null, url, params, 2, null, AddGoodsSetActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
            if(popupWindow!=null && popupWindow.isShowing()) popupWindow.dismiss();
        }
    }

    @Override
    public void Failure(Message msg, int status, Throwable e, Object[] args) {
        super.Failure(msg, status, e, args);
        // For both statuses, any error message is shown and setLayer stops the refresh indicator.
        if (status == 2 && popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        if (e != null && !TextUtils.isEmpty(e.getMessage()))
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", e.getMessage(), "", "确定", true, false);
        setLayer();
    }

    @Override
    public void Success(Message msg, int status, String content, Object[] args) {
        if (status == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content,
                    AddGoodsSetInfo.class, new GsonStatic.SimpleSucceedCallBack<AddGoodsSetInfo>() {
                        @Override
                        public void onSuceed(AddGoodsSetInfo result) {
                            List<AddGoodsInfo> orderFormInfos_add = result.getShopGoods();
                            analysisContent(orderFormInfos_add, pulldown);
                            // Example: 20 loaded items and a non-empty page give total 21, so
                            // load-more stays on.
                            if (orderFormInfos_add == null || orderFormInfos_add.size() == 0)
                                total = orderFormInfos.size();
                            else total = orderFormInfos.size() + 1;

                            setLayer();

                        }
                        // Every parse outcome calls setLayer, so the refresh indicator stops
                        // whichever path the parse takes.
                        @Override
                        public void onFail(int key0) {
                            setLayer();
                        }
                        @Override
                        public void onJsonParserFail() {
                            setLayer();
                        }
                        @Override
                        public void onComplete() {
                            setLayer();
                        }
                    });
        } else if(status==2){
            // If the progress popup is no longer showing, the submit reply is ignored.
            if(popupWindow!=null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                try {
                    JSONObject obj = new JSONObject(content);
                    String message = obj.getString("message");
                    String code = obj.getString("code");
                    // "1000" is success: result 1, a 5-second toast, and the screen closes when
                    // the toast is dismissed. "5001" shows the update prompt. Any other code just
                    // shows its message.
                    if ("1000".equals(code)) {
                        setResult(1);
                        MyDialog.popupToast2(this, message, 5 * 1000).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    }else{
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();}
            }
        }

    }

    /**
     * @category 处理接口返回的内容
     */
    public void analysisContent(List<AddGoodsInfo> orderFormInfos_add, Boolean pulldown) {
        // A refresh clears the list even when the new page is null, so an empty refresh leaves an
        // empty list.
        if (pulldown) {
            orderFormInfos.clear();
        }
        if (orderFormInfos_add != null) {
            if (orderFormInfos_add.size() > 0) {
                // Only a non-empty page advances the counter, so an empty load-more asks for the
                // same page again next time.
                limit = limit + 1;
            }
            orderFormInfos.addAll(orderFormInfos_add);
        }
    }

    /**
     * ****************************************************************************************************
     * ***************************************** 界面监听处理 *****************************************
     * ****************************************************************************************************
     */
    @OnClick({R.id.back, R.id.enterSearch,R.id.submit})
    public void onClick(View view) {
        // The keyboard is hidden before any of the three buttons acts.
        OtherStatic.setHiddenKeyboard(AddGoodsSetActivity.this);
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
            case R.id.enterSearch: //搜索
                if(refreshListener!=null) refreshListener.onRefresh();
                break;
            case R.id.submit:
                setSubmit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 clears the search box before reloading; resultCode is not checked.
        if(requestCode==10 ){
            if(refreshListener!=null){
                search.setText("");
                refreshListener.onRefresh();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only gridView items are handled. Their holder's link is opened with ACTION_VIEW when it
        // is non-empty.
        int groupId = parent.getId();
        switch (groupId) {
            case R.id.gridView:{
                AddGoodsGVAdapter.Holder holder = (AddGoodsGVAdapter.Holder) view.getTag();
                if(!TextUtils.isEmpty(holder.link)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(holder.link);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
            break;
        }
    }

    /**
     * Lets the search paths trigger the refresh layout's autoRefresh instead of calling
     * setLoadData directly.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public RefreshListener refreshListener;

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}
