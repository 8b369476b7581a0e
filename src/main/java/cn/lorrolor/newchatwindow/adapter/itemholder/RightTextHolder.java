/*
 * Binds an outgoing text message row: setData resets status views, sets up copy, timestamp and
 * avatar click, then either plays a bubble animation through RightBubble or writes the text
 * directly. The animated path runs in steps. setRightBubble registers a layout listener on the
 * RightTextView's holder, and the next qualifying layout starts the animation. RightBubble then
 * calls onNext, which writes the final text, notifies the chat adapter observer and removes that
 * listener.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.newchatwindow.adapter.bubble.Bubble;
import cn.lorrolor.newchatwindow.adapter.bubble.RightBubble;
import cn.lorrolor.newchatwindow.adapter.itemview.LinkMovementClickMethod;
import cn.lorrolor.newchatwindow.adapter.itemview.RightTextView;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.lorrolor.xnchatui.R;

public class RightTextHolder extends BaseHolder implements Bubble.OnNextListener, View.OnLayoutChangeListener {
    public TextView sdk_tvContent;
    private TextView sdk_tvSendTime;
    private ProgressBar pB_text;
    private LinearLayout send_fail;
    public ImageView iv_child;
    /**
     * Type code handed to MsgTools for copy and text setup of this row kind.
     */
    private final int RIGHT_TEXT = 1;
    private LorrolorUIRoundedImageView iv_rt_userhead;
    private RightBubble right_bubble;
    private RightTextView rightBubble;

    public RightTextHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    private NMsg rightTextEntity;

    @Override
    public void initView(View view) {
        sdk_tvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
        sdk_tvContent = (TextView) view.findViewById(R.id.sdk_tv_chatcontent);
        iv_rt_userhead = (LorrolorUIRoundedImageView) view.findViewById(R.id.iv_rt_userhead);
        send_fail = (LinearLayout) view.findViewById(R.id.send_fail);
        iv_child = (ImageView) view.findViewById(R.id.iv_child);
        pB_text = (ProgressBar) view.findViewById(R.id.pb_text);
        // One RightBubble per holder, created with the row's context; it reports the end of its
        // animation through onNext.
        right_bubble = new RightBubble(view.getContext());
        right_bubble.setOnNextListener(this);
        setPortrait(iv_rt_userhead);
    }

    public void setData(XNPullRecyclerView rvMessageList, int position, NMsg rightTextEntity) {
        this.rightTextEntity = rightTextEntity;
        // Progress and failure views are hidden before binding so a recycled row does not keep the
        // previous message's state.
        pB_text.setVisibility(View.INVISIBLE);
        send_fail.setVisibility(View.INVISIBLE);
        // 复制
        msgTools.initCopyFunction(rvMessageList, sdk_tvContent, RIGHT_TEXT, position, rightTextEntity);

        msgTools.initTimeStampShow(sdk_tvSendTime, rightTextEntity, position);

        msgTools.setUserIconClickListener(iv_rt_userhead);

        // Animates only after the list has finished its initial load, and only for a new message
        // whose content mentions neither "imgUrl" nor "fileUrl"; other messages go straight to
        // setTextContent. The animated path reads the holder from rightBubble, so setRightBubble
        // must have been called before this bind.
        if (globalUtil.initListFinish &&
                rightTextEntity.isNewMsg && !rightTextEntity.msgContent.contains("imgUrl") && !rightTextEntity.msgContent.contains("fileUrl")) {
            right_bubble.setText(msgTools, (RightTextHolder) rightBubble.getBaseHolder(), rightTextEntity, RIGHT_TEXT, sdk_tvContent);
        } else {
            msgTools.setTextContent(this, rightTextEntity, RIGHT_TEXT);
        }
        // Set after the content is written so links in the text respond to taps.
        sdk_tvContent.setMovementMethod(LinkMovementClickMethod.getInstance());
        msgTools.showSendStatus(rightTextEntity, pB_text, send_fail);
    }

    /**
     * Updates only the progress and failure views, without rebinding the text.
     */
    public void refreshStatus(NMsg rightTextEntity) {
        msgTools.showSendStatus(rightTextEntity, pB_text, send_fail);
    }

    @Override
    public void onNext() {
        // Writes the final text once the animation ends, then posts code 1002 to the CHAT_ADAPTER
        // observer. It detaches from the bubble holder's content view so later layouts do not
        // restart the animation.
        msgTools.setTextContent(this, rightTextEntity, RIGHT_TEXT);
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002);
        ((RightTextHolder)rightBubble.getBaseHolder()).sdk_tvContent.removeOnLayoutChangeListener(this);
    }

    public void setRightBubble(RightTextView rightBubble, boolean fromNotify) {
        this.rightBubble = rightBubble;
        RightTextHolder baseHolder = (RightTextHolder) rightBubble.getBaseHolder();
        // Only a notify-driven call attaches the layout listener, so the animation is started by
        // the relayout that follows a notify.
        if (fromNotify) {
            baseHolder.sdk_tvContent.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Ignores layout passes whose right edge is 1; any other layout starts the bubble
        // animation.
        if (right != 1) {
            right_bubble.startAnimal();
        }
    }

}
