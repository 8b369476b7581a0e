/*
 * Base activity for chat pages. onCreate initialises GlobalUtilFactory and inflates the layout id
 * returned by the subclass's initLayout, and $(id) gives typed view lookup. setOnNetWorkListener
 * lazily registers a connectivity receiver that sorts the active network into Wi-Fi, mobile or
 * none. The receiver is registered at most once per activity and unregistered in onDestroy.
 */
package cn.lorrolor.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.lorrolor.utils.base.GlobalUtilFactory;

/**
 * 聊窗页面的基类: 以 initLayout() 的布局创建页面, $(id) 查找控件, 网络变化时通知 OnNetWorkListener。
 */
public abstract class NBaseActivity extends AppCompatActivity {

    /**
     * Same object as this, set in onCreate for subclasses and anonymous classes.
     */
    protected Context context;
    private OnNetWorkListener onNetWorkListener;
    /**
     * Created for the first non-null listener and kept until onDestroy.
     */
    private BroadcastReceiver netReceiver;

    public interface OnNetWorkListener {
        void onWIFI();

        void onMOBILE();

        void onERROR();
    }

    protected abstract int initLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        GlobalUtilFactory.init(this);
        int layout = initLayout();
        // Returning 0 from initLayout skips setContentView, so a subclass can build its views
        // itself.
        if (layout != 0) {
            setContentView(layout);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public void toast(String text) {
        android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void setOnNetWorkListener(OnNetWorkListener listener) {
        this.onNetWorkListener = listener;
        // Replacing the listener reuses the existing receiver; setting null keeps the receiver
        // registered, but notifyNetState then returns early.
        if (listener != null && netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    notifyNetState();
                }
            };
            registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void notifyNetState() {
        if (onNetWorkListener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, reports onERROR; any connected type
        // other than Wi-Fi counts as mobile.
        if (info == null || !info.isConnected()) {
            onNetWorkListener.onERROR();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            onNetWorkListener.onWIFI();
        } else {
            onNetWorkListener.onMOBILE();
        }
    }

    @Override
    protected void onDestroy() {
        if (netReceiver != null) {
            // Guarded because unregisterReceiver throws for a receiver that is not registered; the
            // field is then cleared either way.
            try {
                unregisterReceiver(netReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            netReceiver = null;
        }
        super.onDestroy();
    }
}
