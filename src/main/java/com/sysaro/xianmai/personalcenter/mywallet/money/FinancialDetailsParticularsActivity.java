/*
 * Shows the details of one funding record fetched from the server. setData reads the record id,
 * the title, type and position from the launching intent, then setLoadData sends the request
 * through getKeep, tagged as method 0. The base class reports back through Success or Failure, and
 * those check that tag. Success parses the JSON into info, setLayout fills the amount, the serial
 * number and a key-value list from it, and setReloadState switches between the loading, failure
 * and content views. Every successful method-0 response also posts an EventBus refresh event
 * carrying position, and the event class depends on type.
 */
package com.sysaro.xianmai.personalcenter.mywallet.money;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageRefresh;
import com.sysaro.xianmai.EventBusBean.MessageSearchRefresh;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.FinancialDetailsParticularsLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.personalcenter.FinancialDetailsParticularsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancialDetailsParticularsActivity extends BaseOfActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TextView title;//标题

    @ViewInject(R.id.tv_count_money)
    private TextView tv_count_money;

    @ViewInject(R.id.tv_count_liushui)
    private TextView tv_count_liushui;

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.reload)
    private LinearLayout reload;//加载失败页面
    @ViewInject(R.id.loading)
    private LinearLayout loading;//加载中

    @ViewInject(R.id.linearLayout_root_title)//提取出标题的根
    private LinearLayout linearLayout_root_title;
    @ViewInject(R.id.linearLayout_root_reload)//加载中、失败界面的根布局
    private LinearLayout linearLayout_root_reload;


    private int position;
    private String titleString;
    /**
     * Stays 0 when the intent has no "type" extra, so Success then posts MessageRefresh rather
     * than MessageSearchRefresh.
     */
    private int type; //0：刷新列表 其他：刷新搜索结果
    FinancialDetailsParticularsLVAdapter adapter;
    /**
     * Reused across loads; setLayout clears it before refilling, so a reload does not append
     * duplicate rows.
     */
    List<KeyValueInfo> keyValues = new ArrayList<>();
    String id;
    FinancialDetailsParticularsInfo info;
    PopupWindow popupWindow;

    String timeOld;
    int year = 0, month = 0, day = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawaldetails_new);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(FinancialDetailsParticularsActivity.this, linearLayout_root_title);
        linearLayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(FinancialDetailsParticularsActivity.this, true);
        initialize();
    }

    public void initialize() {
        setData();
        setTitle();
    }


   //设置标题
    public void setTitle() {
        title.setText(titleString);
    }

    public void setData() {
        Intent intent = getIntent();
        // The extras must exist and should carry "id", because this value is the only thing sent
        // to identify the record.
        id = intent.getExtras().getString("id");
        if (intent.hasExtra("title")) {
            titleString = intent.getStringExtra("title");
        }
        // Falls back to the default title both when the extra is absent and when it is present but
        // empty.
        if (TextUtils.isEmpty(titleString)) {
            titleString = "资金明细";
        }

        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        }

        // Left at 0 when missing; it is only passed on inside the refresh events so the receiving
        // list knows which row to update.
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0);
        }

        // The request starts here, before setTitle runs, but the response is delivered
        // asynchronously through Success.
        setLoadData();
    }

    public void setLayout() {
        // Nothing to show until Success has parsed a record.
        if (info == null) {
            return;
        }
        keyValues.clear();

        // An empty order id or amount leaves the view's existing text in place instead of blanking
        // it.
        if (!TextUtils.isEmpty(info.getOrder_id())) {
            tv_count_liushui.setText(info.getOrder_id());
        }

        if (!TextUtils.isEmpty(info.getMoney())) {
            tv_count_money.setText(info.getMoney());
        }
        // Fees and the time are added as returned, while the type message and remark go through
        // CommonUtils.getConString first.
        String fees = info.getFees();
        keyValues.add(new KeyValueInfo("交易手续费：", fees, false));
        keyValues.add(new KeyValueInfo("交易类型：", CommonUtils.getConString(info.getAction_msg()), false));
        keyValues.add(new KeyValueInfo("交易时间：", info.getCreated_at(), false));
        String action = info.getAction();
        keyValues.add(new KeyValueInfo("备注："
                , CommonUtils.getConString(info.getRemark()), false));
        // A new adapter is built on every load; action is handed to it separately from the rows.
        adapter = new FinancialDetailsParticularsLVAdapter(keyValues, this, action);
        listView.setAdapter(adapter);
    }

    public void setLoadData() {
        // Shows the loading view before the request so repeated retries from the failure page look
        // the same.
        setReloadState(1);
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_FundingRow); //api
        AbRequestParams params = new AbRequestParams(); //获取参数
        params.put("id", id);
        params.put("token", Account.getToken());
        // Method id 0 is the tag that Failure and Success test to recognise this request's
        // response.
        getKeep(null, URL, params, 0, null, this);
    }


   //设置重加载状态
    public void setReloadState(int state) {
        // 0 shows the failure page and hides the loading view; any unknown state shows the failure
        // page without hiding the loading view; 1 shows loading; 2 hides both once data is shown.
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

    @Override
    public void Failure(Message message, int method, Throwable throwable, Object[] args) {
        // Only the detail request is handled; for any other method id the loading view would stay
        // as it is.
        if (method == 0) {
            Hint.showToast(FinancialDetailsParticularsActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT); //吐司
            setReloadState(0);
        }
    }

    @Override
    public void Success(Message message, int method, String content, Object[] args) {

        // Starts true, meaning the failure page is shown at the end; it is cleared only after a
        // record has been parsed and laid out.
        Boolean flag = true;

        if (method == 0) {
            if (type == 0) {
                // Posted before the body is parsed, so listeners are told to refresh even when the
                // code is an error or the JSON is malformed.
                EventBus.getDefault().post(new MessageRefresh(position));
            } else {
                EventBus.getDefault().post(new MessageSearchRefresh(position));
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(content);
                String code = jsonObject.getString("code"); //获取CODE值
                String message1 = jsonObject.getString("message");
                // Only code "1000" leads to parsing data; "5001" opens the forbidden popup and any
                // other code shows the server message in a dialog.
                if ("1000".equals(code)) {
                    String data = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObjectData = new JSONObject(data);
                        // getString throws JSONException if any of the eight keys is missing,
                        // which skips setLayout and leaves flag true.
                        info = new FinancialDetailsParticularsInfo(jsonObjectData.getString("id"),
                                jsonObjectData.getString("order_id"),
                                jsonObjectData.getString("money"),
                                jsonObjectData.getString("fees"),
                                jsonObjectData.getString("action"),
                                jsonObjectData.getString("action_msg"),
                                jsonObjectData.getString("created_at"),
                                jsonObjectData.getString("remark"));
                        setLayout();
                        flag = false;
                    }
                } else if ("5001".equals(code)) {
                    MyDialog.popupForbidden(this, this, "提示", message1, "立即更新");
                } else
                    MyDialog.popupDialog(FinancialDetailsParticularsActivity.this, this, "提示", message1, "", "确定", flag, false);
            } catch (JSONException e) {
                // A parse error is only logged; the flag check below still shows the failure page.
                e.printStackTrace();
            }

            // For example, code "1000" with a complete data object ends in state 2, while an empty
            // data string ends in state 0.
            if (flag)
                setReloadState(0);
            else
                setReloadState(2);
        }
    }

    @Override
    @OnClick({R.id.back, R.id.textview_failure, R.id.textview_reload, R.id.imageview_wifi})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.textview_failure:
            case R.id.textview_reload:
            case R.id.imageview_wifi:
                setLoadData();
                break;

        }
    }
}
