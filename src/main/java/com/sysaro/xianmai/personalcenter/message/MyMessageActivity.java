/*
 * Shows the signed-in user's message groups in a list and lets the user open a group's detail
 * screen. It requests the group endpoint with the account token, parses the returned JSON array
 * into MyMessageInfo rows and writes the sum of all group counts to
 * PersonalCenterFragmentNew.messageCount. Each request goes through getKeep as task 0, and the
 * Success and Failure callbacks receive the request's extras array back. The first element of that
 * array tells them whether to switch the loading and reload panels. Returning from a detail screen
 * reloads with that flag false, so the list and total refresh without the loading panel.
 */
package com.sysaro.xianmai.personalcenter.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.message.MyMessageLVAdapter;
import com.sysaro.xianmai.bean.message.MyMessageInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** <p>我的--我的消息</p> */

public class MyMessageActivity extends BaseOfActivity implements View.OnClickListener {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;//顶部根布局
    @ViewInject(R.id.title)
    private TextView title;//标题
    @ViewInject(R.id.reload)
    private LinearLayout reload;//重新加载布局
    @ViewInject(R.id.loading)
    private LinearLayout loading;//加载布局
    @ViewInject(R.id.listView)
    private ListView listView;//列表

    /**
     * Wraps myMessageInfos; analysisContent clears and refills that same list, so
     * notifyDataSetChanged is enough to show new rows without rebuilding the adapter.
     */
    MyMessageLVAdapter adapter;
    List<MyMessageInfo> myMessageInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        // Must run after setContentView so the @ViewInject fields and the @OnClick and
        // @OnItemClick handlers bind to views of this layout; before it the fields are null.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);//沉浸式导航栏颜色
        OtherStatic.setTitleBackground(this,linearlayout_root_title);//顶部适配
        // initialize attaches the adapter in setData before setLoadData sends the request, so the
        // adapter exists when Success calls notifyDataSetChanged.
        initialize();
    }

    /** <p>init</p> */
    public void initialize() {
        setTitle();
        setData();
        setLoadData(true);
    }

    /** <p>设置标题</p> */
    public void setTitle() {
        title.setText(getString(R.string.MyMessageActivity));
    }

    /** <p>适配</p> */
    public void setData() {
        adapter = new MyMessageLVAdapter(myMessageInfos,this);
        listView.setAdapter(adapter);
    }

    /** <p>重新加载</p> */
    public void setReloadState(int type){
        // 0 hides loading and shows reload, 1 shows loading, 2 hides both, and any other value only
        // shows reload.
        switch(type) {
            case 0: loading.setVisibility(View.GONE);reload.setVisibility(View.VISIBLE);break;//重新加载展示
            case 1: reload.setVisibility(View.GONE);loading.setVisibility(View.VISIBLE);break;//加载中展示
            case 2: loading.setVisibility(View.GONE);reload.setVisibility(View.GONE);break;//都隐藏
            default: reload.setVisibility(View.VISIBLE);break;//默认操作
        }
    }

    /** <p>加载数据</p> */
    public void setLoadData(Boolean type){
        //type是否重新加载
        if(type){setReloadState(1);}
        // The flag travels in extras so each callback knows whether this was a visible load (true)
        // or a silent refresh after a detail screen closes (false).
        Object[] extras = new Object[]{type};
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_MessageGroup);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Task id 0 routes the response to case 0 in Success and Failure.
        getKeep(null, url, params, 0, extras, this);
    }

    /** <p>Failure</p> */
    @Override
    public void Failure(Message msg1, int whichTask, Throwable throwable, Object[] extras) {
        switch (whichTask) {
            case 0://我的消息
                Boolean type = true;
                // Missing extras count as a visible load, so the user still sees the error toast
                // and the reload panel.
                if(extras!=null&&extras.length>0){type = (Boolean)extras[0];}
                // A silent refresh that fails shows nothing and keeps the rows already in the
                // list.
                if(type){
                    Hint.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                    setReloadState(0);//重新加载展示
                }
                break;
        }
    }

    /** <p>Success</p> */
    @Override
    public void Success(Message msg1, int whichTask, String content, Object[] extras) {
        switch (whichTask) {
            case 0://我的消息
                // Stays true unless code "1000" is parsed and applied; a JSONException, the "5001"
                // popup and any other code all leave it true, so a visible load ends on the reload
                // panel.
                Boolean failure = true;
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    // The code is compared as a string: "1000" fills the list, "5001" opens
                    // popupForbidden with the server message, and any other value shows that
                    // message in a plain dialog.
                    if ("1000".equals(code)) {
                        JSONArray arr = obj.getJSONArray("data");
                        analysisContent(arr);
                        // analysisContent catches its own JSONException, so this still runs after
                        // a partial parse and shows the rows added before the error.
                        adapter.notifyDataSetChanged();
                        failure = false;
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this,this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this,this, "提示", message, "","确定", true,false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same default as in Failure: without extras the load is treated as visible.
                Boolean huShi = true;
                if(extras!=null&&extras.length>0){huShi = (Boolean)extras[0];}
                if(huShi){
                    if(failure){
                        setReloadState(0);//重新加载展示
                    }else{
                        setReloadState(2);//都隐藏
                    }
                }
                break;
        }
    }

    /** <p>数据解析</p> */
    public void analysisContent(JSONArray data) {
        // Clearing first makes each response replace the list; an empty array leaves it empty and
        // sets the total to 0.
        myMessageInfos.clear();
        try {
            int total = 0;
            for (int index = 0; index < data.length(); index++) {
                JSONObject obj = data.getJSONObject(index);
                // Every field is read with getString, so a missing key throws and ends the loop;
                // earlier rows stay in the list, but messageCount is not updated because the
                // assignment below is skipped.
                MyMessageInfo item = new MyMessageInfo(obj.getString("message_type_id"), obj.getString("message_type_name"),
                                                       obj.getString("message_type_icon"), obj.getString("count"),
                                                       obj.getString("message_content"), null,
                                                       obj.getString("message_template"));
                myMessageInfos.add(item);
                int itemCount = 0;
                try {
                    // A non-numeric count adds 0 instead of aborting; counts "3", "x" and "2" give
                    // a total of 5.
                    itemCount = Integer.parseInt(item.getCount());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                total = total + itemCount;
            }
            PersonalCenterFragmentNew.messageCount = total;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** <p>item</p> */
    @OnItemClick({R.id.listView})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listView:
                // Relies on the adapter storing a Holder as each row's tag; it supplies the
                // template, the id and the key TextView whose text becomes the detail title.
                MyMessageLVAdapter.Holder holder = (MyMessageLVAdapter.Holder)view.getTag();
                String switchNum = holder.info.getMessage_template();
                String messageID = holder.id;
                // Rows with an empty id or template ignore the tap.
                if(!TextUtils.isEmpty(messageID)&&!TextUtils.isEmpty(switchNum)){
                    Intent infoIntent = new Intent();
                    Bundle bundle = new Bundle();
                    // Template "1" opens ReadTrueFalseActivity; any other non-empty value opens
                    // MovementOfFundsActivity.
                    if("1".equals(switchNum)){
                        infoIntent.setClass(this,ReadTrueFalseActivity.class);
                    }else{
                        infoIntent.setClass(this,MovementOfFundsActivity.class);
                    }
                    bundle.putString("title", holder.key.getText().toString());
                    bundle.putString("id", messageID);
                    infoIntent.putExtras(bundle);
                    // Request code 80 is matched in onActivityResult to refresh the list when the
                    // detail screen closes.
                    startActivityForResult(infoIntent,80);
                }
                break;
        }
    }

    /** <p>点击事件</p> */
    @OnClick({R.id.back,R.id.textview_failure,R.id.textview_reload,R.id.imageview_wifi})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back://返回
                finish();
                break;
            case R.id.imageview_wifi://重新加载
            case R.id.textview_failure://重新加载
            case R.id.textview_reload://重新加载
                // All three views retry with the flag true, so the loading panel shows again.
                setLoadData(true);
                break;
        }
    }

    /** <p>返回结果</p> */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 80:
                // Reloads with the flag false whatever resultCode is, so the rows and the total
                // refresh without toggling the loading or reload panels.
                setLoadData(false);
                break;
        }

    }

}
