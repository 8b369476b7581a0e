/*
 * Carries one league's detail record with typed members: id is a long, most codes and flags are
 * ints, is_according_task is a boolean, and the rest are Strings, Lists and two nested objects,
 * AdLeagueInfo and AllShopData.ShareInfo. No constructor is declared, so Java's implicit
 * no-argument constructor leaves every member at its default, 0, false or null, until a setter or
 * other assignment fills it. Most members have a getter and setter pair; mina_id, mina_url and
 * soter_url have only getters, and ad_league is reached through getAdLeagueInfo and
 * setAdLeagueInfo. The class implements Serializable, so an instance can be written with Java
 * serialization when every non-null object it holds is serializable too.
 */
package com.sysaro.xianmai.bean.distribution;

import com.sysaro.xianmai.bean.AllShopData;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class's
 * structure; adding, removing or retyping a member changes it, and instances serialized with the
 * earlier shape then fail to deserialize with InvalidClassException.
 */
public class LeagueDetailsInfoV55 implements Serializable {
    /**
     * id is a primitive long, so an unset id reads 0 rather than null, and a check for a missing
     * id cannot tell it from an id of 0.
     */
    private long           id;
    private String       league_name;
    private String       code;
    private String       initial_fee;
    private String      profit_payed;
    private String         period;
    private String      created_at;
    private String        ended_at;
    private String      penal_sum;
    /**
     * The int codes here read 0 when never set, so a real code of 0 and a missing value look the
     * same to callers.
     */
    private int             status;
    private String        share_link;
    private int     league_status;
    private String        out_msg;
    private String     status_msg;
    private String    period_blocked;
    /**
     * sign is an int, so codes are compared with ==, for example getSign() == 3, and can never be
     * null.
     */
    private int              sign;
    /**
     * As an int, shop_type defaults to 0, so any check must treat 0 as either a real type or
     * unset.
     */
    private int         shop_type;//商城类型
    private int               fix;
    private int      share_status;
    private int   share_iscomplete;
    /**
     * Defaults to false; its getter is named getIs_according_task and returns a primitive, so
     * callers never see null.
     */
    private boolean is_according_task;
    /**
     * Defaults to 0, so only an explicit 1 marks the special-goods case; every other value,
     * including an unset one, counts as not set.
     */
    private int       is_sale_goods;//1是商城类型为特定商品的联盟(指定商城为特定商品的链接)
    private int       is_sale_category_goods;//1是代表是分类活动
    private int     league_rule_status;//联盟状态
    private String league_rule_status_msg;//联盟状态说明
    private String extra_subsidy_rule_html;//本联盟补贴规则
    /**
     * Defaults to 0, so a record with tid never set reads as not 1.
     */
    private int tid;//1是淘客订单
    private String goods_id;
    /**
     * mina_id and mina_url have getters but no setters here, so on a freshly built object they
     * stay null; deserialization restores field values directly, so a deserialized instance
     * carries whatever was written.
     */
    private String  mina_id;
    private String  mina_url;
    private String mobile_introduction;
    /**
     * Only 1 enables conversion; 0, which is also the default, and any other value do not.
     */
    private int    can_turn_league;//1可以转换联盟
    /**
     * is_goods is a String while neighbouring flags are ints, so its check is
     * "1".equals(getIs_goods()) rather than ==, and null fails it.
     */
    private String is_goods;//1商品联盟
    private String note;
    private String progress;
    /**
     * new_progress is independent of progress; nothing here copies one into the other, so each
     * must be set on its own.
     */
    private String new_progress;
    private String detail;
    private String notice;
    private String mobile_sale_detail;
    private String mobile_bz_notice;
    private String join_contract;
    private String zhongcao_url;
    /**
     * soter_url has a getter but no setter in this class, so a newly constructed object returns
     * null for it.
     */
    private String soter_url;
    private String     goods_spec_item_msg;
    /**
     * The field name is singular, and its accessors are getSale_league and setSale_league; the
     * list is stored by reference.
     */
    private List<SaleLeagueInfo> sale_league;//商城
    private List<League_plans_data> league_plans_data;
    /**
     * new_note and reward_task share the element type New_note, so a list built for one can be
     * passed to the other's setter.
     */
    private List<New_note> new_note;//新的注意事项格式
    private List<New_note> reward_task;
    /**
     * Its accessors are named getAdLeagueInfo and setAdLeagueInfo instead of following the field
     * name.
     */
    private AdLeagueInfo   ad_league;//类型广告
    /**
     * The type is nested inside AllShopData, so it is written AllShopData.ShareInfo wherever it is
     * used.
     */
    private AllShopData.ShareInfo share_info;//分享信息
    private String  cate_goods_url;//闲置参与活动分类图片
    /**
     * Held as text, so using it as a count needs parsing that copes with null or non-numeric
     * values.
     */
    private String  cate_goods_num; //闲置可售分类数量
    /**
     * Returns the ad_league field; the name follows the type, not the field.
     */
    public AdLeagueInfo getAdLeagueInfo() {
        return ad_league;
    }

    public void setAdLeagueInfo(AdLeagueInfo ad_league) {
        this.ad_league = ad_league;
    }


    public String getMobile_introduction() {
        return mobile_introduction;
    }

    public void setMobile_introduction(String mobile_introduction) {
        this.mobile_introduction = mobile_introduction;
    }

    public void setIs_goods(String is_goods) {
        this.is_goods = is_goods;
    }

    public String getIs_goods() {
        return is_goods;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }


    public void setCan_turn_league(int can_turn_league) {
        this.can_turn_league = can_turn_league;
    }

    public int getCan_turn_league() {
        return can_turn_league;
    }

    public AllShopData.ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(AllShopData.ShareInfo share_info) {
        this.share_info = share_info;
    }


    public void setGoods_spec_item_msg(String goods_spec_item_msg) {
        this.goods_spec_item_msg = goods_spec_item_msg;
    }

    public String getGoods_spec_item_msg() {
        return goods_spec_item_msg;
    }


    /**
     * Takes a primitive long, so an id held as text must be parsed before it is set.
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


    /**
     * Stores the given list reference itself; later changes to that list are seen through
     * getLeague_plans_data.
     */
    public void setLeague_plans_data(List<League_plans_data> league_plans_data) {
        this.league_plans_data = league_plans_data;
    }

    public List<League_plans_data> getLeague_plans_data() {
        return league_plans_data;
    }


    public void setIs_according_task(boolean is_according_task) {
        this.is_according_task = is_according_task;
    }

    /**
     * Returns a primitive boolean, so the result is false rather than null when the value was
     * never set.
     */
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

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * object.
     */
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

    /**
     * Returns soter_url, which no method in this class assigns.
     */
    public String getSoter_url() {
        return soter_url;
    }

    /**
     * Returns mina_url as stored; there is no matching setter.
     */
    public String getMina_url() {
        return mina_url;
    }

    public String getMina_id() {
        return mina_id;
    }
}
