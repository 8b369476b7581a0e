/*
 * Shows the user's tasks of type "6" in a pull-to-refresh list, filled first from a cached JSON
 * response and then from the server. onCreateView injects the ListView and calls initialize, which
 * binds the adapter to taskInfos and loads the cache. setLoadData requests the first page as
 * request number 0, and setLoadUpData requests a further page as request number 1. Success and
 * Failure branch on that number to rebuild or extend taskInfos, keep total and per_page for
 * paging, and hand a status Message to the inherited handler. Tapping a row opens that task's
 * detail screen.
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

public class SucceedFragment extends RefreshTwoListViewFragment{

	/** 页面名称 */
	public static final String ACTIVITY_NAME = "Succeed";
	
	@ViewInject(R.id.listView)
	private ListView listView;
	/**
	 * Created in initialize over taskInfos; each change to that list is followed by
	 * notifyDataSetChanged on this adapter.
	 */
	MyTaskLVAdapter adapter;
	
	/**
	 * Sent as the "type" parameter on both first-page and next-page requests.
	 */
	String type = "6";
	List<MytaskInfo> taskInfos = new ArrayList<MytaskInfo>();
	
	/**
	 * Set from the first-page reply; setLoadUpData stops requesting once the list holds this many
	 * items.
	 */
	int total = 0;
	/**
	 * Stays 0 until a reply sets it; setLoadUpData then substitutes 15 so its division and
	 * remainder never use zero.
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
		// Reads the last accepted first-page response that Success cached under
		// "JSON"/ACTIVITY_NAME; an empty result leaves the list as it is.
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
		// Always "0" for the first load, while setLoadUpData sends a count derived from the list
		// size.
		params.put("limit", "0");
		
		// Request number 0 routes the reply to the first branch of Success or Failure; the handler
		// receives what 1 on success.
		getKeep(msg, url, params, 0, null, main);
	}

	@Override
	public void setLoadUpData() {
		
		int x = taskInfos.size();
		if (per_page==0) {
			per_page = 15;
		}
		// con is the number of pages already held, rounded up: with per_page 15, 30 items give con
		// 2 and sur 0, while 20 items give con 1 and sur 5, so con becomes 2 and "2" is sent as
		// limit.
		int con = x/per_page;
		int sur = x%per_page;
		if (sur>0) {
			con++;
		}
		// Requests more only if the list is non-empty and shorter than total; with 0 items, or 40
		// of 40, the handler gets what 6 at once and no request is made.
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
		// Status 2 marks a failed first load and 5 a failed next page, each carrying the error
		// text under "Message"; any other number sends nothing.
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
				// Only code "1000" has its data read; "5001" opens popupForbidden and any other
				// code a dialog showing the server's message.
				if ("1000".equals(code)) {
					String data = objBase.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject obj1 = new JSONObject(data);
						
						// All three keys are required; if one is missing the list is emptied, so
						// such a reply clears the screen.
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
														
							// Only a complete, accepted first-page reply is cached, and that is
							// what addOldData parses on the next start.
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
			// Sent after the try whatever happened, JSON errors included, so the handler always
			// gets what 1 for a first load.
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
						// false appends the new tasks after those shown; total and per_page are
						// left as the first page set them.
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
	 * Builds one MytaskInfo from thirteen string fields of each element, clearing the list first
	 * when upState is true. getString throws on a missing key, which ends the loop, so elements
	 * parsed before the bad one stay in the list.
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
			// The task id comes from the holder the adapter stored as the row's tag, not from
			// position.
			MyTaskLVAdapter.Holder holder = (MyTaskLVAdapter.Holder)view.getTag();
			String TaskId = holder.id;
			
			if (!TextUtils.isEmpty(TaskId)) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.setClass(main, MyTaskDetailActivity.class);
				
				b.putString("id", TaskId);
				b.putBoolean("detail", true);
				intent.putExtras(b);
				// Opens the detail screen with the id and "detail" set to true, using request code
				// 10 on the host activity.
				main.startActivityForResult(intent,10);
			}

			break;
		}
    }

}
