/*
 * Placeholder row for rich content that is still loading. initView runs the base setup and finds
 * the title view; setData shows the inherited layout, and stop hides it with GONE, which also
 * frees its space.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

/**
 * 富媒体消息加载完成前的预览
 */
public class LeftPreviewHolder extends BaseHolder {
    private TextView tvTitle;

    public LeftPreviewHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    void initView(View view) {
        super.initView(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_preview_title);
    }

    public void setData() {
        layout.setVisibility(View.VISIBLE);
    }

    public void stop() {
        layout.setVisibility(View.GONE);
    }
}
