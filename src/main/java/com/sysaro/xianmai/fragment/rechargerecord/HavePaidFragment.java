/*
 * Shows deposit records for type "2" in a pull-to-refresh list. When the view is created, the last
 * saved first-page reply is read back and shown. After that, getKeep requests the first page
 * (requestCode 0) or the next one (requestCode 1). Success parses the reply into a list shared
 * with the adapter, saves complete first-page replies, and in every outcome posts the message it
 * was given to the base handler. total and per_page come from the last full first-page reply and
 * decide in setLoadUpData whether another page is fetched or what 6 is posted.
 */
package com.sysaro.xianmai.fragment.rechargerecord;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.RechargeRecordLVAdapter;
import com.sysaro.xianmai.bean.mywallet.RechargeRecordInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.RefreshTwoListViewFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录 已到账
 * */
public class HavePaidFragment extends RefreshTwoListViewFragment {

	@ViewInject(R.id.listView)
	private ListView listView;
	/**
	 * Used both as the name given to MyApplication and as the storage key for the saved reply;
	 * changing it orphans the earlier saved copy.
	 */
	public static final String ACTIVITY_NAME = "HavePaid";
	RechargeRecordLVAdapter adapter;
	/**
	 * Sent as the "type" parameter on both first-page and next-page requests.
	 */
	String type = "2";
	/**
	 * The adapter renders this very list, so updates must mutate it in place rather than assign a
	 * new list.
	 */
	List<RechargeRecordInfo> rechargeRecordInfos = new ArrayList<RechargeRecordInfo>();
	/**
	 * Set only from a full first-page reply; until then 0, which makes setLoadUpData post what 6
	 * without a request.
	 */
	int total = 0;
	int per_page = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyApplication.setActivityName(ACTIVITY_NAME);
		View view = inflater.inflate(R.layout.include_refreshtwo_listview, container,
				false);
		// listView is assigned here, and initialize needs it for setAdapter, so this order must
		// hold.
		ViewUtils.inject(this, view); // 注入view和事件
		initialize();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		setRefreshData(ACTIVITY_NAME);
	}

	public void initialize() {
		adapter = new RechargeRecordLVAdapter(rechargeRecordInfos, main);
		listView.setAdapter(adapter);
		// Shows the saved records at once, before setLoadData's reply arrives.
		addOldData();
	}

	public void addOldData() {
		ReadAndWrite readAndWrite = new ReadAndWrite(main);
		String OldData = readAndWrite.read("JSON", ACTIVITY_NAME);
		try {
			if (!TextUtils.isEmpty(OldData)) {
				JSONObject jsonObject = new JSONObject(OldData);
				String data = jsonObject.getString("data");
				jsonObject = new JSONObject(data);
				// Follows the reply layout: the "data" string is parsed again as an object holding
				// the "deposit" array.
				JSONArray tasks = jsonObject.getJSONArray("deposit");
				analysisContent(tasks, true);
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLoadData() {
		Message message = new Message();
		message.what = 1;
		String url = ((MyApplication) main.getApplicationContext()).getURL()
				+ main.getString(R.string.Port_DepositRecord);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("type", type);
		// The first page always uses limit "0", and the reply is routed with requestCode 0.
		params.put("limit", "0");
		getKeep(message, url, params, 0, null, main);
	}

	@Override
	public void setLoadUpData() {
		int start = rechargeRecordInfos.size();
		if (per_page == 0) {
			per_page = 15;
		}
		// Ceiling of loaded count over page size: 45 records at 15 per page give 3, and 46 give 3
		// with remainder 1, so 4.
		int limit = start / per_page;
		if (start % per_page > 0) {
			limit = limit + 1;
		}
		// Skips the request when nothing is loaded yet or the list already holds total records,
		// and posts what 6 instead.
		if (start > 0 && start < total) {
			Message message = new Message();
			message.what = 4;
			String url = ((MyApplication) main.getApplicationContext()).getURL()
					+ getString(R.string.Port_DepositRecord);
			AbRequestParams params = new AbRequestParams();
			params.put("token", Account.getToken());
			params.put("type", type);
			params.put("limit", limit + "");
			getKeep(message, url, params, 1, null, main);
		} else {
			Message message = new Message();
			message.what = 6;
			handler.sendMessage(message);
		}
	}

	/**
	 * requestCode 获取访问的代号 , e 获取具体的异常对象
	 * */
	@Override
	public void Failure(Message message, int requestCode, Throwable e,
			Object[] objects) {
		Bundle bundle = new Bundle();
		// Failures map to what 2 for requestCode 0 and what 5 for requestCode 1, with the
		// exception text stored under "Message".
		switch (requestCode) {
		case 0:
			bundle.putString("Message", e.getMessage());
			message.setData(bundle);
			message.what = 2;
			handler.sendMessage(message);
			break;
		case 1:
			bundle.putString("Message", e.getMessage());
			message.setData(bundle);
			message.what = 5;
			handler.sendMessage(message);
		}
	}

	/**
	 * requestCode 获取访问的代号 , content 获取具体的内容
	 * */
	@Override
	public void Success(Message message, int requestCode, String content,
			Object[] objects) {
		JSONObject jsonObject;
		String code;
		String msg;
		switch (requestCode) {
		case 0:
			try {
				jsonObject = new JSONObject(content);
				code = jsonObject.getString("code");
				// Read before the code check, so a missing "message" key throws and bypasses every
				// branch, including "1000".
				msg = jsonObject.getString("message");
				if ("1000".equals(code)) {
					String data = jsonObject.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject dataObject = new JSONObject(data);
						// Without all three keys the list is cleared and nothing is saved.
						if (dataObject.has("total")
								&& dataObject.has("per_page")
								&& dataObject.has("deposit")) {
							String strTotal = dataObject.getString("total");
							// An empty value leaves the earlier total or per_page in place.
							if (!TextUtils.isEmpty(strTotal)) {
								total = Integer.valueOf(strTotal);
							}
							String strPer = dataObject.getString("per_page");
							if (!TextUtils.isEmpty(strPer)) {
								per_page = Integer.valueOf(strPer);
							}
							analysisContent(dataObject.getJSONArray("deposit"),
									true);
							adapter.notifyDataSetChanged();
							// Saves the full raw reply only after a successful parse, in the form
							// addOldData expects.
							ReadAndWrite readAndWrite = new ReadAndWrite(main);
							readAndWrite.write("JSON",
									ACTIVITY_NAME, content);
						} else {
							rechargeRecordInfos.clear();
						}
						// Runs after either branch, so the view refreshes both when records were
						// parsed and when the list was emptied.
						adapter.notifyDataSetChanged();
					}
				} else if ("5001".equals(code)) {
					MyDialog.popupForbidden(main, main, "提示", msg, "立即更新");
				} else {
					MyDialog.popupDialog(main, this, "提示", msg, "",
							"确定",
							true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Posted after the try/catch, so the handler hears back even on a JSON error or an
			// error dialog.
			handler.sendMessage(message);
			break;
		case 1:
			try {
				jsonObject = new JSONObject(content);
				code = jsonObject.getString("code");
				if ("1000".equals(code)) {
					String data = jsonObject.getString("data");
					if (!TextUtils.isEmpty(data)) {
						jsonObject = new JSONObject(data);
						// Appends without clearing; total and per_page keep their first-page
						// values.
						analysisContent(jsonObject.getJSONArray("deposit"), false);
						adapter.notifyDataSetChanged();
					}
				} else {
					msg = jsonObject.getString("message");
					MyDialog.popupDialog(main, this, "提示", msg, "",
							"确定",
							true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.sendMessage(message);
		}
	}

	public void analysisContent(JSONArray content, Boolean refresh) {
		// Clearing first makes a refresh replace saved or earlier records; a failing item ends the
		// loop, and the records parsed before it stay in the list.
		if (refresh == true) {
			rechargeRecordInfos.clear();
		}
		try {
			for (int i = 0; i < content.length(); i++) {
				JSONObject jsonObject = content.getJSONObject(i);
				RechargeRecordInfo rechargeRecordInfo = new RechargeRecordInfo(
						jsonObject.getString("id"),
						jsonObject.getString("created_at"),
						jsonObject.getString("money"),
						jsonObject.getString("order_id"),
						jsonObject.getString("status"),
						jsonObject.getString("status_msg"));
				rechargeRecordInfos.add(rechargeRecordInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
