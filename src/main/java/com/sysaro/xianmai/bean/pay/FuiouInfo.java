/*
 * Carries the thirteen string parameters of one payment request, set together by the constructor
 * and exposed through getter and setter pairs. No value is parsed, validated or computed here,
 * including Amt and Sign, which stay as the caller supplied them.
 */
package com.sysaro.xianmai.bean.pay;

public class FuiouInfo {
    private String MchNtCd;
    private String MchntOrdId;
    private String UserId;
    /**
     * Held as text, so its unit and format come entirely from whoever builds the object.
     */
    private String Amt;
    private String BankCard;
    private String Backurl;
    private String Name;
    private String IdNo;
    private String IdType;
    private String Signtp;
    private String Version;
    private String Type;
    /**
     * Not derived from the other fields; updating any of them through a setter leaves this value
     * as it was.
     */
    private String Sign;

    /**
     * Thirteen positional string parameters in field order; a swapped pair still compiles, so
     * callers must match the order carefully.
     */
    public FuiouInfo(String mchNtCd, String mchntOrdId, String userId, String amt, String bankCard, String backurl, String name, String idNo, String idType, String signtp, String version, String type, String sign) {
        MchNtCd = mchNtCd;
        MchntOrdId = mchntOrdId;
        UserId = userId;
        Amt = amt;
        BankCard = bankCard;
        Backurl = backurl;
        Name = name;
        IdNo = idNo;
        IdType = idType;
        Signtp = signtp;
        Version = version;
        Type = type;
        Sign = sign;
    }

    /**
     * Accessors return and replace the stored strings directly, accepting null.
     */
    public String getMchNtCd() {
        return MchNtCd;
    }

    public void setMchNtCd(String mchNtCd) {
        MchNtCd = mchNtCd;
    }

    public String getMchntOrdId() {
        return MchntOrdId;
    }

    public void setMchntOrdId(String mchntOrdId) {
        MchntOrdId = mchntOrdId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getBankCard() {
        return BankCard;
    }

    public void setBankCard(String bankCard) {
        BankCard = bankCard;
    }

    public String getBackurl() {
        return Backurl;
    }

    public void setBackurl(String backurl) {
        Backurl = backurl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIdNo() {
        return IdNo;
    }

    public void setIdNo(String idNo) {
        IdNo = idNo;
    }

    public String getIdType() {
        return IdType;
    }

    public void setIdType(String idType) {
        IdType = idType;
    }

    public String getSigntp() {
        return Signtp;
    }

    public void setSigntp(String signtp) {
        Signtp = signtp;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
