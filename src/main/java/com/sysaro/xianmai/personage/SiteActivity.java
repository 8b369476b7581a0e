/*
 * Edits a common address made of a province, city and area, picked in a SiteSelectPopwindow, plus
 * a free-text street address typed into editText. The region names are shown in textView and later
 * returned to the caller, while the matching IDs are what gets sent to the server. The fields
 * start from the intent extras in setData and are replaced whenever the popup reports a new choice
 * through selectListener. isCan runs after every text edit and region change, and enables the
 * submit button only when both the region label and the address are non-empty. submit checks the
 * three IDs and the address again before posting, and a success response finishes the activity
 * with result 1 and the names plus address.
 */
package com.sysaro.xianmai.personage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.LocationInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.SiteSelectPopwindow;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteActivity extends BaseOfActivity{

    public static final String ACTIVITY_NAME = "Site";

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.view_submit)
    private Button view_submit;
    @ViewInject(R.id.textView)
    private TextView textView;
    @ViewInject(R.id.module)
    private LinearLayout module;
    @ViewInject(R.id.editText)
    private EditText editText;
    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;

    /**
     * Region picker anchored to the root layout; it is built at the end of initialize, and
     * onKeyDown queries it when back is pressed.
     */
    SiteSelectPopwindow siteSelect;

    /**
     * Display names: they are shown in textView and returned on success, but never sent to the
     * server.
     */
    String province = "";
    String city = "";
    String area = "";
    String address = "";
    /**
     * Region IDs: they are sent in the request, and submit refuses to post while any of them is
     * empty.
     */
    String provinceID = "";
    String cityID = "";
    String areaID = "";

    /**
     * Both flags are recomputed from the views on each isCan call, so they hold no state between
     * calls.
     */
    Boolean provinceCityAreaState = false;//【省-市-区】状态
    Boolean addressState = false;//【地址】状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    /**
     * 初始化设置
     */
    public void initialize() {
        setTitle();
        setData();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the submit button after every edit, so clearing the text disables
                // it immediately.
                isCan();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard when the field loses focus, but only while the field is
                // still attached to a window and has a token.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (editText.getWindowToken()!=null){
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        siteSelect = new SiteSelectPopwindow(this,linearLayout_root);
    }

    public void setTitle() {
        title.setText("常用地址");
    }

    /**
     * 获取传递数据
     */
    public void setData() {
        Bundle bundle = this.getIntent().getExtras();//获取Bundle中的数据，注意类型和key
        province = bundle.getString("province");
        city = bundle.getString("city");
        area = bundle.getString("area");
        address = bundle.getString("address");
        provinceID = bundle.getString("province_id");
        cityID = bundle.getString("city_id");
        areaID = bundle.getString("area_id");

        // When province and city are equal, the city is left out of the label; with the defaults
        // used in onClick the label would read 广东省、广州市、天河区.
        if (!TextUtils.isEmpty(province)){
            if (province.equals(city)){
                textView.setText(province+"、"+area);
            }else{
                textView.setText(province+"、"+city+"、"+area);
            }
        }
        editText.setText(address);
        // Sets the initial button state from the values just filled in.
        isCan();
    }

    /**
     * 判断按钮可否可点击
     */
    public void isCan() {
        // Only the label text is checked here, not the IDs, so a label built from intent names can
        // enable the button while an ID is still empty; submit checks the IDs separately.
        provinceCityAreaState = (TextUtils.isEmpty(textView.getText().toString()))?false:true;//【省-市-区】状态
        addressState = (TextUtils.isEmpty(editText.getText().toString()))?false:true;//【地址】状态
        if (provinceCityAreaState&&addressState){//如果都满足进入if里面设置
            view_submit.setEnabled(true);
        }else{
            view_submit.setEnabled(false);
        }
    }

    /**
     * 获取当前选择RadioButton的列表位置
     *
     * @param chk
     * @param obj
     * @return
     */
    public int getIndex(RadioButton chk, List<LocationInfo> obj) {
        // Walks the whole list, enables only the entry whose title equals the button text, and
        // disables all the others; if nothing matches, every entry ends up disabled and 0 is
        // returned.
        int index = 0;
        for (int i = 0; i <= obj.size() - 1; i++) {
            LocationInfo bean = obj.get(i);
            if (chk.getText().toString().equals(bean.getTitle())) {
                index = i;
                bean.setEnabled(true);
            } else {
                bean.setEnabled(false);
            }
        }
        return index;
    }

    /**
     * 提交
     */
    public void submit() {
        address = editText.getText().toString();
        // The IDs are checked before the address, so a missing region shows the first dialog even
        // when the address is also empty.
        if (TextUtils.isEmpty(provinceID) || TextUtils.isEmpty(cityID) || TextUtils.isEmpty(areaID)){
            MyDialog.popupDialog(SiteActivity.this,SiteActivity.this,"提示",getString(R.string.address_content6),"","确定",true,false);
            return;
        }

        if (TextUtils.isEmpty(address)){
            MyDialog.popupDialog(SiteActivity.this,SiteActivity.this,"提示",getString(R.string.address_content7),"","确定",true,false);
            return;
        }

        Object[] obj = new Object[1];
        // The progress popup travels in obj so that Success or Failure can find it and dismiss it
        // later.
        obj[0] = new MyDialog().popupProgressDialog(this);

        MyApplication myapplication = (MyApplication) getApplicationContext();
        String url = myapplication.getURL()+getString(R.string.Port_UserInfo);
        AbRequestParams params = new AbRequestParams();

        // The server receives the IDs and the typed address, not the display names.
        params.put("type", "4");
        params.put("province", provinceID);
        params.put("city", cityID);
        params.put("area", areaID);
        params.put("address", address);
        params.put("token", Account.getToken());

        // The 0 passed here is the type that the Success and Failure switches match on.
        getKeep(null, url, params, 0,obj, this);
    }

    @Override
    public void Failure(Message msg, int type, Throwable error, Object[] obj) {
        switch (type) {
            case 0://提交
                PopupWindow popupWindow = null;
                if (obj != null && obj.length>0){
                    popupWindow = (PopupWindow)obj[0];
                }
                // If the popup is no longer showing, the failure is dropped without a toast.
                if (popupWindow!= null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void Success(Message msg, int type, String response, Object[] obj) {
        Boolean state = true;
        switch (type) {
            case 0://提交
                PopupWindow popupWindow = null;
                if (obj != null && obj.length>0){
                    popupWindow = (PopupWindow)obj[0];
                }
                if (popupWindow!= null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jo = new JSONObject(response);
                        String code = jo.getString("code");
                        // getString throws when "message" is absent, so such a response ends in
                        // the catch toast below, even when code is 1000.
                        String message = jo.getString("message");
                        if ("1000".equals(code)) {// 成功
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // Names and address go back to the caller with result 1; the IDs are
                            // not included.
                            bundle.putString("province",province);
                            bundle.putString("city",city);
                            bundle.putString("area",area);
                            bundle.putString("address",address);
                            intent.putExtras(bundle);
                            SiteActivity.this.setResult(1,intent);
                            SiteActivity.this.finish();
                        } else if ("5001".equals(code)) {// 强制更新
                            MyDialog.popupForbidden(this,this,"提示",message,"立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    /**
     * 点击事件监听
     */
    @OnClick({R.id.view_submit, R.id.back,R.id.linearLayout_root_include,R.id.module})
    public void onClick(View v) {
        OtherStatic.setHiddenKeyboard(this);//隐藏键盘
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.view_submit:
                submit();
                break;
            case R.id.linearLayout_root_include:
                // Opens the picker on the current names, falling back to the fixed defaults for
                // any name that is empty.
                siteSelect.showSelectItem(selectListener,
                        TextUtils.isEmpty(province)?"广东省":province,
                        TextUtils.isEmpty(city)?"广州市":city,
                        TextUtils.isEmpty(area)?"天河区":area
                );
                break;
        }
    }

    SiteSelectPopwindow.SelectListener selectListener = new SiteSelectPopwindow.SelectListener() {
        @Override
        public void onCreate(String province, String city, String area,String provinceID,String cityID,String areaID) {//创建时获取
            // Takes the picked region from the popup, stores both names and IDs, and builds the
            // label with the same province-equals-city rule as setData before re-checking the
            // button.
            SiteActivity.this.province = province;
            SiteActivity.this.city = city;
            SiteActivity.this.area = area;

            SiteActivity.this.provinceID = provinceID;
            SiteActivity.this.cityID = cityID;
            SiteActivity.this.areaID = areaID;

            if (province.equals(city)){
                textView.setText(province+"、"+area);
            }else{
                textView.setText(province+"、"+city+"、"+area);
            }
            isCan();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME://HOME键
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK://返回键
                // Back first closes an open picker and consumes the press; otherwise, or for any
                // other key, the superclass handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && siteSelect.isShowing()) {
                    siteSelect.hideSelectItem();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MENU://菜单键
                return super.onKeyDown(keyCode, event);
            // Any key not listed is passed to the superclass.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
