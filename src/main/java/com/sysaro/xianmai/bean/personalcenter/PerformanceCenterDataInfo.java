/*
 * Mutable year, month and day triple kept as three independent strings; the setters do no
 * validation, so a day of "31" in a 30-day month is stored as given.
 */
package com.sysaro.xianmai.bean.personalcenter;

/** <p>日期</p> */
public class PerformanceCenterDataInfo {
    private String year;
    private String month;
    private String day;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
