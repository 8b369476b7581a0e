/*
 * Fallback row holder that finds only the avatar view and, on each bind, attaches the avatar click
 * listener through MsgTools.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

public class UnknownHolder extends BaseHolder {

    private LorrolorUIRoundedImageView iv_userhead;

    public UnknownHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View view) {
        iv_userhead = (LorrolorUIRoundedImageView) view.findViewById(R.id.div_userhead);
    }

    public void setData(int position, NMsg rightVoiceEntity) {
        // An exception from setting the listener is printed and ignored, leaving the row without
        // an avatar click.
        try {
            msgTools.setUserIconClickListener(iv_userhead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
