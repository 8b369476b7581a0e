/*
 * Host callback for the chat title bar's custom button: exit visibility, icon and click handler.
 */
package cn.lorrolor.api.inf.outer;

import android.view.View;

/**
 * 聊窗标题栏自定义按钮
 */
public interface OnCustomButtonListener {
    boolean isHideExitButton();

    int setButtonSrc();

    View.OnClickListener setOnButtonClickListener();
}
