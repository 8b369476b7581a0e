/*
 * Binds an incoming video row: a time label, an optional sender name, a thumbnail and a tap that
 * plays the video. initView finds the views and, when clientType is 1, shows the head image with
 * the configured icon. setData fills the row inside one try block, so an exception stops the
 * remaining steps and only prints the trace. The tap passes the remote sourceUrl and the local
 * videoPath to MsgTools.playVideo, which prefers the local path.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.RoundedImageView;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

import java.util.Objects;

/**
 * Row for an incoming video. Tapping the picture plays the video.
 */
public class LeftVideoHolder extends BaseHolder {

    private TextView lvideoSendTime;
    private RoundedImageView l_Videocontent;
    private LorrolorUIRoundedImageView iv_userhead;
    private TextView l_text_uname;

    public LeftVideoHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View view) {
        lvideoSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
        l_Videocontent = (RoundedImageView) view.findViewById(R.id.left_vv);
        iv_userhead = (LorrolorUIRoundedImageView) view.findViewById(R.id.iv_userhead);
        l_text_uname = (TextView) view.findViewById(R.id.l_text_uname);
        // A vistorIcon of 0 keeps the layout's default image.
        if (GlobalUtilFactory.clientType == 1) {
            iv_userhead.setVisibility(View.VISIBLE);

            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).vistorIcon != 0) {
                iv_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
            }
        }
    }

    public void setData(int position, final NMsg leftVideoEntity) {
        try {
            msgTools.initTimeStampShow(lvideoSendTime, leftVideoEntity, position);
            //客服名称显示
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).isShowKFName && !TextUtils.isEmpty(leftVideoEntity.userName)) {
                l_text_uname.setVisibility(View.VISIBLE);
                l_text_uname.setText(leftVideoEntity.userName);
            } else {
                l_text_uname.setVisibility(View.GONE);
            }
            // A received video has no local picture until one is saved; the thumbnail loads from
            // thumbUrl when the message has one.
            msgTools.loadPicture(2, leftVideoEntity.picPath, leftVideoEntity.thumbUrl, l_Videocontent, R.drawable.nt_pic_download_default);
            msgTools.setUserIconClickListener(iv_userhead);

            // Attached on every bind, so a recycled row plays the message it currently shows.
            showVideoClick(l_Videocontent, leftVideoEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVideoClick(final ImageView iv_leftvideo, final NMsg leftVideoEntity) {
        iv_leftvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sourceUrl and videoPath are read when tapped, not when bound, so changes to
                // the message after binding are used.
                msgTools.playVideo(context, leftVideoEntity.sourceUrl, leftVideoEntity.videoPath);
            }
        });
    }
}
