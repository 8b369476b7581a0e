/*
 * Provides an in-layout picker over a list of KeyValueInfo entries with single selection.
 * showSelectItem stores the list and listener, binds a fresh CouponSelectAdapter and animates the
 * panel in. Tapping a row marks it as the one selection in info, and tapping clear, end or view
 * animates the panel out and reports info to the listener unless info is still the "-1"
 * placeholder. When built around an existing view, it wraps that view in a FrameLayout with this
 * layer on top.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.CouponSelectAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectPopwindow extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    List<KeyValueInfo> values = new ArrayList<KeyValueInfo>();
    /**
     * Placeholder selection: key "-1" means nothing is picked, and onClick never reports it to the
     * listener.
     */
    KeyValueInfo info = new KeyValueInfo("-1", "", false);
    CouponSelectAdapter adapter;
    private SelectListener mListener;
    private LinearLayout linearLayout_root_pop_selectitem;
    private LinearLayout popupWindowSelectItem;
    private View view;
    private ListView listView;
    private String titleValue = "";
    private View convertView;
    private Context context;
    private View orginView;

    //这里的构造函数是必须的，在xml定义该布局时，需要该构造函数
    public CouponSelectPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CouponSelectPopwindow(Context context, View orginView) {
        super(context);
        this.context = context;
        this.orginView = orginView;
        init();
    }

    private void init() {
        removeAllViews();
        // Inflating against this layer without attaching gives convertView this LinearLayout's
        // layout params before addView inserts it as the first child.
        convertView = LayoutInflater.from(context).inflate(R.layout.pop_couponselectitem, this, false);
        linearLayout_root_pop_selectitem = (LinearLayout) convertView.findViewById(R.id.linearLayout_root_pop_selectitem);
        popupWindowSelectItem = (LinearLayout) convertView.findViewById(R.id.popupWindow);
        view = convertView.findViewById(R.id.view);
        listView = (ListView) convertView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        ((LinearLayout) convertView.findViewById(R.id.linearlayout_rood_pop)).setOnClickListener(this);
        convertView.findViewById(R.id.end).setOnClickListener(this);
        convertView.findViewById(R.id.clear).setOnClickListener(this);
        view.setOnClickListener(this);
        addView(convertView, 0);

        if (orginView != null) {
            restartDraw(orginView);
        }
    }

    public Boolean isShowing() {
        // Only the panel's visibility counts, so this already reports false while the layer is
        // still animating out.
        if (View.GONE != popupWindowSelectItem.getVisibility()) {
            return true;
        } else {
            return false;
        }
    }

    public void bindingData(String titleValue) {
        this.titleValue = titleValue;
        // A new adapter is built on every call, so the rows show the list that was set just
        // before.
        adapter = new CouponSelectAdapter(values, context);
        listView.setAdapter(adapter);
    }

    /**
     * orginView must have a ViewGroup parent; the FrameLayout keeps orginView's index and params,
     * and this layer, added second, is drawn above it.
     */
    private void restartDraw(View orginView) {
        ViewGroup.LayoutParams params = orginView.getLayoutParams();
        ViewParent parent = orginView.getParent();
        FrameLayout old = new FrameLayout(context);
        ViewGroup grandpa = (ViewGroup) parent;
        int index = grandpa.indexOfChild(orginView);
        grandpa.removeView(orginView);
        grandpa.addView(old, index, params);
        old.addView(orginView);
        old.addView(this);
        grandpa.invalidate();
    }

    public void showSelectItem(SelectListener listener, List<KeyValueInfo> list, String titleValue) {
        this.mListener = listener;
        // A previous pick survives reopening only if the new list contains it by KeyValueInfo's
        // equals; otherwise the selection resets to the placeholder.
        if (list == null || !list.contains(info)) {
            info = new KeyValueInfo("-1", "", false);
        }
        this.values = list;
        bindingData(titleValue);

        setVisibility(View.VISIBLE);
        // Dims the backdrop at alpha 85 at once; the color animator below then runs from COLORA to
        // COLORB, and hideSelectItem runs it back.
        linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindowSelectItem.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_show);
        popupWindowSelectItem.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
        Animation viewAnimation = AnimationUtils.loadAnimation(context, R.anim.popwindow_show_null);
        view.startAnimation(viewAnimation);
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORA, OtherStatic.COLORB);
    }

    public void hideSelectItem() {
        // The panel goes GONE at once, so a second call during the animation finds isShowing false
        // and does nothing.
        if (isShowing()) {
            linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(0, 0, 0, 0));
            popupWindowSelectItem.setVisibility(View.GONE);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_hiden);
            popupWindowSelectItem.startAnimation(animation);

            Animation viewAnimation = null;
            viewAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_hiden_taskhall);

            // hide the whole layer once the animation ends
            viewAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    setVisibility(View.GONE);
                }
            });

            view.startAnimation(viewAnimation);

            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORB, OtherStatic.COLORA);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
            case R.id.end:
            case R.id.view:
                // clear, end and view all behave alike: close, then report the current info with
                // titleValue; clear does not reset info here.
                hideSelectItem();
                if (null != mListener) {
                    if (null != info) {
                        if (!"-1".equals(info.getKey())) {
                            mListener.onCreate(info, titleValue);
                        }

                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks only the tapped row true and every other row false, so tapping position 2 of four
        // leaves entries 0, 1 and 3 false and info pointing at entry 2.
        for (int i = 0; i < values.size(); i++) {
            KeyValueInfo entry = values.get(i);
            if (position == i) {
                entry.setState(true);
                info = entry;
            } else {
                entry.setState(false);
            }
        }
        // Redraws the rows so the new state flags show.
        adapter.notifyDataSetChanged();
    }

    public interface SelectListener {
        void onCreate(KeyValueInfo info, String title);

    }
}
