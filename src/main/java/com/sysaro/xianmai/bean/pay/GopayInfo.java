/*
 * Gathers the twenty-three string fields of one payment request into a single object. The
 * constructor sets every field at once, and each field then has a getter and setter that pass
 * values through untouched. Amounts, timestamps, flags and both signature values are plain
 * strings; none of them is parsed, range-checked or computed here, so their format and consistency
 * depend entirely on the code that fills them.
 */
package com.sysaro.xianmai.bean.pay;

public class GopayInfo {
    private String backgroundMerUrl;
    private String buyerContact;
    private String buyerName;
    private String charset;//字元集
    /**
     * Any string is accepted; no currency list is enforced.
     */
    private String currencyType;//币种
    /**
     * A string like tranAmt; it is not added to or compared with tranAmt here.
     */
    private String feeAmt;
    private String frontMerUrl;
    private String goodsDetail;//备注字段
    private String goodsName;   //商品名称
    /**
     * A string rather than a boolean, so any text, not only a yes/no value, can be stored.
     */
    private String isRepeatSubmit;
    private String language;
    private String merOrderNum;//交易单号

    private String merRemark;
    private String merchantID;//商户号
    /**
     * Kept separately from signValue; neither is computed here, and the two are not checked
     * against each other.
     */
    private String mobileSighValue;
    private String signType;  //签名类型
    private String signValue;
    /**
     * Amount in fen as text, so "100" means 1.00; nothing prevents a decimal point, a negative
     * sign or an empty value.
     */
    private String tranAmt; //交易金额,单位：分
    private String tranCode;

    /**
     * Its layout is not checked, so the caller fixes the format.
     */
    private String tranDateTime; //交易时间
    private String tranIP;
    private String version; //接口版本
    private String virCardNoIn;

    /**
     * Parameters follow the field order, which is alphabetical by name in case-sensitive order, so
     * merRemark comes before merchantID; with twenty-three strings, a misplaced argument compiles
     * silently.
     */
    public GopayInfo(String backgroundMerUrl, String buyerContact, String buyerName, String charset, String currencyType, String feeAmt, String frontMerUrl, String goodsDetail, String goodsName, String isRepeatSubmit, String language, String merOrderNum, String merRemark, String merchantID, String mobileSighValue, String signType, String signValue, String tranAmt, String tranCode, String tranDateTime, String tranIP, String version, String virCardNoIn) {
        this.backgroundMerUrl = backgroundMerUrl;
        this.buyerContact = buyerContact;
        this.buyerName = buyerName;
        this.charset = charset;
        this.currencyType = currencyType;
        this.feeAmt = feeAmt;
        this.frontMerUrl = frontMerUrl;
        this.goodsDetail = goodsDetail;
        this.goodsName = goodsName;
        this.isRepeatSubmit = isRepeatSubmit;
        this.language = language;
        this.merOrderNum = merOrderNum;
        this.merRemark = merRemark;
        this.merchantID = merchantID;
        this.mobileSighValue = mobileSighValue;
        this.signType = signType;
        // signValue is stored as passed; later setter calls on other fields do not update it.
        this.signValue = signValue;
        this.tranAmt = tranAmt;
        this.tranCode = tranCode;
        this.tranDateTime = tranDateTime;
        this.tranIP = tranIP;
        this.version = version;
        this.virCardNoIn = virCardNoIn;
    }

    /**
     * The getters and setters that follow read and overwrite single fields with no checks, so any
     * field can become null after construction.
     */
    public String getBackgroundMerUrl() {
        return backgroundMerUrl;
    }

    public void setBackgroundMerUrl(String backgroundMerUrl) {
        this.backgroundMerUrl = backgroundMerUrl;
    }

    public String getBuyerContact() {
        return buyerContact;
    }

    public void setBuyerContact(String buyerContact) {
        this.buyerContact = buyerContact;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    public String getFrontMerUrl() {
        return frontMerUrl;
    }

    public void setFrontMerUrl(String frontMerUrl) {
        this.frontMerUrl = frontMerUrl;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getIsRepeatSubmit() {
        return isRepeatSubmit;
    }

    public void setIsRepeatSubmit(String isRepeatSubmit) {
        this.isRepeatSubmit = isRepeatSubmit;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMerOrderNum() {
        return merOrderNum;
    }

    public void setMerOrderNum(String merOrderNum) {
        this.merOrderNum = merOrderNum;
    }

    public String getMerRemark() {
        return merRemark;
    }

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    /**
     * The name keeps the spelling mobileSighValue used for its field.
     */
    public String getMobileSighValue() {
        return mobileSighValue;
    }

    public void setMobileSighValue(String mobileSighValue) {
        this.mobileSighValue = mobileSighValue;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }

    /**
     * Returns the raw amount string; a caller needing a number must parse it and handle bad input
     * itself.
     */
    public String getTranAmt() {
        return tranAmt;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public String getTranCode() {
        return tranCode;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getTranDateTime() {
        return tranDateTime;
    }

    public void setTranDateTime(String tranDateTime) {
        this.tranDateTime = tranDateTime;
    }

    public String getTranIP() {
        return tranIP;
    }

    public void setTranIP(String tranIP) {
        this.tranIP = tranIP;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVirCardNoIn() {
        return virCardNoIn;
    }

    public void setVirCardNoIn(String virCardNoIn) {
        this.virCardNoIn = virCardNoIn;
    }
}
