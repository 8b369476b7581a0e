/*
 * Carries the full detail of one league application together with its preorder item: a nested
 * PreorderInfo for the chosen goods, an AdLeagueInfo, share data from AllShopData.ShareInfo, and
 * flat contract, status, plan and task fields. Every member is a private field with plain
 * accessors, so nothing is computed or checked here; values go in through setters (or direct field
 * writes) and come back unchanged through getters. Because the class implements Serializable, Java
 * serialization of an instance also writes every nested object and list it references, and fails
 * at runtime if any of those is not serializable.
 */
package com.sysaro.xianmai.bean.preorder;

import com.sysaro.xianmai.bean.AllShopData;
import com.sysaro.xianmai.bean.distribution.AdLeagueInfo;
import com.sysaro.xianmai.bean.distribution.League_plans_data;
import com.sysaro.xianmai.bean.distribution.New_note;
import com.sysaro.xianmai.bean.distribution.SaleLeagueInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping fields changes it and makes previously serialized instances unreadable.
 */
public class PreorderDetailsInfo implements Serializable {
    private PreorderInfo preorder;
    /**
     * The accessors for this field are named getAdLeagueInfo and setAdLeagueInfo, so under bean
     * naming the property is adLeagueInfo while the field stays ad_league; anything that maps by
     * field name and anything that maps by property name see different keys.
     */
    private AdLeagueInfo ad_league;

    public PreorderInfo getPreorder() {
        return preorder;
    }

    public void setPreorder(PreorderInfo preorder) {
        this.preorder = preorder;
    }

    public AdLeagueInfo getAdLeagueInfo() {
        return ad_league;
    }

    public void setAdLeagueInfo(AdLeagueInfo ad_league) {
        this.ad_league = ad_league;
    }

    private String zhongcao_url;
    private String mobile_introduction;//移动端简介
    private String is_goods;
    private String goods_id;
    /**
     * Held as a primitive int, so when no value is written it reads as 0, the same as an explicit
     * zero.
     */
    private int can_turn_league;

    /**
     * Typed as the nested ShareInfo of AllShopData, so serializing an instance with this field set
     * needs that object to be serializable too.
     */
    private AllShopData.ShareInfo share_info;

    public int getCan_turn_league() {
        return can_turn_league;
    }

    public void setCan_turn_league(int can_turn_league) {
        this.can_turn_league = can_turn_league;
    }


    public String getMobile_introduction() {
        return mobile_introduction;
    }

    public void setMobile_introduction(String mobile_introduction) {
        this.mobile_introduction = mobile_introduction;
    }

    public String getIs_goods() {
        return is_goods;
    }

