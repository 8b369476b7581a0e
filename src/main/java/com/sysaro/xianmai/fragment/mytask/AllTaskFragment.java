/*
 * Shows the tasks of request type "0" in a pull-to-refresh list, first from a cached response and
 * then from the server. onCreateView injects the list, binds an adapter over taskInfos and fills
 * it from the cache. setLoadData asks for the first page and setLoadUpData for the next one.
 * Success and Failure parse or report the reply and pass a message on to handler. The first page
 * replaces the list and is cached, while later pages are appended. Tapping a row opens its task
 * detail.
 */
package com.sysaro.xianmai.fragment.mytask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.MyTaskLVAdapter;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.RefreshTwoListViewFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTaskFragment extends RefreshTwoListViewFragment {

	public static final String ACTIVITY_NAME = "AllTask";
	/**
	 * Sent as the "type" parameter on both first-page and next-page requests; CheckPendingFragment
	 * sends "3".
	 */
	String type = "0";
	MyTaskLVAdapter adapter;
	
	@ViewInject(R.id.listView) private ListView listView;
	
	List<MytaskInfo> taskInfos = new ArrayList<MytaskInfo>();
	
	/**
	 * Set only from a successful first-page reply; while it is 0, x < total cannot hold, so
	 * setLoadUpData never asks the server for more.
	 */
	int total = 0;// 总数据条数
	/**
	 * Stays 0 until the server reports it; setLoadUpData then falls back to 15 so the page sums
	 * never divide by zero.
	 */
	int per_page = 0;// 每页条数
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyApplication.setActivityName(ACTIVITY_NAME);
		View view = inflater.inflate(R.layout.include_refreshtwo_listview, container, false);
		// Must run before initialize(), which uses the injected listView.
		ViewUtils.inject(this, view);
		initialize();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		setRefreshData(ACTIVITY_NAME); // 页面刷新
	}
	/*
	 * 初始化
	 */
	public void initialize(){
		// The adapter wraps the same taskInfos list that analysisContent clears and fills, so
		// later changes need only notifyDataSetChanged, not a new adapter.
		adapter = new MyTaskLVAdapter(taskInfos,main);
		listView.setAdapter(adapter);
		addOldData();
	}
	/*
	 * 加载旧数据
	 */
	public void addOldData(){
		// Reads the last full first-page reply that Success stored under "JSON"/ACTIVITY_NAME, so
		// cached tasks show before the network answers; an empty cache leaves the list empty.
		String str = new ReadAndWrite(main).read("JSON",ACTIVITY_NAME);
		try {
			if (!TextUtils.isEmpty(str)) {
				JSONObject object = new JSONObject(str);
				String data = object.getString("data");
				JSONObject obj = new JSONObject(data);
				JSONArray array = obj.getJSONArray("tasks");
				analysisContent(array,true);
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLoadData() {
		Message msg = new Message();
		msg.what = 1;
		
		MyApplication MyApp = (MyApplication)main.getApplicationContext();
		String url = MyApp.getURL() + main.getString(R.string.Port_MyTaskIndex);
		
		AbRequestParams params = new AbRequestParams();
		params.put("token",Account.getToken());
		params.put("type", type);
		params.put("limit","0");
		// The 0 passed here matches case 0 in Success and Failure, which is the branch that
		// replaces the list.
		getKeep(msg, url, params, 0, null,main);
	}

	@Override
	public void setLoadUpData() {
		// Pages are worked out from how many tasks are held, e.g. 30 tasks at 15 per page gives
		// con 2 with no remainder, and 20 tasks gives 1 plus a remainder of 5, so con is 2.
		int x = taskInfos.size();
		int con = 0;// 加载数据页
		if(per_page==0){
			per_page=15;
		}
		con = x/per_page;
		int sur = x%per_page;//判断剩余条数
		if (sur>0) {con++;}
		// Loads more only when something is shown and fewer than total are held; otherwise it
		// sends what=6 straight to handler with no request.
		if(x > 0 && x < total){
			Message msg = new Message();
			msg.what = 4;
			
			MyApplication MyApp = (MyApplication)main.getApplicationContext();
			String url = MyApp.getURL() + getString(R.string.Port_MyTaskIndex);
			
			AbRequestParams params = new AbRequestParams();
			params.put("token",Account.getToken());
			params.put("type", type);
			// Sends the page count worked out above, where the first page sent "0".
			params.put("limit",""+con);
			getKeep(msg, url, params, 1, null,main);
		}else{
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessage(msg);
		}	
	}

	@Override
	public void Failure(Message msg, int what, Throwable error, Object[] objects) {
		// The error text goes under "Message"; request id 0 becomes what=2 and id 1 becomes
		// what=5, and any other id sends nothing.
		Bundle date = new Bundle();
		switch (what) {
		case 0:// 响应失败
			date.putString("Message", error.getMessage());
			msg.setData(date);
			msg.what = 2;
			handler.sendMessage(msg);
			break;
		case 1:// 访问失败
			date.putString("Message", error.getMessage());
			msg.setData(date);
			msg.what = 5;
			handler.sendMessage(msg);
			break;
		}
	}

	@Override
	public void Success(Message msg, int what, String data, Object[] objects) {
		switch (what) {
		case 0:
			// 解析拉取下来的数据
			try {
				JSONObject objBase = new JSONObject(data);
				// Both "code" and "message" are read first, so a reply lacking either jumps to the
				// catch and leaves the list as it was.
				String code = objBase.getString("code");
				String message = objBase.getString("message");
				if ("1000".equals(code)) {
					
					String pagers = objBase.getString("data");
					if (!TextUtils.isEmpty(pagers)) {
						JSONObject obj = new JSONObject(pagers);
						//装载有可能是空数组
						if (obj.has("total") && obj.has("per_page")&& obj.has("tasks")) {
							String total_msg = obj.getString("total");
							if (!TextUtils.isEmpty(total_msg)) {
								total = Integer.valueOf(total_msg);
							}
							String per_page_msg = obj.getString("per_page");
							if (!TextUtils.isEmpty(per_page_msg)) {
								per_page = Integer.valueOf(per_page_msg);
							}
							JSONArray array = obj.getJSONArray("tasks");
							analysisContent(array,true);
							adapter.notifyDataSetChanged();
							
							ReadAndWrite raw = new ReadAndWrite(main);
							// Stores the whole reply, which matches the "data" then "tasks" path
							// that addOldData reads back.
							raw.write("JSON",ACTIVITY_NAME,data);
						}else{
							taskInfos.clear();
							adapter.notifyDataSetChanged();
						}
					}
				} else if ("5001".equals(code)) {
					// Code "5001" uses popupForbidden with the server message instead of the usual
					// dialog.
					MyDialog.popupForbidden(main,main,
							"\u63d0\u793a",
							message,
							"\u7acb\u5373\u66f4\u65b0");
				}else{
					MyDialog.popupDialog(
							main,
							this,
							"\u63d0\u793a",
							message, 
							"",
							"\u786e\u5b9a", true, false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after the try whatever happened, including parse errors, so handler always gets
			// this request's message with its original what.
			handler.sendMessage(msg);
			break;
			// Load-more branch: appends the page without changing total or per_page and without
			// writing the cache.
			case 1:
			// 解析拉取下来的数据
			try {
				JSONObject objBase = new JSONObject(data);
				String code = objBase.getString("code");
				if ("1000".equals(code)) {
					String pagers = objBase.getString("data");
					if (!TextUtils.isEmpty(pagers)) {
						JSONObject obj = new JSONObject(pagers);
						JSONArray array = obj.getJSONArray("tasks");
						analysisContent(array, false);
						adapter.notifyDataSetChanged();
					}
				} else {
					String message = objBase.getString("message");
					MyDialog.popupDialog(   
							main,
							this,
							"\u63d0\u793a",
							message, 
							"",
							"\u786e\u5b9a", true, false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.sendMessage(msg);
			break;
		}
	}

	/*
	 * 解析后台返回的数据 
	 * upState==true时，清空数据后再添加
	 */
	public void analysisContent(JSONArray array,Boolean upState) {
		/*
		 * 解析返回的数据，并封装到list中
		 */
		if (upState) {
			taskInfos.clear();
		}
		
		// Each item needs all thirteen keys, and getString also turns numbers into text. A missing
		// key stops the loop at that item, so only the items before it are kept (after the clear
		// when upState is true).
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				String itemid = item.getString("id");
				String title = item.getString("title");
				String state = item.getString("state");
				String time = item.getString("time_msg");
				String start_time = item.getString("start_time");
				String end_time = item.getString("end_time");
				String icon = item.getString("task_img");
				String bounty = item.getString("bounty");
				String measure = item.getString("measure");
				String rejected = item.getString("rejected");
				String time_remaining = item.getString("time_tips");
				String state_msg = item.getString("state_msg");
				String limits = item.getString("limits");
				MytaskInfo info = new MytaskInfo(itemid, title, state, time, start_time, end_time, icon, bounty, measure, rejected,time_remaining,state_msg,limits);
				taskInfos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.listView:
			// The id comes from the Holder tag that MyTaskLVAdapter put on the row view, not from
			// taskInfos by position; an empty id opens nothing.
			MyTaskLVAdapter.Holder holder = (MyTaskLVAdapter.Holder) view.getTag();
			String mytaskId = holder.id;
			if(!TextUtils.isEmpty(mytaskId)){
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.setClass(main,MyTaskDetailActivity.class);
				b.putString("id", mytaskId);

				b.putBoolean("detail", true);// 跳转详情页
				intent.putExtras(b);
				// Started through main with request code 10, and "detail" set to true in the
				// extras.
				main.startActivityForResult(intent, 10);
			}
			break;
		}
	}
	


}
