/*
 * Shows the chat settings screen: two toggle rows (showing the agent name and input guide) plus a
 * link to the window colour screen. Each toggle's value is its row's selected state, taken at
 * start from the global util and the local input-guide setting. A click flips that state and saves
 * it at once. Repeated taps on the version text swap in fixed strings.
 */
package cn.lorrolor.nsettings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.inputguide.InputGuidePresenterImpl;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import com.lorrolor.xnchatui.R;

/**
 * 聊天窗口设置
 */
public class NtSettingsActivity extends NBaseActivity implements View.OnClickListener {

    private RelativeLayout mIg;
    private RelativeLayout nt_rl_showKFName;
    /**
     * Counts taps on the version text; it is never reset, so the swap fires only once per screen
     * instance.
     */
    private int versionClickCount = 0;
    private TextView tv_version;
    private TextView tv_date;
    @Override
    protected int initLayout() {
        return R.layout.nt_activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initStatusBarHeight();
    }

    private void initView() {
        RelativeLayout windowSetting = (RelativeLayout) $(R.id.nt_rl_windowsettings);
        View back = $(R.id.back);
        tv_version = (TextView) $(R.id.tv_version);
        tv_date = (TextView) $(R.id.tv_date);
        tv_version.setOnClickListener(this);
        back.setOnClickListener(this);
        windowSetting.setOnClickListener(this);
        nt_rl_showKFName = (RelativeLayout) $(R.id.nt_rl_showKFName);
        nt_rl_showKFName.setOnClickListener(this);

        GlobalUtil factory = GlobalUtilFactory.getGlobalUtil();

        // Without a global util the name row starts unselected.
        if (factory != null) {
            nt_rl_showKFName.setSelected(factory.isShowKFName);
        }else{
            nt_rl_showKFName.setSelected(false);
        }

        mIg = (RelativeLayout) $(R.id.nt_rl_igsettings);
        mIg.setOnClickListener(this);
        mIg.setSelected(InputGuidePresenterImpl.getEnableInputGuideLocal());
    }

    private void initStatusBarHeight() {
        // getIdentifier returns 0 when the system dimen is missing, and on API 18 or lower the
        // spacer is also left at its layout height.
        int Id = context.getResources().
                getIdentifier("status_bar_height",
                        "dimen", "android");//设置高度
        if (Id > 0 && Build.VERSION.SDK_INT > 18) {
            int result = context.getResources().getDimensionPixelSize(Id);
            View statusBarView = $(R.id.status_bar);
            android.view.ViewGroup.LayoutParams layoutParams = statusBarView
                    .getLayoutParams();
            // Changing the existing params works here because this runs in onCreate, before the
            // first layout pass.
            layoutParams.height = result;
        }
    }

    @Override
    public void onClick(View v) {
      int id = v.getId();
        if(R.id.nt_rl_showKFName == id){
            //是否显示客服名字
            boolean selected = !nt_rl_showKFName.isSelected();
            // The new state is the inverse of what the row showed, so the row stays the source of
            // truth between clicks.
            nt_rl_showKFName.setSelected(selected);
            LocalConfig localConfig = new LocalConfig();
            // A fresh LocalConfig carries only this flag when it is saved.
            localConfig.isShowKFName = selected;
            NSDKMsgUtils.getInstance().saveLocalConfig(localConfig);
        }else if(R.id.nt_rl_igsettings == id){
            //智能提示
            boolean enable = !mIg.isSelected();
            // The row is updated before the setting is persisted, mirroring the name toggle.
            mIg.setSelected(enable);
            InputGuidePresenterImpl.toggleEnableInputGuideLocal(enable);

        }else if(R.id.nt_rl_windowsettings == id){
            //窗口设置
            Intent intent = new Intent(this,NtWindowSettings.class);
            startActivity(intent);
        }else if(R.id.back == id){
            onBackPressed();
        }else if(R.id.tv_version == id){
            // The check runs before the increment, so taps one to four do nothing and the fifth
            // tap replaces both texts.
            if (versionClickCount == 4) {
                tv_version.setText("V3.2.3");
                tv_date.setText("2019.09.06");
            }
            versionClickCount++;
        }
    }
}
