/*
 * Carries a banner, a name and a list of ZoomTaskListBean entries. Each entry is a task row with a
 * title, a bounty, a remaining count, tags, an icon and several integer flags. Every member is a
 * plain getter and setter pair with no logic. The top-level fields and several entry fields are
 * package-private, so code in the same package can read them without the accessors.
 */
package com.sysaro.xianmai.bean.mytask;

import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;

import java.util.ArrayList;
import java.util.List;

public class ZoomTasklData {


    String banner;
    String name;
    List<ZoomTaskListBean> task_list;

    public List<ZoomTaskListBean> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<ZoomTaskListBean> task_list) {
        this.task_list = task_list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }


    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing
     * ZoomTasklData. Creating one from outside needs an outer instance, e.g. outer.new
     * ZoomTaskListBean().
     */
    public class ZoomTaskListBean {

        int id;
        String title;
        /**
         * The bounty is kept as a string, so it has to be parsed before any calculation.
         */
        String bounty;
        /**
         * A long here, whereas TaskInfo40 keeps a field of the same name as a String, so values
         * moving between the two need conversion.
         */
        long surplus_times;
        /**
         * is_top and is_top_icon are separate fields with separate setters, and nothing keeps them
         * in step.
         */
        int is_top;
        String type_desc;
        /**
         * A concrete ArrayList type, matching TaskInfo40.getTags, so the same list object can be
         * passed between the two without copying.
         */
        ArrayList<TaskTagInfo> tags;
        String icon;
        private int is_multi;
        //是否为分销任务  0否 1是
        private int is_distribution;
        private int is_subsidy;
        private int is_top_icon;
        private int is_show_info;

        public int getIs_distribution() {
            return is_distribution;
        }

        public void setIs_distribution(int is_distribution) {
            this.is_distribution = is_distribution;
        }

        public int getIs_show_info() {
            return is_show_info;
        }

        public void setIs_show_info(int is_show_info) {
            this.is_show_info = is_show_info;
        }

        public int getIs_top_icon() {
            return is_top_icon;
        }

        public void setIs_top_icon(int is_top_icon) {
            this.is_top_icon = is_top_icon;
        }

        public int getIs_subsidy() {
            return is_subsidy;
        }

        public void setIs_subsidy(int is_subsidy) {
            this.is_subsidy = is_subsidy;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getSurplus_times() {
            return surplus_times;
        }

        public void setSurplus_times(long surplus_times) {
            this.surplus_times = surplus_times;
        }

        public String getBounty() {
            return bounty;
        }

        public void setBounty(String bounty) {
            this.bounty = bounty;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public String getType_desc() {
            return type_desc;
        }

        public void setType_desc(String type_desc) {
            this.type_desc = type_desc;
        }

        public ArrayList<TaskTagInfo> getTags() {
            return tags;
        }

        public void setTags(ArrayList<TaskTagInfo> tags) {
            this.tags = tags;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIs_multi() {
            return is_multi;
        }

        public void setIs_multi(int is_multi) {
            this.is_multi = is_multi;
        }
    }


}
