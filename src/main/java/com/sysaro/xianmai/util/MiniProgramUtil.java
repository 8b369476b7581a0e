/*
 * Inserts a mini-program jump tip directly after a given button inside its parent container. It
 * then passes the tip's text view to MiniProgramHelper, which sets up the jump.
 */
package com.sysaro.xianmai.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.MiniProgramHelper;

/**
 * 小程序工具
 *
 */
public class MiniProgramUtil {

    /**
     * 在指定按钮后增加小程序跳转引导
     * 
     * @param activity 页面
     * @param parent 按钮的父容器
     * @param targetButtonView 按钮
     */
    public static void addMiniProgramTipAfterButton(BaseOfActivity activity, ViewGroup parent, View targetButtonView) {
        if (activity == null || parent == null || targetButtonView == null) {
            return;
        }

        // indexOfChild gives -1 when the button is not a direct child of this parent, so the
        // method returns without inserting anything.
        int index = parent.indexOfChild(targetButtonView);
        if (index < 0) {
            return;
        }

        View tipView = LayoutInflater.from(activity).inflate(R.layout.include_mini_program_tip, null);
        // Using index + 1 places the tip right after the button. For example, a button at index 2
        // puts the tip at 3 and shifts later children down by one.
        parent.addView(tipView, index + 1);

        TextView tvMini = (TextView) tipView.findViewById(R.id.tv_mini_program);
        MiniProgramHelper.getInstance().initMiniProgramJump(activity, tvMini);
    }
}
