/*
 * Holds one message record as plain mutable state: every field has a matching setter and getter,
 * with no checks or derived values, so whatever a caller sets is read back unchanged. No
 * constructor is declared, so Java supplies a no-argument one. Each field starts at null (strings)
 * or 0 (ints) until its setter runs. Ids, status flags and group numbers are ints, while times,
 * text, the icon, the detail id and the URL are strings.
 */
package com.sysaro.xianmai.bean.message;

public class MessageInfo {

    private String message_type_icon;
    private String message_type_name;
    private int message_id;
    private int message_content_id;
    /**
     * Stored as a raw int with no range check, so any value, including a negative one, is kept as
     * given; ReadTrueFalseInfo holds its same-named read_status as a String instead.
     */
    private int read_status;

    private String message_title;
    private String message_content;
    private int message_type_id;
    private int message_subject_id;
    private int message_user_group;
    private int user_role_id;
    /**
     * Timestamps stay unparsed text, so ordering or comparing them needs parsing by the caller;
     * text order matches time order only when every value uses one fixed-width format.
     */
    private String created_at;
    /**
     * status is independent of read_status; nothing links the two ints, so setting one never
     * changes the other.
     */
    private int status;
    private int operator;
    private String updated_at;
    private int card_type_id;
    private int group_id;
    /**
     * detail_id is a String while the other ids are ints, so it can hold values that are not
     * numeric.
     */
    private String detail_id;
    private String message_url;

    public void setMessage_type_icon(String message_type_icon) {
        this.message_type_icon = message_type_icon;
    }

    public String getMessage_type_icon() {
        return message_type_icon;
    }

    public void setMessage_type_name(String message_type_name) {
        this.message_type_name = message_type_name;
    }

    public String getMessage_type_name() {
        return message_type_name;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    /**
     * Returns long although the field and setter use int: the value is widened on return, so 42
     * comes back as 42L, and a caller assigning it to an int needs a cast.
     */
    public long getMessage_id() {
        return message_id;
    }

    public void setMessage_content_id(int message_content_id) {
        this.message_content_id = message_content_id;
    }

    public int getMessage_content_id() {
        return message_content_id;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_type_id(int message_type_id) {
        this.message_type_id = message_type_id;
    }

    public int getMessage_type_id() {
        return message_type_id;
    }

    public void setMessage_subject_id(int message_subject_id) {
        this.message_subject_id = message_subject_id;
    }

    public int getMessage_subject_id() {
        return message_subject_id;
    }

    public void setMessage_user_group(int message_user_group) {
        this.message_user_group = message_user_group;
    }

    public int getMessage_user_group() {
        return message_user_group;
    }

    public void setUser_role_id(int user_role_id) {
        this.user_role_id = user_role_id;
    }

    public int getUser_role_id() {
        return user_role_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getOperator() {
        return operator;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCard_type_id(int card_type_id) {
        this.card_type_id = card_type_id;
    }

    public int getCard_type_id() {
        return card_type_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setMessage_url(String message_url) {
        this.message_url = message_url;
    }

    public String getMessage_url() {
        return message_url;
    }
}
