/*
 * Serializable holder for bank-card and identity details: uid, bank_type and bank_type_no,
 * bankcard, a location chain from country down to address, bankzone, bank_mobile, realname, idno
 * and a lock flag. Every value is a String, set all at once by the 14-argument constructor and
 * changeable one at a time through setters that store input without checks.
 */
package com.sysaro.xianmai.bean.mywallet;

import java.io.Serializable;

public class RechargeInfo implements Serializable {
    /**
     * uid : 1
     * bank_type : 12北京银行
     * bankcard : 7452
     * country_name : 中国
     * bankzone : 1213
     * province_name : 西藏
     * city_name : 日喀则地区
     * district_name : 浪卡子县
     * address : 212
     * idno : 21232
     * bank_type_no : 1214
     * is_lock_bank_mobile : 2
     */
    private String uid;
    /**
     * bank_type and bank_type_no are separate, unlinked Strings; updating one through its setter
     * leaves the other unchanged, so a caller must change both to keep them consistent.
     */
    private String bank_type;
    private String bankcard;
    /**
     * The location fields go from country_name through province_name, city_name and district_name
     * to address; each is stored independently, with no check that they match.
     */
    private String country_name;
    private String bankzone;
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;
    /**
     * bank_mobile and realname are filled by the constructor and setters like every other field,
     * though the sample listing above omits them.
     */
    private String bank_mobile;
    private String realname;
    private String idno;
    private String bank_type_no;
    /**
     * A flag held as text; nothing here restricts its values, so it must be compared as a string.
     */
    private String is_lock_bank_mobile;

    /**
     * Parameters are positional Strings in field order; since all share one type, two swapped
     * arguments still compile and land in the wrong fields. Nulls are stored as given.
     */
    public RechargeInfo(String uid, String bank_type, String bankcard, String country_name, String bankzone,
                        String province_name, String city_name, String district_name, String address,
                        String bank_mobile, String realname, String idno, String bank_type_no, String is_lock_bank_mobile) {
        this.uid = uid;
        this.bank_type = bank_type;
        this.bankcard = bankcard;
        this.country_name = country_name;
        this.bankzone = bankzone;
        this.province_name = province_name;
        this.city_name = city_name;
        this.district_name = district_name;
        this.address = address;
        this.bank_mobile = bank_mobile;
        this.realname = realname;
        this.idno = idno;
        this.bank_type_no = bank_type_no;
        this.is_lock_bank_mobile = is_lock_bank_mobile;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Every setter overwrites one field; none validates format or length, and all fields stay
     * mutable for the object's lifetime.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getBankzone() {
        return bankzone;
    }

    public void setBankzone(String bankzone) {
        this.bankzone = bankzone;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBank_mobile() {
        return bank_mobile;
    }

    public void setBank_mobile(String bank_mobile) {
        this.bank_mobile = bank_mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getBank_type_no() {
        return bank_type_no;
    }

    public void setBank_type_no(String bank_type_no) {
        this.bank_type_no = bank_type_no;
    }

    public String getIs_lock_bank_mobile() {
        return is_lock_bank_mobile;
    }

    public void setIs_lock_bank_mobile(String is_lock_bank_mobile) {
        this.is_lock_bank_mobile = is_lock_bank_mobile;
    }
}
