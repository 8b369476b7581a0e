/*
 * Describes one period's sales: a total amount and the month and year, all kept as strings, plus a
 * list of AmountListInfo entries that break that total down. It has one all-argument constructor
 * and plain getters and setters.
 */
package com.sysaro.xianmai.bean.vip;

import java.util.List;

public class SalesInfo {
    private String sales_amount;
    private String month;
    private List<AmountListInfo> amount_list;
    private String year;

    public SalesInfo(String sales_amount, String month, List<AmountListInfo> amount_list, String year) {
        this.sales_amount = sales_amount;
        this.month = month;
        // The list reference is stored exactly as passed, so later changes the caller makes to
        // that list show up in this object, and a null list stays null.
        this.amount_list = amount_list;
        this.year = year;
    }

    public String getSales_amount() {
        return sales_amount;
    }

    public void setSales_amount(String sales_amount) {
        this.sales_amount = sales_amount;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<AmountListInfo> getAmount_list() {
        return amount_list;
    }

    public void setAmount_list(List<AmountListInfo> amount_list) {
        this.amount_list = amount_list;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
