/*
 * Fragment that lists the platform entries carried in its "info" argument and opens the matching
 * third-party task screen when an entry is tapped. Arguments are read in onCreate; the list is
 * built once, when the view is first inflated. A "maiyou" tap goes through setMaiYou, which
 * updates counters kept in ReadAndWrite and then either shows a hint popup or starts
 * RewardVideoADActivity for result. When that activity returns with request code 10, a
 * SyntheticalEvent is posted on the default EventBus; a "moguyun" tap starts the MokuHelper SDK
 * screen instead.
 */
package com.sysaro.xianmai.fragment.earnmoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fendasz.moku.planet.entity.StyleConfig;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.qq.e.o.ads.v2.HXSdk;
import com.sysaro.xianmai.EventBusBean.SyntheticalEvent;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.game.ListAdapter;
import com.sysaro.xianmai.bean.game.SyntheticalInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.incentivevideo.RewardVideoADActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class ListFragment extends BaseOfFragment implements ListAdapter.ItemOnclick {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private View rootView;
    private Unbinder unbinder;

    /**
     * Both arguments stay at these defaults when the fragment has no arguments bundle; with info
     * null, no list is shown.
     */
    String id = "";
    SyntheticalInfo info;

    private ListAdapter taskHallTagAdapter;

    public ListFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            info = (SyntheticalInfo) getArguments().getSerializable("info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. It is first detached from its old
        // parent, because a view can have only one parent and adding it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_list,
                    container, false);
            // Binding and list setup run only on the first inflate, so the adapter is not rebuilt
            // when the cached view is reused.
            unbinder = ButterKnife.bind(this, rootView);

            initialize();
        }

        return rootView;
    }

    public void initialize() {

        // Without an attached activity, getActivity() would be null when the adapter is built.
        if (!isAdded()) {
            return;
        }

        initListView();
    }

    private void initListView() {
        if (info == null) {
            return;
        }
        // The adapter gets this fragment as its click callback, which routes taps to
        // OnItemClickListener.
        taskHallTagAdapter = new ListAdapter(getActivity(), info.getList(), id, this);
        recyclerView.setAdapter(taskHallTagAdapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void OnItemClickListener(SyntheticalInfo.PlatformInfo info) {
        // The parameter hides the fragment's info field. Codes other than the two below are
        // ignored.
        switch (info.getCode()) {
            case "maiyou":
                setMaiYou(info);
                break;
            case "moguyun":
                JumpMoguyun(info);
                break;
        }
    }

    /**
     * The server's remaining count is compared with the value stored last time, and the difference
     * is added to the stored "num" count. For example, stored all 5, num 3 and server count 4 give
     * count -1, so num becomes 2 and all becomes 4. Unparsable stored values count as 0.
     */
    public void setMaiYou(SyntheticalInfo.PlatformInfo info) {
        int wacth = 0;
        int residue = info.getSurplus_count();

        ReadAndWrite readAndWrite = new ReadAndWrite(getActivity());
        String all_wacth = readAndWrite.read("Never", "Record_IncentiveVideo_maiyou_all");
        if (!TextUtils.isEmpty(all_wacth)) {
            try {
                wacth = Integer.parseInt(all_wacth);
            } catch (Exception e) {

            }
        }

        if (residue != wacth) {
            int count = residue - wacth;
            String r1 = readAndWrite.read("Never", "Record_IncentiveVideo_maiyou_num");
            int r2 = 0;
            if (!TextUtils.isEmpty(r1)) {
                try {
                    r2 = Integer.parseInt(r1);
                } catch (Exception e) {
                }
            }
            readAndWrite.write("Never", "Record_IncentiveVideo_maiyou_num", "" + (r2 + count));
        }
        // The server's count is always stored, so the next call only picks up changes made since
        // this one.
        readAndWrite.write("Never", "Record_IncentiveVideo_maiyou_all", "" + residue);

        int watchtoday = 0;
        String time = readAndWrite.read("Never", "Record_IncentiveVideo_maiyou_time");
        if (!TextUtils.isEmpty(time)) {
            Calendar cd = Calendar.getInstance();
            // The month is zero-based in Calendar, hence the +1. A stored time equal to today's
            // date uses the stored num; a different date resets num to the server count.
            String date = cd.get(Calendar.YEAR) + "_" + (cd.get(Calendar.MONTH) + 1) + "_" + cd.get(Calendar.DAY_OF_MONTH);// 获取日期大小
            if (date.equals(time)) {
                String r1 = readAndWrite.read("Never", "Record_IncentiveVideo_maiyou_num");

                if (!TextUtils.isEmpty(r1)) {
                    try {
                        watchtoday = Integer.parseInt(r1);
                    } catch (Exception e) {
                    }
                }
            } else {
                watchtoday = info.getSurplus_count();
                readAndWrite.write("Never", "Record_IncentiveVideo_maiyou_num", "" + watchtoday);
            }
        } else {
            // Without a stored date, the server count is used directly.
            watchtoday =  info.getSurplus_count();
        }

        // Zero or fewer views left shows the hint popup instead of the video.
        if (watchtoday <= 0) {
            popListHint(getActivity());
        } else {
            JumpMaiYou(info);
        }
    }

    /**
     * 弹窗提示
     */
    public PopupWindow popListHint(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.pop_incentivevideo, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                OtherStatic.getScreenWidth(activity),
                OtherStatic.getScreenHeight(activity));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));

        try {
            MyDialog.fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);

            View view_ok = view.findViewById(R.id.view_ok);
            view_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                }
            });
        } catch (WindowManager.BadTokenException e) {
        }


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.finish();
            }
        });

        return popupWindow;
    }

    public void JumpMaiYou(SyntheticalInfo.PlatformInfo info) {
        // The ad SDK is set up with this entry's channel and cp ids before the video activity
        // starts. The key comes from the fragment's own info, not from the tapped entry.
        HXSdk.initEntry(getActivity());
        HXSdk.initSDK(getActivity(), info.getCh_id(), info.getCp_id());
        Intent intent = new Intent(getActivity(), RewardVideoADActivity.class);
        intent.putExtra("uid", info.getUserid());
        intent.putExtra("key", this.info.getKey());
        // Request code 10 is the one onActivityResult reacts to.
        startActivityForResult(intent, 10);
    }

    public void JumpMoguyun(SyntheticalInfo.PlatformInfo info) {
        try {
            MokuHelper.initSdk(getActivity());
            MokuHelper.startSdk(getActivity(), info.getUserid(),
                    info.getMtid(), info.getAppkey());

            String oaid = "";
            // An OAID is passed to the SDK only on API 28 and up, and only when MyApplication has
            // a non-empty one.
            if (Build.VERSION.SDK_INT >= 28) {
                oaid = MyApplication.getOaid();
                if (!TextUtils.isEmpty(oaid))
                    MokuHelper.initOaid(oaid);
            }
            MokuHelper.initStyleConfig(moguyunStyleConfig(getActivity()));
            MokuHelper.startMokuMainActivity(getContext());
        } catch (MokuException exception) {
            Log.i("Master", exception.toString());
        }
    }

    /**
     * All title, status bar and tab colors come from app color resources, so the SDK screen uses
     * the app's palette.
     */
    public StyleConfig moguyunStyleConfig(Context context) {
        StyleConfig styleConfig = new StyleConfig();
        styleConfig.setTitleText("蘑菇星球");//顶部标题栏文字
        styleConfig.setTitleColor(context.getResources().getColor(R.color.title));//顶部标题栏背景色

        styleConfig.setStatusBarColor(context.getResources().getColor(R.color.title));
        styleConfig.setTitleBackColor(context.getResources().getColor(R.color.white));
        styleConfig.setTitleTextColor(context.getResources().getColor(R.color.white));
        styleConfig.setTabBackgroundColor(context.getResources().getColor(R.color.white));
        styleConfig.setTabIndicatorColor(context.getResources().getColor(R.color.title));
        styleConfig.setTabTextColor(context.getResources().getColor(R.color.nine));
        styleConfig.setTabSelectedTextColor(context.getResources().getColor(R.color.title));

        return styleConfig;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // The event is posted for any result code, including a cancelled video.
                EventBus.getDefault().post(new SyntheticalEvent());
                break;
        }

    }
}
