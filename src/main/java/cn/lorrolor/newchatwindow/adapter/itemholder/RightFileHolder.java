/*
 * Binds an outgoing file message row, setting only the sender avatar's click handling and the send
 * timestamp through MsgTools; an exception is printed and the rest of that bind is skipped.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

/**
 * 右侧文件消息的ViewHolder
 **/

public class RightFileHolder extends BaseHolder {

    private TextView tv_lt_sendtime;
    private LorrolorUIRoundedImageView iv_userhead;

    public RightFileHolder(View convertView, MsgTools msgTools) {
        super(convertView, msgTools);
    }

    @Override
    public void initView(View itemView) {
        // Looks up the right-side avatar id, and setPortrait is applied once here when the views
        // are bound.
        iv_userhead = (LorrolorUIRoundedImageView) itemView.findViewById(R.id.iv_rt_userhead);
        tv_lt_sendtime = (TextView) itemView.findViewById(R.id.tv_sendtime);
        setPortrait(iv_userhead);
    }

    public void setData(int position, final NMsg rightFliesEntity) {
        try {
            //设置用户点击事件
            msgTools.setUserIconClickListener(iv_userhead);
            msgTools.initTimeStampShow(tv_lt_sendtime, rightFliesEntity, position);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
