/*
 * Shows a bottom panel over a host view where the user picks one EnterpriseInfo from a
 * NumberPicker wheel of company names, or types a query to search. showSelectItem stores the
 * listener and list, binds the wheel through bindingData and runs the show animations, and the
 * wheel's change callback keeps info on the highlighted entry. A click on the view with id end
 * hands info and the title to onCreate and then hides the panel, and a click on the title sends
 * the search text to onSearch. When built with a host view, the panel is stacked over that view
 * inside a new FrameLayout.
 */
package com.sysaro.xianmai.myview;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.EnterpriseInfo;
import com.sysaro.xianmai.tool.OtherStatic;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TypeSelectSearchPopwindow extends LinearLayout implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    EditText search;
    /**
     * Title handed back with each onCreate; an empty title in showSelectItem leaves the previous
     * one in place, so the last non-empty title is reused.
     */
    private String titleValue = "";
    private Context context;
    private View view;
    private View convertView;
    private View orginView;
    private NumberPicker numberPicker;
    private SelectListener mListener;
    //根布局
    private LinearLayout linearLayout_root_pop_selectitem;
    private LinearLayout popupWindowSelectItem;
    /**
     * Entry under the wheel's current row; reset to an all-blank entry when the list is empty, and
     * passed to onCreate on confirm.
     */
    EnterpriseInfo info = new EnterpriseInfo("","","","");
    List<EnterpriseInfo> values = new ArrayList<EnterpriseInfo>();
    /**
     * Number of rows the wheel held after the last bind (1 for the blank placeholder), used to
     * choose the order of the range and label updates.
     */
    Integer mOldSize=0;

    /**
     * onCreate receives the confirmed entry and the current title; onSearch receives the raw
     * search-box text when the title is clicked.
     */
    public interface SelectListener {
        void onCreate(EnterpriseInfo value, String title);
        void onSearch(String value);
    }

    public TypeSelectSearchPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    /**
     * Builds the panel and stacks it over orginView at once, so orginView must already sit inside
     * a ViewGroup.
     */
    public TypeSelectSearchPopwindow(Context context, View orginView){
        super(context);
        this.context = context;
        this.orginView = orginView;
        this.init();
    }

    private void init(){
        this.removeAllViews();
        // With a null root the inflated tree is not attached here; it is added as child 0 further
        // down.
        this.convertView = LayoutInflater.from(this.context).inflate(R.layout.pop_selectitemsearch, null, true);
        this.linearLayout_root_pop_selectitem = (LinearLayout) convertView.findViewById(R.id.linearLayout_root_pop_selectitem);
        this.popupWindowSelectItem = (LinearLayout) convertView.findViewById(R.id.popupWindow);
        TextView end = (TextView) this.convertView.findViewById(R.id.end);
        TextView clear = (TextView) convertView.findViewById(R.id.clear);
        search = (EditText) convertView.findViewById(R.id.search);
        this.view = convertView.findViewById(R.id.view);
        this.numberPicker = (NumberPicker) this.convertView.findViewById(R.id.numberPicker);
        // No wrapping, so the wheel stops at the first and last company instead of cycling round.
        this.numberPicker.setWrapSelectorWheel(false);
        numberPicker.getChildAt(0).setFocusable(false);
        this.numberPicker.setOnValueChangedListener(this);
        // Both styling helpers reach private picker fields by reflection; on failure they only
        // print the error and the stock look stays.
        setNumberPickerDividerColor(this.numberPicker);
        setNumberPickerTextColor(this.numberPicker);
        LinearLayout linearLayout = this.convertView.findViewById(R.id.linearlayout_rood_pop);
        // Clicks here reach the default branch of onClick, so they only hide the keyboard and are
        // consumed without closing the panel.
        linearLayout.setOnClickListener(this);
        end.setOnClickListener(this);
        clear.setOnClickListener(this);
        this.view.setOnClickListener(this);
        TextView title = convertView.findViewById(R.id.title);
        title.setOnClickListener(this);
        ImageView searchX = convertView.findViewById(R.id.searchX);
        searchX.setOnClickListener(this);

        this.addView(this.convertView,0);
        // Only the host-view constructor sets orginView; the XML constructor leaves this view
        // where the layout placed it.
        if(this.orginView!=null){
            this.restartDraw(this.orginView);
        }
    }

    /**
     * Checks the inner panel, not this view: hideSelectItem sets the panel GONE at once, so this
     * returns false while the outer view is still animating away.
     */
    public Boolean isShowing() {
        if (View.GONE != this.popupWindowSelectItem.getVisibility()) {
            return true;
        }
        return false;
    }

    // 绑定数据
    public  void bindingData(String value){

        // Labels each row with its company name and selects the row whose id equals value; with
        // several matches the last one wins, and with no match or an empty value row 0 is chosen.
        // Example: ids a, b, c and value b give labels for rows 0..2 and row 1 selected.
        String[] arr = new String[values.size()];
        int s = values.size();
        String[] arr_size = new String[s];
        int all=0;
        for(int z=0;z<values.size();z++){
            arr_size[z] = values.get(z).getCompany_name();
            if(!TextUtils.isEmpty(value)&&value.equals(values.get(z).getId())){
                all=z;
            }

        }

        if(s>0){//可变变更值


            // NumberPicker reads its labels by row index, so the range must never outgrow the
            // label array: when growing, labels go in before the max is raised, and when
            // shrinking, the max drops first. Example: going from 5 rows to 3 sets max 2 before
            // the 3-name array is applied.
            if(s > mOldSize){
                this.numberPicker.setDisplayedValues(arr_size);
                this.numberPicker.setMinValue(0);
                this.numberPicker.setMaxValue(s-1);
            }else{
                this.numberPicker.setMinValue(0);
                this.numberPicker.setMaxValue(s-1);
                this.numberPicker.setDisplayedValues(arr_size);
            }
            // info is set here because setValue does not fire onValueChange, so the change
            // callback alone would leave info stale.
            info = values.get(all);
            this.numberPicker.setValue(all);
            mOldSize = s;
            this.numberPicker.setVisibility(View.VISIBLE);
        }else{//空处理
            // An empty list still gets one blank row, so range 0..0 has a label; the picker is
            // made INVISIBLE, keeping its space in the layout, and info is cleared.
            String [] arr_gone = {""};
            int s_one = 1;
            if(s_one > mOldSize){
                this.numberPicker.setDisplayedValues(arr_gone);
                this.numberPicker.setMinValue(0);
                this.numberPicker.setMaxValue(0);
            }else{
                this.numberPicker.setMinValue(0);
                this.numberPicker.setMaxValue(0);
                this.numberPicker.setDisplayedValues(arr_gone);
            }
            info = new EnterpriseInfo("","","","");
            this.numberPicker.setValue(0);
            mOldSize = s_one;
            this.numberPicker.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Replaces orginView in its parent with a FrameLayout at the same index and with the same
     * layout params, puts orginView back inside it, then adds this panel after it so the panel
     * draws on top of the host.
     */
    private void restartDraw(View orginView) {

        ViewGroup.LayoutParams lp = orginView.getLayoutParams();
        ViewParent parent = orginView.getParent();
        FrameLayout frameLayout = new FrameLayout(context);

        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(orginView);
        group.removeView(orginView);
        group.addView(frameLayout, index, lp);
        frameLayout.addView(orginView);
        frameLayout.addView(this);
        group.invalidate();
    }




    //设置分割线的颜色值
    private void setNumberPickerDividerColor(NumberPicker number) { Field[] pickerFields =  NumberPicker.class.getDeclaredFields();
        // Scans NumberPicker's declared fields for the private divider drawable and replaces it
        // with a solid colour; if no field matches, the loop ends and nothing changes.
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new  ColorDrawable(this.getResources().getColor(R.color.line_pop));
                    pf.set(number, colorDrawable);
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
     * Recolours both the wheel paint, which draws the rows around the selection, and each EditText
     * child, which shows the selected row. Returns true if at least one EditText child was
     * recoloured; a reflection error is printed and leaves result unchanged for that child.
     */
    public boolean setNumberPickerTextColor(NumberPicker numberPicker) {
        boolean result = false;
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker
                            .getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(this.getResources().getColor(R.color.module_787878));
                    ((EditText) child).setTextColor(this.getResources().getColor(R.color.module_787878));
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
     * values takes the caller's list, and the wheel is bound before the panel is made visible, so
     * the first frame already shows the new rows at the row matching value.
     */
    public  void showSelectItem(SelectListener listener, String title, List<EnterpriseInfo> array,String value){
        this.mListener = listener;
        TextView tv = (TextView) this.convertView.findViewById(R.id.title);
        if(!TextUtils.isEmpty(title)){
            tv.setText(title);
            this.titleValue = title;
        }
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        values = array;
        this.bindingData(value);
        this.setVisibility(View.VISIBLE);
        // The panel slides in with pop_show while the backdrop colour animates from COLORA to
        // COLORB through OtherStatic.
        linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(85, 0, 0, 0));//设置背景颜色
        popupWindowSelectItem.setVisibility(View.VISIBLE);
        popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.pop_show));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.popwindow_show_null));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORA, OtherStatic.COLORB);
    }

    /**
     * Rebinds without showing the panel; the empty value makes the selection fall back to row 0.
     */
    public void setData(List<EnterpriseInfo> array){
        values = array;
        this.bindingData("");
    }

    /**
     * Does nothing if the panel is already hidden. The outer view goes GONE only when the backdrop
     * view's pop_hiden_taskhall animation ends, so the exit animation stays visible until then.
     */
    public  void hideSelectItem(){
        if(this.isShowing()){
            linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(0, 0, 0, 0));//设置背景颜色
            popupWindowSelectItem.setVisibility(View.GONE);
            popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.pop_hiden));
            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.pop_hiden_taskhall);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    setVisibility(View.GONE);
                }
            });
            view.startAnimation(animation);
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORB, OtherStatic.COLORA);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click first hides the soft keyboard; the cast needs this view's context to be an
        // Activity.
        OtherStatic.setHiddenKeyboard((Activity) this.context);
        switch (v.getId()) {
            // No break here: after reporting, control falls into the clear and view case, so
            // confirming also hides the panel.
            case R.id.end:
                if(this.mListener != null){
                    this.mListener.onCreate(info,titleValue);
                }
            case R.id.clear:
            case R.id.view:
                {
                    this.hideSelectItem();
                    break;
                }
            case R.id.searchX:
                search.setText("");
                break;
            // A click on the title runs the search with the text typed so far, which may be empty.
            case R.id.title:
                if(search!=null){
                    String value = search.getText().toString();
                    if(mListener!=null){
                        mListener.onSearch(value);
                    }
                }
                break;
            default:
                break;
        }
    }

    //数据里的选中的值
    //newVal是numberpickers的第几个表示
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal is the wheel row, which matches the index into values because bindingData built
        // the labels in list order starting at 0.
        info = values.get(newVal);
    }
}
