/*
 * A compound view that shows a value with a unit, a description line and an icon, configured from
 * HomepageInfoItem XML attributes and updated at runtime through setValue. The attribute
 * constructors read the styleable values into fields before initView inflates the layout, because
 * initView applies those fields. The one-argument constructor skips attributes and keeps the field
 * defaults.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;

public class HomePageInfoSubView extends LinearLayout {
    TextView tv_value, tv_desc, tv_unit;
    View v_icon;
    int textColor = Color.BLACK;
    String unit, desc, value;
    int resIcon = -1;
    boolean needCenter;
    int line2TopMargin;
    int valueTextSize;
    int line2TextColor;

    public HomePageInfoSubView(Context context) {
        super(context);
        initView();
    }

    public HomePageInfoSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(context, attrs);
        initView();
    }

    public HomePageInfoSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(context, attrs);
        initView();
    }

    /**
     * Each read supplies a default for a missing attribute: black text, the ic_xianmai icon, no
     * centering, a 6 px margin, 20 for the value size and a fixed color for the description.
     */
    private void setAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomepageInfoItem);
        textColor = ta.getInt(5,
                Color.BLACK);
        unit = ta.getString(6);
        desc = ta.getString(1);
        value = ta.getString(7);
        resIcon = ta.getResourceId(0, R.drawable.ic_xianmai);
        needCenter = ta.getBoolean(4, false);
        line2TopMargin = ta.getDimensionPixelSize(3, 6);
        valueTextSize = ta.getInt(8, 20);
        line2TextColor = ta.getColor(2, 0xFF666666);
        // The TypedArray must be recycled after the last read; the fields already hold the values
        // copied out of it.
        ta.recycle();

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_home_page_sub_view, this);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_desc = (TextView) findViewById(R.id.tv_name);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        v_icon = findViewById(R.id.v_icon);
        tv_value.setTextColor(textColor);
        tv_unit.setTextColor(textColor);
        // An empty or missing unit or description falls back to fixed text, while the value is set
        // exactly as given.
        if (!TextUtils.isEmpty(unit)) {
            tv_unit.setText(unit);
        } else {
            tv_unit.setText("人");
        }

        if (!TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
        } else {
            tv_desc.setText("平台累计佣金");
        }
        tv_value.setText(value);
        // resIcon stays -1 when no attributes were read, so the icon falls back to ic_xianmai.
        if (resIcon > 0) {
            v_icon.setBackgroundResource(resIcon);
        } else {
            v_icon.setBackgroundResource(R.drawable.ic_xianmai);
        }
        if (needCenter) {
            ((LinearLayout) findViewById(R.id.info_linearLayout_root)).setGravity(Gravity.CENTER);
        }
        ((LinearLayout.LayoutParams) findViewById(R.id.ll_info_line2).getLayoutParams()).topMargin = line2TopMargin;

        // valueTextSize is read as a plain integer rather than a dimension and applied as sp, so
        // 20 means 20sp.
        tv_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueTextSize);
        tv_desc.setTextColor(line2TextColor);

    }

    /**
     * Only the value text changes; the unit, description and styling keep what the constructors
     * set.
     */
    public void setValue(String value) {
        tv_value.setText(value);

    }


}
