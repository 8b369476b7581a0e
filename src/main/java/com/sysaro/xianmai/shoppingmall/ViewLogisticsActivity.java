/*
 * Shows the logistics details of one order: it reads the order id from the launching intent, posts
 * it with the account token to the logistics endpoint, and fills the courier name, tracking
 * number, courier image and tracking list from the JSON reply. setReloadState switches between the
 * loading panel, the reload panel and the content, and is driven by setLoadData, Success and
 * Failure. The parsed reply is kept in info, which both setLayout and the copy button read. The
 * copy button puts the tracking number on the clipboard.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.ViewLogisticsLVAdapter;
import com.sysaro.xianmai.bean.shoppingmall.SupplierProgressInfo;
import com.sysaro.xianmai.bean.shoppingmall.ViewLogisticsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewLogisticsActivity extends BaseOfActivity implements View.OnClickListener {
    @ViewInject(R.id.copy_data)
    private TextView copy_data;//复制物流单号

    private static final int SDK_PAY_FLAG = 1;
    String id;

    @ViewInject(R.id.loading)
    private LinearLayout loading;// 加载中
    @ViewInject(R.id.reload)
    private LinearLayout reload;// 重新加载
    @ViewInject(R.id.title)
    private TextView title;// 标头文件
    @ViewInject(R.id.imageView)
    private ImageView imageView;//图片
    @ViewInject(R.id.supplier_name)
    private TextView supplier_name;//快递名称
    @ViewInject(R.id.supplier_code)
    private TextView supplier_code;//物流单号
    @ViewInject(R.id.listView_progress)
    private ListView listView_progress;//物流追踪
    @ViewInject(R.id.hint)
    private TextView hint;//无物流

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    ViewLogisticsLVAdapter proAdapter;
    /**
     * Stays null until a reply with code "1000" and non-empty data is parsed, which is why the
     * copy click checks it for null.
     */
    ViewLogisticsInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewlogistics);
        // Fills the @ViewInject fields, so it must run after setContentView and before any field
        // is used.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        setData();
        setTitle();
        // setData has to run first, because the request sends id as order_id.
        setLoadData();
    }

    /**
     * 取得传递过来的值
     */
    public void setData() {
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; the value may be null, and it is then sent as order_id
        // unchanged.
        id = extras.getString("id");
    }

    /**
     * 设置顶部标题
     */
    public void setTitle() {
        title.setText("查看物流");
    }

    /**
     * 生成页面布局
     */
    public void setLayout() {
        supplier_name.setText(info.getSupplier_name());
        supplier_code.setText(info.getSupplier_code());
        // An empty tracking number hides the copy button, so a copy can only start when there is a
        // number.
        if (!TextUtils.isEmpty(info.getSupplier_code())) {
            copy_data.setVisibility(View.VISIBLE);//复制物流单号
        } else {
            copy_data.setVisibility(View.GONE);
        }
        String url = info.getSupplier_img();
        // Passes the reply's updateTime, which is "0" when the reply has none.
        XmImageLoader.loadImageWithUpdateTime(getActivity(), imageView, url, 0, 0, info.getUpdateTime());
        List<SupplierProgressInfo> supplier_progress = info.getSupplier_progress();
        // The list from analysisSupplierProgress is never null, but it can be empty. When a later
        // load returns an empty list, the adapter from an earlier load stays on the ListView
        // behind the hint.
        if (supplier_progress.size() > 0) {
            proAdapter = new ViewLogisticsLVAdapter(supplier_progress, this);
            listView_progress.setAdapter(proAdapter);
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);//无物流
        }
    }

    /**
     * 加载中状态
     *
     * @param state 0加载失败 1加载中 2加载完成
     */
    public void setReloadState(int state) {
        switch (state) {
            case 0:// 加载失败
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:// 加载中
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:// 加载成功
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            // An unknown state only shows the reload panel and leaves the loading panel as it was.
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 加载数据
     */
    public void setLoadData() {
        setReloadState(1);
        // The endpoint URL is the application's base URL followed by the
        // R.string.Port_ViewLogistics path.
        String netAddress = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_ViewLogistics);
        AbRequestParams params = new AbRequestParams();
        params.put("order_id", id);
        params.put("token", Account.getToken());
        // The request uses flag 0, and Success and Failure only act on that flag.
        getKeep(null, netAddress, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int flag, Throwable error, Object ost[]) {
        if (flag == 0) {
            Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
            setReloadState(0);
        }
    }

    @Override
    public void Success(Message msg, int flag, String data, Object ost[]) {
        if (flag == 0) {
            // Stays true unless the page was built. A non-"1000" code, empty data or any
            // JSONException therefore ends in the reload panel, even after a dialog has been
            // shown.
            boolean ql = true;
            try {
                JSONObject json = new JSONObject(data);
                String code = json.getString("code");
                // message is read before the code is checked, so a reply without it throws and
                // falls to the failure state even when its code is "1000".
                String message = json.getString("message");
                if ("1000".equals(code)) {
                    String data1 = json.getString("data");
                    if (!TextUtils.isEmpty(data1)) {
                        JSONObject json2 = new JSONObject(data1);

                        String updateTime = "0";
                        if (json2.has("updateTime")) {
                            updateTime = json2.getString("updateTime");
                        }

                        // getJSONArray throws when supplier_progress is missing, so that key is
                        // required, unlike updateTime.
                        List<SupplierProgressInfo> list = analysisSupplierProgress(json2.getJSONArray("supplier_progress"));
                        info = new ViewLogisticsInfo(json2.getString("supplier_name"), json2.getString("supplier_code"),
                                json2.getString("supplier_img"), list, updateTime);
                        setLayout();
                        ql = false;
                    }
                } else if ("5001".equals(code)) {
                    MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                } else {
                    MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (ql) {
                setReloadState(0);
            } else {
                setReloadState(2);
            }
        }
    }

    public List<SupplierProgressInfo> analysisSupplierProgress(JSONArray jsonArray) {
        List<SupplierProgressInfo> list = new ArrayList<>();
        try {
            // Each entry needs both "time" and "context". The first bad entry stops the loop, and
            // the entries parsed before it are still returned: with three entries and the second
            // lacking "context", the list holds one item.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SupplierProgressInfo info = new SupplierProgressInfo(jsonObject.getString("time"), jsonObject.getString("context"));
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    @OnClick({R.id.back, R.id.imageview_wifi, R.id.textview_reload, R.id.textview_failure, R.id.textview_reload2, R.id.textview_failure2, R.id.copy_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: // 返回
                finish();
                break;
            case R.id.imageview_wifi:// 加载中
            case R.id.textview_reload:// 重新加载
            case R.id.textview_failure:// 服务错误
                setLoadData();
                break;
            case R.id.copy_data: //复制物流单号
                // An empty code would leave nothing to copy, so nothing happens then.
                if (info != null && !TextUtils.isEmpty(info.getSupplier_code())) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);//获取剪切板服务
                    // Records the copied text through MyDialog before writing it to the system
                    // clipboard.
                    MyDialog.setClipLastText(ViewLogisticsActivity.this, info.getSupplier_code());//记录复制内容
                    clipboard.setText(info.getSupplier_code());
                    MyDialog.popupToast2(ViewLogisticsActivity.this, "复制成功", 3000);
                }
                break;
        }
    }
}
