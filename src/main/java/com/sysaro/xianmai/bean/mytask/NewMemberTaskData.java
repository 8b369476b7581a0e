/*
 * Groups three parts: a list of new-member entries, a list of task entries and a popup with a show
 * flag and a message. Each part is a non-static inner class, so creating one with new needs an
 * enclosing NewMemberTaskData instance, written as outer.new NewMemberTaskDataTask(). Fields are
 * package-private with public getters and setters. Lists are stored and returned as given, without
 * copying.
 */
package com.sysaro.xianmai.bean.mytask;

import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;

import java.util.ArrayList;
import java.util.List;

public class NewMemberTaskData {
    /**
     * Null until setNew_member_tasks is called. getNew_member_tasks returns it without a null
     * check, so callers that iterate it must handle null.
     */
    List<NewMemberTaskDataNewMemberTask> new_member_tasks;

    List<NewMemberTaskDataTask> tasks;

    /**
     * Also null by default, so callers must check it before reading getIs_show.
     */
    PopupBean popup;

    public PopupBean getPopup() {
        return popup;
    }

    public void setPopup(PopupBean popup) {
        this.popup = popup;
    }

    public List<NewMemberTaskDataNewMemberTask> getNew_member_tasks() {
        return new_member_tasks;
    }

    public void setNew_member_tasks(List<NewMemberTaskDataNewMemberTask> new_member_tasks) {
        this.new_member_tasks = new_member_tasks;
    }

    public List<NewMemberTaskDataTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<NewMemberTaskDataTask> tasks) {
        this.tasks = tasks;
    }





    /**
     * One new-member entry: title, type, icon, reward and url as strings, and finished as an int
     * that defaults to 0.
     */
    public class NewMemberTaskDataNewMemberTask{
        String title;
        String type;
        String icon;
        int finished;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public int getFinished() {
            return finished;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        String reward;
        String url;


    }
    /**
     * One task entry. The int flags is_multi, is_distribution, is_subsidy, is_show_info,
     * is_top_icon and is_top all default to 0, and tag_ids defaults to null.
     */
    public class NewMemberTaskDataTask{
        String icon;
        String price;
        ArrayList<TaskTagInfo> tag_ids;
        String title;
        /**
         * cid and id are ints and default to 0.
         */
        int cid;
        int id;
        private int is_multi ;//分批结算

        public int getIs_distribution() {
            return is_distribution;
        }

        public void setIs_distribution(int is_distribution) {
            this.is_distribution = is_distribution;
        }

        private int is_distribution;
        private int is_subsidy ;

        /**
         * This long overload and the int overload further down both write the long field. A call
         * with an int argument, such as setSurplus_times(30), binds to the int version and stores
         * 30L, while a long argument binds here.
         */
        public void setSurplus_times(long surplus_times) {
            this.surplus_times = surplus_times;
        }

        /**
         * Stored as a long, and getSurplus_times returns a long, so int callers must cast when
         * reading it.
         */
        long surplus_times;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_show_info() {
            return is_show_info;
        }

        public void setIs_show_info(int is_show_info) {
            this.is_show_info = is_show_info;
        }

        private int is_show_info;

        public int getIs_top_icon() {
            return is_top_icon;
        }

        public void setIs_top_icon(int is_top_icon) {
            this.is_top_icon = is_top_icon;
        }

        private int is_top_icon;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getSurplus_times() {
            return surplus_times;
        }

        public void setSurplus_times(int surplus_times) {
            this.surplus_times = surplus_times;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this entry.
         */
        public ArrayList<TaskTagInfo> getTag_ids() {
            return tag_ids;
        }

        public void setTag_ids(ArrayList<TaskTagInfo> tag_ids) {
            this.tag_ids = tag_ids;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public int getIs_subsidy() {
            return is_subsidy;
        }

        public void setIs_subsidy(int is_subsidy) {
            this.is_subsidy = is_subsidy;
        }

        public int getIs_multi() {
            return is_multi;
        }

        public void setIs_multi(int is_multi) {
            this.is_multi = is_multi;
        }

        int is_top;

    }

    /**
     * is_show is an int with a default of 0, and message is null until set.
     */
    public class PopupBean {
        int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        String message;
    }
}
