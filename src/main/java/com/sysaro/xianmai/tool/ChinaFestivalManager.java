/*
 * Switches parts of the UI between a festival theme and the default theme, based on the static
 * isOpen flag. setShoppingMallStyle picks the background of a view's stretch child.
 * setNavigationbarStyle loads one text-colour selector and five top drawables and applies them to
 * five bottom-bar radio buttons in order. Each call reads isOpen only when it runs, so set the
 * flag before styling, and call again to switch themes. The nested event class carries an int
 * status for the festival type.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;

import com.sysaro.xianmai.R;

/**
 * 节假日风格管理类
 */
public class ChinaFestivalManager {

    /**
     * A global switch read on each styling call; false selects the default resources.
     */
    public static boolean isOpen = false;

    public static void setShoppingMallStyle(View view) {
        // If the view has no child with R.id.stretch, findViewById returns null and the next call
        // throws NullPointerException.
        View stretch = view.findViewById(R.id.stretch);
        if (isOpen) {
            stretch.setBackgroundResource(R.drawable.layer_search_shopping_mall_new_stroke101);
        } else {
            stretch.setBackgroundResource(R.drawable.layer_search_shopping_mall_new_stroke);
        }
    }


    /**
     * 设置导航栏样式
     */
    public static void setNavigationbarStyle(Activity activity, RadioButton imgBtn0, RadioButton imgBtn1, RadioButton imgBtn2, RadioButton imgBtn3, RadioButton imgBtn4) {
        Resources res = activity.getBaseContext().getResources();
        XmlResourceParser color;
        Drawable d0;
        Drawable d1;
        Drawable d2;
        Drawable d3;
        Drawable d4;
        // Both branches load matching sets, so button n always gets drawable dn and the shared
        // colour selector.
        if (isOpen) {
            color = res.getXml(R.xml.textcolor_navigationbar_101);
            d0 = res.getDrawable(R.drawable.picture_navigationbar_101_radiobutton);
            d1 = res.getDrawable(R.drawable.picture_navigationbar_101_radiobutton_1);
            d2 = res.getDrawable(R.drawable.picture_navigationbar_101_radiobutton_2);
            d3 = res.getDrawable(R.drawable.picture_navigationbar_101_radiobutton_3);
            d4 = res.getDrawable(R.drawable.picture_navigationbar_101_radiobutton_4);
        } else {
            color = res.getXml(R.xml.textcolor_navigationbar);
            d0 = res.getDrawable(R.drawable.picture_navigationbar_radiobutton);
            d1 = res.getDrawable(R.drawable.picture_navigationbar_radiobutton_1);
            d2 = res.getDrawable(R.drawable.picture_navigationbar_radiobutton_2);
            d3 = res.getDrawable(R.drawable.picture_navigationbar_radiobutton_3);
            d4 = res.getDrawable(R.drawable.picture_navigationbar_radiobutton_4);
        }

        try {

            // One ColorStateList parsed from the XML selector is shared by all five buttons, so
            // their text colours follow the same pressed and checked states.
            ColorStateList cs = ColorStateList.createFromXml(res, color);
            imgBtn0.setTextColor(cs);
            imgBtn1.setTextColor(cs);
            imgBtn2.setTextColor(cs);
            imgBtn3.setTextColor(cs);
            imgBtn4.setTextColor(cs);

            // Places each drawable in the top slot above the text, sized to its intrinsic bounds,
            // so no setBounds call is needed.
            imgBtn0.setCompoundDrawablesRelativeWithIntrinsicBounds(null, d0, null, null);
            imgBtn1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, d1, null, null);
            imgBtn2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, d2, null, null);
            imgBtn3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, d3, null, null);
            imgBtn4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, d4, null, null);
            imgBtn0.refreshDrawableState();
            imgBtn1.refreshDrawableState();
            imgBtn2.refreshDrawableState();
            imgBtn3.refreshDrawableState();
            imgBtn4.refreshDrawableState();
        } catch (Exception e) {

        } finally {
            // The finally block closes the XML parser whether or not parsing succeeded.
            color.close();
        }
    }

    /**
     * Carries the festival type as an int status when it is passed as an event.
     */
    public static class ChinaFestivalManagerEvent {
        private int status;     //节假日类型

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
}
