/*
 * Requests pre-pay data for an order number from the server and passes it on, and createFuyouPay
 * uses that data to open a mini program through the WeChat OpenSDK. createPay shows a progress
 * popup, posts the token and pay_sn to the application's URL plus the pre-pay port path, and
 * dismisses the popup on success or failure. A parsed, non-null result goes to the caller's
 * callback, and a failure that carries an error shows its message in a dialog.
 */
package pay;

import android.app.Activity;
import android.os.Message;
import android.widget.PopupWindow;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.PrePayData;
import com.sysaro.xianmai.essential.DemoApplication;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.GetKeepListener;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

/**
 * 创建富有订单
 */
public class FuyouCreatOrderUtil {

    /**
     * Receives the parsed pre-pay data; it is called only when GsonStatic reports success with
     * non-null data.
     */
    public interface CreateOrderCallback {
        void onSuccess(PrePayData prePayData);
    }

    public static void createPay(final Activity activity, final String paySnString, final CreateOrderCallback callback) {
        // Shown before the request is sent and dismissed in both Success and Failure;
        // finishLoading does nothing with it.
        final PopupWindow loading = new MyDialog().popupProgressDialog(activity);

        String serverurlstr = ((MyApplication) activity.getApplication()).getURL();
        String createOrder = activity.getResources().getString(R.string.Port_PRE_PAY);
        // The endpoint is the application's URL followed by the Port_PRE_PAY string resource.
        String url = serverurlstr + createOrder;
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("pay_sn", paySnString);
        BaseOfActivity.getKeep(null, url, params, 1000, null, activity, new GetKeepListener() {

            @Override
            public void finishLoading(Message msg, int BackType, String strResult, Object[] params) {
            }

            @Override
            public void Success(Message msg, int BackType, String strResult, Object[] params) {
                if (loading != null && loading.isShowing())
                    loading.dismiss();
                // Parsing and the code check are handed to GsonStatic; only its success callback
                // is supplied here, so any other outcome is left to GsonStatic.
                GsonStatic.parserObjectAndCheckCode(activity, new Gson(), strResult, PrePayData.class, new GsonStatic.SimpleSucceedCallBack<PrePayData>() {
                    @Override
                    public void onSuceed(PrePayData data) {
                        if (data == null) {
                            return;
                        }

                        if (callback != null)
                            callback.onSuccess(data);
                    }
                });
            }

            @Override
            public void Failure(Message msg, int BackType, Throwable error, Object[] params) {
                if (loading != null && loading.isShowing())
                    loading.dismiss();
                // A failure without an exception only closes the popup and shows no message.
                if (error == null) {
                    return;
                }
                MyDialog.popupDialog(activity, activity, "提示", error.getMessage(), "", "确定", true, false);
            }
        });

    }

    public static void createFuyouPay(final Activity activity, final String paySnString) {
        createPay(activity, paySnString, new CreateOrderCallback() {
            @Override
            public void onSuccess(PrePayData prePayData) {
                if (prePayData == null) {
                    return;
                }
                // Opens the mini program named by the returned app id, at the returned path.
                goMiniProgream(activity, prePayData.getPrepay_data().getMin_app_id(), prePayData.getPrepay_data().getPath());
            }
        });
    }

    public static void goMiniProgream(Activity activity, String min_app_id, String path) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, APP_ID);
        // Without the WeChat app installed, no request is sent and the user is asked to install it
        // instead.
        if (msgApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = min_app_id; // 填小程序原始id
            req.path = path;
            // The VERSIONS_STATE flag picks the mini program type: 0 when true, 2 when false.
            req.miniprogramType = DemoApplication.VERSIONS_STATE ? 0 : 2;// 可选打开 开发版，体验版和正式版
            msgApi.sendReq(req);
        } else {
            MyDialog.popupDialog(activity, activity, "提示", "请先安装微信", "", "确定", true, false);
        }
    }
}
