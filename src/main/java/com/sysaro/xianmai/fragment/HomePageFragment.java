/*
 * Builds the home screen: an auto-rotating image banner, a grid of tool buttons and a task list,
 * all filled from one JSON payload. When the view is created, initialize sizes the reload area and
 * initializeData renders the last payload from the application's in-memory map or from storage,
 * falling back to built-in defaults and the reload prompt. setLoadData requests fresh data through
 * getKeep. Success parses the reply with the same analysis methods, clears the image caches when
 * update_time changes, and writes the payload back to storage and memory. The static toolInfos and
 * contentInfos lists are updated in place by index, and a background thread posts banner page
 * indices to aDHandler until onDestroyView stops it.
 */
package com.sysaro.xianmai.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.homepage.AdAdapter;
import com.sysaro.xianmai.adapter.homepage.ContenLVAdapter;
import com.sysaro.xianmai.adapter.homepage.ToolGVAdapter;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.homepage.ContentInfo;
import com.sysaro.xianmai.bean.homepage.ToolInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.RefreshScrollViewFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TaskDetailActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomePageFragment extends RefreshScrollViewFragment implements ViewPager.OnPageChangeListener{

	//activity name
	public static final String ACTIVITY_NAME = "HomePage";
	
	
	//ad
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title; //标题布局，为了改变颜色
	
	/**
	 * Sized to half the screen height by the layout listener in initialize.
	 */
	@ViewInject(R.id.linearLayout_root_reload)
	private LinearLayout linearLayout_root_reload;  //主密封套布局，加载失败会隐藏
	
	//load
	@ViewInject(R.id.reload)
    private LinearLayout reload;    
    /**
     * Together with reload, its visibility encodes the screen state: both GONE means content is
     * showing, which Failure and Success check so they don't put the reload prompt over existing
     * data.
     */
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    
    //基础信息version
	String oldUpTime = "";
	
	/**
	 * Checked on each pass of the banner thread; only while it is true does the thread post a page
	 * index and advance aDWhat.
	 */
	private boolean aDContinue = true; //广告是否可以翻动	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment. The banner thread sends msg.what as the target page, so the
	 * ViewPager itself is changed only on that thread.
	 */
	private final Handler aDHandler = new Handler() { //广告切换绘制者
		public void handleMessage(android.os.Message msg) { //x 重写的方法 		
			// Skips messages that arrive once the view is gone; onDestroyView also removes any
			// that are still queued.
			if (viewPager!=null) {
				viewPager.setCurrentItem(msg.what); //设置广告图片位置		
				super.handleMessage(msg);
			}
		};
	};
	/**
	 * Its height only grows, to the largest scaled ad height seen by initializeAD or by an image
	 * load callback.
	 */
	@ViewInject(R.id.viewPager)
	private ViewPager viewPager; //广告选项卡
	@ViewInject(R.id.linearLayout_point)
	private LinearLayout linearLayout_point; //小圆点选项卡
	/**
	 * One dot per ad, rebuilt by setAD; its length is the wrap-around bound for aDWhat in
	 * whatOption and onPageSelected.
	 */
	private ImageView[] aDImageViews = null; //广告圆点视图数组
	
	/**
	 * Loop flag of the banner thread, set true just before the thread starts in setAD and false in
	 * onDestroyView.
	 */
	Boolean aDThreadState = true;  //广告线程状态
	/**
	 * Static, so the next page index survives a recreated view; the banner thread advances it and
	 * onPageSelected overwrites it after each page change.
	 */
	static AtomicInteger aDWhat = new AtomicInteger(0); //广告线程指数
	/**
	 * Started by setAD only while null, so one thread serves repeated setAD calls; onDestroyView
	 * interrupts and clears it so that the next view starts a fresh one.
	 */
	Thread aDThread; //广告线程

	/**
	 * Static lists outlive the fragment view. analysisTool and analysisContent update them in
	 * place, while initializeTool replaces the tool list with the defaults.
	 */
	static List<ToolInfo> toolInfos = new ArrayList<ToolInfo>(); //按钮集合 
	/**
	 * Drives the task list; setContentOne hides the whole content block when this list is empty.
	 */
	static List<ContentInfo> contentInfos = new ArrayList<ContentInfo>(); //第一快主题
	
	//tool
	@ViewInject(R.id.gridView)
	private GridView gridView;  //工具
	//content1
	@ViewInject(R.id.linearLayout_root_content1)
	private LinearLayout linearLayout_root_content1; //内容1根布局
	/**
	 * Its height is set to the sum of its rows' heights by setContetOneHeight, so every row is
	 * laid out at full size.
	 */
	@ViewInject(R.id.listView)
	private ListView listView;  //内容1列表
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        MyApplication.setActivityName(ACTIVITY_NAME);
		
		View view = inflater.inflate(R.layout.fragment_homepage, container, false);
		// Must come before initialize, which reads the injected fields; the same call also binds
		// the @OnClick and @OnItemClick handlers below.
		ViewUtils.inject(this, view); //注入view和事件
		
		OtherStatic.setNavigationBarLucency(main, linearlayout_root_title);

		initialize();
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		//设置刷新监听
		setRefreshData(ACTIVITY_NAME);
	}

	@Override
	public void onDestroyView() {
		//停止广告线程
		aDThreadState = false;
		if (aDThread != null) {
			aDThread.interrupt();
			aDThread = null;
		}
		// Drops page changes that are still queued so that none reach the ViewPager after the view
		// is destroyed.
		aDHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}


	
	/**
	 * 初始化
	 */
	public void initialize(){		
		//设置重新布局的高度
		ViewTreeObserver vto = linearLayout_root_reload.getViewTreeObserver();
	    // Runs after layout and removes itself on the first callback, so the height is set once
	    // per view. For example, a 1920-pixel-high display gives a reload area 960 pixels high.
	    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	        @SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
	        	DisplayMetrics dm = new DisplayMetrics();
	        	main.getWindowManager().getDefaultDisplay().getMetrics(dm);  
	            int height = dm.heightPixels; 
	            ViewGroup.LayoutParams params = linearLayout_root_reload.getLayoutParams();
	            params.height = height/2;
	        	linearLayout_root_reload.setLayoutParams(params);
	        	
	        	linearLayout_root_reload.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	        }
	    });
	    
	    // Hides both the spinner and the reload prompt until the data is known; initializeData
	    // switches to the reload prompt if nothing usable was cached.
	    setReloadState(2); //默认
	    
		//获取内存或者储存器保存数据
	    initializeData();
	}
	/**
	 * 获取保存的数据
	 */
	public void initializeData(){
		// Stays true unless a cached payload with a non-empty update_time is rendered; in that
		// case the defaults below are skipped.
		Boolean state = true;
		
		//获取内存数据
		HashMap<String, String> JSON = ((MyApplication)main.getApplicationContext()).getJSON();
		String content = JSON.get(ACTIVITY_NAME);
		
		//取出存储器，如需要
		ReadAndWrite raw = new ReadAndWrite(main);
		// Storage is read only when memory has nothing, and its result is put into the map so
		// later calls skip the read; the stored value may itself be empty.
		if (TextUtils.isEmpty(content)) {
			content = raw.read("JSON", ACTIVITY_NAME);
			JSON.put(ACTIVITY_NAME,content);
		}			

		//更新控件
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject objBase = new JSONObject(content);
				
				// The payload's "data" field is parsed as a second JSON object holding
				// update_time, home_ad_top, home_ad_center and task_day_top.
				String data = objBase.getString("data");
				JSONObject obj = new JSONObject(data);
				
				String update_time = obj.getString("update_time");
				if (!TextUtils.isEmpty(update_time)) {
					//解析首页广告
					List<ADInfo> infoList = analysisHomeTopAD(obj.getJSONArray("home_ad_top"));
					//设置广告
					setAD(infoList);

					//解析工具
					analysisTool(obj.getJSONArray("home_ad_center"), false);
					//设置工具布局
					setTool();
					
					//解析测试任务
					analysisContent(obj.getJSONArray("task_day_top"), false);
					//设置测试任务
					setContentOne();
					//老版本号
					oldUpTime = update_time;
					
					//不默认显示
					state = false;
				}
			} catch (JSONException e) {
				// A parse error leaves state true, so the defaults below replace whatever was
				// drawn before the failure.
				e.printStackTrace();
			}
		}
		
		//默认显示
		if (state) {
			//设置广告
			initializeAD();
			//设置工具布局
			initializeTool();

			//设置测试任务
			setContentOne();

			//显示重新加载
			setReloadState(0);
		}
	}
	/**
	 * 初始化TAG数据
	 */
	public void initializeTool(){
		//设置默认图片
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool);
		Bitmap bitmap_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool_1);
		Bitmap bitmap_2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool_2);
		Bitmap bitmap_3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool_3);
		Bitmap bitmap_4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool_4);

		// Replaces the shared list with five local entries, each with a label and a bundled
		// bitmap; analysisTool later overwrites these entries in place by index.
		toolInfos.clear();
		toolInfos.add(new ToolInfo("分享评论","","","",bitmap,""));
		toolInfos.add(new ToolInfo("点赞投票","","","",bitmap_1,""));
		toolInfos.add(new ToolInfo("调研调查","","","",bitmap_2,""));
		toolInfos.add(new ToolInfo("下载注册","","","",bitmap_3,""));
		toolInfos.add(new ToolInfo("开户回访","","","",bitmap_4,""));
		
		//往Gridview填充数据
		setTool();
	}
	
	/**
	 * 往Gridview填充数据
	 */
	public void setTool(){		
		//往Gridview填充数据
		ToolGVAdapter ada = new ToolGVAdapter(toolInfos, main);
		// A new adapter is built over the shared static list on each call.
		gridView.setAdapter(ada);
	}
	/**
	 * 填充下载任务
	 */
	public void setContentOne(){
		//往ListView填充数据
		ContenLVAdapter ada = new ContenLVAdapter(contentInfos, main);
		listView.setAdapter(ada);		
		
		// Must run after setAdapter, because it measures rows through listView.getAdapter(); run
		// earlier, it would measure the previous adapter or none.
		setContetOneHeight();
		
		// An empty list hides the whole content block, not only the list.
		if (contentInfos.size() <= 0) {
			linearLayout_root_content1.setVisibility(View.GONE);
		}else {
			linearLayout_root_content1.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 设置第一内容的总高度
	 */
	public void setContetOneHeight(){	
		//获取listview
        ListAdapter adapter = listView.getAdapter();

        // Each row is built fresh, with no recycled view, and measured with measure(0, 0), that is
        // with unspecified width and height. For example, three rows of 120 pixels each give a
        // list height of 360; dividers are not added to the sum.
        int count = adapter.getCount();
        int measureHeight = 0;; 
        //list 循环 得到子项的view  
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            measureHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度  
        }
        
        //重新设置布局
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = measureHeight;
        listView.setLayoutParams(params);
	}
	/**
	 * 设置重新加载数据
	 */
	public void setReloadState(int reloadState){
		// 0 shows only reload. 1 shows only loading. 2 hides both. Any other value shows reload
		// and leaves loading untouched.
		switch (reloadState) {
		case 0:
			//失败
			loading.setVisibility(View.GONE);
			reload.setVisibility(View.VISIBLE);
			break;
		case 1://加载中
			reload.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			break;
		case 2:
			//隐藏
			loading.setVisibility(View.GONE);
			reload.setVisibility(View.GONE);
			break;
		default:
			reload.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * 初始化广告
	 */
	public void initializeAD(){        
	    List<ADInfo> infoList = new ArrayList<ADInfo>();
		// Two bundled images set as backgrounds. Their ADInfo url is empty, so setAD attaches no
		// click listener to them.
		int[] imgIdArray = {R.drawable.ad_one,R.drawable.ad_two};
		
		for (int j = 0; j < imgIdArray.length; j++) {
			// 给ImageView设置资源
			ImageView ima = new ImageView(main);		
			ima.setBackgroundResource(imgIdArray[j]);
			ADInfo info = new ADInfo("", "", "", "", ima);
			infoList.add(info);
		}
		
        //设置广告视图
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ad_one);
		//设置广告视图高度
		int aDHeight = getADHeight(bitmap);
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		if (params.height < aDHeight) {			
			params.height = aDHeight;
			viewPager.setLayoutParams(params);
		}
		
		//设置广告
		setAD(infoList);
	}
	
	/**
	 * 设置网络
	 */
	@Override
	public void setLoadData() {
		// what is 1 here; Failure changes it to 2 before forwarding, and Success forwards it
		// unchanged to handler. Both callbacks act only on type 0, which is the type passed to
		// getKeep below.
		Message msg = new Message();
		msg.what = 1;
		
		//获取数据
		MyApplication MyApp = ((MyApplication) main.getApplicationContext());
    	// Endpoint is the base URL from MyApplication followed by the Port_Index string resource.
    	String url = MyApp.getURL() + getString(R.string.Port_Index);
    	
    	//开始请求数据
    	getKeep(msg,url,null,0,null,main);
	}



	@Override
	public void Failure(Message msg, int type, Throwable error, Object[] data) {
		switch (type) {
		case 0:
			// The error text goes into the message bundle under "Message" and also appears as a
			// toast.
			Bundle date = new Bundle();
			date.putString("Message", error.getMessage());
			msg.setData(date);
			msg.what = 2;
			handler.sendMessage(msg);
	        Hint.showToast(main,error.getMessage(),Toast.LENGTH_SHORT);	
	        // If both indicators are already GONE, content is on screen and stays as it is;
	        // otherwise the spinner is replaced by the reload prompt.
	        if ((View.GONE == loading.getVisibility()) && (View.GONE == reload.getVisibility())) {  //有数据，不动                
			}else {
				//加载失败
		        setReloadState(0); 
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void Success(Message msg, int type, String content, Object[] data) {
		switch (type) {
		case 0:  //更新首页
			
			// Becomes false only for code "1000" with a non-empty data field; every other outcome
			// keeps the screen's current content.
			Boolean state = true;
			
			try {
				JSONObject objBase = new JSONObject(content);
				
				String code = objBase.getString("code");
				String message = objBase.getString("message");
				// "1000" is success, "5001" shows a popup with an update button, and any other
				// code shows the server message in a dialog.
				if ("1000".equals(code)) { //成功，否则返回错误
					String data2 = objBase.getString("data");
					if (!TextUtils.isEmpty(data2)) { //非空
						JSONObject obj = new JSONObject(data2);
						
						String update_time = obj.getString("update_time");
						// Image caches are cleared only when update_time differs from the one last
						// rendered. For example, if the cached payload set oldUpTime to X and the
						// server again returns X, the cached images are kept.
						if (!TextUtils.isEmpty(update_time)//非空
								&& !update_time.equals(oldUpTime)) {
							//清除缓存图片
							BitmapUtils bitmapUtils = new BitmapUtils(main);
							bitmapUtils.clearMemoryCache();//清除内存缓存
							bitmapUtils.clearDiskCache();//清除文件缓存
						}
						
						//解析首页顶部广告
						List<ADInfo> list_homeTopADInfo = analysisHomeTopAD(obj.getJSONArray("home_ad_top"));
						//设置广告
						setAD(list_homeTopADInfo);
						
						// Passing true drops the image record of each reused entry, unlike the
						// cached path in initializeData, which passes false.
						analysisTool(obj.getJSONArray("home_ad_center"), true);
						//设置工具布局
						setTool();
						
						//解析中间广告
						analysisContent(obj.getJSONArray("task_day_top"), true);
						//设置中间广告
						setContentOne();
						
						//老版本号
						oldUpTime = update_time;
						
						//写入存储器
						ReadAndWrite raw = new ReadAndWrite(main);
						// The raw response text is stored unchanged, so initializeData can rebuild
						// the same screen from it later.
						raw.write("JSON", ACTIVITY_NAME, content);
						
						//写入内存
						HashMap<String, String> JSON = ((MyApplication)main.getApplicationContext()).getJSON();
						JSON.put(ACTIVITY_NAME,content);
						
						state = false;
					}
				}else if ("5001".equals(code)) { //需要升级
					//app需要升级
					MyDialog.popupForbidden(main, main, "提示",message, "立即更新");
				}else {
					//弹出提示
		        	MyDialog.popupDialog(main, main, "提示",message, "", "确定", true, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			// On failure, content already on screen is left alone; otherwise the reload prompt
			// appears.
			if (state) { //显示默认数据
				if ((View.GONE == loading.getVisibility()) //加载  
						&& (View.GONE == reload.getVisibility())) {  //重新                
				}else {
					//加载失败
		        	setReloadState(0); 
				}
			}else {
				setReloadState(2);  //隐藏框
			}
			// Sent whatever the outcome, including error codes and parse failures.
			handler.sendMessage(msg);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 解析首页广告
	 * @param array
	 * @return
	 */
	public List<ADInfo> analysisHomeTopAD(JSONArray array){
		// A list is returned even on error: ads parsed before a missing key or bad item are kept,
		// and the rest are dropped.
		List<ADInfo> infoList = new ArrayList<ADInfo>();
		try {
			for (int i = 0; i < array.length();i++) {
				JSONObject item = array.getJSONObject(i);
				//广告名
				final String title = item.getString("title");
				//描述
				final String msg = item.getString("msg");

				//图片
				final String img = item.getString("img");
				//url
				final String url = item.getString("url");
				//设置ImageView对象    
				final ImageView ima = new ImageView(main);
				// An empty img leaves a blank ImageView as that banner page.
				if (!TextUtils.isEmpty(img)) {			
					//设置图片
					BitmapUtils bitmapUtils = new BitmapUtils(main);
					BitmapLoadCallBack<ImageView> callback = new DefaultBitmapLoadCallBack<ImageView>(){
						@Override
						public void onLoadCompleted(ImageView container, String uri,
								Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
							// Ignores completions for any URI other than this ad's image, then
							// grows the banner to the loaded bitmap's scaled height.
							if (img.equals(uri)) {//只处理当前广告的图片
								//图片
						    	BitmapDrawable bd = new BitmapDrawable(bitmap);
								ima.setImageDrawable(bd);
								
								//设置广告视图高度
								int aDHeight = getADHeight(bitmap);
								ViewGroup.LayoutParams params = viewPager.getLayoutParams();
								if (params.height < aDHeight) {			
									params.height = aDHeight;
									viewPager.setLayoutParams(params);
								}
							}
						}
					};
					bitmapUtils.display(ima,img,callback);
				}
				
				ADInfo info = new ADInfo(title, msg, img, url, ima);
				infoList.add(info);
			}
			
			return infoList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}
	
	/**
	 * 解析工具
	 * @param array
	 * @param upState
	 */
	public void analysisTool(JSONArray array,Boolean upState){
		try {
			//菜单按钮
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				
				//标题
				String title = item.getString("title");		
				
				//描述
				String msg = item.getString("msg");
				
				//url
				String url = item.getString("url");

				//图片，按屏幕密度选择
				String img;
				// The density picks the image variant: below 2.0 uses img_small, 3.0 or more uses
				// img_big, and anything in between uses img_inthe. For example, 2.75 selects
				// img_inthe and 1.5 selects img_small.
				DisplayMetrics outMetrics = new DisplayMetrics();
				main.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				//手机分辨率
				float density = outMetrics.density;
				if (density < 2.0f) { //小于2.0
					img = item.getString("img_small");
				}else if (density >= 3.0f) { //大于等于3.0
					img = item.getString("img_big");
				}else { //2.0到3.0之间
					img = item.getString("img_inthe");
				}
				
				// Entries that already exist are updated in place and keep their bitmap; new
				// entries get a bundled bitmap chosen by index, and index 5 and above reuse the
				// first image.
				if (i < toolInfos.size()) {
					toolInfos.get(i).setTitle(title);
					toolInfos.get(i).setMsg(msg);
					toolInfos.get(i).setImg(img);
					toolInfos.get(i).setUrl(url);
					
					//将图片置空，以备重新刷新
					if (upState) {
						toolInfos.get(i).setImgRecord("");
					}
				}else {
					//设置默认图片
					Bitmap bitmap;
					switch (i) {
					case 0:
						bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool);
						break;
					case 1:
						bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool_1);
						break;
					case 2:
						bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool_2);
						break;
					case 3:
						bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool_3);
						break;
					case 4:
						bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool_4);
						break;
					default:
						bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.colourful_homepagetool);
						break;
					}

					ToolInfo info = new ToolInfo(title, msg, img, url,bitmap,"");
					toolInfos.add(info);
				}
			}
			
			//检查大小是否一致
			if (toolInfos.size()>array.length()) { //删除多余数据
				int num = toolInfos.size()-array.length();
				for (int i = 0; i < num; i++) {
					toolInfos.remove(toolInfos.size()-1);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 解析下载任务
	 * @param array
	 * @param upState
	 */
	public void analysisContent(JSONArray array,Boolean upState){	
		try {
			//任务列表
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				
				//id
				String id = item.getString("id");
				//标题
				String title = item.getString("title");
				//开始时间
				String start_time = item.getString("start_time");
				//结束时间
				String end_time = item.getString("end_time");
				//图片
				String task_img = item.getString("task_img");
				String time_tips = item.getString("time_tips");
				String bounty = item.getString("bounty");
				String times = item.getString("times");
				String limits = item.getString("limits");
				//是否试做
				String is_tasted = item.getString("is_tasted");
				String times_count = item.getString("times_count");
				
				// Reuses entries by position, in the same way analysisTool does for tools.
				if (i < contentInfos.size()) {
					contentInfos.get(i).setId(id);
					contentInfos.get(i).setTitle(title);
					contentInfos.get(i).setStart_time(start_time);
					contentInfos.get(i).setEnd_time(end_time);
					contentInfos.get(i).setTask_img(task_img);
					contentInfos.get(i).setTime_tips(time_tips);
					contentInfos.get(i).setBounty(bounty);
					contentInfos.get(i).setTimes(times);					
					contentInfos.get(i).setLimits(limits);				
					contentInfos.get(i).setIs_tasted(is_tasted);					
					contentInfos.get(i).setTimes_count(times_count);
					
					//将图片置空，以备重新刷新
					if (upState) {
						contentInfos.get(i).setImgRecord("");
					}
					
				}else {
					ContentInfo info = new ContentInfo(id, title, start_time, end_time, task_img, time_tips, bounty, times, null, "", limits, is_tasted, times_count);
					contentInfos.add(info);
				}
			}
			
			//检查大小是否一致
			if (contentInfos.size()>array.length()) { //删除多余数据
				int num = contentInfos.size()-array.length();
				for (int i = 0; i < num; i++) {
					contentInfos.remove(contentInfos.size()-1);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	//------------------------广告----------------------------
    /**
     * 设置广告内容
     * @param infoList 广告集合
     */
    private void setAD(List<ADInfo> infoList) {    	
    	//移除旧的小圆点
    	linearLayout_point.removeAllViews();    		
        List<View> list = new ArrayList<View>();//设置拥有大小的视图，方便占位
		// Replaced on each call and sized to the new ad count, so the banner thread and
		// onPageSelected see the new length.
		aDImageViews = new ImageView[infoList.size()];		
        for (int j = 0; j < infoList.size(); j++) {
			ADInfo info = infoList.get(j);
			//获取img
			ImageView imv = info.getImv();
			if (!TextUtils.isEmpty(info.getUrl())) { //非空
				imv.setOnClickListener(new View.OnClickListener() {						
					@Override
					public void onClick(View arg0) {
					}
				});	
			}
			
			//加入图片集合
			list.add(imv);

			//设置小圆点
			ImageView imageView = new ImageView(main);			
			imageView.setPadding(5, 5, 5, 5);
			aDImageViews[j] = imageView;
			// Matches page 0, which the ViewPager shows after the adapter is set below.
			if (j == 0){
			    // 默认选中的是第一张图片，此时第一个小圆点是选中状态
			    aDImageViews[j].setBackgroundResource(R.drawable.boolean_dian_true);
			} else{
			    //其他圆都是未选中状态
			    aDImageViews[j].setBackgroundResource(R.drawable.boolean_dian_false);
			}
			linearLayout_point.addView(aDImageViews[j]);//添加视图
        }

    	//设置适配器
    	AdAdapter advAdap = new AdAdapter(list,main);
    	//选项卡
    	viewPager.setAdapter(advAdap);
    	//选项卡监听
    	viewPager.setOnPageChangeListener(this); 
 
    	
    	//配置线程
        if (aDThread == null) {
        	aDThreadState = true;
        	//线程
            aDThread = new Thread( new Runnable() {
				@SuppressWarnings("static-access")
				@Override
				public void run() {
					while(aDThreadState && !Thread.currentThread().isInterrupted()){
						if(aDContinue){ //继续轮询				
							// Posts the current index and then advances it; on the first pass this
							// re-selects page 0, and the next change follows after the five-second
							// sleep.
							aDHandler.sendEmptyMessage(aDWhat.get()); //广告切换绘制者
							//设置指数
							whatOption();
						}
					}
				}
			});
            aDThread.start();
        }


    }
    
    /**
     * 广告指数递增并等待下一次切换
     */
    private void whatOption() {
        // Wraps past the last ad. For example, with three ads the index goes 2, 3, and is then
        // reset to 0.
        aDWhat.incrementAndGet();
        if (aDWhat.get() > aDImageViews.length - 1) {
            aDWhat.set(0);
        }
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the loop condition in the banner thread sees it and
            // exits.
            Thread.currentThread().interrupt();
        }
    }
    
    /**
     * 获取广告高度
     * @return
     */
    private int getADHeight(Bitmap bitmap){
    	// Scales the image height by screen width divided by image width and rounds half up. For
    	// example, a 720x300 image on a 1080-pixel-wide screen scales by 1.5 and gives 450.
    	int width = bitmap.getWidth();
    	int height = bitmap.getHeight();   
    	
    	DisplayMetrics dm = new DisplayMetrics();
		main.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
        //按屏幕宽度缩放
        float scaleWidth = ((float) dm.widthPixels) / width;
        return new BigDecimal(height * scaleWidth).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
    }
	
	/**
	 * Any of the three failure views shows the spinner and then retries the same request as
	 * setLoadData.
	 */
	@OnClick({R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageview_wifi:
        case R.id.textview_failure:
        case R.id.textview_reload:
        	//loading
        	setReloadState(1);

        	setLoadData();
        	break;
        }
	}
	

	@OnItemClick({R.id.gridView, R.id.listView})  
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
        case R.id.gridView: //工具按钮
        	// The tool's url and title are passed through static fields of TaskHallFragment, and
        	// then radioButton_1 is checked on the hosting MainActivity.
        	ToolGVAdapter.Holder toolHolder = (ToolGVAdapter.Holder) view.getTag();
			// 获取url
			String url = toolHolder.url;
			TaskHallFragment.cid = url;
			
			//获取标题名
			String name = toolHolder.title.getText().toString();
			TaskHallFragment.cidName = name;
			
			//跳转任务列表
			MainActivity activity = (MainActivity)main;
			activity.radioButton_1.setChecked(true);
        	break;
        case R.id.listView: //内容1
        	//判断账户是否注册，没有注册，阻止进入
			if (!Account.judgeRegister(main, 14, true)) {
				return;
			}
			
			Boolean state = false;
			
        	ContenLVAdapter.Holder holder = (ContenLVAdapter.Holder) view.getTag();
			// 任务编号
			String id2 = holder.id;
			//是否试做
			String is_tasted = holder.is_tasted;
			
			//判断是否付款或者是VIP
			if ("0".equals(Account.getIs_payed()) && "0".equals(Account.getIs_group_member())) {
				if ("1".equals(is_tasted)) { //试做
					state = true;
				}else { //vip升级
					//刷新任务列表，VIP升级跳转
					MainActivity act = (MainActivity) main;
					if (act.listener != null) act.listener.onCreate();
				}
			}else {
				state = true;
			}
			

			// A task with an empty id never opens, even when state is true.
			if (state && !TextUtils.isEmpty(id2)) { //跳转任务详情，直接查看,必须是非为空的
				// 跳转任务
				Intent intent = new Intent();
				Bundle b = new Bundle();

				// 指定intent要启动的类
				intent.setClass(main, TaskDetailActivity.class);

				// 将任务编号保存为Bundle
				b.putString("id", id2);
				// The task id is sent with record set to true, and the result comes back under
				// request code 10.
				b.putBoolean("record", true); //需要记录
				intent.putExtras(b);
				
				//开启另一个activity，回来调用OnActivityResult回调
				startActivityForResult(intent, 10);
			}
        	break;
		}
	}
    
	/** 
     * 滑动的过程中的处理
     */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	/** 滑动状态改变时调用 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	/**
	 * 当ViewPager中页面被选中时调用
	 */
	@Override
	public void onPageSelected(int arg0) {  		
        //更新指数
		aDWhat.getAndSet((arg0 + 1) % aDImageViews.length);
        //设置小圆点
        for (int i = 0; i < aDImageViews.length; i++) {                
            aDImageViews[arg0]
                    .setBackgroundResource(R.drawable.boolean_dian_true);
            // 布局中点选中状态
            if (arg0 != i) {
                aDImageViews[i]
                        .setBackgroundResource(R.drawable.boolean_dian_false);
            }
        }
	}
}
