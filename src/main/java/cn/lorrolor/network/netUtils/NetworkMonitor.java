/*
 * Declares the listener through which network availability changes are reported as a boolean.
 */
package cn.lorrolor.network.netUtils;

/**
 * 网络状态监听
 */
public class NetworkMonitor {

    public interface OnNetworkListener {
        void netStatus(boolean netStatus);
    }
}
