/*
 * Shows the details of one of the user's tasks and collects photos for its items. The Intent
 * supplies a task id and a detail flag; setLoadData posts them with the account token, and Success
 * parses the JSON reply into a MytaskDetailInfo and a list of MytaskDetailEachInfo. setLayout then
 * places one of three fragments in R.id.content, chosen by the task state. Tapping a grid cell
 * stores its tag and position and opens a camera/gallery menu; the returned bitmap is compressed
 * into a file under path, and its name goes to the registered AddListener. The photo directory is
 * deleted recursively both on start and on destroy.
 */
package com.sysaro.xianmai.personalcenter.mytask;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.adapter.mytask.MyTaskDetailLVAdapter;
import com.sysaro.xianmai.bean.mytask.MytaskDetailEachInfo;
import com.sysaro.xianmai.bean.mytask.MytaskDetailInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.mytaskdetail.TaskOvertimeFragment;
import com.sysaro.xianmai.fragment.mytaskdetail.TaskRejectFragment;
import com.sysaro.xianmai.fragment.mytaskdetail.TaskSubmitFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TaskDetailActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.NativeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskDetailActivity extends BaseOfFragmentActivity implements AdapterView.OnItemClickListener,View.OnClickListener
{
	/**
	 * Receives each saved image name with addTag and index. It is set through setOnAddListener;
	 * while it is null, images are still written but nobody is told about them.
	 */
	AddListener listener;

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;
	/**
	 * Reused reference: popWindow builds a new window only when this is null or not currently
	 * showing.
	 */
	PopupWindow popupWindow;// 条目中的弹出窗口
	String id;// 任务id
	/**
	 * When true, setLayout reveals the bottom tool bar, which opens TaskDetailActivity for the
	 * task's requirements.
	 */
	Boolean detail;// 是否需要任务要求
	/**
	 * Filled only by a successful reply to request 0; setLayout and the R.id.tool click read it,
	 * so both need a loaded reply first.
	 */
	MytaskDetailInfo info;
	
	@ViewInject(R.id.textView_title)					// 标题
	private TextView textView_title;
	@ViewInject(R.id.textView_createat)					// 创建时间
	private TextView textView_createat;
	@ViewInject(R.id.limit_expired)						// 过期时间
	private TextView limit_expired;
	@ViewInject(R.id.textView_buttonstate)				// 按钮说明
	private TextView textView_buttonstate;
	@ViewInject(R.id.textView_buttonmsg)				// 按钮说明2
	private TextView textView_buttonmsg;
	// 各任务参数
	List<MytaskDetailEachInfo> eachInfos = new ArrayList<MytaskDetailEachInfo>();
	
	@ViewInject(R.id.loading)							// 加载
	private LinearLayout loading;
	@ViewInject(R.id.reload)							// 刷新
	private LinearLayout reload;
	
	// 底部布局
	@ViewInject(R.id.tool)
	private LinearLayout tool;
	@ViewInject(R.id.toolText)
	private TextView toolText;
	
	@ViewInject(R.id.title)
	private TextView title;
	
	/**
	 * Replaced by a fresh transaction on every setLayout or setSelect call, because a committed
	 * transaction cannot be reused.
	 */
	FragmentTransaction transaction;
	/**
	 * onDestroy sets this to false, so replies that arrive after destruction build a transaction
	 * but never commit it.
	 */
	Boolean thisState = true;// 当前界面所处状态
	
	
	// 照片
	static String path = "/sdcard/Xianmai";
	/**
	 * Same directory as path plus a trailing separator; testJpeg itself builds its File from path.
	 */
	public static String filePath = path+"/";
	
	String url;
	
	/**
	 * Both are set from the tapped grid cell before the picker opens and together name the saved
	 * file. For example, tag 2 and position 3 give "2_3.xm", so picking again for the same cell
	 * overwrites that file.
	 */
	int addTag = 0;
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, because the @ViewInject fields are
		// looked up in it; initialize comes last since it uses those views.
		setContentView(R.layout.activity_mytaskdetail);
		// xUtils 初始化
		ViewUtils.inject(this);
		OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
		OtherStatic.setTitleBackground(this, linearlayout_root_title);
		initialize();
	}

	/**
	 * 页面初始化
	 */
	public void initialize()
	{
		// setTitle hides the tool bar until data arrives. setData must run before setLoadData,
		// because the request sends id. ergodic then clears images left in path by an earlier
		// session.
		setTitle();
		setData();
		setLoadData();
		try
		{
			ergodic(path);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 数据
	 */public void setData(){
		Intent data = this.getIntent();
		Bundle b = data.getExtras();
		// Expects an "id" string and a "detail" boolean in the extras; getBoolean yields false
		// when the key is absent.
		id = b.getString("id");
		detail = b.getBoolean("detail");
	}
	/**
	 * 设置标题
	 */
	public void setTitle()
	{
		title.setText("");
		tool.setVisibility(View.GONE);
	}
	/**
	 * 加载状态
	 * @param index
	 */
	public void setReloadState(int index){
		// 0 hides loading and shows reload, 1 shows loading, 2 hides both; other values only show
		// reload.
		switch (index)
		{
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
	
	/**
	 * 页面布局
	 */
	public void setLayout()
	{
		// Runs after each successful load and again when TaskDetailActivity returns on request 13.
		textView_title.setText(info.getTitle());
		textView_createat.setText(info.getCreate_at());
		limit_expired.setText(info.getLimit_expired());
		textView_buttonstate.setText(info.getButton_state());
		textView_buttonmsg.setText(info.getButton_msg());
		
		String state = info.getState();
		transaction = getSupportFragmentManager()
				.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putSerializable("MytaskDetailInfo", info);
		// The cast holds because eachInfos is an ArrayList, which is Serializable.
		bundle.putSerializable("MytaskDetailEachInfos", (Serializable) eachInfos);
		// State "0" shows TaskSubmitFragment, "3" or "6" shows TaskRejectFragment, and any other
		// value, including null, shows TaskOvertimeFragment. For example, state "6" gives the
		// reject view. All three get the same bundle.
		if ("0".equals(state))
		{//   	提交任务
			title.setText("提交任务");
			TaskSubmitFragment fragment = new TaskSubmitFragment();
			fragment.setArguments(bundle);
			transaction.replace(R.id.content, fragment);
		} else if ("3".equals(state) || "6".equals(state))
		{//		任务被驳回      	
			title.setText(getString(R.string.MyTask));
			TaskRejectFragment fragment = new TaskRejectFragment();
			fragment.setArguments(bundle);
			transaction.replace(R.id.content, fragment);
			title.setText(getString(R.string.MyTask));
		} else
		{
			title.setText(getString(R.string.MyTask));
			TaskOvertimeFragment fragment = new TaskOvertimeFragment();
			fragment.setArguments(bundle);
			transaction.replace(R.id.content, fragment);
			title.setText(getString(R.string.MyTask));
		}
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Committing after onDestroy is skipped; see thisState.
		if (thisState)
		{
			transaction.commit();
		}
		// Unboxes the Boolean read in setData, so setData must have run before this.
		if(detail){
			toolText.setText("任务要求");
			tool.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 监听选中事件
	 */
	public void setSelect(){
		// Starts a new load and at once swaps in TaskSubmitFragment. The bundle holds info and
		// eachInfos as they are at the moment of this call.
		setLoadData();
		transaction = getSupportFragmentManager()
		.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putSerializable("MytaskDetailInfo", info);
		bundle.putSerializable("MytaskDetailEachInfos", (Serializable) eachInfos);
		
		// 提交任务
		TaskSubmitFragment fragment = new TaskSubmitFragment();
		fragment.setArguments(bundle);
		transaction.replace(R.id.content, fragment);
		
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		if (thisState)
		{
			transaction.commit();
		}
	}
	
	/**
	 * 弹出菜单
	 */
	public void popWindow()
	{
		// The guard keeps a second popup from being stacked over one that is already showing.
		if (popupWindow == null || !popupWindow.isShowing())
		{
			View convertView = LayoutInflater.from(this).inflate(
					R.layout.pop_listview, null);// 获取popwindow布局

			DisplayMetrics dm = new DisplayMetrics();// 获取屏幕尺寸
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Covers the whole screen with a translucent background; a tap on its root layout
			// reaches onClick, which dismisses it.
			popupWindow = new PopupWindow(convertView, dm.widthPixels,
					dm.heightPixels);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0X55000000));
			popupWindow.showAtLocation(convertView, Gravity.TOP, 0, 0);
			
			// 顶布局
			LinearLayout linearLayout_root_pop = (LinearLayout) convertView.findViewById(R.id.linearLayout_root_pop);
			linearLayout_root_pop.setOnClickListener(this);
			// 列表
			ListView listview = (ListView) convertView.findViewById(R.id.listView);
			List<String> strings = new ArrayList<String>();
			// The order matters: onItemClick treats position 0 as camera and position 1 as
			// gallery.
			strings.add("相机拍摄");
			strings.add("相册选择");
			AddLVAdapter adapter = new AddLVAdapter(strings, this);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(this);
		}
	}
	/**
	 * 加载数据 0
	 */
	public void setLoadData() {
		// Shows the loading view, then sends user_task_id and token as request index 0, so the
		// reply goes to case 0 of Success or Failure.
		setReloadState(1);
		MyApplication MyApp = (MyApplication) getApplicationContext();
		// 获取URL
		String url = MyApp.getURL() + getString(R.string.Port_SubmitTasks);
		AbRequestParams params = new AbRequestParams();
		params.put("user_task_id", id);
		params.put("token", Account.getToken());
		getKeep(null, url, params, 0, null, this);
	}
	/**
	 * 激活 2
	 */
	public void setLoadPopWindowData(Object[] objects)
	{
		MyApplication MyApp = (MyApplication) getApplicationContext();
		// 获取URL
		String url = MyApp.getURL() + getString(R.string.Port_ActivationUser);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		// Index 2 routes the reply to Success case 2, which does nothing; Failure has no case for
		// it.
		getKeep(null, url, params, 2, objects, this);
	}
	/**
	 * 连接失败
	 */
	@Override
	public void Failure(Message msg, int index, Throwable error,
			Object[] objects)
	{
		switch (index)
		{
			// 请求数据
			case 0:
				// Only request 0 is handled: the error message is shown as a toast and the reload
				// view replaces the loading view.
				Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
				setReloadState(0);
				break;
		}
	}

	/**
	 * 连接成功
	 */
	@Override
	public void Success(Message msg, int index, String content,
			Object[] objects)
	{
		switch (index)
		{
			// 请求数据
			case 0:
				// Stays true unless parsing reaches setLayout. Any other code, empty data or a
				// JSONException leaves it true, so the reload view is shown.
				Boolean state = true;
				String _message;
				try
				{
					JSONObject objBase = new JSONObject(content);
					String _code = objBase.getString("code");
					_message = objBase.getString("message");
					// "1000" means data follows, "5001" opens a forced-update dialog, and any
					// other code shows the server message in a plain dialog.
					if ("1000".equals(_code))
					{
						String _data = objBase.getString("data");
						if (!TextUtils.isEmpty(_data))
						{
							JSONObject obj = new JSONObject(_data);
							// getString throws JSONException when a key is missing, which leaves
							// state true; only time_expired is optional and defaults to 0.
							info = new MytaskDetailInfo(obj.getString("title"),
									obj.getString("create_at"),
									obj.getString("limit_expired"),
									obj.getString("state"),
									obj.getString("msg_time"),
									obj.getString("remark"),
									obj.getString("button_state"),
									obj.getString("button_msg"),
									obj.getString("counts"),
									obj.getString("require_intro"),
									obj.getString("task_id"),
									obj.optInt("time_expired"));
						
						// Parsed before setLayout, because the fragments receive eachInfos in
						// their bundle.
						analysisContent(obj.getJSONArray("picture_list"));
						
						setLayout();
							state = false;
						}
					} else if ("5001".equals(_code))
					{
						// 强制升级
						MyDialog.popupForbidden(this, this, "提示", _message, "立即更新");
					} else
					{
						// 普通提示
						MyDialog.popupDialog(this, this, "提示", _message, "",
								"确定", true, false);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				if (state)
				{
					// 加载数据失败
					setReloadState(0);
				} else
				{
					// 加载结束
					setReloadState(2);
				}
				
				break;
			case 2:
				break;
		}
	}
	
	
	/**
	 * 解析JSON
	 * 
	 * @param array
	 */
	public void analysisContent(JSONArray array)
	{
		// Cleared first so repeated loads don't append duplicates. A JSONException stops the loop
		// but keeps the items already added.
		eachInfos.clear();
		try
		{
			// 各任务参数1
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject itemObject = array.getJSONObject(i);
				
				// 图片集合
				List<String> imgs = new ArrayList<String>();
				// img, details_img and value are optional and default to empty; id, type, name and
				// description are required.
				if (itemObject.has("img"))
				{
					imgs = analysisImg(itemObject.getJSONArray("img"));
				}
				// 注意事项集合
				List<String> detailsImgs = new ArrayList<String>();
				if (itemObject.has("details_img"))
				{
					detailsImgs = analysisDetailsImg(itemObject
							.getJSONArray("details_img"));
				}
				
				String value = "";
				if (itemObject.has("value")){ 
					value = itemObject.getString("value");
				}
				MytaskDetailEachInfo eachInfo = new MytaskDetailEachInfo(
						itemObject.getString("id"),
						itemObject.getString("type"),
						itemObject.getString("name"),
						value,
						itemObject.getString("description"), imgs, detailsImgs);
				eachInfos.add(eachInfo);
			}
			
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 解析JSON
	 * 
	 * @param array
	 */
	public List<String> analysisImg(JSONArray array)
	{
		// Each entry yields its url, or "" when the key is absent, so the list stays as long as
		// the array and positions line up.
		List<String> imgs = new ArrayList<String>();
		try
		{
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject itemObject = array.getJSONObject(i);
				String url = "";
				if (itemObject.has("url"))
				{
					url = itemObject.getString("url");
				}
				imgs.add(url);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return imgs;
	}
	/**
	 * Same parsing as analysisImg, applied to the details_img array.
	 */
	public List<String> analysisDetailsImg(JSONArray array)
	{
		List<String> detailsImgs = new ArrayList<String>();
		try
		{
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject itemObject = array.getJSONObject(i);
				String url = "";
				if (itemObject.has("url"))
				{
					url = itemObject.getString("url");
				}
				detailsImgs.add(url);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return detailsImgs;
	}
	
	/**
	 * 处理照片
	 * 
	 * @param bitmaSide
	 * @param state
	 */
	@SuppressWarnings("static-access")
	public void setBitmapSize(Bitmap bitmaSide,Boolean state)
	{	
		// Quality is 100 unless the bitmap measures more than 500 KB (512000 bytes); for example,
		// a 600 KB bitmap is compressed at 50. The listener is called only when testJpeg returns a
		// non-empty name.
		if(bitmaSide!=null){
			int quality = 100;
			// 如果大于500kB，质量进行压缩
			int size = new Other().getBitmapSize(bitmaSide);
			if (500 * 1024 < size)
			{
				quality = 50;
			}
			String imgPath = testJpeg(bitmaSide,quality);

			if (listener != null)
			{
				if(!TextUtils.isEmpty(imgPath)){
					listener.onCreate(imgPath,addTag,index);
				}
			}
		}
	}
	/**
	 * 按比例放大
	 * @param bitmap
	 * @param bl
	 * @return
	 */
	private Bitmap smallLeftRight(Bitmap bitmap, float bl) {
		// Scales both axes by bl; for example, bl 2 turns 100x50 into 200x100. The source is
		// recycled, so callers must use only the returned bitmap; null input returns null.
		Matrix matrix = null;
		Bitmap bit = null;
		if (bitmap != null) {
			int bmpW = bitmap.getWidth();// 图片的宽
			int bmpH = bitmap.getHeight();// 图片的高
			float scaleW = 1.0f;
			float scaleH = 1.0f;
			scaleW = bl * scaleW;
			scaleH = bl * scaleH;
			matrix = new Matrix();
			matrix.postScale(scaleW, scaleH);
			bit = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, true);
			bitmap.recycle();
		}
		return bit;
	}
	
	/**
	 * imgPath is a bare file name relative to path, not an absolute path.
	 */
	public static interface AddListener
	{
		public void onCreate(String imgPath,int addTag,int index);
	}
	
	/**
	 * Treats a NativeUtil result of "1" as success. A written file over 1 MB (1048576 bytes)
	 * triggers a dialog, is deleted, and an empty name is returned, as is any other failure.
	 */
	private String testJpeg(Bitmap bitmaSide,int quality){
		String imgPath = addTag+"_"+index+".xm";
		
		try
		{
			File file = new File(path);
			if (!file.exists()){
				file.mkdirs();
			}
			file = new File(file, imgPath);
			 // 压缩
			String result = NativeUtil.compressBitmap(bitmaSide, quality, file.getAbsolutePath());
			if("1".equals(result)){
				if (file.exists())
				{
					long length = file.length();
					if (1024 * 1024 < length)
					{
						MyDialog.popupDialog(MyTaskDetailActivity.this,MyTaskDetailActivity.this, "提示", "图片过大，请换一张", "", "确定", true, false);
						file.delete();
						imgPath = "";
					}
				}else{
					imgPath = "";
				}
			}else{
				imgPath = "";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return imgPath;
	}
	

	/**
	 * 触发事件
	 */
	@OnClick({ 2131361792, 2131361852, 2131361934, 2131361906,
			2131361907, 2131361908, 2131361936, 2131361958 })
	public void onClick(View arg0)
	{
		// The keyboard is hidden before every click; the three reload-related ids all rerun the
		// load.
		OtherStatic.setHiddenKeyboard(this);// 隐藏键盘
		switch (arg0.getId())
		{
			case R.id.textview_reload: case R.id.textview_failure:
			case R.id.imageview_wifi:
				setLoadData();
				break;
			case R.id.back:
				finish();
				break;
			case R.id.tool:
				
				// Opens TaskDetailActivity with the task_id taken from info and record false,
				// using request 13, whose result reruns setLayout.
				String task_id = info.getTask_id();
				if (!TextUtils.isEmpty(id))
				{
					Intent intent = new Intent();
					Bundle b = new Bundle();
					intent.setClass(this, TaskDetailActivity.class);
					b.putString("id", task_id);
					b.putBoolean("record", false);
					intent.putExtras(b);
					startActivityForResult(intent, 13);
				}
				break;
			case R.id.linearLayout_root_pop:
				if (popupWindow != null && popupWindow.isShowing())
				{
					popupWindow.dismiss();
				}
				break;
		}
	}

	@OnItemClick(2131361849)
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// The keyboard is hidden before any item click is handled.
		OtherStatic.setHiddenKeyboard(this);// 隐藏键盘
		switch (arg0.getId())
		{
			// 弹出菜单
			case R.id.listView:
				if (popupWindow != null && popupWindow.isShowing())
				{
					popupWindow.dismiss();
				}
				// Positions follow the order of the strings added in popWindow.
				switch (arg2)
				{
					case 0:
						// 相机拍摄
						Intent it = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(it, 14);
						break;
					case 1:
						// 从相册选择
						Intent intent = new Intent();
						intent.setType("image/*");// 选择图片
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(intent, 12);
						break;
				}
				break;
			case R.id.gridView:
				// The grid's tag must be an Integer, or this cast fails.
				addTag = (Integer) arg0.getTag();
				index = arg2;
				popWindow();
				break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 10 and 13 reload or rebuild the view. Code 11 with result 1 finishes with result
		// 2, while result 2 only closes the popup. Code 14 brings a camera bitmap and code 12 a
		// gallery image.
		switch (requestCode)
		{
			case 10:
				setLoadData();
				break;
			case 11:
				if (1 == resultCode)
				{
					if (popupWindow != null && popupWindow.isShowing())
					{
						popupWindow.dismiss();
					}
					setResult(2);
					finish();
				} else if (2 == resultCode)
				{
					if (popupWindow != null && popupWindow.isShowing())
					{
						popupWindow.dismiss();
					}
				}
				break;
			case 14:
				// 相机拍摄返回位图
				if (resultCode == RESULT_OK)
				{
					// The camera returns its bitmap in the "data" extra.
					Bitmap bitmaSide = (Bitmap) data.getExtras().get("data");
					setBitmapSize(bitmaSide,true);
				}
				break;
			case 13:  
				setLayout();
				break;
			case 12: // 获取相册返回的uri数据
				if (resultCode == RESULT_OK)
				{
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					try
					{
						InputStream is = cr.openInputStream(uri);
						try
						{
						// 设置位图缩小
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// RGB_565 stores 2 bytes per pixel instead of 4, which halves memory for
						// large gallery images.
						opt.inPreferredConfig = Bitmap.Config.RGB_565;
						opt.inInputShareable = true;
						opt.inPurgeable = true;
						Bitmap bitmaSide = BitmapFactory.decodeStream(is, null, opt);
						
						setBitmapSize(bitmaSide,false);
						} finally
						{
							// The finally block closes the stream even if decoding throws.
							is.close();
						}
					} catch (IOException e)
					{
						Log.e("Exception", e.getMessage(), e);
					}
				}
				break;
		}

	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The adapter maps are static and outlive this activity, so they are emptied here; the
		// saved images are deleted too.
		thisState = false;
		MyTaskDetailLVAdapter.hm.clear();
		MyTaskDetailLVAdapter.hmValue.clear();
		MyTaskDetailLVAdapter.hmBool.clear();
		MyTaskDetailLVAdapter.hm_adapter.clear();
		MyTaskDetailLVAdapter.infos.clear();
		MyTaskDetailLVAdapter.infos.clear();
		try
		{
			ergodic(path);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    /**
     * 遍历文件夹中的所有文件
     * @param path
     * @throws Exception
     */
    public static void ergodic(String path)throws Exception{
        // Deletes depth-first: children go before their directory, since File.delete does not
        // remove a non-empty directory. A path that does not exist is ignored.
        File fil=new File(path);
        if(fil.exists()){
            if(fil.isDirectory()){
                for(String str:fil.list()){
                    ergodic(path+File.separator+str);
                }
                fil.delete();
            }else{
                fil.delete();
            }
        }
    }
    
	public void setOnAddListener(AddListener listener)
	{
		// Replaces any earlier listener; only one is held at a time.
		this.listener = listener;
	}
}
