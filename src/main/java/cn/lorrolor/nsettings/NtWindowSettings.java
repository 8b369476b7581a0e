/*
 * Runs the theme picker screen. It builds one ThemeModelView per entry in the "skin" asset folder
 * plus a default at value 0, and listens on the CHANGE_THEME channel to learn which tile was
 * tapped. Tiles apply themes live, so confirming stores the chosen value and signals CHAT_AVATAR,
 * while leaving without confirming reapplies the stored theme. Observers on CHANGE_THEME are
 * cleared when the screen is destroyed.
 */
package cn.lorrolor.nsettings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.XNThemeManager;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.xnchatui.R;

import java.io.IOException;

import solid.ren.skinlibrary.utils.SkinPreferencesUtils;

/**
 * 聊天窗口颜色样式
 */
public class NtWindowSettings extends NBaseActivity implements View.OnClickListener, ObserverTools.OnObserverToolListener {

    private int themeValue;
    /**
     * Set only by confirm, so onBackPressed can tell a save from a cancel.
     */
    private boolean isConfirm;

    private LinearLayout mWindowsPreview;

    private XNThemeManager themeManager;
    @Override
    protected int initLayout() {
        return R.layout.nt_activity_window;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If listing assets throws, the error is only logged; the screen opens without preview
        // tiles but still sizes the status bar spacer.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initStatusBarHeight();
    }

    private void initStatusBarHeight() {
        int Id = context.getResources().
            getIdentifier("status_bar_height",
                "dimen", "android");//设置高度
        if (Id > 0 && Build.VERSION.SDK_INT > 18) {
            int result = context.getResources().getDimensionPixelSize(Id);
            View statusBarView = $(R.id.status_bar);
            android.view.ViewGroup.LayoutParams layoutParams = statusBarView
                .getLayoutParams();
            layoutParams.height = result;
        }
    }

    private void initView() throws IOException {
        ImageView back = (ImageView) $(R.id.back);
        Button confirm = (Button) $(R.id.confirm);
        mWindowsPreview = (LinearLayout) $(R.id.windows_preview);
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        String[] skins = context.getAssets().list("skin");
        // Falls back to theme 0, the default tile, when nothing has been stored yet.
        int saveTheme = SkinPreferencesUtils.getInt(context, "theme", 0);
        themeValue = saveTheme;

        // Builds skins.length + 1 tiles: value 0 is the default and 1..n follow the asset entries,
        // e.g. 3 entries give values 0 to 3.
        for (int i = 0; i < (skins.length + 1); i++) {
            ThemeModelView themeModelView = new ThemeModelView(context);
            themeModelView.setThemeValue(i);
            if(i == saveTheme){
                // Marking the saved tile also applies its theme through the tile's own saveTheme.
                themeModelView.setSelectTheme(saveTheme);
            }
            mWindowsPreview.addView(themeModelView);
        }
        themeManager = new XNThemeManager();

        // Registers so that onNext hears tile taps on the same channel the tiles broadcast on.
        ObserverTools.getInstance(ObMsgBean.CHANGE_THEME).addXNObserver(context,this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back){
        onBackPressed();
        }else if(v.getId() == R.id.confirm){
            // themeValue holds the saved theme until a preview is tapped, so confirming without a
            // tap keeps it.
            SkinPreferencesUtils.putInt(context,"theme",themeValue);
            // Confirming stores themeValue, which holds the stored theme until a tile is tapped.
            ToastUtils.getInstance().showToast(this,getResources().getString(R.string.xn_tt_savepicture_success));
            isConfirm = true;
            ObserverTools.getInstance(ObMsgBean.CHAT_AVATAR).setMsg(1003);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
       // Without confirm, the stored theme is reapplied to undo any theme a tapped tile already
       // applied.
       super.onBackPressed();
       if(!isConfirm){
           saveTheme(SkinPreferencesUtils.getInt(context,"theme",0));
       }
    }

    private void saveTheme(int tempValue) {
        themeValue = tempValue;
        themeManager.changeTheme(themeValue);
    }

    @Override
    protected void onDestroy() {
        // Clears observers on the CHANGE_THEME channel, where both this screen and every tile
        // registered.
        ObserverTools.getInstance(ObMsgBean.CHANGE_THEME).deleteObservers();
        super.onDestroy();
    }

    @Override
    public void onNext(int flag, Object... values) throws Exception {
        // values[0] is the theme value a tile sent in its onClick, unboxed to int.
        themeValue = (int) values[0];
    }
}
