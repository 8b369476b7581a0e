/*
 * Groups one message type for display: its id, name, icon, count, content and template, all as
 * strings set through one constructor. Every field but the template also has a setter, so the
 * template keeps its constructed value.
 */
package com.sysaro.xianmai.bean.message;

import android.graphics.Bitmap;

public class MyMessageInfo {
    private String message_type_id;
    private String message_type_name;
    private String message_type_icon;
    /**
     * count is kept as text, so any arithmetic on it needs parsing first; Integer.parseInt throws
     * on empty or non-numeric text.
     */
    private String count;
    private String message_content;
    private String message_template;

    /**
     * Arguments are positional and six of the seven are String, so swapping two of them, such as
     * name and icon, compiles without error and stores each in the other's field.
     */
    public MyMessageInfo(String message_type_id, String message_type_name, String message_type_icon,
                         String count, String message_content, Bitmap bitmap, String message_template) {
        this.message_type_id = message_type_id;
        this.message_type_name = message_type_name;
        this.message_type_icon = message_type_icon;
        this.count = count;
        this.message_content = message_content;
        this.message_template=message_template;
    }

    public String getMessage_template() {
        return message_template;
    }

    public String getMessage_type_id() {
        return message_type_id;
    }

    public void setMessage_type_id(String message_type_id) {
        this.message_type_id = message_type_id;
    }

    public String getMessage_type_name() {
        return message_type_name;
    }

    public void setMessage_type_name(String message_type_name) {
        this.message_type_name = message_type_name;
    }

    public String getMessage_type_icon() {
        return message_type_icon;
    }

    public void setMessage_type_icon(String message_type_icon) {
        this.message_type_icon = message_type_icon;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }
}
