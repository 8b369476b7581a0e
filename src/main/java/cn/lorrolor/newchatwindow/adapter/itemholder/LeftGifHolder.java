/*
 * Binds a left-side GIF message: the avatar, the send time, the sender name and a click target.
 * The click opens ShowPictureListActivity with the GIF WebView, the image list from msgTools and
 * this message's id. The avatar rule is set once in initView, while the per-message parts are set
 * in setData.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.picture.ShowPictureListActivity;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

import java.util.Objects;

public class LeftGifHolder extends BaseHolder {
    private RelativeLayout rl_l_gif_picture;
    private WebView wv_l_gif_picture;
    private TextView tv_sendtime;
    private View onclick;
    private TextView l_gif_uname;
    private RelativeLayout l_rl_gif_name;
    private ImageView iv_l_gif_userhead;
    private NMsg leftGifEntity;
    public LeftGifHolder(View itemView,MsgTools msgTools) {
        super(itemView,msgTools);

    }

    /**
     * With client type 1 the avatar is shown. A non-zero visitor icon resource replaces the
     * layout's default image.
     */
    @Override
    public void initView(View itemView) {
        tv_sendtime = itemView.findViewById(R.id.tv_sendtime);
        l_gif_uname = itemView.findViewById(R.id.l_gif_uname);
        l_rl_gif_name = itemView.findViewById(R.id.l_rl_gif_name);
        iv_l_gif_userhead = itemView.findViewById(R.id.iv_l_gif_userhead);
        onclick = itemView.findViewById(R.id.onclick);
        rl_l_gif_picture = itemView.findViewById(R.id.rl_l_gif_picture);
        wv_l_gif_picture = itemView.findViewById(R.id.wv_l_gif_picture);
        if (GlobalUtilFactory.clientType == 1) {
            iv_l_gif_userhead.setVisibility(View.VISIBLE);

            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).vistorIcon != 0) {
                iv_l_gif_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
            }
        }
    }

    /**
     * The message is stored and captured by the click listener, so a recycled holder opens the
     * message it was last bound to. The name row follows the same rule as other left items: shown
     * only when isShowKFName is on and userName is non-empty. When the name is shown, the name
     * text itself is also made visible.
     */
    public void setData(int position, final NMsg leftGifEntity){
        try {
            this.leftGifEntity = leftGifEntity;
            this.msgTools.initTimeStampShow(tv_sendtime,leftGifEntity,position);
            //客服名称显示
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).isShowKFName) {
                l_rl_gif_name.setVisibility(View.VISIBLE);
                String senderName = leftGifEntity.userName;
                if (TextUtils.isEmpty(senderName)) {
                    l_rl_gif_name.setVisibility(View.GONE);
                } else {
                    l_gif_uname.setVisibility(View.VISIBLE);
                    l_gif_uname.setText(senderName);
                }
            } else {
                l_rl_gif_name.setVisibility(View.GONE);
            }
            //页面跳转
            onclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowPictureListActivity.startActivity(wv_l_gif_picture,context, msgTools.getImgList(), leftGifEntity.msgID);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
