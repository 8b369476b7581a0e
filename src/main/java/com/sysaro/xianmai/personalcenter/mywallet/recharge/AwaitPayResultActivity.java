/*
 * Shows a waiting screen that queries the result of the payment identified by pay_sn and then
 * hands off to the screen for that outcome. reload builds a CountDownReloadLayer over module. Its
 * onCreate callback calls the static getApiName, which posts the token and pay_sn to
 * Port_RefreshPayResult and reports back through DetectionCallback. The callbacks store the parsed
 * info and a loadDataState flag in fields, and whatever they hold when the layer calls onFinish
 * decides the outcome. Result type 0 opens the in-progress screen, 1 a success screen chosen by
 * the incoming type, 2 the failure screen; without a stored result the reload layer is shown.
 */
package com.sysaro.xianmai.personalcenter.mywallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.EventBusBean.MessageEventTaskHallRefresh;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mywallet.AwaitPayResultInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.GetKeepListener;
import com.sysaro.xianmai.myview.CountDownReloadLayer;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import org.greenrobot.eventbus.EventBus;

public class AwaitPayResultActivity extends BaseOfActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.module)
    private LinearLayout module;

    /**
     * Replaced in setData by the extra "type". "0" leads to the service-opening success path; any
     * other value leads to the shopping success path.
     */
    String type="0";
    String pay_sn;

    CountDownReloadLayer reloadLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awaitpayresult);
        ViewUtils.inject(this);
        // 设置导航栏透明
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        // 设置头部文字颜色(黑色)
        OtherStatic.changStatusIconCollor(this, true);
        initialize();
    }

    /**
     * 初始化
     */
    public void initialize() {
        title.setText("等待支付结果");
        line.setVisibility(View.GONE);
        setData();
        reload();
    }

    public void setData(){
        Bundle bundle=getIntent().getExtras();
        type=bundle.getString("type");
        pay_sn=bundle.getString("pay_sn");
    }

    AwaitPayResultInfo info;
    /**
     * Set true by a parsed result and false by a network failure. A parse or code failure inside
     * getApiName leaves it unchanged.
     */
    Boolean loadDataState=false;
    public void reload(){
        /*
        倒计时查询支付结果，查询失败时显示重新加载
         */
        reloadLayer=new CountDownReloadLayer(this, module, new CountDownReloadLayer.ReloadLayerListener() {
            @Override
            public void onCreate() {
                getApiName(AwaitPayResultActivity.this,pay_sn, new DetectionCallback() {
                    @Override
                    public void onPaySuccess(AwaitPayResultInfo info,String msg) {
                        loadDataState=true;
                        AwaitPayResultActivity.this.info=info;
                    }

                    @Override
                    public void onDetectionStart() {

                    }

                    @Override
                    public void onDetectionFailure(Throwable error) {
                        Hint.showToast(AwaitPayResultActivity.this,error.getMessage(),Toast.LENGTH_SHORT);
                        loadDataState=false;
                    }
                });
            }
            @Override
            public void onFinish() {
                if (loadDataState){

                    // A flagged success without an info object returns silently, leaving the
                    // screen as it is.
                    if (info==null){
                        return;
                    }

                    int pay_type= info.getType();

                    // Type 0 passes type, pay_sn and the whole info object on to the in-progress
                    // screen and closes this one.
                    if (pay_type==0){
                        Intent intent=new Intent(getActivity(), InProgressActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("type",type);
                        bundle.putString("pay_sn",pay_sn);
                        bundle.putSerializable("AwaitPayResultInfo",info);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }else if (1 ==pay_type){
                        // For type "0" the account is marked as paid with the service open and
                        // cached before the refresh event is posted, so listeners read the updated
                        // account. Result code 2 is set for the caller.
                        if ("0".equals(type)){
                            Account.setIs_payed("1");
                            Account.setIsOpenService(1);
                            Account.cacheAccount(getActivity());
                            EventBus.getDefault().post(new MessageEventTaskHallRefresh());

                            setResult(2);
                            Intent intent1 =new Intent(getActivity(), DredgeEquitiesSucceedActivity.class);
                            Bundle bundle1=new Bundle();
                            bundle1.putString("achieve", info.getHas_done_new_try_play());
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                            finish();
                        }else {
                            Intent intent=new Intent(getActivity(), ShoppingPaySucceedActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("order_sn",pay_sn);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }else if (2 ==pay_type){
                        // pay_type values other than 0, 1 and 2 match no branch, so nothing
                        // happens.
                        Intent intent=new Intent(getActivity(), PayFailureActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }else {
                    // Shown when no successful query result was stored, letting the user run the
                    // countdown query again.
                    reloadLayer.show();
                }
            }
        });
    }

    public interface DetectionCallback {
        //获取到支付结果
        void onPaySuccess(AwaitPayResultInfo info,String msg);
        //开始查询支付结果
        void onDetectionStart();
        //查询失败
        void onDetectionFailure(Throwable error);
    }

    /**
     * Static and dependent only on its parameters, so it can run without an instance; the callback
     * may be null and is then skipped.
     */
    public static void getApiName(Activity activity,String paySn, final DetectionCallback smsApiCallback) {
        if (smsApiCallback != null) {
            // Fires before the request is built, so the caller is notified even if building the
            // URL throws.
            smsApiCallback.onDetectionStart();
        }

        String url=((MyApplication) activity.getApplication()).getURL()+activity.getResources().getString(R.string.Port_RefreshPayResult);
        AbRequestParams abRequestParams=new AbRequestParams();
        abRequestParams.put("token", Account.getToken());
        abRequestParams.put("pay_sn",paySn);

        // A dedicated listener receives this response, so the activity's own Success and Failure
        // are not involved.
        getKeep(null, url, abRequestParams,0,null, activity, new GetKeepListener() {
            @Override
            public void Failure(Message msg, int requestCode, Throwable error, Object[] data) {
                if (smsApiCallback != null) {
                    smsApiCallback.onDetectionFailure(error);
                }
            }

            @Override
            public void Success(Message msg, int requestCode, String data, Object[] args) {
                Gson gson=new Gson();
                // Only the success callback is forwarded. The empty onFail and onJsonParserFail
                // mean the caller gets no notification for a rejected code or bad JSON.
                GsonStatic.parserObjectAndCheckCode(activity, gson, data, AwaitPayResultInfo.class, new GsonStatic.SimpleSucceedCallBack<AwaitPayResultInfo>() {
                    @Override
                    public void onSuceed(AwaitPayResultInfo object, String message) {
                        if (smsApiCallback != null) {
                            smsApiCallback.onPaySuccess(object,message);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                    }

                    @Override
                    public void onJsonParserFail() {
                    }
                });
            }

            @Override
            public void finishLoading(Message msg, int requestCode, String data, Object[] args) {

            }
        });

    }

    /**
     * The keyboard is hidden before any click is dispatched; back then closes the screen.
     */
    @OnClick({R.id.back})
    public void onClick(View v) {
        // 隐藏键盘
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back: // 返回
                finish();
                break;
        }
    }
}
