/*
 * Fragment for the camera panel; its CameraSelectView's camera and album taps become
 * FunctionCallBack calls, keyed by resource strings. initData registers for CHAT_PHOTO_CHANGE
 * notices, and onDetach removes that registration by context. The view is refreshed on resume and
 * on each notice. Chosen photos are sent one at a time on a Timer, 100 ms apart.
 */
package cn.lorrolor.chatoperator.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lorrolor.album.cameraselect.bean.Image;
import cn.lorrolor.chatoperator.base.BaseChatExtensionFragment;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.funcplus.FunctionCallBack;
import cn.lorrolor.uiview.CameraSelectView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.lorrolor.xnchatui.R;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 相机面板
 */
public class CameraSelectFragment extends BaseChatExtensionFragment implements CameraSelectView.OnCameraClickListener,
    ObserverTools.OnObserverToolListener{

    private CameraSelectView cameraSelectView;

    private int count;

    @Override protected View initView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nt_fragment_camera_select, container, false);

        cameraSelectView = (CameraSelectView) view.findViewById(R.id.xn_camera_select);

        return view;
    }

    @Override protected void initListener() {
        /** 点击相机打开相机，点击相册打开相册 */
        cameraSelectView.setCameraClickListener(this);
    }

    @Override protected void initCustomData(Bundle bundle) {
    }

    @Override protected void initData() {

        // The observer is tied to this context, which is how onDetach finds and removes it.
        ObserverTools.getInstance(ObMsgBean.CHAT_PHOTO_CHANGE).addXNObserver(getContext(), this);
    }


    @Override public void onClickCamera() {
        // requireNonNull throws if the fragment is no longer attached to an activity when the tap
        // arrives.
        FunctionCallBack.getInstance().lorrolorCallBack(this.getActivity(), Objects.requireNonNull(getActivity()).getResources().getString(R.string.xn_function_camera));
    }

    @Override public void onClickAlbum() {
        FunctionCallBack.getInstance().lorrolorCallBack(this.getActivity(),Objects.requireNonNull(getActivity()).getResources().getString(R.string.xn_function_picture));
    }

    @Override public void onResume() {
        super.onResume();
        //刷新数据
        cameraSelectView.refreshData();
    }

    @Override protected void recycle() {

    }

    @Override public float getContainerHeight() {
        // A fixed panel height that requestDefaultContainerHeight sends to the controller as a
        // what 1 message.
        return 235;
    }

    @Override public void onClickSendPhoto(final List<Image> list) {

        // A null or empty list sends nothing and starts no timer.
        if (list != null && list.size() > 0) {
            // Each send keeps its own index, so a second call does not disturb a running send.
            count = 0;
            final Timer timer = new Timer();
            // The first send runs at once, then every 100 ms on the timer's own thread; three
            // images go out at 0, 100 and 200 ms, then the timer stops.
            timer.schedule(new TimerTask() {
                private int index = 0;

                @Override public void run() {
                    // The image path is passed as both path arguments.
                    NSDKMsgUtils.getInstance().sendPicMsg(list.get(index).path, list.get(index).path, 0);
                    index++;
                    if (index == list.size()) {
                        timer.cancel();
                        // The caller's list is emptied after the last send.
                        list.clear();
                    }
                }
            }, 0, 100);
        }
    }


    @Override public void onVisiabilityChanged(boolean shouldWork) {
        super.onVisiabilityChanged(shouldWork);
       // Data is reloaded only when the panel becomes visible, not when it is hidden.
       if (shouldWork) {
           cameraSelectView.notifyData();
       }
    }

    @Override public void onNext(int type, Object... objects) throws Exception {

        // The notice may arrive before initView has created the view, so the refresh is skipped in
        // that case.
        if (cameraSelectView != null){
            cameraSelectView.refreshData();
        }

    }

    @Override public void onDetach() {
        super.onDetach();
        ObserverTools.getInstance(ObMsgBean.CHAT_PHOTO_CHANGE).deleteContextObservers(getContext());
    }
}
