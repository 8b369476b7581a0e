/*
 * Holds a user's profile and configuration as plain fields with getters and setters: identity
 * values such as id, token, phone numbers, nickname and avatar; status flags; an auth URL; and
 * three nested objects, a CplConfig, a LoginMessageBox and the Robot_openBean of int switches plus
 * a service URL. No method checks or derives anything: each getter returns exactly what its setter
 * stored, unset ints read 0 and unset references read null.
 */
package com.sysaro.xianmai.EventBusBean;

import com.sysaro.xianmai.bean.user.CplConfig;
import com.sysaro.xianmai.bean.user.LoginMessageBox;

/**
 * 系统配置
 */

public class MessageEventConfiguration {


    /**
     * Kept as a String, unlike the int flags below, so compare it as text, not as a number.
     */
    private String is_task_publisher;//是否是任务发布者


    private int is_open_service;//是否为运营服务商


    /**
     * Reads 0 when never set, which looks the same as an explicit 0.
     */
    private int id;


    private String mobile;


    private String token;


    private String avatar;
    private String true_mobile;//真实手机号 为空 暂无绑定手机号
    private int is_bind_tb;//0 表示未绑定淘宝  大于0表示绑定淘宝
    private String realname;//是否实名认证 为空表示否   不为空表示真实姓名

    private String wx_account;//微信账号


    private String nickname;


    private String auth_url;
    /**
     * Nested config object, null until assigned through its setter.
     */
    private CplConfig cpl_config;

    public String getTrue_mobile() {
        return true_mobile;
    }

    public void setTrue_mobile(String true_mobile) {
        this.true_mobile = true_mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getIs_bind_tb() {
        return is_bind_tb;
    }

    public void setIs_bind_tb(int is_bind_tb) {
        this.is_bind_tb = is_bind_tb;
    }

    public String getAuth_url() {
        return auth_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    public Robot_openBean getRobot_open() {
        return robot_open;
    }

    public void setRobot_open(Robot_openBean robot_open) {
        this.robot_open = robot_open;
    }

    /**
     * Backing field for getRobot_open and setRobot_open above, null until set.
     */
    private Robot_openBean robot_open;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_open_service() {
        return is_open_service;
    }

    public void setIs_open_service(int is_open_service) {
        this.is_open_service = is_open_service;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWx_account() {
        return wx_account;
    }

    public void setWx_account(String wx_account) {
        this.wx_account = wx_account;
    }

    public CplConfig getCpl_config() {
        return cpl_config;
    }

    public void setCpl_config(CplConfig cpl_config) {
        this.cpl_config = cpl_config;
    }

    public String getIs_task_publisher() {
        return is_task_publisher;
    }

    public void setIs_task_publisher(String is_task_publisher) {
        this.is_task_publisher = is_task_publisher;
    }

    /**
     * Backing field for the message box accessors, null until set.
     */
    private LoginMessageBox message_box;


    public LoginMessageBox getMessage_box() {
        return message_box;
    }

    public void setMessage_box(LoginMessageBox message_box) {
        this.message_box = message_box;
    }

    /**
     * Static nested holder of int switches and a service URL; being static, it can be built
     * without an enclosing configuration instance.
     */
    public static class Robot_openBean {


        /**
         * Package-private, unlike the outer class's private fields, so code in the same package
         * can read it without the getter.
         */
        int is_open;


        int shop_details;


        int task_details;


        int task_submit;


        int user_center;
        int h5_help;
        /**
         * The only member of this nested class that is not an int; null until set.
         */
        String service_url;

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public int getShop_details() {
            return shop_details;
        }

        public void setShop_details(int shop_details) {
            this.shop_details = shop_details;
        }

        public int getTask_details() {
            return task_details;
        }

        public void setTask_details(int task_details) {
            this.task_details = task_details;
        }

        public int getTask_submit() {
            return task_submit;
        }

        public void setTask_submit(int task_submit) {
            this.task_submit = task_submit;
        }

        public int getUser_center() {
            return user_center;
        }

        public void setUser_center(int user_center) {
            this.user_center = user_center;
        }

        public int getH5_help() {
            return h5_help;
        }

        public void setH5_help(int h5_help) {
            this.h5_help = h5_help;
        }

        public String getService_url() {
            return service_url;
        }

        public void setService_url(String service_url) {
            this.service_url = service_url;
        }
    }
}
