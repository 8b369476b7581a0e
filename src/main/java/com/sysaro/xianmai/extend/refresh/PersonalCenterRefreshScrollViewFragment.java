/*
 * Drives pull-to-refresh for the personal-center scroll view. setRefreshData records the screen
 * name, finds the view in the host activity, stores it in the static Refresh.PersonalCenter slot
 * and installs a pull listener. A pull sets the shared Refresh.PersonalCenterState flag and posts
 * message 0, which calls setLoadData. Messages 1 and 2 (success, or failure with a toast), or any
 * exception, clear the flag, end the view's refresh and release the stored view. The accessors act
 * only when the name is "PersonalCenter", and setRefreshData must run first so the name is not
 * null.
 */
package com.sysaro.xianmai.extend.refresh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.PersonalCenterRefresScrollView;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Refresh;

/**
 * 个人中心下拉刷新
 */
@SuppressLint("HandlerLeak")
public class PersonalCenterRefreshScrollViewFragment extends BaseOfFragment {
    public static FragmentActivity main;
    String ActivityName;
    @Override
    public void onAttach(Activity activity) {
        // The cast means the host must be a MainActivity. The activity is kept in a static so
        // setRefreshData and the handler can look up views.
        main = (MainActivity) activity;
        super.onAttach(activity);
    }

    /**
     * 加载视图控件
     */
    public void setRefreshData(String ACTIVITY_NAME) {
        this.ActivityName=ACTIVITY_NAME;
        MyApplication.setActivityName(ACTIVITY_NAME);
        setRefresh((PersonalCenterRefresScrollView) main.findViewById(R.id.refreshscroll_view));
        if (getRefresh() != null) {
            getRefresh().setOnRefreshListener(new PersonalCenterRefresScrollView.PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    // While the flag is true, further pulls post nothing, so only one load is in
                    // flight.
                    if (!getState()) {
                        setState(true);
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                }
            },0);
            getRefresh().setHintStartListener(new PersonalCenterRefresScrollView.HintStartListener() {
                @Override
                public void onRefresh() {}
            },0);
        }
    }

    /**
     * 设置刷新控件
     */
    public void setRefresh(PersonalCenterRefresScrollView refresh) {
        // For any other name the slot is left unchanged, so getRefresh returns null and
        // setRefreshData installs no listener.
        if(ActivityName.equals("PersonalCenter")) {
            Refresh.PersonalCenter = refresh;
        }
    }

    /**
     * 获取个人中心刷新控件
     */
    public PersonalCenterRefresScrollView getRefresh() {
        if(ActivityName.equals("PersonalCenter")) {
            return Refresh.PersonalCenter;
        }
        return null;
    }

    /**
     * 获取当前刷新状态
     */
    public Boolean getState() {
        if(ActivityName.equals("PersonalCenter")) {
            return Refresh.PersonalCenterState;
        }
        // For other names the state always reads as false.
        return false;
    }

    /**
     * 设置刷新状态
     */
    public void setState(Boolean state) {
        if(ActivityName.equals("PersonalCenter")) {
            Refresh.PersonalCenterState=state;
        }
    }

    /**
     * 刷新时加载数据
     */
    public void setLoadData() {}

    /**
     * 清理刷新状态
     */
    public void setFree() {
        // This reads the static flag directly, whatever the screen name. After cases 1 and 2 the
        // flag has just been cleared, so the view reference is dropped.
        if (!Refresh.PersonalCenterState) {
            Refresh.PersonalCenter = null;
        }
    }

    /**
     * 个人中心刷新数据
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message mes) {try {
            switch (mes.what) {
                case 0: {
                    //刷新数据
                    if (getRefresh() == null) {
                        // setFree may have nulled the slot after an earlier refresh, so the view
                        // is looked up again before loading.
                        setRefresh((PersonalCenterRefresScrollView) main.findViewById(R.id.refreshscroll_view));
                    }
                    setLoadData();
                    break;
                }
                case 1: {
                    setState(false);
                    if (getRefresh() != null) {
                        getRefresh().finishRefreshing(true);
                    }
                    setFree();
                    break;
                }
                case 2: {
                    // The failure message is read from the "Message" key. The "" + concatenation
                    // turns a missing key into the text "null" instead of throwing.
                    Bundle date = mes.getData();
                    Hint.showToast(main, "" + date.get("Message"),Toast.LENGTH_SHORT);
                    setState(false);
                    if (getRefresh() != null) {
                        getRefresh().finishRefreshing(false);
                    }
                    setFree();
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception takes the failure path, so the flag cannot stay true and block later
            // pulls.
            setState(false);
            if (getRefresh() != null) {
                getRefresh().finishRefreshing(false);
            }
            setFree();
        }
        }

    };
}
