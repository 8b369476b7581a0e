/*
 * ShellWaveView with no changes, kept as its own type for the robot voice page.
 */
package cn.lorrolor.chatoperator.wave;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 机器人语音页的波纹
 */
public class RobotWaveView extends ShellWaveView {

    public RobotWaveView(Context context) {
        super(context);
    }

    public RobotWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
