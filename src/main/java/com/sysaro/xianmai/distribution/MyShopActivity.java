/*
 * Loads the shop's settings from the server and shows them as a four-row list whose rows open a
 * rename popup or further settings screens. setLoadData sends request type 0, and Success parses
 * the reply into info and rebuilds the rows through setListViewData; Failure and parse errors
 * switch the screen to its reload layout. Renaming starts in PoPCooperation, which builds the
 * popup and binds editText and hint, then goes through submit, which checks the text and sends
 * request type 1; a success code there starts a fresh load. Child screens opened with request code
 * 10 also cause a reload when they return.
 */
package com.sysaro.xianmai.distribution;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.MyShopLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.distribution.MyShopInfo;
import com.sysaro.xianmai.distribution.myleague.HomepageToShopActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopActivity extends BaseOfActivity implements View.OnClickListener {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.loading)
    private LinearLayout loading;

    /**
     * Bound by PoPCooperation each time the rename popup is built and null before the first popup,
     * so submit depends on the popup having been shown.
     */
    EditText editText;
    TextView hint;
    /**
     * Last shop data parsed from request type 0, null until the first successful load, which is
     * why the banner row's click checks it.
     */
    MyShopInfo info;
    MyShopLVAdapter adapter;
    /**
     * Written only inside the load callback, where it is set to false before it is read.
     */
    Boolean reloadState;

    List<KeyValueInfo> keyValueInfos = new ArrayList<>();

    /**
     * Shop name copied from info on each load and used to prefill the rename field.
     */
    private String editTextValue;
    /**
     * Holds the rename popup, while popupWindow holds the progress dialog of request type 1, which
     * the type 1 branches of Success and Failure dismiss.
     */
    PopupWindow reNamePoP;

    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshop);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    public void initialize() {
        setTitle();
        setLoadData();
    }

    public void setTitle() {
        title.setText("店铺设置");
    }

    /**
     * Rebuilds the rows from info in a fixed order. The key texts matter because onItemClick
     * matches them: an exact match for the name row, and a contains test for the others because
     * the goods rows carry counts, e.g. "推荐商品设置（3）". banner_related must be non-null, and only "1"
     * shows as linked.
     */
    public void setListViewData() {
        editTextValue = info.getShop_name();
        String banner_related = info.getBanner_related();//1已关联
        keyValueInfos.clear();
        keyValueInfos.add(new KeyValueInfo("店铺名称", editTextValue, true));
        keyValueInfos.add(new KeyValueInfo("推荐商品设置（" + info.getRecommend_goods_count() + "）", "", true));
        keyValueInfos.add(new KeyValueInfo("热销商品设置（" + info.getHot_goods_count() + "）", "", true));
        keyValueInfos.add(new KeyValueInfo("首页轮播图设置", banner_related.equals("1") ? "已关联" : "未关联", true));
        // A new adapter is built on every load instead of refreshing the previous one.
        adapter = new MyShopLVAdapter(keyValueInfos, this);
        listView.setAdapter(adapter);
    }

    /**
     * @param state 0:刷新，1:加载中，2：加载完毕
     */
    public void setReloadState(int state) {
        // State 0 shows the reload layout and hides loading. Any value other than 1 or 2 only
        // shows the reload layout.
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

    //设置加载数据
    public void setLoadData() {
        // Shows the loading layout first; the request's outcome later moves it to state 0 or 2.
        setReloadState(1);
        MyApplication application = (MyApplication) getApplicationContext();
        String url = application.getURL() + getString(R.string.Port_SetShop);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Request type 0 sends the reply to the type 0 branches of Success and Failure.
        getKeep(null, url, params, 0, null, this);
    }

    /**
     * Validation keeps the popup open and writes into hint: an empty name, or one of 15
     * characters, gets a message and no request. Only a name of 1 to 14 characters closes the
     * popup, shows progress and is sent with the token.
     */
    public void submit() {
        String string = editText.getText().toString();
        if (TextUtils.isEmpty(string)) {
            hint.setText("请输入店铺名称");
        } else if (string.length() > 14) {
            hint.setText("不能超过14个字");
        } else {
            if (reNamePoP != null && reNamePoP.isShowing()) {
                reNamePoP.dismiss();
            }
            // The progress dialog kept here is what the type 1 branch of Success checks before it
            // handles the reply.
            popupWindow = new MyDialog().popupProgressDialog(this);
            MyApplication application = (MyApplication) getApplicationContext();
            String url = application.getURL() + getString(R.string.Port_UpdShopName);
            AbRequestParams params = new AbRequestParams();
            params.put("shop_name", string);
            params.put("token", Account.getToken());
            getKeep(null, url, params, 1, null, this);
        }
    }

    @Override
    public void Failure(Message msg, int requestType, Throwable throwable, Object[] objects) {
        // The error text is shown only when the throwable carries a message; the screen state then
        // changes by request type.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            MyDialog.popupToast2(this, throwable.getMessage(), 5000);
        }
        if (requestType == 0) {
            // A failed load leaves the screen on the reload layout, whose views call setLoadData
            // again.
            setReloadState(0);
        }
        // A failed rename only closes the progress dialog; the rename popup was already dismissed
        // in submit.
        if (requestType == 1 && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void Success(Message msg, int requestType, String responseInfo, Object[] objects) {
        switch (requestType) {
            case 0: {
                reloadState = true;
                // The parser checks the response code and calls one of three callbacks; only
                // onSuceed fills info and rebuilds the list.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, responseInfo, MyShopInfo.class, new GsonStatic.SimpleSucceedCallBack<MyShopInfo>() {
                            @Override
                            public void onSuceed(MyShopInfo entity) {
                                info = entity;

                                setListViewData();
                                // Because reloadState is set to false just before the check, a
                                // successful parse always ends in setReloadState(2).
                                reloadState = false;
                                // 根据加载状态改变重载布局的显示状态
                                if (reloadState) {
                                    setReloadState(0);
                                } else {
                                    setReloadState(2);
                                }
                            }

                            @Override
                            public void onFail(int code) {
                                setReloadState(0);
                            }

                            @Override
                            public void onJsonParserFail() {
                                setReloadState(0);
                            }
                        }
                );
            }
            break;
            case 1: {
                // The rename reply is handled only while the progress dialog is showing, so a
                // reply that arrives after the dialog is gone is ignored. Code 1000 reloads and
                // shows the message, 5001 opens the forced-update popup, and any other code shows
                // the message in a dialog.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jb = new JSONObject(responseInfo);
                        String code = jb.getString("code");
                        String msgg = jb.getString("message");
                        if ("1000".equals(code)) {//成功
                            // Reloading makes the name row show the name the server now holds.
                            setLoadData();
                            MyDialog.popupToast2(this, msgg, 5000);
                        } else if ("5001".equals(code)) {//判断强制更新
                            MyDialog.popupForbidden(this, this, "提示", msgg, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", msgg, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        // A reply missing code or message ends here, after the progress dialog has
                        // already been dismissed.
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }

    /**
     * The annotation binds only these four ids; ktfw_cancel, ktfw_ok and root get this listener
     * inside PoPCooperation.
     */
    @OnClick({R.id.back, R.id.textview_failure, R.id.imageview_wifi, R.id.textview_reload})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.textview_failure:
            case R.id.imageview_wifi:
            case R.id.textview_reload: //重载
                setLoadData();
                break;
            case R.id.ktfw_cancel:
                if (reNamePoP != null && reNamePoP.isShowing()) {
                    reNamePoP.dismiss();
                }
                break;
            case R.id.ktfw_ok:
                submit();
                break;
            case R.id.root: {
                // The keyboard is hidden only when a focused view has a window token and editText
                // has been bound, after which focus is cleared.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (editText != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        getCurrentFocus().clearFocus();
                    }
                }
            }
            break;
        }
    }

    /**
     * Builds a popup the size of the display in pixels, shows it at the top right away, and wires
     * its buttons to onClick. Each call binds editText and hint again and prefills the current
     * name with the cursor at the end; the caller stores the result in reNamePoP.
     */
    public PopupWindow PoPCooperation() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        View view = LayoutInflater.from(this).inflate(R.layout.pop_setshop_rename, null);
        PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight);
        // Focusable lets the EditText take keyboard input, and the background drawable is needed
        // for outside touches to dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        view.findViewById(R.id.ktfw_cancel).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.root)).setOnClickListener(this);
        View ok = view.findViewById(R.id.ktfw_ok);
        editText = (EditText) view.findViewById(R.id.editText);
        hint = (TextView) view.findViewById(R.id.hint);
        if (!TextUtils.isEmpty(editTextValue)) {
            editText.setText(editTextValue);
            editText.setSelection(editText.getText().toString().length());
        }
        ok.setOnClickListener(this);
        return popupWindow;
    }

    @OnItemClick({R.id.listView})
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {
        switch (parent.getId()) {
            case R.id.listView:
                // Rows are told apart by the key text in the row's holder, not by position.
                MyShopLVAdapter.Holder holder = (MyShopLVAdapter.Holder) view.getTag();
                String text = holder.key.getText().toString();
                if ("店铺名称".equals(text)) {
                    // Prevents a second popup being stacked over one that is already showing.
                    if (reNamePoP == null || !reNamePoP.isShowing()) {
                        reNamePoP = PoPCooperation();
                    }
                } else if (text.contains("推荐商品设置")) {
                    // All three child screens use request code 10, so onActivityResult reloads
                    // after any of them returns, whatever the result code.
                    startActivityForResult(new Intent(this, SetRecommendGoodsActivity.class), 10);

                } else if (text.contains("热销商品设置")) {
                    startActivityForResult(new Intent(this, SetHotGoodsActivity.class), 10);
                } else if (text.contains("首页轮播图设置")) {
                    // The shop id comes from info, so the banner screen cannot open before the
                    // first load succeeds.
                    if (info == null) {
                        return;
                    }
                    startActivityForResult(new Intent(this, HomepageToShopActivity.class).
                            putExtra("shopId", info.getShop_id()), 10);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            setLoadData();
        }
    }
}
