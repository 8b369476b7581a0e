/*
 * Extends LeaguePlansDataInfo with a pick_end text field and a no-argument constructor.
 */
package com.sysaro.xianmai.bean.preorder;

import com.sysaro.xianmai.bean.distribution.LeaguePlansDataInfo;

public class PreorderPlansDataInfo extends LeaguePlansDataInfo {
    private String pick_end;

    public PreorderPlansDataInfo() {
        // Passes null for six superclass arguments and false for the seventh, so inherited values
        // start empty until set.
        super(null, null, null, null, null, null, false);
    }

    public String getPick_end() {
        return pick_end;
    }

    public void setPick_end(String pick_end) {
        this.pick_end = pick_end;
    }
}
