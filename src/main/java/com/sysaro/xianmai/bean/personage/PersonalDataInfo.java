/*
 * Holds a user's profile and account details as Strings, plus a nested Select whose only content
 * is a list of sex option strings. The long constructor fills the profile values by position.
 * After that, a fixed subset can be edited through setters: nickname, sex, sex_name, province,
 * city, area, address, alipay_account, wx_account and qq_account. The rest are read-only. Unlike
 * PersonalCenterInfo, this class is not Serializable.
 */
package com.sysaro.xianmai.bean.personage;

import java.util.List;

/** <p>个人资料</p> */
public class PersonalDataInfo {
    private String mobile;
    private String realname;
    private String idno;
    private String nickname;
    private String sex;
    private String birthday;
    private String province;
    private String city;
    private String area;
    private String address;
    private String alipay_account;
    private String wx_account;
    private String qq_account;
    private String bank_no;
    private String location;
    private String education;
    private String job;
    private String monthly_salary;
    private String family_annual_salary;
    private String marriage;
    private String sex_name;
    /**
     * Kept apart from province: the constructor fills both from separate arguments, and no setter
     * touches user_province.
     */
    private String user_province;
    private String user_city;
    private String avatar;
    private String can_change_avatar;
    private String is_real_cert;
    private String can_change_nickname;
    private String province_id;
    private String city_id;
    private String area_id;
    /**
     * Neither the constructor nor any setter sets this, so this class's own code leaves it null
     * and callers of getSelect() must null-check.
     */
    private Select select;

    /**
     * Twenty-five String parameters are taken by position. unused_select sits between marriage and
     * sex_name and is not stored, so it only shifts the positions of sex_name, user_province,
     * user_city and avatar after it. can_change_avatar, is_real_cert, can_change_nickname,
     * province_id, city_id, area_id and select are not set here and stay null. Because every
     * parameter is a String, arguments in the wrong order compile and silently misfile values.
     */
    public PersonalDataInfo(String mobile, String realname, String idno, String nickname, String sex, String birthday, String province, String city, String area, String address, String alipay_account, String wx_account, String qq_account, String bank_no, String location, String education, String job, String monthly_salary, String family_annual_salary, String marriage, String unused_select, String sex_name, String user_province, String user_city, String avatar) {
        this.mobile = mobile;
        this.realname = realname;
        this.idno = idno;
        this.nickname = nickname;
        this.sex = sex;
        this.birthday = birthday;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.alipay_account = alipay_account;
        this.wx_account = wx_account;
        this.qq_account = qq_account;
        this.bank_no = bank_no;
        this.location = location;
        this.education = education;
        this.job = job;
        this.monthly_salary = monthly_salary;
        this.family_annual_salary = family_annual_salary;
        this.marriage = marriage;
        this.sex_name = sex_name;
        this.user_province = user_province;
        this.user_city = user_city;
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdno() {
        return idno;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Each setter replaces the stored value directly with no validation, and a null argument is
     * stored as null.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    /**
     * province, city and area each have a setter, but province_id, city_id and area_id do not.
     * Changing a name through these setters leaves any matching id as it was.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getWx_account() {
        return wx_account;
    }

    public void setWx_account(String wx_account) {
        this.wx_account = wx_account;
    }

    public String getQq_account() {
        return qq_account;
    }

    public void setQq_account(String qq_account) {
        this.qq_account = qq_account;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getLocation() {
        return location;
    }

    public String getEducation() {
        return education;
    }

    public String getJob() {
        return job;
    }

    public String getMonthly_salary() {
        return monthly_salary;
    }

    public String getFamily_annual_salary() {
        return family_annual_salary;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getSex_name() {
        return sex_name;
    }

    /**
     * sex and sex_name are set independently, and updating one does not update the other. Callers
     * changing the sex must set both to keep them in step.
     */
    public void setSex_name(String sex_name) {
        this.sex_name = sex_name;
    }

    public String getUser_province() {
        return user_province;
    }

    public String getUser_city() {
        return user_city;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCan_change_avatar() {
        return can_change_avatar;
    }

    public String getIs_real_cert() {
        return is_real_cert;
    }

    public String getCan_change_nickname() {
        return can_change_nickname;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public Select getSelect() {
        return select;
    }

    /**
     * Only a list of sex strings, never assigned by code in this class, so the list may be null.
     */
    public static class Select {
        private List<String> sex;

        public List<String> getSex() {
            return sex;
        }
    }
}
