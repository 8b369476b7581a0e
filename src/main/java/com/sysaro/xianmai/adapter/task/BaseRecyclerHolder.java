/*
 * ViewHolder subclass of BaseQuickAdapter's BaseViewHolder, used as the holder type by
 * TaskListRewardAdapter2.
 */
package com.sysaro.xianmai.adapter.task;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 自定义的ViewHolder
 */

public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder setView(int viewId){
        ImageView view = getView(viewId);
        return this;
    }

}
