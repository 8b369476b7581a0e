/*
 * Shows a left-side hyper-media message in a WebView and, once its size settles, tells the chat
 * adapter through observer message 1002 with the message id. setData builds a new WebView per bind
 * and listens for layout changes on its container. Both layout passes and size reports for this
 * message under id 1005 arm the XNTimer. onTimeEnd cancels the timer, drops the layout listener
 * and sends the notice; the no-argument onNext sends the notice directly.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorrolor.hypermedia.configs.NHyperMsg;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.bubble.Bubble;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftHyperMediaView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftPreviewView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.lorrolor.nttools.XNTimer;
import com.lorrolor.xnchatui.R;

public class LeftHyperMediaHolder extends BaseHolder implements ObserverTools.OnObserverToolListener,
        XNTimer.OnTimeEndListener, Bubble.OnNextListener, View.OnLayoutChangeListener {
    private Bubble bubble;
    private static final int RIGHT_TEXT = 1;
    private TextView tvUname;
    private LeftPreviewView preview;
    public LinearLayout ll_left_webview;
    private LeftPreviewHolder leftPreviewHolder;
    private XNTimer xnTimer;
    private boolean isNewMsg;
    private WebView wv_left;
    private NMsg leftHyperEntity;
    /**
     * lastW and lastH start at 0, so the first non-zero size reported counts as a change.
     */
    private int lastW;
    private int lastH;

    public LeftHyperMediaHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View itemView) {
        tvUname = itemView.findViewById(R.id.l_text_uname);
        preview = itemView.findViewById(R.id.preview);
        leftPreviewHolder = new LeftPreviewHolder(preview, msgTools);
        ll_left_webview = itemView.findViewById(R.id.ll_left_webview);
        bubble = new Bubble(context);
        xnTimer = new XNTimer();
    }

    /**
     * A new WebView replaces the container's children on every call. Content is loaded only when
     * hyperhtml is non-empty; otherwise the WebView stays blank. The layout listener added here is
     * removed again in onTimeEnd.
     */
    public WebView setData(NMsg leftHyperEntity) {
        this.leftHyperEntity = leftHyperEntity;
        isNewMsg = leftHyperEntity.isNewMsg;
        wv_left = new WebView(context.getApplicationContext());
        ll_left_webview.removeAllViews();
        ll_left_webview.addView(wv_left);
        ll_left_webview.addOnLayoutChangeListener(this);
        ll_left_webview.setVisibility(View.VISIBLE);
        preview.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(leftHyperEntity.hyperhtml)) {
            new NHyperMsg(wv_left, leftHyperEntity.hyperurl, leftHyperEntity.hyperhtml);
        }

        return wv_left;
    }

    /**
     * Reuses a WebView built earlier. Removing all views from its old parent detaches it, so it
     * can be added to this container.
     */
    public void addWebView(WebView mWebView) {
        isNewMsg = false;
        preview.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        ll_left_webview.addView(mWebView);
    }


    @Override
    public void onNext(int id, Object... argus) {
        switch (id) {

            case 1005:
                // argus[0] is compared with this message's id, and argus[1] must be a
                // LeftHyperMediaView. Only a changed size arms the 500 ms timer. For example,
                // 600x300 after 600x300 does nothing, while 600x320 stores the new size and
                // schedules onTimeEnd.
                if(argus[0].equals(leftHyperEntity.msgID)){
                    LeftHyperMediaView hyperMediaView = (LeftHyperMediaView) argus[1];
                    int nowW = hyperMediaView.getWidth();
                    int nowH = hyperMediaView.getHeight();
                    if(nowW!=lastW||nowH!=lastH){
                        lastW=nowW;
                        lastH=nowH;
                        xnTimer.doLastTimeEnd(500,this);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimeEnd() {
        xnTimer.cancel();
        ll_left_webview.removeOnLayoutChangeListener(this);
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002, leftHyperEntity.msgID);
    }

    @Override
    public void onNext() {
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002, leftHyperEntity.msgID);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A layout pass whose right edge is 1 is ignored; any other pass calls doLastTimeEnd with
        // 1000 ms.
        if (right != 1) {
            xnTimer.doLastTimeEnd(1000, this);
        }
    }
}
