/*
 * Receives the outcome of a single NMqttClient.publish call: success or failure.
 */
package cn.lorrolor.network.connect.mqtt;

/**
 * mqtt消息发送结果回调
 */
interface NSendMessageCallback {

    /**
     * Called when publishing while not connected, when publish throws MqttException, or when the
     * publish action fails.
     */
    void onFailed();

    /**
     * Called from the publish listener once the client reports that the action completed.
     */
    void onSuccessed();
}
