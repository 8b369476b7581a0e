/*
 * Base for chat input panel fragments, running subclass hooks at set lifecycle points. onCreate
 * passes the arguments to initCustomData and restores the hidden flag. Then onCreateView calls
 * initView, onViewCreated calls initListener, and initData runs once the activity is created and
 * the fragment is visible. The panel talks to its controller by Handler messages: what 1 asks for
 * a height, 0 asks to hide, and 5 changes interception. These messages are sent only after
 * setChatArguments has supplied the handler; onDestroy clears that handler and calls recycle.
 */
package cn.lorrolor.chatoperator.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.lorrolor.network.utils.NLogger.NLogger;

import com.lorrolor.nttools.XNScreenTool;

import java.util.Objects;

public abstract class BaseChatExtensionFragment extends Fragment implements IChatOperatorEvent {

    /**
     * Bundle key for the hidden flag written in onSaveInstanceState and read in
     * restoreHiddenStatus.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    private static final int USER_TYPE_HUM = 100;
    protected static final int USER_TYPE_ROBOT = 200;
    private Bundle mBundle;
    private int mUserType = USER_TYPE_HUM;
    private Handler mControlHandler;
    protected EditText mEditTextToControl;

    protected Context mContext;

    public BaseChatExtensionFragment() {
    }

    private View mRootView;
    private boolean mViewHasAttached = false;
    /**
     * Gates initData; because needRefreshData always returns true, initData runs each time the
     * fragment becomes visible after its activity is created.
     */
    private boolean mNeedRefreshData = true;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBundle = getArguments();
        initCustomData(mBundle);
        restoreHiddenStatus(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mContext = inflater.getContext();
        // The inflater's context is cast to Activity, so a non-activity context would throw
        // ClassCastException here.
        XNScreenTool.setCustomDensity(((Activity)mContext), (((Activity)mContext).getApplication()));

        mRootView = initView(inflater, container, savedInstanceState);
        ViewGroup.LayoutParams params = mRootView.getLayoutParams();
        mRootView.setLayoutParams(params);
        return mRootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewHasAttached = true;
        // Falls back to the application context only if onCreateView never set mContext.
        mContext = mContext == null ? Objects.requireNonNull(getActivity()).getApplicationContext() : mContext;
        // 如果没调用过setUserVisibleHint，就认为该fragment当前是可见的。
        if (getUserVisibleHint() && mNeedRefreshData) {
            mNeedRefreshData = needRefreshData();
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before the activity is created; in that case onActivityCreated runs
        // initData instead.
        if (isVisibleToUser && mViewHasAttached) {
            if (mNeedRefreshData) {
                mNeedRefreshData = needRefreshData();
                initData();
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Only the hidden flag is written here; restoreHiddenStatus reads it back in onCreate.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * 不可重写。
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 移除控制器的消息，以防内存泄露之嫌。
        if (mControlHandler != null)
            mControlHandler.removeCallbacksAndMessages(null);
        // With the handler gone, later sendInfoToController calls do nothing.
        mControlHandler = null;
        mEditTextToControl = null;
        recycle();
    }

    private boolean needRefreshData() {
        return true;
    }

    /**
     * Messages sent before this call are dropped, because mControlHandler is still null.
     */
    public final void setChatArguments(int userType, Handler controlHandler, EditText editText) {
        mUserType = userType;
        mControlHandler = controlHandler;
        mEditTextToControl = editText;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initCustomData(Bundle arguments) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void recycle() {
    }

    protected float getContainerHeight() {
        // Default height for panels that do not override it; CameraSelectFragment returns 235.
        return 0.1f;
    }

    public void requestDefaultContainerHeight() {
        requestContainerHeight(getContainerHeight());
    }

    /**
     * 恢复隐藏状态。
     */
    private void restoreHiddenStatus(final Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            final boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            // Needs a FragmentManager and commits a show or hide right away, inside onCreate.
            final FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    /**
     * 向控制器发送消息。
     */
    protected final void sendInfoToController(int what, int arg1, int arg2, Object info) {
        if (null != mControlHandler) {
            // Each message is logged before it is sent, including its obj.
            NLogger.t("输入面板").i("what : " + what + ", arg1 : " + arg1 + ", arg2 : " + arg2 + ", obj : " + info);
            mControlHandler.sendMessage(Message.obtain(mControlHandler, what, arg1, arg2, info));
        }
    }

    private void requestContainerHeight(float height) {
        sendInfoToController(1, 0, 0, height);
    }

    protected final void requestHide() {
        sendInfoToController(0, 0, 0, null);
    }

    protected final void requestInterceptStatusChange(boolean alive) {
        // arg1 is the inverse of alive: passing false sends 1, passing true sends 0.
        sendInfoToController(5, !alive ? 1 : 0, 0, null);
    }

    public void onVisiabilityChanged(boolean visible){
    }

}
