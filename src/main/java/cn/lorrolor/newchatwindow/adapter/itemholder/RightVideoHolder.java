/*
 * Binds an outgoing video message row: it loads a cover picture, makes it tap-to-play and shows
 * simulated upload progress on a circular loader. Two XNTimer instances per holder work together.
 * xnTimer ticks the displayed percentage and writes it back into the message's progress, so a
 * rebind resumes from there. videoTimer ends the upload as failed after a timeout. A success
 * status cancels both timers; a failure marks the message failed and arms a retry that restarts
 * progress from zero.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.uiview.LoadingCircleView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.RoundedImageView;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.lorrolor.nttools.MD5Util;
import com.lorrolor.nttools.XNTimer;
import com.lorrolor.xnchatui.R;

import java.util.Objects;

public class RightVideoHolder extends BaseHolder {

    private TextView rvideoSendTime;
    private RoundedImageView i_Videocontent;
    public TextView tvUname;
    private LorrolorUIRoundedImageView iv_rvideo_userhead;
    private ProgressBar pB_video;
    private NMsg rightVideoEntity;
    private LoadingCircleView pb_loading;
    /**
     * Timeout timer; if it fires before being cancelled, the row switches to the failed state.
     */
    private XNTimer videoTimer;
    /**
     * Tick timer for the simulated percentage; setLoading cancels it before each restart so only
     * one tick sequence runs at a time.
     */
    private XNTimer xnTimer;
    private ImageView right_status;
    private LinearLayout send_fail;

    public ImageView ivideo_chatting_r;
    public ImageView rightVideo;
    public RelativeLayout rlVideo;
    public TextView rightVideoLegth;
    public ImageView r_play_status;
    public ImageView rvideoChattingAnim;

    public RightVideoHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View view) {
        rvideoSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
        i_Videocontent = (RoundedImageView) view.findViewById(R.id.right_vv);
        right_status = (ImageView) view.findViewById(R.id.right_status);
        iv_rvideo_userhead = (LorrolorUIRoundedImageView) view.findViewById(R.id.iv_rvideo_userhead);
        pB_video = (ProgressBar) view.findViewById(R.id.pb_video);
        pb_loading = (LoadingCircleView) view.findViewById(R.id.pb_loading);
        send_fail = (LinearLayout) view.findViewById(R.id.send_fail);
        xnTimer = new XNTimer();
        videoTimer = new XNTimer();
        setPortrait(iv_rvideo_userhead);
    }

    public void setData(int position, final NMsg rightVideoEntity) {
        try {
            this.rightVideoEntity = rightVideoEntity;
            msgTools.initTimeStampShow(rvideoSendTime, rightVideoEntity, position);


            pB_video.setVisibility(View.INVISIBLE);
            send_fail.setVisibility(View.INVISIBLE);

            String path = "";
            // Objects.equals treats a null videoPath as different from the empty string, so null
            // takes the picPath branch. Only an exactly empty videoPath builds a cover path in
            // picthumbdir, named from MD5Util.encode of thumbUrl plus ".jpg".
            if (!Objects.equals(rightVideoEntity.videoPath, "")) {
                path = rightVideoEntity.picPath;
            } else {
                path = globalUtil.picthumbdir + MD5Util.encode(rightVideoEntity.thumbUrl) + ".jpg";
            }
            msgTools.loadPicture(2, path, rightVideoEntity.thumbUrl, i_Videocontent, R.drawable.nt_pic_download_default);

            // The click listener is replaced on every bind, so a tap plays the sourceUrl and
            // videoPath of the message currently bound.
            showVideoClick(i_Videocontent, rightVideoEntity);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.nt_loading);
            showSendVoideStatus(rightVideoEntity, pb_loading, right_status, send_fail, animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVideoClick(final ImageView iv_rightvideo, final NMsg rightVideoEntity) {
        iv_rightvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgTools.playVideo(context, rightVideoEntity.sourceUrl, rightVideoEntity.videoPath);
            }
        });
    }

    /**
     * 显示视频发送状态
     */
    private void showSendVoideStatus(final NMsg bmsg,
                                     final LoadingCircleView pb_loading,
                                     final ImageView palyBt,
                                     View iv_sendfailed,
                                     Animation animation) {
        if (bmsg != null && pb_loading != null && iv_sendfailed != null) {
            // sendStatus values other than 0, 1 and 2 leave every view as it was.
            switch (bmsg.sendStatus) {
                // 消息正在上传
                case 0:
                    pb_loading.setVisibility(View.VISIBLE);
                    iv_sendfailed.setVisibility(View.INVISIBLE);
                    palyBt.setVisibility(View.INVISIBLE);
                    // Below 99, ticking resumes from the stored progress toward 98. For example,
                    // progress 40 calls setLoading with duration 50, count 58 and base 40, so each
                    // tick shows 40 plus the tick count. At 99 or more, the stored value is only
                    // redrawn.
                    if(bmsg.progress < 99){
                        setLoading(pb_loading, 50, 98 - bmsg.progress, bmsg.progress);
                    }else{
                        pb_loading.refreshDrawable(bmsg.progress);
                    }
                    // Each bind in the uploading state arms the timeout; if neither success nor
                    // failure cancels it within 30000, fail runs.
                    videoTimer.doTimeEnd(30000, new XNTimer.OnTimeEndListener() {
                        @Override
                        public void onTimeEnd() {
                            fail(palyBt, pb_loading, iv_sendfailed, bmsg);
                        }
                    });
                    break;
                // 上传视频成功
                case 1:
                    // Success cancels both timers so neither a late tick nor the timeout can
                    // change the row afterward.
                    xnTimer.cancel();
                    videoTimer.cancel();
                    pb_loading.setVisibility(View.GONE);
                    palyBt.setVisibility(View.VISIBLE);
                    iv_sendfailed.setVisibility(View.INVISIBLE);
                    break;
                // 上传视频失败
                case 2:
                    fail(palyBt, pb_loading, iv_sendfailed, bmsg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by status 2 and the timeout. It cancels both timers, records sendStatus 2 on the
     * message so later binds show the failure, and swaps the loader for the play button and the
     * failure view.
     */
    private void fail(final ImageView palyBt, final LoadingCircleView pb_loading, View iv_sendfailed, final NMsg bmsg) {
        videoTimer.cancel();
        xnTimer.cancel();
        bmsg.sendStatus = 2;
        palyBt.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        iv_sendfailed.setVisibility(View.VISIBLE);
        iv_sendfailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry posts code 1006 with the msgID to the adapter observer, resets progress,
                // resends through sendFailed, then restarts the loader from 0 with a count of 98
                // and a duration of 30.
                ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1006, bmsg.msgID);
                rightVideoEntity.progress = 0;
                msgTools.sendFailed(bmsg);
                setLoading(pb_loading, 30, 98, 0);
                pb_loading.setVisibility(View.VISIBLE);
                iv_sendfailed.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setLoading(final LoadingCircleView pb_loading, int duration, int progress, final int baseNum){
        xnTimer.cancel();
        xnTimer.intervalTimeEnd(duration, progress, new XNTimer.OnIntervalTimeEndListener() {
            @Override
            public void OnIntervalTimeEnd(int timeCount) {
                // Each tick adds timeCount to baseNum, stores the sum in the bound message's
                // progress and redraws it; for example, base 40 and tick 12 show 52.
                int currentNum = baseNum + timeCount;
                rightVideoEntity.progress = currentNum;
                pb_loading.refreshDrawable(currentNum);
                // Reaching 100 stops both timers, hides the loader and shows right_status, the
                // view passed elsewhere as the play button.
                if((baseNum + timeCount) >= 100){
                    xnTimer.cancel();
                    videoTimer.cancel();
                    pb_loading.setVisibility(View.GONE);
                    right_status.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
