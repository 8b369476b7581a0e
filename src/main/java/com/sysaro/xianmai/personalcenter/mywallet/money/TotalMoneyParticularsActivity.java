/*
 * Shows the details of one earnings record whose id arrives in the intent extras under "id".
 * setLoadData posts that id and the account token to the Port_CumulativeMoneyRow endpoint under
 * request code 0, and the inherited request machinery answers through Success or Failure. On
 * response code "1000" with a non-empty data object, Success builds info, and setLayout puts the
 * flow number and amount into the header and four label/value rows into the list. Any other
 * outcome shows a dialog or toast and leaves the reload layer visible; its reload views send the
 * same request again.
 */
package com.sysaro.xianmai.personalcenter.mywallet.money;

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
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.TotalMoneyParticularsLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.personalcenter.TotalMoneyParticularsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalMoneyParticularsActivity extends BaseOfActivity implements View.OnClickListener {

    /**
     * Record id read once from the extras; it is sent again unchanged on every reload.
     */
    String id;
    PopupWindow popupWindow;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_count_liushui)
    private TextView tv_count_liushui;
    @ViewInject(R.id.tv_count_money)
    private TextView tv_count_money;
    @ViewInject(R.id.linearLayout_root_reload)
    private LinearLayout linearLayout_root_reload;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    TotalMoneyParticularsInfo info;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Rows handed to the list adapter; setLayout clears it first so a second successful load
     * replaces the rows instead of appending.
     */
    List<KeyValueInfo> keyValues = new ArrayList();
    TotalMoneyParticularsLVAdapter adapter;
    String timeOld;

    int year = 0, month = 0, day = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawaldetails_new);
        ViewUtils.inject(this);
        // 设置导航栏透明
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        linearLayout_root_title.setBackgroundColor(Color.WHITE);
        // 设置头部文字颜色(黑色)
        OtherStatic.changStatusIconCollor(this, true);
        initialize();
    }

    /**
     * 初始化
     */
    public void initialize() {
        setTitle();
        setData();
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText("累计赚钱");
    }

    public void setData() {
        // The caller must put the record id into the extras under the key "id".
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        setLoadData();
    }

    public void setLayout() {
        // Guards against a call made before any successful response has built info.
        if (info == null) {
            return;
        }
        keyValues.clear();
        // The header views are only overwritten when the value is non-empty, so an empty field
        // keeps whatever text was shown before.
        if (!TextUtils.isEmpty(info.getOrder_id())) {
            tv_count_liushui.setText(info.getOrder_id());
        }
        if (!TextUtils.isEmpty(info.getMoney())) {
            tv_count_money.setText(info.getMoney());
        }

        String moneystring=info.getMoney();
        String money = null;
        // A positive amount gets a plus sign and two decimals, e.g. "12.5" becomes "+12.50". Zero
        // or a negative such as "-3" is shown as the raw string. A value that does not parse
        // becomes an empty string.
        try {
            double price=Double.parseDouble(moneystring);
            if (price>0){
                money ="+"+ new DecimalFormat("#0.00").format(price);
            }else {
                money=info.getMoney();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            money = "";
        }
        keyValues.add(new KeyValueInfo("交易金额：", money, false));
        keyValues.add(new KeyValueInfo("交易类型：", CommonUtils.getConString(info.getAction_msg()), false));
        keyValues.add(new KeyValueInfo("交易时间：", info.getCreated_at(), false));
        keyValues.add(new KeyValueInfo("备注：", CommonUtils.getConString(info.getRemark()), false));
        // A new adapter is built on each call, so the list always reflects the current keyValues
        // contents.
        adapter = new TotalMoneyParticularsLVAdapter(keyValues, this);
        listView.setAdapter(adapter);
    }

    public void setLoadData() {
        // Shows the loading view before the request goes out; Success or Failure later replaces it
        // with the finished or reload state.
        setReloadState(1);
        String postUrl = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CumulativeMoneyRow);
        AbRequestParams abRequestParams=new AbRequestParams();
        abRequestParams.put("id",id);
        abRequestParams.put("token", Account.getToken());
        // Request code 0 is the only code Success and Failure handle for this screen.
        getKeep(null, postUrl, abRequestParams, 0, null, this);
    }

    // 设置加载状态
    public void setReloadState(int state) {
        // State 0 hides the loading view and reveals the reload layer; unknown values only reveal
        // the reload layer and leave the loading view as it was.
        switch (state) {
            case 0: // 异常
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1: // 加载中
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2: // 加载完成
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default: // 异常
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void Failure(Message msg, int requestCode, Throwable error, Object[] data) {
        // Only request code 0 is handled: the error message is toasted and the reload layer is
        // shown so the user can retry.
        switch (requestCode) {
            case 0:
                Hint.showToast(this,error.getMessage(),Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
        }
    }

    @Override
    public void Success(Message msg, int requestCode, String data, Object[] args) {
        // Stays true, meaning "show the reload layer", unless a record is actually parsed and
        // displayed.
        Boolean state = true;
        Boolean isCloseActivity = true;
        switch (requestCode) {
            case 0:
                try {
                    JSONObject all = new JSONObject(data);
                    // A missing "code" or "message" key throws JSONException. That is caught below
                    // with state still true, so the reload layer appears.
                    String code = all.getString("code");
                    String message = all.getString("message");
                    if ("1000".equals(code)) {
                        String dataNew = all.getString("data");
                        // An empty data string leaves state true, so a "1000" reply without a
                        // record still ends in the reload layer.
                        if (!TextUtils.isEmpty(dataNew)) {
                            JSONObject item = new JSONObject(dataNew);
                            info = new TotalMoneyParticularsInfo(item.getString("id"),
                                    item.getString("order_id"),
                                    item.getString("money"),
                                    item.getString("fees"),
                                    item.getString("action_msg"),
                                    item.getString("created_at"),
                                    item.getString("remark"));
                            setLayout();
                            state = false;
                        }
                    } else if ("5001".equals(code)) {
                        // Code "5001" gets a dedicated popup with an update button instead of the
                        // generic dialog.
                        MyDialog.popupForbidden(this,this,"提示",message,"立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", state, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every branch, including the JSON error path. Only a displayed record
                // hides both views; every other path shows the reload layer.
                if (state) {
                    setReloadState(0);
                } else {
                    setReloadState(2);
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.back, R.id.textview_reload, R.id.imageview_wifi, R.id.textview_failure})
    public void onClick(View v) {
        // Back closes the screen; the reload text, the failure text and the wifi image all resend
        // the same request.
        switch (v.getId()) {
            case R.id.back: // 返回
                finish();
                break;
            case R.id.textview_reload: // 重新加载
            case R.id.textview_failure: // 加载失败
            case R.id.imageview_wifi: // 加载失败
                setLoadData();
                break;
        }
    }
}
