/*
 * Shows a reward video ad and, when the video finishes, records the day and lowers a stored
 * counter before opening InteractionActivity with the same uid and key. The ad is loaded through
 * ReloadLayer's callback, and a failed load shows the layer again so the user can retry. Closing
 * the ad finishes the activity, and onDestroy releases the ad object.
 */
package com.sysaro.xianmai.task.incentivevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.utils.ToastUtil;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.Calendar;

/**
 * 激励视频页面。
 */
public class RewardVideoADActivity extends Activity implements RewardVideoADListener {

    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;

    private RewardVideoAD mRewardVideoAD;
    ReloadLayer reloadLayer;
    String uid, key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video_ad);

        ViewUtils.inject(this);
        mRewardVideoAD = new RewardVideoAD(this, this);
        uid = getIntent().getStringExtra("uid");
        key = getIntent().getStringExtra("key");
        // Loading happens only through this listener; onCreate never calls loadAD directly.
        reloadLayer = new ReloadLayer(this, linearLayout_root, new ReloadLayer.ReloadLayerListener() {
            @Override
            public void onCreate() {
                mRewardVideoAD.loadAD();
            }
        });

    }

    @Override
    public void onVideoComplete() {
        reloadLayer.hide();
        ReadAndWrite readAndWrite = new ReadAndWrite(this);
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1, so month index 0 is written as 1 in a
        // year_month_day string.
        readAndWrite.write("Never", "Record_IncentiveVideo_maiyou_time", c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DAY_OF_MONTH) + "");
        String num = readAndWrite.read("Never", "Record_IncentiveVideo_maiyou_num");
        int temp = 0;
        // A missing, empty or non-numeric counter counts as 0; a stored "3" becomes "2", and 0
        // becomes "-1".
        if (!TextUtils.isEmpty(num)) {
            try {
                temp = Integer.parseInt(num);
            } catch (Exception e) {
                temp = 0;
            }
        }
        readAndWrite.write("Never", "Record_IncentiveVideo_maiyou_num", (temp - 1) + "");
        // The next screen opens while this activity stays alive until onADClosed finishes it.
        Intent intent = new Intent(this, InteractionActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADClosed() {
        finish();
    }

    @Override
    public void onADLoad() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {

    }

    @Override
    public void onPreload() {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onSuccess(int p0) {
        Log.e("Master", "onSuccess");
    }

    @Override
    public void onFailed(int p0, AdError adError) {
        ToastUtil.show(this, "广告加载失败");
        // Showing the reload layer again lets its callback retry loadAD.
        reloadLayer.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object when the activity is destroyed; the null check covers the case
        // where onCreate never created it.
        if (mRewardVideoAD != null) {
            mRewardVideoAD.destroy();
        }
    }

}
