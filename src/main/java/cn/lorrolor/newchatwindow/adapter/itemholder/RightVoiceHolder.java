/*
 * Binds an outgoing voice message row: sizes the voice bubble from the message's length, shows the
 * timestamp, sets the avatar and play clicks through MsgTools, and updates the send-status views.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

public class RightVoiceHolder extends BaseHolder {

    /**
     * Type code passed to clickToPlayVoice for this row kind.
     */
    private static final int RIGHT_VOICE = 5;
    private TextView rSendTime;
    private ImageView iv_chatting_r;
    private RelativeLayout rlVoice;
    private TextView rightVoiceLegth;
    private ProgressBar pB_voice;
    private LinearLayout send_fail;
    private LorrolorUIRoundedImageView iv_rv_userhead;

    public RightVoiceHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View view) {
        rSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
        rlVoice = (RelativeLayout) view.findViewById(R.id.rl_voice_chatcc);
        iv_chatting_r = (ImageView) view.findViewById(R.id.iv_chatting_r);
        iv_rv_userhead = (LorrolorUIRoundedImageView) view.findViewById(R.id.iv_rv_userhead);
        rightVoiceLegth = (TextView) view.findViewById(R.id.tv_length_r);
        pB_voice = (ProgressBar) view.findViewById(R.id.pb_voice);
        send_fail = (LinearLayout) view.findViewById(R.id.send_fail);
        setPortrait(iv_rv_userhead);
    }

    public void setData(int position, final NMsg bmsg) {
        try {
            msgTools.setVoiceLength2UI(
                    rlVoice,
                    rightVoiceLegth,
                    bmsg);
            msgTools.initTimeStampShow(rSendTime, bmsg, position);
            msgTools.setUserIconClickListener(iv_rv_userhead);
            msgTools.clickToPlayVoice(RIGHT_VOICE, rlVoice, iv_chatting_r, bmsg, position);

            // Status views are hidden with GONE before showSendStatus so a recycled row drops the
            // previous message's state; while hidden they take no layout space.
            pB_voice.setVisibility(View.GONE);
            send_fail.setVisibility(View.GONE);
            msgTools.showSendStatus(bmsg, pB_voice,  send_fail);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
