/*
 * Bridges page JavaScript in a WebView to native actions. Each @JavascriptInterface method takes a
 * JSON string from the page, reads optional keys with empty or null defaults, and forwards them to
 * the host activity, ShareSDK, EventBus, the clipboard, an image downloader or helper classes.
 * What happens depends on the host activity type: navigation, status bar and title calls act only
 * in a WebActivity, and bar color also in MainActivity. closeWebView either finishes a WebActivity
 * or broadcasts a close request for the MainActivity dialog keyed by the WebView's tag. Most JSON
 * parse failures show a prompt dialog, but some are only logged or silently ignored, and
 * getLoginData is the only method that returns data to the page.
 */
package com.sysaro.xianmai.tool;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.ShopShareInfo;
import com.sysaro.xianmai.busineseDialog.BusinessDialogBrocastManager;
import com.sysaro.xianmai.drag.widget.ShareFragment;
import com.sysaro.xianmai.essential.DemoApplication;
import com.sysaro.xianmai.event.WebwiewUpdateHeightEvent;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;

import jameson.io.library.util.ScreenUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import net.zalvovan.util.NativeUtil;
import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class XmJsInterface {

    /**
     * Host screen. Its concrete type, WebActivity or MainActivity, decides which bridge calls take
     * effect, and it supplies the context for dialogs, toasts and system services.
     */
    private FragmentActivity activity;
    /**
     * WebView this bridge serves. Its tag identifies the owning dialog when closeWebView
     * broadcasts from a MainActivity host.
     */
    private WebView mWebView;

    public XmJsInterface(FragmentActivity activity, WebView mWebView) {
        this.activity = activity;
        this.mWebView = mWebView;
    }

    @JavascriptInterface
    public void hideNavigationBar(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String hide = null;
            if (jsonObject.has("hide")){
                hide = jsonObject.getString("hide");
            }
            // Only the string "1" hides the bar. {"hide":"1"} passes false to
            // setNavigationBarEnable, while "0", a missing key or any other value passes true and
            // keeps it shown.
            if (activity instanceof WebActivity){
                ((WebActivity) activity).setNavigationBarEnable(!"1".equals(hide));
            }

        } catch (JSONException e) {
            MyDialog.popupDialog(activity, activity, "提示",
                    "隐藏原生导航栏参数解析失败", "", "确定",
                    true, false);
            e.printStackTrace();
        }
    }

    /**
     * 跳转链接操作
     *
     * @param url
     */
    @JavascriptInterface
    public void relocation(final String url) {
        // Delegates opening the URL to MainActivity.gotoWeb, with this host activity as the
        // context and the url as received.
        MainActivity.gotoWeb(activity, url);
    }

    /**
     * 获取BodyHeight
     *
     * @param number
     */
    @JavascriptInterface
    public void getBodyHeight(String number) {
        // Only logs the value the page reports; nothing is stored or returned.
        Log.e("XmWebConsole", "number = " + number);
    }

    @JavascriptInterface
    public void setStatusBarStyle(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String style = null;
            if (jsonObject.has("style")){
                style = jsonObject.getString("style");
            }
            // A missing style key passes null on to WebActivity.setStatusBarStyle, and hosts other
            // than WebActivity ignore the call.
            if (activity instanceof WebActivity){
                ((WebActivity) activity).setStatusBarStyle(style);
            }

        } catch (JSONException e) {
            MyDialog.popupDialog(activity, activity, "提示",
                    "隐藏原生导航栏参数解析失败", "", "确定",
                    true, false);
            e.printStackTrace();
        }
    }

    /**
     * 跳转到小程序
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void launchMiniProgram(String jsonStr) {
        // Null or empty input returns before parsing, so no dialog appears.
        if (TextUtils.isEmpty(jsonStr)){
            return;
        }
        try {
            //获取小程序数据
            JSONObject jsonObject = new JSONObject(jsonStr);
            String userName = null;
            if (jsonObject.has("userName")){
                userName = jsonObject.getString("userName");
            }
            String path = null;
            if (jsonObject.has("path")){
                path = jsonObject.getString("path");
            }
            // Both userName and path must be non-empty, so {"userName":"a"} alone does nothing.
            // Parse errors here are only logged and are not shown to the user.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(path)){
                if (activity != null){
                    MiniProgramUtil.gotoMiniProgram(activity,userName,path);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void updateContentHeight(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int height = 0;
            if (jsonObject.has("height")){
                // getInt also accepts numeric strings such as "320". A non-numeric height throws,
                // and the prompt dialog shows instead of an event being posted.
                height = jsonObject.getInt("height");
            }
            // A missing height posts 0, and subscribers of WebwiewUpdateHeightEvent on the default
            // EventBus receive the value.
            EventBus.getDefault().post(new WebwiewUpdateHeightEvent(height));

        } catch (JSONException e) {
            MyDialog.popupDialog(activity, activity, "提示",
                    "隐藏原生导航栏参数解析失败", "", "确定",
                    true, false);
            e.printStackTrace();
        }
    }

    /**
     * 分享小程序
     * @param jsonStr
     */
    @JavascriptInterface
    public void shareMiniProgram(String jsonStr) {
        //获取小程序数据
        try {
            // Every key is optional and defaults to an empty string, so even {} reaches the share
            // call.
            JSONObject jsonObject = new JSONObject(jsonStr);

            String title = "";
            if (jsonObject.has("title")){
                title = jsonObject.getString("title");
            }
            String desc = "";
            if (jsonObject.has("desc")){
                desc = jsonObject.getString("desc");
            }
            String webpageUrl = "";
            if (jsonObject.has("webpageUrl")){
                webpageUrl = jsonObject.getString("webpageUrl");
            }
            String img = "";
            if (jsonObject.has("thumbImage")){
                img = jsonObject.getString("thumbImage");
            }
            String username = "";
            if (jsonObject.has("userName")){
                username = jsonObject.getString("userName");
            }
            String path = "";
            if (jsonObject.has("path")){
                path = jsonObject.getString("path");
            }
            // An empty thumbImage falls back to a fixed remote image, and an empty webpageUrl
            // falls back to the string "1", so neither is sent empty.
            if (TextUtils.isEmpty(img)){
                img = "http://cms-bucket.ws.126.net/2020/0812/1f89ffb6j00qexbic0033c0010000k9c.jpg";
            }
            if (TextUtils.isEmpty(webpageUrl)){
                webpageUrl = "1";
            }
            // Builds a WeChat mini program share: username and path select the target program,
            // while title, desc and image form the card.
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
            shareParams.setWxUserName(username);
            //0：正式版 2：体验版
            shareParams.setWxMiniProgramType(((DemoApplication)activity.getApplication()).VERSIONS_STATE ? 0 : 2);
            shareParams.setWxPath(path);
            shareParams.setTitle(title);
            shareParams.setText(desc);
            shareParams.setImageUrl(img);
            shareParams.setUrl(webpageUrl);
            Log.e("分享小程序","\nusername = "+username
                    +"\npath = "+path
                    +"\nimg = "+img
                    +"\nurl = "+webpageUrl
                    +"\nsetWxMiniProgramType = "+(DemoApplication.VERSIONS_STATE ? 0 : 2)
            );

            // The listener's callbacks are empty, so completion, errors and cancellation are not
            // reported back to the page.
            Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
            wxPlatform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            wxPlatform.share(shareParams);
        } catch (JSONException e) {
            MyDialog.popupDialog(activity, activity, "提示",
                    "分享方法参数解析失败", "", "确定",
                    true, false);
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setNavigationBarColor(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String color = null;
            if (jsonObject.has("color")){
                color = jsonObject.getString("color");
            }
            // An empty or missing color is ignored. MainActivity and WebActivity hosts each apply
            // it, and any other host does nothing.
            if(activity instanceof MainActivity && !TextUtils.isEmpty(color)){
                ((MainActivity) activity).setNavigationBarColor(color);
            }
            if(activity instanceof WebActivity && !TextUtils.isEmpty(color)){
                ((WebActivity) activity).setNavigationBarColor(color);
            }

        } catch (JSONException e) {
            MyDialog.popupDialog(activity, activity, "提示",
                    "隐藏原生导航栏参数解析失败", "", "确定",
                    true, false);
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setNavTitle(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The title defaults to an empty string, so a call without a title passes "" to
            // WebActivity.setNavTitle.
            String nativeTitle = "";
            if (jsonObject.has("title")){
                nativeTitle = jsonObject.getString("title");
            }
            if(activity instanceof WebActivity){
                ((WebActivity) activity).setNavTitle(nativeTitle);
            }

        } catch (JSONException e) {
            MyDialog.popupDialog(activity, activity, "提示",
                    "设置导航栏标题参数解析失败", "", "确定",
                    true, false);
            e.printStackTrace();
        }
    }

    /**
     * 关闭打开的H5界面
     * @param jsonStr
     */
    @JavascriptInterface
    public void closeWebView(String jsonStr){
        /**
         * 如果界面是webActivity的不管是不是业务弹窗的都直接关闭WebActivity；
         * 如果是MainActivity则发送业务广播关闭对应弹窗
         */
        if (activity instanceof WebActivity){
            try {
                // Any exception thrown by finish is swallowed. jsonStr is not read in either
                // branch.
                activity.finish();
            }catch (Exception e){}
        }else if (activity instanceof MainActivity){
            //发送业务广播
            Intent intent = new Intent(BusinessDialogBrocastManager.action);
            // The receiver compares the hash code of the WebView's tag to choose which business
            // dialog to close, so the tag must be set when the WebView lives in MainActivity.
            intent.putExtra("dialogHashCode", mWebView.getTag().hashCode());
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    /**
     * 分享
     * @param jsonStr
     */
    @JavascriptInterface
    public void share(String jsonStr) {
        try {
            // Text fields default to empty strings and all go to OtherStatic.webViewShowShare,
            // which presents the share UI.
            JSONObject jsonObject = new JSONObject(jsonStr);

            String title = "";
            if (jsonObject.has("title")){
                title = jsonObject.getString("title");
            }
            String text = "";
            if (jsonObject.has("text")){
                text = jsonObject.getString("text");
            }
            String url = "";
            if (jsonObject.has("url")){
                url = jsonObject.getString("url");
            }
            String image = "";
            if (jsonObject.has("image")){
                image = jsonObject.getString("image");
            }
            String saveImage = "";
            if (jsonObject.has("saveImage")){
                saveImage = jsonObject.getString("saveImage");
            }
            ArrayList<String> platformList = null;
            if (jsonObject.has("platform")){
                // Gson converts the platform JSON array into an ArrayList<String>, so ["a","b"]
                // becomes a two-element list. Without the key the list stays null.
                Type key_type = new TypeToken<ArrayList<String>>() {}.getType();
                Gson gson = new Gson();
                platformList = gson.fromJson(jsonObject.getJSONArray("platform").toString(), key_type);
            }
            String showImageData = "";
            if (jsonObject.has("showImageData")){
                showImageData = jsonObject.getString("showImageData");
            }
            OtherStatic.webViewShowShare(activity,null, false,title,text,url,image,showImageData,0,0,
                    false,saveImage,platformList);
        } catch (JSONException e) {
            MyDialog.popupDialog(activity, activity, "提示",
                    "分享方法参数解析失败", "", "确定",
                    true, false);
            e.printStackTrace();
        }
    }

    /**
     * 获取登录数据
     *
     * @param data
     * @return
     */
    @JavascriptInterface
    public String getLoginData(String data) {
        // Builds the page's session JSON: token, p fixed to android, the OS release as sv, the
        // device model as m and the app version code as vc.
        String token = Account.getToken();
        JSONObject jsonObject = new JSONObject();
        int versionCode = -1;
        String verName = "";
        String verPhonemodel = "";
        // The version code is looked up first. If that lookup throws, sv and m are never assigned
        // and stay empty, and vc is omitted because versionCode stays -1.
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            verName = Build.VERSION.RELEASE;
            verPhonemodel = Build.MODEL;
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            jsonObject.put("token", token);
            jsonObject.put("p", "android");
            jsonObject.put("sv", verName);
            jsonObject.put("m", verPhonemodel);
            if (versionCode > -1){
                // vc is sent as a string, so version code 57 becomes "57".
                jsonObject.put("vc", versionCode+"");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always returns a JSON object string, even when some fields could not be filled.
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void textCopy(String data) {
        String copyText = null;
        // Malformed JSON is ignored silently, and only a non-empty text value gets copied.
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("text")){
                copyText = jsonObject.getString("text");
            }
        }catch (Exception e){}
        if(!TextUtils.isEmpty(copyText)){
            ClipboardManager mClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is recorded through MyDialog.setClipLastText before it is placed on the
            // clipboard, and then a toast shows for 2000 ms.
            MyDialog.setClipLastText(activity,copyText);
            mClipboard.setText(copyText);
            MyDialog.popupToast2(activity, "复制成功!", 2000);
        }
    }

    @JavascriptInterface
    public void saveImage(String data) {
        String imageUrl = null;
        // Parse errors are swallowed, and a missing or empty url does nothing.
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("url")){
                imageUrl = jsonObject.getString("url");
            }
        }catch (Exception e){}
        if(!TextUtils.isEmpty(imageUrl)){
            checkPermision(imageUrl);
        }
    }

    /**
     * Forwards straight to savePhoto; no permission request is made here.
     */
    private void checkPermision(String imageUrl) {

        savePhoto(imageUrl);
    }


    private void savePhoto(String imageUrl) {
        // Saving requires NativeUtil.avaiableMedia to report usable storage. Otherwise a short
        // toast says the image cannot be saved.
        if (NativeUtil.avaiableMedia()) {
            // The file name is the text after the last slash, so "a/b/c.png" gives "c.png". A URL
            // without a slash keeps the whole string, since lastIndexOf returns -1.
            String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            // The download runs through XmImageLoader. Success and failure each pop a prompt
            // dialog, and onStart does nothing.
            XmImageLoader.downloadImage(activity, imageUrl, fileName, new XmImageLoader.XmImageDownloader() {

                @Override
                public void onSuccess() {
                    MyDialog.popupDialog(activity, activity, "提示",
                            "已保存到手机相册", "", "确定",
                            true, false);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFailure() {
                    MyDialog.popupDialog(activity, activity, "提示",
                            "保存失败", "", "确定",
                            true, false);
                }
            });
        } else {
            Toast.makeText(activity, "没有SD卡，不能保存图片", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 处理scheme跳转
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void handleScheme(String jsonStr) {

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String action = "";
            // A non-empty scheme string goes to OtherStatic.jumpAction with the host activity. A
            // missing or empty scheme returns without a dialog.
            if (jsonObject.has("scheme")) {
                action = jsonObject.getString("scheme");
            }
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (mWebView.getTag() != null && mWebView.getTag() instanceof Dialog) {
                OtherStatic.jumpAction(action, activity);
            } else {
                OtherStatic.jumpAction(action, activity);
            }
        } catch (JSONException e) {
            MyDialog.popupDialog(activity, activity, "提示",
                    "跳转页面参数解析失败", "", "确定",
                    true, false);
            e.printStackTrace();
        }
    }

    /**
     * H5百度统计
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void baiduStatistics(String jsonStr) {
        String type;
        String event = "";
        String pageName = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // A missing type becomes "", so the switch never sees null. Types other than "1", "2"
            // and "3" match no case and do nothing, and parse errors are only logged.
            if (jsonObject.has("type")){
                type = jsonObject.getString("type");
            }else {
                type = "";
            }
            if (jsonObject.has("event")){
                event = jsonObject.getString("event");
            }
            if (jsonObject.has("pageName")){
                pageName = jsonObject.getString("pageName");
            }
            //1：事件统计 2：计算页面开始时间  3：计算页面结束时间
            switch (type){
                case "1":
                    // Type "1" passes event as both the event id and its label.
                    BaiDuManager.onEvent(activity,event,event);
                    break;
                case "2":
                    BaiDuManager.onPageStart(activity,pageName);
                    break;
                case "3":
                    BaiDuManager.onPageEnd(activity,pageName);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品信息分享布局
     * @param title
     * @param text
     * @param image
     * @param url
     * @param msg
     * @param shopInfo
     */
    private void shareViewDialog(String title, String text, String image, String url
            , String msg, ShopShareInfo shopInfo){
        // Builds a goods share card from shopInfo, which must be non-null, and shows it in a
        // ShareFragment tagged "share2".
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ShareFragment share = new ShareFragment();
        View v = LayoutInflater.from(activity).inflate(R.layout.view_share_onoffer, null);
        RoundRectLayout rrl_share = (RoundRectLayout) v.findViewById(R.id.rrl_share);
        // Rounds the card's corners by 10 dp, converted to pixels for this screen.
        rrl_share.setRound(ScreenUtil.dip2px(activity,10));
        ImageView iv_thumbimg = v.findViewById(R.id.image);
        // The thumbnail and QR code load through XmImageLoader, with the same default drawable as
        // both placeholder and error image.
        XmImageLoader.loadImage(activity, iv_thumbimg, shopInfo.getThumbImage(), R.drawable.img_game_default, R.drawable.img_game_default);
        ImageView iv_code = v.findViewById(R.id.iv_code);
        XmImageLoader.loadImage(activity, iv_code, shopInfo.getQrcode(), R.drawable.img_game_default, R.drawable.img_game_default);
        TextView tv_price = v.findViewById(R.id.money);
        tv_price.setText(shopInfo.getPrice());
        TextView tv_cost_price = v.findViewById(R.id.old_money);
        // The market price gets a yuan sign prefix and is drawn struck through, while the selling
        // price above is shown as given.
        tv_cost_price.setText("￥"+shopInfo.getMarket_price());
        tv_cost_price.getPaint().setFlags(tv_cost_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中画线
        TextView tv_title = v.findViewById(R.id.tv_name);
        tv_title.setText(shopInfo.getTitle());
        // The card fills its parent and is handed to ShareWebBean as the custom view the share
        // fragment displays.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ShareFragment.ShareWebBean webShareBean = new ShareFragment.ShareWebBean(activity,title,text,image,url,
                msg,v,false,null
        );
        //分享自定义平台按钮
        ArrayList<OtherStatic.ItemButton> platformActionButton = new ArrayList<>();

        PlatformActionListener onkeyShareListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };
        // Passes an empty custom button list and a listener whose callbacks do nothing, so share
        // results are not handled.
        share.setData(webShareBean, onkeyShareListener, null, platformActionButton, null, false);
        share.show(fragmentManager, "share2");
    }
}
