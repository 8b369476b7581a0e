/*
 * Shows a bottom panel over a host view with a ListView of KeyValueInfo entries and reports the
 * tapped entry to a listener. showSelectItem stores the listener and list, plays the show
 * animations and sets a fresh TypeSelectSimplenessAdapter on the list. onItemClick looks the row
 * up in the same list, reports it and hides the panel, and hideSelectItem hides the whole view
 * once its exit animation ends. When built with a host view, it stacks itself over that view
 * inside a new FrameLayout.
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
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.TypeSelectSimplenessAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectSimplenessPopwindow extends LinearLayout implements View.OnClickListener ,AdapterView.OnItemClickListener{

    private Context context;
    private View view;
    private View convertView;
    private View orginView;
    private SelectListener mListener;
    ListView listview;
    //根布局
    private LinearLayout linearLayout_root_pop_selectitem;
    private LinearLayout popupWindowSelectItem;
    KeyValueInfo info = new KeyValueInfo("0","",false);
    List<KeyValueInfo> values = new ArrayList<KeyValueInfo>();
    /**
     * onCreate receives the entry from the tapped row.
     */
    public interface SelectListener {
        void onCreate(KeyValueInfo info);
    }

    public TypeSelectSimplenessPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    /**
     * Stacks the panel over orginView at once, so orginView must already have a ViewGroup parent.
     */
    public TypeSelectSimplenessPopwindow(Context context, View orginView){
        super(context);
        this.context = context;
        this.orginView = orginView;
        this.init();
    }

    private void init(){
        this.removeAllViews();
        this.convertView = LayoutInflater.from(this.context).inflate(R.layout.pop_selectsimplenessitem, null, true);
        this.linearLayout_root_pop_selectitem = (LinearLayout) convertView.findViewById(R.id.linearLayout_root_pop_selectitem);
        this.popupWindowSelectItem = (LinearLayout) convertView.findViewById(R.id.popupWindow);
        // Starts hidden, so isShowing returns false until showSelectItem runs.
        this.popupWindowSelectItem.setVisibility(View.GONE);
        TextView clear = (TextView) convertView.findViewById(R.id.clear);
        this.view = convertView.findViewById(R.id.view);
        this.view.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) this.convertView.findViewById(R.id.linearlayout_rood_pop);
        // Clicks here reach the default branch of onClick and do nothing, so taps on this layout
        // are consumed without closing the panel.
        linearLayout.setOnClickListener(this);
        clear.setOnClickListener(this);
        this.view.setOnClickListener(this);

        this.addView(this.convertView,0);
        if(this.orginView!=null){
            this.restartDraw(this.orginView);
        }
        listview = convertView.findViewById(R.id.listView);

        listview.setOnItemClickListener(this);
    }

    /**
     * Checks the inner panel, which hideSelectItem sets GONE at once, so this returns false during
     * the exit animation.
     */
    public Boolean isShowing() {
        if (View.GONE != this.popupWindowSelectItem.getVisibility()) {
            return true;
        }
        return false;
    }

    /**
     * Moves orginView into a new FrameLayout that takes its index and layout params in the parent,
     * then adds this view after it so the panel draws on top.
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

    // 绑定数据
    public void bindingData(){
    }
    /**
     * A new adapter is built from array on each call and values holds the same list, so the row
     * positions in onItemClick line up with the adapter.
     */
    public  void showSelectItem(SelectListener listener, List<KeyValueInfo> array){
        this.mListener = listener;
        values = array;
        this.bindingData();
        this.setVisibility(View.VISIBLE);
        linearLayout_root_pop_selectitem.setBackgroundColor(Color.argb(85, 0, 0, 0));//设置背景颜色
        popupWindowSelectItem.setVisibility(View.VISIBLE);
        popupWindowSelectItem.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.pop_show));

        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.popwindow_show_null));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_selectitem, OtherStatic.COLORA, OtherStatic.COLORB);

        //创建Adapter
        TypeSelectSimplenessAdapter mAdapter=new TypeSelectSimplenessAdapter(array,this.getContext());
        //绑定适配器
        listview.setAdapter(mAdapter);

    }
    /**
     * Acts only while the panel is showing; the outer view becomes GONE when the backdrop view's
     * exit animation ends.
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

        switch (v.getId()) {
            case R.id.clear:
            case R.id.view:
                this.hideSelectItem();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list or a position past its end returns early without reporting or hiding;
        // otherwise the entry is reported first and the panel then closes.
        if(values!=null){
            if(position>=values.size()){
                return;
            }
            KeyValueInfo value = values.get(position);
            if(mListener != null){
                mListener.onCreate(value);
            }
        }else {
            return;
        }
        this.hideSelectItem();
    }
}
