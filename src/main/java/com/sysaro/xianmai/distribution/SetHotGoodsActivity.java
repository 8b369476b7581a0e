/*
 * Shows the account's hot-selling goods in a grid and lets the user add or delete them.
 * setLoadData requests the list under port 0, and Success clears and refills the same list the
 * grid adapter was built on, then notifies the adapter. Deleting takes two taps: a tap on an
 * item's delete icon stores that item's id and opens a confirm dialog kept in popupWindow, and
 * confirm dismisses it and calls delSetGoods under port 1. A successful delete reloads the list
 * quietly. Returning from AddGoodsSetActivity with result 1 reloads it with the loading panel.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.SetRecommendGoodsGVAdapter;
import com.sysaro.xianmai.bean.distribution.SetRecommendGoodsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置热销商品
 */
public class SetHotGoodsActivity extends BaseOfActivity implements View.OnClickListener{
    @ViewInject(R.id.reload)
    private LinearLayout reload;//加载失败
    @ViewInject(R.id.loading)
    private LinearLayout loading;//加载中
    @ViewInject(R.id.title)
    private TextView title;//标题title
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;//根标题
    @ViewInject(R.id.gridView)
    private GridView gridView;//商品列表

    /**
     * Holds the delete confirm dialog, so the confirm and cancel clicks can check that it is still
     * showing.
     */
    PopupWindow popupWindow;
    SetRecommendGoodsGVAdapter adapter;
    /**
     * The id of the item whose delete icon was tapped last; delSetGoods sends it.
     */
    String goods_id;
    /**
     * The adapter keeps this exact list instance, so analysisContent must clear and refill it
     * rather than assign a new list.
     */
    List<SetRecommendGoodsInfo> setRecommendGoodsInfos = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setrecommendgoods);//引用资源文件
        ViewUtils.inject(this);//注册ioc
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(getResources().getColor(android.R.color.white));//设置背景和颜色
        OtherStatic.changStatusIconCollor(getActivity(), true);//修改状态栏颜色
        initialize();
    }
    public void initialize(){
        setTitle();
        // The adapter is attached before the first load, so the grid starts empty and fills when
        // the response arrives.
        adapter = new SetRecommendGoodsGVAdapter(setRecommendGoodsInfos,this);
        gridView.setAdapter(adapter);
        setLoadData(true);
    }
    public void setTitle(){
        title.setText(getString(R.string.Distribution_SetHotGoods));
    }
    public void setReloadState(int i){
        switch (i){
            case 0://加载失败
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1://开始加载
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2://加载成功
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default://加载失败
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * When isRefresh is false the loading panel is not shown, so the grid stays visible while the
     * list reloads after a delete.
     */
    public void setLoadData(Boolean isRefresh){
        if (isRefresh){
            setReloadState(1);
        }
        //请求url
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_HotShopGoods);
        AbRequestParams params = new AbRequestParams();
        // 上传的参数
        params.put("token", Account.getToken());
        getKeep(null,url, params,0,null, this);
    }
    /**
     * Sends the stored goods_id with the token and type "2" under port 1. It relies on goods_id
     * having been set by a delete-icon tap.
     */
    public void delSetGoods(){
        //这里修改请求的url地址和上传的参数
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_DelSetGoods);
        AbRequestParams params = new AbRequestParams();
        // 上传的参数
        params.put("token", Account.getToken());
        params.put("goods_id", goods_id);
        params.put("type", "2");
        getKeep(null,url, params,1,null, this);
    }
    @Override
    public void Failure(Message msg,int port, Throwable error,Object[] Window) {
        switch (port){
            case 0:
                Hint.showToast(SetHotGoodsActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            // A failed delete only toasts the error. The grid and the panels are left unchanged.
            case 1:
                //删除商品失败
                Hint.showToast(SetHotGoodsActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
        }
    }
    @Override
    public void Success(Message msg,int port, String content,Object[] Window){
        switch (port){
            case 0:
                // Stays true unless the data was parsed, so a non-"1000" code, empty data, or a
                // JSONException ends on the reload panel.
                Boolean success = true;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String message= jsonObject.getString("message");
                    if("1000".equals(code)){
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)){
                            JSONObject jsonObject2 = new JSONObject(data);
                            analysisContent(jsonObject2.getJSONArray("hotShopGoods"));
                            // The adapter must be notified after analysisContent mutates the
                            // shared list, or the grid keeps drawing the old items.
                            adapter.notifyDataSetChanged();
                            success = false;
                        }
                    }else if("5001".equals(code)){
                        MyDialog.popupForbidden(SetHotGoodsActivity.this,this,"提示",message,"立即更新");
                    }else{
                        MyDialog.popupDialog(SetHotGoodsActivity.this,this,"提示",message,"","确定",true,false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (success){
                    setReloadState(0);
                }else{
                    setReloadState(2);
                }
                break;
            case 1:
                //删除商品
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String message= jsonObject.getString("message");
                    if("1000".equals(code)){
                        // After a successful delete the list is fetched again without the loading
                        // panel, so the removed item drops out of the grid.
                        setLoadData(false);
                    }else if("5001".equals(code)){
                        MyDialog.popupForbidden(SetHotGoodsActivity.this,this,"提示",message,"立即更新");
                    }else{
                        MyDialog.popupDialog(SetHotGoodsActivity.this,this,"提示",message,"","确定",true,false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Clears first, so a reply replaces the old items. A JSONException midway leaves only the
     * items parsed before the bad element.
     */
    public void analysisContent(JSONArray jsonArray)
    {
        setRecommendGoodsInfos.clear();
        try {
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SetRecommendGoodsInfo setRecommendGoodsInfo = new SetRecommendGoodsInfo(jsonObject.getString("id"),jsonObject.getString("link"),jsonObject.getString("name"),jsonObject.getString("img"));
                setRecommendGoodsInfos.add(setRecommendGoodsInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    @OnClick({R.id.back,R.id.imageview_wifi,R.id.textview_failure,R.id.textview_reload,R.id.imageView_add})//给多个id注册点击事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.imageView_add:
                Intent intent = new Intent();
                new Bundle();
                intent.setClass(this,AddGoodsSetActivity.class);
                // Request code 10 is the one onActivityResult checks to decide whether to reload.
                startActivityForResult(intent, 10);
                break;
            case R.id.imageView_x:
                // The grid adapter's delete icon routes here. The dialog is kept so confirm can
                // verify it is still open.
                popupWindow = MyDialog.popupDialog(this,this,"提示","是否删除","取消","确定",false,false);
                // The id comes from the holder the adapter stored as the icon's tag, and it is
                // read back later when confirm is tapped.
                goods_id=((SetRecommendGoodsGVAdapter.Holder)v.getTag()).id;
                break;
            case R.id.imageview_wifi://加载失败
            case R.id.textview_failure://加载失败
            case R.id.textview_reload://重新加载
                setLoadData(true);
                break;
            case R.id.confirm:
                // Acts only while the dialog is showing, so a second confirm tap after dismissal
                // sends no second delete.
                if (popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                    delSetGoods();
                }
                break;
            case R.id.cancel:
                if (popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
        }
    }
    /**
     * Opens the tapped item's link with an ACTION_VIEW intent. Items with an empty link do
     * nothing.
     */
    @OnItemClick(R.id.gridView)
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        switch (parent.getId()){
            case R.id.gridView:
                SetRecommendGoodsGVAdapter.Holder holder = (SetRecommendGoodsGVAdapter.Holder)view.getTag();
                if(!TextUtils.isEmpty(holder.link)){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(holder.link);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10 with result code 1 triggers a reload, and it shows the loading panel;
        // every other result is ignored.
        switch (requestCode){
            case 10:
                switch (resultCode){
                    case 1:
                        setLoadData(true);
                        break;
                }
                break;
        }
    }
}
