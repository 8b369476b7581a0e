/*
 * Holds one league's detail record as plain values: every scalar member is a String, including
 * amounts, dates, counts and numeric codes, and two members are Lists of SaleLeagueInfo and
 * LeagueDetailsPlansDataInfo. A caller fills the whole record at once through the single
 * constructor, then reads members through getters and can replace any of them through the matching
 * setter. Nothing is validated, converted or defaulted here, so whatever is passed in, null
 * included, is exactly what the getters return. Code that needs a number, date or flag must parse
 * or compare the text itself.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

/**
 * A constructor is declared, so Java supplies no implicit no-argument constructor; every instance
 * has to be built with all 37 arguments in the constructor's parameter order.
 */
public class LeagueDetailsInfo {
    /**
     * id is text, so two ids match only through equals, and a numeric id such as 42 must be passed
     * as "42".
     */
    private String id;
    private String league_name;
    private String code;
    /**
     * initial_fee and profit_payed are amounts kept as text; any arithmetic needs parsing first,
     * and that parsing must cope with null or non-numeric text because this class accepts both.
     */
    private String initial_fee;
    private String profit_payed;
    /**
     * Nothing here relates period_blocked to period, so both values are stored exactly as given.
     */
    private String period;//总期数
    /**
     * created_at and ended_at get no format check, and nothing checks that one comes before the
     * other; any date parsing or ordering is left to the caller.
     */
    private String created_at;
    private String ended_at;
    private String penal_sum;//已缴纳罚金
    /**
     * status and sign are independent fields; changing one through its setter leaves the other
     * untouched.
     */
    private String status;
    private String share_link;//分享链接
    private String status_msg;
    private String out_msg;
    private String period_blocked;
    /**
     * The codes are Strings, so a test must use equals, for example "3".equals(getSign()), which
     * also yields false instead of throwing when sign is null; == compares references and can be
     * false even for two "3" strings.
     */
    private String sign;//0代表已退出，1代表进行中，3代表逾期待退款，4代表申请退出资金已到账，5代表追缴罚金待退款，6代表追缴罚金已退款，7退出待退款，8追缴罚金待付款，9申请退出退款中
    private String shop_type;//商城类型
    /**
     * Stored as text, so a check for the linked case reads "1".equals(fix); any value other than
     * "1", including null, falls to the other branch of such a check.
     */
    private String fix;//1对接，0不对接
    /**
     * Only the listed codes are meaningful, but nothing here rejects other text; any string the
     * setter or constructor gets is kept.
     */
    private String share_status;//0标识还可以再分享，2代表已完成三次分享，3再次点击分享
    private String share_iscomplete;
    private String progress;//节点描述
    private String detail;//详情描述
    private String notice;//公告描述
    /**
     * As with sign, the listed codes are not enforced, so a value outside them is stored and
     * returned unchanged.
     */
    private String league_status;//1进行中,2准备中
    /**
     * Here "1" means rules not yet read, so a test for unread rules is
     * "1".equals(getLeague_rule_status()), and null fails that test.
     */
    private String league_rule_status;//联盟规则阅读状态，1代表未读，0代表已读
    private String league_rule_status_msg;//联盟规则状态消息
    /**
     * Kept as raw text; no escaping or markup handling happens in this class, so the getter
     * returns exactly what was stored.
     */
    private String extra_subsidy_rule_html;//联盟额外补贴规则描述
    /**
     * The list passed in is stored by reference, not copied, so later changes made through the
     * caller's list or the returned list show up in this object.
     */
    private List<SaleLeagueInfo> sale_leagues;//指定商城列表
    private String is_according_task;//1代表按任务计算佣金
    /**
     * Nothing here checks this flag against shop_type; the two can be set independently and may
     * disagree.
     */
    private String is_sale_goods;//商城类型为特定商品(6和8)1:有参与特定商品活动，0没有参与特定商品活动
    private String is_sale_category_goods;//1是代表是分类活动0，有参与指定活动分类活动
    private String note;//注意事项
    private String mobile_sale_detail;//兑换条件描述
    private String mobile_bz_notice;//保证金注意事项
    private String join_contract;//服务协议
    /**
     * Elements are LeagueDetailsPlansDataInfo, a different class from LeaguePlansDataInfo in this
     * package, and a List of one type cannot be assigned to a List of the other.
     */
    private List<LeagueDetailsPlansDataInfo> league_plans_data;
    private String goods_spec_item_msg;
    /**
     * tid is text here, so a numeric comparison needs parsing first.
     */
    private String tid;

