/*
 * Hosts the record list for one task. The task id from the intent is passed as an argument to a
 * GetTheRecordFragment that fills the content container. The tool button's handler, submit, shows
 * a progress popup and posts the task id with the token under request code 2. The popup is carried
 * in the request args so that Success and Failure can dismiss that same popup. On a reply with
 * code "1000", a data state of "800" opens the login screen; any other data state reloads the
 * fragment, and a different code shows the server message in a dialog.
 */
package com.sysaro.xianmai.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.GetTheRecordLVAdapter;
import com.sysaro.xianmai.bean.mytask.GetTheRecordInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTheRecordActivity extends BaseOfFragmentActivity{
    public final static String ACTIVITY_NAME = "GetTheRecord";

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tool)
    private LinearLayout tool;
    @ViewInject(R.id.toolText)
    private TextView toolText;

    /**
     * Holds the most recent transaction; a new one is begun for each fragment replacement.
     */
    FragmentTransaction transaction;//事务

    String task_id;
    String type = "0";

    /**
     * Accumulates parsed records from analysisContent; cleared only when a refresh is requested.
     */
    List<GetTheRecordInfo> taskInfos = new ArrayList<GetTheRecordInfo>();
    int total=0;
    int per_page=0;



    GetTheRecordLVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gettherecord);
        ViewUtils.inject(this);

        //背景色
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 初始化创建加载数据
     */
    public void initialize() {
        setTitle();

        // setData must run before the fragment is built, or its "task_id" argument would be null.
        setData();

        //设置选择内容界面
        GetTheRecordFragment taskFragment = new GetTheRecordFragment();//添加Fragment
        Bundle mBundle = new Bundle();
        mBundle.putString("task_id", task_id);//保存当前信息
        taskFragment.setArguments(mBundle);//将信息传递给Fragment
        transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment is already in the container, so a reload never
        // stacks a second list.
        transaction.replace(R.id.content, taskFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /**
     * 设置title，隐藏tool
     */
    public void setTitle() {
        title.setText(getString(R.string.getTheRecord));
        // INVISIBLE hides the tool button but keeps its space in the title bar layout.
        tool.setVisibility(View.INVISIBLE);
    }

    LinearLayout linearLayout_root_item;
    TextView headerViewTitle;

    public void setData() {
        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras; if the "task_id" key is absent, task_id
        // becomes null and that null goes to the fragment.
        task_id = bundle.getString("task_id");
    }

    /**
     * Shows the item root and sets the header text, skipping either view whose reference is still
     * null.
     */
    public void setLayout(String result){
        if(linearLayout_root_item!=null) {
            linearLayout_root_item.setVisibility(View.VISIBLE);
        }
        if(headerViewTitle!=null) {
            headerViewTitle.setText(result);
        }
    }

    /**
     * 点击事件归类
     */
    @OnClick({R.id.back,R.id.tool})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tool:
                submit();
                break;
        }
    }

    private PopupWindow loadingPopupWindow;
    public void submit(){
        // The popup is passed through the request args so the reply handlers dismiss this exact
        // instance rather than the loadingPopupWindow field.
        PopupWindow progressWindow = new MyDialog().popupProgressDialog(this);
        // 服务器地址。
        String link = ((MyApplication) this.getApplicationContext()).getURL()
                + this.getString(R.string.Port_CheckTasksReve);

        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("id", task_id);
        requestParams.put("token", Account.getToken());

        Object[] datas = new Object[]{progressWindow};
        // Request code 2 routes the reply to the matching branches of Success and Failure.
        this.getKeep(null, link, requestParams, 2, datas, this);
    }

    /**
     * Turns each array element into a GetTheRecordInfo from six string keys, clearing the list
     * first when isRefresh is true.
     */
    public void analysisContent(JSONArray jsonArray,Boolean isRefresh){
        if(isRefresh){
            taskInfos.clear();
        }
        try {
            JSONObject jsonObject;
            GetTheRecordInfo taskInfo;
            for(int i=0;i<jsonArray.length();i++){
                jsonObject = jsonArray.getJSONObject(i);
                taskInfo =  new GetTheRecordInfo(jsonObject.getString("id"),jsonObject.getString("step_msg"),jsonObject.getString("state"),jsonObject.getString("create_at"),jsonObject.getString("expired_at"),jsonObject.getString("state_msg"));
                taskInfos.add(taskInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Success(Message msg, int requestCode, String responseInfo, Object[] args) {
        // 处理协议的返回
        if (requestCode == 2) {
            PopupWindow loadingPopupWindow = null;
            if (args != null && args.length > 0) {
                loadingPopupWindow = (PopupWindow) args[0];
            }

            // The reply is handled only while the popup is still showing, so a reply that arrives
            // after the popup has been closed is ignored.
            if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                Boolean isUse = true;
                try {
                    //避免辅界面返回错误json格式，导致代码报错崩溃
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    String code = jsonObject.getString("code");
                    // Only code "1000" with a non-empty "data" string reaches the state check; an
                    // empty data string skips it without a dialog.
                    if("1000".equals(code)){
                        String json = jsonObject.getString("data");
                        if(!TextUtils.isEmpty(json)) {
                            JSONObject json2 = new JSONObject(json);
                            String errorString = json2.getString("state");
                            // State "800" opens login with request code 10; every other state
                            // rebuilds the fragment so the list reloads for the same task.
                            if ("800".equals(errorString)) {
                                Intent register = new Intent(this, LoginNewActivity.class);
                                this.startActivityForResult(register, 10);
                            }else{
                                GetTheRecordFragment taskFragment = new GetTheRecordFragment();//添加Fragment
                                Bundle mBundle = new Bundle();
                                mBundle.putString("task_id", task_id);//保存当前信息
                                taskFragment.setArguments(mBundle);//将信息传递给Fragment
                                transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.content, taskFragment);
                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                transaction.commit();
                            }
                        }
                    }else{
                        // Any other code shows the server's "message" text in a dialog with a
                        // single confirm button.
                        String message = jsonObject.getString("message");
                        MyDialog.popupDialog(this,this,"提示",message,"","确定",true,false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isUse = true;
                }
                // isUse is true on every path, including a JSON error, so the popup is dismissed
                // after each handled reply.
                if (isUse) {
                    loadingPopupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void Failure(Message msg, int requestCode, Throwable error, Object[] args) {
        Bundle bundle = new Bundle();
        PopupWindow loadingPopupWindow = null;

        // 处理协议的错误返回
        if (requestCode == 2) {
            // The popup comes from the args passed by submit, and the toast is shown only if that
            // popup was still visible.
            if (( args != null) && (args.length > 0)) {
                loadingPopupWindow = (PopupWindow) args[0];
            }
            if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
                loadingPopupWindow.dismiss();
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
            }
        }else if(requestCode==3){
            // Codes 3 and 4 only dismiss the popup held in the loadingPopupWindow field, not one
            // passed in args.
            if ( this.loadingPopupWindow != null && this.loadingPopupWindow.isShowing()) {
                this.loadingPopupWindow.dismiss();
            }
        } else if (requestCode == 4) {
            if (this.loadingPopupWindow != null && this.loadingPopupWindow.isShowing()) {
                this.loadingPopupWindow.dismiss();
            }
        }
    }


}
