/*
 * Binds one incoming-image chat row: initView looks up the views once and registers the holder as
 * the image view's size-limit listener, then setData fills the views for each message. Timestamp,
 * picture loading, avatar taps and the big-picture view are all handed to the shared MsgTools. The
 * avatar is made visible only when clientType is 1.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.RoundedImageView;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

import java.util.Objects;

/**
 * Row for an incoming image. Tapping it opens the picture list at this msgID.
 */
public class LeftImageHolder extends BaseHolder implements RoundedImageView.OnLimitListener {

    private TextView l_tv_sendtime;
    private RoundedImageView l_Imagecontent;
    private LorrolorUIRoundedImageView iv_userhead;
    private TextView l_text_uname;

    public LeftImageHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View view) {
        l_tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
        l_Imagecontent = (RoundedImageView) view.findViewById(R.id.i_tv_chatimage);
        iv_userhead = (LorrolorUIRoundedImageView) view.findViewById(R.id.iv_userhead);
        l_text_uname = (TextView) view.findViewById(R.id.l_text_uname);
        // Size limits reach MsgTools.limitWidthHeight through onLimit.
        l_Imagecontent.setOnLimitListener(this);
        // A vistorIcon of 0 keeps the layout's default image.
        if (GlobalUtilFactory.clientType == 1) {
            iv_userhead.setVisibility(View.VISIBLE);

            // requireNonNull throws a NullPointerException here if there is no global util, and
            // initView does not catch it.
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).vistorIcon != 0) {
                iv_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
            }
        }
    }

    public void setData(int position, final NMsg leftPictureEntity) {
        // Any exception while binding, including one from requireNonNull, is caught and printed,
        // so the row can be left partly bound.
        try {
            msgTools.initTimeStampShow(l_tv_sendtime, leftPictureEntity, position);
            //客服名称显示
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).isShowKFName && !TextUtils.isEmpty(leftPictureEntity.userName)) {
                l_text_uname.setVisibility(View.VISIBLE);
                l_text_uname.setText(leftPictureEntity.userName);
            } else {
                // Both branches set the visibility, so a name from an earlier setData call on this
                // holder never carries over.
                l_text_uname.setVisibility(View.GONE);
            }
            // A picture already saved locally shows from filePath, otherwise it loads from
            // sourceUrl.
            msgTools.loadPicture(2, leftPictureEntity.filePath, leftPictureEntity.sourceUrl, l_Imagecontent, R.drawable.nt_pic_download_default);

            msgTools.setUserIconClickListener(iv_userhead);
            msgTools.showBigPicture(l_Imagecontent, leftPictureEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLimit(int w, int h, ViewGroup.LayoutParams params) {
        // The measured width, height and layout params go straight on to MsgTools, which decides
        // the bounds.
        msgTools.limitWidthHeight(w, h, params);
    }
}
