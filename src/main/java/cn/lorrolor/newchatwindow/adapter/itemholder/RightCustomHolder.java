/*
 * Binds an outgoing custom message. setData resets the progress and failure views and lets
 * MsgTools show the timestamp, avatar click handling and send status. When the message names a
 * layout, it inflates it through RightCustomView, hands it with the content lines to the listener
 * registered on NSDKMsgUtils, and makes it the only child of sdk_content. A RightBubble created in
 * initView calls back onNext, which sets text content for the last bound message and posts 1002 to
 * the chat-adapter observer; onLayoutChange starts the bubble animation.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.newchatwindow.adapter.bubble.Bubble;
import cn.lorrolor.newchatwindow.adapter.bubble.RightBubble;
import cn.lorrolor.newchatwindow.adapter.itemview.RightCustomView;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.lorrolor.xnchatui.R;

/**
 * 右侧自定义消息的ViewHolder
 **/

public class RightCustomHolder extends BaseHolder implements Bubble.OnNextListener, View.OnLayoutChangeListener {
    /**
     * Type tag passed to MsgTools.setTextContent from onNext.
     */
    private final int RIGHT_TEXT = 0x0001;
    public RelativeLayout sdk_content;
    private TextView sdk_tvSendTime;
    private ProgressBar pB_text;
    private ImageView iv_child;
    private LorrolorUIRoundedImageView iv_rt_userhead;
    private RightBubble right_bubble;

    private Context mContext;

    private View view;
    /**
     * Last message bound by setData; onNext reads it, so it stays null until the first bind.
     */
    private NMsg rightCustomEntity;
    private LinearLayout send_fail;

    public RightCustomHolder(View convertView, MsgTools msgTools) {
        super(convertView, msgTools);
        mContext = convertView.getContext();
    }

    @Override
    public void initView(View itemView) {
        sdk_tvSendTime = (TextView) itemView.findViewById(R.id.tv_sendtime);
        sdk_content = (RelativeLayout) itemView.findViewById(R.id.sdk_tv_chatcontent);
        iv_rt_userhead = (LorrolorUIRoundedImageView) itemView.findViewById(R.id.iv_rt_userhead);
        send_fail = (LinearLayout) itemView.findViewById(R.id.send_fail);
        iv_child = (ImageView) itemView.findViewById(R.id.iv_child);
        pB_text = (ProgressBar) itemView.findViewById(R.id.pb_text);
        right_bubble = new RightBubble(itemView.getContext());
        right_bubble.setOnNextListener(this);
        setPortrait(iv_rt_userhead);

    }

    public void setData(XNPullRecyclerView adapter, int position, final NMsg rightCustomEntity) {
        this.rightCustomEntity = rightCustomEntity;
        // Hidden first so a reused row does not keep old status; showSendStatus below decides what
        // to show.
        pB_text.setVisibility(View.INVISIBLE);
        send_fail.setVisibility(View.INVISIBLE);
        msgTools.initTimeStampShow(sdk_tvSendTime, rightCustomEntity, position);
        msgTools.setUserIconClickListener(iv_rt_userhead);
        msgTools.showSendStatus(rightCustomEntity, pB_text, send_fail);
        // A zero customResId skips the block, leaving any view a previous bind put in sdk_content.
        if (rightCustomEntity.customResId != 0) {
            RightCustomView mRightCustomView = new RightCustomView(mContext);
            View view = mRightCustomView.initLayout(rightCustomEntity.customResId);
            if (NSDKMsgUtils.getInstance()._onShowCustomMsgListener != null) {
                // One entry per line, so "name\nprice" gives ["name", "price"]; split drops
                // trailing empty lines.
                String[] datas = rightCustomEntity.msgContent.split("\n");
                // Only the last two decimal digits of subMsgType are passed, so 205 becomes 5.
                // Without a registered listener the layout is added unfilled.
                NSDKMsgUtils.getInstance()._onShowCustomMsgListener.onShowCustomMsgListener(view, rightCustomEntity.subMsgType % 100, datas);
            }
            // Cleared first so the container holds only this message's view.
            sdk_content.removeAllViews();
            sdk_content.addView(view);
        }
    }

    /**
     * 刷新发送状态
     */
    public void refreshStatus(NMsg rightCustomEntity) {
        msgTools.showSendStatus(rightCustomEntity, pB_text, send_fail);
    }


    @Override
    public void onNext() {

        msgTools.setTextContent(this, rightCustomEntity, RIGHT_TEXT);

        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002);
    }

    @Override
    public void onLayoutChange(View view, int l, int t, int r, int b, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Any new right edge other than 1 starts the bubble animation.
        if (r != 1) {
            right_bubble.startAnimal();
        }

    }
}