    public void setIs_goods(String is_goods) {
        this.is_goods = is_goods;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public AllShopData.ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(AllShopData.ShareInfo share_info) {
        this.share_info = share_info;
    }

    /**
     * id : 3013(联盟申请编号)
     * league_name : xxx(联盟名称)
     * code : xxx(合同编号)
     * initial_fee : 0.00(启动资金)
     * profit_payed : 270.00(已获收益)
     * period : 365(经营周期，单位：天)
     * created_at : 2017-10-26 17:34:34(创建时间)
     * ended_at : 2018-10-26 17:34:34(结束时间)
     * penal_sum : 100.00(违约金)
     * status : 0(联盟申请状态，0：审核中，1：已签约，-1：已终止)
     * share_link : http://www.baidu.com(分享链接)
     * league_status : 1(经营状态；0：经营期，1：提货期，2：已完成)
     * status_msg : xx项任务完成
     * period_blocked : 0(经营周期是否封顶，0：未封顶，1：已封顶)
     * sign : 0(标识，0：未审核，1：已审核)
     * shop_type : 0(店铺类型，标识合同样式；0：2.0加盟店，1：1.0加盟店，2：大平台店，3：直营店)
     * fix : 0(空间、合伙人是否固定，0：不固定，1：固定)
     * share_status : n(分享任务进度，0：未开始，n：最近一次完成的排期任务)
     * share_iscomplete : 0(分享任务是否完成，0：未完成，1：已完成)
     * league_plans_data : [{"plan":"经营期","completed":0,"validity":"365天","stock":1000,"condition":"无","sale_status":0,"pick_end":"2017-10-26 17:34:34","endedAt":"2018-10-26 17:34:34"}](联盟计划表)
     * plan(联盟计划类型)
     * completed(计划完成状态，0：未完成，1：已完成)
     * validity(有效期：xx天)
     * stock(配货数量)
     * condition(附加配货条件)
     * sale_status(配货售卖状态，0：未售卖，1：售卖中，2：售罄，3：已结束)
     * endedAt(计划有效期)
     * pick_end(可兑换时间)
     * notice(分享成功说明)
     * is_according_task(已经完成计划对应任务) 0：没完成 1：完成
     * is_sale_goods(是否是配货商品 0：不是 1：是)
     * is_sale_category_goods(是否是按表配货商品 0:不是 1：是)
     * extra_subsidy_rule_html(联盟合同审核提示语)
     * league_rule_status(联盟规划审核状态 0：未审核 1：已审核)
     * league_rule_status_msg(联盟规划审核消息)
     * mobile_sale_detail(移动端联盟规则)
     * mobile_bz_notice(移动端提货说明)
     * note(联盟计划表右上角文字)
     * progress(刚进入联盟时，店铺做的任务次数)
     * detail(相关任务完成情况)
     * new_progress(联盟期刚开始时，店铺做了2个任务)
     * new_note([{title:规划一,list:[new_detail:{name:KEY ACCOUNT简历>1次},{name:公司内刊>1次},{name:产品>1次}]},{title:规划二,list:[new_detail:{name:}]}] 任务完成情况)
     * reward_task(一级空间任务奖励)
     * sale_league(后台查询的配货联盟店铺列表)
     * cate_goods_url(提货用的商品图)
     * cate_goods_num(提货用的提货商品名字)
     */

    private long id;
    private String league_name;
    private String code;
    /**
     * Money amounts such as initial_fee, profit_payed and penal_sum are kept as text in the
     * documented "0.00" form, so sums or comparisons need parsing first, and null means the value
     * was never set.
     */
    private String initial_fee;
    private String profit_payed;
    private String period;
    private String created_at;
    private String ended_at;
    private String penal_sum;
    /**
     * Primitive int codes such as status, league_status and sign default to 0 when never set, and
     * 0 is also a documented value (for status, under review), so an absent value cannot be told
     * apart from a real 0.
     */
    private int status;
    private String share_link;
    private int league_status;
    private String status_msg;
    /**
     * Unlike the other 0/1 codes, period_blocked is a String, so callers compare it as text and
     * must handle null for an unset value instead of a default 0.
     */
    private String period_blocked;
    private int sign;
    /**
     * shop_type and fix are int codes listed in the block above; an unset value is 0, so a
     * consumer switching on them falls into the first listed case, for example the 2.0
     * franchise-store contract layout for shop_type.
     */
    private int shop_type;
    private int fix;
    /**
     * share_status is not a 0/1 flag: it is 0 before any share task and otherwise the number n of
     * the latest scheduled task completed, so values above 1 are normal.
     */
    private int share_status;
    private int share_iscomplete;
    /**
     * The setter stores the given list reference itself, so later changes to the caller's list
     * show through the getter; the same holds for sale_league, new_note and reward_task.
     */
    private List<League_plans_data> league_plans_data;
    private String note;
    private String progress;
    private String new_progress;
    private String detail;
    private String notice;
    /**
     * Held as a boolean that defaults to false; its getter is named getIs_according_task rather
     * than with an is- prefix.
     */
    private boolean is_according_task;
    private int is_sale_goods;
    private int is_sale_category_goods;
    private String join_contract;
    private String extra_subsidy_rule_html;
    private int league_rule_status;
    private String league_rule_status_msg;
    private String mobile_sale_detail;
    private String mobile_bz_notice;
    private int tid;
    private List<SaleLeagueInfo> sale_league;
    private String out_msg;
    /**
     * new_note and reward_task share the element type New_note, so both task lists have the same
     * shape and can be rendered by the same code.
     */
    private List<New_note> new_note;
    private List<New_note> reward_task;
    /**
     * cate_goods_num is a String and, per the list above, holds the pick-up goods name rather than
     * a count.
     */
    private String cate_goods_url;
    private String cate_goods_num;
    private String goods_spec_item_msg;
    /**
     * soter_url, mina_url and mina_id have getters but no setters in this class, so their values
     * come only from direct field writes; otherwise they read as null.
     */
    private String soter_url;
    private String mina_url;
    private String mina_id;

    public String getSoter_url() {
        return soter_url;
    }

    public String getMina_url() {
        return mina_url;
    }

    public String getMina_id() {
        return mina_id;
    }

    public void setGoods_spec_item_msg(String goods_spec_item_msg) {
        this.goods_spec_item_msg = goods_spec_item_msg;
    }

    public String getGoods_spec_item_msg() {
        return goods_spec_item_msg;
    }

    /**
     * id is a long here, whereas PreorderRecordInfo keeps its id as a String, so linking a record
     * row to its detail needs a conversion on one side.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setInitial_fee(String initial_fee) {
        this.initial_fee = initial_fee;
    }

    public String getInitial_fee() {
        return initial_fee;
    }

    public void setProfit_payed(String profit_payed) {
        this.profit_payed = profit_payed;
    }

    public String getProfit_payed() {
        return profit_payed;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod() {
        return period;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setEnded_at(String ended_at) {
        this.ended_at = ended_at;
    }

    public String getEnded_at() {
        return ended_at;
    }

    public void setPenal_sum(String penal_sum) {
        this.penal_sum = penal_sum;
    }

    public String getPenal_sum() {
        return penal_sum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setLeague_status(int league_status) {
        this.league_status = league_status;
    }

    public int getLeague_status() {
        return league_status;
    }

    public void setOut_msg(String out_msg) {
        this.out_msg = out_msg;
    }

    public String getOut_msg() {
        return out_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setPeriod_blocked(String period_blocked) {
        this.period_blocked = period_blocked;
    }

    public String getPeriod_blocked() {
        return period_blocked;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getSign() {
        return sign;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setFix(int fix) {
        this.fix = fix;
    }

    public int getFix() {
        return fix;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public int getShare_status() {
        return share_status;
    }

    public void setShare_iscomplete(int share_iscomplete) {
        this.share_iscomplete = share_iscomplete;
    }

    public int getShare_iscomplete() {
        return share_iscomplete;
    }

    public void setLeague_plans_data(List<League_plans_data> league_plans_data) {
        this.league_plans_data = league_plans_data;
    }

    public List<League_plans_data> getLeague_plans_data() {
        return league_plans_data;
    }

    public void setIs_according_task(boolean is_according_task) {
        this.is_according_task = is_according_task;
    }

    public boolean getIs_according_task() {
        return is_according_task;
    }

    public void setIs_sale_goods(int is_sale_goods) {
        this.is_sale_goods = is_sale_goods;
    }

    public int getIs_sale_goods() {
        return is_sale_goods;
    }

    public void setIs_sale_category_goods(int is_sale_category_goods) {
        this.is_sale_category_goods = is_sale_category_goods;
    }

    public int getIs_sale_category_goods() {
        return is_sale_category_goods;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getProgress() {
        return progress;
    }

    public void setNew_progress(String new_progress) {
        this.new_progress = new_progress;
    }

    public String getNew_progress() {
        return new_progress;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }

    public void setLeague_rule_status(int league_rule_status) {
        this.league_rule_status = league_rule_status;
    }

    public int getLeague_rule_status() {
        return league_rule_status;
    }

    public void setLeague_rule_status_msg(String league_rule_status_msg) {
        this.league_rule_status_msg = league_rule_status_msg;
    }

    public String getLeague_rule_status_msg() {
        return league_rule_status_msg;
    }

    public void setMobile_sale_detail(String mobile_sale_detail) {
        this.mobile_sale_detail = mobile_sale_detail;
    }

    public String getMobile_sale_detail() {
        return mobile_sale_detail;
    }

    public void setMobile_bz_notice(String mobile_bz_notice) {
        this.mobile_bz_notice = mobile_bz_notice;
    }

    public String getMobile_bz_notice() {
        return mobile_bz_notice;
    }

    public void setJoin_contract(String join_contract) {
        this.join_contract = join_contract;
    }

    public String getJoin_contract() {
        return join_contract;
    }

    public void setExtra_subsidy_rule_html(String extra_subsidy_rule_html) {
        this.extra_subsidy_rule_html = extra_subsidy_rule_html;
    }

    public String getExtra_subsidy_rule_html() {
        return extra_subsidy_rule_html;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getTid() {
        return tid;
    }

    public void setSale_league(List<SaleLeagueInfo> sale_league) {
        this.sale_league = sale_league;
    }

    public List<SaleLeagueInfo> getSale_league() {
        return sale_league;
    }

    public void setNew_note(List<New_note> new_note) {
        this.new_note = new_note;
    }

    public List<New_note> getNew_note() {
        return new_note;
    }

    public List<New_note> getReward_task() {
        return reward_task;
    }

    public void setReward_task(List<New_note> reward_task) {
        this.reward_task = reward_task;
    }

    public String getCate_goods_url() {
        return cate_goods_url;
    }

    public void setCate_goods_url(String cate_goods_url) {
        this.cate_goods_url = cate_goods_url;
    }

    public String getCate_goods_num() {
        return cate_goods_num;
    }

    public void setCate_goods_num(String cate_goods_num) {
        this.cate_goods_num = cate_goods_num;
    }

    public String getZhongcao_url() {
        return zhongcao_url;
    }

    public void setZhongcao_url(String zhongcao_url) {
        this.zhongcao_url = zhongcao_url;
    }

}
