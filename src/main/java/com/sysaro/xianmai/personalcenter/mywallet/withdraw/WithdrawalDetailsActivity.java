/*
 * Shows the details of one withdrawal record. The record id comes from the launching intent, and
 * it is sent with the user's token in a request. The JSON reply becomes a WithdrawalDetailInfo,
 * which setLayout flattens into label/value rows for the list adapter. setReloadState shows a
 * loading view while the request runs, a reload view after any failure, and neither view after
 * success. Tapping any of the retry views sends the same request again, and every successful reply
 * rebuilds the rows from scratch.
 */
package com.sysaro.xianmai.personalcenter.mywallet.withdraw;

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
import com.sysaro.xianmai.adapter.WithdrawalDetailsLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.mywallet.WithdrawalDetailInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现详情
 */
public class WithdrawalDetailsActivity extends BaseOfActivity implements View.OnClickListener {

    @ViewInject(R.id.linearLayout_root_reload)
    private LinearLayout linearLayout_root_reload;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;

    /**
     * Rows shown in the list. setLayout clears and refills this list each time, so repeated
     * reloads replace the rows instead of appending duplicates.
     */
    List<KeyValueInfo> keyValues = new ArrayList<>();
    WithdrawalDetailsLVAdapter adapter;
    /**
     * Assigned only in Success, just before setLayout reads it, so setLayout must not run before a
     * reply has parsed fully.
     */
    WithdrawalDetailInfo info;
    PopupWindow popupWindow;
    int year = 0;
    int month = 0;
    int day = 0;
    String timeOld;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawaldetails);
        ViewUtils.inject(this);
        //定义虚拟按键的颜色
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        linearLayout_root_title.setBackgroundColor(Color.WHITE);
        //改变状态栏图标颜色
        OtherStatic.changStatusIconCollor(this, true);
        // Runs after ViewUtils.inject because setTitle and setReloadState use the injected views,
        // which would still be null before injection.
        initialize();
    }

    public void initialize() {
        setTitle();//设置标题
        setData();
    }

    @Override
    @OnClick({R.id.back, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://点击左上角返回按钮
                finish();
                break;
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload://点击重新加载
                setLoadData();
                break;
        }
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText("提现记录");
    }

    public void setData() {
        // Precondition: the launching intent must carry extras with a string under "id". The value
        // is kept in the field so every retry asks for the same record.
        id = getIntent().getExtras().getString("id");
        setLoadData();
    }

    public void setLayout() {
        // Emptied first so a second successful load does not append a second copy of every row.
        keyValues.clear();
        String fees = info.getFees();
        String money = info.getMoney();
        String order_id = info.getOrder_id();
        String status = info.getStatus();
        String way = info.getWay();
        String account_number = info.getAccount_number();
        String comeWay = "";

        keyValues.add(new KeyValueInfo("交易流水号：", order_id, false));
        String money_new = "";
        // A positive amount gets a minus sign and two decimals: "12.5" becomes "-12.50". Zero or
        // negative values such as "0" or "-3" are shown exactly as the server sent them. A
        // non-numeric value is caught here and leaves the cell as an empty string.
        try {
            double moneyInt = Double.parseDouble(money);
            if (moneyInt > 0) {
                money_new = "-" + new DecimalFormat("#0.00").format(moneyInt);
            } else {
                money_new = info.getMoney();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String fees_new = "";
        try {
            // Parsed separately from the amount with the same rule, so a bad fee value blanks only
            // the fee cell: "0.3" becomes "-0.30".
            double feesInt = Double.parseDouble(fees);
            if (feesInt > 0) {
                fees_new = "-" + new DecimalFormat("#0.00").format(feesInt);
            } else {
                fees_new = info.getFees();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        keyValues.add(new KeyValueInfo("交易金额(元)：", money_new, false));
        keyValues.add(new KeyValueInfo("手续费(元)：", fees_new, false));

        keyValues.add(new KeyValueInfo("交易类型：", info.getType_msg(), false));
        keyValues.add(new KeyValueInfo("交易时间：", info.getCreated_at(), false));

        // Codes "1" through "8" map to fixed channel labels. Any other value leaves comeWay empty,
        // so the account row's label becomes just "账号：".
        if ("1".equals(way)) {//1支付宝,2微信,3银行卡
            comeWay = "支付宝";
        } else if ("2".equals(way)) {
            comeWay = "微信";
        } else if ("3".equals(way)) {
            comeWay = "银行卡";
        } else if ("4".equals(way)) {
            comeWay = "宝付";
        } else if ("5".equals(way)) {
            comeWay = "富友";
        } else if ("6".equals(way)) {
            comeWay = "国付宝";
        } else if ("7".equals(way)) {
            comeWay = "杉德支付";
        } else if ("8".equals(way)) {
            comeWay = "易富通";
        }

        keyValues.add(new KeyValueInfo("提现到：", comeWay, false));
        keyValues.add(new KeyValueInfo(comeWay + "账号：", account_number, false));
        keyValues.add(new KeyValueInfo("状态：", info.getStatus_msg(), false));
        keyValues.add(new KeyValueInfo("备注(原因)：", info.getReason(), false));

        // A fresh adapter is built on each load and gets the raw status string from the reply, not
        // status_msg.
        adapter = new WithdrawalDetailsLVAdapter(keyValues, this, status);
        listView.setAdapter(adapter);
    }

    /**
     * 请求提现详情
     */
    public void setLoadData() {
        // The loading state is set before the request so the reload view is hidden while waiting.
        setReloadState(1);
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_WithdrawalRow);
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("token", Account.getToken());
        // Request id 0 is the only id that Success and Failure act on.
        getKeep(null, URL, params, 0, null, this);
    }

    /**
     * 根据网络请求状态来控制布局
     */
    public void setReloadState(int state) {
        // State 0 hides the loading view and shows the reload view; unknown values only show the
        // reload view and leave the loading view's visibility as it is.
        switch (state) {
            case 0://重新加载
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1://正在加载
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2://加载完成
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void Failure(android.os.Message msg, int requestId, Throwable e, Object[] object) {
        // Only request 0 is handled. The user sees the exception's message, then the reload view
        // so they can retry.
        if (requestId == 0) {
            Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
            setReloadState(0);
        }
    }

    @Override
    public void Success(android.os.Message msg, int requestId, String result, Object[] object) {
        // Stays true unless the whole data object parses and setLayout completes, and it decides
        // which view state is shown at the end.
        Boolean isFailure = true;
        if (requestId == 0) {
            try {
                JSONObject json = new JSONObject(result);
                String code = json.getString("code");
                String messages = json.getString("message");
                String order_id;
                String fees;
                String money;
                String type;
                String status;
                String status_msg;
                String way;
                String account_number;
                String reason;
                String created_at;
                // Code "1000" is the only branch that builds info. An empty data string skips
                // parsing and leaves the reload view showing.
                if ("1000".equals(code)) {
                    String data = json.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        // Any missing key makes getString throw a JSONException, caught below,
                        // before info is replaced, so the rows from an earlier load stay in the
                        // list.
                        json = new JSONObject(data);
                        order_id = json.getString("order_id");
                        money = json.getString("money");
                        fees = json.getString("fees");
                        type = json.getString("type_msg");
                        created_at = json.getString("created_at");
                        way = json.getString("way");
                        account_number = json.getString("account_number");
                        reason = json.getString("reason");
                        status = json.getString("status");
                        status_msg = json.getString("status_msg");
                        info = new WithdrawalDetailInfo(order_id, money, fees, type, created_at, way, account_number, reason, status, status_msg);
                        setLayout();
                        isFailure = false;
                    }
                } else if ("5001".equals(code)) {
                    MyDialog.popupForbidden(this, this, "提示", messages, "立即更新");
                } else {
                    // isFailure is always still true at this point, so the dialog receives true.
                    MyDialog.popupDialog(this, this, "提示", messages, "", "确定", isFailure, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after parsing, a dialog or a caught JSON error. Only a full parse hides both
            // the loading and reload views.
            if (isFailure) {
                setReloadState(0);
            } else {
                setReloadState(2);
            }
        }
    }
}
