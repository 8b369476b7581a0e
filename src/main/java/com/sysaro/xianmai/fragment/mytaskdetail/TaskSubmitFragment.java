/*
 * Shows a task's requirement intro and its rows and, when submit is clicked, sends every row's
 * answer as JSON together with the user's token and task id. initialize reads the task id, task
 * info and row list from the fragment arguments and builds MyTaskDetailLVAdapter with the submit
 * button. onStart redraws the list from the adapter's current data. submit reads picture file
 * names and text values from the adapter's static hm and hmValue maps by row position, sending
 * pictures as Base64 file contents and other rows as text. A progress popup goes along with the
 * request so that Success and Failure can dismiss it.
 */
package com.sysaro.xianmai.fragment.mytaskdetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.fuiou.pay.util.Base64;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务提交
 *
 */
public class TaskSubmitFragment extends BaseOfFragment{
	/**
	 * The injected views stay null until ViewUtils.inject runs in onCreateView.
	 */
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.require_intro)
	private TextView require_intro;
	@ViewInject(R.id.submit)
	private Button submit;
	
	String id;
	
	/**
	 * Host captured in onAttach; the cast throws ClassCastException if it is not a
	 * FragmentActivity.
	 */
	public FragmentActivity main;
	
	MyTaskDetailLVAdapter adapter;
	
	MytaskDetailInfo info;
	/**
	 * Replaced from the arguments in initialize; with none it stays empty and submit sends an
	 * empty array.
	 */
	List<MytaskDetailEachInfo> eachInfos=new ArrayList<MytaskDetailEachInfo>();
	
	List<MytaskInfo> taskInfos=new ArrayList<MytaskInfo>();
	@Override
	public void onAttach(Activity activity) {
		main=(FragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_submittask, container,false);
		//注入view和事件
		ViewUtils.inject(this, view);
		// initialize uses the injected views, so it must follow ViewUtils.inject.
		initialize();
		return view;
	}
	
	@Override  
    public void onStart(){
		super.onStart();
		// Relies on onCreateView having created the adapter; each start redraws the rows from the
		// adapter's current data.
		adapter.notifyDataSetChanged();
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
		// The submit button is handed to the adapter as its fourth argument.
		adapter=new MyTaskDetailLVAdapter(info, eachInfos,main,submit);
		listView.setAdapter(adapter);
		setLayout();
	}
	
	/**
	 * 设置布局
	 */
	public void setLayout(){
		// info comes only from the arguments, so a missing MytaskDetailInfo argument throws
		// NullPointerException here.
		require_intro.setText(info.getRequire_intro());
	}
	
	
	/**
	 * 提交
	 */
	public void submit(){
		// The popup is shown first and dismissed only in Success or Failure.
		MyDialog md=new MyDialog();
		PopupWindow menuWindow=md.popupProgressDialog(main);

		// Wrapped so the callbacks receive it as objects[0].
		Object[] object={menuWindow};
		MyApplication MyApp = (MyApplication) main.getApplicationContext();
		String URL=MyApp.getURL()+main.getString(R.string.Port_PostSubmitTasks);
		AbRequestParams params = new AbRequestParams();
		params.put("token",Account.getToken());
		params.put("user_task_id", id);
		try {
			JSONArray userArray=new JSONArray();
			// One JSON object per row in row order: a picture row with two readable files gives
			// {"file_data":{"file":[b64,b64],"task_require_id":...}}, a text row "abc" gives
			// {"text":{"content":"abc","task_require_id":...}}.
			for(int i=0;i<eachInfos.size();i++){
				JSONObject objBase=new JSONObject();
				// This local info hides the field of the same name inside the loop.
				MytaskDetailEachInfo info=eachInfos.get(i);
				String type=info.getType();
				//图片
				if("picture".equals(type)){
					//file_data
					JSONObject fileJSON=new JSONObject();
					//对应采集的图片数据，一个集合
					JSONArray fileArray=new JSONArray();
					
					//获取该位置对应的集合图片
					List<String> bitmaps=MyTaskDetailLVAdapter.hm.get(i);
					// Names are joined to MyTaskDetailActivity.filePath by plain concatenation, so
					// filePath must end with a separator.
					for(int j=0;j<bitmaps.size();j++){
						//图片名
						String name=bitmaps.get(j);
						byte[] data = null;//存放图片的字节数组
						File file = new File(MyTaskDetailActivity.filePath +name);
						// A missing file, or one that fails to open, leaves data null and is
						// skipped.
						if (file.exists()) {
							InputStream input = null;
							try {
								input = new FileInputStream(file);
								data=new byte[input.available()];
								input.read(data);
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (input != null) {
									try {
										input.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
						// Only files that produced bytes add an entry, so the file array can be
						// shorter than the name list.
						if (data != null) {
							String picture=Base64.encode(data);
							fileArray.put(picture);
						}
					}
					
					
					fileJSON.put("file", fileArray);
					fileJSON.put("task_require_id", info.getId());
					objBase.put("file_data", fileJSON);
				}else{//文本
					
					JSONObject textJSON=new JSONObject();
					// Same row index into hmValue; a null value makes JSONObject.put omit content.
					String content=MyTaskDetailLVAdapter.hmValue.get(i);
					textJSON.put("content", content);
					textJSON.put("task_require_id", info.getId());
					objBase.put("text", textJSON);
				}
				
				userArray.put(objBase);
			}
			
			// The whole array goes out as one string parameter named message.
			params.put("message", userArray.toString());
			// 0 is the only index the callbacks handle.
			getKeep(null, URL, params, 0, object,main);
		} catch (JSONException e) {
			// On a JSON error nothing is sent and only the stack trace is printed.
			e.printStackTrace();
		}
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
				// If the popup is no longer showing, the reply is dropped.
				if (menuWindow!=null&&menuWindow.isShowing()) {
					menuWindow.dismiss();
					try {
						JSONObject objBase=new JSONObject(content);
						// A missing key throws here and is shown as a toast by the catch.
						String message=objBase.getString("message");
						String code=objBase.getString("code");
						// "1000" sets activity result 1 before the dialog opens; "5001" opens
						// popupForbidden; any other code shows the message with the last flag
						// false.
						if("1000".equals(code)){
							main.setResult(1);
							MyDialog.popupDialog(main, main, "提示", message, "", "确定",true,true);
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
		// The keyboard is hidden for every annotated view; only R.id.submit triggers submit.
		OtherStatic.setHiddenKeyboard(main);
		switch (arg0.getId()) {
		case R.id.submit://提交
			submit();
			break;
		
		}

	}
	
}
