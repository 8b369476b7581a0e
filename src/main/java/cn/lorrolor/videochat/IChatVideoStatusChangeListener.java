/*
 * Callbacks a video call engine reports to the chat screen: video profile, network error, first
 * remote frame, remote video mute and remote user leaving.
 */
package cn.lorrolor.videochat;

/**
 * 视频通话状态
 */
public interface IChatVideoStatusChangeListener {
    int getVideoProfile();

    void netError();

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserMuteVideo(int uid, boolean muted);

    void onUserOffline(int uid, int reason);
}
