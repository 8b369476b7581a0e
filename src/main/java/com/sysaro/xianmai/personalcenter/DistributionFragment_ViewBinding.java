/*
 * Looks up DistributionFragment's five annotated views by id in the layout given to
 * ButterKnife.bind and assigns them to its fields. No click listeners are set here.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;

public class DistributionFragment_ViewBinding implements Unbinder {
    private DistributionFragment target;

    /**
     * Each lookup throws if its id is missing from the layout or has the wrong view type.
     */
    public DistributionFragment_ViewBinding(DistributionFragment target, View source) {
        this.target = target;

        target.mFamiliarRv = Utils.findRequiredViewAsType(source, R.id.mFamiliarRv, "field 'mFamiliarRv'", FamiliarRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
        target.tvIncoming = Utils.findRequiredViewAsType(source, R.id.tv_incoming, "field 'tvIncoming'", TextView.class);
        target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    }

    @Override
    public void unbind() {
        DistributionFragment target = this.target;
        // A second unbind throws. The first one clears the target before it nulls the five fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFamiliarRv = null;
        target.llEmpty = null;
        target.refreshView = null;
        target.tvIncoming = null;
        target.tvFinishTime = null;
    }
}
