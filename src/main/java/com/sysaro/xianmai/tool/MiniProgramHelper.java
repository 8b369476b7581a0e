/*
 * Shows or hides a text view by whether MyApplication.xcx_userName is set and, when shown, makes a
 * click open that mini program through MiniProgramUtil; one shared lazily created instance.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sysaro.xianmai.essential.MyApplication;

/**
 * 页面上的“去小程序操作”引导：有小程序配置时显示，点击打开小程序
 */
public class MiniProgramHelper {
    private static MiniProgramHelper instance;

    public static synchronized MiniProgramHelper getInstance() {
        if (instance == null) {
            instance = new MiniProgramHelper();
        }
        return instance;
    }

    public void initMiniProgramJump(final Activity activity, TextView textView) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(MyApplication.xcx_userName)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User name and path are read at click time, while visibility was fixed when this
                // method ran.
                MiniProgramUtil.gotoMiniProgram(activity, MyApplication.xcx_userName, MyApplication.xcx_path);
            }
        });
    }
}
