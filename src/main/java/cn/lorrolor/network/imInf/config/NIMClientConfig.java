/*
 * Mutable holder for one IM client's settings: user identity, app key, token, HTTP and MQTT server
 * URLs, MQTT client id, CA text and the locally saved offline-message version. Values are filled
 * in through setters and read through getters, and no setter validates its input. The constructor
 * creates a Device, so get_device returns a non-null value until set_device replaces it. toString
 * prints every field.
 */
package cn.lorrolor.network.imInf.config;

/**
 * Most strings default to empty. _userName, _portraitUri, _mqtt_clientId, version and ca stay null
 * until set. _localMaxVersion is volatile, so a value written on one thread is seen by readers on
 * other threads.
 */
public class NIMClientConfig {
    /**
     * 连接形式
     */
    private int connectionType = 0;
    /**
     * 用户Id
     */
    private String _userId = "";
    /**
     * 用户名称
     */
    private String _userName;
    /**
     * appkey
     */
    private String _appkey = "";
    /**
     * token
     */
    private String _token = "";
    /**
     * 头像
     */
    private String _portraitUri;
    /**
     * 设备信息
     */
    public Device _device;
    /**
     * http服务路径
     */
    private String _http_serverUrl = "";
    /**
     * mqtt服务器
     */
    private String _mqtt_brokerUrl = "";
    /**
     * ip
     */
    private String ip = "";
    /**
     * 当前最新的离线消息id（本地保存）
     */
    private volatile long _localMaxVersion = 0;
    /**
     * mqtt —clientiD
     */
    private String _mqtt_clientId;
    /**
     * 版本号
     */
    private String version;
    /**
     * ca证书
     */
    private String ca;

    public NIMClientConfig() {
        // The Device is created up front so get_device and toString have one before any setter
        // runs. It reads the Android release at this point.
        _device = new Device();
    }

    /**
     * 获取连接类型
     */
    public int getConnectionType() {
        // A plain int that starts at 0. This class neither checks its values nor gives them
        // meaning.
        return connectionType;
    }

    /**
     * 设置连接方式
     */
    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        // Null until setVersion is called.
        return version;
    }

    /**
     * 设置版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 获取ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * 设置ip
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 获取ca证书
     */
    public String getCa() {
        // Null until setCa is called.
        return ca;
    }

    /**
     * 设置ca证书
     */
    public void setCa(String ca) {
        this.ca = ca;
    }

    /**
     * 用户在本地保存的最新的离线消息id
     */
    public long get_localMaxVersion() {
        // The read is volatile, so it returns the latest value stored by set_localMaxVersion on
        // any thread.
        return _localMaxVersion;
    }

    /**
     * mqtt客户端的id
     */
    public String get_mqtt_clientId() {
        // Null until set_mqtt_clientId is called.
        return _mqtt_clientId;
    }

    /**
     * http的服务器地址
     */
    public String get_http_serverUrl() {
        return _http_serverUrl;
    }

    /**
     * 获取用户id
     */
    public String get_userId() {
        return _userId;
    }

    /**
     * 获取用户名称
     */
    public String get_userName() {
        return _userName;
    }

    /**
     * 设置用户名称
     */
    public void set_userName(String userName) {
        this._userName = userName;
    }

    /**
     * 获取appkey
     */
    public String get_appkey() {
        return _appkey;
    }

    /**
     * 设置appkey
     */
    public void set_appkey(String appkey) {
        this._appkey = appkey;
    }

    /**
     * 获取token
     */
    public String get_token() {
        return _token;
    }

    /**
     * 设置token
     */
    public void set_token(String _token) {
        this._token = _token;
    }

    /**
     * 获取头像地址
     */
    public String get_portraitUri() {
        return _portraitUri;
    }

    /**
     * 设置头像
     */
    public void set_portraitUri(String _portraitUri) {
        this._portraitUri = _portraitUri;
    }

    /**
     * 获取device
     */
    public Device get_device() {
        return _device;
    }

    /**
     * 设置device
     */
    public void set_device(Device _device) {
        // Accepts null, after which get_device returns null and toString prints _device=null.
        this._device = _device;
    }

    /**
     * 获取mqtt连接地址
     */
    public String get_mqtt_brokerUrl() {
        return _mqtt_brokerUrl;
    }

    /**
     * 设置mqtt服务地址
     */
    public void set_mqtt_brokerUrl(String _mqtt_brokerUrl) {
        this._mqtt_brokerUrl = _mqtt_brokerUrl;
    }

    /**
     * 设置用户id
     */
    public void set_userId(String _userId) {
        this._userId = _userId;
    }

    /**
     * 设置http服务地址
     */
    public void set_http_serverUrl(String _serverUrl) {
        this._http_serverUrl = _serverUrl;
    }

    /**
     * 设置本地最新的离线消息id
     */
    public void set_localMaxVersion(long _localMaxVersion) {
        // No ordering check is made, so a smaller value simply overwrites a larger one.
        this._localMaxVersion = _localMaxVersion;
    }

    /**
     * 设置mqtt的客户端id
     */
    public void set_mqtt_clientId(String _mqtt_clientId) {
        this._mqtt_clientId = _mqtt_clientId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while _device is inserted through its own
        // JSON-style toString. For example, a fresh config prints _userName='null', _userId='' and
        // _localMaxVersion=0.
        return "NIMClientConfig{" +
                "connectionType=" + connectionType +
                ", _userId='" + _userId + '\'' +
                ", _userName='" + _userName + '\'' +
                ", _appkey='" + _appkey + '\'' +
                ", _token='" + _token + '\'' +
                ", _portraitUri='" + _portraitUri + '\'' +
                ", _device=" + _device +
                ", _http_serverUrl='" + _http_serverUrl + '\'' +
                ", _mqtt_brokerUrl='" + _mqtt_brokerUrl + '\'' +
                ", ip='" + ip + '\'' +
                ", _localMaxVersion=" + _localMaxVersion +
                ", _mqtt_clientId='" + _mqtt_clientId + '\'' +
                ", version='" + version + '\'' +
                ", ca='" + ca + '\'' +
                '}';
    }
}
