/*
 * Groups request paths as public static final string constants, most of them a prefix and an
 * action joined by a slash, with no leading slash. The class holds no state or logic, so changing
 * a value changes only the path callers send.
 */
package com.sysaro.xianmai;

public class AppApi {
    //鉴权底部获取配置
    public static final String ACTIVITYCOVER_CHECKSTATE = "activityCover/checkState";
    //首页鉴权
    public static final String ACTIVITY_GETACTIVITYCOVER = "activity/getActivityCover";
    //首页计数
    public static final String ACTIVITYCOVER_HITS = "activityCover/hits";

    public static final String USER_MYSHOPGOODS = "user/myShopGoods";

    public static final String USER_SMSCHECK = "user/smsCheck";


    //获取推广的配置
    public static final String SHOP_GETAPPLETSHOPBANNER = "shop/getAppletShopBanner";
    /**
     * Shares its prefix with the get path above and differs only in the action word.
     */
    public static final String SHOP_POSTAPPLETSHOPBANNER = "shop/postAppletShopBanner";
    //联盟产品外链
    public static final String LEAGUE_MYLEAGUEPRODUCTVIEWLIST = "league/myLeagueProductViewList";
    //联盟分类外链
    public static final String LEAGUE_MYLEAGUECATAGORYVIEWLIST = "league/myLeagueCatagoryViewList";

    //新手教程
    public static final String NOVICETUTORIAL = "noviceTutorial";
    //内部文章接口
    public static final String NOVICETUTORIALARTICLEADD = "noviceTutorialArticleAdd";
    //新手视频接口
    public static final String NOVICETUTORIALVIDEOCATEADD = "noviceTutorialVideoCateAdd";
}
