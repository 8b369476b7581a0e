/*
 * Binds the views of the AcActivityV55 layout to the activity's fields and clears them again on
 * unbind. Each view is looked up by id under the given root view, and a typed lookup also checks
 * the view's class. The binder keeps the target until unbind, which nulls every bound field and
 * refuses a second call.
 */
package com.sysaro.xianmai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.navmenu.NavMenuLayout;

public class AcActivityV55_ViewBinding implements Unbinder {
    private AcActivityV55 target;

    public AcActivityV55_ViewBinding(AcActivityV55 target) {
        // Without an explicit root, the window's decor view is searched, so the layout must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public AcActivityV55_ViewBinding(AcActivityV55 target, View source) {
        this.target = target;

        // The quoted field name is only used to describe the field in the error when the view is
        // missing or has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FamiliarRecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
        target.ivCustom = Utils.findRequiredView(source, R.id.iv_custom, "field 'ivCustom'");
        target.llCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'llCustomer'", LinearLayout.class);
        target.navLayout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'navLayout'", NavMenuLayout.class);
        target.titleImagetoolImageview = Utils.findRequiredView(source, R.id.title_imagetool_imageview, "field 'titleImagetoolImageview'");
        target.llMes = Utils.findRequiredViewAsType(source, R.id.ll_mes, "field 'llMes'", LinearLayout.class);
        target.llTopTipTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_title, "field 'llTopTipTitle'", LinearLayout.class);
        target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AcActivityV55 target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binder no longer refers to the activity
        // after this call.
        this.target = null;

        target.recyclerView = null;
        target.refreshView = null;
        target.ivCustom = null;
        target.llCustomer = null;
        target.navLayout = null;
        target.titleImagetoolImageview = null;
        target.llMes = null;
        target.llTopTipTitle = null;
        target.ivDefault = null;
        target.rlEmpty = null;
        target.llContent = null;
    }
}
