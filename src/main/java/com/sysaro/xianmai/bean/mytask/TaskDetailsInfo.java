/*
 * Models the task-detail payload as a tree of plain data holders. The outer object carries
 * task-level text, the bounty string and share info. It nests a ButtonBean for the action button,
 * a TaskDataBean with per-task rules, timing and display switches, a list of RequiredListBean
 * items the user must supply, and a list of TaskTabDataBean tabs. No method computes or validates
 * anything: each getter returns the stored reference and each setter replaces it, so unset objects
 * and lists read as null and unset ints as 0. Most types here implement Serializable, so java.io
 * serialization of a TaskDetailsInfo also walks the ShareInfo and MyTaskAdapterNew.ImageItem
 * values it holds.
 */
package com.sysaro.xianmai.bean.mytask;

import com.sysaro.xianmai.adapter.mytask.MyTaskAdapterNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Field names keep the snake_case keys shown in the sample block below, so a renamed field no
 * longer lines up with those keys.
 */
public class TaskDetailsInfo implements Serializable {

    /**
     * feedback_url : 反馈链接
     * task_desc : 邀请粉丝体验乐道一周，体验后真实反馈，至少提供2张微信聊天截图作为审核凭证。
     * task_tab_data : [{"id":1,"title":"抢任务","task_state":"7"},{"id":2,"title":"提交任务","task_state":"16"}]
     * bounty : 500000.00
     * button : {"name":"提交任务","tips":"提交任务截止时间：2018年05月30日","event":"submit_task","is_show":1}
     * multi_task_tip : null
     * title : 写软文
     */

    private String feedback_url;
    /**
     * task_desc, feedback_url, task_img and task_valuable_article_url have getters but no setters,
     * so Java callers can read them but only direct field access can assign them.
     */
    private String task_desc;
    private ShareInfo share_info;
    /**
     * Kept as text such as "500000.00" in the sample; anyone needing arithmetic must parse it, and
     * nothing here checks that it is numeric or non-null.
     */
    private String bounty;
    private ButtonBean button;
    /**
     * Can be null, as the sample shows, so check it before displaying it.
     */
    private String multi_task_tip;
    private TaskDataBean task_data;
    /**
     * task_id is a String while task_pid and TaskDataBean.id are ints, so comparing these ids
     * needs a conversion first.
     */
    private String task_id;
    private int task_type;
    private String title;
    private String task_img;
    /**
     * One entry per required item; besides the server fields, each entry can carry the images
     * chosen for it in fileNameArray.
     */
    private List<RequiredListBean> required_list;
    /**
     * Tabs in received order; each tab carries its own task_state string, e.g. "7" for the first
     * tab and "16" for the second in the sample.
     */
    private List<TaskTabDataBean> task_tab_data;
    private int task_pid;
    private String task_valuable_article_url;

    public String getTask_valuable_article_url() {
        return task_valuable_article_url;
    }

    public String getTask_img() {
        return task_img;
    }

