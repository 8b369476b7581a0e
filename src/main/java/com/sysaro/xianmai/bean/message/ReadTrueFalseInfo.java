/*
 * Holds one message entry with every field as a String: ids, read flag, content, title, creation
 * time, status, subject id and URL. All nine values come in through the constructor, and each can
 * be replaced later through its setter. Nothing is parsed or checked, so null or empty text is
 * kept as given.
 */
package com.sysaro.xianmai.bean.message;

public class ReadTrueFalseInfo {
    private String message_id;
    private String message_content_id;
    /**
     * read_status is text here, unlike the int in MessageInfo, so checks must compare strings,
     * such as "1".equals(getRead_status()), not numbers.
     */
    private String read_status;
    private String message_content;
    private String created_at;
    private String message_title;
    private String status;
    private String message_subject_id;
    private String message_url;

    /**
     * All nine parameters are String, so the compiler cannot catch a misordered call. The order is
     * message_id, message_content_id, read_status, message_content, created_at, message_title,
     * status, message_subject_id, message_url; passing the title fourth, for example, stores it as
     * the content.
     */
    public ReadTrueFalseInfo(String message_id, String message_content_id, String read_status,
                             String message_content, String created_at, String message_title,
                             String status, String message_subject_id, String message_url) {
        this.message_id = message_id;
        this.message_content_id = message_content_id;
        this.read_status = read_status;
        this.message_content = message_content;
        this.created_at = created_at;
        this.message_title = message_title;
        this.status = status;
        this.message_subject_id = message_subject_id;
        this.message_url = message_url;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_content_id() {
        return message_content_id;
    }

    public void setMessage_content_id(String message_content_id) {
        this.message_content_id = message_content_id;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage_subject_id() {
        return message_subject_id;
    }

    public void setMessage_subject_id(String message_subject_id) {
        this.message_subject_id = message_subject_id;
    }

    public String getMessage_url() {
        return message_url;
    }

    public void setMessage_url(String message_url) {
        this.message_url = message_url;
    }
}
