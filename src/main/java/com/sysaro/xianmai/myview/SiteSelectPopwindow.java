/*
 * Shows a three-column province, city and district picker as an overlay view, with its data loaded
 * from JSON on a background thread. init builds the views and starts run, which calls getData to
 * parse either the string raw.read returns or the bundled location.json, swaps the parsed lists in
 * on the handler's thread, then sends a message so show fills the wheels if the overlay is still
 * up. showSelectItem presets names and a listener. setProvince, setCity and setArea then cascade,
 * each filtering the next level by parent id and keeping the shared name and id strings in step
 * with the wheels. Pressing end reports those six strings to the listener.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.LocationInfo;
import com.sysaro.xianmai.tool.DataTool;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pop   省市区选择
 */
public class SiteSelectPopwindow extends LinearLayout implements View.OnClickListener,NumberPicker.OnValueChangeListener,Runnable{
	private Context		context;
	/**
	 * view is the mask layer whose visibility isShowing tests; convertView is the inflated layout
	 * root; orginView is the view this control is laid over.
	 */
	private View		view,convertView,orginView;
	ReadAndWrite		raw;
	//控件
	private LinearLayout popupWindowSelectItem;
	private FrameLayout linearLayout_root_pop_selectitem;
	ImageView		progressBar;
	
	/**
	 * May be null, in which case end only hides the picker.
	 */
	private	SelectListener	mListener;
	//省市区
	private NumberPicker view_provinces,view_city,view_area;
	KeyValueInfo	info	=new KeyValueInfo("0","",false);
	
	/**
	 * Hold the preset names from showSelectItem and then the current selection; city and area fall
	 * back to the first entry of their list when no entry matches the stored name.
	 */
	String	province="",	city="",	area	="";
	String provinceID="",cityID="",areaID="";
	//省市区
	public List<LocationInfo>	provinces	=new ArrayList<LocationInfo>();
	int				provincesIndex=0;
	public List<LocationInfo>		cityAll	=new ArrayList<LocationInfo>();;
	public List<LocationInfo>		areaAll	=new ArrayList<LocationInfo>();;
	public List<LocationInfo>		citys	=new ArrayList<LocationInfo>();;
	int				citysIndex=0;
	public List<LocationInfo>		areas	=new ArrayList<LocationInfo>();;
	int				areasIndex=0;
	/**
	 * Size last applied to each wheel, used to choose the order of the min, max and label updates.
	 */
	Integer 	provinceOldSize=0,  cityOldSize=0,	areasOldSize=0;
	/**
	 * Set by the last parse; true only when all three levels came out non-empty.
	 */
	private boolean	parsedAll=false;
	/**
	 * 回调时 传回当前选取数据
	 */
	public interface	SelectListener{
		/**
		 * Receives the selected names and ids; a level with no entries arrives as empty strings.
		 */
		void onCreate(String province, String city, String area, String provinceID,String cityID,String areaID);
	}
	/**
	 * Lays the picker over orginView by wrapping it in a new FrameLayout.
	 */
	public SiteSelectPopwindow(Context context, View orginView) {
		super(context);
		this.context=context;
		this.orginView=orginView;
		init();
	}

