/*
 * Overlay with two panels, a loading panel and a reload panel, inflated from include_reload and
 * switched by setReloadState. Built from code with a target view, it wraps that view and itself in
 * a new FrameLayout placed where the view was, so the overlay draws over it; built from XML it
 * stays in its own place. Construction ends in the loading state, which calls the listener's
 * onCreate, so a caller that passes a listener gets a load request at once. show, reloading and
 * hide map to states 0, 1 and 2, and tapping the reload panel's icon or texts returns to loading.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * @function 简单页面重新加载的标准遮罩层
 */

public class ReloadLayer extends LinearLayout implements View.OnClickListener {

    private LinearLayout linearLayout_root_reload;
    private LinearLayout loading, reload;
    private ImageView imageview_wifi;
    private TextView textview_failure, textview_reload;
    private Context context;
    private View convertView, orginView;
    /**
     * Receives onCreate each time the loading state is entered; it stays null when built from XML,
     * so that path fires no callback.
     */
    private ReloadLayerListener listener;
    List<KeyValueInfo> values = new ArrayList<>();

    public ReloadLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /***
     *
     * @param orginView 在哪个view上面加遮罩层
     * @param reloadLayerListener 重新加载的点击监听
     */
    public ReloadLayer(Context context, View orginView, ReloadLayerListener reloadLayerListener) {

        super(context);
        this.context = context;
        this.orginView = orginView;
        this.listener = reloadLayerListener;
        init();
    }

    /**
     * Shared by both constructors; orginView and listener must already be set, because restartDraw
     * and the state-1 callback read them here.
     */
    private void init() {

        removeAllViews();

        convertView = LayoutInflater.from(context).inflate(R.layout.include_reload, null, true);


        linearLayout_root_reload = convertView.findViewById(R.id.linearLayout_root_reload);

        loading = convertView.findViewById(R.id.loading);
        reload = convertView.findViewById(R.id.reload);
        imageview_wifi = convertView.findViewById(R.id.imageview_wifi);
        textview_failure = convertView.findViewById(R.id.textview_failure);
        textview_reload = convertView.findViewById(R.id.textview_reload);
        imageview_wifi.setOnClickListener(this);
        textview_failure.setOnClickListener(this);
        textview_reload.setOnClickListener(this);
        linearLayout_root_reload.setOnClickListener(this);

        // Added before restartDraw, so the overlay already holds its content when it is placed
        // above the target.
        addView(convertView, 0);
        if (orginView != null) {
            restartDraw(orginView);
        }

        // Stretches the overlay root to fill this layer, so the panels cover the whole area rather
        // than wrapping their content.
        ViewGroup.LayoutParams lParam = linearLayout_root_reload.getLayoutParams();
        lParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout_root_reload.setLayoutParams(lParam);

        setReloadState(1);
    }

    /***
     * 显示
     */
    public void show() {

        setReloadState(0);
    }

    /***
     * 加载中
     */
    public void reloading() {

        setReloadState(1);
    }

    /***
     * 隐藏
     */
    public void hide() {

        setReloadState(2);
    }

    /**
     * Precondition: the view already has a ViewGroup parent, since the cast and indexOfChild need
     * one. The FrameLayout takes over the view's index and layout params, so a target at index 2
     * leaves a frame at index 2 sized as the target was. FrameLayout draws later children on top,
     * so the target is added first and the overlay second.
     */
    private void restartDraw(View view) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewParent parent = view.getParent();
        FrameLayout frameLayout = new FrameLayout(context);
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(view);
        group.removeView(view);
        group.addView(frameLayout, index, params);
        frameLayout.addView(view);
        frameLayout.addView(this);
        group.invalidate();
    }

    /**
     * 0 shows the reload panel, 1 shows the loading panel and fires the listener callback, and 2
     * hides both panels and the root; any other value acts like 0.
     */
    public void setReloadState(int state) {
        switch (state) {
            case 0:// 显示重新加载
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1://加载中
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCreate();
                }
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                // Only this case changes the root's visibility; cases 0 and 1 switch the two inner
                // panels alone.
                linearLayout_root_reload.setVisibility(View.GONE);
                break;
            default:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // The root also has this listener but matches no case, so a tap on it is taken by the
        // overlay and does nothing, rather than reaching the view below.
        switch (v.getId()) {
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                setReloadState(1);
                break;
        }
    }

    /***
     * 重新加载的监听
     */
    public interface ReloadLayerListener {

        /**
         * Called when the overlay enters the loading state, both on construction and on each retry
         * tap.
         */
        void onCreate();
    }
}
