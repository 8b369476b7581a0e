/*
 * Shows a full-screen DialogFragment that loads a server-supplied URL in a transparent WebView,
 * with a close button. showDialog returns null when the data is unusable. It also returns null
 * when another app popup is open, and in that case it first records a request for the tab. The
 * static dialogFragment points at the instance now showing and is cleared on close or destroy.
 * Each instance registers a local broadcast receiver in onCreate and unregisters it in onDestroy.
 * The receiver dismisses the dialog when a broadcast carries the hashCode of this fragment's
 * Dialog. onCreateView builds the window and views; onStart loads the URL and wires the close
 * button.
 */
package com.sysaro.xianmai.busineseDialog;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.BusinessDialogData;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

import java.util.Objects;

/**
 * The static field is shared by all instances and always refers to the most recently shown dialog.
 */
public class BusinessDialog extends DialogFragment {
    public static BusinessDialog dialogFragment;
    public static  DialogFragment showDialog(BaseOfFragmentActivity activity, BusinessDialogData data,int whichTab){
        // No dialog is shown for null data, an empty or null URL, or a popup type of 0 or 2; any
        // other type goes on.
        if(data==null || TextUtils.isEmpty(data.getUrl()) || data.getNew_popup_type()==0 || data.getNew_popup_type()==2){
            return  null;
        }
        // another popup is showing: remember the request for this tab
        if(MyDialog.clipPopWindow!=null || MyDialog.versionDialog!=null || MyDialog.popupUpdating!=null){
            // The tab index is stored shifted by one, so tab 0 is recorded under key 1. Nothing is
            // recorded for a negative tab or when the manager's map is null.
            if (whichTab>=0 && BusinessDialogManager.getInstance().tabRequestBeanHashMap!=null){
                BusinessDialogManager.getInstance().tabRequestBeanHashMap.put(whichTab + 1, new BusinessDialogManager.TabRequestBean());
            }
            return  null;
        }
        Log.e("BusinessDialog","url = "+data.getUrl());
        dialogFragment = new BusinessDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url",data.getUrl());
        dialogFragment.setArguments(bundle);
        // The fragment is added under the tag "2". whichTab is assigned on the next line, after
        // show has been called on the same instance.
        dialogFragment.show(activity.getSupportFragmentManager(),"2");
        dialogFragment.whichTab = whichTab;
        return dialogFragment;
    }

    private WebView webView;
    private ImageView cancel;
    private String url;
    BusinessDialogBrocastManager businessDialogBrocastManager;
    public  int whichTab;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppBusinessDialogTheme);
        // The broadcast carries a hashCode, not a reference, so a dialog closes only when that
        // number equals the hashCode of its own Dialog; other open instances ignore the broadcast.
        businessDialogBrocastManager = new BusinessDialogBrocastManager(new BusinessDialogBrocastManager.Callback() {
            @Override
            public void onCloseDialog(int dialogHashCode) {
                if (getDialog().hashCode()==dialogHashCode){
                    // Dismissal is posted to the UI thread, and the static field is cleared along
                    // with it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getDialog().dismiss();
                            dialogFragment=null;
                        }
                    });
                }
            }
        });
        IntentFilter filter = new IntentFilter(BusinessDialogBrocastManager.action);
        // The receiver is tied to the activity's LocalBroadcastManager, so it only hears
        // broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(businessDialogBrocastManager,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points to this instance, so destroying an
        // older dialog does not drop the reference to a newer one.
        if (dialogFragment==this){
            dialogFragment=null;
        }
        if (businessDialogBrocastManager!=null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(businessDialogBrocastManager);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The feature must be requested before the window content is
        // set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Together with the zero decor padding, MATCH_PARENT in both directions makes the dialog
        // window cover the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        lp.windowAnimations = R.style.popwindow_fade;//动画
        window.setAttributes(lp);
        window.setDimAmount(1f);
        // The empty ColorDrawable takes the place of the theme's dialog background, so only the
        // layout's own colours show.
        window.setBackgroundDrawable(new ColorDrawable());
        // From Lollipop on, the layout extends under a transparent status bar, so the popup also
        // covers that strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = window;
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
        View v=inflater.inflate(R.layout.dialog_business_action,null);
        initView(v);
        return v;
    }
    private RelativeLayout  rl_root;
    private void initView(View view) {
        webView= (WebView) view.findViewById(R.id.webview);
        rl_root= (RelativeLayout) view.findViewById(R.id.rl_root);
        cancel = (ImageView) view.findViewById(R.id.cancel);
        WebViewTool webViewTool = new WebViewTool();
        // The WebView's tag holds the same Dialog whose hashCode onCloseDialog compares against.
        webView.setTag(getDialog());
        webViewTool.setWebViewData(webView,getActivity());
        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The WebView is drawn in software so its transparent background can show the backdrop
        // behind it.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cancel.setVisibility(View.VISIBLE);
        // Until a page title arrives, a translucent black backdrop and the close button stay
        // visible.
        rl_root.setBackgroundColor(Color.parseColor("#4d000000"));
        webViewTool.setOnWebViewClientCallback(new WebViewTool.OnWebViewClientCallback() {
            @Override
            public void onGetTitle(String title) {
                // On a load error the page is hidden and the dimmed backdrop and close button
                // stay, so the user can still leave. On success the backdrop turns clear and the
                // close button is removed, leaving the page to provide its own controls.
                if(webViewTool.isError()){
                    cancel.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                    rl_root.setBackgroundColor(Color.parseColor("#4d000000"));
                    cancel.setVisibility(View.VISIBLE);
                }else {
                    webView.setVisibility(View.VISIBLE);
                    rl_root.setBackgroundColor(Color.TRANSPARENT);
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError() {

            }
        });
        webView.setWebViewClient(webViewTool);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The URL is read and loaded in onStart, so it loads again each time the fragment
        // restarts.
        url=getArguments().getString("url");
        webView.loadUrl(url);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cancel.getLayoutParams();
        // The params object is changed in place, which puts the close button 100dp above the
        // bottom of its parent.
        params.bottomMargin= OtherStatic.dip2px(getContext(),100);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the static field right away instead of waiting for onDestroy.
                Objects.requireNonNull(getDialog()).dismiss();
                dialogFragment=null;
            }
        });
    }

}
