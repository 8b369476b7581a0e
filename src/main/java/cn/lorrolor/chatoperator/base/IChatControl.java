/*
 * Contract for the chat window's bottom input area: set up against an anchor view, hide it, read
 * or set the edit text, and refresh its configuration, robot, evaluation and title state.
 */
package cn.lorrolor.chatoperator.base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * 聊窗底部输入区的控制
 */
public interface IChatControl {

    void init(FragmentActivity activity, View anchorElement);

    boolean hide();

    boolean isHide();

    void destroy();

    void onOutClick();

    boolean hasFinishedInit();

    String getEditContent();

    String getTextFromEdit();

    void setTextToEdit(String edit);

    void updateConfig();

    void refreshRobotStatus();

    void refreshEvaluateFunction(boolean isEvaluateSuccess);

    void setNavigationbar(String title, String subTitle);
}
