/*
 * Record for one delivery address, built in full by a twelve-argument constructor; afterwards
 * is_default is the only field that can change, through its setter.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class AddressAdminInfo {

    private String id;
    private String consignee;
    /**
     * Kept as a string flag, not a boolean, so callers compare its text rather than test a truth
     * value; the class does not check what it holds.
     */
    private String is_default;
    private String address;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address_msg;
    private String province_name;
    private String city_name;
    private String area_name;

    /**
     * All twelve parameters are Strings, so the order province, city, area, then address_msg and
     * the three names must match the call site exactly; a swap compiles but stores mislabelled
     * data.
     */
    public AddressAdminInfo(String id, String consignee, String is_default, String address, String mobile, String province, String city, String area, String address_msg, String province_name, String city_name, String area_name) {
        this.id = id;
        this.consignee = consignee;
        this.is_default = is_default;
        this.address = address;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address_msg = address_msg;
        this.province_name = province_name;
        this.city_name = city_name;
        this.area_name = area_name;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getAddress_msg() {
        return address_msg;
    }

    public String getAddress() {
        return address;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getId() {
        return id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_name() {
        return province_name;
    }
}