    public String getFeedback_url() {
        return feedback_url;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public int getTask_pid() {
        return task_pid;
    }

    public void setTask_pid(int task_pid) {
        this.task_pid = task_pid;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public String getMulti_task_tip() {
        return multi_task_tip;
    }

    public void setMulti_task_tip(String multi_task_tip) {
        this.multi_task_tip = multi_task_tip;
    }

    public ButtonBean getButton() {
        return button;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public TaskDataBean getTask_data() {
        return task_data;
    }

    public void setTask_data(TaskDataBean task_data) {
        this.task_data = task_data;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RequiredListBean> getRequired_list() {
        return required_list;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes made through either
     * reference are seen by both.
     */
    public void setRequired_list(List<RequiredListBean> required_list) {
        this.required_list = required_list;
    }

    public List<TaskTabDataBean> getTask_tab_data() {
        return task_tab_data;
    }

    public void setTask_tab_data(List<TaskTabDataBean> task_tab_data) {
        this.task_tab_data = task_tab_data;
    }


    /**
     * A required item. id and type are Strings even though the sample shows digits, so compare
     * them with equals, e.g. "1".equals(getType()).
     */
    public static class RequiredListBean implements Serializable {
        /**
         * id : 111
         * type : 1
         * name : 龙须酥
         * description : 举例：”红木方盒，10颗”
         * img : []
         */

        private String id;
        private String type;
        private String name;
        /**
         * value has no key in the sample block; it is only read and written through getValue and
         * setValue.
         */
        private String value;
        private String description;
        /**
         * details_img is typed as ArrayList while img is a List; both start null and are returned
         * as the same references, so changes made through the getters reach this bean.
         */
        private ArrayList<DetailsImg> details_img;
        private List<Img> img;
        /**
         * Ties this bean to adapter-level ImageItem objects; it stays null until setFileNameArray
         * is called.
         */
        private ArrayList<MyTaskAdapterNew.ImageItem> fileNameArray;  // 图片上传的fileNameArray


        /**
         * Accessor names do not follow the field names here: details_img is read by getDetailsImgs
         * but written by setDetails_img, and img sits behind getImgs and setImgs.
         */
        public ArrayList<DetailsImg> getDetailsImgs() {
            return details_img;
        }

        public void setDetails_img(ArrayList<DetailsImg> details_img) {
            this.details_img = details_img;

        }

        public List<Img> getImgs() {
            return img;
        }

        public void setImgs(List<Img> img) {
            this.img = img;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ArrayList<MyTaskAdapterNew.ImageItem> getFileNameArray() {
            return fileNameArray;
        }

        /**
         * Replaces the whole list reference; to add one image, mutate the list returned by
         * getFileNameArray after checking that it is not null.
         */
        public void setFileNameArray(ArrayList<MyTaskAdapterNew.ImageItem> fileNameArray) {
            this.fileNameArray = fileNameArray;
        }
    }

    /**
     * Holds one image address in url; being static, it can be created without a TaskDetailsInfo
     * instance.
     */
    public static class DetailsImg implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Declared without static, unlike its sibling types, so new Img() compiles only where an
     * enclosing TaskDetailsInfo instance is available, for example outer.new Img().
     */
    public class Img implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Unlike the other nested types, does not implement Serializable, so java.io serialization
     * throws NotSerializableException for any object graph that reaches an ImageBean.
     */
    public static class ImageBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * An entry of TaskDataBean.qua_list with an icon, a title and an int type; type has a getter
     * but no setter, so it reads 0 unless the field is filled directly.
     */
    public static class QuaListBean implements Serializable {
        private String icon;
        private String title;
        private int type;

        public int getType() {
            return type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * task_state is a String here, so check it with equals against values like "7" rather than
     * with ==, which compares references.
     */
    public static class TaskTabDataBean implements Serializable {
        /**
         * id : 1
         * title : 抢任务
         * task_state : 7
         */

        private int id;
        private String title;
        /**
         * user_task_id is a String in this tab but an int in TaskDataBean, so matching a tab to
         * the task data needs a conversion.
         */
        private String user_task_id;
        private String task_state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTask_state() {
            return task_state;
        }

        public void setTask_state(String task_state) {
            this.task_state = task_state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_task_id() {
            return user_task_id;
        }

        public void setUser_task_id(String user_task_id) {
            this.user_task_id = user_task_id;
        }
    }


    /**
     * Button state: event is a key such as "submit_task" in the sample, and is_show is an int
     * flag, 1 in the sample.
     */
    public static class ButtonBean implements Serializable {
        /**
         * name : 提交任务
         * tips : 提交任务截止时间：2018年05月30日
         * event : submit_task
         * is_show : 1
         */

        private long endTime;
        private String name;
        private String tips;
        private String event;
        private int is_show;
        private int is_show_countdown;  //设置“提交倒计时”开关 0关 1开
        private int submit_surplus_time; //提交任务剩余时间（秒）


        /**
         * is_show_countdown and submit_surplus_time have no setters and default to 0, which the
         * field notes read as countdown off with no seconds left.
         */
        public int getIs_show_countdown() {
            return is_show_countdown;
        }

        public int getSubmit_surplus_time() {
            return submit_surplus_time;
        }

        /**
         * endTime has no key in the sample and no method here derives it; it holds whatever long
         * was last passed to setEndTime, or 0 before that.
         */
        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * Per-task rules, timing, reward and display switches. Most switches are ints where 0 and 1
     * toggle a feature, but is_show_newer_task_btn is a String, and start, expired, subsidy and
     * bounty are also kept as text.
     */
    public static class TaskDataBean implements Serializable {
        /**
         * id : 65
         * title : 写软文
         * remark_title :
         * remark_detail :
         * limits : 2
         * times : 30
         * start : 1527345120
         * expired : 1527508800
         * measure :
         * subsidy : 10.00，最高赏金100
         * is_subscription : 0
         * require_intro : 需要求有自媒体，常发朋友圈，qq空间
         * bounty : 90.00
         * can_edit : 1
         * task_state : 6
         * is_show_giveup_button : 1
         * remark : pre
         * send_content : 996搬砖就要请我买奶茶
         * qual_list : []
         * is_show_desc : 0
         * platform_list : ["微信公众号","朋友圈","QQ空间"]
         * is_show_newer_task_btn : 1
         */


        private int id;
        private String title;
        private String remark_title;  //审核中任务界面标题
        private String remark_detail; //审核中任务界面备注
        /**
         * limits and times are ints, 2 and 30 in the sample; this class attaches no unit or range
         * to either.
         */
        private int limits;
        private int times;
        /**
         * start and expired hold digit strings in the sample, so parse them before comparing. A
         * string compareTo only agrees with numeric order when both strings have the same length:
         * "9" sorts after "10".
         */
        private String start;
        private String expired;
        private String measure;
        /**
         * subsidy can be free text, an amount followed by words in the sample, so
         * Double.parseDouble on it would throw NumberFormatException.
         */
        private String subsidy;
        private int is_subscription;
        private String require_intro;
        /**
         * Separate from the outer TaskDetailsInfo.bounty; the sample has 90.00 here and 500000.00
         * at the top level, so read the level the screen needs.
         */
        private String bounty;
        private int can_edit;
        /**
         * A String such as "6" in the sample; distinct from the separate state field declared
         * further down.
         */
        private String task_state;
        private int is_show_giveup_button;
        private String send_content;
        private int is_show_desc;
        private int limit_expired;  //提交任务最晚时间
        private int time_expired;   //最晚提交时间标识 1:表示商家设定的时间 2:当日24:00
        /**
         * This switch is inverted compared with the others: 0 means show the popup, so an unset
         * field, which defaults to 0, shows it.
         */
        private int time_expired_msg;   //最晚提交时间是否弹窗 0弹窗，1不弹窗
        private int send_button;    //浮窗分享按钮开关 0关闭 1开启
        private int attention_reminder; //注意事项按钮开关 0关闭 1开启
        /**
         * Kept as raw text; this class never parses it.
         */
        private String attention_value; //注意事项json 数据   没传时保持原样
        private int pay_day_tips;

        private String company_name;    //雇主名称（在我的邀约页面显示）

        /**
         * commission_card_id, commission_card_is_use, commission_card_multiple and
         * task_finish_avg_time have getters only; commission_card_multiple and
         * task_finish_avg_time are Strings, not numbers.
         */
        private int commission_card_id;
        private int commission_card_is_use;
        private String commission_card_multiple;
        private String task_finish_avg_time;

        private SendShareInfo send_share_info;
        private List<QuaListBean> qua_list;
        private List<TaskStepBean> task_step;
        /**
         * Display names as plain strings, three in the sample; getter only, so the list is null
         * until populated.
         */
        private List<String> platform_list;
        /**
         * An unset value defaults to 0, which the note reads as the normal state.
         */
        private int surplus; // 1:已满员，2：接单已达上限 0：正常状态
        private int user_task_id;
        /**
         * A String, so compare with "1", not 1; it is null when never set, which matches neither
         * documented value.
         */
        private String is_show_newer_task_btn; // 新戎任务按钮 0 不显示 1 显示


        public int getTime_expired_msg() {
            return time_expired_msg;
        }

        public void setTime_expired_msg(int time_expired_msg) {
            this.time_expired_msg = time_expired_msg;
        }

        public String getCompany_name() {
            return company_name;
        }

        public int getCommission_card_id() {
            return commission_card_id;
        }

        public int getCommission_card_is_use() {
            return commission_card_is_use;
        }

        public String getCommission_card_multiple() {
            return commission_card_multiple;
        }

        public String getTask_finish_avg_time() {
            return task_finish_avg_time;
        }

        public int getTime_expired() {
            return time_expired;
        }

        public void setTime_expired(int time_expired) {
            this.time_expired = time_expired;
        }

        public int getLimit_expired() {
            return limit_expired;
        }

        public void setLimit_expired(int limit_expired) {
            this.limit_expired = limit_expired;
        }

        public int getSend_button() {
            return send_button;
        }

        public int getAttention_reminder() {
            return attention_reminder;
        }

        public void setSend_button(int send_button) {
            this.send_button = send_button;
        }

        public String getSend_content() {
            return send_content;
        }

        public SendShareInfo getSend_share_info() {
            return send_share_info;
        }

        public void setIs_show_desc(int is_show_desc) {
            this.is_show_desc = is_show_desc;
        }

        public void setQua_list(List<QuaListBean> qua_list) {
            this.qua_list = qua_list;
        }

        public int getIs_show_desc() {
            return is_show_desc;
        }

        public List<QuaListBean> getQua_list() {
            return qua_list;
        }

        public String getTask_state() {
            return task_state;
        }

        public void setTask_state(String task_state) {
            this.task_state = task_state;
        }

        public int getIs_show_giveup_button() {
            return is_show_giveup_button;
        }

        public String getRemark_title() {
            return remark_title;
        }

        public String getRemark_detail() {
            return remark_detail;
        }

        public int getCan_edit() {
            return can_edit;
        }

        public void setCan_edit(int can_edit) {
            this.can_edit = can_edit;
        }


        /**
         * state is declared just below these accessors; Java allows a field anywhere in the class
         * body, so its position has no effect.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        //任务状态
        private String state;


        public String getAttention_value() {
            return attention_value;
        }

        public void setAttention_value(String attention_value) {
            this.attention_value = attention_value;
        }

        public String getBounty() {
            return bounty;
        }

        public void setBounty(String bounty) {
            this.bounty = bounty;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_subscription() {
            return is_subscription;
        }

        public void setIs_subscription(int is_subscription) {
            this.is_subscription = is_subscription;
        }

        public int getLimits() {
            return limits;
        }

        public void setLimits(int limits) {
            this.limits = limits;
        }

        public String getMeasure() {
            return measure;

        }

        public void setMeasure(String measure) {
            this.measure = measure;
        }

        public int getPay_day_tips() {
            return pay_day_tips;
        }

        public void setPay_day_tips(int payDayTips) {
            this.pay_day_tips = payDayTips;
        }

        public String getRequire_intro() {
            return require_intro;
        }

        public void setRequire_intro(String require_intro) {
            this.require_intro = require_intro;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getSubsidy() {
            return subsidy;
        }

        public void setSubsidy(String subsidy) {
            this.subsidy = subsidy;
        }

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        /**
         * task_record and the three time_ strings are declared below their first accessor, which
         * Java allows; none of them has a key in the sample block.
         */
        public int getTask_record() {
            return task_record;
        }

        public void setTask_record(int task_record) {
            this.task_record = task_record;
        }

        private int task_record;
        private String time_tips;
        private String time_from;
        private String time_to;

        public String getTime_tips() {
            return time_tips;
        }

        public void setTime_tips(String timeTips) {
            this.time_tips = timeTips;
        }

        public String getTime_from() {
            return time_from;
        }

        public void setTime_from(String timeFrom) {
            this.time_from = timeFrom;
        }

        public String getTime_to() {
            return time_to;
        }

        public void setTime_to(String timeTo) {
            this.time_to = timeTo;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUser_task_id() {
            return user_task_id;
        }

        public void setUser_task_id(int user_task_id) {
            this.user_task_id = user_task_id;
        }

        public List<TaskStepBean> getTask_step() {
            return task_step;
        }

        public void setTask_step(List<TaskStepBean> task_step) {
            this.task_step = task_step;
        }

        public String getIs_show_newer_task_btn() {
            return is_show_newer_task_btn;
        }

        public List<String> getPlatform_list() {
            return platform_list;
        }


        /**
         * Share payload of four strings with getters only, so each reads null until populated.
         */
        public static class SendShareInfo implements Serializable {
            /**
             * share_content : 996搬砖就要请我买奶茶
             * share_title : 咸脉任务啦
             */

            private String share_url;
            private String share_content;
            private String share_title;
            private String share_img;

            public String getShare_url() {
                return share_url;
            }

            public String getShare_content() {
                return share_content;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_img() {
                return share_img;
            }
        }

        /**
         * One step entry with a link, a summary and a list of images, each image wrapped in
         * ImgBean.
         */
        public static class TaskStepBean implements Serializable {
            /**
             * summary : 这是示例任务的描述，会告诉小伙伴们处理的思路，也可以把参考相关资料和案例。
             * this is summary
             */

            private String link;
            private String summary;
            private List<ImgBean> img;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public void setImg(List<ImgBean> img) {
                this.img = img;
            }

            /**
             * Wraps one step image; its address lives in att_img, not in url as in DetailsImg and
             * Img.
             */
            public static class ImgBean implements Serializable {

                private String att_img;

                public String getAtt_img() {
                    return att_img;
                }

                public void setAtt_img(String att_img) {
                    this.att_img = att_img;
                }
            }
        }
    }


}