    /**
     * The 37 parameters follow the field declaration order; 35 are Strings, so swapping two
     * neighbours, for example created_at and ended_at, still compiles and silently stores each
     * value in the other's field.
     */
    public LeagueDetailsInfo(String id,String league_name,String code,String initial_fee,String profit_payed,
                             String period,String created_at,String ended_at,String penal_sum,String status,
                             String share_link, String status_msg, String out_msg, String period_blocked,
                             String sign, String shop_type,  String fix, String share_status,
                             String share_iscomplete, String progress, String detail, String notice,
                             String league_status, String league_rule_status, String league_rule_status_msg,
                             String extra_subsidy_rule_html,List<SaleLeagueInfo> sale_leagues,
                             String is_according_task, String is_sale_goods,String is_sale_category_goods,
                             String note,String mobile_sale_detail, String mobile_bz_notice, String join_contract,
                             List<LeagueDetailsPlansDataInfo> league_plans_data, String goods_spec_item_msg, String tid){
        this.id = id;
        this.league_name = league_name;
        this.code = code;
        this.initial_fee = initial_fee;
        this.profit_payed = profit_payed;
        this.period = period;
        this.created_at = created_at;
        this.ended_at = ended_at;
        this.penal_sum = penal_sum;
        this.status = status;
        this.share_link = share_link;//分享链接
        this.status_msg = status_msg;
        this.out_msg = out_msg;
        this.period_blocked = period_blocked;
        this.sign = sign;
        this.shop_type = shop_type;
        this.fix = fix;
        this.share_status = share_status;
        this.share_iscomplete = share_iscomplete;
        this.progress = progress;
        this.detail = detail;//详情描述
        this.notice = notice;//公告描述
        this.league_status = league_status;
        this.league_rule_status = league_rule_status;//联盟规则阅读状态，1代表未读，0代表已读
        this.league_rule_status_msg = league_rule_status_msg;//联盟规则状态消息
        this.extra_subsidy_rule_html = extra_subsidy_rule_html;//联盟额外补贴规则描述
        // Assigns the caller's list itself; no copy is made, so this object and the caller share
        // one list.
        this.sale_leagues =  sale_leagues;
        this.is_according_task = is_according_task;
        this.is_sale_goods = is_sale_goods;
        this.is_sale_category_goods = is_sale_category_goods;
        this.note = note;//注意事项
        this.mobile_sale_detail = mobile_sale_detail;//兑换条件描述
        this.mobile_bz_notice = mobile_bz_notice;
        this.join_contract = join_contract;
        // Same sharing as sale_leagues: the plans list is kept by reference.
        this.league_plans_data = league_plans_data;
        this.goods_spec_item_msg = goods_spec_item_msg;
        this.tid = tid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInitial_fee() {
        return initial_fee;
    }

    public void setInitial_fee(String initial_fee) {
        this.initial_fee = initial_fee;
    }

    public String getProfit_payed() {
        return profit_payed;
    }

    public void setProfit_payed(String profit_payed) {
        this.profit_payed = profit_payed;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getEnded_at() {
        return ended_at;
    }

    public void setEnded_at(String ended_at) {
        this.ended_at = ended_at;
    }

    public String getPenal_sum() {
        return penal_sum;
    }

    public void setPenal_sum(String penal_sum) {
        this.penal_sum = penal_sum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public String getOut_msg() {
        return out_msg;
    }

    public void setOut_msg(String out_msg) {
        this.out_msg = out_msg;
    }

    public String getPeriod_blocked() {
        return period_blocked;
    }

    public void setPeriod_blocked(String period_blocked) {
        this.period_blocked = period_blocked;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getFix() {
        return fix;
    }

    public void setFix(String fix) {
        this.fix = fix;
    }

    public String getShare_status() {
        return share_status;
    }

    public void setShare_status(String share_status) {
        this.share_status = share_status;
    }

    public String getShare_iscomplete() {
        return share_iscomplete;
    }

    public void setShare_iscomplete(String share_iscomplete) {
        this.share_iscomplete = share_iscomplete;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getLeague_status() {
        return league_status;
    }

    public void setLeague_status(String league_status) {
        this.league_status = league_status;
    }

    public String getLeague_rule_status() {
        return league_rule_status;
    }

    public void setLeague_rule_status(String league_rule_status) {
        this.league_rule_status = league_rule_status;
    }

    public String getLeague_rule_status_msg() {
        return league_rule_status_msg;
    }

    public void setLeague_rule_status_msg(String league_rule_status_msg) {
        this.league_rule_status_msg = league_rule_status_msg;
    }

    public String getExtra_subsidy_rule_html() {
        return extra_subsidy_rule_html;
    }

    public void setExtra_subsidy_rule_html(String extra_subsidy_rule_html) {
        this.extra_subsidy_rule_html = extra_subsidy_rule_html;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this object's contents.
     */
    public List<SaleLeagueInfo> getSale_leagues() {
        return sale_leagues;
    }

    /**
     * Replaces the reference only; the previous list is left as it was, and passing null makes the
     * getter return null.
     */
    public void setSale_leagues(List<SaleLeagueInfo> sale_leagues) {
        this.sale_leagues = sale_leagues;
    }

    public String getIs_according_task() {
        return is_according_task;
    }

    public void setIs_according_task(String is_according_task) {
        this.is_according_task = is_according_task;
    }

    public String getIs_sale_goods() {
        return is_sale_goods;
    }

    public void setIs_sale_goods(String is_sale_goods) {
        this.is_sale_goods = is_sale_goods;
    }

    public String getIs_sale_category_goods() {
        return is_sale_category_goods;
    }

    public void setIs_sale_category_goods(String is_sale_category_goods) {
        this.is_sale_category_goods = is_sale_category_goods;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMobile_sale_detail() {
        return mobile_sale_detail;
    }

    public void setMobile_sale_detail(String mobile_sale_detail) {
        this.mobile_sale_detail = mobile_sale_detail;
    }

    public String getMobile_bz_notice() {
        return mobile_bz_notice;
    }

    public void setMobile_bz_notice(String mobile_bz_notice) {
        this.mobile_bz_notice = mobile_bz_notice;
    }

    public String getJoin_contract() {
        return join_contract;
    }

    public void setJoin_contract(String join_contract) {
        this.join_contract = join_contract;
    }

    public List<LeagueDetailsPlansDataInfo> getLeague_plans_data() {
        return league_plans_data;
    }

    /**
     * Stores the given list by reference, with the same sharing as the constructor.
     */
    public void setLeague_plans_data(List<LeagueDetailsPlansDataInfo> league_plans_data) {
        this.league_plans_data = league_plans_data;
    }

    public String getGoods_spec_item_msg() {
        return goods_spec_item_msg;
    }

    public void setGoods_spec_item_msg(String goods_spec_item_msg) {
        this.goods_spec_item_msg = goods_spec_item_msg;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
