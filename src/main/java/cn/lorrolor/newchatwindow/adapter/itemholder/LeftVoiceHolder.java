/*
 * Binds an incoming voice row: a length label, a time label, an optional sender name and a tap on
 * the voice area that plays the clip. initView finds the views and, for clientType 1, shows the
 * head image, setting the configured icon when it is nonzero. setData runs all of its steps in one
 * try block. Playback goes through the shared MsgTools, whose single player stops a clip from any
 * other row before this one starts.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

import java.util.Objects;

/**
 * Row for an incoming voice message.
 */
public class LeftVoiceHolder extends BaseHolder {

    /**
     * Type code passed to clickToPlayVoice for left-side voice rows.
     */
    private static final int LEFT_VOICE = 4;
    private TextView lSendTime;
    private ImageView iv_chatting_l;
    private RelativeLayout rlVoice;
    private TextView leftVoiceLegth;
    private LorrolorUIRoundedImageView iv_userhead;
    private TextView l_text_uname;

    public LeftVoiceHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View view) {
        lSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
        rlVoice = (RelativeLayout) view.findViewById(R.id.rl_voice_chatcc);
        iv_chatting_l = (ImageView) view.findViewById(R.id.iv_chatting_l);
        iv_userhead = (LorrolorUIRoundedImageView) view.findViewById(R.id.iv_userhead);
        leftVoiceLegth = (TextView) view.findViewById(R.id.tv_length_l);
        l_text_uname = (TextView) view.findViewById(R.id.l_text_uname);
        // A vistorIcon of 0 keeps the layout's default image.
        if (GlobalUtilFactory.clientType == 1) {
            iv_userhead.setVisibility(View.VISIBLE);

            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).vistorIcon != 0) {
                iv_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
            }
        }
    }

    public void setData(int position, final NMsg bmsg) {
        try {
            // The voice length is shown from bmsg before the playback click is attached to
            // rlVoice.
            msgTools.setVoiceLength2UI(
                    rlVoice,
                    leftVoiceLegth,
                    bmsg);
            // The first row, or any row with no list set in MsgTools, always shows its time when
            // msgTime is positive.
            msgTools.initTimeStampShow(lSendTime, bmsg, position);
            //客服名称显示
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).isShowKFName && !TextUtils.isEmpty(bmsg.userName)) {
                l_text_uname.setVisibility(View.VISIBLE);
                l_text_uname.setText(bmsg.userName);
            } else {
                l_text_uname.setVisibility(View.GONE);
            }
            msgTools.setUserIconClickListener(iv_userhead);
            // The listener captures bmsg, so each bind points the voice area at the row's current
            // message; the file path is preferred over sourceUrl when it plays.
            msgTools.clickToPlayVoice(LEFT_VOICE, rlVoice, iv_chatting_l, bmsg, position);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed bind leaves the row partly filled.
            e.printStackTrace();
        }
    }
}
