/*
 * Holds the parameters of one payment order as nineteen plain strings, all filled at once by the
 * constructor and then read or replaced one at a time through matching getter and setter pairs.
 * Nothing here checks, converts or derives a value: amounts, timestamps, codes and the signature
 * stay exactly as the caller passed them. The Sign field is stored next to the fields it
 * accompanies, but it is supplied by the caller and never computed or refreshed here.
 */
package com.sysaro.xianmai.bean.pay;

/**
 * 描述 cjwxPay
 */
public class CJWXPayInfo {
    private String OutTradeNo; //商户平台上的订单号
    private String MchId; //微信支付分配的商户号
    private String TradeType; //交易类型  APP=手机,其它值：NATIVE等
    private String AppId; //微信分配的公众账号 ID（企业号 corpid 即为此 appId）
    private String DeviceType; //WEB、WAP、APP
    /**
     * Kept as a string in fen, the smallest currency unit, so "1990" stands for 19.90 and "0" or a
     * non-numeric value is stored without complaint.
     */
    private String TradeAmount; //商户订单总金额，单位为分
    private String GoodsName; //商品名称,商户自定义
    /**
     * Fourteen characters in the stated layout; the format is not checked here, so a caller must
     * build it correctly.
     */
    private String OrderStartTime; //YYYYmmddHHMMss 格式
    /**
     * Same 14-character layout as OrderStartTime, and no ordering against it is enforced.
     */
    private String OrderEndTime; //YYYYmmddHHMMss 格式
    private String NotifyUrl;//接收微信支付异步通知回调地址
    private String SpbillCreateIp; //调用微信支付 API 的机器 IP 地址
    private String InputCharset;
    private String Version; //接口版本号
    /**
     * The options listed in the comment are not enforced; any string is accepted.
     */
    private String BankCode; //用户选择的网银代码 WECHAT_PAY, 微信H5, 微信扫码, 微信公众号
    private String Subject;//商品标题/交易标题/订单标题/订单关键字等,商户自定义
    private String PartnerId;
    /**
     * Eight digits, e.g. 20160103; together with TradeTime it splits one moment into date and time
     * parts, and nothing here keeps them consistent with OrderStartTime.
     */
    private String TradeDate; //订单日期，例如 20160103
    /**
     * Six digits, HHMMss, e.g. 192653.
     */
    private String TradeTime; //订单时间，例如 192653
    /**
     * Stored as given; changing another field through its setter later leaves this value
     * unchanged.
     */
    private String Sign;

    /**
     * Parameters follow the field order exactly; since all nineteen are strings, swapping two
     * arguments compiles without warning and silently puts values in the wrong fields.
     */
    public CJWXPayInfo(String outTradeNo, String mchId, String tradeType, String appId, String deviceType, String tradeAmount, String goodsName, String orderStartTime, String orderEndTime, String notifyUrl, String spbillCreateIp, String inputCharset, String version, String bankCode, String subject, String partnerId, String tradeDate, String tradeTime,String sign) {
        OutTradeNo = outTradeNo;
        MchId = mchId;
        TradeType = tradeType;
        AppId = appId;
        DeviceType = deviceType;
        TradeAmount = tradeAmount;
        GoodsName = goodsName;
        OrderStartTime = orderStartTime;
        OrderEndTime = orderEndTime;
        NotifyUrl = notifyUrl;
        SpbillCreateIp = spbillCreateIp;
        InputCharset = inputCharset;
        Version = version;
        BankCode = bankCode;
        Subject = subject;
        PartnerId = partnerId;
        TradeDate = tradeDate;
        TradeTime = tradeTime;
        // The signature is assigned like any other field, with no check against the values set
        // above.
        Sign =sign;
    }

    /**
     * Each accessor below returns or replaces the raw string with no validation, so null and empty
     * values pass straight through.
     */
    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        OutTradeNo = outTradeNo;
    }

    public String getMchId() {
        return MchId;
    }

    public void setMchId(String mchId) {
        MchId = mchId;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setTradeType(String tradeType) {
        TradeType = tradeType;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getTradeAmount() {
        return TradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        TradeAmount = tradeAmount;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getOrderStartTime() {
        return OrderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        OrderStartTime = orderStartTime;
    }

    public String getOrderEndTime() {
        return OrderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        OrderEndTime = orderEndTime;
    }

    public String getNotifyUrl() {
        return NotifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        NotifyUrl = notifyUrl;
    }

    public String getSpbillCreateIp() {
        return SpbillCreateIp;
    }

    public void setSpbillCreateIp(String spbillCreateIp) {
        SpbillCreateIp = spbillCreateIp;
    }

    public String getInputCharset() {
        return InputCharset;
    }

    public void setInputCharset(String inputCharset) {
        InputCharset = inputCharset;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(String partnerId) {
        PartnerId = partnerId;
    }

    public String getTradeDate() {
        return TradeDate;
    }

    public void setTradeDate(String tradeDate) {
        TradeDate = tradeDate;
    }

    public String getTradeTime() {
        return TradeTime;
    }

    public void setTradeTime(String tradeTime) {
        TradeTime = tradeTime;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
