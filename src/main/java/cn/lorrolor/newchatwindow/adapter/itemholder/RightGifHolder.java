/*
 * Binds an outgoing GIF message. setData loads the thumbnail through MsgTools, reading it from the
 * local path when no thumbUrl is set. It then shows the timestamp, avatar click handling and send
 * status, and makes the picture open the image list viewer at this message's ID. Any exception is
 * printed and the remaining steps of that bind are skipped.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.picture.ShowPictureListActivity;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

/**
 * 右侧GIF消息的ViewHolder
 **/

public class RightGifHolder extends BaseHolder {
    private TextView tv_r_gif_sendtime;
    private ImageView im_r_gif_picture;
    private ProgressBar pb_r_gif_sending;
    private LorrolorUIRoundedImageView iv_rg_userhead;
    private LinearLayout send_fail;
    private RelativeLayout rl_r_gif_picture;
    /**
     * Kept from the last bind; the click listener captures the final parameter of setData instead.
     */
    private NMsg rightGifEntity;
    public TextView tvUname;

    public RightGifHolder(View convertView, MsgTools msgTools) {
        super(convertView, msgTools);
    }

    @Override
    public void initView(View itemView) {
        tv_r_gif_sendtime = (TextView) itemView.findViewById(R.id.tv_sendtime);
        pb_r_gif_sending = (ProgressBar) itemView.findViewById(R.id.pb_r_gif_sending);
        send_fail = (LinearLayout) itemView.findViewById(R.id.send_fail);
        View mView = itemView.findViewById(R.id.onclick);
        iv_rg_userhead = (LorrolorUIRoundedImageView) itemView.findViewById(R.id.iv_rg_userhead);
        im_r_gif_picture = (ImageView) itemView.findViewById(R.id.im_r_gif_picture);
        rl_r_gif_picture = (RelativeLayout) itemView.findViewById(R.id.rl_r_gif_picture);
        setPortrait(iv_rg_userhead);
    }

    public void setData(int position, final NMsg rightGifEntity) {
        try {
            this.rightGifEntity = rightGifEntity;

            //thumbUrl为空时从本地路径加载
            if (TextUtils.isEmpty(rightGifEntity.thumbUrl)) {
                // thumbPath serves as both the cache path and the source here.
                msgTools.loadPicture(2, rightGifEntity.thumbPath, rightGifEntity.thumbPath, im_r_gif_picture, R.drawable.nt_pic_download_default);
            } else {
                msgTools.loadPicture(2, rightGifEntity.thumbPath, rightGifEntity.thumbUrl, im_r_gif_picture, R.drawable.nt_pic_download_default);
            }


            //显示发送时间
            msgTools.initTimeStampShow(tv_r_gif_sendtime, rightGifEntity, position);
            //添加点击事件
            msgTools.setUserIconClickListener(iv_rg_userhead);
            //发送状态图标
            pb_r_gif_sending.setVisibility(View.INVISIBLE);
            send_fail.setVisibility(View.INVISIBLE);
            //显示发送状态图标
            msgTools.showSendStatus(rightGifEntity, pb_r_gif_sending, send_fail);
            //GIF原图点击事件
            im_r_gif_picture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //打开查看图片的activity
                    ShowPictureListActivity.startActivity(v, context, msgTools.getImgList(), rightGifEntity.msgID);
                }

            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
