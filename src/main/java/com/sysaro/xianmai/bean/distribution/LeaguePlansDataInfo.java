/*
 * Holds one plan: id, name, ratios, period and count as Strings, a boolean state, and two note
 * blocks, each a list of entries with tip, content and desc. The constructor fills only the scalar
 * members; note and reward_note have neither constructor parameters nor setters, so on an object
 * built here they stay null until assigned by other means, and getNote and getReward_note then
 * return null.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class LeaguePlansDataInfo {
    private Note note;
    private String id;
    private String name;
    private String total_ratio;
    private String period;//总期数
    private String num;
    private String penal_ratio;
    /**
     * state is a primitive boolean while the constructor, getState and setState use Boolean, so
     * passing null to the constructor or to setState throws NullPointerException on unboxing, and
     * getState never returns null.
     */
    private boolean state;

    /**
     * Note is a non-static inner class, so creating one with new needs an enclosing instance,
     * written as outer.new Note().
     */
    public class Note{
        private List<MyList> list;

        public List<MyList> getList() {
            return list;
        }

        public class MyList{
            private String tip;
            private String content;
            private String desc;

            public String getTip() {
                return tip;
            }

            public String getContent() {
                return content;
            }

            public String getDesc() {
                return desc;
            }
        }
    }

    /**
     * RewardNote has the same shape as Note but its own MyList type; Note.MyList and
     * RewardNote.MyList are distinct classes, and a list of one cannot be used as a list of the
     * other.
     */
    public class RewardNote{
        private List<MyList> list;

        public List<MyList> getList() {
            return list;
        }

        public class MyList{
            private String tip;
            private String content;
            private String desc;

            public String getTip() {
                return tip;
            }

            public String getContent() {
                return content;
            }

            public String getDesc() {
                return desc;
            }
        }
    }

    private RewardNote reward_note;

    public LeaguePlansDataInfo(String id, String name, String total_ratio, String period, String num, String penal_ratio, Boolean state){
        this.id = id;
        this.name = name;
        this.total_ratio = total_ratio;
        this.period = period;
        this.num = num;
        this.penal_ratio = penal_ratio;
        this.state = state;
    }

    public Note getNote() {
        return note;
    }

    public RewardNote getReward_note() { return reward_note;}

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

    public String getTotal_ratio() {
        return total_ratio;
    }

    public void setTotal_ratio(String total_ratio) {
        this.total_ratio = total_ratio;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPenal_ratio() {
        return penal_ratio;
    }

    public void setPenal_ratio(String penal_ratio) {
        this.penal_ratio = penal_ratio;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }
}
