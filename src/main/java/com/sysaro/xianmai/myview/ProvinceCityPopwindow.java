/*
 * Shows a province and city picker as an overlay panel: a fixed province wheel and a city wheel
 * that is rebuilt whenever the province changes. Construction inflates the layout and styles the
 * wheels through reflection. If an anchor view is given, it wraps that view so the panel sits on
 * top of it. It then loads region records from locally stored JSON, or from a bundled
 * location.json when that yields nothing. showSelectItem sets the preferred province and city,
 * fills both wheels through setProvinceCity and setCity, and animates the panel in. Wheel changes
 * update the province and city fields, and the confirm button looks up their ids for the
 * SelectListener before hiding the panel.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.LocationInfo;
import com.sysaro.xianmai.bean.ProvinceInfo;
import com.sysaro.xianmai.tool.DataTool;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own confirm, cancel and backdrop views, and as the value
 * listener for both wheels; onValueChange tells the wheels apart by view id.
 */
public class ProvinceCityPopwindow extends LinearLayout implements View.OnClickListener,
        NumberPicker.OnValueChangeListener {
    private Context context;
    private View orginView;
    private LinearLayout popupWindowSelectItem, location_ll;// 底部选择类型容器
    private LinearLayout linearLayout_root_pop_selectitem;
    private SelectListener mListener;
    private View view, convertView;
    private String titleValue = "";
    /**
     * provinceInfos and provinces are filled together from level "1" records, so index i of one
     * matches index i of the other and the province wheel value.
     */
    List<ProvinceInfo> provinceInfos = new ArrayList<>();
    List<String> provinces = new ArrayList<>();
    /**
     * Titles of the cities under the current province; its index is the city wheel value used in
     * onValueChange.
     */
    List<String> citys = new ArrayList<>();
    List<LocationInfo> locationList_3 = new ArrayList<>();
    /**
     * All level "2" records from the loaded data; setCity and the confirm handler filter it by
     * pid.
     */
    public List<LocationInfo> locationAllList_3 = new ArrayList<>();
    Integer mOldSize = 0;

    private NumberPicker numberPicker;

    /**
     * Used when built from XML: with no anchor view, init does not wrap anything.
     */
    public ProvinceCityPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The anchor view must already have a ViewGroup parent, because init passes it to restartDraw,
     * which casts that parent.
     */
    public ProvinceCityPopwindow(Context context,
                                 View orginView) {
        super(context);
        this.context = context;
        this.orginView = orginView;
        init();
    }

    /**
     * removeAllViews lets a repeated call replace the inflated layout instead of stacking a second
     * copy. Region data is loaded last, so the lists are filled before showSelectItem can run.
     */
    private void init() {
        removeAllViews();
        convertView = LayoutInflater.from(context)
                .inflate(R.layout.pop_provincecity, null, true);
        linearLayout_root_pop_selectitem = (LinearLayout) convertView
                .findViewById(R.id.linearLayout_root_pop_selectitem);
        popupWindowSelectItem = (LinearLayout) convertView
                .findViewById(R.id.popupWindow);
        TextView confirm_tv = (TextView) convertView
                .findViewById(R.id.end);
        TextView cancel_tv = (TextView) convertView
                .findViewById(R.id.clear);
        view = convertView.findViewById(R.id.view);
        numberPicker = (NumberPicker) convertView
                .findViewById(R.id.numberPicker_province);
        location_ll = (LinearLayout) convertView
                .findViewById(R.id.location_ll);
        // Keeps the picker's first child from taking focus, so the wheel text is not opened for
        // keyboard editing.
        numberPicker.getChildAt(0).setFocusable(false);
        numberPicker.setOnValueChangedListener(this);// 设置NumberPicker数值被更改时的监听器。当NumberPicker的值更改时，将调用该监听器。
        setNumberPickerDividerColor(numberPicker);
        setNumberPickerTextColor(numberPicker);

        numberPicker.setWrapSelectorWheel(false);
        confirm_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        view.setOnClickListener(this);

        // Index 0 puts the inflated layout ahead of any other children of this view.
        this.addView(convertView, 0);
        if (orginView != null) {
            restartDraw(orginView);
        }
        addOldData();
    }

    /**
     * Copies provinces into an array for setDisplayedValues and sets the range to 0..len-1. With
     * an empty list, nothing changes, including the city wheel. Example: for provinces A, B, C, a
     * province of "B" selects value 1, while an unknown "Z" selects value 0 and rewrites province
     * to "A".
     */
    public void setProvinceCity() {
        int len = provinces.size();
        final String[] provincesArray = new String[len];
        for (int i = 0; i < provinces.size(); i++) {
            provincesArray[i] = provinces.get(i);
        }
        if (len > 0) {
            numberPicker.setDisplayedValues(provincesArray);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(len - 1);
            // If the requested province is not in the list, the first one is used and the wheel is
            // moved to it.
            Boolean mStringCacheBoolean = true;
            for (int i = 0; i < len; i++) {
                // province must be non-null here; showSelectItem sets it from its defaultString
                // argument.
                if (province.equals(provincesArray[i])) {
                    numberPicker.setValue(i);
                    province = provinces.get(i);
                    mStringCacheBoolean = false;
                    break;
                }
            }
            if (mStringCacheBoolean) {
                numberPicker.setValue(0);
                province = provinces.get(0);
            }
            // The city wheel depends on the final province, so it is rebuilt only after the
            // fallback above has run.
            setCity();
        }
    }

    /**
     * Finds the province record by name and collects the level "2" records whose pid equals its
     * id, then builds a new city wheel in location_ll. If no province matches or its id is empty,
     * citys, city and the existing wheel stay as they were.
     */
    public void setCity() {
        for (ProvinceInfo mProvinceInfo : provinceInfos) {
            if (province.equals(mProvinceInfo.getName())) {
                String mstr = mProvinceInfo.getId();
                if (!TextUtils.isEmpty(mstr)) {
                    citys.clear();
                    for (int j = 0; j <= locationAllList_3.size() - 1; j++) {
                        LocationInfo mLocationInfo = locationAllList_3.get(j);
                        if (mstr.equals(mLocationInfo.getPid())) {
                            locationList_3.add(mLocationInfo);
                            citys.add(mLocationInfo.getTitle());
                        }
                    }
                    // With no cities, city becomes "", so confirm sends an empty city and usually
                    // an empty city id.
                    if (citys.isEmpty()) {
                        city = "";
                    }
                    if (location_ll != null) {
                        // Removes the previous city wheel so location_ll holds at most one.
                        location_ll.removeAllViews();
                        int len = citys.size();
                        final String[] citysArray = new String[len];
                        for (int i = 0; i < citys.size(); i++) {
                            citysArray[i] = citys.get(i);
                        }
                        if (len > 0) {
                            // A new picker is inflated on each call. It shares this listener and
                            // is recognised by the id minuteicker2.
                            View view = LayoutInflater.from(context).inflate(R.layout.numberpicker_ll, null);
                            final NumberPicker numberPicker_city = (NumberPicker) view.findViewById(R.id.minuteicker2);
                            numberPicker_city.getChildAt(0).setFocusable(false);
                            numberPicker_city.setOnValueChangedListener(this);// 设置NumberPicker数值被更改时的监听器。当NumberPicker的值更改时，将调用该监听器。
                            setNumberPickerDividerColor(numberPicker_city);
                            setNumberPickerTextColor(numberPicker_city);
                            numberPicker_city.setDisplayedValues(citysArray);
                            numberPicker_city.setMinValue(0);
                            numberPicker_city.setMaxValue(len - 1);
                            numberPicker_city.setWrapSelectorWheel(false);
                            Boolean mStringCacheBoolean = true;
                            // A previous city is kept only if it exists under the new province.
                            // Otherwise the first city is taken: switching province from A to B
                            // resets city to B's first entry.
                            if (!TextUtils.isEmpty(city)) {
                                for (int i1 = 0; i1 < len; i1++) {
                                    if (city.equals(citysArray[i1])) {
                                        numberPicker_city.setValue(i1);
                                        city = citys.get(i1);
                                        mStringCacheBoolean = false;
                                        break;
                                    }
                                }
                            }
                            if (mStringCacheBoolean) {
                                city = citys.get(0);
                            }
                            location_ll.addView(view, 0);
                            // The province wheel may not be laid out yet, and its width is 0 then.
                            // The one-shot layout listener below applies the width again after
                            // layout and removes itself so it runs only once.
                            android.view.ViewGroup.LayoutParams lp = numberPicker_city.getLayoutParams();
                            lp.width = numberPicker.getWidth();
                            numberPicker_city.setLayoutParams(lp);
                            location_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    android.view.ViewGroup.LayoutParams lp = numberPicker_city.getLayoutParams();
                                    lp.width = numberPicker.getWidth();
                                    numberPicker_city.setLayoutParams(lp);
                                    location_ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Parses JSON saved under "JSON"/"Location". hasOldData stays true when that text is empty,
     * fails to parse, or yields no provinces or no cities, and true triggers the bundled fallback.
     */
    public void addOldData() {
        ReadAndWrite readAndWrite = new ReadAndWrite(context);
        String result = readAndWrite.read("JSON", "Location");
        Boolean hasOldData = true;// 本地是否有旧数据
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonobject = new JSONObject(result);
                JSONArray jsonArray = jsonobject.getJSONArray("data");
                analysisHomeTopAD(jsonArray);
                if (provinceInfos.size() > 0 && locationAllList_3.size() > 0) {
                    hasOldData = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 没有旧数据，则读取APP打包的城市数据块
        if (hasOldData) {
            // Read through the class loader, so location.json must be packaged as a Java resource
            // on the classpath.
            InputStream is = this.getClass().getClassLoader().getResourceAsStream("location.json");
            String content = DataTool.Inputstr2Str_Reader(is, "utf-8");
            JSONObject jsonobject;
            try {
                jsonobject = new JSONObject(content);
                JSONArray jsonArray = jsonobject.getJSONArray("data");
                analysisHomeTopAD(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears all three lists first, so each call replaces the data. Level "1" becomes a province,
     * level "2" a city, and any other level is ignored. Each item needs string keys name, id, pid
     * and region_level. A JSONException stops the loop, and entries read before it are kept.
     */
    public void analysisHomeTopAD(JSONArray jsonArray) {
        JSONObject itemObject = null;
        try {
            provinces.clear();
            provinceInfos.clear();
            locationAllList_3.clear();
            LocationInfo mLocationInfo = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                itemObject = jsonArray.getJSONObject(i);
                final String name = itemObject.getString("name");
                final String id = itemObject.getString("id");
                final String pid = itemObject.getString("pid");
                final String region_level = itemObject.getString("region_level");
                mLocationInfo = new LocationInfo(name, id, pid, region_level,
                        false);
                if (region_level.equals("1")) {
                    ProvinceInfo mProvinceInfo = new ProvinceInfo(id, name);
                    provinceInfos.add(mProvinceInfo);
                    provinces.add(name);
                } else if (region_level.equals("2")) {
                    locationAllList_3.add(mLocationInfo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否展示
     */
    public Boolean isShowing() {
        // Only GONE counts as hidden; VISIBLE and INVISIBLE both report showing.
        if (View.GONE != popupWindowSelectItem.getVisibility()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Puts a FrameLayout at the anchor's index with the anchor's layout params, then adds the
     * anchor followed by this view. Because this view is added last, it is drawn above the anchor.
     */
    private void restartDraw(final View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final ViewParent parent = view.getParent();
        final FrameLayout frameLayout = new FrameLayout(context);
        final ViewGroup group = (ViewGroup) parent;
        final int index = group.indexOfChild(view);
        group.removeView(view);
        group.addView(frameLayout, index, layoutParams);
        frameLayout.addView(view);
        frameLayout.addView(this);
        group.invalidate();
    }

    /**
     * Replaces the private mSelectionDivider drawable through reflection. If the field is absent,
     * the loop finds nothing and the divider is left unchanged; access errors are only printed.
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(getResources()
                            .getColor(R.color.line_pop)));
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
     * 设置NumberPicker中的文字的颜色
     */
    public boolean setNumberPickerTextColor(NumberPicker numberPicker) {
        // Colours both the private selector wheel paint and the EditText child, so idle and
        // current items share one colour. Returns true only when an EditText child was found and
        // both colours were set.
        boolean result = false;
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(getResources().getColor(R.color.module_787878));
                    ((EditText) child).setTextColor(getResources().getColor(R.color.module_787878));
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
     * 显示
     *
     * @param listener      SelectListener
     * @param titleValue    titleValue
     * @param defaultString 默认值
     */
    public void showSelectItem(SelectListener listener, String titleValue,
                               String defaultString, String mStringCache2) {
        // titleValue is replaced only by a non-empty value. city and province are assigned before
        // setProvinceCity because it reads both; defaultString must be non-null.
        this.mListener = listener;
        if (!TextUtils.isEmpty(titleValue)) {
            this.titleValue = titleValue;
        }
        this.city = mStringCache2;
        this.province = defaultString;
        setProvinceCity();
        // Sets a translucent black backdrop (alpha 85) before the colour animator starts.
        linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(85, 0,
                0, 0));
        popupWindowSelectItem.setVisibility(VISIBLE);
        popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_show));// 设置动画
        view.setVisibility(VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.popwindow_show_null));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem,
                OtherStatic.COLORA, OtherStatic.COLORB);
    }

    /**
     * 关闭
     */
    public void hideSelectItem() {
        // The guard keeps a second hide from replaying the animations. The backdrop view is set
        // GONE only when its animation ends, so the fade stays visible.
        if (isShowing()) {
            linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(0, 0,
                    0, 0));
            popupWindowSelectItem.setVisibility(GONE);
            popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.pop_hiden));// 设置动画
            Animation mAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.pop_hiden_taskhall);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(GONE);

                }
            });
            view.startAnimation(mAnimation);
            OtherStatic.setBackgroundColorAnimator(
                    linearLayout_root_pop_selectitem, OtherStatic.COLORB,
                    OtherStatic.COLORA);
        }
    }

    @Override
    public void onClick(View v) {
        // R.id.end has no break, so after notifying the listener it falls through and also hides
        // the panel.
        switch (v.getId()) {
            case R.id.end:// 事件点击
                if (mListener != null) {
                    String mStringCache1 = "";
                    // Looks up the province id by name; it stays "" if no province matches.
                    for (ProvinceInfo mProvinceInfo : provinceInfos) {
                        if (province.equals(mProvinceInfo.getName())) {
                            mStringCache1 = mProvinceInfo.getId();
                            break;
                        }
                    }
                    String mStringCache2 = "";
                    // Only cities of the chosen province are matched, and the first match is sent.
                    for (int j = 0; j <= locationAllList_3.size() - 1; j++) {
                        LocationInfo mLocationInfo = locationAllList_3.get(j);
                        String locations = mLocationInfo.getTitle();
                        // Checking pid as well as title means a city title shared by two provinces
                        // gives the id under the chosen province.
                        if (city.equals(locations) && mStringCache1.equals(mLocationInfo.getPid())) {
                            mStringCache2 = mLocationInfo.getId();
                            break;
                        }
                    }
                    // Sends the names first, then their ids: province, city, province id, city id.
                    mListener.onCreate(province, city, mStringCache1, mStringCache2);
                }
            case R.id.clear:// 取消关闭
            case R.id.view:// 关闭范围
                hideSelectItem();
                break;
        }
    }

    /**
     * 接口
     */
    public interface SelectListener {
        /**
         * Receives province name, city name, province id and city id, in that order.
         */
        void onCreate(String title, String value, String procode, String citycode);
    }

    String value1;

    /**
     * Current selections: written by showSelectItem and the wheels, and read by setCity and the
     * confirm handler.
     */
    String city, province;

    @Override
    public void onValueChange(NumberPicker picker, int oldVal,
                              int newVal) {
        switch (picker.getId()) {
            case R.id.numberPicker_province:
                // newVal indexes provinces directly, because the displayed values are in the same
                // order. setCity then keeps the city if it exists under the new province, or takes
                // the first one.
                province = provinces.get(newVal);
                setCity();
                break;
            case R.id.minuteicker2:
                // newVal indexes citys, which holds the same titles in the same order as the city
                // wheel's displayed values.
                city = citys.get(newVal);
                break;
        }
    }

}
