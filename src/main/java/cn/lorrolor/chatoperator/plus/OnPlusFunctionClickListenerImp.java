/*
 * Handles a tap on a plus-panel function by its name: a name equal to the settings label string
 * opens the settings screen as a new task from the application context.
 */
package cn.lorrolor.chatoperator.plus;

import android.content.Context;
import android.content.Intent;

import cn.lorrolor.api.inf.outer.OnPlusFunctionClickListener;
import cn.lorrolor.nsettings.NtSettingsActivity;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import com.lorrolor.xnchatui.R;

/**
 * 加号中点击监听
 */

public class OnPlusFunctionClickListenerImp  implements OnPlusFunctionClickListener {

    @Override
    public void onPlusFunctionClick(String functionName) {
        // Labels are compared with strings read from this context, so matching uses the same
        // resources the panel's names come from.
        Context context = GlobalUtilFactory.appContext;
        // 判断点击的是否是系统设置
        if (functionName.equals(context.getString(R.string.xn_function_setting))) {
            if (context != null) {
                Intent intent = new Intent(context, NtSettingsActivity.class);
                // The activity is started from the application context rather than an activity,
                // which requires the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        // 判断点击的是视频会话
        else if (functionName.equals(context.getString(R.string.xn_function_video_chat))) {
        }
    }

}
