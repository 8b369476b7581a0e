/*
 * Binds an outgoing picture message row: setData chooses between the sticker view and the main
 * image view, loads the picture through MsgTools, sets the tap action and shows send status. The
 * holder also listens to the image's size-limit callback and to its own row layout. Sizing is
 * handed to MsgTools, and after a layout change of a new message it notifies the chat adapter
 * observer. The layout callback reads the message stored by setData, so it does nothing until the
 * first bind.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.picture.ShowPictureListActivity;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.RoundedImageView;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.lorrolor.xnchatui.R;

public class RightImageHolder extends BaseHolder implements RoundedImageView.OnLimitListener, View.OnLayoutChangeListener {

    private TextView i_tv_sendtime;
    private RoundedImageView i_Imagecontent;
    private ProgressBar pB_imagei;
    private LorrolorUIRoundedImageView iv_ri_userhead;
    private RoundedImageView chatemo_r;
    /**
     * Last bound message, kept so onLayoutChange can check isNewMsg; it is null until the first
     * setData, and the layout callback checks for that.
     */
    private NMsg rightPictureEntity;
    public TextView tvUname;
    private LinearLayout send_fail;

    public RightImageHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View view) {
        i_tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
        i_Imagecontent = (RoundedImageView) view.findViewById(R.id.i_tv_chatimage);
        iv_ri_userhead = (LorrolorUIRoundedImageView) view.findViewById(R.id.iv_ri_userhead);
        chatemo_r = (RoundedImageView) view.findViewById(R.id.r_chatemo);
        pB_imagei = (ProgressBar) view.findViewById(R.id.pb_imagei);
        send_fail = (LinearLayout) view.findViewById(R.id.send_fail);
        // Both listeners are registered once per holder here, not on each bind, so recycling the
        // row keeps them attached.
        i_Imagecontent.setOnLimitListener(this);
        view.addOnLayoutChangeListener(this);
        setPortrait(iv_ri_userhead);
    }

    public void setData(int position, final NMsg rightPictureEntity) {
        this.rightPictureEntity = rightPictureEntity;
        try {

            msgTools.initTimeStampShow(i_tv_sendtime, rightPictureEntity, position);
            // There are three display modes. When isemotion is 1, the sticker view is shown and
            // the main image is hidden. Otherwise, a filePath ending in ".gif" and any other path
            // both use the main image, and differ only in the first argument passed to
            // loadPicture.
            if (rightPictureEntity.isemotion == 1) {
                chatemo_r.setVisibility(View.VISIBLE);
                chatemo_r.setImageResource(R.drawable.nt_pic_download_default);
                i_Imagecontent.setVisibility(View.GONE);
                msgTools.loadPicture(5, rightPictureEntity.filePath, rightPictureEntity.sourceUrl, chatemo_r, R.drawable.nt_pic_download_default);
            } else {
                if (rightPictureEntity.filePath != null && rightPictureEntity.filePath.endsWith(".gif")) {
                    chatemo_r.setVisibility(View.GONE);
                    i_Imagecontent.setVisibility(View.VISIBLE);
                    msgTools.loadPicture(4, rightPictureEntity.filePath, rightPictureEntity.sourceUrl, i_Imagecontent, R.drawable.nt_pic_download_default);
                } else {
                    chatemo_r.setVisibility(View.GONE);
                    // The sticker view is reset to the placeholder even though it is hidden, so a
                    // recycled row does not keep an old sticker.
                    chatemo_r.setImageResource(R.drawable.nt_pic_download_default);
                    i_Imagecontent.setVisibility(View.VISIBLE);
                    msgTools.loadPicture(2, rightPictureEntity.filePath, rightPictureEntity.sourceUrl, i_Imagecontent, R.drawable.nt_pic_download_default);
                }
            }

            msgTools.setUserIconClickListener(iv_ri_userhead);
            // The tap action is chosen by thumbPath, not filePath. A ".gif" thumbnail opens the
            // picture list screen with MsgTools' image list and this msgID; anything else is
            // handed to showBigPicture.
            if (rightPictureEntity.thumbPath != null && rightPictureEntity.thumbPath.endsWith(".gif")) {
                i_Imagecontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowPictureListActivity.startActivity(v, RightImageHolder.this.context, msgTools.getImgList(), rightPictureEntity.msgID);
                    }
                });
            } else {
                msgTools.showBigPicture(i_Imagecontent, rightPictureEntity);
            }
            // Status views are hidden first so a recycled holder drops the previous message's
            // progress or failure state before showSendStatus sets them for this one.
            pB_imagei.setVisibility(View.INVISIBLE);
            send_fail.setVisibility(View.INVISIBLE);

            msgTools.showSendStatus(rightPictureEntity, pB_imagei, send_fail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onLimit(int w, int h, ViewGroup.LayoutParams params) {
        msgTools.limitWidthHeight(w,h,params);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Posts code 1002 to the CHAT_ADAPTER observer only for a message flagged new, and ignores
        // layout passes whose right edge is 1.
        if (rightPictureEntity != null &&
                rightPictureEntity.isNewMsg && right != 1) {
            // 测量图片这一栏高度改变后刷新一次
            ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002);
        }
    }
}
