/*
 * Shows a task's requirement rows in a list and, when submit is clicked, packs every row's answer
 * into JSON and posts it with the user's token and task id. initialize reads the task id, task
 * info and row list from the fragment arguments and hands them to MyTaskDetailLVAdapter. submit
 * later reads picture file names and text values from the adapter's static hm and hmValue maps by
 * row position, so those entries must line up with the order of eachInfos. A progress popup
 * travels with the request in an object array so that Success and Failure can dismiss it before
 * showing the reply.
 */
package com.sysaro.xianmai.fragment.mytaskdetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务提交超时
 *
 */
public class TaskOvertimeFragment extends BaseOfFragment{
	
	/**
	 * Filled by ViewUtils.inject in onCreateView, so it is null until that call.
	 */
	@ViewInject(R.id.listView)
	private ListView listView;
	
	/**
	 * Task id from the "id" argument, sent to the server as user_task_id.
	 */
	String id;
	
	/**
	 * Host captured in onAttach and used as the context for the adapter, dialogs and toasts.
	 */
	public FragmentActivity main;
	
	MyTaskDetailLVAdapter adapter;
	
	MytaskDetailInfo info;
	/**
	 * Replaced by the argument list in initialize; with no arguments it stays empty and submit
	 * sends an empty array.
	 */
	List<MytaskDetailEachInfo> eachInfos=new ArrayList<MytaskDetailEachInfo>();
	
	List<MytaskInfo> taskInfos=new ArrayList<MytaskInfo>();
	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is not a FragmentActivity.
		main=(FragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_mytaskother, container,false);
		//注入view和事件
		ViewUtils.inject(this, view);
		// initialize uses listView, so it has to run after ViewUtils.inject.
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
			// Both values arrive as Serializable; the list cast is unchecked, so a wrong element
			// type only fails when an element is used.
			eachInfos=(List<MytaskDetailEachInfo>) b.getSerializable("MytaskDetailEachInfos");
		}
		// The fourth adapter argument is null here, while the other two detail fragments pass
		// their submit button.
		adapter=new MyTaskDetailLVAdapter(info,eachInfos, main,null);
		listView.setAdapter(adapter);
		setLayout();
	}
	
	/**
	 * 设置布局
	 */
	public void setLayout(){
		
	}
	
	
	/**
	 * 将图片转成byte数组
	 */
	public byte[] Bitmap2Bytes(Bitmap bm){
		// Compresses the bitmap to JPEG at quality 100 in memory; if compress throws, the
		// exception is swallowed and null is returned.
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
		// The popup is shown before the request is built and is dismissed only in Success or
		// Failure.
		MyDialog md=new MyDialog();
		PopupWindow menuWindow=md.popupProgressDialog(main);

		// Wrapped in an array so the callbacks get it back as objects[0].
		Object[] object={menuWindow};
		MyApplication MyApp = (MyApplication) main.getApplicationContext();
		// Application base URL followed by the submit endpoint string resource.
		String URL=MyApp.getURL()+getString(R.string.Port_PostSubmitTasks);
		AbRequestParams params = new AbRequestParams();
		params.put("token",Account.getToken());
		params.put("user_task_id", id);
		try {
			JSONArray userArray=new JSONArray();
			// Builds one JSON object per row in row order, each holding either file_data or text
			// plus that row's task_require_id; a picture row with two readable files and a text
			// row "abc" give
			// [{"file_data":{"file":[b64,b64],...}},{"text":{"content":"abc",...}}].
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
					// Each stored name is joined to MyTaskDetailActivity.filePath by plain string
					// concatenation, so filePath must already end with a separator.
					for(int j=0;j<bitmaps.size();j++){
						//图片名
						String name=bitmaps.get(j);
						byte[] data = null;//存放图片的字节数组
						File file = new File(MyTaskDetailActivity.filePath +name);
						// A missing file, or a failure when opening it, leaves data null and the
						// picture is skipped.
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
									} catch (IOException e) {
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
					// Text rows take their value from hmValue at the same row index; a null value
					// makes JSONObject.put leave content out.
					String content=MyTaskDetailLVAdapter.hmValue.get(i);
					textJSON.put("content", content);
					textJSON.put("task_require_id", info.getId());
					objBase.put("text", textJSON);
				}
				
				userArray.put(objBase);
			}
			
			// The whole array goes out as one string parameter named message.
			params.put("message", userArray.toString());
			// 0 is the only index that Success and Failure handle.
			getKeep(null, URL, params, 0, object,main);
		} catch (JSONException e) {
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
				// The toast appears only while the popup is still showing; if the popup is already
				// closed, the callback does nothing.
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
						// getString throws if message or code is missing; the catch then shows the
						// parse error as a toast.
						String message=objBase.getString("message");
						String code=objBase.getString("code");
						// Code "1000" sets activity result 1 before the dialog opens; "5001" opens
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
		// The keyboard is hidden for every annotated view, but only R.id.submit triggers an
		// action.
		OtherStatic.setHiddenKeyboard(main);
		switch (arg0.getId()) {
		case R.id.submit://提交
			submit();
			break;
		
		}

	}
	
}
