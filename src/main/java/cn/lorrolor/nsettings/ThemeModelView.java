/*
 * Draws one theme preview tile. setThemeValue picks its label and background: value 0 uses
 * built-in default resources, and other values look up resources named by the value. A tap only
 * broadcasts the tile's value on CHANGE_THEME. Every registered tile then compares that value with
 * its own in onNext; the match shows the selected mark and applies the theme, and the others show
 * the unselected mark.
 */
package cn.lorrolor.nsettings;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.XNThemeManager;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.lorrolor.xnchatui.R;

/**
 * description ：带背景的主题按钮
 */
public class ThemeModelView extends LinearLayout implements View.OnClickListener, ObserverTools.OnObserverToolListener {

    private RelativeLayout mRlPreview;
    private TextView mPreview;
    private ImageView mIvPreview;

    private Context context;
    /**
     * Assigned by setThemeValue; a tile that never gets one keeps 0 and acts as the default.
     */
    private int themeValue;
    private XNThemeManager themeManager;

    public ThemeModelView(Context context) {
        super(context);
        // All three constructors share onCreate, so every tile inflates the same layout and
        // registers on CHANGE_THEME.
        onCreate(context);
    }

    public ThemeModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context);
    }


    public ThemeModelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreate(context);
    }

    private void onCreate(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.nt_view_theme_model, this);
        initView();
    }

    private void initView() {
        mRlPreview = (RelativeLayout) findViewById(R.id.rl_preview);
        mPreview = (TextView) findViewById(R.id.preview);
        mIvPreview = (ImageView) findViewById(R.id.iv_preview);
        mRlPreview.setOnClickListener(this);

        themeManager = new XNThemeManager();

        ObserverTools.getInstance(ObMsgBean.CHANGE_THEME).addXNObserver(context,this);
    }

    public void setThemeValue(int value) {
        this.themeValue = value;
        int backText =  0;
        if(value == 0){
            backText =  R.string.nt_default;
        }else{
            // Value N needs a string named nt_skin_string_N and a drawable named
            // nt_skin_preview_N; getIdentifier returns 0 when a name is absent.
            backText = getResources().getIdentifier("nt_skin_string_" + themeValue, "string", getContext().getPackageName());
        }
        int backSrc;
        if(value == 0){
            backSrc = R.drawable.nt_preview_classsical;
        }else{
            backSrc = getResources().getIdentifier("nt_skin_preview_" + value, "drawable", getContext().getPackageName());
        }

        String color = "#606060";
        // Default tile text is grey; skin tiles use white text over their preview image.
        if (value != 0) {
            color = "#ffffff";
        }
        mPreview.setText(getResources().getString(backText));
        mPreview.setBackground(getResources().getDrawable(backSrc));
        mPreview.setTextColor(Color.parseColor(color));
    }

    public void setSelectTheme(int themeId) {
        saveTheme(themeId);
    }

    private void saveTheme(int saveTheme) {
        int ivPreview;
        // -1 stands for "not selected": only the mark image changes and no theme is applied.
        if (saveTheme == -1) {
            ivPreview = R.drawable.nt_camera_select_none;
        } else {
            ivPreview = R.drawable.nt_camera_select;
        }
        mIvPreview.setImageResource(ivPreview);

        if (saveTheme != -1) {
            themeManager.changeTheme(saveTheme);
        }
    }

    @Override
    public void onClick(View v) {
       // The tile does not update itself here; it reacts through its own onNext, since it
       // registered in initView.
       ObserverTools.getInstance(ObMsgBean.CHANGE_THEME).setMsg(ObMsgBean.CHANGE_THEME,themeValue);
    }

    @Override
    public void onNext(int flag, Object... values) throws Exception {
        int saveTheme = (int) values[0];
        // E.g. with tiles 0 to 3 and a tap on 2, tile 2 shows selected and applies theme 2, and
        // tiles 0, 1 and 3 get -1.
        if (saveTheme == themeValue) {
            saveTheme(themeValue);
        } else {
            saveTheme(-1);
        }
    }
}