	/**
	 * Used from layout XML; no orginView is set, so no wrapping takes place.
	 */
	public SiteSelectPopwindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	private void init() {
		SiteSelectPopwindow.this.removeAllViews();
		convertView		=LayoutInflater.from		(context).inflate	(R.layout.pop_siteselect,null, true);
		linearLayout_root_pop_selectitem		= (FrameLayout)convertView.findViewById	(R.id.linearLayout_root_pop_selectitem);
		progressBar	= (ImageView)convertView.findViewById	(R.id.titleicon);
		
		try{((AnimationDrawable)progressBar.getBackground	()).start();}catch(WindowManager.BadTokenException e){}
		
		//  pop部分
		popupWindowSelectItem			= (LinearLayout)convertView.findViewById	(R.id.popupWindow);

		TextView 	end	=(TextView)convertView.findViewById	(R.id.end);//确定
		TextView 	clear	=(TextView)convertView.findViewById	(R.id.clear);//取消
		//遮罩层
		view			=convertView.findViewById	(R.id.view);
		//省市区
		view_provinces		=(NumberPicker)convertView.findViewById			(R.id.view_provinces);
		view_provinces		.setWrapSelectorWheel						(false);//是否支持循环
		view_provinces		.getChildAt(0)							.setFocusable(false);
		view_provinces		.setOnValueChangedListener					(this);
		// Each wheel stays invisible until its setter finds a non-empty list.
		view_provinces		.setVisibility(View.INVISIBLE);
		
		view_city			=(NumberPicker)convertView.findViewById			(R.id.view_city);
		view_city			.setWrapSelectorWheel						(false);
		view_city			.getChildAt(0)							.setFocusable(false);
		view_city			.setOnValueChangedListener					(this);
		view_city			.setVisibility(View.INVISIBLE);
		
		view_area			=(NumberPicker)convertView.findViewById			(R.id.view_area);
		view_area			.setWrapSelectorWheel						(false);
		view_area			.getChildAt(0)							.setFocusable(false);
		view_area			.setOnValueChangedListener					(this);
		view_area			.setVisibility(View.INVISIBLE);
		
		setNumberPickerDividerColor	(view_provinces);//选取框颜色
		setNumberPickerTextColor(view_provinces);
		setNumberPickerDividerColor	(view_city);
		setNumberPickerTextColor(view_city);
		setNumberPickerDividerColor	(view_area);
		setNumberPickerTextColor(view_area);
		((LinearLayout)convertView.findViewById	(R.id.linearlayout_rood_pop)).setOnClickListener(this);
		end				.setOnClickListener(this);
		clear			.setOnClickListener(this);
		view			.setOnClickListener(this);
		this.addView(convertView,0,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));//将撑开 选择的pop 加入 
		if(orginView!=null){
			restartDraw	(orginView);
		}
		// provinces is still the empty list from its initializer here, so construction always
		// starts a load.
		if (provinces.size()<=0) {
			
			raw=new ReadAndWrite(getContext());
			// Runs run on a new thread, so parsing stays off the thread that built the view.
			new	Thread(this).start();//同时加载省市区数据
		}
	}
	/**
	 * 返回当前是否  在展示pop
	 */
	public Boolean	isShowing(){
		// INVISIBLE still counts as showing.
		if (View.GONE!=view	.getVisibility()) {
			return true;
		}
		return false;
	}
	///省市区
	/**
	 * @NOTATION 获取省市区的数据
	 */
	public void getData() {
		String s =	raw.read	("JSON", "Location");
		// Stays true when the stored string is empty, fails to parse, or lacks any of the three
		// levels, so the bundled file is read instead.
		Boolean loadlocal=true;
		if(!TextUtils.isEmpty	(s))
			try {
				JSONObject	obj	=new JSONObject	(s);
				JSONArray	locations	=obj.getJSONArray	("data");
				
				analysisHomeTopAD		(locations);
				if(parsedAll){
					loadlocal=false;
				}
			} catch (JSONException e) {
				e.printStackTrace		();
			}
		//读本地数据 
		if(loadlocal){
			//读取打包的 location.json 并转换成string
			String text="";
			String file		="location.json";
			try {
				// Loads location.json from the classpath root.
				InputStream is = getClass().getClassLoader().getResourceAsStream(file);
				text			= DataTool.Inputstr2Str_Reader(is, "utf-8");///取string 从inputstream
				JSONObject	obj	=new JSONObject	(text);
				JSONArray	locations	=obj.getJSONArray	("data");
				// Publishes a second set of lists; being posted later, it replaces the first.
				analysisHomeTopAD(locations);
			} catch (JSONException e) {
				e.printStackTrace		();
			}
		}
	}
	/**
	 * 解析并组装省市区数据
	 */
	public void analysisHomeTopAD(JSONArray array) {
		//分类放置 
		// Parsing fills new lists, which replace the shown ones on the handler's thread.
		final List<LocationInfo> provinces=new ArrayList<LocationInfo>(), cityAll=new ArrayList<LocationInfo>(), areaAll=new ArrayList<LocationInfo>();
		// A JSONException stops the loop but keeps the entries parsed so far, which are still
		// published below.
		try {
			provinces.clear();
			cityAll.clear();
			areaAll.clear();
			for (int i = 0; i <array.length(); i++) {
				JSONObject	o=array.getJSONObject(i);
				// getString throws when any of the four keys is missing, ending the parse at that
				// entry.
				String name	=o.getString("name"),		id	=o.getString("id"),	pid	=o.getString("pid"),
						region_level	=o.getString("region_level");
				LocationInfo	info	=new LocationInfo(name, id, pid, region_level, false);
				
				// Entries whose level is not 1, 2 or 3 are dropped.
				if(region_level.equals("1")){//省
					provinces.add(info);
				}else if(region_level.equals("2")){
					cityAll.add(info);
					// These index and id writes happen on the loading thread; setCity and setArea
					// recompute them when the wheels are filled.
					if (city.equals(name)) {
						citysIndex=cityAll.size()-1;
						cityID=id;
					}
				}else if(region_level.equals("3")){
					areaAll.add(info);
					if (area.equals(name)) {
						areasIndex=areaAll.size()-1;
						areaID=id;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace		();
		}
		// For example, data with provinces and cities but no level-3 entries gives false, which
		// makes getData fall back to the bundled file.
		parsedAll=provinces.size()>0&&cityAll.size()>0&&areaAll.size()>0;
		publishLists(provinces, cityAll, areaAll);
	}
	private void publishLists(final List<LocationInfo> p, final List<LocationInfo> c, final List<LocationInfo> a) {
		Runnable r=new Runnable() {
			@Override
			public void run() {
				provinces=p;
				cityAll=c;
				areaAll=a;
			}
		};
		// Runs at once when already on the handler's thread; otherwise the post lands in the queue
		// before the message run sends afterwards, so show always sees the new lists.
		if (Looper.myLooper()==handler.getLooper()) {
			r.run();
		} else {
			handler.post(r);
		}
	}
	/**
	 * Fills the province wheel, selects the entry whose title equals the stored province name,
	 * stores its name and id, and returns it, or returns null and hides the wheel when there are
	 * no provinces.
	 */
	public LocationInfo setProvince() {
		LocationInfo	province=null;
		int minValue=0;
		int maxValue=minValue;
		int provinces_size=provinces.size();
		String[] provinces_sting=new String[provinces_size];
		for (int j = 0; j <provinces_size; j++) {
			province		=provinces.get		(j);
			provinces_sting[j]	= province.getTitle		();
			String name=province.getTitle		();
			String id=province.getId		();
			// The last matching title wins; with no match, provincesIndex keeps its earlier value.
			if (this.province.equals(name)) {
				provincesIndex=j;
			}
		}
		if(provinces_size>0){
			maxValue		=provinces_size-1;
			// The order keeps the label array covering the whole min..max range at every step:
			// growing from 3 to 5 entries sets the five labels before max becomes 4, while
			// shrinking lowers max before the shorter array is set.
			if (provinces_size>provinceOldSize) {
				view_provinces.setDisplayedValues	(provinces_sting);
				view_provinces.setMinValue		(minValue);
				view_provinces.setMaxValue		(maxValue);
			}else{
				view_provinces.setMinValue		(minValue);
				view_provinces.setMaxValue		(maxValue);
				view_provinces.setDisplayedValues	(provinces_sting);
			}
			view_provinces.setValue			(provincesIndex);
			provinceOldSize=provinces_size;
			view_provinces.setVisibility(View.VISIBLE);
			province=provinces.get		(provincesIndex);
			if(province!=null){
				this.province=province.getTitle	();
				this.provinceID=province.getId	();
			}
			return province;
		}else{
			view_provinces.setVisibility(View.INVISIBLE);
			return null;
		}
	}
	/**
	 * info must be non-null; callers pass only the result of setProvince or the picked province
	 * after a null check.
	 */
	public LocationInfo setCity(LocationInfo info) {
		this.citys.clear();//清除
		citysIndex=0;
		LocationInfo item=null,infosel=null;;
		String 	infoID				=info.getId();//父节点
		// An empty parent id collects no cities, which takes the empty branch below.
		if(!TextUtils.isEmpty(infoID))
		for (int i = 0; i <cityAll.size(); i++) {
			item=cityAll.get(i);
			String pid=item.getPid();
			if(infoID.equals(pid)){
				citys.add(item);
			}
		}
		int Size=citys.size();
		String[] data=new String[Size];
		for (int j = 0; j <Size; j++) {
			item		=citys.get	(j);
			data[j]	= item.getTitle		();
			String name=item.getTitle();
			String id =item.getId();
			if (city.equals(name)) {
				citysIndex=j;
			}
		}
		if(Size>0){
			int maxValue		=Size-1;
			int minValue		=0;
			// Same label and range ordering as in setProvince, against cityOldSize.
			if (Size>cityOldSize) {
				view_city.setDisplayedValues	(data);
				view_city.setMinValue			(minValue);
				view_city.setMaxValue			(maxValue);
			}else{
				view_city.setMinValue			(minValue);
				view_city.setMaxValue			(maxValue);
				view_city.setDisplayedValues	(data);
			}
			view_city.setValue				(citysIndex);
			cityOldSize=Size;
			view_city.setVisibility				(View.VISIBLE);
			infosel=citys.get			(citysIndex);
			if(infosel!=null){
				city=infosel.getTitle	();
				cityID=infosel.getId	();	
			}
			return infosel;
		}else{
			// With no city there can be no districts, so the area selection is cleared and its
			// wheel hidden as well.
			city="";
			cityID="";
			area="";
			areaID="";
			view_area.setVisibility(View.INVISIBLE);
			view_city.setVisibility				(View.INVISIBLE);
			return null;
		}	
	}
	/**
	 * Fills the district wheel with the children of info, selecting the entry that matches the
	 * stored area name or else the first one.
	 */
	public void setArea (LocationInfo info) {
		if(info ==null)
			return ;
		this.areas.clear();//清除
		areasIndex=0;
		LocationInfo item=null;
		String 	infoID				=info.getId();//父节点
		if(!TextUtils.isEmpty(infoID))
		for (int i = 0; i <areaAll.size(); i++) {
			item=areaAll.get(i);
			String pid=item.getPid();
			if(infoID.equals(pid)){
				areas.add(item);
			}
		}
		int Size	=areas.size();
		String[] data=new String[Size];
		for (int j = 0; j < Size; j++) {
			item		=areas.get	(j);
			data[j]	= item.getTitle		();
			String name=item.getTitle();
			String id =item.getId();
			// The last matching title wins; otherwise areasIndex stays at 0.
			if (area.equals(name)) {
				areasIndex	=j;
				areaID=id;
			}
		}
		if(Size>0){
			int maxValue		=Size-1;
			int minValue=0;
			
			// Same label and range ordering as in setProvince, against areasOldSize.
			if (Size>areasOldSize) {
				view_area.setDisplayedValues(data);
				view_area.setMinValue		(minValue);
				view_area.setMaxValue		(maxValue);
			}else{
				view_area.setMinValue(minValue);
				view_area.setMaxValue(maxValue);
				view_area.setDisplayedValues(data);
			}
			view_area.setValue(areasIndex);
			item=areas.get			(areasIndex);
			if(item!=null){
				area=item.getTitle	();
				areaID=item.getId	();
			}
			areasOldSize=Size;
			view_area.setVisibility(View.VISIBLE);
		}else{
			// A city without districts leaves the area name and id empty for the callback.
			area="";
			areaID="";
			view_area.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		LocationInfo _item=null;
		switch (picker.getId()) {
		case R.id.view_provinces://省
			_item		=provinces.get	(newVal);//当前选中item
			if(_item!=null){
				province=_item.getTitle	();
				provinceID=_item.getId	();
				//置换相应数据源 置换城市//默认选中 第一个city
				_item=setCity		(_item);
				if(_item!=null){
					setArea		(_item);
				}
			}
			break;
		case R.id.view_city:
			_item=citys.get		(newVal);//当前选中item
			if(_item!=null){
				city=_item.getTitle	();
				cityID=_item.getId	();
				setArea			(_item);
			}
			break;
		case R.id.view_area:
			_item=areas.get		(newVal);//当前选中item
			if(_item!=null){
				area=_item.getTitle	();
				areaID=_item.getId	();
			}
			break;
		}
	}
	// 用 FrameLayout 包住原视图，再把本控件叠加在上面
	private void	restartDraw(View view ){
		// view must already have a ViewGroup parent; its layout params move to the new FrameLayout
		// at the same child index.
		ViewGroup.LayoutParams	vl	=view.getLayoutParams	();
		ViewParent		p	=view.getParent			();
		FrameLayout	f	=new FrameLayout		(context);
		ViewGroup		root=(	ViewGroup)p;
		int index=	root.indexOfChild		(view);
		root.removeView				(view);
		root.addView				(f,index, vl);
		f	.addView					(view);
		// Added after the original view, so the FrameLayout draws this control on top of it.
		f	.addView					(this);
		root.invalidate					();
	}
	/**
      * 改变drawable颜色
      * @param numberPicker numberPicker
      */

	 private void setNumberPickerDividerColor(NumberPicker numberPicker) {
		 // Scans the picker's declared fields by name; if none is called mSelectionDivider, the
		 // default divider stays.
		 Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		 for (Field pf : pickerFields) {
			 if (pf.getName().equals("mSelectionDivider")) {
				 pf.setAccessible(true);
				try {
					pf.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.line_eeeeee)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			 }
		 }
    }

	 /**
	  * Returns true when at least one EditText child was recolored along with the wheel paint.
	  */
	 public boolean setNumberPickerTextColor(NumberPicker numberPicker) {
	     boolean result = false;
	     int count = numberPicker.getChildCount();
	     for (int i = 0; i < count; i++) {
	         View child = numberPicker.getChildAt(i);
	         if (child instanceof EditText) {
	             try {
	            	 //获取字符画笔
	                 Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
	                 selectorWheelPaintField.setAccessible(true);
	               ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(getResources().getColor(R.color.three));
	                 ((EditText)child).setTextColor(getResources().getColor(R.color.three));
	                 numberPicker.invalidate();
	                 result = true;
	             } catch (NoSuchFieldException e) {
	                 e.printStackTrace();
	             } catch (IllegalAccessException e) {
	                 e.printStackTrace();
	             } catch (IllegalArgumentException e) {
	                 e.printStackTrace();
	             }
	         }
	     }
	     return result;
	 }
	/**
	 * @NOTATION 对外接口 预设 省市区  点击后 放回当前选中的 省市区 
	 * @param province
	 * @param city
	 * @param area
	 */
	public void	showSelectItem(SelectListener mListener,String province,String city,String area	){
		
		// These names become the match keys for the setters, here and again in show after a late
		// load.
		this.province=province;
		this.city=city;
		this.area=area;
		this.mListener=mListener;
		// Data is not loaded yet: only the mask and the loading icon appear, and show fills the
		// wheels when the handler gets the load message.
		if (provinces.size()<=0) {
			progressBar.setVisibility(View.VISIBLE);
			this.setVisibility	(View.VISIBLE);
			linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(85, 0, 0, 0));
			view.setVisibility	(View.VISIBLE);
			view.startAnimation	(AnimationUtils.loadAnimation(context, R.anim.popwindow_show_null));
			OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORA, OtherStatic.COLORB);
		}else{
			// Data is already loaded: the wheels are filled from the presets and the popup slides
			// in at once.
			progressBar.setVisibility(View.GONE);
			LocationInfo _item=null;
			_item=setProvince();//选中预设的 province
			if(_item!=null){
				//选中预设的 city
				_item=setCity		(_item);
				if(_item!=null){
					setArea			(_item);
				}
			}
			this.setVisibility(View.VISIBLE);
			linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(85, 0, 0, 0));
			popupWindowSelectItem.setVisibility	(View.VISIBLE);
			popupWindowSelectItem	.startAnimation(AnimationUtils.loadAnimation(context,R.anim.pop_show));
			view.setVisibility	(View.VISIBLE);
			view.startAnimation	(AnimationUtils.loadAnimation(context, R.anim.popwindow_show_null));
			OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORA, OtherStatic.COLORB);
		}
	}
	
	/**
	 * @NOTATION 省市区加载完成时 刷新显示
	 */
	public void show(){
		// Does nothing if the picker was dismissed before loading finished.
		if(!isShowing()){
			return;
		}
		// Loading finished with no provinces, so the loading overlay is taken down.
		if (provinces.size()<=0) {
			progressBar.setVisibility(View.VISIBLE);
			hideSelectItem();
		}else{
			progressBar.setVisibility(View.GONE);
			LocationInfo _item=null;
			_item=setProvince();//选中预设的 province
			//选中预设的 city
			if(_item!=null){
				_item=setCity		(_item);
				if(_item!=null){
					setArea			(_item);
				}
			}
			this.setVisibility(View.VISIBLE);
			popupWindowSelectItem.setVisibility	(View.VISIBLE);
			popupWindowSelectItem	.startAnimation(AnimationUtils.loadAnimation(context,R.anim.pop_show));
			view.setVisibility	(View.VISIBLE);
		}
	}
	/**
	 * @NOTATION 对外展示接口 隐藏 当前展示 
	 */
	public void	hideSelectItem( ){
		if(!isShowing()){
			return;
		}
		// Alpha 0 makes the dimmed background transparent at once.
		linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb((int)(255*0.0), 0, 0, 0));
		popupWindowSelectItem.setVisibility	(View.GONE);
		popupWindowSelectItem	.startAnimation(AnimationUtils.loadAnimation(context,R.anim.pop_hiden));
		// The mask and the whole control turn GONE only when this animation ends, so isShowing
		// keeps returning true until then.
		Animation	anim	=AnimationUtils.loadAnimation(context, R.anim.pop_hiden_taskhall);
		anim.setAnimationListener(new	Animation.AnimationListener() {
			@Override
			public void onAnimationStart		(Animation animation) {}
			
			@Override
			public void onAnimationRepeat		(Animation animation) {}
			@Override
			public void onAnimationEnd			(Animation animation) {
				view.setVisibility	(View.GONE);
				SiteSelectPopwindow.this.setVisibility(View.GONE);
			}
		});
		view.startAnimation	(anim);
		// Runs the background color animator in reverse, from COLORB back to COLORA.
		OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORB, OtherStatic.COLORA);
	}
	@Override
	public void onClick(View v) {
		
		switch (	v.getId()) {
		case R.id.end:
			if(mListener!=null){
				// Reports whatever the wheels hold now, which may include empty strings for
				// missing levels.
				this.mListener.onCreate(province, city, area,provinceID,cityID,areaID);//回调
			}
			this.hideSelectItem();
			break;
		case R.id.clear:
			this.hideSelectItem();
			break;
		case R.id.view:
			this.hideSelectItem();
			break;
		
		}
	}
	@Override
	public void	run		() {
		getData();
		Message message=new Message();
		// what 1 is the only code handleMessage acts on, and it triggers show.
		message.what=1;
		handler.sendMessage(message);
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view; field
	 * initializers run before the constructor body, so it exists before init starts the loading
	 * thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				show();
			}
			super.handleMessage(msg);
		}
	};
}
