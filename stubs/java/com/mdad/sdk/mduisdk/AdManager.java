// Stand-in for the Midong task SDK (com.mdad.sdk.mduisdk.AdManager): plain, the task service is
// not served; its task pages are a fragment that says there are no tasks.
package com.mdad.sdk.mduisdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AdManager {
    private static AdManager instance;
    private boolean initialized;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context, String mediaId, String userId, String appKey, String deviceId) {
        initialized = true;
    }

    public Fragment getNewsTaskFragment() {
        return new NoTaskFragment();
    }

    public Fragment getNovelTaskFragment() {
        return new NoTaskFragment();
    }

    public static class NoTaskFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText("暂无任务");
            return text;
        }
    }
}
