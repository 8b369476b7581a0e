/*
 * Represents one row of the preorder record list gathered by PreorderRecordListInfo: the league
 * application's id, code, name, fee, end time, task progress and status, plus the yp_ goods and
 * SKU fields that PreorderInfo also carries. Everything is a plain field with a getter and setter
 * pair and no logic. The block comment below shows a sample record; values there such as id and
 * is_task_completed appear as numbers but are held here as Strings, so numeric checks on them need
 * parsing.
 */
package com.sysaro.xianmai.bean.preorder;

/*
  "id":2008,
                        "code":"uCVMX",
                        "league_name":"大陆AYQZU牡丹园KBASP",
                        "initial_fee":"867.00",
                        "ended_at":"2017-06-18 10:09:16",
                        "completed_msg":"0项任务完成",
                        "is_task_completed":0,
                        "status":"2",
                        "status_msg":"提货中",
                        "is_new_league":0
 */
public class PreorderRecordInfo {
    /**
     * id is a String here, unlike the long id in PreorderDetailsInfo, so matching a record to its
     * detail needs a conversion on one side.
     */
    private String id;
    private String code;
    private String league_name;
    private String initial_fee;
    private String ended_at;
    private String completed_msg;
    private String is_task_completed;
    /**
     * status is text and comes paired with status_msg holding its display text; in the sample,
     * status "2" travels with the 提货中 message, so screens can show the message without mapping
     * codes themselves.
     */
    private String status;
    private String status_msg;
    /**
     * The only int field among the record fields, so an absent value reads as 0 rather than null.
     */
    private int is_new_league;

    /**
     * These fields mirror PreorderInfo but leave out yp_sku_url and the pick-up time, button and
     * tip, so a record row alone cannot drive a pick-up action.
     */
    private String yp_goods_name;
    private String yp_sku_name;
    private String yp_sku_no;
    private String yp_spec_name;
    private String yp_sku_price;
    private int yp_sku_num;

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

    public int getIs_new_league() {
        return is_new_league;
    }

    public void setIs_new_league(int is_new_league) {
        this.is_new_league = is_new_league;
    }

    public String getYp_goods_name() {
        return yp_goods_name;
    }

    public void setYp_goods_name(String yp_goods_name) {
        this.yp_goods_name = yp_goods_name;
    }

    public String getYp_sku_name() {
        return yp_sku_name;
    }

    public void setYp_sku_name(String yp_sku_name) {
        this.yp_sku_name = yp_sku_name;
    }

    public String getYp_sku_no() {
        return yp_sku_no;
    }

    public void setYp_sku_no(String yp_sku_no) {
        this.yp_sku_no = yp_sku_no;
    }

    public String getYp_spec_name() {
        return yp_spec_name;
    }

    public void setYp_spec_name(String yp_spec_name) {
        this.yp_spec_name = yp_spec_name;
    }

    public String getYp_sku_price() {
        return yp_sku_price;
    }

    public void setYp_sku_price(String yp_sku_price) {
        this.yp_sku_price = yp_sku_price;
    }

    public int getYp_sku_num() {
        return yp_sku_num;
    }

    public void setYp_sku_num(int yp_sku_num) {
        this.yp_sku_num = yp_sku_num;
    }
}
