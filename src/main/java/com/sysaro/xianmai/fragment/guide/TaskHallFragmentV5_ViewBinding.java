/*
 * Binds the views of TaskHallFragmentV5 from a source view tree into the fragment's fields and
 * routes six click targets to the fragment's single onClick. The constructor uses
 * Utils.findRequiredView and findRequiredViewAsType for every id, so a layout missing any of them,
 * or holding one of the wrong type, fails at bind time instead of leaving a null field. Each view
 * that gets a listener is also kept in a private field here so unbind can detach it later. unbind
 * clears everything and may run only once per binding.
 */
package com.sysaro.xianmai.fragment.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.XmFloatView;
import com.sysaro.xianmai.myview.XmImFloatView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.youth.banner.Banner;

public class TaskHallFragmentV5_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null is the marker that the bindings are already cleared,
     * which unbind checks to reject a second call.
     */
    private TaskHallFragmentV5 target;

    /**
     * Each of these six fields keeps a view that received a click listener, only so unbind can
     * remove that listener; the last three point to views that have no field on the target.
     */
    private View view7f0900e8;

    private View view7f0903ea;

    private View view7f0903bc;

    private View view7f0900f8;

    private View view7f0903d5;

    private View view7f09055e;

    /**
     * Every lookup searches source and is required, so the binding either fills every listed
     * target field or throws.
     */
    public TaskHallFragmentV5_ViewBinding(final TaskHallFragmentV5 target, View source) {
        this.target = target;

        View view;
        target.rv_Content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_Content'", ViewPager.class);
        target.smareRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smareRefreshLayout, "field 'smareRefreshLayout'", XmSmartRefreshLayout.class);
        target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
        target.v_task_hall_type_shadow = Utils.findRequiredView(source, R.id.v_task_hall_type_shadow, "field 'v_task_hall_type_shadow'");
        // The description names both the field and the method, so a missing-view error reports
        // both places that depend on this id.
        view = Utils.findRequiredView(source, R.id.btn_select, "field 'btn_select' and method 'onClick'");
        target.btn_select = view;
        view7f0900e8 = view;
        // The debouncing listener drops further clicks until the current one has been handled; the
        // clicked view is passed on so one onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.xmfloatview = Utils.findRequiredViewAsType(source, R.id.xmfloatview, "field 'xmfloatview'", XmFloatView.class);
        target.xmImfloatview = Utils.findRequiredViewAsType(source, R.id.xmImfloatview, "field 'xmImfloatview'", XmImFloatView.class);
        target.ll_tab = Utils.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
        target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_task_bottom, "field 'll_task_bottom' and method 'onClick'");
        target.ll_task_bottom = view;
        view7f0903ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_task_bottom = Utils.findRequiredViewAsType(source, R.id.tv_task_bottom, "field 'tv_task_bottom'", TextView.class);
        target.iv_task_bottom = Utils.findRequiredViewAsType(source, R.id.iv_task_bottom, "field 'iv_task_bottom'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_not_member_task_bottom, "field 'll_not_member_task_bottom' and method 'onClick'");
        target.ll_not_member_task_bottom = view;
        view7f0903bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_not_member_task_bottom = Utils.findRequiredViewAsType(source, R.id.tv_not_member_task_bottom, "field 'tv_not_member_task_bottom'", TextView.class);
        target.rrl_banner = Utils.findRequiredViewAsType(source, R.id.rrl_banner, "field 'rrl_banner'", RoundRectLayout.class);
        target.cl_banner = Utils.findRequiredView(source, R.id.cl_banner, "field 'cl_banner'");
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.linearLayout_point = Utils.findRequiredViewAsType(source, R.id.linearLayout_point, "field 'linearLayout_point'", LinearLayout.class);
        // These three views are bound only for clicks: no target field is set, and the reference
        // lives only in this class so the listener can be removed.
        view = Utils.findRequiredView(source, R.id.cancel_not_member, "method 'onClick'");
        view7f0900f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
        view7f0903d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_task_bottom_cancel, "method 'onClick'");
        view7f09055e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before anything else makes a repeated
        // unbind hit the check and throw instead of clearing twice.
        TaskHallFragmentV5 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_Content = null;
        target.smareRefreshLayout = null;
        target.rv_tab = null;
        target.v_task_hall_type_shadow = null;
        target.btn_select = null;
        target.xmfloatview = null;
        target.xmImfloatview = null;
        target.ll_tab = null;
        target.fl_bottom = null;
        target.ll_task_bottom = null;
        target.tv_task_bottom = null;
        target.iv_task_bottom = null;
        target.ll_not_member_task_bottom = null;
        target.tv_not_member_task_bottom = null;
        target.rrl_banner = null;
        target.cl_banner = null;
        target.banner = null;
        target.linearLayout_point = null;

        // The listeners capture the fragment, so clearing them stops these views from keeping it
        // reachable once the bindings are gone.
        view7f0900e8.setOnClickListener(null);
        view7f0900e8 = null;
        view7f0903ea.setOnClickListener(null);
        view7f0903ea = null;
        view7f0903bc.setOnClickListener(null);
        view7f0903bc = null;
        view7f0900f8.setOnClickListener(null);
        view7f0900f8 = null;
        view7f0903d5.setOnClickListener(null);
        view7f0903d5 = null;
        view7f09055e.setOnClickListener(null);
        view7f09055e = null;
    }
}
