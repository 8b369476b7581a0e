/*
 * Lets the user edit a nickname: the current value arrives as the "nickname" intent extra and is
 * shown in a text field, and the tool button sends the edited text to the user-info endpoint with
 * request flag 0. getKeep hands the progress popup back to Success and Failure in the object
 * array, and both act only while that popup is still showing. A "1000" reply returns result code 1
 * with the new nickname under the same extra key and finishes the activity; any other code shows a
 * dialog.
 */
package com.sysaro.xianmai.personage;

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
import com.sysaro.xianmai.tool.OtherStatic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  修改昵称
 */
public class NicknameActivity extends BaseOfActivity {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.editText)
    private EditText editText;

    /**
     * Holds the incoming nickname until the field is filled, then the edited text set by submit;
     * Success returns this field, so it must be set before the request goes out.
     */
    String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        // Injection has to run after setContentView so the annotated views exist; every later step
        // dereferences them.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }


    public void initialize() {
        setTitle();
        setData();
        setLayout();
    }


    /***
     *描述： 设置标题
     */
    public void setTitle() {
        title.setText(getString(R.string.nickname));
    }

    /***
     *描述： 获取数据
     */
    public void setData() {
        // The launching intent must carry extras, because getExtras() returns null when it has
        // none.
        Bundle b = getIntent().getExtras();
        nickname = b.getString("nickname");
    }


    /***
     *描述： 设置视图布局
     */
    public void setLayout() {
        editText.setText(nickname);
    }


    /***
     *描述： 提交数据
     */
    public void submit() {
        nickname = editText.getText().toString();
        // Empty text (length 0) stops here with a dialog and no request. Whitespace-only text is
        // not empty to TextUtils.isEmpty, so it is sent.
        if (TextUtils.isEmpty(nickname)) {
            MyDialog.popupDialog(this, this, "提示", getString(R.string.nickname_content2), "", "确定", true, false);
        } else {
            // 显示弹出框
            PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);

            // 网络请求
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_UserInfo);
            AbRequestParams params = new AbRequestParams();
            params.put("type", "1");
            params.put("nickname", nickname);
            params.put("token", Account.getToken());
            // The popup travels through getKeep so the flag 0 callbacks can find it as object[0]
            // and close it.
            Object[] obj = {popupWindow};
            getKeep(null, url, params, 0, obj, this);
        }
    }


    /***
     *描述：  网络请求Failure响应处理
     */
    @Override
    public void Failure(Message msg, int flag, Throwable t, Object[] object) {
        // This activity only sends requests with flag 0; replies with any other flag are ignored.
        if (flag == 0) {
            PopupWindow window = null;
            if (object != null && object.length > 0) {
                window = (PopupWindow) object[0];
            }
            // Because of the isShowing check, a failure that arrives after the popup has closed
            // shows no toast.
            if (window != null && window.isShowing()) {
                window.dismiss();
                Hint.showToast(this, t.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    /***
     *描述：  网络请求Success响应
     */
    @Override
    public void Success(Message msg, int flag, String content, Object[] object) {
        if (flag == 0) {
            PopupWindow window = null;
            if (object != null && object.length > 0) {
                window = (PopupWindow) object[0];
            }
            // 解析数据
            if (window != null && window.isShowing()) {
                // The popup is closed before parsing, so a malformed body prints the stack trace
                // and shows it as a toast.
                window.dismiss();
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    // Code "1000" is success; result code 1 with the edited nickname lets the
                    // caller show the new value without reloading.
                    if ("1000".equals(code)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("nickname", nickname);
                        intent.putExtras(bundle);
                        setResult(1, intent);
                        finish();
                    } else if ("5001".equals(code)) {// 强制更新
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        }
    }


    /**
     * The title id is bound here but has no case in the switch, so tapping it only hides the
     * keyboard.
     */
    @OnClick({R.id.back, R.id.tool, R.id.title})
    public void onClick(View view) {
        OtherStatic.setHiddenKeyboard(this);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tool:
                submit();
                break;
        }
    }
}
