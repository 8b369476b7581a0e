/*
 * Embeds EnrollActivity inside this activity's frame layout through LocalActivityManager, under
 * the id "one". onCreate creates the manager, starts the embedded activity and puts its window's
 * decor view into the frame. onResume, onPause and onDestroy pass their calls to the manager, so
 * the embedded activity follows the host's lifecycle.
 */
package com.sysaro.xianmai.task.readearn;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.register.EnrollActivity;

public class MasterActivity extends Activity {
    /**
     * Created in onCreate in single mode, so only one embedded activity runs at a time; the later
     * lifecycle methods expect it to exist.
     */
    protected LocalActivityManager mLocalActivityManager;
    @ViewInject(R.id.frame)
    private FrameLayout mBoday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        ViewUtils.inject(this);
        //步骤1. 创建一个LocalActivityManager的实例
        mLocalActivityManager = new LocalActivityManager(this, true);
        //步骤2. 调用dispatchCreate方法。
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        //步骤3. 创建一个Intent对象。
        Intent intent2 = new Intent(this, EnrollActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //步骤4. 调用LocalActivityManager的startActivity(String, Intent)方法。
        Window window2 = mLocalActivityManager.startActivity("one", intent2);
        View view2 = window2.getDecorView();
        // Cleared first so the frame holds only the embedded activity's view.
        mBoday.removeAllViews();
        mBoday.addView(view2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the manager whether the host is closing, so the embedded activity can
        // finish along with it.
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
    }
}
