/*
 * Binds an incoming text row: a time label spaced by the MsgTools gap rule, a sender name shown
 * only when the global setting allows it, and the body with emoji codes drawn as images. The
 * body's links become tappable through LinkMovementClickMethod.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemview.LinkMovementClickMethod;
import cn.lorrolor.utils.entity.NMsg;

import com.lorrolor.xnchatui.R;

/**
 * 客服发来的文本消息
 */
public class LeftTextHolder extends BaseHolder {
    public TextView sdk_tvContent;
    private TextView tvSendTime;
    private TextView tvName;
    private ImageView ivHead;

    public LeftTextHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    void initView(View view) {
        super.initView(view);
        tvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
        tvName = (TextView) view.findViewById(R.id.l_text_uname);
        sdk_tvContent = (TextView) view.findViewById(R.id.sdk_tv_chatcontent);
        ivHead = (ImageView) view.findViewById(R.id.iv_userhead);
    }

    public void setData(int position, NMsg msg) {
        msgTools.initTimeStampShow(tvSendTime, msg, position);
        if (tvName != null) {
            // A null name becomes "", so a recycled row never keeps the previous sender's name.
            tvName.setText(msg.userName == null ? "" : msg.userName);
            // A null globalUtil hides the name, the same as the setting being off.
            tvName.setVisibility(globalUtil != null && globalUtil.isShowKFName ? View.VISIBLE : View.GONE);
        }
        msgTools.setTextContent(sdk_tvContent, msg);
        // Set on every bind, after the spanned text is in place, so links in the body respond to
        // taps.
        sdk_tvContent.setMovementMethod(LinkMovementClickMethod.getInstance());
    }
}
