/*
 * Describes one time slot: a time label, several int status codes, a remaining time, an end time,
 * an id and a default id, plus a counting flag. The class implements Serializable, so its
 * instances can be written with Java serialization. Every field starts at its default value (0,
 * null or false) until it is set.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.io.Serializable;

public class RushTimeTagInfo implements Serializable {
    private String activity_time;
    private int status;
    private int surplus_status;
    private int surplus_time;
    /**
     * endTime is never computed from surplus_time here. Changing surplus_time from 60 to 0 leaves
     * endTime as it was.
     */
    private long endTime;
    private int id;
    private int seckill_status;
    /**
     * default_id is stored apart from id, and the class never compares the two.
     */
    private int default_id;
    /**
     * The field is public and also has an accessor pair, so code can change it either way. As a
     * primitive boolean it starts out false.
     */
    public boolean isStartCounting;

    public int getSeckill_status() {
        return seckill_status;
    }

    public void setSeckill_status(int seckill_status) {
        this.seckill_status = seckill_status;
    }

    public boolean isStartCounting() {
        return isStartCounting;
    }

    public void setStartCounting(boolean startCounting) {
        isStartCounting = startCounting;
    }

    public int getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSurplus_status() {
        return surplus_status;
    }

    public void setSurplus_status(int surplus_status) {
        this.surplus_status = surplus_status;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDefault_id() {
        return default_id;
    }

    public void setDefault_id(int default_id) {
        this.default_id = default_id;
    }
}
