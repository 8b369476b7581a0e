/*
 * Callback for a connection attempt: a JSON object on success, nothing on failure.
 */
package cn.lorrolor.network.utils;

import org.json.JSONObject;

/**
 * 连接结果回调
 */
public interface NConnectionCallback {

    void onSuccessed(JSONObject jsonObject);

    void onFailed();
}
