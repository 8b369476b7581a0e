/*
 * Feeds a RecyclerView with chat messages. Each message's flags map to one of twelve row types, a
 * matching holder is created around a newly built view, and the message is bound to that holder.
 * The message list is owned here and shared with a MsgTools instance, so both see the same
 * contents, and every row view and holder shares that same MsgTools. The pull recycler view and
 * the bubble views arrive through setters, and binding copes with the right bubble being absent.
 */
package cn.lorrolor.newchatwindow.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorrolor.newchatwindow.adapter.bubble.BubbleTool;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftGifHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftHyperMediaHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftImageHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftTextHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftVideoHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftVoiceHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.NSystemMsgHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightImageHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightTextHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightVideoHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightVoiceHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.UnknownHolder;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftGifView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftHyperMediaView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftImageView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftTextView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftVideoView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftVoiceView;
import cn.lorrolor.newchatwindow.adapter.itemview.NSystemMsgView;
import cn.lorrolor.newchatwindow.adapter.itemview.RightImageView;
import cn.lorrolor.newchatwindow.adapter.itemview.RightTextView;
import cn.lorrolor.newchatwindow.adapter.itemview.RightVideoView;
import cn.lorrolor.newchatwindow.adapter.itemview.RightVoiceView;
import cn.lorrolor.newchatwindow.adapter.itemview.UnknownView;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.entity.NMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊窗消息列表的适配器: 按消息方向和类型选择条目
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder. They only
     * need to be distinct. A new type needs a case in both places and in onBindViewHolder, or it
     * falls back to the unknown holder.
     */
    private static final int TYPE_SYSTEM = 0;
    private static final int TYPE_RIGHT_TEXT = 1;
    private static final int TYPE_LEFT_TEXT = 2;
    private static final int TYPE_RIGHT_IMAGE = 3;
    private static final int TYPE_RIGHT_VOICE = 4;
    private static final int TYPE_RIGHT_VIDEO = 5;
    private static final int TYPE_LEFT_HYPER = 6;
    private static final int TYPE_LEFT_IMAGE = 7;
    private static final int TYPE_LEFT_VOICE = 8;
    private static final int TYPE_UNKNOWN = 9;
    private static final int TYPE_LEFT_VIDEO = 10;
    private static final int TYPE_LEFT_GIF = 11;

    private final Context context;
    private final MsgTools msgTools;
    /**
     * This list is final and changed only in place. MsgTools holds this same list, so swapping in
     * another list object would leave MsgTools looking at the old one.
     */
    private final List<NMsg> data = new ArrayList<>();
    private XNPullRecyclerView pullRecyclerView;
    private LeftTextView leftBubble;
    private RightTextView rightBubble;
    private BubbleTool bubbleTool;

    public ChatRecyclerAdapter(Context context) {
        this.context = context;
        this.msgTools = new MsgTools(context);
        msgTools.setMsgList(data);
    }

    public void setXNPullRecyclerView(XNPullRecyclerView view) {
        this.pullRecyclerView = view;
    }

    public void setLeftBubble(LeftTextView leftBubble) {
        this.leftBubble = leftBubble;
    }

    public void setRightBubble(RightTextView rightBubble) {
        this.rightBubble = rightBubble;
    }

    public void setBubbleTool(BubbleTool bubbleTool) {
        this.bubbleTool = bubbleTool;
    }

    /**
     * Clears and refills the list in place, then redraws every row. A null list simply empties the
     * chat.
     */
    public void setData(List<NMsg> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and announces only that one position, so the existing rows are not
     * rebound.
     */
    public void addData(NMsg msg) {
        data.add(msg);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * An out-of-range position is ignored instead of throwing.
     */
    public void removeData(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Unlike removeData, this has no range check: a bad position throws IndexOutOfBoundsException.
     */
    public NMsg getItem(int position) {
        return data.get(position);
    }

    /**
     * A linear scan returns the first row whose msgID equals msgId. It returns -1 for a null id or
     * when nothing matches.
     */
    public int getItemPosition(String msgId) {
        if (msgId == null) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            if (msgId.equals(data.get(i).msgID)) {
                return i;
            }
        }
        return -1;
    }

    public void stopVoice() {
        msgTools.stopVoice();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The order of the checks matters. sys == 1 or superMsgType == 0 wins over everything else.
     * superMsgType 2 then selects the left-hand types, and any other superMsgType falls through to
     * the right-hand ones. Example: superMsgType 2, msgType 12 and sourceUrl "x.gif" give
     * TYPE_LEFT_GIF (11). The same message with "x.GIF" gives TYPE_LEFT_IMAGE (7), because
     * endsWith is case-sensitive.
     */
    @Override
    public int getItemViewType(int position) {
        NMsg msg = data.get(position);
        if (msg.sys == 1 || msg.superMsgType == 0) {
            return TYPE_SYSTEM;
        }
        if (msg.superMsgType == 2) {
            switch (msg.msgType) {
                case 11:
                    return TYPE_LEFT_TEXT;
                case 12:
                    // 动图与右侧一样按文件后缀区分
                    return msg.sourceUrl != null && msg.sourceUrl.endsWith(".gif") ? TYPE_LEFT_GIF : TYPE_LEFT_IMAGE;
                case 13:
                    return TYPE_LEFT_VOICE;
                case 14:
                    return TYPE_LEFT_VIDEO;
                case 15:
                    return TYPE_LEFT_HYPER;
                default:
                    return TYPE_UNKNOWN;
            }
        }
        // The right side has no hyper-media or GIF type. msgType 15 here, or any code outside
        // 11–14, becomes TYPE_UNKNOWN.
        switch (msg.msgType) {
            case 11:
                return TYPE_RIGHT_TEXT;
            case 12:
                return TYPE_RIGHT_IMAGE;
            case 13:
                return TYPE_RIGHT_VOICE;
            case 14:
                return TYPE_RIGHT_VIDEO;
            default:
                return TYPE_UNKNOWN;
        }
    }

    /**
     * Each holder wraps a new view built from the context, not inflated into parent, plus the
     * shared MsgTools. TYPE_UNKNOWN and any unlisted id share the default branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SYSTEM:
                return new NSystemMsgHolder(new NSystemMsgView(context, msgTools), msgTools);
            case TYPE_RIGHT_TEXT:
                return new RightTextHolder(new RightTextView(context, msgTools), msgTools);
            case TYPE_LEFT_TEXT:
                return new LeftTextHolder(new LeftTextView(context, msgTools), msgTools);
            case TYPE_LEFT_HYPER:
                return new LeftHyperMediaHolder(new LeftHyperMediaView(context, msgTools), msgTools);
            case TYPE_LEFT_IMAGE:
                return new LeftImageHolder(new LeftImageView(context, msgTools), msgTools);
            case TYPE_LEFT_GIF:
                return new LeftGifHolder(new LeftGifView(context, msgTools), msgTools);
            case TYPE_LEFT_VOICE:
                return new LeftVoiceHolder(new LeftVoiceView(context, msgTools), msgTools);
            case TYPE_LEFT_VIDEO:
                return new LeftVideoHolder(new LeftVideoView(context, msgTools), msgTools);
            case TYPE_RIGHT_IMAGE:
                return new RightImageHolder(new RightImageView(context, msgTools), msgTools);
            case TYPE_RIGHT_VOICE:
                return new RightVoiceHolder(new RightVoiceView(context, msgTools), msgTools);
            case TYPE_RIGHT_VIDEO:
                return new RightVideoHolder(new RightVideoView(context, msgTools), msgTools);
            default:
                return new UnknownHolder(new UnknownView(context, msgTools), msgTools);
        }
    }

    /**
     * Dispatches on the holder's runtime class, not on the view type. The holders' setData
     * signatures differ: the hyper-media holder takes no position, and the right text holder also
     * takes the pull recycler view, which may still be null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NMsg msg = data.get(position);
        try {
            if (holder instanceof NSystemMsgHolder) {
                ((NSystemMsgHolder) holder).setData(position, msg);
            } else if (holder instanceof RightTextHolder) {
                RightTextHolder h = (RightTextHolder) holder;
                // The right bubble is handed over only when it and its base holder both exist.
                // Otherwise the holder binds without it.
                if (rightBubble != null && rightBubble.getBaseHolder() != null) {
                    h.setRightBubble(rightBubble, false);
                }
                h.setData(pullRecyclerView, position, msg);
            } else if (holder instanceof LeftTextHolder) {
                ((LeftTextHolder) holder).setData(position, msg);
            } else if (holder instanceof LeftHyperMediaHolder) {
                ((LeftHyperMediaHolder) holder).setData(msg);
            } else if (holder instanceof LeftImageHolder) {
                ((LeftImageHolder) holder).setData(position, msg);
            } else if (holder instanceof LeftGifHolder) {
                ((LeftGifHolder) holder).setData(position, msg);
            } else if (holder instanceof LeftVoiceHolder) {
                ((LeftVoiceHolder) holder).setData(position, msg);
            } else if (holder instanceof LeftVideoHolder) {
                ((LeftVideoHolder) holder).setData(position, msg);
            } else if (holder instanceof RightImageHolder) {
                ((RightImageHolder) holder).setData(position, msg);
            } else if (holder instanceof RightVoiceHolder) {
                ((RightVoiceHolder) holder).setData(position, msg);
            } else if (holder instanceof RightVideoHolder) {
                ((RightVideoHolder) holder).setData(position, msg);
            } else if (holder instanceof UnknownHolder) {
                ((UnknownHolder) holder).setData(position, msg);
            }
        } catch (Exception e) {
            // Any exception from binding is printed and swallowed, so one malformed message cannot
            // crash the list. That row may keep partial content or what its recycled holder showed
            // before.
            e.printStackTrace();
        }
    }
}
