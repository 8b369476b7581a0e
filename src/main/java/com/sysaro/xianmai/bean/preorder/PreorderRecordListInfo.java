/*
 * Wraps the list of PreorderRecordInfo rows; it has only a getter, so the list comes from direct
 * field writes and is otherwise null.
 */
package com.sysaro.xianmai.bean.preorder;

import java.util.List;

public class PreorderRecordListInfo {
    private List<PreorderRecordInfo> myCatagoryList;

    public List<PreorderRecordInfo> getMyCatagoryList() {
        return myCatagoryList;
    }
}
