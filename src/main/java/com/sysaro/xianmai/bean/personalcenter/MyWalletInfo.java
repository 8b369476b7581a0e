/*
 * Holds wallet totals as seven String amounts, set all at once through the constructor or one at a
 * time through setters. Unlike several neighbouring beans it does not implement Serializable, and
 * it has no no-argument constructor.
 */
package com.sysaro.xianmai.bean.personalcenter;

public class MyWalletInfo {

    /**
     * today_money : 0
     * total_money : 100
     * available_money : 100
     * lock_money : 0
     * month_money : 0
     * years_money : 0
     */

    private String today_money;
    private String total_money;
    private String available_money;
    private String lock_money;
    private String month_money;
    private String years_money;
    /**
     * Not in the sample key list above, yet filled by the seventh constructor argument.
     */
    private String task_money;

    public String getTask_money() {
        return task_money;
    }

    public void setTask_money(String task_money) {
        this.task_money = task_money;
    }

    /**
     * All seven parameters are Strings, so passing them in the wrong order still compiles; the
     * order is today, total, available, lock, month, years, task, e.g. new MyWalletInfo("0",
     * "100", "100", "0", "0", "0", "0") matches the sample with task_money "0".
     */
    public MyWalletInfo(String today_money, String total_money, String available_money, String lock_money, String month_money, String years_money, String task_money) {
        this.today_money = today_money;
        this.total_money = total_money;
        this.available_money = available_money;
        this.lock_money = lock_money;
        this.month_money = month_money;
        this.years_money = years_money;
        this.task_money = task_money;
    }

    public String getToday_money() {
        return today_money;
    }

    public void setToday_money(String today_money) {
        this.today_money = today_money;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getAvailable_money() {
        return available_money;
    }

    public void setAvailable_money(String available_money) {
        this.available_money = available_money;
    }

    public String getLock_money() {
        return lock_money;
    }

    public void setLock_money(String lock_money) {
        this.lock_money = lock_money;
    }

    public String getMonth_money() {
        return month_money;
    }

    public void setMonth_money(String month_money) {
        this.month_money = month_money;
    }

    public String getYears_money() {
        return years_money;
    }

    public void setYears_money(String years_money) {
        this.years_money = years_money;
    }
}
