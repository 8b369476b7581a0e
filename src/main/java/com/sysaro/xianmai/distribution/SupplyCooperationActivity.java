/*
 * A supplier franchise application form: the user fills in company and contact fields, ticks
 * cooperation types, and enters a captcha, and the form is posted to the backend. On start the
 * captcha image is requested with tag 0; Success turns its base64 payload into a bitmap. submit
 * validates the fields, shows a progress popup and sends the form with tag 1, passing the popup in
 * Data so Success or Failure can dismiss it. The eighth checkbox opens a popup where free text is
 * typed. That text is kept in otherValue, which decides whether the box stays ticked and is what
 * getContent sends for that box.
 */
package com.sysaro.xianmai.distribution;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销 供应合作加盟
 * */
public class SupplyCooperationActivity extends BaseOfActivity implements View.OnClickListener{


	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;//根布局
	@ViewInject(R.id.title)
	private TextView title;//标题
	@ViewInject(R.id.rx)
	private EditText rx;
	@ViewInject(R.id.code)
	private ImageView code;
	@ViewInject(R.id.codeEditText)
	private EditText codeEditText;
	@ViewInject(R.id.gsmc)
	private EditText gsmc;
	@ViewInject(R.id.lxrxm)
	private EditText lxrxm;
	@ViewInject(R.id.lxrsjhm)
	private EditText lxrsjhm;
	@ViewInject(R.id.qq)
	private EditText qq;

	@ViewInject(R.id.checkbox_0)
	private CheckBox checkbox_0;
	@ViewInject(R.id.checkbox_1)
	private CheckBox checkbox_1;
	@ViewInject(R.id.checkbox_2)
	private CheckBox checkbox_2;
	@ViewInject(R.id.checkbox_3)
	private CheckBox checkbox_3;
	@ViewInject(R.id.checkbox_4)
	private CheckBox checkbox_4;
	@ViewInject(R.id.checkbox_5)
	private CheckBox checkbox_5;
	@ViewInject(R.id.checkbox_6)
	private CheckBox checkbox_6;
	@ViewInject(R.id.checkbox_7)
	private CheckBox checkbox_7;
	/**
	 * Free text confirmed in the "other" popup; stays null until the first confirm, and an empty
	 * value keeps checkbox_7 unticked.
	 */
	private String otherValue;
	/**
	 * Kept as fields so onClick can tell whether a popup is already showing and can dismiss it
	 * from the button handlers.
	 */
	PopupWindow cooperationPopWindow,succeedPopWindow;
	/**
	 * Input field inside the cooperation popup; null until PoPCooperation has run, hence the null
	 * checks in onClick.
	 */
	EditText other;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before injection, because inject looks up the annotated view ids
		// in it; initialize runs after so the fields are non-null.
		setContentView(R.layout.activity_supplycooperation);
		ViewUtils.inject(this);

