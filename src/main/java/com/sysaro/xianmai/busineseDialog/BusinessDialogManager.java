/*
 * Decides, once per bottom tab, whether a marketing popup should be shown, using a lazily created
 * singleton. checkIsPopup reads the page's TabRequestBean from tabRequestBeanHashMap. If that page
 * has already shown its popup, it reports onNotPopUp. If it holds data that was not yet shown, it
 * pops it up at once. Otherwise it marks the bean as requesting and doRequest posts the page
 * number to the server. handleSuccess stores the parsed data and pops it up only if
 * currentTabIndex still points at that page; otherwise it parks the data for the page's next
 * check. Callers must keep setCurrentTabIndex current with a 0-based tab index.
 */
package com.sysaro.xianmai.busineseDialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.BusinessDialogData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.http.AbHttpUtil;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.Param;

import java.util.HashMap;

/**
 * 四个页面是否弹框的管理器   单例
 */
public class BusinessDialogManager {

    /**
     * Built by the first getInstance call. setNullInstance drops it, so the next call starts with
     * a null map that checkIsPopup initialises again.
     */
    private static BusinessDialogManager instance;
    private Gson gson = new Gson();

    /**
     * value runs 1 to 4 and has three uses: the map key, the "page" request parameter, and one
     * more than the 0-based tab index (Tab3 is value 3 and index 2).
     */
    public enum Page {
        Tab1(1), Tab2(2), Tab3(3),Tab4(4);
        int value;

        Page(int value)
        {
            this.value=value;
        }
        public int getValue() {
            return value;
        }

    }


    /**
     * 将四个页面的标识转换为int
     */
    private static final int PageIdTab1 = 1;
    private static final int PageIdTab2 = 2;
    private static final int PageIdTab3 = 3;
    private static final int PageIdTab4 = 4;

    /**
     * 当前在哪个tab页面中
     */
    int currentTabIndex;

    /**
     * 是否正在更新中
     */
    boolean isUpdating;

    /**
     * Keyed 1 to 4, matching Page values. It stays null until initMap, which checkIsPopup calls
     * lazily.
     */
    public HashMap<Integer, TabRequestBean> tabRequestBeanHashMap;


    /**
     * Replaces every bean with a fresh one, so pending data, popped flags and request flags are
     * all lost. The context argument is not read here.
     */
    public void initMap(Context context) {
        tabRequestBeanHashMap = new HashMap<>();
        tabRequestBeanHashMap.put(PageIdTab1, new TabRequestBean());
        tabRequestBeanHashMap.put(PageIdTab2, new TabRequestBean());
        tabRequestBeanHashMap.put(PageIdTab3, new TabRequestBean());
        tabRequestBeanHashMap.put(PageIdTab4, new TabRequestBean());
    }

    public static void setNullInstance(){
        instance = null;
    }

    /**
     * Stores the map as Gson JSON under the class name plus the account id, so each account gets
     * its own entry. It then resets the map, so every page can be checked again.
     */
    public void cacheModel(Context context) {
        OtherStatic.cacheJson(context, BusinessDialogManager.class.getSimpleName() + Account.getId(), gson.toJson(tabRequestBeanHashMap));
        initMap(context);
    }

    /**
     * Expects a 0-based index: handleSuccess shows Tab1 data only when this is 0, and Tab4 data
     * only when it is 3.
     */
    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    public static BusinessDialogManager getInstance() {
        if (instance == null) {
            instance = new BusinessDialogManager();
        }
        return instance;
    }


    /**
     * 设置是否正在更新中
     */
    public void updating(boolean isUpdating) {
        this.isUpdating = isUpdating;
    }


