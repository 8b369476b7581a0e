/*
 * Provides an hour picker that overlays part of the current layout. When it is built around an
 * existing view, it wraps that view in a FrameLayout and stacks itself on top. showSelectItem sets
 * the title and hour, fades in a dim background and animates the panel in. The chosen hour is kept
 * as a string in value, updated by the TimePicker callback, and passed with the title to the
 * SelectListener when end is tapped. Hiding animates out and sets the whole widget GONE only once
 * the exit animation ends.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.lang.reflect.Field;
import java.util.Calendar;

public class TimeQuantumPopwindow extends LinearLayout implements View.OnClickListener,TimePicker.OnTimeChangedListener {

    private Context context;
    private LinearLayout linearLayout_root_pop_selectitem;  //背景
    private LinearLayout popupWindowSelectItem; //内容
    private View convertView,view;
    /**
     * value holds the chosen hour as a decimal string with no minutes, for example "9". titleValue
     * keeps the last non-empty title given to showSelectItem.
     */
    private String titleValue = "",value="";
    private SelectListener mListener; //接口
    /**
     * The view this overlay is stacked over. It is null when the widget is inflated from XML, and
     * then no re-parenting happens.
     */
    private View orginView;
    private TimePicker timePicker;//最近时间段选择


    Integer mOldSize = 0;

    // 声明接口
    public interface SelectListener {
        /**
         * Called only from the end button, with the hour string and title current at that moment.
         */
        void onCreate(String info, String title);
    }

    /***
     * true 是显示
     * false 是隐藏
     *
     * @return
     */
    public Boolean isShowing() {
        // Checks only the content panel, which hiding sets GONE at once. This reports false as
        // soon as hiding starts, even while the exit animation still runs, and INVISIBLE counts as
        // shown.
        if (View.GONE != popupWindowSelectItem.getVisibility()) {
            return true;
        }
        return false;
    }

    public TimeQuantumPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * v must already sit in a ViewGroup parent, because init re-parents it through restartDraw.
     */
    public TimeQuantumPopwindow(Context context, View v) {
        super(context);
        this.context = context;
        this.orginView = v;
        init();
    }

    private void init() {
        // Clears existing children so the inflated layout becomes the only content, at index 0.
        removeAllViews();
        convertView = LayoutInflater.from(context).inflate(R.layout.pop_timequantum, null, true);
        linearLayout_root_pop_selectitem= (LinearLayout) convertView.findViewById(R.id.linearLayout_root_pop_selectitem);
         popupWindowSelectItem= (LinearLayout) convertView.findViewById(R.id.popupWindow);
        final TextView end = (TextView) convertView.findViewById(R.id.end);
        final TextView clear = (TextView) convertView.findViewById(R.id.clear);
        view= convertView.findViewById(R.id.view);

        timePicker = (TimePicker) convertView.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);//禁止弹出软键盘


        Other other = new Other();
        other.setDatePickerDividerColor(timePicker);
        //监听
        timePicker.setOnTimeChangedListener(this);
        LinearLayout linearlayout_rood_pop = (LinearLayout) convertView.findViewById(R.id.linearlayout_rood_pop);
        linearlayout_rood_pop.setOnClickListener( this);
        end.setOnClickListener(this);
        clear.setOnClickListener(this);
        view.setOnClickListener(this);
        // restartDraw runs after convertView is added, so the overlay is complete when it is
        // placed over orginView.
        this.addView(convertView, 0);
        if (null != orginView) {
            restartDraw(orginView);
        }

    }

    /**
     * selectValue is parsed as an hour. If parsing fails, the picker keeps its current hour, but
     * value still takes the given string unchanged.
     */
    public void bindingData( String selectValue) {

        if (!TextUtils.isEmpty(selectValue)) {
            try {
                int page = Integer.parseInt(selectValue);
                timePicker.setCurrentHour(page);
            }catch (Exception e){

            }
            this.value=selectValue;
        }
        else {
            // With no preset the previous hour is chosen: at 14:xx, (14 + 23) % 24 = 13, and at
            // 0:xx the result wraps to 23.
            int page = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24;
            this.value = "" + page;
            timePicker.setCurrentHour(page);
        }


    }

    /**
     * Puts a FrameLayout at v's old index with v's layout params, then adds v and this widget to
     * it; being the later child, the overlay draws above v. v's parent is cast to ViewGroup and
     * must not be null.
     */
    private void restartDraw(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        ViewParent viewParent = v.getParent();
        FrameLayout frameLayout = new FrameLayout(context);
        ViewGroup graParent = (ViewGroup) viewParent;
        int index = graParent.indexOfChild(v);
        graParent.removeView(v);
        graParent.addView(frameLayout, index, params);
        frameLayout.addView(v);
        frameLayout.addView(TimeQuantumPopwindow.this);
        graParent.invalidate();
    }


    /**
     * 方法：通过设置mSelectionDivider的值来改变分割线颜色
     *
     * @param numberPicker
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        // Finds the private mSelectionDivider field declared on NumberPicker by name and replaces
        // it with a solid line_pop drawable. If no field has that name nothing changes, and
        // reflection errors are printed and ignored.
        NumberPicker picker = numberPicker;
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.line_pop)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    /*
     * 方法：通过设置mSelectorWheelPaint和EditText的属性来改变中间高亮元素的颜色。
     * 因为mSelectorWheelPaint是个私有属性值，所以使用反射来修改
     */
    public boolean setNumberPickerTextColor(NumberPicker numberPicker) {
        // Recolors the wheel paint, taken from the private mSelectorWheelPaint on the picker's
        // runtime class, and each EditText child. It returns true if at least one child was
        // recolored and false if there is none or reflection fails.
        boolean result = false;
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(getResources().getColor(R.color.module_787878));

                    ((EditText) child).setTextColor(getResources().getColor(R.color.module_787878)); //修改字体颜色
                    numberPicker.invalidate();
                    result = true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * 显示pop
     *
     * @param listener
     * @param title    标题
     * @param value    回显值
     */
    public void showSelectItem(SelectListener listener, String title, String value) {
        mListener = listener;
        TextView textView = (TextView) convertView.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
            titleValue = title;
        }
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The hour is bound before the panel becomes visible, so the panel opens already showing
        // that hour.
        bindingData(value);
        this.setVisibility(View.VISIBLE);
        linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindowSelectItem.setVisibility(View.VISIBLE);
        popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_show));
        this.view.setVisibility(View.VISIBLE);
        this.view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popwindow_show_null));
        // The background colour animates here from OtherStatic.COLORA to COLORB, and
        // hideSelectItem runs the same animation in reverse.
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORA, OtherStatic.COLORB);
    }


    /**
     * 隐藏pop
     */
    public void hideSelectItem() {
        if (isShowing()) {
            linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(0,0,0,0));
            popupWindowSelectItem.setVisibility(View.GONE);
            popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_hiden));
            // Only this animation on view has a listener, so the widget turns GONE when it ends,
            // not when the panel's own animation ends.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.pop_hiden_taskhall);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            view.startAnimation(anim);
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORB, OtherStatic.COLORA);
        }
    }


    @Override
    public void onClick(View v) {
        // clear and view only close the panel, and end reports the value before closing. Any other
        // id, such as the root linearlayout_rood_pop, returns without closing, so taps there are
        // consumed.
        switch (v.getId()) {
            case R.id.clear:
            case R.id.view:
                break;
            case R.id.end:
                if (null != mListener) {
                    mListener.onCreate(value, titleValue);
                }
                break;
            default:
                return;
      }
        hideSelectItem();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
             // The minute is ignored: 9:45 stores "9".
             value=hourOfDay+"";
    }
}
