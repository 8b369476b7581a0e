/*
 * Shows a payment-success screen for a shopping order and asks the server for a coupon tied to
 * that order. initialize sets result 10 and the title, reads order_sn, then sends the request
 * through the base-class getKeep with request type 0; the base class reports back through Success
 * or Failure, and both close the progress popup. When the response parses and passes the code
 * check as ReceiveCouponInfo, a coupon popup appears, and its view_get button opens WebActivity at
 * the coupon's jump URL. The order button opens OrderFormActivity for a result; on return, this
 * screen opens the center deep link and finishes.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.mywallet.ReceiveCouponInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.OrderFormActivity;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

/**
 * 成功状态提示页面
 */


public class ShoppingPaySucceedActivity extends BaseOfActivity {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.title)
    private TextView title;
    PopupWindow popupWindow;
    PopupWindow pop;
    /**
     * Stays "" when the intent has no extras, so the request sends an empty order_sn; extras
     * without the key give null instead.
     */
    String order_sn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingpayresult);
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        //修改状态栏图标、字体颜色
        OtherStatic.changStatusIconCollor(this, true);


        initialize();
    }

    public void initialize() {

        // The result is set before anything else, so every way of closing this screen reports 10.
        setResult(10);


        setLayout();
        // setLoadData sends order_sn, so setData must run before it.
        setData();
        setLoadData();
    }

    public void setData() {
        Bundle bundle = this.getIntent().getExtras();
        if(null!=bundle){
            order_sn = bundle.getString("order_sn");
        }
    }

    public void setLoadData(){
        // This popup stays open until Success (request type 0) or Failure dismisses it.
        popupWindow = new MyDialog().popupProgressDialog(this);
        String urlstr = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_ReceiveCoupon);
        final AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("order_sn", order_sn);



        // Request type 0 is the value Success checks to recognise this coupon response.
        getKeep(null, urlstr, params, 0,null, this);
    }

    public void setLayout() {

        //修改文字
        title.setText("支付成功");
    }

    @Override
    public void Failure(Message msg, int requesetType, Throwable throwable, Object[] status) {
        // On failure the popup is closed and nothing else happens: no message and no coupon.
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void Success(Message msg, int requesetType, String content, Object[] status) {
        if (requesetType == 0) {
            if(popupWindow!=null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }

            // isAutoShowError returns false and onFail and onJsonParserFail are empty, so an error
            // code or a bad response just shows no coupon.
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, ReceiveCouponInfo.class, new GsonStatic.SimpleSucceedCallBack<ReceiveCouponInfo>() {
                @Override
                public boolean isAutoShowError() {
                    return false;
                }

                @Override
                public void onFail(int errorCode) {

                }

                @Override
                public void onJsonParserFail() {

                }

                @Override
                public void onSuceed(final ReceiveCouponInfo info, String json) {
                    // pop is assigned before any click can arrive, so the listener can always
                    // dismiss it.
                    pop = new MyDialog().ReceiveCouponPopup(ShoppingPaySucceedActivity.this, info.getTitle(), info.getMoney(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only view_get opens WebActivity, passing state true and the coupon's
                            // jump URL as value, then finishes this screen; every click, including
                            // this one, ends by dismissing the popup.
                            if (view.getId() == R.id.view_get) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(ShoppingPaySucceedActivity.this, WebActivity.class);
                                bundle.putBoolean("state", true);
                                bundle.putString("value", info.getJump_url());

                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();

                            }
                            pop.dismiss();
                        }
                    });
                }

            });
        }
    }

    @OnClick({R.id.noob, R.id.trainingTeacher})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noob://返回首页
                OtherStatic.jumpAction("xm://xianmai?action=home", this);
                break;
            case R.id.trainingTeacher:
                Intent intent = new Intent(this, OrderFormActivity.class);
                Bundle bundle = new Bundle();
                // OrderFormActivity receives index 1, and request code 11 is handled in
                // onActivityResult.
                bundle.putInt("index", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code for request 11, including a cancel, opens the center deep link and
        // finishes this screen.
        switch (requestCode) {
            case 11:
                OtherStatic.jumpAction("xm://xianmai?action=center", this);
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (NativeDialogInfo.isShowForceUpdate && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MENU:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                //跳转到首页
                OtherStatic.jumpAction("xm://xianmai?action=home", this);
                // Unlike InProgressActivity, back here jumps home and also passes the key to
                // super, so the default back handling runs as well.
                return super.onKeyDown(keyCode, event);
            // All keys other than home, menu and back are passed to the superclass.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