		//去除状态栏 设置背景
		OtherStatic.setNavigationBarLucency(SupplyCooperationActivity.this, linearLayout_root_title);
		OtherStatic.setTitleBackground(SupplyCooperationActivity.this, linearLayout_root_title);
		initialize();
	}
	/**
	 * 初始化
	 */
	private void initialize() {
		setData();
		setTitle();
		setLoadData();
	}
	/**
	 * 设置控件相关
	 */
	public void setData() {
		new Other().setEditTextBanChinese(rx);
		new Other().setEditTextBanChinese(codeEditText);
		new Other().setEditTextUseChineseEnglish(lxrxm);
		// Caps the name at 10 characters by removing the character just before the cursor whenever
		// the text grows past that.
		lxrxm.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = lxrxm.getSelectionStart();
				selectionEnd = lxrxm.getSelectionEnd();
				// temp is the text recorded in onTextChanged. The setText below fires this watcher
				// again, but the second pass sees at most 10 characters and does nothing.
				if (temp.length() > 10) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					lxrxm.setText(s);
					lxrxm.setSelection(tempSelection);
				}
			}
		});
	}

	/**
	 * 给头部标题赋值
	 */
	public void setTitle(){
		title.setText("商城供应商加盟");
	}
	/**
	 * 设置验证码
	 * @param url
	 */
	public void setCode(String url) {
		// A new image makes any earlier typed captcha stale, so the entry box is cleared first.
		codeEditText.setText("");
		// The server sends a JPEG data URI; only the part after the prefix is base64 that
		// Base64.decode accepts.
		url=url.replace("data:image/jpeg;base64,", "");
		Bitmap bitmap = stringtoBitmap(url);
		code.setImageBitmap(bitmap);
	}
	/**
	 * base转图片
	 */
	public Bitmap stringtoBitmap(String string) {
		// 将字符串转换成Bitmap类型

		Bitmap bitmap = null;
		// Returns null when the string is not valid base64 (the exception is caught) or when the
		// bytes are not a decodable image, so the ImageView may be given null.
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * 供应合作加盟，点击其他弹出器
	 */
	public PopupWindow PoPCooperation(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View inflate = LayoutInflater.from(this).inflate(R.layout.pop_cooperation_other_supply, null);
		// Sized to the whole display so the translucent background covers the screen behind the
		// dialog.
		PopupWindow cooperationPopWindow=new PopupWindow(inflate, dm.widthPixels, dm.heightPixels);
		cooperationPopWindow.setFocusable(true);
		cooperationPopWindow.setOutsideTouchable(true);

		// Partly transparent black backdrop; a background drawable is also what lets outside
		// touches close the popup.
		cooperationPopWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		cooperationPopWindow.showAtLocation(inflate, Gravity.TOP, 0, 0);

		LinearLayout cancelLayout=(LinearLayout)inflate.findViewById(R.id.ktfw_cancel);
		cancelLayout.setOnClickListener(this);

		LinearLayout rootLayout=(LinearLayout)inflate.findViewById(R.id.root);
		// Tapping the backdrop reaches the R.id.root case in onClick, which only hides the
		// keyboard and leaves the popup open.
		rootLayout.setOnClickListener(this);

		ImageView otherCloseImageView=(ImageView)inflate.findViewById(R.id.otherX);
		otherCloseImageView.setOnClickListener(this);

		LinearLayout ktfw_okLayout=(LinearLayout)inflate.findViewById(R.id.ktfw_ok);
		other=(EditText)inflate.findViewById(R.id.other);
		// Reopening the popup shows the previously confirmed text with the cursor placed at its
		// end.
		if(!TextUtils.isEmpty(otherValue)){
			other.setText(otherValue);
			other.setSelection(other.getText().toString().length());
		}
		ktfw_okLayout.setOnClickListener(this);

		// The local variable hides the field of the same name; onClick stores this return value in
		// the field.
		return cooperationPopWindow;
	}
	/**
	 * 申请加盟成功直接提示
	 */
	public PopupWindow PoPSucceed(String message){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View inflate = LayoutInflater.from(this).inflate(R.layout.pop_cooperation_succeed, null);
		PopupWindow succeedPopWindow=new PopupWindow(inflate, dm.widthPixels, dm.heightPixels);
		succeedPopWindow.setFocusable(true);
		succeedPopWindow.setOutsideTouchable(true);

		succeedPopWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		succeedPopWindow.showAtLocation(inflate, Gravity.TOP, 0, 0);

		TextView msg=(TextView)inflate.findViewById(R.id.value);
		msg.setText(message);

		LinearLayout ktfw_okLayout=(LinearLayout)inflate.findViewById(R.id.succeed_ok);
		ktfw_okLayout.setOnClickListener(this);

		// Every way this popup closes, whether the OK button or an outside touch, ends the
		// activity, since the application has already been accepted.
		succeedPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				finish();
			}
		});

		return succeedPopWindow;
	}
	/**
	 * 向后台输送合作内容
	 */
	public String getContent(){
		// Collects the label of each ticked box in order; checkbox_7 contributes the typed
		// otherValue instead of its label. For example, with boxes 0 and 2 ticked and labelled A
		// and B, the result is ["A","B"], and with nothing ticked it is [].
		List list=new ArrayList();
		if(checkbox_0.isChecked()){
			list.add(checkbox_0.getText().toString());
		}
		if(checkbox_1.isChecked()){
			list.add(checkbox_1.getText().toString());
		}
		if(checkbox_2.isChecked()){
			list.add(checkbox_2.getText().toString());
		}
		if(checkbox_3.isChecked()){
			list.add(checkbox_3.getText().toString());
		}
		if(checkbox_4.isChecked()){
			list.add(checkbox_4.getText().toString());
		}
		if(checkbox_5.isChecked()){
			list.add(checkbox_5.getText().toString());
		}
		if(checkbox_6.isChecked()){
			list.add(checkbox_6.getText().toString());
		}
		if(checkbox_7.isChecked()){
			list.add(otherValue);
		}
		JSONArray ja=new JSONArray();
		for(int i=0;i<list.size();i++){
			ja.put(list.get(i));
		}
		return ja.toString();
	}

	/**
	 * 获取验证码
	 */
	public void setLoadData() {
		// Tag 0 is matched by the captcha branches in Success and Failure. It is also called again
		// when the image is tapped to get a new captcha.
		String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_GetValidatecode);
		AbRequestParams params = new AbRequestParams();
		getKeep(null,url,params,0,null,SupplyCooperationActivity.this);
	}

	/**
	 * 提交合作请求
	 */
	public void submit(){
		String rxValue=rx.getText().toString();
		String gsmcValue=gsmc.getText().toString();
		String lxrxmValue=lxrxm.getText().toString();
		String lxrsjhmValue=lxrsjhm.getText().toString();
		String qqValue=qq.getText().toString();
		String codeValue=codeEditText.getText().toString();

		// Checks run in this order and only the first failure is shown. QQ and email are optional
		// but checked when present: for example, a QQ value of "1234" has length 4, which is under
		// 5 and is rejected.
		if(TextUtils.isEmpty(gsmcValue)){
			MyDialog.popupDialog(SupplyCooperationActivity.this,SupplyCooperationActivity.this,
					"提示", getString(R.string.Distribution_TaskCooperatiion_content12), "", "确定", true, false);
		}else if(TextUtils.isEmpty(lxrxmValue)){
			MyDialog.popupDialog(SupplyCooperationActivity.this,SupplyCooperationActivity.this,
					"提示", getString(R.string.Distribution_TaskCooperatiion_content13), "", "确定", true, false);
		}else if(TextUtils.isEmpty(lxrsjhmValue)){
			MyDialog.popupDialog(SupplyCooperationActivity.this,SupplyCooperationActivity.this,
					"提示", getString(R.string.Distribution_TaskCooperatiion_content14), "", "确定", true, false);
		}else if(!TextUtils.isEmpty(qqValue)&&5>qqValue.length()){
			MyDialog.popupDialog(SupplyCooperationActivity.this,SupplyCooperationActivity.this,
					"提示", "QQ账号长度不能小于5", "", "确定", true, false);
		}else if(!TextUtils.isEmpty(rxValue)&&!new Other().checkEmail(rxValue)){
			MyDialog.popupDialog(SupplyCooperationActivity.this,SupplyCooperationActivity.this,
					"提示", "请输入正确的邮箱格式", "", "确定", true, false);
		}else if(TextUtils.isEmpty(codeValue)){
			MyDialog.popupDialog(SupplyCooperationActivity.this,SupplyCooperationActivity.this,
					"提示", getString(R.string.Distribution_TaskCooperatiion_content25), "", "确定", true, false);
		}else{
			// The progress popup is passed in Data so the tag 1 callbacks can dismiss it.
			PopupWindow popupWindow=new MyDialog().popupProgressDialog(SupplyCooperationActivity.this);

			String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_SaveCooperation);
			AbRequestParams params = new AbRequestParams();
			params.put("type", "2");//2为供应商
			params.put("company_name", gsmcValue);
			params.put("contact_name", lxrxmValue);
			params.put("contact_phone", lxrsjhmValue);
			params.put("contact_qq", qqValue);
			params.put("contact_email", rxValue);
			params.put("code", codeValue);
			// content is the JSON array string built by getContent.
			params.put("content", getContent());
			getKeep(null,url,params,1,new Object[]{popupWindow},SupplyCooperationActivity.this);
		}


	}

	@Override
	public void Failure(Message msg, int tag, Throwable error, Object[] Data) {
		switch (tag){
			case 0:  //获取验证码
				// A captcha load failure only shows a toast; the old image stays, and tapping it
				// retries.
				Hint.showToast(SupplyCooperationActivity.this,error.getMessage(),Toast.LENGTH_SHORT);
				break;

			case 1: //合作申请
				PopupWindow popupWindow1=null;
				if(Data!=null&&Data.length>0){
					popupWindow1=(PopupWindow)Data[0];
				}
				// The error toast is shown only while the progress popup is still up; if that
				// popup has already gone, the failure passes silently.
				if(popupWindow1!=null&&popupWindow1.isShowing()){
					popupWindow1.dismiss();
					Hint.showToast(SupplyCooperationActivity.this,error.getMessage(),Toast.LENGTH_SHORT);
				}
				break;
		}
	}

	@Override
	public void Success(Message msg, int tag, String strResult, Object[] Data) {
		switch (tag){
			case 0:  //获取验证码
				try {
					JSONObject obj = new JSONObject(strResult);
					String code = obj.getString("code");// 接口内部返回码
					String message = obj.getString("message");// 服务器返回信息
					// code 1000 means success, 5001 a forced update, and any other code is shown
					// as a dialog with the server message. An empty data field leaves the current
					// image unchanged.
					if (("1000").equals(code)) {// 1000处理成功
						String data=obj.getString("data");
						if(!TextUtils.isEmpty(data)){
							JSONObject dataObject=new JSONObject(data);
							String validate_img=dataObject.getString("validate_img");
							setCode(validate_img);
						}
					} else if (("5001").equals(code)) {// 强制更新
						MyDialog.popupForbidden(SupplyCooperationActivity.this,SupplyCooperationActivity.this,
								"提示", message, "立即更新");
					} else {
						MyDialog.popupDialog(SupplyCooperationActivity.this,SupplyCooperationActivity.this,
								"提示", message, "", "确定", true, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1: //合作申请
				PopupWindow popupWindow1=null;
				if(Data!=null&&Data.length>0){
					popupWindow1=(PopupWindow)Data[0];
				}
				// As in Failure, the response is handled only if the progress popup is still
				// showing.
				if(popupWindow1!=null&&popupWindow1.isShowing()){
					popupWindow1.dismiss();
					try {
						JSONObject data=new JSONObject(strResult);
						String code=data.getString("code");
						final String message=data.getString("message");
						if("1000".equals(code)){
							// Stored in the field so the succeed_ok click can dismiss it, which in
							// turn finishes the activity.
							succeedPopWindow=PoPSucceed(message);
						}else if(("5001").equals(code)){//强制更新
							MyDialog.popupForbidden(SupplyCooperationActivity.this,SupplyCooperationActivity.this,"提示",message,"立即更新");
						}else{
							MyDialog.popupDialog(SupplyCooperationActivity.this,SupplyCooperationActivity.this,"提示",message,"","确定",true,false);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						MyDialog.popupDialog(SupplyCooperationActivity.this,SupplyCooperationActivity.this,"提示",e.getMessage().toString(),"","确定",true,false);
					}
				}
				break;
		}
	}

	@OnClick({R.id.back,R.id.checkbox_7,R.id.code,R.id.submit})
	@Override
	public void onClick(View v) {
		// The keyboard is hidden before every click, including clicks coming from the popups'
		// buttons.
		OtherStatic.setHiddenKeyboard(SupplyCooperationActivity.this);
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.checkbox_7:
				// The tap has already toggled the box; it is then reset so its state reflects
				// whether otherValue is non-empty, not the tap itself. A popup is created only if
				// none is currently showing.
				if(cooperationPopWindow==null||!cooperationPopWindow.isShowing()){
					cooperationPopWindow=PoPCooperation();
				}
				if(TextUtils.isEmpty(otherValue)){
					checkbox_7.setChecked(false);
				}else{
					checkbox_7.setChecked(true);
				}
				break;
			case R.id.code:
				setLoadData();
				break;
			case R.id.root:
				InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken() != null) {
					if(other!=null){
						imm.hideSoftInputFromWindow(other.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						getCurrentFocus().clearFocus();
					}
				}
				break;
			case R.id.otherX:
				if(other!=null){
					other.setText("");
				}
				break;
			// Saves the typed text, then falls through to the cancel case to close the popup and
			// sync the checkbox. Cancel alone keeps the previous otherValue.
			case R.id.ktfw_ok:
				if(other!=null){
					otherValue=other.getText().toString();
				}
				// 继续执行关闭弹窗
			case R.id.ktfw_cancel:
				if(cooperationPopWindow!=null&&cooperationPopWindow.isShowing()){
					cooperationPopWindow.dismiss();
				}

				if(TextUtils.isEmpty(otherValue)){
					checkbox_7.setChecked(false);
				}else{
					checkbox_7.setChecked(true);
				}
				break;
			case R.id.submit:
				submit();
				break;
			case R.id.succeed_ok:
				// Dismissing fires the dismiss listener set in PoPSucceed, which finishes the
				// activity.
				if(succeedPopWindow!=null&&succeedPopWindow.isShowing()){
					succeedPopWindow.dismiss();
				}
				break;
			default:
				break;
		}
	}

}
