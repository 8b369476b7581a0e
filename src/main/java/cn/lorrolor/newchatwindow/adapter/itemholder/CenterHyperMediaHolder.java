/*
 * Shows a centred hyper-media message in a WebView, with a preview placeholder while a new message
 * loads. setData builds a fresh WebView on every bind. For a new message it hides that WebView,
 * shows the preview and listens for layout changes, and those changes arm a 1000 ms XNTimer. When
 * the timer ends, onTimeEnd stops the preview, fades the WebView in unless addWebView ran since
 * the last setData, and tells the chat adapter through observer message 1002. The returned WebView
 * can later be handed back through addWebView.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.lorrolor.hypermedia.configs.NHyperMsg;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftPreviewView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.lorrolor.nttools.XNTimer;
import com.lorrolor.xnchatui.R;

public class CenterHyperMediaHolder extends BaseHolder implements XNTimer.OnTimeEndListener, View.OnLayoutChangeListener{
    public LinearLayout ll_center_webview;
    private LeftPreviewView preview;
    private LeftPreviewHolder leftPreviewHolder;
    private XNTimer xnTimer;
    private boolean isNewMsg;
    private NHyperMsg nHyperMsg;
    private WebView wv_center;
    private NMsg centerHyperEntity;
    /**
     * Per instance. addWebView on this holder suppresses the animation in its pending onTimeEnd.
     */
    private volatile boolean isRender;
    public CenterHyperMediaHolder(View itemView,MsgTools msgTools) {
        super(itemView,msgTools);

    }

    @Override
    public void initView(View itemView) {
        ll_center_webview=itemView.findViewById(R.id.ll_center_webview);

        preview=itemView.findViewById(R.id.preview);
        leftPreviewHolder=new LeftPreviewHolder(preview,msgTools);
        xnTimer=new XNTimer();
    }
    /**
     * isRender is cleared first so that a reused holder animates again. Old children are removed,
     * so only the new WebView sits in the container. If NHyperMsg construction fails, the error is
     * printed and the unloaded WebView is still returned.
     */
    public WebView setData(final NMsg centerHyperEntity) {
        isRender=false;
        this.centerHyperEntity = centerHyperEntity;
        wv_center=new WebView(context.getApplicationContext());
        ll_center_webview.removeAllViews();
        ll_center_webview.addView(wv_center);
        isNewMsg=centerHyperEntity.isNewMsg;
        if(isNewMsg){
            wv_center.setVisibility(View.INVISIBLE);
            wv_center.addOnLayoutChangeListener(this);
            leftPreviewHolder.setData();
            preview.setVisibility(View.VISIBLE);
        }else {
            wv_center.setVisibility(View.VISIBLE);
            preview.setVisibility(View.GONE);
        }

        try {
            nHyperMsg=new NHyperMsg(wv_center,centerHyperEntity.hyperurl,centerHyperEntity.hyperhtml);
        }catch (Exception e){
            e.printStackTrace();
        }
        return wv_center;
    }

    /**
     * Setting isRender makes a pending onTimeEnd skip the fade-in. Clearing isNewMsg stops it from
     * posting the 1002 notice. Removing all views from the WebView's old parent detaches it,
     * because a view can have only one parent.
     */
    public void addWebView(WebView mWebView){
        isRender=true;
        isNewMsg=false;
        preview.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        ll_center_webview.addView(mWebView);
    }

    /**
     * The listener removal and the timer cancel come last. If stopping the preview or starting the
     * animation throws, both steps are skipped and the error is only printed.
     */
    @Override
    public void onTimeEnd() {
        try{
            if(leftPreviewHolder!=null){
                leftPreviewHolder.stop();
            }
            if(!isRender){
                startAnimal();
            }

            if(isNewMsg){
                ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002, true);
            }
            wv_center.removeOnLayoutChangeListener(this);
            xnTimer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A layout pass whose right edge is 1 is ignored; any other pass calls doLastTimeEnd with
        // 1000 ms and this holder as the listener.
        if(right!=1){
            xnTimer.doLastTimeEnd(1000,this);
        }
    }

    /**
     * Fades alpha from 0 to 1 over 400 ms while sliding up from a quarter of the WebView's height.
     * For example, an 800 px view starts 200 px low; integer division also gives 200 for 801 px.
     */
    private void startAnimal(){

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0,0.2f, 0.4f,1);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", wv_center.getHeight()/4,0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(wv_center, translationY, alpha);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // New messages keep the WebView INVISIBLE until this point, so it must be made
                // visible when the animation starts.
                wv_center.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setDuration(400).start();
    }
}
