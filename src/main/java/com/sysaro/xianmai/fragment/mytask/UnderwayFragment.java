/*
 * Shows the user's tasks of type "1" in a pull-to-refresh list, first from a cached JSON response
 * and then from the server. initialize, called from onCreateView after view injection, binds the
 * adapter to taskInfos and loads the cached copy. setLoadData asks for the first page with request
 * number 0; setLoadUpData asks for the next page with request number 1. Success and Failure use
 * that number to replace or append to taskInfos, store total and per_page, and post a status
 * Message to the inherited handler. A row tap opens the detail screen for that task.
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

public class UnderwayFragment extends RefreshTwoListViewFragment{

	/** 页面名称 */
	public static final String ACTIVITY_NAME = "Underway";
	
	@ViewInject(R.id.listView)
	private ListView listView;
	/**
	 * Built in initialize over taskInfos; every edit of the list is followed by
	 * notifyDataSetChanged here.
	 */
	MyTaskLVAdapter adapter;
	
	/**
	 * Passed as the "type" request parameter for both kinds of load.
	 */
	String type = "1";
	List<MytaskInfo> taskInfos = new ArrayList<MytaskInfo>();
	
	/**
	 * Filled from the first-page reply and used by setLoadUpData as the point where paging stops.
	 */
	int total = 0;
	/**
	 * 0 until a reply sets it; setLoadUpData replaces 0 with 15 before dividing by it.
	 */
	int per_page = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		MyApplication.setActivityName(ACTIVITY_NAME);
		View view = inflater.inflate(R.layout.include_refreshtwo_listview, container, false);
		ViewUtils.inject(this, view);
		
		initialize();

		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		this.setRefreshData(ACTIVITY_NAME);
	}
	
	public void initialize(){
		adapter = new MyTaskLVAdapter(taskInfos,main);		
		listView.setAdapter(adapter);
		
		addOldData();
	}
	
	public void addOldData(){
		// Loads the response Success last saved under "JSON"/ACTIVITY_NAME; nothing changes if it
		// is empty.
		String contentString = new ReadAndWrite(main).read("JSON",ACTIVITY_NAME);
		try {
			if (!TextUtils.isEmpty(contentString)) {
				JSONObject jsonObject = new JSONObject(contentString);
				String dataString = jsonObject.getString("data");
				JSONObject dataJsObj = new JSONObject(dataString);
				JSONArray array = dataJsObj.getJSONArray("tasks");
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
		MyApplication MyApp = (MyApplication) main.getApplicationContext();
		String url = MyApp.getURL() + main.getString(R.string.Port_MyTaskIndex);
		
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("type", type);
		// The first load always sends "0", whereas the next-page request sends a count based on
		// the list size.
		params.put("limit", "0");
		
		// Request number 0 makes Success or Failure take their first branch; a successful reply
		// reaches the handler as what 1.
		getKeep(msg, url, params, 0, null, main);
	}

	@Override
	public void setLoadUpData() {
		
		int x = taskInfos.size();
		if (per_page==0) {
			per_page = 15;
		}
		// Counts the pages already loaded, rounding up: per_page 15 and 45 items give con 3, while
		// 16 items give con 1 and sur 1, so con becomes 2, sent as limit "2".
		int con = x/per_page;
		int sur = x%per_page;
		if (sur>0) {
			con++;
		}
		// Only a non-empty list still shorter than total triggers a request; otherwise, say 0
		// items or 25 of 25, what 6 goes to the handler directly.
		if (x>0 && x<total) {
			Message msg = new Message();
			msg.what = 4;
			MyApplication MyApp = (MyApplication) main.getApplicationContext();
			String url = MyApp.getURL() + getString(R.string.Port_MyTaskIndex);
						
			AbRequestParams params = new AbRequestParams();
			params.put("token", Account.getToken());
			params.put("type", type);
			params.put("limit", con+"");
						
			getKeep(msg, url, params, 1, null, main);
		}else {
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void Failure(Message msg, int num, Throwable error, Object[] obj) {
		Bundle bundle = new Bundle();
		// Maps the request number to status 2 for the first load or 5 for the next page, with the
		// error text under "Message"; other numbers post nothing.
		switch (num) {
		case 0:
			bundle.putString("Message", error.getMessage());
			msg.setData(bundle);
			msg.what = 2;
			handler.sendMessage(msg);
			break;

		case 1:
			bundle.putString("Message", error.getMessage());
			msg.setData(bundle);
			msg.what = 5;
			handler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	@Override
	public void Success(Message msg, int num, String content, Object[] obj) {
		switch (num) {
		case 0:
			try {
				JSONObject objBase = new JSONObject(content);
				
				String code = objBase.getString("code");
				String message = objBase.getString("message");
				// Data is read only for code "1000"; code "5001" opens popupForbidden, any other
				// shows a dialog with the server's message.
				if ("1000".equals(code)) {
					String data = objBase.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject obj1 = new JSONObject(data);
						
						// A reply lacking total, per_page or tasks empties the list instead of
						// keeping the old rows.
						if (obj1.has("total")&&obj1.has("per_page")&&obj1.has("tasks")) {
							
							String total_string = obj1.getString("total");
							if (!TextUtils.isEmpty(total_string)) {
								total = Integer.valueOf(total_string);
							}
							String per_page_string = obj1.getString("per_page");
							if (!TextUtils.isEmpty(per_page_string)) {
								per_page = Integer.valueOf(per_page_string);
							}
							
							JSONArray array = obj1.getJSONArray("tasks");
							analysisContent(array,true);
							adapter.notifyDataSetChanged();
														
							// The whole reply text is cached only here, after it was accepted and
							// parsed, for addOldData to reuse.
							ReadAndWrite rw = new ReadAndWrite(main);
							rw.write("JSON", ACTIVITY_NAME, content);
						}else {
							taskInfos.clear();
							adapter.notifyDataSetChanged();
						}
					}
				}else {
					if ("5001".equals(code)) {
						MyDialog.popupForbidden(main, main, "提示", message, "立即更新");
					}else {
						MyDialog.popupDialog(main, this, "提示", message, "", "确定", true, false);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Posted after the try on every path, including a JSON error, so the handler always
			// learns the first load ended.
			handler.sendMessage(msg);
			
			break;
		case 1:
			try {
				JSONObject objBase = new JSONObject(content);
				String code = objBase.getString("code");
				if ("1000".equals(code)) {
					String data = objBase.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject obj1 = new JSONObject(data);
						JSONArray array = obj1.getJSONArray("tasks");
						// Passing false keeps the shown tasks and adds the new ones after them;
						// total and per_page are not refreshed.
						analysisContent(array,false);
						adapter.notifyDataSetChanged();
					}
				}else {
					String message = objBase.getString("message");
					MyDialog.popupDialog(main, this, "提示", message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.sendMessage(msg);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Creates a MytaskInfo from thirteen string fields per element, emptying the list first when
	 * upState is true. A missing key makes getString throw and stops the loop, leaving earlier
	 * elements in the list.
	 */
	public void analysisContent(JSONArray array,Boolean upState){
		if (upState) {
			taskInfos.clear();
		}
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				
				MytaskInfo taskInfo = new MytaskInfo(obj.getString("id"),
						obj.getString("title"),obj.getString("state"),
						obj.getString("time_msg"),obj.getString("start_time"),
						obj.getString("end_time"),obj.getString("task_img"),
						obj.getString("bounty"),obj.getString("measure"),obj.getString("rejected"),
						obj.getString("time_tips"),obj.getString("state_msg"),obj.getString("limits"));
				taskInfos.add(taskInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		
		switch (parent.getId()) {
		case R.id.listView:
			// Reads the id from the holder kept in the row view's tag rather than from position.
			MyTaskLVAdapter.Holder holder = (MyTaskLVAdapter.Holder)view.getTag();
			String TaskId = holder.id;
			
			if (!TextUtils.isEmpty(TaskId)) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.setClass(main, MyTaskDetailActivity.class);
				
				b.putString("id", TaskId);
				b.putBoolean("detail", true);
				intent.putExtras(b);
				// Starts the detail screen with the id and "detail" true, using request code 10 on
				// the host activity.
				main.startActivityForResult(intent,10);
			}

			break;
		}
    }

}
