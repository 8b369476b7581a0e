/*
 * Shows the tasks of request type "3" in a pull-to-refresh list, first from a cached response and
 * then from the server. The view is injected and its adapter is bound over taskInfos, which the
 * cache fills right away. setLoadData fetches the first page and setLoadUpData the next one.
 * Success and Failure turn replies into list updates or dialogs and pass a message on to handler.
 * The first page replaces and caches the list; later pages are appended. Tapping a row opens its
 * task detail.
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

public class CheckPendingFragment extends RefreshTwoListViewFragment {
	public static final String ACTIVITY_NAME = "CheckPending";
	/**
	 * The "type" request parameter for both loads; AllTaskFragment sends "0".
	 */
	String type = "3";
	MyTaskLVAdapter adapter;
	
	@ViewInject(R.id.listView) private ListView listView;
	
	List<MytaskInfo> taskInfos = new ArrayList<MytaskInfo>();
	
	/**
	 * Filled only by a complete first-page reply; at 0 it blocks every load-more request, since x
	 * < total fails.
	 */
	int total = 0;// 总数据条数
	/**
	 * 0 until the server sends it; setLoadUpData swaps 0 for 15 before dividing.
	 */
	int per_page = 0;// 每页条数
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyApplication.setActivityName(ACTIVITY_NAME);
		View view = inflater.inflate(R.layout.include_refreshtwo_listview, container, false);
		// Must come before initialize(), because that uses listView.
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
		// taskInfos is shared with the adapter, so analysisContent changes it in place and
		// notifyDataSetChanged shows the change.
		adapter = new MyTaskLVAdapter(taskInfos,main);
		listView.setAdapter(adapter);
		addOldData();
	}
	/*
	 * 加载旧数据
	 */
	public void addOldData(){
		// Loads the reply that Success cached under this fragment's name, so the list is not blank
		// while waiting; an empty cache adds nothing.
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
		// Id 0 pairs with case 0 in Success and Failure, which handles the first page.
		getKeep(msg, url, params, 0, null,main);
	}
	@Override
	public void setLoadUpData() {
		// Pages are counted up from the list size, e.g. 45 tasks at 15 per page gives con 3 with
		// no remainder, and 16 tasks gives 1 plus a remainder of 1, so con is 2.
		int x = taskInfos.size();
		int con = 0;// 加载数据页
		if(per_page==0){
			per_page=15;
		}
		con = x/per_page;
		int sur = x%per_page;//判断剩余条数
		if (sur>0) {con++;}
		// Nothing shown, or all of total already held, means no request; handler gets what=6 at
		// once.
		if(x > 0 && x < total){
			Message msg = new Message();
			msg.what = 4;
			
			MyApplication MyApp = (MyApplication)main.getApplicationContext();
			String url = MyApp.getURL() + getString(R.string.Port_MyTaskIndex);
			
			AbRequestParams params = new AbRequestParams();
			params.put("token",Account.getToken());
			params.put("type", type);
			// The page count from above is sent here, where the first page sent "0".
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
		// Puts the error text under "Message" and sends it as what=2 for id 0 or what=5 for id 1;
		// other ids send nothing.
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
				// A reply without "code" or "message" fails here and goes to the catch, leaving
				// the list as it was.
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
							// Caches the full reply in the form addOldData expects.
							raw.write("JSON",ACTIVITY_NAME,data);
						}else{
							taskInfos.clear();
							adapter.notifyDataSetChanged();
						}
					}
				} else if ("5001".equals(code)) {
					// "5001" uses popupForbidden with the server message; any other code that is
					// not "1000" uses popupDialog.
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
			// Sent after the try, so handler gets the message even when parsing failed.
			handler.sendMessage(msg);
			break;
			// Next-page reply: its tasks are appended, and total, per_page and the cache stay as
			// they were.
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
		
		// Every item must carry all thirteen keys, and getString turns numbers into text. The
		// first item missing one ends the loop, keeping the items added before it.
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
			// The row's Holder tag, set by MyTaskLVAdapter, supplies the task id; if it is empty
			// nothing opens.
			MyTaskLVAdapter.Holder holder = (MyTaskLVAdapter.Holder) view.getTag();
			String mytaskId = holder.id;
			if(!TextUtils.isEmpty(mytaskId)){
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.setClass(main,MyTaskDetailActivity.class);
				b.putString("id", mytaskId);
				b.putBoolean("detail", true);// 跳转详情页
				intent.putExtras(b);
				// Opened through main with request code 10, with the id and "detail" set to true
				// in the extras.
				main.startActivityForResult(intent, 10);
			}
			break;
		}
	}
	


}
