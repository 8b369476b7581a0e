/*
 * Tracks the IDs of messages whose bubble animation is running: addMsg marks one, isAnimating
 * checks it, and removeMsg clears it. The context and container are only stored here, and clean
 * drops them together with all IDs.
 */
package cn.lorrolor.newchatwindow.adapter.bubble;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 管理正在播放气泡动画的消息
 */
public class BubbleTool {

    private Context context;
    private RelativeLayout container;
    /**
     * Because this is a set, adding an ID twice keeps one entry, and a single removeMsg clears it.
     */
    private final Set<String> animating = new HashSet<>();

    public void setContent(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;
    }

    public void addMsg(String msgId) {
        animating.add(msgId);
    }

    public boolean isAnimating(String msgId) {
        return animating.contains(msgId);
    }

    public void removeMsg(String msgId) {
        animating.remove(msgId);
    }

    public void clean() {
        animating.clear();
        container = null;
        context = null;
    }
}
