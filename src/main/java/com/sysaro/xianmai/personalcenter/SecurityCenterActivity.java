/*
 * Shows the account-and-security menu and sends the user to the screen for the row they tap.
 * onCreate injects the views, builds five fixed rows and starts a fingerprint-info request. Taps
 * are matched on the row's displayed label. The fingerprint row only works once that request has
 * stored authInfo. The cancel-account row calls submit, which shows a progress popup and passes it
 * along with the request. Both requests go through getKeep, and their results come back in Success
 * or Failure, which branch on the request code: 1 for account cancellation, 2 for fingerprint
 * data.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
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
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.SecurityCenterAdapter;
import com.sysaro.xianmai.agreement.MyCloseAnAccountAgementActivity;
import com.sysaro.xianmai.bean.FingerprintAuthInfo;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.register.ModificationLoginPasswordActivity;
import com.sysaro.xianmai.register.ModificationMobileNoOneActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号与安全页面
 */

public class SecurityCenterActivity extends BaseOfActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    /**
     * 解析指纹数据
     */
    FingerprintAuthInfo authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitycenter);
        // Injection has to run before the injected fields are used; the next call reads
        // linearlayout_root_title and would get null without it.
        ViewUtils.inject(this);

        //沉浸式状态栏
        OtherStatic.setNavigationBarLucency(SecurityCenterActivity.this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(),true);

        // Runs after setContentView and injection because initialize sets the title and the list
        // adapter on the injected views.
        initialize();
    }

    /**
     * Holds the rows handed to the adapter; initialize clears it first, so calling initialize
     * again rebuilds five rows instead of adding five more.
     */
    List<TriphaseInfo> triphases = new ArrayList<TriphaseInfo>();

    /**
     * 初始化视图
     */
    public void initialize() {
        setTitle();//设置标题

        triphases.clear();
        // The label strings here must match the literals compared in onItemClick exactly, since
        // taps are dispatched on the displayed text, not on the position.
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_dlmm), "修改登录密码", "", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_zfmm), "修改支付密码", "", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_zfmm), "交易指纹认证", "", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_sjhm), "修改手机号码", "", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_sjhm), "注销账号", "", true));

        adapter = new SecurityCenterAdapter(triphases, SecurityCenterActivity.this);
        listView.setAdapter(adapter);

        // Sent last and asynchronously, so authInfo stays null until the code-2 response arrives,
        // and tapping the fingerprint row before then does nothing.
        requestFingerprintData();

    }

    SecurityCenterAdapter adapter;

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText("账号与安全");
    }

    /**
     * 提交数据的封装
     */
    public void submit() {
        Object[] objects = new Object[1];
        // The popup goes into objects[0] so that the Success or Failure callback for this request
        // can dismiss it.
        objects[0] = new MyDialog().popupProgressDialog(SecurityCenterActivity.this);

        MyApplication application = (MyApplication) SecurityCenterActivity.this.getApplicationContext();
        //获取存在本地的URL路径
        String ServicePath = application.getURL();
        // The endpoint is the base URL stored on the application plus the path kept in a string
        // resource.
        String url = ServicePath + getString(R.string.Port_UserCancel);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Request code 1 sends the response to the first branch of Success and Failure.
        getKeep(null, url, params, 1, objects, this);
    }


    /**
     * 接口请求失败时的处理
     */
    @Override
    public void Failure(Message arg0, int requestCode, Throwable throwable, Object[] objects) {
        switch (requestCode) {
            case 1:
                PopupWindow popupWindow = null;
                // Guards against a null or empty array; requestFingerprintData passes null
                // objects.
                if(objects!=null && objects.length>0){
                    popupWindow = (PopupWindow) objects[0];
                }
                /**打印错误提示**/
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(SecurityCenterActivity.this,throwable.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接口请求成功时处理
     */
    @Override
    public void Success(Message arg0, int requestCode, String content, Object[] objects) {
        switch (requestCode) {
            case 1:
                PopupWindow popupWindow = null;
                if(objects!=null && objects.length>0){
                    popupWindow = (PopupWindow) objects[0];
                }

                // Parsing only happens if the popup is still visible; once it has been dismissed,
                // the response is dropped.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code;
                        String message;
                        // getString throws JSONException when "code" or "message" is missing,
                        // which lands in the catch below.
                        code = jsonObject.getString("code");
                        message = jsonObject.getString("message");
                        // Code "1000" opens the cancellation agreement page, "5001" shows a
                        // blocking update prompt, and any other code shows the server message in a
                        // one-button dialog.
                        if ("1000".equals(code)) {//成功，进入注销协议页
                            Intent intent = new Intent();
                            intent.setClass(SecurityCenterActivity.this, MyCloseAnAccountAgementActivity.class);
                            startActivity(intent);
                        } else if ("5001".equals(code)) {//强制更新
                            MyDialog.popupForbidden(SecurityCenterActivity.this, SecurityCenterActivity.this, "提示", message, "立即更新");
                        } else {
                            MyDialog.defaultPopupOneButton(getActivity(), "提示", message, "知道了");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyDialog.popupDialog(SecurityCenterActivity.this, SecurityCenterActivity.this, "提示",
                                e.getMessage().toString(), "", "确定", true, false);
                    }
                }
                break;
            case 2:

                // Case 2 is the fingerprint response; it has no popup to dismiss because
                // requestFingerprintData sent no objects.
                GsonStatic.parserObjectAndCheckCode(
                        getActivity(), gson, content, FingerprintAuthInfo.class, new GsonStatic.SimpleSucceedCallBack<FingerprintAuthInfo>() {
                            @Override
                            public void onSuceed(FingerprintAuthInfo authInfo) {
                              // Only a successful parse with an accepted code stores the info; a
                              // failed code or bad JSON leaves authInfo as before, which is null
                              // the first time.
                              SecurityCenterActivity.this.authInfo = authInfo;
                            }

                            @Override
                            public void onFail(int code) {

                            }

                            @Override
                            public void onJsonParserFail() {

                            }
                        });
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.back})
    public void onClick(View v) {
        int vId = v.getId();
        // Only the back view is registered in the annotation, so this check always matches and
        // closes the screen.
        if (vId == R.id.back) {//返回

            finish();
        }
    }


    /**
     * 列表项的点击事件
     */
    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.listView) {
            // Relies on the adapter having stored its Holder as the row view's tag; getting the
            // label from it avoids looking up the row by position in triphases.
            SecurityCenterAdapter.Holder holder = (SecurityCenterAdapter.Holder) view.getTag();

            String text = holder.key.getText().toString();

            if ("修改登录密码".equals(text)) {
                Intent intent = new Intent(SecurityCenterActivity.this, ModificationLoginPasswordActivity.class);
                startActivity(intent);
            } else if ("修改支付密码".equals(text)) {
                Intent intent = new Intent(SecurityCenterActivity.this, ModificationPayPasswordActivity.class);
                startActivity(intent);
            } else if ("修改手机号码".equals(text)) {
                Intent intent = new Intent(SecurityCenterActivity.this, ModificationMobileNoOneActivity.class);
                startActivity(intent);
            } else if ("交易指纹认证".equals(text)) {
                // 指纹认证信息尚未获取到时不跳转
                if(null!=authInfo){
                    // The URL comes from the server response and is opened in the web screen
                    // through MainActivity.gotoWeb.
                    String soter_url= authInfo.getSoter_url();
                    MainActivity.gotoWeb(getActivity(),soter_url);
                }

            } else if ("注销账号".equals(text)) {
                // Cancellation first goes to the server; the agreement page opens only after a
                // "1000" reply in Success.
                submit();
            }
        }

    }


    /**
     * 获取指纹认证信息
     */
    public void requestFingerprintData() {
        MyApplication application = (MyApplication) SecurityCenterActivity.this.getApplicationContext();
        //获取存在本地的URL路径
        String ServicePath = application.getURL();

        String url = ServicePath + getString(R.string.Get_fingerprint_auth);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Request code 2 with no progress popup; a failure for this code falls into the default
        // branch of Failure and is ignored.
        getKeep(null, url, params,2, null, this);
    }


}
