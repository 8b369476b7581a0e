/*
 * Shows three sex options, marks the one whose key came in the "sex" extra, and sends the option
 * the user taps to the user-info endpoint at once. The sex field is the shared state: setData
 * seeds it from the intent, onItemClick overwrites it with the tapped key, submit sends it, and
 * Success returns it to the caller. The server response reaches Success or Failure, and those
 * handlers act only while the progress popup opened by submit is still showing. On the success
 * code the activity sets result 1 with the chosen key and finishes.
 */
package com.sysaro.xianmai.personage;

import android.content.Intent;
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
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.SexAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SexActivity extends BaseOfActivity{

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    SexAdapter adapter;

    List<KeyValueInfo> taskInfos = new ArrayList<KeyValueInfo>();//性别选项列表
    /**
     * Key of the current choice, "0", "1" or "2", matching the keys built in setData; null if the
     * caller passed no "sex" extra.
     */
    String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this,linearlayout_root_title);
        initialize();
    }

    /**
     * 初始化设置
     */
    public void initialize() {
        setTitle();
        setData();
    }

    public void setTitle() {
        title.setText(getString(R.string.sex));
    }

    /**
     * 获取传递数据
     */
    public void setData() {
        Bundle bundle = this.getIntent().getExtras();//获取Bundle中的数据，注意类型和key
        // If the extra is absent, sex stays null, none of the three equals checks below match, and
        // no option starts marked.
        sex = bundle.getString("sex");
        taskInfos.clear();

        // Each option is marked by comparing its key with the incoming sex; for example, sex "1"
        // marks only 男, and the other two start unmarked.
        taskInfos.add(new KeyValueInfo("0", "女", "0".equals(sex)?true:false));
        taskInfos.add(new KeyValueInfo("1", "男", "1".equals(sex)?true:false));
        taskInfos.add(new KeyValueInfo("2", "保密", "2".equals(sex)?true:false));

        // The adapter holds this same list, so the state changes made in onItemClick appear once
        // notifyDataSetChanged runs.
        adapter = new SexAdapter(taskInfos, this);
        listView.setAdapter(adapter);
    }

    /**
     * 提交
     */
    public void submit() {
        Object[] obj = new Object[1];
        // The progress popup travels in obj so that Success or Failure can find it and dismiss it
        // later.
        obj[0] = new MyDialog().popupProgressDialog(this);

        MyApplication myapplication = (MyApplication) getApplicationContext();
        String url = myapplication.getURL()+getString(R.string.Port_UserInfo);
        AbRequestParams params = new AbRequestParams();

        params.put("type", "2");
        params.put("sex", sex);
        params.put("token", Account.getToken());

        // The 0 passed here is the type that the Success and Failure switches match on.
        getKeep(null, url, params, 0,obj, this);
    }

    @Override
    public void Failure(Message msg, int type, Throwable error, Object[] obj) {
        switch (type) {
            case 0://更新资料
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
        switch (type) {
            case 0://更新资料
                PopupWindow popupWindow = null;
                if (obj != null && obj.length>0){
                    popupWindow = (PopupWindow)obj[0];
                }
                if (popupWindow!= null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                    try {
                        JSONObject jo = new JSONObject(response);
                        // getString throws when "code" is absent, which lands in the catch below;
                        // optString on the next line yields an empty message instead of throwing.
                        String code = jo.getString("code");
                        String message = jo.optString("message");
                        if ("1000".equals(code)) {// 成功
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("sex",sex);
                            intent.putExtras(bundle);
                            // Result code 1 carries the newly saved key back to the caller.
                            SexActivity.this.setResult(1,intent);
                            SexActivity.this.finish();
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

    @OnClick({R.id.view_submit, R.id.back})
    public void onClick(View v) {
        OtherStatic.setHiddenKeyboard(this);//隐藏键盘
        // Only the back button has a case here; a selection is sent from onItemClick, not from
        // this handler.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    @OnItemClick({R.id.listView})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        switch (parent.getId()){
            case R.id.listView:
                // The tapped row is matched to its option by the displayed title text, so tapping
                // 保密 sets sex to "2" and leaves that entry as the only one marked.
                SexAdapter.Holder holder = (SexAdapter.Holder)view.getTag();
                // 先清除所有选中状态，只选中被点击的项
                for (int i = 0; i < taskInfos.size(); i++) {
                    KeyValueInfo bean = taskInfos.get(i);
                    bean.setState(false);
                    if (holder.title.getText().toString().equals(bean.getValue())){
                        bean.setState(true);
                        sex = bean.getKey();
                    }
                }
                // The request goes out on every tap, using the sex value just set in the loop
                // above.
                submit();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