    /**
     * 检查该页面是否需要弹框,已有待处理的数据则直接弹出,否则发起请求
     */
    public void checkIsPopup(Activity activity, Page page, BusinessDialogEventSubscriber businessDialogEventSubscriber) {
        // None of the early returns below call the subscriber, so in those cases the page gets
        // neither callback.
        if (businessDialogEventSubscriber == null) {
            return;
        }

        if (!Account.judgeRegister(activity, 100, false)) {
            return;
        }

        if (MyDialog.clipPopWindow != null) {
            return;
        }

        // Covers the first check after a new instance is created or setNullInstance is called.
        if (tabRequestBeanHashMap == null) {
            initMap(activity);
        }
        // The outcome depends on the bean's flags. If popWindowed is set, the page gets
        // onNotPopUp. If a request is in flight, nothing is done, because that response will
        // decide. If data is pending, it pops up now. Otherwise a request is started.
        if (tabRequestBeanHashMap != null && !tabRequestBeanHashMap.get(page.getValue()).isPopWindowed()) {
            if (!tabRequestBeanHashMap.get(page.getValue()).isRequesting()) {
                // Data that arrived while the user was on another tab is shown here without a new
                // request.
                if (tabRequestBeanHashMap.get(page.getValue()).isNotHandle()) {
                    tabRequestBeanHashMap.get(page.getValue()).setNotHandle(false);
                    businessDialogEventSubscriber.onPopUp(tabRequestBeanHashMap.get(page.getValue()).getData());
                    tabRequestBeanHashMap.get(page.getValue()).setPopWindowed(true);
                } else {
                    // Set before the call, so repeated checks during the request fall into the "in
                    // flight" case and send no duplicates.
                    tabRequestBeanHashMap.get(page.getValue()).setRequesting(true);
                    doRequest(activity, page, businessDialogEventSubscriber);
                }
            }
        }else {
            // Once a page has popped up, every later check ends here until initMap replaces its
            // bean.
            businessDialogEventSubscriber.onNotPopUp();
        }
    }

