/*
 * Holds one address as plain strings: a record id, the consigne field, province, city and district
 * each as a code plus a display name, the street address and a mobile number. Every field is set
 * by the constructor, and only id can be replaced later. The three codes have no getters, so
 * readers see only the names.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

public class AddressInfo {

    private String id;
    private String consigne;
    private String province;
    private String province_name;
    private String city;
    private String city_name;
    private String district;
    private String district_name;
    private String address;
    private String mobile;

    /**
     * All ten arguments are Strings taken in the field order above, so the compiler cannot catch
     * two swapped arguments. Keep call sites in this order.
     */
    public AddressInfo(String id, String consigne, String province, String province_name, String city, String city_name, String district, String district_name, String address, String mobile) {
        this.id = id;
        this.consigne = consigne;
        this.province = province;
        this.province_name = province_name;
        this.city = city;
        this.city_name = city_name;
        this.district = district;
        this.district_name = district_name;
        this.address = address;
        this.mobile = mobile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getConsigne() {
        return consigne;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_name() {
        return province_name;
    }
}
