/*
 * Shows a date picker as an overlay card with a dimmed backdrop, either inside its own layout or
 * over an existing view that the two-argument constructor wraps in a new FrameLayout. A caller
 * opens it with showSelectItem, which seeds the picker through bindingData and plays the show
 * animations. The picker's change listener keeps year_create, month_create and day_create current.
 * Pressing the end button passes those fields as an unpadded year-month-day string, plus the
 * title, to SelectListener.onCreate. The end button, the clear button and the backdrop view each
 * close the popup through hideSelectItem, and the longer overload can also hide the day column and
 * bound the picker to month-start limits.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePopwindow extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View convertView;
    private LinearLayout popupWindowSelectItem;
    private LinearLayout linearLayout_root_pop_selectitem;
    private View view;
    private String titleValue ="";
    /**
     * Last chosen date. month_create is 1-based (January is 1) while DatePicker uses 0-based
     * months, so every hand-off adds or subtracts one; the values persist between showings.
     */
    int year_create = 0;

    int month_create = 0;

    int day_create = 0;
    Integer mOldSize = 0;
    private DatePicker datepicker;
    private SelectListener mListener;
    /**
     * View to overlay; only the two-argument constructor sets it, and it does so before init runs,
     * so init can wrap it.
     */
    private View orginView;

    public DatePopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DatePopwindow(Context context,View view) {
        super(context);
        this.context = context;
        this.orginView =view;
        init();
    }

    private void init() {
        // Clears children first so a repeated init does not stack a second inflated layout.
        removeAllViews();
        convertView = LayoutInflater.from(context).inflate(R.layout.pop_date, null, true);
        linearLayout_root_pop_selectitem = (LinearLayout) convertView.findViewById(R.id.linearLayout_root_pop_selectitem);
        popupWindowSelectItem = (LinearLayout) convertView.findViewById(R.id.popupWindow);
        TextView linearlayout_rood_pop_end=(TextView) convertView.findViewById(R.id.end);
        TextView linearlayout_rood_pop_clear=(TextView) convertView.findViewById(R.id.clear);
        view=convertView.findViewById(R.id.view);
        datepicker =convertView.findViewById(R.id.datepicker);
        // Keeps focus from reaching the picker's inner text fields, so the date is changed by
        // scrolling the wheels rather than typing.
        datepicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout linearlayout_rood_pop = (LinearLayout) convertView.findViewById(R.id.linearlayout_rood_pop);
        // The root layout also gets a click listener, which makes it consume touches; onClick
        // sends its id to the default branch, so touching it neither closes the popup nor passes
        // the touch to views below.
        linearlayout_rood_pop.setOnClickListener(this);
        linearlayout_rood_pop_end.setOnClickListener(this);
        linearlayout_rood_pop_clear.setOnClickListener(this);
        view.setOnClickListener(this);
        addView(convertView,0);
        // orginView is non-null only when built through the two-argument constructor.
        if(orginView!=null){
            restartDraw(orginView);
        }
    }

    /**
     * Counts VISIBLE and INVISIBLE as showing; only GONE, as set by hideSelectItem, means closed.
     */
    public Boolean isShowing(){
        if(View.GONE!=popupWindowSelectItem.getVisibility()){
            return  true;
        }
        return false;
    }

    /**
     * Expects exactly three dash-separated integers, and the fields are assigned only after all
     * three parse; a month part of "5" stores month_create 5 and later gives the picker month
     * index 4. A null, empty, malformed or non-numeric string leaves the fields as they were, so
     * the previous selection is kept, and only while one of them is still zero, as on the first
     * call, does it fall back to today.
     */
    public  void bindingData(String createTime){
        if (!TextUtils.isEmpty(createTime)){
            String[] strArraylist = createTime.split("-");
            if(strArraylist.length==3) {
                try {
                    int year = Integer.parseInt(strArraylist[0]);
                    int month = Integer.parseInt(strArraylist[1]);
                    int day = Integer.parseInt(strArraylist[2]);
                    year_create = year;
                    month_create = month;
                    day_create = day;
                }catch (Exception e){
                }
            }
        }
        if(year_create==0||month_create==0||day_create==0){
            Calendar ca = Calendar.getInstance();
            year_create = ca.get(Calendar.YEAR);//获取年份
            month_create = ca.get(Calendar.MONTH)+1;//获取月份
            day_create = ca.get(Calendar.DATE);//获取日
        }
        new Other().setDatePickerDividerColor(datepicker);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // The month goes back to the picker's 0-based index, and the listener rewrites all three
        // fields on every change so they mirror the wheels.
        datepicker.init(year_create, month_create-1, day_create, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker datePicker, int year, int moth, int day) {
                year_create = year;
                month_create = moth+1;
                day_create = day;
            }
        });

    }

    /**
     * Replaces orginView in its parent with a new FrameLayout holding orginView and then this
     * widget, which, added last, draws above the original. The FrameLayout takes the original
     * index and layout params so the surrounding layout is unchanged; orginView must already be
     * attached to a parent that is a ViewGroup.
     */
    private void restartDraw(View orginView) {
        ViewGroup.LayoutParams lp = orginView.getLayoutParams();
        ViewParent viewParent = orginView.getParent();
        FrameLayout parent = new FrameLayout(context);
        ViewGroup grandFather = (ViewGroup) viewParent;
        int index = grandFather.indexOfChild(orginView);
        grandFather.removeView(orginView);
        grandFather.addView(parent, index, lp);
        parent.addView(orginView);
        parent.addView(this);
        grandFather.invalidate();
    }

    /**
     * Finds NumberPicker's private mSelectionDivider by reflection and replaces it with a solid
     * line_pop drawable; the loop stops at the first match, and reflection or resource errors are
     * only printed.
     */
    private void setNumberPickerDividerColor(NumberPicker datePicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(datePicker, new ColorDrawable(getResources().getColor(R.color.line_pop)));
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


    /**
     * A null or empty title clears the label but leaves titleValue unchanged, so onCreate then
     * reports the previous non-empty title.
     */
    public void showSelectItem(SelectListener mListener,String title,String createTime) {
        this.mListener = mListener;
        final TextView lbleTitle = convertView .findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            lbleTitle.setText(title);
            titleValue=title;
        }else{
            lbleTitle.setText("");
        }
        lbleTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bindingData(createTime);
        DatePopwindow.this.setVisibility(View.VISIBLE);
        // The backdrop gets an immediate translucent black before the animator runs from COLORA to
        // COLORB; hideSelectItem runs the reverse.
        linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindowSelectItem.setVisibility(View.VISIBLE);
        popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_show));
        view.setVisibility(VISIBLE);

        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popwindow_show_null));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem,OtherStatic.COLORA,OtherStatic.COLORB);
    }

    /**
     * Bounds are parsed as yyyy-MM, so each limit is the first day of that month at midnight in
     * the default time zone; an unparseable bound is printed and skipped. The bounds and day
     * hiding are applied after the base overload has already initialised the picker.
     */
    public void showSelectItem(SelectListener mListener,String title,String createTime,Boolean hideDay,String minDate,String maxDate) {
        showSelectItem(mListener, title, createTime);
        if(hideDay){
            hideDay(datepicker);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        if (!TextUtils.isEmpty(minDate)) {
            long min;
            try {
                min = sdf.parse(minDate).getTime();
                datepicker.setMinDate(min);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(maxDate)) {
            long max;
            try {
                max = sdf.parse(maxDate).getTime();
                datepicker.setMaxDate(max);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On API 21 and later the day wheel is found by the framework id named day and hidden; earlier
     * versions read the private mDaySpinner or mDayPicker field of the picker's runtime class by
     * reflection. Any failure, including a field that is not a View, is caught by the outer
     * handler and only printed.
     */
    private void hideDay(DatePicker mDatePicker) {
        try {
            int call = Build.VERSION.SDK_INT;
            if (call >= 21) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker").equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when already closed. Because popupWindowSelectItem goes GONE first, isShowing
     * turns false at once and a second call during the exit animation is ignored; the widget
     * itself goes GONE only when the backdrop view's animation ends.
     */
    public void hideSelectItem() {
        if(isShowing()) {
            linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(0, 0, 0, 0));
            popupWindowSelectItem.setVisibility(View.GONE);
            popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_hiden));
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_hiden_taskhall);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    view.setVisibility(View.GONE);
                    DatePopwindow.this.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORB, OtherStatic.COLORA);
        }
    }
    @Override
    public void onClick(View v) {
        // The clear and end buttons both close the popup. The end case first reports the date and
        // then falls through into the view case, whose break leads to hideSelectItem; any other
        // id, such as the root layout, returns without closing.
        switch (v.getId()) {
            case R.id.clear: {
                break;
            }

            case R.id.end: {
                if (null != mListener) {
                    // The month is 1-based and nothing is zero-padded, so year Y, month 5 and day
                    // 7 are sent as "Y-5-7".
                    mListener.onCreate(year_create+"-"+month_create+"-"+day_create, titleValue);
                }

            }
            case R.id.view: {
                break;
            }

            default:
                return;
        }

        hideSelectItem();

    }


    /**
     * Receives the picked date string and the title last set through showSelectItem.
     */
    public interface SelectListener {

        void onCreate(String value, String title);
    }
}
