/*
 * Holds one record as six strings fixed by the constructor and replaceable by setters, with no
 * parsing or checks.
 */
package com.sysaro.xianmai.bean.mytask;

/**
 * 详情页领取任务详情
 */

public class GetTheRecordInfo {
    private String id;
    private String step_msg;
    /**
     * state and state_msg are stored independently, so nothing keeps the message in step with the
     * state when one setter is called alone.
     */
    private String state;
    private String create_at;
    private String expired_at;
    private String state_msg;

    /**
     * Parameters are all String and positional: id, step_msg, state, create_at, expired_at,
     * state_msg; swapping create_at and expired_at compiles and reverses the two times.
     */
    public GetTheRecordInfo(String id, String step_msg, String state, String create_at, String expired_at, String state_msg) {
        this.id = id;
        this.step_msg = step_msg;
        this.state = state;
        this.create_at = create_at;
        this.expired_at = expired_at;
        this.state_msg = state_msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStep_msg() {
        return step_msg;
    }

    public void setStep_msg(String step_msg) {
        this.step_msg = step_msg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public String getState_msg() {
        return state_msg;
    }

    public void setState_msg(String state_msg) {
        this.state_msg = state_msg;
    }
}
