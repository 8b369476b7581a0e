/*
 * Shows a full-screen DialogFragment that loads a URL from the given data in a transparent
 * WebView, with a close button. Unlike BusinessDialog, it does not check the data or record a tab
 * request. It returns null only when another app popup is open. The static dialogFragment points
 * at the instance now showing. Each instance registers a local broadcast receiver in onCreate and
 * unregisters it in onDestroy. The receiver dismisses the dialog when a broadcast carries the
 * hashCode of this fragment's Dialog. onCreateView builds the window and views, and onStart loads
 * the URL and wires the close button.
 */
package com.sysaro.xianmai.busineseDialog;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

public class BusinessDialogBanner extends DialogFragment {
    /**
     * A single static reference shared by all banner instances; it always points to the most
     * recently shown one.
     */
    public static BusinessDialogBanner dialogFragment;
    public static  DialogFragment showDialog(BaseOfFragmentActivity activity, BusinessDialogData data){
        // While a clip, version or updating popup is open, the request is dropped without being
        // recorded, and null is returned.
        if( MyDialog.clipPopWindow!=null || MyDialog.versionDialog!=null || MyDialog.popupUpdating!=null){
            return  null;
        }
        Log.e("BusinessDialog","url = "+data.getUrl());
        dialogFragment = new BusinessDialogBanner();
        Bundle bundle = new Bundle();
        bundle.putString("url",data.getUrl());
        dialogFragment.setArguments(bundle);
        // The fragment is added under the tag "22", which differs from BusinessDialog's "2".
        dialogFragment.show(activity.getSupportFragmentManager(),"22");
        return dialogFragment;
    }

    private WebView webView;
    private ImageView cancel;
    private String url;
    BusinessDialogBrocastManager businessDialogBrocastManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE,R.style.AppBusinessDialogTheme);
        // A broadcast closes this dialog only when its dialogHashCode extra equals the hashCode of
        // this fragment's own Dialog.
        businessDialogBrocastManager = new BusinessDialogBrocastManager(new BusinessDialogBrocastManager.Callback() {
            @Override
            public void onCloseDialog(int dialogHashCode) {
                if (getDialog().hashCode()==dialogHashCode){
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
        // The receiver is registered with the activity's LocalBroadcastManager and stays
        // registered until onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(businessDialogBrocastManager,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only when it still refers to this instance, so a newer
        // banner stays reachable.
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
        // The feature must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the screen, anchored to the top, with no decor padding.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        lp.windowAnimations = R.style.popwindow_fade;//动画
        window.setAttributes(lp);
        window.setDimAmount(1f);
        window.setBackgroundDrawable(new ColorDrawable());
        // From Lollipop on, the content is drawn under a transparent status bar.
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
        // The tag holds the same Dialog whose hashCode the close broadcast must carry.
        webView.setTag(getDialog());
        webViewTool.setWebViewData(webView,getActivity());
        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Software rendering lets the transparent WebView background show what lies behind it.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cancel.setVisibility(View.VISIBLE);
        rl_root.setBackgroundColor(Color.parseColor("#4d000000"));
        webViewTool.setOnWebViewClientCallback(new WebViewTool.OnWebViewClientCallback() {
            @Override
            public void onGetTitle(String title) {
                // After an error, the page is hidden and the dimmed backdrop and close button
                // stay. After a normal load, the backdrop becomes transparent and the close button
                // is removed.
                if(webViewTool.isError()){
                    cancel.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                    rl_root.setBackgroundColor(Color.parseColor("#4d000000"));
                    cancel.setVisibility(View.VISIBLE);
                    Log.d("xing", "webViewToolGGGG  error=");
                }else {
                    webView.setVisibility(View.VISIBLE);
                    rl_root.setBackgroundColor(Color.TRANSPARENT);
                    cancel.setVisibility(View.GONE);
                    Log.d("xing", "webViewTool  normal=");
                }
            }

            @Override
            public void onReceivedError() {
                Log.d("xing", "webViewTool  not22211111=");
            }
        });
        webView.setWebViewClient(webViewTool);

    }

    @Override
    public void onStart() {
        super.onStart();
        url=getArguments().getString("url");
        // The URL comes from the arguments set in showDialog and is loaded again each time the
        // fragment starts.
        webView.loadUrl(url);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cancel.getLayoutParams();
        // The close button is lifted 100dp above the bottom of its parent by changing its layout
        // params in place.
        params.bottomMargin= OtherStatic.dip2px(getContext(),100);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog and clears the static reference at once, ahead of
                // onDestroy.
                Objects.requireNonNull(getDialog()).dismiss();
                dialogFragment=null;
            }
        });
    }
}
