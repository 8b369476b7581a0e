/*
 * Shows the user's recommended goods in a grid, loads them from the server, and lets the user
 * open, add or delete them. A list request (tag 0) refills setRecommendGoodsInfos, which the grid
 * adapter shares, and the loading and reload panels are switched through setReloadState. Deleting
 * takes two steps: tapping an item's close control records its goods_id and shows a confirm popup,
 * and confirming sends a delete request (tag 1) whose success re-runs the list request. Returning
 * from the add screen with result code 1 also reloads.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.graphics.Color;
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

public class SetRecommendGoodsActivity extends BaseOfActivity implements View.OnClickListener{

	@ViewInject(R.id.linearLayout_root_title) private LinearLayout linearlayout_root_title;
	
	@ViewInject(R.id.loading) private LinearLayout loading;
	@ViewInject(R.id.reload) private LinearLayout reload;
	@ViewInject(R.id.title) private TextView title;
	
	@ViewInject(R.id.gridView) private GridView gridView;
	
	/**
	 * Confirm popup for a delete; kept so cancel and confirm can dismiss it, and confirm only acts
	 * while it is showing.
	 */
	PopupWindow popupWindow;
	
	SetRecommendGoodsGVAdapter adapter;
	
	/**
	 * The same list instance is handed to the adapter, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	List<SetRecommendGoodsInfo> setRecommendGoodsInfos=new ArrayList<>();
	
	/**
	 * Id of the goods chosen for deletion, set when the close control is tapped and read by
	 * delSetGoods after confirmation.
	 */
	String goods_id;
	
	/**
	 * Injection must run after setContentView so the annotated views exist, and before initialize
	 * uses title and gridView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setrecommendgoods);
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
		linearlayout_root_title.setBackgroundColor(Color.WHITE);
		OtherStatic.changStatusIconCollor(getActivity(),true);
		initialize();
	}
	
	public void initialize(){
		setTitle();
		adapter=new SetRecommendGoodsGVAdapter(setRecommendGoodsInfos, this);
		gridView.setAdapter(adapter);
		
		setLoadData(true);
	}
	
	
	public void setTitle() {
		title.setText(getString(R.string.Distribution_SetRecommendGoods));
	}
	
	/**
	 * State 0 shows reload, 1 shows loading, 2 hides both. Any other value shows reload. State 0
	 * also hides loading.
	 */
	public void setReloadState(int i_state) {
		switch (i_state){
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
			reload.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	//获取推荐商品
	public void setLoadData(Boolean isLoading) {
		// isLoading false is used after a delete, so the grid stays visible while the list
		// refreshes.
		if(isLoading){
			setReloadState(1);
		}
		
		String str_url=((MyApplication)getApplicationContext()).getURL()+ getString(R.string.Port_TopShopGoods);
		AbRequestParams params=new AbRequestParams();
		params.put("token", Account.getToken());
		
		// Tag 0 is the value Success and Failure switch on for this list request.
		getKeep(null, str_url, params, 0, null, this);
	}
	
	//删除推荐商品
	public void delSetGoods() {
		// Sends goods_id with type "1"; a successful reply (tag 1) reloads the list without the
		// loading panel.
		String str_url=((MyApplication)getApplicationContext()).getURL()+ getString(R.string.Port_DelSetGoods);
		AbRequestParams params=new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("goods_id", goods_id);
		params.put("type", "1");
		
		getKeep(null, str_url, params, 1, null, this);
	}
	
	/**
	 * A failed list load shows the reload panel so the user can retry; a failed delete only shows
	 * the error message.
	 */
	@Override
	public void Failure(Message msg, int identifying, Throwable e,
			Object[] objects) {
		switch(identifying){
		case 0:
			Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
			setReloadState(0);
			break;
		case 1:
			Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
			break;
		}
	}

	@Override
	public void Success(Message msg, int identifying, String content,
			Object[] objects) {
		switch(identifying){
		case 0:
			JSONObject json;
			// Stays true unless the reply has code "1000" and a non-empty data field; for example
			// {"code":"1000","data":""} leaves the reload panel showing. A JSON error or any other
			// code also ends on the reload panel, after a dialog for codes other than "1000".
			Boolean isFailed=true;
			try {
				json = new JSONObject(content);
				String code=json.getString("code");
				String message=json.getString("message");
				if ("1000".equals(code)) {
					String dataString=json.getString("data");
					if(!TextUtils.isEmpty(dataString)){
						JSONObject data=new JSONObject(dataString);
						JSONArray topShopGoods=data.getJSONArray("topShopGoods");
						// analysisContent catches its own parse errors, so a partly parsed array
						// still counts as success here.
						analysisContent(topShopGoods);	
						isFailed=false;
						adapter.notifyDataSetChanged();
					}
				}else if ("5001".equals(code)) {
					// Code "5001" opens the forced-update popup instead of the plain message
					// dialog.
					MyDialog. popupForbidden(this, this,"提示" ,message, "立即更新");
				}else{
					MyDialog.popupDialog(this, this,"提示" , message,"", "确定",true,false);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if(isFailed){
				setReloadState(0);
			}else{
				setReloadState(2);
			}
			break;
			
		case 1:
			JSONObject json1;
			try {
				json1 = new JSONObject(content);
				String code=json1.getString("code");
				String message=json1.getString("message");
				if ("1000".equals(code)) {
					setLoadData(false);	
				}else if ("5001".equals(code)) {
					MyDialog. popupForbidden(this, this,"提示" ,message, "立即更新");
				}else{
					MyDialog.popupDialog(this, this,"提示" , message,"", "确定",true,false);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			break;
		}
	}
	
	/**
	 * Rebuilds the shared list from each element's id, link, name and img; if one element is
	 * malformed, the elements before it are kept and the rest are dropped.
	 */
	public void analysisContent(JSONArray topShopGoods){
		setRecommendGoodsInfos.clear();
		SetRecommendGoodsInfo setRecommendGoodsInfo;
		try {
			for (int i = 0; i < topShopGoods.length(); i++) {
				JSONObject data=topShopGoods.getJSONObject(i);
				setRecommendGoodsInfo=new SetRecommendGoodsInfo(data.getString("id"),data.getString("link"), data.getString("name"), data.getString("img"));
				setRecommendGoodsInfos.add(setRecommendGoodsInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick({R.id.imageview_wifi,R.id.back,R.id.textview_reload,R.id.textview_failure,R.id.imageView_add})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.textview_reload:
		case R.id.textview_failure:
		case R.id.imageview_wifi:
			setLoadData(true);
			break;
		case R.id.imageView_add:
			// Request code 10 is the one matched in onActivityResult.
			Intent intent =new Intent();  
			Bundle bundle =new Bundle();
			intent.setClass(this, AddGoodsSetActivity.class);
			startActivityForResult(intent, 10);
			break;
		// The holder tag on the tapped close control carries the id of its goods; it is stored
		// before the user answers the popup.
		case R.id.imageView_x:
			popupWindow=MyDialog.popupDialog(this, this,"提示" , "是否删除","取消", "确定",false,false);
			SetRecommendGoodsGVAdapter.Holder holder=(SetRecommendGoodsGVAdapter.Holder) v.getTag();
			goods_id=holder.id;
			break;
		case R.id.cancel:
			if(popupWindow!=null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			break;
		// The delete is sent only while the popup is still showing, so a repeated confirm tap
		// after dismissal sends nothing.
		case R.id.confirm:
			if(popupWindow!=null && popupWindow.isShowing()){
				popupWindow.dismiss();
				delSetGoods();
			}
			break;
		}
	}
	
	/**
	 * Opens the tapped goods' link with a VIEW intent; an empty link is ignored.
	 */
	@OnItemClick(R.id.gridView)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gridView:
			SetRecommendGoodsGVAdapter.Holder holder=(SetRecommendGoodsGVAdapter.Holder) view.getTag();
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
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the add screen reloads; any other result leaves the grid as it
		// is.
		switch (requestCode){
		case 10:
			switch (resultCode) {
			case 1:
				setLoadData(true);
				break;
			}
			break;
		}
	}
	



}
