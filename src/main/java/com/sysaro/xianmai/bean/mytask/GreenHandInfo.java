/*
 * Holds a task-list response: overall counts and texts (total, times drawn, service topic and
 * flag, rule tips, a cannot-draw topic) plus a list of task entries. Each entry carries counters,
 * reward text, a draw flag, platforms and colored tags. The outer class and both nested classes
 * implement Serializable, so the whole tree can pass through Java serialization as long as the
 * lists hold serializable objects. Values are stored as given, and no method computes or checks
 * anything.
 */
package com.sysaro.xianmai.bean.mytask;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes earlier serialized copies fail with InvalidClassException.
 */
public class GreenHandInfo implements Serializable{

    private int total;
    private int has_draw_task_times;
    private String open_service_topic;
    /**
     * is_open_service, can_draw and is_distribution are raw int flags with no range check; which
     * values mean on is not fixed here.
     */
    private int is_open_service;
    /**
     * The outer object and each TaskListBean carry their own can_not_draw_task_topic; nothing
     * copies one into the other.
     */
    private String can_not_draw_task_topic;
    private String rule_tips;
    /**
     * Java serialization writes every list element, so an element that is not Serializable makes
     * writeObject throw NotSerializableException.
     */
    private List<TaskListBean> task_list;

    public String getCan_not_draw_task_topic() {
        return can_not_draw_task_topic;
    }

    public void setCan_not_draw_task_topic(String can_not_draw_task_topic) {
        this.can_not_draw_task_topic = can_not_draw_task_topic;
    }

    public int getHas_draw_task_times() {
        return has_draw_task_times;
    }

    public void setHas_draw_task_times(int has_draw_task_times) {
        this.has_draw_task_times = has_draw_task_times;
    }

    public int getIs_open_service() {
        return is_open_service;
    }

    public void setIs_open_service(int is_open_service) {
        this.is_open_service = is_open_service;
    }

    public String getOpen_service_topic() {
        return open_service_topic;
    }

    public void setOpen_service_topic(String open_service_topic) {
        this.open_service_topic = open_service_topic;
    }

    public String getRule_tips() {
        return rule_tips;
    }

    public void setRule_tips(String rule_tips) {
        this.rule_tips = rule_tips;


    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TaskListBean> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<TaskListBean> task_list) {
        this.task_list = task_list;
    }

    /**
     * This class is static nested, so it can be created and deserialized without an outer
     * GreenHandInfo; it must stay Serializable because task_list elements are written with the
     * outer object.
     */
    public static class TaskListBean implements Serializable {

        private int id;
        /**
         * surplus_times and has_draw_times are independent counters; neither setter updates the
         * other, so a caller changing one must keep the pair consistent.
         */
        private int surplus_times;
        private int has_draw_times;
        private String icon;
        private String title;
        /**
         * bounty and subsidy are text, so summing them needs parsing; new
         * BigDecimal("1.50").add(new BigDecimal("0.50")) gives 2.00 without float rounding.
         */
        private String bounty;
        private String subsidy;
        private int can_draw;
        private String can_not_draw_task_topic;
        private List<String> platform_list;
        private List<TagsBean> tags;

        private int is_distribution;
        private String topic_title;

        public int getIs_distribution() {
            return is_distribution;
        }

        public void setIs_distribution(int is_distribution) {
            this.is_distribution = is_distribution;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }

        public String getCan_not_draw_task_topic() {
            return can_not_draw_task_topic;
        }

        public void setCan_not_draw_task_topic(String can_not_draw_task_topic) {
            this.can_not_draw_task_topic = can_not_draw_task_topic;
        }

        public String getBounty() {
            return bounty;
        }

        public void setBounty(String bounty) {
            this.bounty = bounty;
        }

        public int getCan_draw() {
            return can_draw;
        }

        public void setCan_draw(int can_draw) {
            this.can_draw = can_draw;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSubsidy() {
            return subsidy;
        }

        public void setSubsidy(String subsidy) {
            this.subsidy = subsidy;
        }

        public int getSurplus_times() {
            return surplus_times;
        }

        public void setSurplus_times(int surplus_times) {
            this.surplus_times = surplus_times;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getHas_draw_times() {
            return has_draw_times;
        }

        public void setHas_draw_times(int has_draw_times) {
            this.has_draw_times = has_draw_times;
        }

        public List<String> getPlatform_list() {
            return platform_list;
        }

        public void setPlatform_list(List<String> platform_list) {
            this.platform_list = platform_list;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        /**
         * TagsBean must stay Serializable for the tags list to serialize; color is kept as text
         * exactly as set.
         */
        public static class TagsBean implements Serializable {

            private int id;
            private String name;
            private String color;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
