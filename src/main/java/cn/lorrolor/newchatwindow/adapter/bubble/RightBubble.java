/*
 * Fills a right-side text bubble and ends its animation at once. setText clears the message's
 * isNewMsg flag and writes the plain text from getText into the holder's content view, without
 * emoji images. It then calls startAnimal, which fires the listener immediately.
 */
package cn.lorrolor.newchatwindow.adapter.bubble;

import android.content.Context;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightTextHolder;
import cn.lorrolor.utils.entity.NMsg;

/**
 * 右侧(访客)文本气泡: 先把文字放进测量用的气泡, 布局完成后开始动画
 */
public class RightBubble extends Bubble {

    public RightBubble(Context context) {
        super(context);
    }

    public void setText(MsgTools msgTools, RightTextHolder bubbleHolder, NMsg msg, int type, TextView target) {
        msg.isNewMsg = false;
        if (bubbleHolder != null && bubbleHolder.sdk_tvContent != null) {
            bubbleHolder.sdk_tvContent.setText(MsgTools.getText(msg));
        }
        startAnimal();
    }
}
