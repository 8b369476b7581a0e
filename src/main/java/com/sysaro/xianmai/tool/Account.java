/*
 * Keeps the signed-in user's account as one static AccountInfo shared across the app, with static
 * getters and setters that forward to its fields. getInstance creates an empty AccountInfo on
 * first use. The plain accessors read the field directly, so one of getInstance, setAccountInfo or
 * getCacheAccount must run first or they throw NullPointerException. The login checks treat an
 * empty token as signed out and can open LoginNewActivity. cacheAccount saves the object to a JSON
 * cache under the key "Account" with Gson, and getCacheAccount reads it back.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.sysaro.xianmai.EventBusBean.MessageEventLevitate;
import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.bean.user.CplConfig;
import com.sysaro.xianmai.bean.user.LoginMessageBox;
import com.sysaro.xianmai.register.LoginNewActivity;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

public class Account {

    /**
     * The shared account object. It stays null until getInstance, setAccountInfo or
     * getCacheAccount assigns it.
     */
    private static AccountInfo accountInfo;

    /**
     * Lazily creates a blank AccountInfo, so callers that go through here never get null.
     */
    public static AccountInfo getInstance() {
        if (accountInfo == null)
            accountInfo = new AccountInfo();

        return accountInfo;
    }

    /**
     * Replaces the whole shared object. Passing null makes the plain accessors throw until
     * getInstance runs again.
     */
    public static void setAccountInfo(AccountInfo info) {
        accountInfo = info;
    }


    /**
     * Scans every request parameter and returns true when a "token" entry has an empty value and
     * the interface address does not contain "AppHome/index". For example, token="" with
     * "User/info" gives true, but the same token with "AppHome/index" gives false.
     */
    public static boolean judgeRegister(Context context, AbRequestParams params, boolean isStartActivity, String interfaceAddress) {
        boolean result = false;
        List<BasicNameValuePair> list = params.getParamsList();
        for (BasicNameValuePair basicNameValuePair : list) {
            if (basicNameValuePair.getName().equals("token") && !interfaceAddress.contains("AppHome/index") && TextUtils.isEmpty(basicNameValuePair.getValue())) {
                result = true;
                // Assigns only the local parameter, so the caller's boolean is unchanged.
                isStartActivity = "com.sysaro.xianmai.MainActivity".equals(OtherStatic.getRunningActivityName(context));
            }
        }
        return result;
    }

    /**
     * 判断是否已登录，未登录时可跳转到登录界面并等待返回结果
     */
    public static Boolean judgeRegister(Activity activity, int requestCode, boolean isStartLoginActivity) {
        // TextUtils.isEmpty counts both null and "" as empty, so either value means signed out.
        // The login screen is started for a result, so the caller's onActivityResult receives
        // requestCode.
        Boolean isRegister = true;
        if (TextUtils.isEmpty(Account.getToken())) {
            if (isStartLoginActivity) {
                Intent intent = new Intent(activity, LoginNewActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
            isRegister = false;
        }
        return isRegister;
    }

    /**
     * Runs the same token check as judgeRegister, but starts login with startActivity, so no
     * result comes back and requestCode is not used.
     */
    public static Boolean checkIsLogin(Activity activity, int requestCode, boolean isStartLoginActivity) {
        Boolean isRegister = true;
        if (TextUtils.isEmpty(Account.getToken())) {
            if (isStartLoginActivity) {
                Intent intent = new Intent(activity, LoginNewActivity.class);
                // Always passes false for this extra to the login screen.
                intent.putExtra("isFinishGoToMain", false);
                activity.startActivity(intent);
            }
            isRegister = false;
        }
        return isRegister;
    }

    /**
     * This and the pass-through accessors below do no null check on accountInfo.
     */
    public static String getId() {
        return accountInfo.getId();
    }

    public static void setId(String id) {
        accountInfo.setId(id);
    }

    public static String getToken() {
        return accountInfo.getToken();
    }

    public static void setToken(String token) {
        accountInfo.setToken(token);
    }

    public static String is_task_baodian() {
        return accountInfo.is_task_baodian();
    }

    public static void setIs_task_baodian(String is_task_baodian) {
        accountInfo.setIs_task_baodian(is_task_baodian);
    }

    public static String getAvatar() {
        return accountInfo.getAvatar();
    }

    public static void setAvatar(String avatar) {
        accountInfo.setAvatar(avatar);
    }

    public static String getInvite_code() {
        return accountInfo.getInvite_code();
    }

    public static void setInvite_code(String invite_code) {
        accountInfo.setInvite_code(invite_code);
    }

    public static String getCertification() {
        return accountInfo.getCertification();
    }

    public static void setCertification(String certification) {
        accountInfo.setCertification(certification);
    }


    public static String getCash_sum() {
        return accountInfo.getCash_sum();
    }

    public static void setCash_sum(String cash_sum) {
        accountInfo.setCash_sum(cash_sum);
    }

    public static String getMessage_count() {
        return accountInfo.getMessage_count();
    }

    public static void setMessage_count(String message_count) {
        accountInfo.setMessage_count(message_count);
    }

    public static String getInvite_img() {
        return accountInfo.getInvite_img();
    }

    public static void setInvite_img(String invite_img) {
        accountInfo.setInvite_img(invite_img);
    }

    public static String getMobile() {
        return accountInfo.getMobile();
    }

    public static void setMobile(String mobile) {
        accountInfo.setMobile(mobile);

    }

    public static String getNickname() {
        return accountInfo.getNickname();
    }

    public static void setNickname(String nickname) {
        accountInfo.setNickname(nickname);
    }

    public static String getRealname_start() {
        return accountInfo.getRealname_start();
    }

    public static void setRealname_start(String realname_start) {
        accountInfo.setRealname_start(realname_start);
    }

    public static String getIs_tasted() {
        return accountInfo.getIs_tasted();
    }

    public static void setIs_tasted(String is_tasted) {
        accountInfo.setIs_tasted(is_tasted);
    }

    public static String getIs_payed() {
        return accountInfo.getIs_payed();
    }

    public static void setIs_payed(String is_payed) {
        accountInfo.setIs_payed(is_payed);
    }

    public static String getIs_newer() {
        return accountInfo.getIs_newer();
    }

    public static void setIs_newer(String is_newer) {
        accountInfo.setIs_newer(is_newer);
    }

    public static String getIs_group_member() {
        return accountInfo.getIs_group_member();
    }

    public static void setIs_group_member(String is_group_member) {
        accountInfo.setIs_group_member(is_group_member);
    }

    public static String getSign_agreement_status() {
        return accountInfo.getSign_agreement_status();
    }

    public static void setSign_agreement_status(String sign_agreement_status) {
        accountInfo.setSign_agreement_status(sign_agreement_status);
    }


    public static String getWx_account() {
        return accountInfo.getWx_account();
    }

    public static void setWx_account(String wx_account) {
        accountInfo.setWx_account(wx_account);
    }

    public static void setCpl_config(CplConfig cpl_config) {
        accountInfo.setCpl_config(cpl_config);
    }

    public static CplConfig getCpl_config() {
        return accountInfo.getCpl_config();
    }

    public static void setIs_popup(int isPopup) {
        accountInfo.setIs_popup(isPopup);
    }

    /**
     * Returns the stored int as set by setIs_popup, not a boolean.
     */
    public static int isIs_popup() {
        return accountInfo.isIs_popup();
    }

    /**
     * 是否开启服务
     */
    public static boolean isOpenService() {
        // Always returns true, whatever setIsOpenService has stored.
        return true;
    }


    public static void setIsOpenService(int isOpenService) {
        accountInfo.setIs_open_service(isOpenService);
    }

    public static void setIs_task_publisher(String is_task_publisher) {
        accountInfo.setIs_task_publisher(is_task_publisher);
    }

    public static boolean isTaskPublisher() {
        // Only the exact string "1" counts; null, "0" or any other value give false.
        return "1".equals(accountInfo.getIs_task_publisher());
    }

    public static LoginMessageBox getMessage_box() {
        return accountInfo.getMessage_box();
    }

    public static void setMessage_box(LoginMessageBox message_box) {
        accountInfo.setMessage_box(message_box);
    }

    /**
     * Restores the account from cache only when no token is held in memory, so a live login is
     * never overwritten by older cached data.
     */
    public static void getCacheAccount(Context activity) {
        // getInstance creates an empty object here if none exists yet, which makes the later
        // accessors usable even when the cache is empty.
        if (!TextUtils.isEmpty(getInstance().getToken())) return;
        String json = OtherStatic.getCacheJson(activity, "Account");
        if (TextUtils.isEmpty(json)) return;
        AccountInfo result = null;
        // A parse failure is swallowed and leaves result null, so the current in-memory account is
        // kept.
        try {
            result = new Gson().fromJson(json, AccountInfo.class);
        } catch (Exception e) {

        }
        if (result != null) {
            setAccountInfo(result);
        }
    }

    public static void cacheAccount(Context activity) {
        // Serializes whatever getInstance returns, including a blank object if nothing was set.
        // Call it after updating fields so the next getCacheAccount restores them.
        OtherStatic.cacheJson(activity, "Account", new Gson().toJson(Account.getInstance()));
    }

    public static boolean isTbkBind() {
        // The getter returns a boolean while setTbkBind takes an int, so AccountInfo does the
        // conversion between them.
        return accountInfo.getIs_bind_tb();
    }

    public static void setTbkBind(int is_bind_tb) {
        accountInfo.setIs_bind_tb(is_bind_tb);
    }


    public static String getAuth_url() {
        return accountInfo.getAuth_url();
    }

    public static void setAuth_url(String auth_url) {
        accountInfo.setAuth_url(auth_url);
    }

    public static String getRealname() {
        return accountInfo.getRealname();
    }

    public static void setRealname(String realname) {
        accountInfo.setRealname(realname);
    }

    public static String getTrue_mobile() {
        return accountInfo.getTrue_mobile();
    }

    public static void setTrue_mobile(String true_mobile) {
        accountInfo.setTrue_mobile(true_mobile);
    }

    public static void setDefaulttShareImgUrl(String defaulttShareImgUrl) {
        accountInfo.setDefaulttShareImgUrl(defaulttShareImgUrl);
    }

    public static String getDefaulttShareImgUrl() {
        return accountInfo.getDefaulttShareImgUrl();
    }

    public static void setLevitate(MessageEventLevitate levitate) {
        accountInfo.setLevitate(levitate);
    }

    public static MessageEventLevitate getLevitate() {
        return accountInfo.getLevitate();
    }

}
