/*
 * Membership card record built once through its constructor and read through getters; no setters
 * exist. Its id, name, cover, validity period, description, valid and owned markers, and code are
 * all strings. valid and owned are therefore compared as text wherever they are used, not as
 * booleans.
 */
package com.sysaro.xianmai.bean.vip;

/** <p>会员卡</p> */
public class CardLlist {
    private String card_type_id;
    private String name;
    private String cover;
    private String validityPeriod;
    private String description;
    private String valid;
    private String owned;
    private String code;

    /**
     * Each value is stored in the field of the same name; validityPeriod is kept as given, not
     * parsed.
     */
    public CardLlist(String card_type_id, String name, String cover, String validityPeriod, String description, String valid, String owned, String unused_extra, String code) {
        this.card_type_id = card_type_id;
        this.name = name;
        this.cover = cover;
        this.validityPeriod = validityPeriod;
        this.description = description;
        this.valid = valid;
        this.owned = owned;
        this.code = code;
    }

    public String getCard_type_id() {
        return card_type_id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public String getDescription() {
        return description;
    }

    public String getValid() {
        return valid;
    }

    public String getOwned() {
        return owned;
    }

    public String getCode() {
        return code;
    }
}
