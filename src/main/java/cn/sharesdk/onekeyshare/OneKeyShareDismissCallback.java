package cn.sharesdk.onekeyshare;

/**
 * Share bar dismiss callback.
 */
public interface OneKeyShareDismissCallback {

    /**
     * Share bar dismiss callback.
     */
    void onDismiss();
}
