/*
 * Lets the user edit an Alipay account and send it to the user-info endpoint with type 6 and the
 * login token. onCreate injects the views and styles the title bar, then initialize reads the
 * current account from the launching Intent into alipay_account, sets up the edit field through
 * Other and fills it. submit checks that the text is present and passes Other's checkZFB, then
 * opens a progress popup and starts the request. Success or Failure close that popup, and on
 * server code 1000 the activity returns result code 1 with the account under the "alipay_account"
 * key.
 */
package com.sysaro.xianmai.personage.binding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 【绑定支付宝账户】
 *
 */

public class BindingZFBActivity extends BaseOfActivity{


    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.editText)
    private EditText editText;

    /**
     * Holds the value passed in at first, then the text last submitted; Success returns whatever
     * this field holds when the response arrives.
     */
    String alipay_account;


    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipayaccount);
        // Must run after setContentView, because the @ViewInject fields stay null until it does
        // and initialize uses them.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        OtherStatic.setTitleBackground(this,linearlayout_root_title);
        initialize();
    }

    public void initialize(){
        setTitle();
        // setData has to run before setLayout, which puts alipay_account into the edit field.
        setData();
        setLayout();
    }

    public void setTitle(){
        title.setText(getString(R.string.alipay_account));
    }

    public void setData(){
        // The launching Intent must carry extras, since getExtras() returns null without them and
        // this line would then throw; a missing key only gives null, shown as an empty field.
        alipay_account=getIntent().getExtras().getString("alipay_account");
    }

    public void setLayout(){
        // The field is configured through Other before the current account is placed in it.
        new Other().setEditTextBanChinese(editText);
        editText.setText(alipay_account);
    }


    /**
     * 【提交】
     */
    public void submit(){

        Other other=new Other();

        // The assignment replaces alipay_account with the edited text before either check, so
        // rejected input still overwrites the original value.
        if (TextUtils.isEmpty(alipay_account=editText.getText().toString())) {//支付宝号

            MyDialog.popupDialog(this, this, "提示",  getString(R.string.alipay_account_content1), "", "确定", true, false);

        }else if (!other.checkZFB(alipay_account)){ //检测支付宝的格式

            // The format rule lives entirely in Other.checkZFB; any text it refuses gets this
            // generic message and no request is sent.
            MyDialog.popupDialog(this, this, "提示", "请输入正确格式", "", "确定", true, false);

        }else {

            // objs[0] carries the progress popup to Success and Failure, which cast it to
            // PopupWindow and close it; the tag 0 given to getKeep matches the only case they
            // handle.
            Object[] objs = new Object[1];
            objs[0] = new MyDialog().popupProgressDialog(this);//对话框
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_UserInfo);
            AbRequestParams params = new AbRequestParams();
            params.put("type", "6");//6为支付宝账号
            params.put("alipay_account", alipay_account);//用户账户
            params.put("token", Account.getToken());//Token值
            getKeep(null, url, params, 0, objs, this);
        }

    }


    /**
     * 【点击事件的监听】
     *
     */
    @OnClick({R.id.back, R.id.tool,R.id.title})
    public void onClick(View v) {
        // Runs for every annotated view, so a tap on the title only hides the keyboard, as no case
        // below matches it.
        OtherStatic.setHiddenKeyboard(this);//隐藏软键盘
        switch (v.getId()) {
            case R.id.back://返回按钮
                finish();
                break;
            case R.id.tool://完成按钮
                submit();
                break;
        }
    }


    /**
     * 【服务器请求失败】
     */
    @Override
    public void Failure(Message msg, int type, Throwable e, Object[] objs) {
        switch (type) {
            case 0:
                PopupWindow popupWindow = null;
                if (null != objs && objs.length > 0) {
                    popupWindow = (PopupWindow) objs[0];
                }
                // When the popup has already closed, the failure is dropped without a toast.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);// 设置提示
                }
                break;
        }
    }

    /**
     * 【服务器的响应】
     */
    @Override
    public void Success(Message msg, int type, String content, Object[] objs) {
        switch (type) {
            case 0:
                PopupWindow popupWindow = null;
                if (null != objs && objs.length > 0) {
                    popupWindow = (PopupWindow) objs[0];
                }
                // A response that arrives after the popup was closed is ignored entirely, so no
                // result is set and no dialog appears.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {

                        JSONObject jo = new JSONObject(content);
                        // If "code" or "message" is missing, this throws and the catch shows it
                        // as a toast, after the popup has already closed.
                        String code = jo.getString("code");
                        String message = jo.getString("message");

                        // Code 1000 sends result code 1 and the account back to the caller; 5001
                        // shows the forced-update dialog, and any other code shows the server's
                        // message.
                        if ("1000".equals(code)) {
                            Intent intent=new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putString("alipay_account",alipay_account);
                            intent.putExtras(bundle);
                            setResult(1,intent);
                            finish();
                        } else if ("5001".equals(code)) {//强制更新

                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");

                        } else {//提示错误内容

                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);// 设置提示
                    }
                }
                break;
        }
    }
}
