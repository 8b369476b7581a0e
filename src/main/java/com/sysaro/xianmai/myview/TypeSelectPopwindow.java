/*
 * Provides a single-choice list that overlays part of the current layout, built on a NumberPicker.
 * It shows each KeyValueInfo item's value text, preselects the item whose value text matches a
 * given string, and tracks the current item in info as the wheel turns. When built around an
 * existing view, it wraps that view in a FrameLayout and stacks itself on top. showSelectItem
 * stores the list before binding the picker, end passes info and the title to the SelectListener,
 * and end, clear or the view area animate the panel out.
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

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.tool.OtherStatic;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TypeSelectPopwindow extends LinearLayout implements View.OnClickListener,NumberPicker.OnValueChangeListener {

    private Context context;
    private LinearLayout linearLayout_root_pop_selectitem;  //背景
    private LinearLayout popupWindowSelectItem; //内容
    private View convertView,view;
    private String titleValue = "";
    private SelectListener mListener; //接口
    private View orginView;
    /**
     * The currently selected item. It is reset to this key "0" placeholder whenever an empty list
     * is bound.
     */
    KeyValueInfo info = new KeyValueInfo("0", "", false);
    private NumberPicker numberPicker;//任务类型PickerView
    /**
     * Item list shared by bindingData and onValueChange. Picker values map straight onto its
     * indexes because the minimum is always 0.
     */
    List<KeyValueInfo> values = new ArrayList<>();

    /**
     * Number of entries the picker was last bound with, which bindingData uses to order its setter
     * calls.
     */
    Integer mOldSize = 0;

    // 声明接口
    public interface SelectListener {
        /**
         * Fired only from the end button, with the item selected at that moment.
         */
        void onCreate(KeyValueInfo info, String title);

    }

    /***
     * true 是显示
     * false 是隐藏
     *
     * @return
     */
    public Boolean isShowing() {
        // Checks only the content panel, which hiding sets GONE at once. This reports false as
        // soon as hiding starts, even during the exit animation, and INVISIBLE counts as shown.
        if (View.GONE != popupWindowSelectItem.getVisibility()) {
            return true;
        }
        return false;
    }

    public TypeSelectPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * v must already have a ViewGroup parent, because init re-parents it through restartDraw.
     */
    public TypeSelectPopwindow(Context context, View v) {
        super(context);
        this.context = context;
        this.orginView = v;
        init();
    }

    private void init() {
        removeAllViews();
        convertView = LayoutInflater.from(context).inflate(R.layout.pop_selectitem, null, true);

        linearLayout_root_pop_selectitem= (LinearLayout) convertView.findViewById(R.id.linearLayout_root_pop_selectitem);
        popupWindowSelectItem= (LinearLayout) convertView.findViewById(R.id.popupWindow);
        final TextView end = (TextView) convertView.findViewById(R.id.end);
        final TextView clear = (TextView) convertView.findViewById(R.id.clear);
        view= convertView.findViewById(R.id.view);
        numberPicker = (NumberPicker) convertView.findViewById(R.id.numberPicker);
        // Turning off wrapping makes the wheel stop at the first and last items.
        numberPicker.setWrapSelectorWheel(false);
        //numberPicker隐藏键盘
        numberPicker.getChildAt(0).setFocusable(false);
        numberPicker.setOnValueChangedListener(this);
        // Both colour helpers run once here, before any values are bound.
        setNumberPickerDividerColor(numberPicker);
        setNumberPickerTextColor(numberPicker);
        LinearLayout linearlayout_rood_pop = (LinearLayout) convertView.findViewById(R.id.linearlayout_rood_pop);
        linearlayout_rood_pop.setOnClickListener(this);
        end.setOnClickListener(this);
        clear.setOnClickListener(this);
        view.setOnClickListener(this);
        this.addView(convertView, 0);
        if (null != orginView) {
            restartDraw(orginView);
        }

    }

    /**
     * Builds display strings from values and picks the index of the last item whose value text
     * equals value, or 0 when none match or value is empty. For items A, B, C and value "B", index
     * 1 is chosen. _values is used only for its length.
     */
    public void bindingData( String value) {
        String[] _values = new String[values.size()];
        String[] _showStr = new String[values.size()];
        int index = 0;

        for (int i = 0; i < values.size(); i++) {
            KeyValueInfo keyValueInfo = values.get(i);
            _showStr[i] = keyValueInfo.getValue();
            if (!TextUtils.isEmpty(value)) {
                if (value.equals(values.get(i).getValue())) {
                    index = i;
                }
            }

        }
        if (_values.length > 0) {
            // The order of calls keeps the displayed array at least as long as the min..max range
            // after every call. When growing, the longer array is set before max is raised; when
            // shrinking, max is lowered first. Going from 5 items to 3, max drops to 2 before the
            // 3-entry array is set.
            if (_values.length > mOldSize) {
                numberPicker.setDisplayedValues(_showStr);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(_values.length - 1);
            } else {
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(_values.length - 1);
                numberPicker.setDisplayedValues(_showStr);
            }
            // info follows the preselected item, so pressing end without turning the wheel reports
            // that item.
            info = values.get(index);
            numberPicker.setValue(index);
            mOldSize = _values.length;
        }
        else {
            // An empty list still shows one "0" entry so the picker has a valid range. info
            // becomes the same key "0" placeholder used at construction.
            String[]  _newShowStr=new String[]{"0"};
            if (1 > mOldSize) {
                numberPicker.setDisplayedValues(_newShowStr);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(0);
            } else {
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(0);
                numberPicker.setDisplayedValues(_newShowStr);
            }
            info=new KeyValueInfo("0","",false);
            numberPicker.setValue(0);
            // Records the single placeholder entry so the next bind orders its setter calls
            // correctly.
            mOldSize=1;
        }


    }

    /**
     * Puts a FrameLayout at v's old index with v's layout params, then adds v and this widget; as
     * the later child, the overlay draws above v. v's parent must be a non-null ViewGroup.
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
        frameLayout.addView(TypeSelectPopwindow.this);
        graParent.invalidate();
    }


    /**
     * 方法：通过设置mSelectionDivider的值来改变分割线颜色
     *
     * @param numberPicker
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        // Finds the private mSelectionDivider field on NumberPicker by name and sets a solid
        // line_eeeeee drawable. If no field has that name nothing changes, and errors are printed
        // and ignored.
        NumberPicker picker = numberPicker;
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.line_eeeeee)));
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
        // Recolors the private mSelectorWheelPaint, looked up on the runtime class, and each
        // EditText child to the "three" colour. Returns true if at least one child was recolored.
        boolean result = false;
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(getResources().getColor(R.color.three));

                    ((EditText) child).setTextColor(getResources().getColor(R.color.three)); //修改字体颜色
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
     * @param info     列表数据
     * @param value    回显值
     */
    public void showSelectItem(SelectListener listener, String title, List<KeyValueInfo> info, String value) {
        mListener = listener;
        TextView textView = (TextView) convertView.findViewById(R.id.title);
        // An empty title clears the shown text but leaves titleValue at the last non-empty title,
        // which is what end reports.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
            titleValue = title;
        } else {
            textView.setText("");
        }
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The list reference is stored as given and must be set before bindingData, which reads
        // it.
        values = info;
        bindingData(value);
        this.setVisibility(View.VISIBLE);
        linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindowSelectItem.setVisibility(View.VISIBLE);
        popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_show));
        this.view.setVisibility(View.VISIBLE);
        this.view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popwindow_show_null));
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
            // Only this animation on view has a listener, so the widget becomes GONE when it ends
            // rather than when the panel animation ends.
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
        // clear and view only close the panel, and end reports info before closing. Any other id,
        // such as the root linearlayout_rood_pop, returns without closing, so taps there are
        // consumed.
        switch (v.getId()) {
            case R.id.clear:
            case R.id.view:
                break;
            case R.id.end:
                if(null != mListener){
                    mListener.onCreate(info, titleValue);
                }
                break;
            default:
                return;
        }
        hideSelectItem();
    }
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal equals the list index because the range starts at 0. Turning to the third item
        // sets info to values.get(2).
        info = values.get(newVal);
    }

}
