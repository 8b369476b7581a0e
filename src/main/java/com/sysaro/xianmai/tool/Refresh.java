package com.sysaro.xianmai.tool;

import com.sysaro.xianmai.myview.PersonalCenterRefresScrollView;
import com.sysaro.xianmai.myview.RefresScrollView;
import com.sysaro.xianmai.myview.RefreshTwoListView;

/**
 * Refresh：主要作用就是判断是否能刷新并记录刷新的状态停止，
 * 看下面的定义变量的名称，基本就可以知道是什么页面的状态。
 * Refresh是刷新功能的内部工具类，Refresh主要存储了listview、scrollview的下拉刷新和刷新完成的状态
 */
public class Refresh {
    /**
     * Each control below is paired with a flag of the same name plus "State" further down. Keep
     * both names in step when adding a page.
     */
    public static RefresScrollView homepage;//（老主页的下拉刷新控件）
    /**
     * The flags are boxed Boolean. Keep them non-null, because testing a null Boolean in an if
     * unboxes it and throws.
     */
    public static Boolean homepageState = false;//标记刷新状态 （老主页的刷新状态）

    public static PersonalCenterRefresScrollView PersonalCenter;//个人中心的下拉刷新控件
    public static Boolean PersonalCenterState = false;//个人中心的刷新状态

    public static RefreshTwoListView taskHall;//（老任务大厅的下拉刷新控件）

    //我的任务
    public static RefreshTwoListView allTask;//任务大厅的下拉刷新控件
    public static RefreshTwoListView underway;//打开任务页面未审核的下拉刷新
    public static RefreshTwoListView checkPending;//打开任务页面审核未通过的下拉刷新
    public static RefreshTwoListView succeed;//打开任务页面审核通过的下拉刷新

    /**
     * allTask pairs with this flag, and underway, checkPending and succeed with the three flags
     * after it.
     */
    public static Boolean allTaskState = false;//标记刷新状态
    public static Boolean underwayState = false;//打开任务页面未审核的下拉刷新状态
    public static Boolean checkPendingState = false;//打开任务页面审核未通过的下拉刷新状态
    public static Boolean succeedState = false;//打开任务页面审核通过的下拉刷新状态

    //账户记录
    public static RefreshTwoListView GetTheRecord;//收款记录的下拉刷新控件

    /**
     * The three recharge controls map to allRechargeRecordState, havePaidState and notPaidState.
     */
    public static RefreshTwoListView allRechargeRecord;//全部充值记录的下拉刷新控件
    public static RefreshTwoListView havePaid;//充值记录已支付的下拉刷新控件
    public static RefreshTwoListView notPaid;//充值记录未支付的下拉刷新控件

    /**
     * The four withdrawal controls map to the four withdrawal flags in the same order.
     */
    public static RefreshTwoListView allWhthdrawalRecord;//全部提现记录的下拉刷新控件
    public static RefreshTwoListView WithdrawalSuccess;//提现成功的下拉刷新控件
    public static RefreshTwoListView isVerification;//提现审核中的下拉刷新控件
    public static RefreshTwoListView withdrawalOfFailure;//提现失败的下拉刷新控件

    public static RefreshTwoListView FinancialDetails;//我的余额里面财务明细的刷新
    public static RefreshTwoListView TotalMoney; //群控里面群联授权刷新

    /**
     * GetTheRecord pairs with this flag. FinancialDetails and TotalMoney pair with the two flags
     * further down.
     */
    public static Boolean GetTheRecordState = false;//收款记录的下拉刷新状态
    public static Boolean allRechargeRecordState = false;//全部充值记录的下拉刷新状态
    public static Boolean havePaidState = false;//充值记录已支付的下拉刷新状态
    public static Boolean notPaidState = false;//充值记录未支付的下拉刷新状态

    public static Boolean allWhthdrawalRecordState = false;//全部提现记录的下拉刷新状态
    public static Boolean WithdrawalSuccessState = false;//提现成功的下拉刷新状态
    public static Boolean isVerificationState = false;//提现审核中的下拉刷新状态
    public static Boolean withdrawalOfFailureState = false;//提现失败的下拉刷新状态

    public static Boolean FinancialDetailsState = false;//我的余额里面财务明细的刷新状态

    public static Boolean TotalMoneyState = false;//群控里面群联授权刷新状态

    //群联管理
    public static RefreshTwoListView single; //群联单授权
    public static RefreshTwoListView recordCategoryLeague; //群联 分类授权刷新
    public static RefreshTwoListView recordSingleLeague; //群联 单个授权刷新
    public static RefreshTwoListView friendRecordCategoryLeague; //群联 管理 分类授权刷新
    public static RefreshTwoListView friendRecordSingleLeague; //群联 管理 单个授权刷新
    public static RefreshTwoListView goods; //商品库下拉刷新
    public static RefreshTwoListView addGoods; //选择发布商品下拉刷新
    public static RefreshTwoListView recommendRecord; //推荐榜下拉刷新
    /**
     * The eight controls above map one to one, in order, to the eight flags starting here.
     */
    public static Boolean singleState = false;//群联单授权
    public static Boolean recordCategoryLeagueState = false;//分类授权刷新是否刷新
    public static Boolean recordSingleLeagueState = false;//单个授权刷新是否刷新
    public static Boolean friendRecordCategoryLeagueState = false;//分类授权刷新是否刷新
    public static Boolean friendRecordSingleLeagueState = false;//单个授权刷新是否刷新
    public static Boolean goodsState = false;//商品库
    public static Boolean addGoodsState = false;//选择发布商品库
    public static Boolean recommendRecordState = false;//推荐榜
    //发货 订单
    public static RefreshTwoListView allOrderForm;//全部订单下拉刷新
    public static RefreshTwoListView obligationOrderForm;//待付款 订单下拉刷新
    public static RefreshTwoListView dropShippingOrderForm;//待发货 订单下拉刷新
    public static RefreshTwoListView waitReceivingOrderForm;//待收货 订单下拉刷新
    public static RefreshTwoListView closeOrderForm;//买家取消 订单下拉刷新
    public static RefreshTwoListView finishOrderForm;//完成 订单下拉刷新
    public static RefreshTwoListView salesReturnOrderForm;//售后 订单下拉刷新
    /**
     * The seven order controls above map in order to these seven flags.
     */
    public static Boolean allOrderFormState = false;//全部订单刷新状态
    public static Boolean obligationOrderFormState = false;//待付款 订单刷新状态
    public static Boolean dropShippingOrderFormState = false;//代发货 订单刷新状态
    public static Boolean waitReceivingOrderFormState = false;//待收货 订单刷新状态
    public static Boolean closeOrderFormState = false;//买家取消 订单刷新状态
    public static Boolean finishOrderFormState = false;//完成 订单刷新状态
    public static Boolean salesReturnOrderFormState = false;//售后 订单刷新状态
    //新发货--搜索
    public static RefreshTwoListView search; //搜索下拉刷新
    /**
     * search and myOrderGoods each have one flag, just like readTrueFalse and readTrueFalseState
     * below.
     */
    public static Boolean searchState = false;//搜索刷新状态
    //新发货--商品详情--我的代发货商品
    public static RefreshTwoListView myOrderGoods; //商品详情--我的代发货商品
    public static Boolean myOrderGoodsState = false;//商品详情--我的代发货商品
    public static RefreshTwoListView readTrueFalse;
    public static Boolean readTrueFalseState = false;
}
