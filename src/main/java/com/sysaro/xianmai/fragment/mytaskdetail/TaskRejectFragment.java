/*
 * Shows a task's requirement rows with a remark and, when submit is clicked, asks the server to
 * resubmit the task using only the token and task id. initialize reads the id, task info and row
 * list from the fragment arguments, builds the list adapter with the submit button, then setLayout
 * fills the remark and shows the button only for state "3". A progress popup goes along with the
 * request so that Success and Failure can dismiss it before reacting. The host must be a
 * MyTaskDetailActivity: onAttach casts to it, and a "1000" reply calls its setSelect.
 */
package com.sysaro.xianmai.fragment.mytaskdetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.MyTaskDetailLVAdapter;
import com.sysaro.xianmai.bean.mytask.MytaskDetailEachInfo;
import com.sysaro.xianmai.bean.mytask.MytaskDetailInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务审核不通过
 *
 */
public class TaskRejectFragment extends BaseOfFragment{
	
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.remark)
	private TextView remark;
	@ViewInject(R.id.submit)
	private Button submit;
	
	String id;
	
	/**
	 * Typed as MyTaskDetailActivity because Success calls setSelect on it; onAttach throws
	 * ClassCastException for any other host.
	 */
	public MyTaskDetailActivity main;
	
	MyTaskDetailLVAdapter adapter;
	
	MytaskDetailInfo info;
	/**
	 * Replaced from the arguments in initialize; stays empty if there are none.
	 */
	List<MytaskDetailEachInfo> eachInfos=new ArrayList<MytaskDetailEachInfo>();
	
	List<MytaskInfo> taskInfos=new ArrayList<MytaskInfo>();
	@Override
	public void onAttach(Activity activity) {
		main=(MyTaskDetailActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_reject, container,false);
		//注入view和事件
		ViewUtils.inject(this, view);
		// initialize uses listView, remark and submit, so it must follow ViewUtils.inject.
		initialize();
		return view;
	}
	
	@Override  
    public void onStart(){
		super.onStart();
	}
	
	/**
	 * 初始化
	 */
	public void initialize(){
		Bundle b = getArguments();
		if (b != null) {
			id = b.getString("id");
			info=(MytaskDetailInfo) b.getSerializable("MytaskDetailInfo");
			eachInfos=(List<MytaskDetailEachInfo>) b.getSerializable("MytaskDetailEachInfos");
		}
		// The same button is also shown or hidden in setLayout.
		adapter=new MyTaskDetailLVAdapter(info, eachInfos,main,submit);
		listView.setAdapter(adapter);
		setLayout();
	}
	
	/**
	 * 设置布局
	 */
	public void setLayout(){
		// info comes only from the arguments, so a missing MytaskDetailInfo argument makes this
		// throw NullPointerException.
		remark.setText(info.getRemark());
		String state=info.getState();
		// Any other state, null included, hides the button.
		if("3".equals(state)){
			submit.setVisibility(View.VISIBLE);
		}else{
			submit.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * 将图片转成byte数组
	 */
	public byte[] Bitmap2Bytes(Bitmap bm){
		// JPEG at quality 100 in memory; a compress exception is swallowed and null is returned.
		ByteArrayOutputStream baos = null;
		byte[] data = null;
		try {
			baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			data = baos.toByteArray();
		} catch (Exception e) {
			
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * 提交
	 */
	public void submit(){
		MyDialog md=new MyDialog();
		// Shown before the request and dismissed only in Success or Failure.
		PopupWindow menuWindow=md.popupProgressDialog(main);

		Object[] object={menuWindow};
		MyApplication MyApp = (MyApplication) main.getApplicationContext();
		// Endpoint resource resolved through the host activity and appended to the application
		// base URL.
		String URL=MyApp.getURL()+main.getString(R.string.Port_Resubmit);
		AbRequestParams params = new AbRequestParams();
		params.put("token",Account.getToken());
		params.put("user_task_id", id);
		// Only token and user_task_id are sent, with no row answers; 0 is the index the callbacks
		// handle.
		getKeep(null, URL, params, 0, object,main);
	}

	@Override
	public void Failure(Message msg, int index, Throwable error,
			Object[] objects) {
		// Any index other than 0 is ignored.
		switch (index) {
			case 0:
				PopupWindow menuWindow=null;
				if(objects!=null&&objects.length>0){
					 menuWindow=(PopupWindow) objects[0];
				}
				// The toast appears only while the popup is still showing.
				if (menuWindow!=null&&menuWindow.isShowing()) {
					menuWindow.dismiss();
					Hint.showToast(main, error.getMessage(),Toast.LENGTH_SHORT);
				}
				break;
		}
	}

	@Override
	public void Success(Message msg, int index, String content,
			Object[] objects) {
		switch (index) {
			case 0:
				PopupWindow menuWindow=null;
				if(objects!=null&&objects.length>0){
					 menuWindow=(PopupWindow) objects[0];
				}
				if (menuWindow!=null&&menuWindow.isShowing()) {
					menuWindow.dismiss();
					try {
						JSONObject objBase=new JSONObject(content);
						// getString throws when a key is missing; the catch shows the parse error
						// as a toast.
						String message=objBase.getString("message");
						String code=objBase.getString("code");
						// "1000" hands control to the host's setSelect with no dialog; "5001"
						// opens popupForbidden; any other code shows the message with the last
						// flag false.
						if("1000".equals(code)){
							main.setSelect();
						}else if("5001".equals(code)){
							MyDialog.popupForbidden(main, main, "提示", message, "立即更新");
						}
						else{
							MyDialog.popupDialog(main, main, "提示", message, "", "确定",true,false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Hint.showToast(main, e.getMessage(),Toast.LENGTH_SHORT);
					}
					
				}
				break;
		}
	}
	@OnClick({ 
		 2131361792, 2131361800})
	public void onClick(View arg0) {
		// The keyboard is hidden for every annotated view; only R.id.submit acts.
		OtherStatic.setHiddenKeyboard(main);
		switch (arg0.getId()) {
		case R.id.submit://提交
			submit();
			break;
		
		}

	}
	
}