    /**
     * 真正的请求方式 还是用abhttp
     */
    private void doRequest(Activity activity, Page page, BusinessDialogEventSubscriber businessDialogEventSubscriber) {
        // Endpoint = the application's base URL + the marketing-popup path resource.
        String url = ((MyApplication) activity.getApplicationContext()).getURL() + activity.getString(R.string.Port_marketingPopup_isPopup);
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(activity);
        abHttpUtil.setTimeout(20000);
        try {
            // Any exception while building the user agent is only printed; the request still goes
            // out.
            abHttpUtil.setUserAgent("xianmai/" + Param.getVersionName(activity) + " (android; Version/" + Param.getRelease() + " Mobile/" + Param.getModel() + ";VC/" + Param.getVersionCode(activity) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        AbRequestParams params = Param.getParams(activity, new AbRequestParams());

        // The token is sent only when non-empty.
        if (!TextUtils.isEmpty(Account.getToken())) params.put("token", Account.getToken());

        params.put("page", String.valueOf(page.getValue()));

        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Clears the in-flight flag so the next check can retry. The subscriber is not
                // called, and the bean keeps no data.
                tabRequestBeanHashMap.get(page.getValue()).setRequesting(false);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                handleSuccess(activity, page, content, businessDialogEventSubscriber);
            }
        });
    }

    private void handleSuccess(Activity activity, Page page, String json, BusinessDialogEventSubscriber businessDialogEventSubscriber) {
        Log.e("BusinessDialogManager", "json = " + json);
        // onSuceed only stores data; the popup decision is made in onComplete, which reads
        // whatever data the bean now holds.
        GsonStatic.parserObjectAndCheckCode(activity, gson, json, BusinessDialogData.class, new GsonStatic.SimpleSucceedCallBack<BusinessDialogData>() {

            @Override
            public void onSuceed(BusinessDialogData result) {

                // A null result leaves the bean's data unchanged.
                if (result == null) {
                    return;
                }
                tabRequestBeanHashMap.get(page.getValue()).setData(result);
            }

            @Override
            public void onComplete() {
                // Cleared first, so every return path below leaves the bean free for a later
                // request.
                tabRequestBeanHashMap.get(page.getValue()).setRequesting(false);
                if (tabRequestBeanHashMap.get(page.getValue()).getData() == null) {
                    // Only on the page's own tab; elsewhere the next check asks again.
                    if (currentTabIndex == page.getValue() - 1) {
                        businessDialogEventSubscriber.onNotPopUp();
                    }
                    return;
                }
                // Each case compares against the 0-based tab index: Tab1 needs currentTabIndex 0
                // and Tab4 needs 3. If the user has moved on, the data waits as notHandle for that
                // page's next check.
                switch (page) {
                    case Tab1: {
                        if (currentTabIndex != 0) {
                            tabRequestBeanHashMap.get(page.getValue()).setNotHandle(true);
                            return;
                        }
                        // Clears the pending mark, shows the popup and sets popWindowed, so later
                        // checks for this page only get onNotPopUp.
                        tabRequestBeanHashMap.get(page.getValue()).setNotHandle(false);
                        businessDialogEventSubscriber.onPopUp(tabRequestBeanHashMap.get(page.getValue()).getData());
                        tabRequestBeanHashMap.get(page.getValue()).setPopWindowed(true);
                    }
                    break;
                    case Tab2: {
                        if (currentTabIndex != 1) {
                            tabRequestBeanHashMap.get(page.getValue()).setNotHandle(true);
                            return;
                        }
                        tabRequestBeanHashMap.get(page.getValue()).setNotHandle(false);
                        businessDialogEventSubscriber.onPopUp(tabRequestBeanHashMap.get(page.getValue()).getData());
                        tabRequestBeanHashMap.get(page.getValue()).setPopWindowed(true);
                    }
                    break;
                    case Tab3: {
                        if (currentTabIndex != 2) {
                            tabRequestBeanHashMap.get(page.getValue()).setNotHandle(true);
                            return;
                        }
                        tabRequestBeanHashMap.get(page.getValue()).setNotHandle(false);
                        businessDialogEventSubscriber.onPopUp(tabRequestBeanHashMap.get(page.getValue()).getData());
                        tabRequestBeanHashMap.get(page.getValue()).setPopWindowed(true);
                    }
                    break;
                    case Tab4: {
                        if (currentTabIndex != 3) {
                            tabRequestBeanHashMap.get(page.getValue()).setNotHandle(true);
                            return;
                        }
                        tabRequestBeanHashMap.get(page.getValue()).setNotHandle(false);
                        businessDialogEventSubscriber.onPopUp(tabRequestBeanHashMap.get(page.getValue()).getData());
                        tabRequestBeanHashMap.get(page.getValue()).setPopWindowed(true);
                    }
                    break;
                }
            }
        });
    }

    /**
     * 以下是四个页面中的Bean
     */
    public static class TabRequestBean {

        /**
         * 数据
         */
        private BusinessDialogData data;

        /**
         * 是否有尚未弹出的待处理数据
         */
        private boolean isNotHandle;

        /**
         * 是否正在请求
         */
        private boolean isRequesting;

        /**
         * 是否弹窗过
         */
        private boolean isPopWindowed;

        /**
         * A bean's life: isRequesting during the call; then data, plus isNotHandle if it arrived
         * off-tab; then isPopWindowed once shown.
         */
        public BusinessDialogData getData() {
            return data;
        }

        public void setData(BusinessDialogData data) {
            this.data = data;
        }

        public boolean isNotHandle() {
            return isNotHandle;
        }

        public void setNotHandle(boolean notHandle) {
            isNotHandle = notHandle;
        }

        public boolean isRequesting() {
            return isRequesting;
        }

        public void setRequesting(boolean requesting) {
            isRequesting = requesting;
        }

        public boolean isPopWindowed() {
            return isPopWindowed;
        }

        public void setPopWindowed(boolean popWindowed) {
            isPopWindowed = popWindowed;
        }


    }
}
