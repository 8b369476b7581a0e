/*
 * Turns an app link string into a screen change. getSchemeBean maps the string to a bean: a
 * prefix-based bean, an entry from the shared schemeBeanArrayList table, or an error bean.
 * checkUrlSchemeAction checks login and service status first, then switches on the bean's
 * description to start an activity, switch a MainActivity tab through EventBus, open a web page,
 * browser or mini program, or show an error. Callers learn about a failed check only through
 * CheckSchemeActionCallback, and on request the link is forwarded to MainActivity instead of being
 * handled here. GuidanceActivity itself reads the link from its launching intent, runs this
 * pipeline once with getActivity() as context, reports failed checks through setResult and
 * EventBus, then finishes.
 */
package com.sysaro.xianmai.before;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.sysaro.xianmai.EventBusBean.GoToLoginEvent;
import com.sysaro.xianmai.EventBusBean.PopMenberEvent;
import com.sysaro.xianmai.Fragment.HomePageFragmentV6;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.AcActivityV55;
import com.sysaro.xianmai.activity.personalCenter.MyFansActivityV560;
import com.sysaro.xianmai.bean.SchemeBean;
import com.sysaro.xianmai.distribution.DistributionActivityV552;
import com.sysaro.xianmai.distribution.LeagueDetailsActivityV6;
import com.sysaro.xianmai.distribution.MyLeagueActivity;
import com.sysaro.xianmai.distribution.myleague.MyLeagueRecordActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.even.TabClickEven;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.SchemeHandler;
import com.sysaro.xianmai.member.MyRightsActivity;
import com.sysaro.xianmai.more.ArticleDetailActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.AboutXianmaiV5Activity;
import com.sysaro.xianmai.personalcenter.AwardLeaderboardActivity;
import com.sysaro.xianmai.personalcenter.MyProfileActivity;
import com.sysaro.xianmai.personalcenter.MyTrainerTeacherActivity;
import com.sysaro.xianmai.personalcenter.SettingActivity;
import com.sysaro.xianmai.personalcenter.WelfareTaskActivity;
import com.sysaro.xianmai.personalcenter.message.MovementOfFundsActivity;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivityV54;
import com.sysaro.xianmai.personalcenter.mywallet.MyWalletActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.TotalMoneyActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawActivity;
import com.sysaro.xianmai.personalcenter.poster.RecommendPosterActivityV495;
import com.sysaro.xianmai.personalcenter.subscription.SubscriptionActivity;
import com.sysaro.xianmai.personalcenter.vip.OboShopVipActivity;
import com.sysaro.xianmai.personalcenter.welfarestamps.WelfareStampsActivity;
import com.sysaro.xianmai.preorder.PreorderChannelActivity;
import com.sysaro.xianmai.preorder.PreorderDetailsActivity;
import com.sysaro.xianmai.preorder.PreorderRecordActivity;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.register.LogonPhoneActivity;
import com.sysaro.xianmai.register.ModificationPayPasswordActivity;
import com.sysaro.xianmai.shoppingmall.CategoryListActivity;
import com.sysaro.xianmai.shoppingmall.DetailOfGoodsActivtiyTB;
import com.sysaro.xianmai.shoppingmall.ShoppingCartActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingMallCategoryFragentActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingMallNewZoomActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingRushActivity;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;
import com.sysaro.xianmai.task.GreenHandAcitivity;
import com.sysaro.xianmai.task.NewMemberTaskActivity;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.task.TaskListRewardActivity;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.task.ZoomTaskActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.MiniProgramUtil;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.video.GreenHandGuideActivity;
import com.sysaro.xianmai.video.VideoGuideActivity;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the scheme table and the static routing methods that other screens call directly. It also
 * runs as an activity that routes the link it was started with and then finishes.
 */
public class GuidanceActivity extends BaseOfActivity {

    public static final int GuidanceActivityRequestCode = 1001;
    /**
     * Built once in the static block. getSchemeBean walks it in list order and returns the first
     * entry whose name equals the link's action or position parameter. Matched entries are handed
     * out as the shared objects themselves, so the id and url written onto them stay there until
     * the next match of the same entry overwrites them.
     */
    public static ArrayList<SchemeBean> schemeBeanArrayList;
    /**
     * Decides whether a routed link is forwarded to MainActivity instead of being dispatched here.
     * setUri reads it from the launching intent, and it defaults to true when the extra is absent.
     */
    private boolean isIntentMainActivity;

    static {
        // Runs once at class load, so the table exists before any static lookup, including calls
        // from screens that never start this activity.
        schemeBeanArrayList = getSchemeList();
    }

