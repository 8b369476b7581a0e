/*
 * Pairs a PreorderDetailsInfo with an int type, the same shape as RefreshLeagueTop. The
 * constructor takes both, setters can replace either, and nothing here interprets type.
 */
package com.sysaro.xianmai.event;

import com.sysaro.xianmai.bean.preorder.PreorderDetailsInfo;

/**
 * 修改成功，添加头部数据
 */
public class RefreshPreorderTop {
    private PreorderDetailsInfo preorderDetailsInfo;
    private int type;

    public PreorderDetailsInfo getPreorderDetailsInfo() {
        return preorderDetailsInfo;
    }

    public void setPreorderDetailsInfo(PreorderDetailsInfo preorderDetailsInfo) {
        this.preorderDetailsInfo = preorderDetailsInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RefreshPreorderTop(PreorderDetailsInfo preorderDetailsInfo, int type) {
        this.preorderDetailsInfo = preorderDetailsInfo;
        this.type = type;
    }
}
