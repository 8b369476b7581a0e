/*
 * Describes one league record with identifiers, name, fee, end time, task and status fields, all
 * String except the int is_new_league. Fields are set by the ten-argument constructor and changed
 * through setters, and getters return them unchanged.
 */
package com.sysaro.xianmai.bean.distribution;

public class RecordLeagueInfo {
    private String id;
    private String code;
    private String league_name;
    private String initial_fee;
    /**
     * ended_at is stored as text with no date parsing.
     */
    private String ended_at;
    private String completed_msg;
    /**
     * is_task_completed is text, not boolean, so any check against it depends on the exact string
     * received.
     */
    private String is_task_completed;
    private String status;
    private String status_msg;
    /**
     * An int flag rather than a String like the other status fields, so it defaults to 0 and must
     * be compared as a number, not as text.
     */
    private int is_new_league;

    public int getIs_new_league() {
        return is_new_league;
    }

    public void setIs_new_league(int is_new_league) {
        this.is_new_league = is_new_league;
    }

    /**
     * This is the only constructor, so no implicit no-argument one exists. Parameters follow field
     * order with is_new_league last, and nine of them are String, so misordered string arguments
     * compile without error.
     */
    public RecordLeagueInfo(String id, String code, String league_name, String initial_fee, String ended_at, String completed_msg, String is_task_completed, String status, String status_msg,int is_new_league) {
        this.id = id;
        this.code = code;
        this.league_name = league_name;
        this.initial_fee = initial_fee;
        this.ended_at = ended_at;
        this.completed_msg = completed_msg;
        this.is_task_completed = is_task_completed;
        this.status = status;
        this.status_msg = status_msg;
        this.is_new_league = is_new_league;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public String getInitial_fee() {
        return initial_fee;
    }

    public void setInitial_fee(String initial_fee) {
        this.initial_fee = initial_fee;
    }

    public String getEnded_at() {
        return ended_at;
    }

    public void setEnded_at(String ended_at) {
        this.ended_at = ended_at;
    }

    public String getCompleted_msg() {
        return completed_msg;
    }

    public void setCompleted_msg(String completed_msg) {
        this.completed_msg = completed_msg;
    }

    public String getIs_task_completed() {
        return is_task_completed;
    }

    public void setIs_task_completed(String is_task_completed) {
        this.is_task_completed = is_task_completed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }
}
