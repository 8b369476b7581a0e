/*
 * Describes one entry in a sales breakdown, made of a card type id, a name and a sales amount, all
 * kept as strings. SalesInfo holds a list of these entries.
 */
package com.sysaro.xianmai.bean.vip;

public class AmountListInfo {
    private String card_type_id;
    private String name;
    private String sales_amount;

    /**
     * This is the only constructor, so every instance must be built with all three values; Java
     * adds no no-argument constructor here.
     */
    public AmountListInfo(String card_type_id, String name, String sales_amount) {
        this.card_type_id = card_type_id;
        this.name = name;
        this.sales_amount = sales_amount;
    }

    public String getCard_type_id() {
        return card_type_id;
    }

    public void setCard_type_id(String card_type_id) {
        this.card_type_id = card_type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSales_amount() {
        return sales_amount;
    }

    public void setSales_amount(String sales_amount) {
        this.sales_amount = sales_amount;
    }
}