    private static ArrayList<SchemeBean> getSchemeList() {
        ArrayList<SchemeBean> schemeBeans = new ArrayList<>();
        schemeBeans.add(new SchemeBean(null, "home", 0, 0, "首页"));
        schemeBeans.add(new SchemeBean(null, "shoppingMall", 0, 0, "去购物"));
        schemeBeans.add(new SchemeBean(null, "category", 0, 0, "分类"));
        schemeBeans.add(new SchemeBean(null, "league", 1, 1, "去加盟首页"));
        schemeBeans.add(new SchemeBean(null, "center", 1, 0, "个人中心"));
        schemeBeans.add(new SchemeBean(null, "xm://xianmai?web=", 0, 0, "webview"));
        schemeBeans.add(new SchemeBean(null, "xm://xianmai?taobaoweb=", 0, 0, "taobao_webview"));
        schemeBeans.add(new SchemeBean(null, "xm://xianmai?openBrowser=", 0, 0, "跳转系统浏览器"));
        schemeBeans.add(new SchemeBean(null, "xm://xianmai?miniProgramName=", 0, 0, "跳转小程序"));
        schemeBeans.add(new SchemeBean(null, "error", 0, 0, "错误提示"));
        schemeBeans.add(new SchemeBean("shoppingMallDetailsPage", null, 0, 0, "商品详情页"));
        schemeBeans.add(new SchemeBean("thirdPartGoodsDetail", null, 0, 0, "第三方商品详情页"));
        schemeBeans.add(new SchemeBean("goodsCategoryHome", null, 0, 0, "商品分类首页"));
        schemeBeans.add(new SchemeBean("goodsCategoryList", null, 0, 0, "商品分类列表页"));
        schemeBeans.add(new SchemeBean("xiaonengService", null, 0, 0, "小能客服"));
        schemeBeans.add(new SchemeBean("pushTaskRewardList", null, 1, 0, "弹窗推送的任务奖励列表"));
        schemeBeans.add(new SchemeBean("accountBalance", null, 1, 0, "账户余额的明细列表"));
        schemeBeans.add(new SchemeBean("myService", null, 1, 1, "我的权益"));
        schemeBeans.add(new SchemeBean("inviteGift", null, 1, 1, "邀请有礼"));
        schemeBeans.add(new SchemeBean("welfareTask", null, 1, 0, "福利任务"));
        schemeBeans.add(new SchemeBean("distributionTaskApply", null, 1, 0, "分发任务申请"));
        schemeBeans.add(new SchemeBean("videoTutorial", null, 1, 0, "视频教程"));
        schemeBeans.add(new SchemeBean("fundsList", null, 1, 0, "资金明细列表"));
        schemeBeans.add(new SchemeBean("welfareCoupon", null, 1, 0, "福利券"));
        schemeBeans.add(new SchemeBean("newMemberTask", null, 1, 1, "新会员任务"));
        schemeBeans.add(new SchemeBean("newUserExclusiveGoods", null, 0, 0, "新人专享"));
        schemeBeans.add(new SchemeBean("tasksInfo", null, 1, 1, "任务详情"));
        schemeBeans.add(new SchemeBean("register", null, 0, 0, "注册"));
        schemeBeans.add(new SchemeBean("myinvite", null, 1, 0, "邀请好友"));
        schemeBeans.add(new SchemeBean("leagueIntroduce", null, 1, 1, "加盟介绍"));
        schemeBeans.add(new SchemeBean("preSalePurchase", null, 1, 1, "预售采购"));
        schemeBeans.add(new SchemeBean("login", null, 0, 0, "登录页"));
        schemeBeans.add(new SchemeBean("mywallet", null, 1, 0, "我的钱包"));
        schemeBeans.add(new SchemeBean("opensService", null, 1, 0, "开通权益页面"));
        schemeBeans.add(new SchemeBean("mallMember", null, 1, 0, "商城会员"));
        schemeBeans.add(new SchemeBean("wantToJoinIn", null, 1, 1, "加盟"));
        schemeBeans.add(new SchemeBean("newcomerJoinIn", null, 1, 1, "新手加盟"));
        schemeBeans.add(new SchemeBean("taoJin", null, 1, 0, "淘金游戏SDK"));
        schemeBeans.add(new SchemeBean("myCoupon", null, 1, 0, "我的优惠券"));
        schemeBeans.add(new SchemeBean("previewTasksInfo", null, 1, 0, "预览任务详情"));
        schemeBeans.add(new SchemeBean("shoppingCart", null, 1, 0, "购物车"));
        schemeBeans.add(new SchemeBean("zoneTask", null, 1, 0, "专区任务"));
        schemeBeans.add(new SchemeBean("rewardRanking", null, 1, 1, "排行榜奖励"));
        schemeBeans.add(new SchemeBean("mySubscribe", null, 1, 1, "我的订阅"));
        schemeBeans.add(new SchemeBean("trainingTeacher", null, 1, 1, "我的培训老师"));
        schemeBeans.add(new SchemeBean("newUserTaskPlay", null, 1, 0, "新版新手试玩"));
        schemeBeans.add(new SchemeBean("gameTry", null, 1, 0, "游戏平台列表"));
        schemeBeans.add(new SchemeBean("questionnaire", null, 1, 0, "调查问卷"));
        schemeBeans.add(new SchemeBean("videoAdvertising", null, 1, 0, "视频广告"));
        schemeBeans.add(new SchemeBean("readMakeMoney", null, 1, 0, "阅读赚列表"));
        schemeBeans.add(new SchemeBean("downloadMakeMoney", null, 1, 0, "下载赚列表"));
        schemeBeans.add(new SchemeBean("homeActivity", null, 0, 0, "首页/活动"));
        schemeBeans.add(new SchemeBean("homeXianmai", null, 0, 0, "首页/先迈网"));
        schemeBeans.add(new SchemeBean("homeChat", null, 1, 0, "首页/聊天"));
        schemeBeans.add(new SchemeBean("task", null, 1, 0, "赚钱/任务"));
        schemeBeans.add(new SchemeBean("membershipBenefits", null, 0, 0, "赚钱/会员福利"));
        schemeBeans.add(new SchemeBean("newsMakeMoney", null, 0, 0, "赚钱/新闻赚"));
        schemeBeans.add(new SchemeBean("novelMakeMoney", null, 0, 0, "赚钱/小说赚"));
        schemeBeans.add(new SchemeBean("skillActivity", null, 0, 0, "秒杀活动"));
        schemeBeans.add(new SchemeBean("recharge", null, 1, 0, "充值"));
        schemeBeans.add(new SchemeBean("withdraw", null, 1, 0, "提现"));
        schemeBeans.add(new SchemeBean("tutorial", null, 1, 0, "新手教程"));
        schemeBeans.add(new SchemeBean("forgetPayPassword", null, 1, 0, "忘记支付密码"));
        schemeBeans.add(new SchemeBean("myMessage", null, 1, 0, "我的消息"));
        schemeBeans.add(new SchemeBean("userinfo", null, 1, 0, "个人信息"));
        schemeBeans.add(new SchemeBean("setting", null, 1, 0, "设置"));
        schemeBeans.add(new SchemeBean("totalmoney", null, 1, 0, "累计赚钱"));
        schemeBeans.add(new SchemeBean("myjoin", null, 1, 0, "我的加盟"));
        schemeBeans.add(new SchemeBean("securitysystem", null, 0, 0, "保障体系"));
        schemeBeans.add(new SchemeBean("honorcertificate", null, 0, 0, "平台资质"));
        schemeBeans.add(new SchemeBean("aboutxianmai", null, 0, 0, "关于先迈"));
        schemeBeans.add(new SchemeBean("myLeagueDetail", null, 1, 0, "我的加盟详情"));
        schemeBeans.add(new SchemeBean("myLeagueRecords", null, 1, 0, "我的加盟记录"));
        schemeBeans.add(new SchemeBean("preSalePurchaseDetail", null, 1, 0, "我的采购商品详情"));
        return schemeBeans;
    }

