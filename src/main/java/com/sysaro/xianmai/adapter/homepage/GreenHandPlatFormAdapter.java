/*
 * A BaseQuickAdapter that shows each platform name string in its own item_green_hand_platform
 * view.
 */
package com.sysaro.xianmai.adapter.homepage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;

public class GreenHandPlatFormAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GreenHandPlatFormAdapter() {
        super(R.layout.item_green_hand_platform);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_platform,item);
    }
}
