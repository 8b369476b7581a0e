package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sysaro.xianmai.MainActivity;

/**
 * The answer code of an account that was closed, and what the app does then: log out and go home.
 */
public class LogoutStatic {
    /** 账户已注销 */
    public static final String CODE_LOGOUT = "1113";

    /**
     * 注销后退出登录，提示并回到首页
     */
    public static void logoutGoHomePage(Activity activity, String message) {
        new ReadAndWrite(activity).write("Never", "password", "");
        MainActivity.logout(activity, false);
        Account.cacheAccount(activity);
        Hint.showToast(activity, message, Toast.LENGTH_SHORT);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("isLogout", true);
        intent.putExtra("state", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }
}
