/*
 * Fills the avatar, send time and sender-name row of a left-side file message item; msgTools
 * supplies the avatar click handling and the timestamp display.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.uiview.XNCustomImageView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

import java.util.Objects;

public class LeftFileHolder extends BaseHolder {
    private XNCustomImageView iv_userhead;
    private TextView tv_lt_sendtime;
    private RelativeLayout l_rl_text_uname;
    private TextView l_text_uname;
    public LeftFileHolder(View itemView,MsgTools msgTools) {
        super(itemView,msgTools);
    }
    /**
     * With client type 1 the avatar is shown. If a visitor icon resource is configured (non-zero),
     * it replaces the image from the layout.
     */
    @Override
    public void initView(View itemView) {
        iv_userhead = itemView.findViewById(R.id.div_userhead);
        tv_lt_sendtime = itemView.findViewById(R.id.tv_sendtime);
        l_rl_text_uname = itemView.findViewById(R.id.l_rl_text_uname);
        l_text_uname = itemView.findViewById(R.id.l_text_uname);
        if (GlobalUtilFactory.clientType == 1) {
            iv_userhead.setVisibility(View.VISIBLE);

            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).vistorIcon != 0) {
                iv_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
            }
        }
    }

    /**
     * The name row shows only when isShowKFName is on and userName is non-empty; it is made
     * visible first and hidden again for an empty name. An exception, such as requireNonNull
     * failing on a null GlobalUtil, is printed and leaves the rest of the item unbound.
     */
    public void setData(int position, NMsg msg){
        try {
            msgTools.setUserIconClickListener(iv_userhead);
            msgTools.initTimeStampShow(tv_lt_sendtime, msg, position);
            //客服名称显示
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).isShowKFName) {
                l_rl_text_uname.setVisibility(View.VISIBLE);
                String senderName = msg.userName;
                if (TextUtils.isEmpty(senderName)) {
                    l_rl_text_uname.setVisibility(View.GONE);
                } else {
                    l_text_uname.setText(senderName);
                }
            } else {
                l_rl_text_uname.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