    /**
     * Resolves schemeUrl, then does one of three things: starts the matching screen, forwards the
     * link to MainActivity, or reports a failed check through callback. The checks run in order
     * (login, then three service checks), and the first failure returns without navigating. An
     * empty url does nothing, and a null callback silently drops check failures. Several cases act
     * only when context is an Activity, and the tab cases act in place only when it is a
     * MainActivity.
     */
    public static void checkUrlSchemeAction(Context context, String schemeUrl, CheckSchemeActionCallback callback, boolean isIntentMainActivity) {
        if (TextUtils.isEmpty(schemeUrl))
            return;
        // For non-empty input getSchemeBean returns a bean unless its Uri.parse result is null. An
        // unrecognised link therefore reaches the 错误提示 case rather than returning here.
        SchemeBean schemeBean = getSchemeBean(schemeUrl);
        if (schemeBean == null)
            return;
        Log.i("XmScheme", schemeBean.toString() + ",isIntentMainActivity = " + isIntentMainActivity);
        // Stores the full link on the bean. The web, browser, mini-program and login-page cases
        // later strip or split this value, and it is also what gets forwarded to MainActivity and
        // cached at the end.
        schemeBean.setUrl(schemeUrl);
        // Login check: an entry with this flag set and no stored token never navigates. It reports
        // onNotLogin, except in one case below.
        if (schemeBean.getIsCheckLogin() == 1 && TextUtils.isEmpty(Account.getToken())) {//检查是否登录
            // The 我的消息 entry is the exception. With VERSIONS_STATE false and a non-empty h5Url on
            // the application, it jumps to that url instead of reporting onNotLogin; this mirrors
            // the 我的消息 case in the switch.
            if ("我的消息".equals(schemeBean.getDesc())) {
                if (!MyApplication.VERSIONS_STATE) {
                    String uri = ((MyApplication) context.getApplicationContext()).h5Url;
                    if (!TextUtils.isEmpty(uri))
                        OtherStatic.jumpAction(uri, context);
                    else if (callback != null)
                        callback.onNotLogin();
                } else {
                    if (callback != null)
                        callback.onNotLogin();
                }
            } else {
                if (callback != null)
                    callback.onNotLogin();
            }
            // Returns after every not-logged-in branch, the h5Url jump included. The service
            // checks and the dispatch below therefore run only for logged-in users or for entries
            // without the login flag.
            return;
        }
        // First of three service checks. Each fires only when getPosition() is non-null, the
        // open-service flag is 1 and Account.isOpenService() is false, and each reports
        // onNotOpenService. This one also requires MyApplication.isGoSelfTaskDetSail to be false.
        if (schemeBean.getPosition() != null && schemeBean.getPosition().equals("previewTasksInfo")
                && schemeBean.getIsCheckOpenService() == 1 && !MyApplication.isGoSelfTaskDetSail && !Account.isOpenService()) {//检查是否开通权益
            if (callback != null)
                callback.onNotOpenService();
            return;
        }
        // inviteGift is excluded from the general check below, so this block alone decides it. A
        // true MyApplication.isSuspension lets it through without an open service.
        if (schemeBean.getPosition() != null && schemeBean.getPosition().equals("inviteGift")
                && schemeBean.getIsCheckOpenService() == 1 && !MyApplication.isSuspension && !Account.isOpenService()) {//检查是否开通权益
            if (callback != null)
                callback.onNotOpenService();
            return;
        }
        // General check for every positioned entry except inviteGift. A bean whose getPosition()
        // is null passes all three service checks.
        if (schemeBean.getPosition() != null && !schemeBean.getPosition().equals("inviteGift")
                && schemeBean.getIsCheckOpenService() == 1 && !Account.isOpenService()) {//检查是否开通权益
            if (callback != null)
                callback.onNotOpenService();
            return;
        }
        // The description is the dispatch key. A bean with an empty description is ignored and
        // nothing is cached for it.
        if (!TextUtils.isEmpty(schemeBean.getDesc())) {
            // In forwarding mode the switch is skipped entirely. MainActivity gets the link in its
            // schemeUrl extra, and no SchemeHandler record is cached.
            if (isIntentMainActivity) {
                intentMainActivity(context, schemeBean.getUrl());
            } else {
                // Records the handled link. Cases that mark it set type to 1, and the record is
                // written out after the switch.
                SchemeHandler schemeHandler = new SchemeHandler();
                Intent intent;
                // Cases that do nothing and break still reach the caching after the switch. Only
                // the early return in the 淘金游戏SDK case skips it.
                switch (schemeBean.getDesc()) {
                    // Tab cases: inside MainActivity they post a TabClickEven with a tab index
                    // instead of starting anything. From any other context they open MainActivity
                    // with the link.
                    case "首页":
                        if (context instanceof MainActivity) {
                            EventBus.getDefault().post(new TabClickEven(0));
                        } else {
                            intentMainActivity(context, schemeBean.getUrl());
                        }
                        break;
                    case "去购物":
                        if (context instanceof MainActivity) {
                            // While HomePageFragmentV6.isTabHide is true, every tab request falls
                            // back to index 0, so 去购物 posts 0 instead of 1. The next three cases
                            // follow the same rule with 2, 3 and 4.
                            EventBus.getDefault().post(new TabClickEven(HomePageFragmentV6.isTabHide ? 0 : 1));
                        } else {
                            intentMainActivity(context, schemeBean.getUrl());
                        }
                        break;
                    case "分类":
                        if (context instanceof MainActivity) {
                            EventBus.getDefault().post(new TabClickEven(HomePageFragmentV6.isTabHide ? 0 : 2));
                        } else {
                            intentMainActivity(context, schemeBean.getUrl());
                        }
                        break;
                    case "去加盟首页":
                        if (context instanceof MainActivity) {
                            EventBus.getDefault().post(new TabClickEven(HomePageFragmentV6.isTabHide ? 0 : 3));
                        } else {
                            intentMainActivity(context, schemeBean.getUrl());
                        }
                        break;
                    case "个人中心":
                        if (context instanceof MainActivity) {
                            EventBus.getDefault().post(new TabClickEven(HomePageFragmentV6.isTabHide ? 0 : 4));
                        } else {
                            intentMainActivity(context, schemeBean.getUrl());
                        }
                        break;
                    case "webview":
                        schemeBean.setUrl(schemeBean.getUrl().replace("xm://xianmai?web=", ""));
                        MainActivity.gotoWeb(context, schemeBean.getUrl());
                        break;
                    case "taobao_webview":
                        schemeBean.setUrl(schemeBean.getUrl().replace("xm://xianmai?taobaoweb=", ""));
                        // The Taobao prefix is stripped the same way, but nothing is opened when
                        // context is not an Activity. The stripped url is still cached.
                        if (context instanceof Activity)
                            MainActivity.gotoTaobaoWeb((Activity) context, schemeBean.getUrl());
                        break;
                    case "错误提示":
                        // Inside GuidanceActivity the message goes back to the caller as the msg
                        // result extra; elsewhere a dialog shows it. errorMsg comes from the
                        // link's error parameter and may be null.
                        if (context instanceof GuidanceActivity) {
                            intent = new Intent();
                            intent.putExtra("msg", schemeBean.getErrorMsg());
                            ((GuidanceActivity) context).setResult(RESULT_OK, intent);
                        } else if (context instanceof Activity) {
                            MyDialog.popupDialog((Activity) context, context, "提示",
                                    schemeBean.getErrorMsg(), "", "确定", true, false);
                        }
                        break;
                    case "商品详情页":
                        // The id string is passed as-is. It is null when the link had no id
                        // parameter.
                        MainActivity.jumpShoppingMallDetailsPage(context, schemeBean.getId());
                        break;
                    case "第三方商品详情页":
                        intent = new Intent(context, DetailOfGoodsActivtiyTB.class);
                        intent.putExtra("id", schemeBean.getId());
                        context.startActivity(intent);
                        break;
                    case "商品分类首页":
                        intent = new Intent(context, ShoppingMallCategoryFragentActivity.class);
                        intent.putExtra("cat", schemeBean.getId());
                        context.startActivity(intent);
                        break;
                    case "商品分类列表页":
                        intent = new Intent();
                        // bundle is declared here at switch scope, so later cases assign to it
                        // rather than declaring their own.
                        Bundle bundle = new Bundle();
                        intent.setClass(context,CategoryListActivity.class);
                        bundle.putString("id",schemeBean.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case "小能客服":
                        if (context instanceof Activity) {
                            Live800Manager.checkGoToChat((Activity) context, schemeBean.getId());
                        }
                        break;
                    case "弹窗推送的任务奖励列表":
                        try {
                            intent = new Intent(context, TaskListRewardActivity.class);
                            // Integer.valueOf throws NumberFormatException for a missing or
                            // non-numeric id. The exception is swallowed and nothing starts.
                            intent.putExtra("id", Integer.valueOf(schemeBean.getId()));
                            context.startActivity(intent);
                        } catch (NumberFormatException e) {
                        }
                        break;
                    case "账户余额的明细列表":
                        context.startActivity(new Intent(context, MovementOfFundsActivity.class));
                        break;
                    case "我的权益":
                        context.startActivity(new Intent(context, MyRightsActivity.class));
                        break;
                    case "邀请有礼":
                        context.startActivity(new Intent(context, RecommendPosterActivityV495.class));
                        break;
                    case "福利任务":
                        context.startActivity(new Intent(context, WelfareTaskActivity.class));
                        break;
                    case "分发任务申请":
                        OtherStatic.goToTaskDistributeApply(context);
                        break;
                    case "视频教程":
                        context.startActivity(new Intent(context, VideoGuideActivity.class));
                        break;
                    case "资金明细列表":
                        context.startActivity(new Intent(context, FinancialDetailsActivity.class));
                        break;
                    case "福利券":
                        intent = new Intent(context, WelfareStampsActivity.class);
                        intent.putExtra("type", schemeBean.getId());
                        context.startActivity(intent);
                        break;
                    case "新会员任务":
                        context.startActivity(new Intent(context, NewMemberTaskActivity.class));
                        break;
                    case "新人专享":
                        context.startActivity(new Intent(context, ShoppingMallNewZoomActivity.class));
                        break;
                    case "任务详情":
                        // type is set before the Activity check, so the cached record is marked
                        // even when context is not an Activity or the id fails to parse.
                        schemeHandler.type = 1;
                        if (context instanceof Activity) {
                            try {
                                // A non-numeric or missing id throws on this first parseInt.
                                // Neither shareBahavior call nor the task-detail jump then
                                // happens.
                                OtherStatic.shareBahavior((Activity) context, 14, Integer.parseInt(schemeBean.getId()), 0);
                                OtherStatic.shareBahavior((Activity) context, 15, Integer.parseInt(schemeBean.getId()), 0);
                                MainActivity.jumpTaskDetail(((Activity) context), schemeBean.getId());
                            } catch (NumberFormatException e) {
                            }
                        }
                        break;
                    case "注册":
                        if (context instanceof Activity) {
                            intent = new Intent();
                            bundle = new Bundle();
                            intent.setClass(context, LogonPhoneActivity.class);
                            bundle.putString("id", schemeBean.getId());
                            intent.putExtras(bundle);
                            ((Activity) context).startActivityForResult(intent, 20);
                            // MainActivity's static index and value are reset right after the
                            // register screen is launched.
                            MainActivity.index = 0;
                            MainActivity.value = "0";
                        }
                        break;
                    case "邀请好友":
                        context.startActivity(new Intent(context, MyFansActivityV560.class));
                        break;
                    case "加盟介绍":
                        schemeHandler.type = 1;
                        OtherStatic.gotoCooperation((Activity) context);
                        break;
                    case "预售采购":
                        schemeHandler.type = 1;
                        context.startActivity(new Intent(context, PreorderChannelActivity.class));
                        break;
                    case "登录页":
                        try {
                            // The text after the first &id= picks the variant. Example: ...&id=1
                            // gives str[1] = "1" and starts LoginNewActivity with isFinishGoToMain
                            // false. ...&id=1&x=2 gives "1&x=2", which is not "1", so the plain
                            // login screen starts. A link ending in &id= splits into one part and
                            // starts nothing. No branch starts anything when a token is already
                            // stored.
                            if (schemeBean.getUrl().contains("&id=")) {
                                String str[] = schemeBean.getUrl().split("&id=");
                                if (str.length >= 2) {
                                    if ("1".equals(str[1])) {
                                        if (TextUtils.isEmpty(Account.getToken())) {
                                            intent = new Intent(context, LoginNewActivity.class);
                                            intent.putExtra("isFinishGoToMain", false);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(Account.getToken()))
                                            context.startActivity(new Intent(context, LoginNewActivity.class));
                                    }
                                }
                            } else {
                                if (TextUtils.isEmpty(Account.getToken()))
                                    context.startActivity(new Intent(context, LoginNewActivity.class));
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case "我的钱包":
                        context.startActivity(new Intent(context, MyWalletActivity.class));
                        break;
                    case "开通权益页面":
                        context.startActivity(new Intent(context, TheMemberActivity.class));
                        break;
                    case "商城会员":
                        intent = new Intent(context, OboShopVipActivity.class);
                        intent.putExtra("index", schemeBean.getId());
                        context.startActivity(intent);
                        break;
                    case "加盟":
                        schemeHandler.type = 1;
                        intent = new Intent(context, DistributionActivityV552.class);
                        // Only an id of exactly "0" selects openTab "0". Any other id, null
                        // included, selects "1".
                        if ("0".equals(schemeBean.getId()))
                            intent.putExtra("openTab", "0");
                        else
                            intent.putExtra("openTab", "1");
                        context.startActivity(intent);
                        break;
                    case "新手加盟":
                        schemeHandler.type = 1;
                        intent = new Intent(context, DistributionActivityV552.class);
                        intent.putExtra("isSelectNewMemberDistribution", true);
                        context.startActivity(intent);
                        break;
                    case "淘金游戏SDK":
                        // With missing CPL configuration this returns from the whole method, so no
                        // SchemeHandler record is cached for this link.
                        if (Account.getCpl_config() == null
                                || TextUtils.isEmpty(Account.getCpl_config().getMtId())
                                || TextUtils.isEmpty(Account.getCpl_config().getAppKey()))
                            return;
                        if (context instanceof Activity) {
                            OtherStatic.goTo91Play((Activity) context, Account.getCpl_config().getMtId(),
                                    Account.getCpl_config().getAppKey(), Account.getCpl_config().getMtIDUser());
                        }
                        break;
                    case "我的优惠券":
                        context.startActivity(new Intent(context, WelfareStampsActivity.class));
                        break;
                    case "预览任务详情":
                        // The id stays a string here, whereas 任务详情 parses it to an int first.
                        intent = new Intent(context, TaskDetailActivityV44.class);
                        intent.putExtra("id", schemeBean.getId());
                        intent.putExtra("preview", "1");
                        context.startActivity(intent);
                        break;
                    case "购物车":
                        context.startActivity(new Intent(context, ShoppingCartActivity.class));
                        break;
                    case "专区任务":
                        intent = new Intent(context, ZoomTaskActivity.class);
                        intent.putExtra("zone_id", schemeBean.getId());
                        context.startActivity(intent);
                        break;
                    case "排行榜奖励":
                        intent = new Intent(context, AwardLeaderboardActivity.class);
                        intent.putExtra("type", schemeBean.getId());
                        context.startActivity(intent);
                        break;
                    case "我的订阅":
                        schemeHandler.type = 1;
                        context.startActivity(new Intent(context, SubscriptionActivity.class));
                        break;
                    case "我的培训老师":
                        context.startActivity(new Intent(context, MyTrainerTeacherActivity.class));
                        break;
                    case "新版新手试玩":
                        context.startActivity(new Intent(context, GreenHandAcitivity.class));
                        break;
                    case "跳转系统浏览器":
                        // Only http and https targets reach the system browser. Other schemes, or
                        // no scheme, break without starting anything. On a device with no handler,
                        // ActivityNotFoundException is caught and ignored.
                        schemeBean.setUrl(schemeBean.getUrl().replace("xm://xianmai?openBrowser=", ""));
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(schemeBean.getUrl());
                        String browserScheme = content_url.getScheme();
                        if (!"http".equalsIgnoreCase(browserScheme) && !"https".equalsIgnoreCase(browserScheme))
                            break;
                        intent.setData(content_url);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                        break;
                    case "跳转小程序":
                        try {
                            String[] strs = schemeBean.getUrl().split("&path=");
                            if (strs.length >= 2) {
                                String path = strs[1];
                                String[] strA = strs[0].split("miniProgramName=");
                                if (strA.length >= 2) {
                                    String id = strA[1];
                                    MiniProgramUtil.gotoMiniProgram(context, id, path);
                                }
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case "首页/活动":
                        // Inside MainActivity, these three home cases only check its radioButton.
                        // 首页/活动 additionally starts AcActivityV55.
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).radioButton.setChecked(true);
                            context.startActivity(new Intent(context, AcActivityV55.class));
                        } else {
                            intentMainActivity(context, schemeBean.getUrl());
                        }
                        break;
                    case "首页/先迈网":
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).radioButton.setChecked(true);
                            Log.e("GuidanceActivity", "首页/先迈网");
                        } else {
                            intentMainActivity(context, schemeBean.getUrl());
                        }
                        break;
                    case "首页/聊天":
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).radioButton.setChecked(true);
                        } else {
                            intentMainActivity(context, schemeBean.getUrl());
                        }
                        break;
                    case "赚钱/任务":
                    case "赚钱/会员福利":
                    case "赚钱/新闻赚":
                    case "赚钱/小说赚":
                    case "调查问卷":
                    case "视频广告":
                    case "游戏平台列表":
                    case "阅读赚列表":
                    case "下载赚列表":
                        // These descriptions all open the same screen. The only thing that differs
                        // between them here is the url extra, which carries the whole link.
                        intent = new Intent(context, TaskHallFragentActivity.class);
                        bundle = new Bundle();
                        bundle.putString("url", schemeBean.getUrl());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case "秒杀活动":
                        context.startActivity(new Intent(context, ShoppingRushActivity.class));
                        break;
                    case "充值":
                        intent = new Intent();
                        bundle = new Bundle();
                        intent.setClass(context, RechargeActivity.class);
                        // The value extra is set only when the link carried an id. Otherwise an
                        // empty bundle is attached.
                        if (!TextUtils.isEmpty(schemeBean.getId()))
                            bundle.putString("value", schemeBean.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case "提现":
                        context.startActivity(new Intent(context, WithdrawActivity.class));
                        break;
                    case "新手教程":
                        context.startActivity(new Intent(context, GreenHandGuideActivity.class));
                        break;
                    case "忘记支付密码":
                        context.startActivity(new Intent(context, ModificationPayPasswordActivity.class));
                        break;
                    case "我的消息":
                        // Same h5Url rule as in the login check: with VERSIONS_STATE false and a
                        // non-empty h5Url, that url is opened instead of MyMessageActivityV54.
                        if (!MyApplication.VERSIONS_STATE) {
                            String uri = ((MyApplication) context.getApplicationContext()).h5Url;
                            if (!TextUtils.isEmpty(uri))
                                OtherStatic.jumpAction(uri, context);
                            else
                                context.startActivity(new Intent(context, MyMessageActivityV54.class));
                        } else {
                            context.startActivity(new Intent(context, MyMessageActivityV54.class));
                        }
                        break;
                    case "个人信息":
                        context.startActivity(new Intent(context, MyProfileActivity.class));
                        break;
                    case "设置":
                        context.startActivity(new Intent(context, SettingActivity.class));
                        break;
                    case "累计赚钱":
                        context.startActivity(new Intent(context, TotalMoneyActivity.class));
                        break;
                    case "我的加盟":
                        context.startActivity(new Intent(context, MyLeagueActivity.class));
                        break;
                    case "保障体系":
                        intent = new Intent();
                        bundle = new Bundle();
                        // This case and the next open the same article screen and differ only in
                        // title and code_name.
                        intent.setClass(Objects.requireNonNull(context), ArticleDetailActivity.class);
                        bundle.putString("title", "保障体系");
                        bundle.putString("code_name", "2");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case "平台资质":
                        intent = new Intent();
                        bundle = new Bundle();
                        intent.setClass(Objects.requireNonNull(context), ArticleDetailActivity.class);
                        bundle.putString("title", "平台资质");
                        bundle.putString("code_name", "3");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case "关于先迈":
                        context.startActivity(new Intent(context,AboutXianmaiV5Activity.class));
                        break;
                    case "我的加盟详情":
                        intent = new Intent();
                        bundle = new Bundle();
                        intent.setClass(context,LeagueDetailsActivityV6.class);
                        //清除目标页面之上的页面
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The id is added only when non-empty, so the detail screen may receive a
                        // bundle without it.
                        if(!TextUtils.isEmpty(schemeBean.getId()))
                            bundle.putString("id",schemeBean.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case "我的加盟记录":
                        intent = new Intent();
                        bundle = new Bundle();
                        //清除目标页面之上的页面
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // type and ref come from the full link's query. Example: type=0 opens
                        // PreorderRecordActivity, and any other type, or none, opens
                        // MyLeagueRecordActivity. Both values are passed on even when null.
                        Uri uri = Uri.parse(schemeBean.getUrl());
                        if(uri!=null){
                            String type = uri.getQueryParameter("type");
                            String ref = uri.getQueryParameter("ref");
                            intent.setClass(context, "0".equals(type) ? PreorderRecordActivity.class : MyLeagueRecordActivity.class);
                            bundle.putString("type", type);
                            bundle.putString("ref", ref);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        break;
                    case "我的采购商品详情":
                        intent = new Intent();
                        bundle = new Bundle();
                        intent.setClass(context,PreorderDetailsActivity.class);
                        //清除目标页面之上的页面
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if(!TextUtils.isEmpty(schemeBean.getId()))
                            bundle.putString("id",schemeBean.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                }
                // The cached scheme is the url after any prefix stripping above. type keeps
                // SchemeHandler's default unless a case set it to 1. The record is stored as JSON
                // under the key schemeHandler.
                schemeHandler.scheme = schemeBean.getUrl();
                OtherStatic.cacheJson(context, "schemeHandler", new Gson().toJson(schemeHandler));
            }
        }
    }

    /**
     * Maps a link to a bean in three ways. A known prefix yields a fresh bean for the web, Taobao
     * web, browser or mini-program case. Otherwise the query's action and position are matched
     * against the table. Failing that, a fresh 错误提示 bean carries the error parameter. Returns null
     * only for empty input or a null parse result.
     */
    public static SchemeBean getSchemeBean(String schemeURL) {
        if (TextUtils.isEmpty(schemeURL))
            return null;
        // The four prefixes are tested before any parsing. Their beans are new objects, so writing
        // url onto them leaves the shared table untouched.
        if (schemeURL.startsWith("xm://xianmai?web=")) {
            return new SchemeBean(null, "xm://xianmai?web=", 0, 0, "webview");
        } else if (schemeURL.startsWith("xm://xianmai?taobaoweb=")) {
            return new SchemeBean(null, "xm://xianmai?taobaoweb=", 0, 0, "taobao_webview");
        } else if (schemeURL.startsWith("xm://xianmai?openBrowser=")) {
            return new SchemeBean(null, "xm://xianmai?openBrowser=", 0, 0, "跳转系统浏览器");
        } else if (schemeURL.startsWith("xm://xianmai?miniProgramName=")) {
            return new SchemeBean(null, "xm://xianmai?miniProgramName=", 0, 0, "跳转小程序");
        } else {
            Uri uri = Uri.parse(schemeURL);
            if (uri != null) {
                Log.e("Master", "url: " + uri);
                Log.e("Master", "scheme: " + uri.getScheme());
                Log.e("Master", "host: " + uri.getHost());
                Log.e("Master", "host: " + uri.getPort());
                Log.e("Master", "path: " + uri.getPath());
                uri.getPathSegments();
                String param = uri.getQuery();
                Log.e("Master", "query: " + param);
                // Only action, position, id and error are read. Other query parameters are left
                // for the target screens via the stored url.
                String action = uri.getQueryParameter("action");
                String position = uri.getQueryParameter("position");
                String id = uri.getQueryParameter("id");
                String error = uri.getQueryParameter("error");
                // Within each entry, action is tested before position, and the first entry in list
                // order matching either wins. Example: if action names a later entry but position
                // names an earlier one, the earlier entry is returned. The id is always
                // overwritten, with null when absent, so a previous lookup's id does not linger.
                for (SchemeBean schemeBean : schemeBeanArrayList) {
                    if (!TextUtils.isEmpty(action) && action.equals(schemeBean.getAction())) {
                        schemeBean.setId(id);
                        return schemeBean;
                    }
                    if (!TextUtils.isEmpty(position) && position.equals(schemeBean.getPosition())) {
                        schemeBean.setId(id);
                        return schemeBean;
                    }
                }
                // No match: this fresh bean has no action or position and zero flags, so it passes
                // every check in checkUrlSchemeAction and lands in the 错误提示 case.
                SchemeBean schemeBean = new SchemeBean(null, null, 0, 0, "错误提示");
                schemeBean.setErrorMsg(error);
                return schemeBean;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initialize();
    }

    /**
     * 初始化值。
     */
    public void initialize() {
        // All setup consists of reading and routing the launching intent.
        setUri();
    }

    /**
     * 设置值跳转。
     */
    public void setUri() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Callers that want the link dispatched here must pass isIntentMainActivity as false.
        // Without the extra, the link is only forwarded to MainActivity.
        isIntentMainActivity = intent.getBooleanExtra("isIntentMainActivity", true);
        // An intent without data routes nothing.
        if (uri != null) {
            gotoActivity(uri.toString());
        }
    }

    /**
     * 跳转
     */
    public void gotoActivity(String url) {
        // Logs the raw link before routing, which helps trace which scheme was received.
        Log.e("scheme","schemeURL = "+url);
        action(url);
    }

    public void action(String schemeURL) {
        // The callbacks run synchronously inside this call, so any result they set is in place
        // before finish() below.
        checkUrlSchemeAction(getActivity(), schemeURL, new CheckSchemeActionCallback() {
            @Override
            public void onNotLogin() {
                // A failed login check returns isGoToLogin=true to the caller and also posts
                // GoToLoginEvent to EventBus subscribers.
                Intent intent = new Intent();
                intent.putExtra("isGoToLogin", true);
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new GoToLoginEvent());
            }

            @Override
            public void onNotOpenService() {
                Intent intent = new Intent();
                // A failed service check returns the taskdetails_content15 text as msg and posts
                // PopMenberEvent.
                intent.putExtra("msg", getString(R.string.taskdetails_content15));
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new PopMenberEvent());
            }
        }, isIntentMainActivity);
        // Finishes after every routed link, whatever the outcome. A result set by a callback or by
        // the 错误提示 case is delivered to the caller.
        finish();
    }

    public static void intentMainActivity(Context context, String schemeURL) {
        Intent intent = new Intent(context, MainActivity.class);
        // The full, unstripped link travels in the schemeUrl extra.
        intent.putExtra("schemeUrl", schemeURL);
        context.startActivity(intent);
    }

    @Override
    public void checkShowClipDialog() {
        // 此页面不检查剪贴板弹窗
    }

    /**
     * Receives at most one check failure per checkUrlSchemeAction call, after which that call
     * returns without navigating.
     */
    public interface CheckSchemeActionCallback {
        void onNotLogin();

        void onNotOpenService();
    }
}
