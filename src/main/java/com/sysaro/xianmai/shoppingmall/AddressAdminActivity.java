/*
 * Shows the user's shipping addresses, lets them add or edit an address through AddSiteActivity,
 * set one as the default, delete one after a confirmation popup, or pick one to return to the
 * caller. The list `infos` is shared by every step: the adapter renders it, analysisContent
 * refills it in place, and clicks and results mutate it before calling notifyDataSetChanged.
 * Server calls go through getKeep with a code that comes back as DataThread in Success or Failure:
 * 0 loads the list, 1 changes the default and 2 deletes. The keep array carries the progress popup
 * and, for a default change, the previous default id used to roll back. The `result` field tracks
 * whether the caller should reload its address data.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.AddressAdminLVAdapter;
import com.sysaro.xianmai.bean.shoppingmall.AddressAdminInfo;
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

public class AddressAdminActivity extends BaseOfActivity implements View.OnClickListener {

	@ViewInject(R.id.linearLayout_root_pop)
	private LinearLayout linearLayout_root_pop;
	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.reload)
	private LinearLayout reload;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.tool)
	private LinearLayout tool;
	@ViewInject(R.id.toolText)
	private TextView toolText;
	@ViewInject(R.id.listView)
	private ListView listView;
	/**
	 * Built over `infos` in setListViewData; every later change to `infos` must be followed by
	 * notifyDataSetChanged.
	 */
	AddressAdminLVAdapter adapter;
	@ViewInject(R.id.view)
	public View view;
	@ViewInject(R.id.popupWindow)
	public LinearLayout popupWindow;
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;

	String id = "";
	
	/**
	 * Set when a row's delete icon is tapped, then read by deleteAddress and by the delete success
	 * branch to find the entry to remove.
	 */
	String deleteId = "";
	/**
	 * Mutated in place and never reassigned, so the adapter created in setListViewData keeps
	 * seeing the current contents.
	 */
	List<AddressAdminInfo> infos = new ArrayList<AddressAdminInfo>();

	/**
	 * Starts at 0; set to 2 after an edit is opened or a delete response arrives, and onItemClick
	 * only raises it to 1 when it is not already 2.
	 */
	int result = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressadmin);
		// ViewUtils.inject fills the @ViewInject fields from the content view, so it must follow
		// setContentView and come before any code that uses those fields.
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
		linearlayout_root_title.setBackgroundColor(Color.WHITE);
		OtherStatic.changStatusIconCollor(getActivity(), true);
		initialize();
	}

	public void initialize() {
		setTitle();
		// The first load passes an empty id and "0" as the old default id, with type "0".
		setLoadData(true, "", "0");
		setListViewData();
	}


	public void setTitle() {
		title.setText("\u5730\u5740\u7ba1\u7406");
		toolText.setText("\u6dfb\u52a0\u5730\u5740");
	}

	/**
	 * Clears the list and replaces the adapter; the adapter must exist before a list response
	 * calls notifyDataSetChanged.
	 */
	public void setListViewData() {
		infos.clear();
		adapter = new AddressAdminLVAdapter(infos, this);
		listView.setAdapter(adapter);
	}

	/**
	 * 0: load failed, 1: loading, 2: loaded.
	 * 
	 * @param state
	 */
	public void setReloadState(int state) {
		// Any value other than 1 or 2 falls back to the failed layout, the same as 0.
		switch (state) {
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
			loading.setVisibility(View.GONE);
			reload.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Shows the delete confirmation popup; it is opened from the row delete icon after deleteId is
	 * stored.
	 */
	public void showQRCode() {
		// Alpha 85 of 255 dims the root behind the popup to roughly one third opacity.
		linearLayout_root_pop.setBackgroundColor(Color.argb(85, 0, 0, 0));
		popupWindow.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_show);
		popupWindow.startAnimation(animation);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.popwindow_show_null));
		OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop,
				OtherStatic.COLORA, OtherStatic.COLORB);
	}

	public void hideQRCode() {
		// The guard keeps repeated cancel or outside taps from replaying the hide animation on a
		// popup that is already gone.
		if (View.GONE != popupWindow.getVisibility()) {
			linearLayout_root_pop.setBackgroundColor(Color.argb(0, 0, 0, 0));
			popupWindow.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_hiden);
			popupWindow.startAnimation(animation);
			view.setVisibility(View.GONE);
			view.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.popwindow_hiden_null));
			OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop,
					OtherStatic.COLORB, OtherStatic.COLORA);
		}
	}

	/**
	 * @param flag
	 *            true: load the address list, false: change the default address
	 * @param add_id
	 *            id of the new default address
	 * @param old_id
	 *            id of the previous default address
	 */
	public void setLoadData(Boolean flag, String add_id, String old_id) {
		// The list load keeps no payload and shows the loading layout, so failure handling only
		// needs to toggle the reload view.
		if (flag) {
			setReloadState(1);
			String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_AddressList);
			AbRequestParams params = new AbRequestParams();
			params.put("token", Account.getToken());
			params.put("id", add_id);
			params.put("old_default_id",old_id);
			params.put("type", "0");
			Object keep[] = null;
			getKeep(null, url, params, 0, keep, this);
		} else {
			// keep[0] holds the progress popup for the callbacks to dismiss; keep[1] holds the
			// previous default id so a failed change can be undone.
			Object[] keep = new Object[2];
			keep[0] = new MyDialog().popupProgressDialog(this);
			keep[1] = old_id;
			String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_AddressList);
			AbRequestParams params = new AbRequestParams();
			params.put("token", Account.getToken());
			params.put("old_default_id",old_id);
			params.put("id", add_id);
			params.put("type", "1");
			getKeep(null, url, params, 1, keep, this);
		}
	}
	
	/**
	 * Uses the deleteId stored when the row's delete icon was tapped; the list itself is only
	 * changed once the server confirms.
	 */
	public void deleteAddress(){
		Object[] keep = new Object[1];
		keep[0] = new MyDialog().popupProgressDialog(this);
		String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_DelAddress);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		params.put("id", deleteId);
		getKeep(null, url, params, 2, keep, this);
	}

	@Override
	public void Failure(Message msg, int DataThread, Throwable error,
			Object[] keep) {
		// A failed list load switches to the reload layout, which the reload views route back to
		// setLoadData(true, "", "0").
		if (DataThread == 0) {
			setReloadState(0);
			Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
		} else if (DataThread == 1) {
			PopupWindow Dialog = null;
			if (null != keep && keep.length > 0) {
				Dialog = (PopupWindow) keep[0];
			}
			// restore the previous default address
			if (null != keep && keep.length > 1) {
				String old_id = (String) keep[1];
				// Marks only the old default as "1" and all others "0". If old_id is "0" because
				// no row was default, no entry with id "0" matches and every flag becomes "0".
				if (!TextUtils.isEmpty(old_id)) {
					for (AddressAdminInfo tempInfo : infos) {
						if (old_id.equals(tempInfo.getId())) {
							tempInfo.setIs_default("1");
						} else {
							tempInfo.setIs_default("0");
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
			// The error toast appears only while the progress popup is still showing.
			if (Dialog != null && Dialog.isShowing()) {
				Dialog.dismiss();
				Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			}
		} else if (DataThread == 2) {
			PopupWindow Dialog = null;
			if (null != keep && keep.length > 0) {
				Dialog = (PopupWindow) keep[0];
			}
			if (Dialog != null && Dialog.isShowing()) {
				Dialog.dismiss();
				Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void Success(Message msg, int DataThread, String content,
			Object[] keep) {
		// Starts true, and only a "1000" code with non-empty data clears it; any other code, empty
		// data or a JSONException leaves the failed reload layout.
		Boolean dimiss = true;
		if (DataThread == 0) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				// getString throws JSONException when a key is missing, which lands in the catch
				// below and keeps the failed state.
				String code = jsonObject.getString("code");
				String message = jsonObject.getString("message");
				if ("1000".equals(code)) {
					String data = jsonObject.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject result = new JSONObject(data);
						JSONArray array = result.getJSONArray("address_list");
						analysisContent(array);
						adapter.notifyDataSetChanged();
						dimiss = false;
					}
				} else {
					// Code "5001" opens popupForbidden; every other non-"1000" code shows the
					// server message in a plain dialog.
					if ("5001".equals(code)) {
						MyDialog.popupForbidden(this, this, "\u63d0\u793a", message, "\u7acb\u5373\u66f4\u65b0");
					} else {
						MyDialog.popupDialog(this, this, "\u63d0\u793a", message, "", "\u786e\u5b9a",
								dimiss, false);
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (dimiss) {
				setReloadState(0);
			} else {
				setReloadState(2);
			}
		} else if (DataThread == 1) {
			PopupWindow Dialog = null;
			if (null != keep && keep.length > 0) {
				Dialog = (PopupWindow) keep[0];
			}
			// The response is handled only while the progress popup is still showing; otherwise it
			// is ignored.
			if (Dialog != null && Dialog.isShowing()) {
				Dialog.dismiss();
				try {
					JSONObject json = new JSONObject(content);
					String code = json.getString("code");
					String message = json.getString("message");
					// The new default was already applied locally in onClick, so success only
					// shows the server message.
					if ("1000".equals(code)) {
						MyDialog.popupDialog(this, this, "\u63d0\u793a", message, "", "\u786e\u5b9a",
								dimiss, false);
					} else {
						if ("5001".equals(code)) {
							MyDialog.popupForbidden(this, this, "\u63d0\u793a", message,
									"\u7acb\u5373\u66f4\u65b0");
						} else {
							MyDialog.popupDialog(this, this, "\u63d0\u793a", message, "", "\u786e\u5b9a",
									dimiss, false);
							// restore the previous default address
							if (null != keep && keep.length > 1) {
								String old_id = (String) keep[1];
								if (!TextUtils.isEmpty(old_id)) {
									for (AddressAdminInfo tempInfo : infos) {
										if (old_id.equals(tempInfo.getId())) {
											tempInfo.setIs_default("1");
										} else {
											tempInfo.setIs_default("0");
										}
									}
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		else if(DataThread == 2){
			// Marks the caller's result as changed as soon as a delete response arrives, whatever
			// its code.
			result = 2;
			setResult(2);
			PopupWindow Dialog = null;
			if (null != keep && keep.length > 0) {
				Dialog = (PopupWindow) keep[0];
			}
			if (Dialog != null && Dialog.isShowing()) {
				Dialog.dismiss();
				try {
					JSONObject json = new JSONObject(content);
					String code = json.getString("code");
					String message = json.getString("message");
					if ("1000".equals(code)) {
						// Removes only the first entry whose id matches deleteId; the break stops
						// the loop right after remove shifts the indices.
						for(int i=0;i<infos.size();i++){
							AddressAdminInfo tempInfo = infos.get(i);
							if(deleteId.equals(tempInfo.getId())){
								infos.remove(i);
								break;
							}
						}
						adapter.notifyDataSetChanged();
						MyDialog.popupDialog(this, this, "\u63d0\u793a", message, "", "\u786e\u5b9a",
								dimiss, false);
					} else {
						if ("5001".equals(code)) {
							MyDialog.popupForbidden(this, this, "\u63d0\u793a", message,
									"\u7acb\u5373\u66f4\u65b0");
						} else {
							MyDialog.popupDialog(this, this, "\u63d0\u793a", message, "", "\u786e\u5b9a",
									dimiss, false);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Parses the address list into infos.
	 * 
	 * @param data
	 */
	public void analysisContent(JSONArray data) {
		// Refills the shared list in place. A JSONException on any entry, such as a missing key,
		// stops the loop but keeps the entries already added.
		infos.clear();
		try {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.getJSONObject(i);
				AddressAdminInfo info = new AddressAdminInfo(obj
						.getString("id"), obj.getString("consignee"), obj
						.getString("is_default"), obj.getString("address"), obj
						.getString("mobile"), obj.getString("province"), obj
						.getString("city"), obj.getString("area"), obj
						.getString("address_msg"), obj.getString("province_name"), obj
						.getString("city_name"), obj.getString("area_name"));
				infos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every handled click first hides the soft keyboard before acting on the view id.
	 */
	@Override
	@OnClick({ 2131297082, 2131296416, 2131297972, 2131297089, 2131296877, 2131297924, 2131297927, 2131298373,
			2131296624, 2131296503 })
	public void onClick(View view) {
		OtherStatic.setHiddenKeyboard(this);
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.delete:
			deleteAddress();
			// falls through to close the popup
		case R.id.cancel:
		case R.id.view:
			hideQRCode();
			break;
		case R.id.textview_reload:
		case R.id.imageview_wifi:
		case R.id.textview_failure:
			setLoadData(true, "", "0");
			break;
		// Opening the editor counts as a change, so the result is set to 2 before AddSiteActivity
		// starts.
		case R.id.edit:
			result = 2;
			setResult(2);
			AddressAdminLVAdapter.Holder holder = (AddressAdminLVAdapter.Holder) view.getTag();
			String con = "";
			String mob = "";
			String pro = "";
			String city = "";
			String area = "";
			String address = "";
			// If no entry matches the holder id, the editor is opened with blank fields but the
			// holder id.
			for (AddressAdminInfo tempinfo : infos) {
				if (holder.id.equals(tempinfo.getId())) {
					con = tempinfo.getConsignee();
					mob = tempinfo.getMobile();
					pro = tempinfo.getProvince_name();
					city = tempinfo.getCity_name();
					area = tempinfo.getArea_name();
					address = tempinfo.getAddress_msg();
					break;
				}
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(this, AddSiteActivity.class);
			bundle.putString("id", holder.id);
			bundle.putString("con", con);
			bundle.putString("mob", mob);
			bundle.putString("province", pro);
			bundle.putString("city", city);
			bundle.putString("area", area);
			bundle.putString("address", address);
			intent.putExtras(bundle);
			// Request code 703 is what onActivityResult checks to merge the edited or new address.
			startActivityForResult(intent, 703);
			break;
		case R.id.addressAdminDelete:
			AddressAdminLVAdapter.Holder holder1 = (AddressAdminLVAdapter.Holder) view.getTag();
			deleteId = holder1.id;
			showQRCode();
			break;
		// Changes the default locally first and sends the request afterwards; Success or Failure
		// roll back through keep[1] if the server refuses.
		case R.id.checkBox:
		case R.id.mrdz:
			AddressAdminLVAdapter.Holder holder2 = (AddressAdminLVAdapter.Holder) view.getTag();
			String old_id = "0";
			// Each entry's old flag is read before it is overwritten, and later entries are still
			// untouched, so old_id ends as the id of the last row that was "1" before the click.
			for (AddressAdminInfo tempinfo : infos) {
				if ("1".equals(tempinfo.getIs_default())) {
					old_id = tempinfo.getId();
				}
				if (holder2.id.equals(tempinfo.getId())) {
					tempinfo.setIs_default("1");
				} else {
					tempinfo.setIs_default("0");
				}
			}
			adapter.notifyDataSetChanged();
			// When the holder's state is true, no request is sent and only the local flags change.
			if(!holder2.state){
				setLoadData(false, holder2.id, old_id);
			}
			break;
		// Opens the editor with an empty id for a new address; the returned id decides whether
		// onActivityResult replaces or appends an entry.
		case R.id.tool:
			Intent intent1 = new Intent();
			Bundle bundle1 = new Bundle();
			intent1.setClass(this, AddSiteActivity.class);
			bundle1.putString("id", "");
			bundle1.putString("con", "");
			bundle1.putString("mob", "");
			bundle1.putString("province", "");
			bundle1.putString("city", "");
			bundle1.putString("area", "");
			bundle1.putString("address", "");
			intent1.putExtras(bundle1);
			startActivityForResult(intent1, 703);
			break;
		default:
			break;
		}
	}
	
	@OnItemClick({ R.id.listView })
	public void onItemClick(AdapterView<?> ad, View view, int index, long keyCode) {
		switch (ad.getId()) {
		case R.id.listView:
			// The returned fields come from the row's displayed text rather than from `infos`.
			AddressAdminLVAdapter.Holder holder = (AddressAdminLVAdapter.Holder) view.getTag();
			// return the selected address to the caller
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("id", holder.id);
			bundle.putString("con", holder.consignee.getText().toString());
			bundle.putString("mob", holder.mobile.getText().toString());
			bundle.putString("address", holder.address.getText().toString());
			i.putExtras(bundle);
			// A result of 2 is kept so the caller still learns an address was edited or deleted;
			// otherwise a plain pick returns 1.
			if(2!=result){
				result = 1;
			}
			setResult(result, i);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from request 703 is merged; other results leave the list unchanged.
		if (703 == requestCode && 1 == resultCode) {
			Bundle bundle = data.getExtras();
			String id = bundle.getString("id");
			String con = bundle.getString("con");
			String mob = bundle.getString("mob");
			String province = bundle.getString("province");
			String city = bundle.getString("city");
			String area = bundle.getString("area");
			String address_msg = bundle.getString("address");
			// The display address joins the names with no separator, for example "A" + "B" + "C" +
			// "12 Road" gives "ABC12 Road".
			String address = province+city+area+address_msg;
			// An empty returned id changes nothing; a known id replaces its entry and an unknown
			// id is appended as non-default.
			if (!TextUtils.isEmpty(id)) {
				Boolean exis = false;
				for(int i=0;i<infos.size();i++){
					AddressAdminInfo tempinfo = infos.get(i);
					if(id.equals(tempinfo.getId())){
						String is_default = tempinfo.getIs_default();
						// replace the edited entry, keeping its default flag
						AddressAdminInfo info = new AddressAdminInfo(id, con, is_default, address, mob, "province", "city", "area", address_msg, province, city, area);
						infos.set(i, info);
						exis = true;
						break;
					}
				}
				// New entries join at the end with is_default "0", so the current default is
				// unaffected.
				if(!exis){
					AddressAdminInfo info = new AddressAdminInfo(id, con,"0", address, mob, "province", "city", "area", address_msg, province, city, area);
					infos.add(info);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
