/*
 * Holds the customer-service settings for the whole process in one lazily created instance: an
 * open switch, an optional web service address, a site id, and for each of five pages a reception
 * group id with a show flag. init hands the site id to the Lorrolor SDK; setData copies ids from a
 * server event and derives the flags; checkGoToChat opens the web address, else the given group's
 * chat, else a toast. setData reads is_open, so is_open must be set first.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sysaro.xianmai.EventBusBean.MessageEventXiaoNengRobotData;

import cn.lorrolor.api.Lorrolor;

/**
 * 客服：保存服务器下发的客服配置（是否开启、各页面是否显示入口及其接待组id），并打开客服聊天窗口。
 */
public class Live800Manager {
    private static Live800Manager instance;

    /** 客服是否开启 */
    public boolean is_open;
    /** 客服是否已登录 */
    public boolean is_xiao_neng_login;
    /** 网页客服地址 */
    public String url;
    /** 客服站点id */
    public String siteid;

    public boolean flagTaskHallShow;
    public boolean flagTaskDetailShow;
    public boolean flagShopingMallShow;
    public boolean flagCooperationShow;
    public boolean flagPersonCenterShow;

    /**
     * Each id is what a page passes to checkGoToChat as settingId; its flag is true exactly when
     * the id is non-empty.
     */
    public String taskHallId;
    public String taskDetailId;
    public String shopingMallId;
    public String cooperationId;
    public String personCenterId;

    public static synchronized Live800Manager getInstance() {
        if (instance == null) {
            instance = new Live800Manager();
        }
        return instance;
    }

    /**
     * 初始化客服站点
     */
    public void init(Activity activity, String siteid) {
        this.siteid = siteid;
        Lorrolor.getInstance().init(activity, siteid);
    }

    /**
     * 设置各页面客服入口
     */
    public void setData(MessageEventXiaoNengRobotData data) {
        // With no data or the service closed, every entry and is_open are switched off, while ids
        // from an earlier call are kept.
        if (data == null || !is_open) {
            setFlagFalse();
            return;
        }
        // An empty site id from the server leaves the current one in place.
        if (!TextUtils.isEmpty(data.getSiteid())) {
            siteid = data.getSiteid();
        }
        taskHallId = data.getTask_hall_id();
        taskDetailId = data.getTask_detail_id();
        shopingMallId = data.getShopping_mall_id();
        cooperationId = data.getCooperation_id();
        personCenterId = data.getPerson_center_id();
        // The home page id goes to CommonUI instead of this object and gets no flag.
        CommonUI.homePageId = data.getHome_page_id();
        flagTaskHallShow = !TextUtils.isEmpty(taskHallId);
        flagTaskDetailShow = !TextUtils.isEmpty(taskDetailId);
        flagShopingMallShow = !TextUtils.isEmpty(shopingMallId);
        flagCooperationShow = !TextUtils.isEmpty(cooperationId);
        flagPersonCenterShow = !TextUtils.isEmpty(personCenterId);
    }

    /**
     * 关闭所有客服入口
     */
    public void setFlagFalse() {
        is_open = false;
        flagTaskHallShow = false;
        flagTaskDetailShow = false;
        flagShopingMallShow = false;
        flagCooperationShow = false;
        flagPersonCenterShow = false;
    }

    /**
     * 打开客服：网页客服打开H5页面，否则打开客服聊天窗口（接待组为 settingId）
     */
    public static void checkGoToChat(Activity activity, String settingId) {
        if (activity == null) {
            return;
        }
        Live800Manager manager = getInstance();
        // A non-empty web address takes precedence over any group id.
        if (!TextUtils.isEmpty(manager.url)) {
            OtherStatic.jumpAction(manager.url, activity);
            return;
        }
        if (TextUtils.isEmpty(settingId)) {
            Hint.showToast(activity, "客服暂未开启", Toast.LENGTH_SHORT);
            return;
        }
        // The chat SDK's chat window, for the reception group settingId.
        Lorrolor.getInstance().startChat(activity, settingId);
    }
}
