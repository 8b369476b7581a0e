/*
 * Lets the user add a bank card or change the saved one, and gathers the bank, province and city
 * through full-screen picker popups. initialize fires three requests, and Success and Failure
 * switch on each request's code: 0 loads the name, ID number and bank list, 5 checks real-name
 * status, 11 loads any saved card, and 2 and 3 are the add and update submissions. A successful
 * code 0 reply starts a worker thread that fills the province and city lists, and the worker
 * reports back through myHandler. Picker callbacks write the province, city and bank fields, the
 * confirm buttons copy them into the text views, and submit or submitChange turn mProvinceName and
 * the city text back into ids.
 */
package com.sysaro.xianmai.fragment.threesteps;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.CheckUserStateData;
import com.sysaro.xianmai.bean.LocationInfo;
import com.sysaro.xianmai.bean.ProvinceInfo;
import com.sysaro.xianmai.bean.mywallet.RechargeInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.DataTool;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerfectPersonalDataThreeFragment extends BaseOfFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener, View.OnTouchListener, Runnable{
	/**
	 * Same object as main, held under the activity type so its setTitle, setEdited and setResult
	 * can be called.
	 */
	private PerfectPersonalDataActivity mActivity;
	/**
	 * Set in onAttach. Every inflation, resource lookup and dialog in this class uses it, so it
	 * must be set before onCreateView runs.
	 */
	FragmentActivity main;
	/**
	 * popupWindow is shared by the bank picker and the province/city picker, so only one of them
	 * exists at a time. popupWindowSM holds the real-name prompt shown for request 5.
	 */
	PopupWindow popupWindow,popupWindowSM;
	/**
	 * The province and city currently selected in the pickers. They reach the text views only when
	 * the user taps confirm.
	 */
	String province,city;
	/**
	 * Name of the last confirmed province. submit and submitChange turn it back into a province id
	 * by searching provinceInfos.
	 */
	private String mProvinceName;
	ReadAndWrite raw;
	NumberPicker numberPicker,numberPicker_province;
	/**
	 * bank_type, realname and id come from the code 0 reply. bank is the entry selected in the
	 * bank picker.
	 */
	String bank_type,realname,id,bank;
	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.reload)
	private LinearLayout reload;
	@ViewInject(R.id.linearLayout_root_reload)
	private LinearLayout linearLayout_root_reload;
	@ViewInject(R.id.editText_type)
	private EditText editText_type;
	@ViewInject(R.id.editText_realname)
	private EditText editText_realname;
	@ViewInject(R.id.idno)
	private TextView idno;
	@ViewInject(R.id.editText_bank)
	private TextView editText_bank;
	@ViewInject(R.id.editText_province)
	private TextView editText_province;
	@ViewInject(R.id.ll_province)
	LinearLayout ll_province;

	@ViewInject(R.id.editText_city)
	private TextView editText_city;
	@ViewInject(R.id.editText_bankName)
	private EditText editText_bankName;
	@ViewInject(R.id.editText_bankcard)
	private EditText editText_bankcard;
	@ViewInject(R.id.editText_affirmBankcard)
	private EditText editText_affirmBankcard;
	@ViewInject(R.id.bank_mobile)
	private EditText bank_mobile;
	@ViewInject(R.id.linearLayout_bank)
	LinearLayout linearLayout_bank;
	/**
	 * Set only when the province/city popup is built. It holds the city picker, and onValueChange
	 * skips rebuilding that picker while it is still null.
	 */
	LinearLayout location_ll;
	@ViewInject(R.id.linearLayout_province)
	LinearLayout linearLayout_province;
	@ViewInject(R.id.linearLayout_city)
	LinearLayout linearLayout_city;
	@ViewInject(R.id.submit)
	private Button submit;
	String location;
	/**
	 * Set from the code 11 reply. A non-empty card number in it sends the submit button to
	 * submitChange rather than submit.
	 */
	RechargeInfo info;
	/**
	 * bankNameState and bankcardState follow whether their fields are non-empty. The watchers in
	 * setEditText set them and isCan reads them.
	 */
	Boolean bankNameState = false;
	Boolean bankcardState = false;
	Boolean affirmBankcardState = false;
	String timeOld;

	public PerfectPersonalDataThreeFragment() {
		super();
	}

	/**
	 * The cast requires the host to be a PerfectPersonalDataActivity; any other host throws a
	 * ClassCastException here.
	 */
	@Override
	public void onAttach(Activity activity) {//在fragment和activity绑定的时候调用。
		main = (PerfectPersonalDataActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View view = inflater.inflate(R.layout.fragment_perfectpersonaldata3, container, false);
		// Injection has to run before initialize, because initialize and everything it calls use
		// the injected views.
		ViewUtils.inject(this, view);//注入view和事件
		initialize();
		return view;
	}

	/**
	 * Sets up the activity header and the card-number field, then sends the requests for bank info
	 * (0), user state (5) and the saved card (11). Their replies arrive later through Success and
	 * Failure.
	 */
	public void initialize(){
		mActivity = (PerfectPersonalDataActivity) main;
		mActivity.setTitle("添加银行卡");
		mActivity.setEdited(false);
		initializeLayout();
		setLoadData();
		setUseState();
		setLoadData2();
		setEditText();
	}
	
	private void setUseState() {
		// Reply code 5. Success opens the real-name prompt only when both gotoReal and
		// showRealNotice are 1.
		final String URL = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_CheckUserState);
		AbRequestParams mParams = new AbRequestParams();
		mParams.put("token", Account.getToken());
		getKeep(null, URL, mParams, 5, null, main);
	}

	/**
	 * Bank names in picker order. analysisBank fills this list and the bank picker's values index
	 * into it.
	 */
	List<String> banks = new ArrayList<>();

	/**
	 * raw has to exist before the thread starts, because addOldData reads the cached location JSON
	 * through it.
	 */
	public void initializeData(){
		raw = new ReadAndWrite(main);
		new Thread(this).start();
	}

	/**
	 * provinceInfos and provinces are appended together in analysisHomeTopAD, so position i in
	 * both refers to the same province.
	 */
	List<ProvinceInfo> provinceInfos = new ArrayList<>();
	List<String> provinces = new ArrayList<>();
	List<String> citys = new ArrayList<>();
	/**
	 * locationAllList_3 holds every level-2 (city) entry. citys holds the titles of the cities
	 * whose pid matches the selected province.
	 */
	List<LocationInfo> locationList_3 = new ArrayList<>();
	public List<LocationInfo> locationAllList_3 = new ArrayList<>();

	/**
	 * Runs on the worker thread. It prefers the cached location JSON, but accepts it only if at
	 * least one province and one city were parsed. Otherwise it parses the bundled location.json.
	 * msg.what ends as 2, which hides both the loading and reload views, or stays 0, which shows
	 * reload, if neither source parsed.
	 */
	public void addOldData() {
		Message msg = new Message();
		msg.what = 0;
		Boolean state = true;
		String str_readJSONToBack = raw.read("JSON", "Location");
		if (!TextUtils.isEmpty(str_readJSONToBack)) {
			try {
				JSONObject json = new JSONObject(str_readJSONToBack);
				JSONArray jsonArray = json.getJSONArray("data");
				analysisHomeTopAD(jsonArray);
				if (provinceInfos.size() > 0 && locationAllList_3.size() > 0) {
					state = false;
					msg.what = 2;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// analysisHomeTopAD clears the lists before parsing, so reparsing from the bundled file
		// never duplicates entries left over from the cache attempt.
		if (state) {
			String location = DataTool.Inputstr2Str_Reader(getClass().getClassLoader().getResourceAsStream("location.json"), "utf-8");
			try {
				JSONObject json = new JSONObject(location);
				JSONArray jsonArray = json.getJSONArray("data");
				analysisHomeTopAD(jsonArray);
				msg.what = 2;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The view changes have to run on the handler's thread, not on this worker thread, so the
		// result goes through myHandler.
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Created during construction, so it delivers on the looper of the thread that built the
	 * fragment. setReloadState then touches the views there.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			setReloadState(msg.what);
			super.handleMessage(msg);
		}
	};

	/**
	 * Uses the same endpoint as submitChange. Type 1 here fetches the saved card, while
	 * submitChange sends type 2 to update it. The reply code is 11.
	 */
	public void setLoadData2() {
		final String URL = ((MyApplication) main.getApplicationContext()).getURL() + getString(R.string.Port_UpdateBank);
		AbRequestParams mParams = new AbRequestParams();
		mParams.put("token", Account.getToken());
		setReloadState(1);
		mParams.put("type", "1");
		mParams.put("is_new_version", "1");
		getKeep(null, URL, mParams, 11, null, main);
	}

	/**
	 * The bank-name field takes Chinese input through Other. Each watcher keeps its flag equal to
	 * whether its field is non-empty.
	 */
	public void setEditText() {
		Other other = new Other();
		other.setEditTextUseChinese(editText_bankName);
		editText_bankName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					bankNameState = true;
				} else {
					bankNameState = false;
				}
			}
		});

		editText_bankcard.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					bankcardState = true;
				} else {
					bankcardState = false;
				}
			}
		});


	}

	/**
	 * Enables submit only when bank, province and city all show text and both flags are true. For
	 * example, a filled bank, province and city with an empty card number leaves submit disabled
	 * and grey.
	 */
	public void isCan() {
		String bankType = editText_bank.getText().toString();
		String province = editText_province.getText().toString();
		String city = editText_city.getText().toString();
		bank_mobile.getText().toString();
		if ((!TextUtils.isEmpty(bankType)) && (!TextUtils.isEmpty(province))
              && (!TextUtils.isEmpty(city)) && (bankNameState) && (bankcardState)) {
			submit.setBackgroundResource(R.drawable.default_submit_true2);
			submit.setEnabled(true);
		} else {
			submit.setBackgroundResource(R.drawable.default_submit_false5);
			submit.setEnabled(false);
		}
	}

	/**
	 * 1 shows loading and 2 hides both views. 0 hides loading and shows reload; any other value
	 * shows reload without hiding loading.
	 */
	public void setReloadState(int state) {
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
			reload.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * submit and submitChange remove every space from the card number before sending, so any
	 * spacing in this field never reaches the server.
	 */
	public void initializeLayout() {
		Other other = new Other();
		other.bankCardNumAddSpace(editText_bankcard);
	}

	/**
	 * Fills the fields from the code 0 reply. A null or empty realname shows as an empty field.
	 */
	public void setLayout() {
		editText_type.setText(bank_type);
		if (TextUtils.isEmpty(realname)) {
			editText_realname.setText("");
		}
		else {
			editText_realname.setText(realname);
		}
		idno.setText(id);
	}

	/**
	 * isClickable goes to the activity's setEdited. Success passes true when a card is already
	 * saved.
	 */
	public void setLayout2(boolean isClickable) {
		mActivity.setEdited(isClickable);
		editText_bank.setText(info.getBank_type());
		// The province and city are shown joined in one field. For example, province P and city C
		// show as PC, while the city alone stays in editText_city for the id lookup.
		editText_province.setText(info.getProvince_name() + info.getCity_name());
		// Set here so that submitChange can find the province id even if the user never reopens
		// the picker.
		mProvinceName = info.getProvince_name();
		editText_city.setText(info.getCity_name());
		// 城市单独存储但不显示，省市合并显示在 editText_province 中
		editText_city.setVisibility(View.INVISIBLE);
		editText_bankName.setText(info.getBankzone());
		editText_bankcard.setText(info.getBankcard());
		editText_type.setText(info.getBank_type_no());
		editText_realname.setText(info.getRealname());
		idno.setText(info.getIdno());
		bank_mobile.setText(info.getBank_mobile());
		// When the server locks the bank mobile number, the field is disabled and greyed out.
		if ("1".equals(info.getIs_lock_bank_mobile())) {
			bank_mobile.setEnabled(false); 
			ColorStateList cfcfcf = main.getBaseContext().getResources().getColorStateList(R.color.other_cfcfcf);
			bank_mobile.setTextColor(cfcfcf);
		} 
	}

		/**
		 * Uses reflection to recolor the private selector paint and the inner EditText of the
		 * picker. It returns true if at least one EditText child was recolored. Reflection
		 * failures are printed and leave the result false.
		 */
		public boolean setNumberPickerTextColor(NumberPicker numberPicker) {
	    final int count = numberPicker.getChildCount();
	    boolean result = false;

	    for (int i = 0; i < count; i++) {
	    	View child = numberPicker.getChildAt(i);
	        if (child instanceof EditText){
	            try {
	            	Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
	            	selectorWheelPaintField.setAccessible(true);
	            	((Paint)selectorWheelPaintField.get(numberPicker)).setColor(getResources().getColor(R.color.module_787878));
	            	((EditText)child).setTextColor (getResources().getColor(R.color.module_787878));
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
	 * 设置分割线颜色
	 */
	private void setNumberPickerDividerColor(NumberPicker numberPicker) {
		// Searches NumberPicker's own declared fields for mSelectionDivider and replaces it with a
		// flat color. If the field is absent, nothing changes.
		Field[] fields = NumberPicker.class.getDeclaredFields();
		for (Field field : fields) {
			if (field.getName().equals("mSelectionDivider")) {
				field.setAccessible(true);
				try {
					field.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.line_pop)));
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
	 * Opens the bank picker over the whole screen on a translucent backdrop. It starts at the
	 * first bank and moves to bankType if that name is in the list. For example, with banks A, B,
	 * C and bankType B, the value is 1 and bank is B. With no banks, the picker gets no values and
	 * bank keeps its old value.
	 */
	public PopupWindow popupDialog(String bankType){
		View contentView = LayoutInflater.from(main).inflate(R.layout.pop_perfectpersonaldata3, null);
		popupWindow = new PopupWindow(contentView, OtherStatic.getScreenWidth(getActivity()), OtherStatic.getScreenHeight(getActivity()));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		MyDialog.fitPopupWindowOverStatusBar(popupWindow);
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

		TextView confirm =(TextView) contentView.findViewById(R.id.confirm1);
		numberPicker = (NumberPicker) contentView.findViewById(R.id.numberPicker);
	  	// Child 0 is made non-focusable so the keyboard does not open for the picker's text box.
	  	numberPicker.getChildAt(0).setFocusable(false);
		numberPicker.setOnValueChangedListener(this);
		setNumberPickerDividerColor(numberPicker);//分隔线颜色
		setNumberPickerTextColor(numberPicker);
		ImageView imageView_x = (ImageView) contentView.findViewById(R.id.imageView_x);
		TextView dismiss = (TextView) contentView.findViewById(R.id.dismiss);
		
		int sizeBanks = banks.size();
		String[] displayedValues1 = new String[sizeBanks];
		for (int i = 0; i <banks.size(); i++) {
			displayedValues1[i] = banks.get(i);
		}
		// setValue is called after min and max are set, because NumberPicker clamps the value to
		// its current range.
		if (sizeBanks > 0) {
			bank = banks.get(0);
			numberPicker.setDisplayedValues(displayedValues1);
			numberPicker.setMinValue(0);
			numberPicker.setMaxValue(sizeBanks-1);
			for (int i = 0; i < sizeBanks; i++) {
				if(bankType.equals(displayedValues1[i])){
					numberPicker.setValue(i);
					bank = banks.get(i);
					break;
				}
			}
		}
		
		// The confirm button here has the id confirm1, which onClick handles apart from the
		// province popup's confirm.
		confirm.setOnClickListener(this);
		imageView_x.setOnClickListener(this);
		dismiss.setOnClickListener(this);
		return popupWindow;
	}

	/**
	 * Does nothing while the shared popup is already showing. It selects provinceName, or the
	 * first province if that name is missing, then gathers the cities whose pid equals that
	 * province's id. It builds a city picker inside location_ll and preselects the city text
	 * already shown. When no city matches, no city picker is added and city keeps its previous
	 * value.
	 */
	public void popupDialogProvinceAndCity(String provinceName, String cityName){
		if(popupWindow==null || !popupWindow.isShowing()){
			View contentView = LayoutInflater.from(main).inflate(R.layout.pop_perfectpersonaldata3_provincecity, null);
			popupWindow = new PopupWindow(contentView, OtherStatic.getScreenWidth(getActivity()), OtherStatic.getScreenHeight(getActivity()));
		    popupWindow.setFocusable(true);
		    popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
			MyDialog.fitPopupWindowOverStatusBar(popupWindow);
			popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

			 TextView confirm =(TextView) contentView.findViewById(R.id.confirm);
			 numberPicker_province = (NumberPicker) contentView.findViewById(R.id.numberPicker_province);
		 	 numberPicker_province.getChildAt(0).setFocusable(false);
			 numberPicker_province.setOnValueChangedListener(this);
			 numberPicker_province.setOnTouchListener(this);
			 setNumberPickerDividerColor(numberPicker_province);//分隔线颜色
			 setNumberPickerTextColor(numberPicker_province);
			ImageView imageView_x = (ImageView) contentView.findViewById(R.id.imageView_x);
			TextView dismiss = (TextView) contentView.findViewById(R.id.dismiss);

			int sizeProvince = provinces.size();
			String[] displayedValues1 = new String[sizeProvince];
			for (int i = 0; i < provinces.size(); i++) {
				displayedValues1[i] = provinces.get(i);
			}
			if (sizeProvince > 0) {
				numberPicker_province.setDisplayedValues(displayedValues1);
				numberPicker_province.setMinValue(0);
				numberPicker_province.setMaxValue(sizeProvince-1);
				province = provinces.get(0);
				for (int i = 0; i < sizeProvince; i++) {
					if(provinceName.equals(displayedValues1[i])){
						numberPicker_province.setValue(i);
						province = provinces.get(i);
						break;
					}
				}

				location_ll = (LinearLayout) contentView.findViewById(R.id.location_ll);
				for (ProvinceInfo provinceInfo:provinceInfos){
					if(province.equals(provinceInfo.getName())){

						String pid = provinceInfo.getId();
						if (!TextUtils.isEmpty(pid)) {
							citys.clear();

							for (int i = 0; i <= locationAllList_3.size() - 1; i++) {
								LocationInfo info = locationAllList_3.get(i);
								if (pid.equals(info.getPid())) {
									locationList_3.add(info);
									citys.add(info.getTitle());
								}
							}
							if (location_ll != null) {
								location_ll.removeAllViews();
								int sizeCity = citys.size();
								String[] displayedValues2 = new String[sizeCity];
								for (int i = 0; i < citys.size(); i++) {
									displayedValues2[i] = citys.get(i);
								}
								if (sizeCity > 0) {
									final View cityView = LayoutInflater.from(main).inflate(R.layout.numberpicker_ll, null);
									final NumberPicker numberPicker_city = (NumberPicker) cityView.findViewById(R.id.minuteicker2);
									numberPicker_city.getChildAt(0).setFocusable(false);
									// location_ll has no width until the popup is laid out, so the
									// city picker's width is copied on the first layout pass. The
									// listener then removes itself so the copy happens only once.
									location_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
										@Override
										public void onGlobalLayout() {
											ViewGroup.LayoutParams params = numberPicker_city.getLayoutParams();
											params.width = location_ll.getWidth();
											numberPicker_city.setLayoutParams(params);
											location_ll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
										}
									});
										numberPicker_city.setOnValueChangedListener(this);
									setNumberPickerDividerColor(numberPicker_city);//分隔线颜色
									setNumberPickerTextColor(numberPicker_city);
									numberPicker_city.setDisplayedValues(displayedValues2);
									numberPicker_city.setMinValue(0);
									numberPicker_city.setMaxValue(sizeCity - 1);
									city = citys.get(0);
									String city1 = editText_city.getText().toString();
									if (!TextUtils.isEmpty(city1)) {
										for (int j = 0; j < sizeCity; j++) {
											if (city1.equals(displayedValues2[j])) {
												numberPicker_city.setValue(j);
												city = citys.get(j);
												break;
											}
										}
									}
									// Inserted at index 0 because removeAllViews emptied the
									// container first, which keeps only one city picker in it.
									location_ll.addView(cityView, 0);
								}
							}
						}
						break;
					}

				}
			}
			confirm.setOnClickListener(this);
			imageView_x.setOnClickListener(this);
			dismiss.setOnClickListener(this);
		}		
	}

	/**
	 * Reply code 0. It is also the retry action for the reload views in onClick.
	 */
	public void setLoadData(){
		setReloadState(1);
		final String URL = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_GetBankMessage);
		AbRequestParams mParams = new AbRequestParams();
		mParams.put("token", Account.getToken());
		getKeep(null, URL, mParams, 0, null, main);
	}

	/**
	 * Adds a new card under type 1. The province id comes from mProvinceName and the city id from
	 * the city title plus that province id. Either id is an empty string when no entry matches.
	 * The progress popup is passed along so that Success or Failure can close it.
	 */
	public void submit(){
		String bankcard = editText_bankcard.getText().toString();
		bankcard = bankcard.replaceAll(" ", "");
		String bank_mobile_d = bank_mobile.getText().toString();
		PopupWindow popupWindow = new MyDialog().popupProgressDialog(main);//开始显示加载中的对话框
		final String URL = ((MyApplication) main.getApplicationContext()).getURL() + getString(R.string.Port_saveBank);
			String bank_type = editText_bank.getText().toString();
  		 String str_province = "";
			for (ProvinceInfo info:provinceInfos){
				if(mProvinceName.equals(info.getName())){
					str_province = info.getId();
					break;
				} 
			}
			String str_city = editText_city.getText().toString();

  		String bankId_city = "";
			// There is no break here, so when several cities of the chosen province share a title
			// the id of the last one wins.
			for (int i = 0; i <= locationAllList_3.size() - 1; i++) {
      		LocationInfo info = locationAllList_3.get(i);
				if(str_city.equals(info.getTitle()) && str_province.equals(info.getPid())){
      			bankId_city = info.getId();
  			}
  		}

			String bankzone = editText_bankName.getText().toString();
			AbRequestParams mParams = new AbRequestParams();
			mParams.put("type", "1");
			mParams.put("token", Account.getToken());
			mParams.put("bank_type", bank_type);
			mParams.put("province", str_province);
			mParams.put("city", bankId_city);
			mParams.put("district", "");
			mParams.put("bankzone", bankzone);
			mParams.put("bankcard", bankcard);
			mParams.put("bank_mobile", bank_mobile_d);
			getKeep(null, URL, mParams, 2, new Object[]{popupWindow}, main);
	}
//提交修改后的银行卡信息
	public void submitChange(){
		// Updates the saved card under type 2. Its keys differ from submit: bank_name and
		// bank_zone here, bank_type and bankzone there, and is_new_version is added. The ids are
		// resolved the same way as in submit, so the last matching city again wins.
		String bankcard = editText_bankcard.getText().toString();
		bankcard = bankcard.replaceAll(" ", "");
		String bank_mobile_d = bank_mobile.getText().toString();
		PopupWindow popupWindow = new MyDialog().popupProgressDialog(main);//开始显示加载中的对话框
		final String URL = ((MyApplication) main.getApplicationContext()).getURL() + getString(R.string.Port_UpdateBank);
		String bank_type = editText_bank.getText().toString();
		editText_province.getText().toString();
		String province = "";
		for (ProvinceInfo info:provinceInfos){
			if(mProvinceName.equals(info.getName())){
				province = info.getId();
				break;
			}
		}
		String str_city = editText_city.getText().toString();

		String bankId_city = "";
		for (int i = 0; i <= locationAllList_3.size() - 1; i++) {
			LocationInfo info = locationAllList_3.get(i);
			if(str_city.equals(info.getTitle()) && province.equals(info.getPid())){
				bankId_city = info.getId();
			}
		}

		String bankzone = editText_bankName.getText().toString();
		AbRequestParams mParams = new AbRequestParams();
		mParams.put("type", "2");
			mParams.put("token", Account.getToken());
		mParams.put("bank_name", bank_type);
			mParams.put("province", province);
			mParams.put("city", bankId_city);
			mParams.put("bank_zone", bankzone);
			mParams.put("bankcard", bankcard);
			mParams.put("is_new_version","1");
			mParams.put("bank_mobile", bank_mobile_d);
		getKeep(null, URL, mParams, 3, new Object[]{popupWindow}, main);

	}

	/**
	 * Toggles the picker rows, the input fields and submit together, and sets the text color and
	 * submit background to match.
	 */
	public void enableEditState(boolean is_boolean) {
		linearLayout_bank.setClickable(is_boolean);
		linearLayout_province.setClickable(is_boolean);
		linearLayout_city.setClickable(is_boolean);
		ll_province.setClickable(is_boolean);
		editText_bankName.setEnabled(is_boolean);
		editText_bankcard.setEnabled(is_boolean);
		editText_affirmBankcard.setEnabled(is_boolean);
		bank_mobile.setEnabled(is_boolean);
		submit.setEnabled(is_boolean);
		if (is_boolean) {
			TextColorChange("#333333");
			submit.setBackgroundResource(R.drawable.default_submit_true2);
		} else {
			TextColorChange("#A09FA2");
			submit.setBackgroundResource(R.drawable.default_submit_false5);
		}
	}

	public void setVisiableOrGoneSubmit(boolean is_boolean){
		if (is_boolean) {
			submit.setVisibility(View.VISIBLE);
		} else {
			submit.setVisibility(View.GONE);
		}
	}

	/**
	 * editText_city is left out. setLayout2 makes it invisible, and the joined text in
	 * editText_province is shown instead.
	 */
	private void TextColorChange(String string){
		editText_realname.setTextColor(Color.parseColor(string));
		idno.setTextColor(Color.parseColor(string));
		editText_type.setTextColor(Color.parseColor(string));
		editText_bank.setTextColor(Color.parseColor(string));
		editText_province.setTextColor(Color.parseColor(string));
		editText_bankName.setTextColor(Color.parseColor(string));
		editText_bankcard.setTextColor(Color.parseColor(string));
		editText_affirmBankcard.setTextColor(Color.parseColor(string));
		bank_mobile.setTextColor(Color.parseColor(string));
	}


	/**
	 * Each failure shows the reload view so the user can retry through the reload taps, which call
	 * setLoadData.
	 */
	@Override
	public void Failure(Message msg, int requestState, Throwable error, Object[] objects) {
		// Only the bank-list (0), card-info (11), save (2) and update (3) requests are handled
		// here. A save or update failure is toasted only if its progress popup was still showing.
		switch (requestState) {
		case 0:
		case 11:
			Hint.showToast(main, error.getMessage(), Toast.LENGTH_SHORT);
			setReloadState(0);
			break;
		case 2:
		case 3:
			if (objects!= null && objects.length>0) {
				PopupWindow popup =  (PopupWindow) objects[0];//获取要消失的对话框
				if (popup != null &&  popup.isShowing()) {
					popup.dismiss();
					Hint.showToast(main, error.getMessage(), Toast.LENGTH_SHORT);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * needReload stays true unless a reply was parsed. In that case the reload view is shown at
	 * the end of the case. A missing key makes getString throw, so it takes the same path.
	 */
	@Override
	public void Success(Message msg, int requestState, String content, Object[] objects) {
		PopupWindow popup = null;
		Boolean needReload = true;
		Boolean orNo = true;
		switch(requestState){
			case 0:
				try {
					JSONObject json = new JSONObject(content);
					String code = json.getString("code");
					String message = json.getString("message");
					// Code 1000 means success and 5001 opens the forced-update dialog. Any other
					// code shows the server's message.
					if("1000".equals(code)){
						String data = json.getString("data");
						if(!TextUtils.isEmpty(data)){
							JSONObject json2 = new JSONObject(data);
							bank_type =  json2.getString("bank_type");
							realname = json2.getString("realname");
							id = json2.getString("idno");
							analysisBank(json2.getJSONArray("bank_list"));
							setLayout();
							needReload = false;

						}

					} else if ("5001".equals(code)) {
						MyDialog.popupForbidden(main, main, "提示", message, "立即更新");
					} else {
						MyDialog.popupDialog(main, main, "提示", message, "", "确定", needReload, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (needReload) {
					setReloadState(0);
				} else {
					// On success the loading view stays up. The location worker hides it through
					// myHandler once the province data is ready.
					this.initializeData();
				}
				break;
			case 2:
				if (objects!= null && objects.length>0) {
					popup =  (PopupWindow) objects[0];//获取要消失的对话框
					// The reply is handled only while its progress popup is still showing. A reply
					// that arrives after the popup has closed is ignored.
					if (popup != null &&  popup.isShowing()) {
						popup.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.getString("code");
							String message = jsonObject.getString("message");
							if("1000".equals(code)){
								// setResult(1) marks the activity's result as changed before the
								// message dialog opens.
								mActivity.setResult(1);
								MyDialog.popupDialog(main, main, "提示", message, "", "确定", orNo, orNo);
							} else {
								MyDialog.popupDialog(main, main, "提示", message, "", "确定", orNo, false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 3:
				if (objects!= null && objects.length>0) {
					popup =  (PopupWindow) objects[0];//获取要消失的对话框
					if (popup!=null &&  popup.isShowing()) {
						popup.dismiss();
						try {
							JSONObject json = new JSONObject(content);
							String code = json.getString("code");
							String message = json.getString("message");
							if("1000".equals(code)){
								mActivity.setResult(1);
								MyDialog.popupDialog(main, main, "提示", message, "", "确定", orNo, orNo);
							} else {
								MyDialog.popupDialog(main, main, "提示", message, "", "确定", orNo, false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 5:
				GsonStatic.parserObjectAndCheckCode(main, new Gson(), content, CheckUserStateData.class, new GsonStatic.SimpleSucceedCallBack<CheckUserStateData>() {
					@Override
					public void onSuceed(CheckUserStateData info) {
						if (info == null) {
							return;
						}
						if (info.getCheckRealData() != null && (info.getCheckRealData().getGotoReal() == 1) && (info.getCheckRealData().getShowRealNotice() == 1)) {
							popupWindowSM = MyDialog.popupDialog(main, PerfectPersonalDataThreeFragment.this, "提示", "请先实名认证", "取消", "确定", false, false, getResources().getColor(R.color.nine));
						}
					}
				});
				break;
			case 11:
				try {
					JSONObject json = new JSONObject(content);
					String code = json.getString("code");
					String message = json.getString("message");
					if ("1000".equals(code)) {
						String data = json.getString("data");
						if(!TextUtils.isEmpty(data)){
							JSONObject json2 = new JSONObject(data);
							// All fourteen keys are read with getString, so the reply must contain
							// every one of them or the whole block falls to the JSONException
							// handler.
							info = new RechargeInfo(json2.getString("uid"), json2.getString("bank_type"), json2.getString("bankcard"), json2.getString("country_name"), json2.getString("bankzone"),
								json2.getString("province_name"), json2.getString("city_name"), json2.getString("district_name"), json2.getString("address"), json2.getString("bank_mobile"), json2.getString("realname"),
								json2.getString("idno"),json2.getString("bank_type_no"),json2.getString("is_lock_bank_mobile"));
							info.getBank_mobile();
							 //  判断是否返回了bankcard,如果 返回了这个数据 要将submit隐藏，对可编辑状态进行更改为不可编辑状态
							  if (info.getBankcard().isEmpty()) {
								  setLayout2(false);
								  setVisiableOrGoneSubmit(true);
							  } else {
								  setLayout2(true);
								  setVisiableOrGoneSubmit(false);
								  //对是否可以修改进行改变，改为false
								  enableEditState(false);
							  }
							needReload = false;
						}
					} else if("5001".equals(code)) {
						MyDialog.popupForbidden(main, this, "提示", message, "立即更新");
					}  else {
						MyDialog.popupDialog(main, main, "提示", message, "", "确定", needReload, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (needReload) {
					setReloadState(0);
				} else {
					// State 2 hides both the loading and reload views.
					setReloadState(2);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Parses the bank list by cutting the first two and last two characters off the array's JSON
	 * text and splitting on the three-character separator quote-comma-quote. For example,
	 * ["A","B"] becomes A","B and then [A, B], and ["A"] becomes [A]. This only holds while every
	 * element is a plain string. Escapes inside an element are kept as raw JSON text. An empty
	 * array leaves banks empty.
	 */
	public void analysisBank(JSONArray jsonArray){
		banks.clear();
		if (jsonArray.length() == 0) {
			return;
		}
		String jsonString = jsonArray.toString();
		jsonString = jsonString.substring(2, jsonString.length()-2);
		String[] stringArr = jsonString.split("\",\"");
		for (int i = 0; i < stringArr.length; ++i) {
			banks.add(stringArr[i]);
		}
	}

	//获得城市信息
	public void analysisHomeTopAD(JSONArray array){
		// Clears the three lists, then sorts each entry by region_level: 1 goes to provinceInfos
		// and provinces, 2 goes to locationAllList_3, and any other level is dropped. The id is
		// read into ad_url. A JSONException stops parsing and keeps the entries read up to that
		// point.
		try {
			provinces.clear();
			provinceInfos.clear();
			locationAllList_3.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String title = jsonObject.getString("name");
				String ad_url = jsonObject.getString("id");
				String pid = jsonObject.getString("pid");
				String region_level = jsonObject.getString("region_level");
				LocationInfo info = new LocationInfo(title, ad_url, pid, region_level, false);

				if(region_level.equals("1")){//省级level
	          ProvinceInfo provinceInfo = new ProvinceInfo(ad_url, title);
	          provinceInfos.add(provinceInfo);
	          provinces.add(title);
				}
				else if(region_level.equals("2")){//城市level

					locationAllList_3.add(info);

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Worker-thread entry point, started from initializeData.
	 */
	public void run() {
		this.addOldData();
	}

	@Override
	@OnClick({ R.id.linearLayout_root_reload, R.id.back, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, R.id.submit, R.id.linearLayout_bank, R.id.linearLayout_province, R.id.ll_province, R.id.linearLayout_city, R.id.cancel, R.id.confirm })
	public void onClick(View view) {
		// The keyboard is hidden before every click action, including those from the popups.
		OtherStatic.setHiddenKeyboard(main);
		switch (view.getId()) {
			case R.id.back:
				main.finish();
				break;
			case R.id.textview_reload:
				setLoadData();
				break;
			case R.id.textview_failure:
				setLoadData();
				break;
			case R.id.imageview_wifi:
				setLoadData();
				break;
			case R.id.linearLayout_bank:
				popupDialog(editText_bank.getText().toString());
				break;
			// Bank picker confirm. It copies the selected bank into the field only if one was
			// selected.
			case R.id.confirm1:
				if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				if(!TextUtils.isEmpty(bank)){
					editText_bank.setText("" + bank);
				}
				break;
			// The province popup and the real-name prompt both use this confirm id, so each one is
			// checked separately. If the province or city is empty, an error dialog opens instead
			// of updating the fields.
			case R.id.confirm:
				if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
					if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
						editText_province.setText(province + city);
						mProvinceName = province;
						editText_city.setText(city);
					} else {
						MyDialog.popupDialog(main, main, "提示", "省市选择不正确，请重新选择(-0301)", "", "确定", true, false);
					}
				}
				if(popupWindowSM!=null && popupWindowSM.isShowing()){
					popupWindowSM.dismiss();
					//通过Intent传值
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Opens the real-name step of the same activity. Request 14 makes
					// onActivityResult reload this screen when that step returns.
					intent.setClass(getActivity(), PerfectPersonalDataActivity.class);
					bundle.putBoolean("RealName", true);
					bundle.putBoolean("Personal", false);
					bundle.putBoolean("BankCard", false);
					bundle.putBoolean("State", false);
					intent.putExtras(bundle);
					startActivityForResult(intent, 14);
				}
				break;
			// Cancelling the real-name prompt closes the whole activity.
			case R.id.cancel:
				if(popupWindowSM!=null && popupWindowSM.isShowing()){
					popupWindowSM.dismiss();
					main.finish();
				}
				break;
			case R.id.imageView_x:
				if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				break;
			case R.id.dismiss:
				if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				break;
			case R.id.ll_province:
				popupDialogProvinceAndCity(mProvinceName == null ? "" : mProvinceName, editText_city.getText().toString());
				break;
			case R.id.linearLayout_province:
				popupDialogProvinceAndCity(mProvinceName == null ? "" : mProvinceName, editText_city.getText().toString());
				break;
			case R.id.linearLayout_city:
				popupDialogProvinceAndCity(mProvinceName == null ? "" : mProvinceName, editText_city.getText().toString());
				break;
			// A saved card with a non-empty number routes to the update call. Otherwise a new card
			// is added.
			case R.id.submit:
				if (info != null && !info.getBankcard().isEmpty()) {
					submitChange();
				} else {
					submit();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The pickers' minimum is 0, so newVal is directly the list index. For example, newVal 2 in
	 * the bank picker selects banks.get(2).
	 */
	@Override
 public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		switch (picker.getId()){
		case R.id.numberPicker:
			bank = banks.get(newVal);
			break;
		// A new province rebuilds the city list and picker the same way popupDialogProvinceAndCity
		// does. The popup is already laid out by then, so location_ll's width can be copied right
		// away. The previously shown city is reselected if the new province has a city of that
		// name.
		case R.id.numberPicker_province:
			province = provinces.get(newVal);
			for (ProvinceInfo info:provinceInfos){
				if(province.equals(info.getName())){

					String pid = info.getId();
					if (!TextUtils.isEmpty(pid)) {
						//用一个全局变量来共用，所以将变量置为空，重新添加值
						citys.clear();

						for (int i = 0; i <= locationAllList_3.size() - 1; i++) {
							LocationInfo cityInfo = locationAllList_3.get(i);
							if (pid.equals(cityInfo.getPid())) {
								locationList_3.add(cityInfo);
								citys.add(cityInfo.getTitle());
							}
						}
						if (location_ll != null) {//使用动态实现，这个location_ll需要先初始化
							location_ll.removeAllViews();
							final View cityView = LayoutInflater.from(main).inflate(R.layout.numberpicker_ll, null);
							NumberPicker numberPicker_city = (NumberPicker) cityView.findViewById(R.id.minuteicker2);
							numberPicker_city.getChildAt(0).setFocusable(false);
							ViewGroup.LayoutParams params = numberPicker_city.getLayoutParams();
							params.width = location_ll.getWidth();
							numberPicker_city.setLayoutParams(params);
							numberPicker_city.setOnValueChangedListener(this);
							setNumberPickerDividerColor(numberPicker_city);
							setNumberPickerTextColor(numberPicker_city);
							int sizeCity = citys.size();
							String[] displayedValues2 = new String[sizeCity];
							for (int i = 0; i < citys.size(); i++) {
								displayedValues2[i] = citys.get(i);
							}
							if (sizeCity > 0) {
								numberPicker_city.setDisplayedValues(displayedValues2);
								numberPicker_city.setMinValue(0);
								numberPicker_city.setMaxValue(sizeCity - 1);
								city = citys.get(0);
								String city1 = editText_city.getText().toString();
								if (!TextUtils.isEmpty(city1)) {
									for (int j = 0; j < sizeCity; j++) {
										if (city1.equals(displayedValues2[j])) {
											numberPicker_city.setValue(j);
											city = citys.get(j);
											break;
										}
									}
								}
								location_ll.addView(cityView, 0);
							}
						}
					}
					break;
				}
			}
			break;
		// minuteicker2 is the city picker's id, and its index points into citys.
		case R.id.minuteicker2:
			//用一个全局变量来共用，所以重新赋值
			city = citys.get(newVal);
			break;
		default:
			break;
		}
 }


    /**
     * Returns false so the picker still handles the touch itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        motionEvent.getAction();
        return false;
    }


	/**
	 * Any result for request 14 reruns the bank-info, user-state and saved-card requests and
	 * reattaches the text watchers.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 14:
			this.setLoadData();
			this.setUseState();
			this.setLoadData2();
			this.setEditText();
			break;
		default:
			break;
		}
	}
}
