/*
 * Shows a "payment processing" screen from the AwaitPayResultInfo passed in the launching intent,
 * and lets the user ask again for the payment status. onCreate injects the views and calls
 * initialize, where setData reads the extras before setLayout fills the text views from info;
 * without that order info would still be null. reload hands pay_sn to
 * AwaitPayResultActivity.getApiName, whose callback shows a progress popup and then redraws the
 * screen, opens a success screen picked by the type extra, or opens PayFailureActivity. The back
 * button and the back key both open the home deep link rather than returning to the previous
 * screen.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageEventTaskHallRefresh;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.mywallet.AwaitPayResultInfo;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.CountDownReloadLayer;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.OtherStatic;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付处理中提示页面
 */


public class InProgressActivity extends BaseOfActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.payMoney)
    private TextView payMoney;
    @ViewInject(R.id.pay_cost)
    private TextView pay_cost;

    @ViewInject(R.id.paySucceed)
    private TextView paySucceed;
    @ViewInject(R.id.pay_type)
    private TextView pay_type;
    @ViewInject(R.id.order_sn)
    private TextView order_sn;
    @ViewInject(R.id.pay_order_at)
    private TextView pay_order_at;




    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.module)
    private LinearLayout module;
    /**
     * Payment details shown on screen; a reload that reports the payment as still pending replaces
     * it.
     */
    AwaitPayResultInfo info;
    /**
     * Progress popup created in onDetectionStart; it stays null until then, so both result
     * callbacks check it before dismissing.
     */
    PopupWindow loadingWindow;
    /**
     * Payment number sent on each reload, and passed on as "order_sn" to
     * ShoppingPaySucceedActivity.
     */
    String pay_sn;
    CountDownReloadLayer reloadLayer;
    /**
     * "0" takes the open-service branch on success; any other value, including a null extra
     * (because "0".equals(null) is false), takes the shopping branch.
     */
    String type = "0";//支付类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inprogress);
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);

        //修改状态栏图标、字体颜色
        OtherStatic.changStatusIconCollor(this, true);

        initialize();
    }

    /**
     * The title is set to "等待支付结果" here, but setLayout then sets "支付处理中", so the second text is
     * the one shown.
     */
    public void initialize() {

        //修改文字
        title.setText("等待支付结果");

        //数据
        setData();
        //初始化UI控件
        setLayout();
    }

    public void setData() {
        // Expects the extras "type", "pay_sn" and "AwaitPayResultInfo" in the intent.
        Bundle bundle = this.getIntent().getExtras();
        type = bundle.getString("type");
        pay_sn = bundle.getString("pay_sn");
        info = (AwaitPayResultInfo) bundle.getSerializable("AwaitPayResultInfo");
    }

    /**
     * Called at start and again after a pending reload, so it only reads from info and can be
     * repeated safely.
     */
    public void setLayout() {
        //修改文字
        title.setText("支付处理中");

        line.setVisibility(View.GONE);

        pay_cost.setText(info.getPay_cost());

        pay_type.setText(info.getPay_type());
        order_sn.setText(info.getOrder_sn());
        pay_order_at.setText(info.getPay_order_at());

        payMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pay_cost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        paySucceed.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    /**
     * The status check itself is done by AwaitPayResultActivity.getApiName; this screen only
     * reacts through the callback.
     */
    public void reload() {
        AwaitPayResultActivity.getApiName(this, pay_sn, new AwaitPayResultActivity.DetectionCallback() {
            @Override
            public void onDetectionStart() {
                loadingWindow = new MyDialog().popupProgressDialog(InProgressActivity.this);
            }

            @Override
            public void onDetectionFailure(Throwable th) {
                if (null != loadingWindow && loadingWindow.isShowing()) {
                    loadingWindow.dismiss();
                }
                Hint.showToast(InProgressActivity.this, th.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onPaySuccess(AwaitPayResultInfo post, String message) {
                if (null != loadingWindow && loadingWindow.isShowing()) {
                    loadingWindow.dismiss();
                }
                // This local shadows the field, so the payment-kind field is reached as
                // InProgressActivity.this.type. For example, 0 means pending and redraws, 1 means
                // success, 2 means failure; any other value only dismisses the popup.
                int type = post.getType();
                if (0 == type) {//还在等待支付结果
                    info = post;
                    setLayout();
                }
                if (1 == type) {//支付成功
                    // Open-service path: it marks the account as paid with service open, caches
                    // the account, posts a task-hall refresh event and sets result 2, then opens
                    // DredgeEquitiesSucceedActivity with has_done_new_try_play as "achieve".
                    if ("0".equals(InProgressActivity.this.type)) {
                        Account.setIs_payed("1");
                        Account.setIsOpenService(1);
                        Account.cacheAccount(getActivity());
                        EventBus.getDefault().post(new MessageEventTaskHallRefresh());
                        setResult(2);
                        Intent intent = new Intent(getActivity(),DredgeEquitiesSucceedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("achieve", post.getHas_done_new_try_play());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        // The key "order_sn" matches what ShoppingPaySucceedActivity reads in its
                        // setData.
                        Intent intent = new Intent(getActivity(), ShoppingPaySucceedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_sn", pay_sn);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }

                }
                if (2 == type) {//支付失败
                    Intent intent = new Intent(getActivity(), PayFailureActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

        });
    }

    @OnClick({R.id.back, R.id.reload,R.id.service})
    public void onClick(View v) {
        // The keyboard is hidden before any of the three actions.
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.reload:
                reload();
                break;
            case R.id.back:
                //跳转到首页
                OtherStatic.jumpAction("xm://xianmai?action=home", this);
                break;
            case R.id.service:
                Live800Manager.checkGoToChat(this, Live800Manager.getInstance().taskDetailId);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the force-update dialog flag is set, the back key is consumed and does nothing.
        if (NativeDialogInfo.isShowForceUpdate && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MENU:
                return super.onKeyDown(keyCode, event);
            // It returns true, so the default back handling does not also run after the jump home.
            case KeyEvent.KEYCODE_BACK:
                //跳转到首页
                OtherStatic.jumpAction("xm://xianmai?action=home", this);
                return true;
            // All keys other than home, menu and back are passed to the superclass.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
