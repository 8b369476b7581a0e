/*
 * Supplies the item_past_record_rv row layout for a BaseQuickAdapter list of
 * PastRecordsInfo.ListBean entries; convert binds no fields, so each row keeps the content the
 * layout was inflated with.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.PastRecordsInfo;

public class PastRecordSimpleAdapter extends BaseQuickAdapter<PastRecordsInfo.ListBean, BaseViewHolder> {
    public PastRecordSimpleAdapter() {
        super(R.layout.item_past_record_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, PastRecordsInfo.ListBean item) {

    }

}
