/*
 * Holds every editable value of one task: identity and state, company and type fields, pricing,
 * counts, dates and limits, text intros, and lists of platforms, time ranges, picture groups and
 * steps. All scalar values are strings. Each field has a plain getter and setter that store or
 * return the reference unchanged. Two nested serializable types describe picture groups and steps,
 * and each declares its own Img type with the same three fields.
 */
package com.sysaro.xianmai.bean.mytask;

import java.io.Serializable;
import java.util.List;

public class EditTaskInfo implements Serializable {
    private String id;
    /**
     * Free text rather than an enum, so any string is accepted.
     */
    private String state;
    private String title;
    private String icon;
    private String enterprise_id;
    private String company_name;
    /**
     * sid and real_name are plain strings, and nothing here ties them to enterprise_id or
     * company_name.
     */
    private String sid;
    private String real_name;
    private String type_id;
    private String name;
    /**
     * price, pre_pay, reward_price and counts are strings, so any total must be computed after
     * parsing: price "2.5" times counts "100" gives 250, and a null or non-numeric value fails
     * that parse.
     */
    private String price;
    private String pre_pay;
    private String reward_price;
    private String counts;
    /**
     * start, expired and time_expired are stored as received, and nothing here parses them or
     * checks their order.
     */
    private String start;
    private String expired;
    private String time_expired;
    private String limits;
    private String limit_expired;
    /**
     * is_end_day and is_attention are strings rather than booleans, so each flag keeps the exact
     * text form it was set with.
     */
    private String is_end_day;
    private String pay_day_tips;
    private String is_attention;
    /**
     * Stored independently of is_attention, and no code here clears it when the flag changes.
     */
    private String attention_value;
    private String require_intro;
    private String step_intro;
    /**
     * Platform values are kept as a list of strings with no duplicate check, so the same value may
     * appear twice.
     */
    private List<String> platform;
    /**
     * Each element of time_from is a String array, and nothing here requires the list to match
     * time_to in size or pairs entries by index.
     */
    private List<String[]> time_from;
    /**
     * Returned and stored by reference like time_from, so arrays changed through the list change
     * this bean too.
     */
    private List<String[]> time_to;
    /**
     * These lists start null rather than empty, so code that iterates them must check for null
     * first.
     */
    private List<Picture_list> picture_list;
    private List<Task_step> task_step;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPre_pay() {
        return pre_pay;
    }

    public void setPre_pay(String pre_pay) {
        this.pre_pay = pre_pay;
    }

    public String getReward_price() {
        return reward_price;
    }

    public void setReward_price(String reward_price) {
        this.reward_price = reward_price;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getTime_expired() {
        return time_expired;
    }

    public void setTime_expired(String time_expired) {
        this.time_expired = time_expired;
    }

    public String getLimits() {
        return limits;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public String getLimit_expired() {
        return limit_expired;
    }

    public void setLimit_expired(String limit_expired) {
        this.limit_expired = limit_expired;
    }

    public String getIs_end_day() {
        return is_end_day;
    }

    public void setIs_end_day(String is_end_day) {
        this.is_end_day = is_end_day;
    }

    public String getPay_day_tips() {
        return pay_day_tips;
    }

    public void setPay_day_tips(String pay_day_tips) {
        this.pay_day_tips = pay_day_tips;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getAttention_value() {
        return attention_value;
    }

    public void setAttention_value(String attention_value) {
        this.attention_value = attention_value;
    }

    public String getRequire_intro() {
        return require_intro;
    }

    public void setRequire_intro(String require_intro) {
        this.require_intro = require_intro;
    }

    public String getStep_intro() {
        return step_intro;
    }

    public void setStep_intro(String step_intro) {
        this.step_intro = step_intro;
    }

    public List<String> getPlatform() {
        return platform;
    }

    public void setPlatform(List<String> platform) {
        this.platform = platform;
    }

    public List<String[]> getTime_from() {
        return time_from;
    }

    public void setTime_from(List<String[]> time_from) {
        this.time_from = time_from;
    }

    public List<String[]> getTime_to() {
        return time_to;
    }

    public void setTime_to(List<String[]> time_to) {
        this.time_to = time_to;
    }

    public List<Picture_list> getPicture_list() {
        return picture_list;
    }

    public void setPicture_list(List<Picture_list> picture_list) {
        this.picture_list = picture_list;
    }

    public List<Task_step> getTask_step() {
        return task_step;
    }

    /**
     * Replaces the whole list reference; the previous list is neither merged nor copied.
     */
    public void setTask_step(List<Task_step> task_step) {
        this.task_step = task_step;
    }

    /**
     * A named group of task pictures with sort and type strings and a list of images. Because sort
     * is text, ordering by it without parsing puts "10" before "2".
     */
    public static class Picture_list implements Serializable {
        private String id;
        private String name;
        private String sort;
        private String type;
        private String description;
        /**
         * A string flag, stored as given without conversion.
         */
        private String hidden;
        private List<Img> img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHidden() {
            return hidden;
        }

        public void setHidden(String hidden) {
            this.hidden = hidden;
        }

        /**
         * Returns the stored list, so adding images through it changes this group directly.
         */
        public List<Img> getImg() {
            return img;
        }

        public void setImg(List<Img> img) {
            this.img = img;
        }

        /**
         * Image entry of a picture group with an id, url and att_img. It is a separate class from
         * Task_step.Img even though the fields match, so one cannot be assigned to the other.
         */
        public static class Img implements Serializable {
            private String id;
            private String url;
            private String att_img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getAtt_img() {
                return att_img;
            }

            public void setAtt_img(String att_img) {
                this.att_img = att_img;
            }
        }
    }

    /**
     * One step of the task with a summary, link, sort key and images, with sort held as text like
     * the picture group's.
     */
    public static class Task_step implements Serializable {
        private String id;
        private String summary;
        /**
         * An unchecked string that may be null or empty.
         */
        private String link;
        private String sort;
        private List<Img> img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<Img> getImg() {
            return img;
        }

        public void setImg(List<Img> img) {
            this.img = img;
        }

        /**
         * Step image entry, separate from Picture_list.Img, so converting between the two means
         * copying id, url and att_img field by field.
         */
        public static class Img implements Serializable {
            private String id;
            private String url;
            private String att_img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getAtt_img() {
                return att_img;
            }

            public void setAtt_img(String att_img) {
                this.att_img = att_img;
            }
        }
    }
}
