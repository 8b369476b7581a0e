/*
 * Opens product, shop and coupon pages in the in-app web activity. Each go*Detail method passes
 * its URL through checkXmAuth, which stores the launching activity's simple name in
 * popActivityName and then runs the callback at once. That callback starts TaobaoWebViewActivity
 * with the URL as the "url" extra. openByUrl is what that activity uses to load the page into its
 * WebView.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;

public class TaobaoKeTool {
    public static final boolean isShowTaobaoInfo = true;
    /**
     * Static and shared by every caller, so each new check overwrites the name recorded by the
     * previous one.
     */
    public static String popActivityName;

    public interface Callback {
        void goPage();
    }

    public static void init(MyApplication context) {//app 启动
    }

    public static void destory() {

    }


    /**
     * The URL travels in the "url" extra, the key TaobaoWebViewActivity reads in onCreate.
     */
    public static void goUrlPage(Activity activity, String itemUrl) {
        Intent intent = new Intent(activity, TaobaoWebViewActivity.class);
        intent.putExtra("url", itemUrl);
        activity.startActivity(intent);
    }


    //点击网页访问
    public static void openByUrl(Activity activity, String itemUrl, WebView webView) {
        webView.loadUrl(itemUrl);
    }

    //店铺详情
    public static void goTaoBaoShopDetail(final Activity activity, final String shop_url, boolean isXmLogin) {

        checkXmAuth(activity, shop_url, new Callback() {
            @Override
            public void goPage() {
                goUrlPage(activity, shop_url);
            }
        }, isXmLogin);
    }

    //红包券详情
    public static void goTaoBaoCouponDetail(final Activity activity, final String shop_url, boolean isXmLogin) {

        checkXmAuth(activity, shop_url, new Callback() {
            @Override
            public void goPage() {
                goUrlPage(activity, shop_url);
            }
        }, isXmLogin);
    }

    //商品详情
    public static void goTaoBaoGoodsDetail(final Activity activity, final String item_url, boolean isXmLogin) {

        checkXmAuth(activity, item_url, new Callback() {
            @Override
            public void goPage() {
                goUrlPage(activity, item_url);
            }
        }, isXmLogin);
    }

    //记录发起页面的名称
    public static void checkXmAuth(Activity activity, String itemUrl, Callback callback, boolean isXmLogin) {
       // itemUrl and isXmLogin are only logged here; they do not change which page opens.
       Log.e("TaobaoKeTool", "item_url = " + itemUrl + ", isXmLogin = " + isXmLogin);

        popActivityName = activity.getClass().getSimpleName();
        if (popActivityName.equals(GuidanceActivity.class.getSimpleName())) {
            //当前是启动页的时候
            popActivityName = WebActivity.class.getSimpleName();
        }
        // The callback runs synchronously on the caller's thread, after popActivityName has been
        // set, with no check in between.
        callback.goPage();
    }


    /**
     * Starts the same web activity as goUrlPage, with the same extra key.
     */
    public static void goToXmBinding(Activity activity, String url) {
        Intent intent = new Intent(activity, TaobaoWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


}
