/*
 * Holds the server's endpoint paths as constants and joins a path onto one fixed base address.
 * Callers pass a constant such as MOMENTS to getUrl, which returns the base followed by "moments".
 * Paths are stored without a leading slash and keep their mixed letter case exactly as written,
 * for example both userCode and UserCode prefixes. Some paths, like USER_PUBLISH and OPEN_ACCOUNT,
 * end in a slash, which getUrl keeps. ATTENT and ATTENT_ELECTRON hold the same path, so either
 * yields the same URL.
 */
package com.sellelor.currencytrade.request.v2;

/**
 * Only constants and one static helper; nothing is instantiated or stored per call.
 */
public class HttpRequestUrl {
    /**
     * Plain concatenation with no encoding, query string or path check. Because the base already
     * ends with a slash, a path starting with "/" gives a double slash, and a null path appends
     * the text "null".
     */
    public static String getUrl(String path) {
        // Every path constant resolves against this single base, so pointing all requests
        // elsewhere means changing only this string.
        return "https://backend.example/" + path;
    }

    /**
     * 换取验证码
     */
    public static final String USER_GET_CODE = "userCode/userCodePage";

    /**
     * 用户登录
     */
    public static final String USER_LOGIN = "login/checkUser";

    /**
     * 官方小组
     */
    public static final String OFFICAL_GROUP = "flock/svmFlock";

    /**
     * 资讯分类
     */
    public static final String NOTICE_CAT_LIST = "newsCategories/2/childCategories";

    /**
     * 用户发布报价
     */
    public static final String USER_PUBLISH = "moments/post/";

    /**
     * 首页报价
     */
    public static final String MOMENTS = "moments";

    /**
     * 用户观点列表
     */
    public static final String V_MESSAGE_LIST = "viewpoint";

    /**
     * 用户发布观点
     */
    public static final String V_PUBLISH = "viewpoint/post";

    /**
     * 外汇电子盘
     */
    public static final String ELECTRON_LIST = "electronDishFlockGanapati/electronDishFlock";
    /**
     * 外汇电子盘
     */
    public static final String ELECTRON_All = "exchange";
	/**
     *电子盘头部
     */
    public static final String ELECTRON_LIST_TOP = "electronDishFlockGanapati/kMap";

    /**
     * 用户关注列表
     */
    public static final String USER_ATTENTION = "login/myAttention";

    /**
     * 用户报价详情
     */
    public static final String NEWS_MYNEWS_DETAIL = "news/myNewsAll";

    /**
     * 用户收藏的观点与报价
     */
    public static final String NEWS_MYNEWS = "news/myNews";
    /**
     * 用户收藏
     */
    public static final String NEWS_ADD_COLLECT = "news/addShouChangNew";

    /**
     * 用户收藏列表
     */
    public static final String USER_COLLECTION = "login/myCollectNew";

    /**
     * 系统报价
     */
    public static final String NEWS_SYSTEMNEWS = "News/newestNew";

    /**
     * 开户账户
     */
    public static final String OPEN_ACCOUNT = "stockAccount/post/";

    /**
     * 用户注册
     */
    public static final String USER_REGISTER = "userCode/register";

    /**
     * 验证验证码
     */
    public static final String USER_CODE_VERIFY = "UserCode/userCodeZc";

    /**
     * 设置密码
     */
    public static final String USER_CODE_SETPWD = "UserCode/userPwd";

    /**
     * 修改密码
     */
    public static final String USER_CODE_UPDATEPWD = "Login/updatePwd";

    /**
     * 热门资讯
     */
    public static final String HOT_NEWS = "UserCode/hotUserNews";

    /**
     * 热门关注
     */
    public static final String HOT_ATTENTION = "UserCode/hotUserElectron";

    /**
     * 搜索商品代码
     */
    public static final String SERACH_COMMODITY = "electronDishFlockGanapati/shousCommodity";

    /**
     * 商品明细
     */
    public static final String SHANGPING_MINGXI = "electronDishFlockGanapati/huoquElectronDish";

    /**
     * 用户增加关注
     */
    public static final String ATTENT = "electronDishFlockGanapati/attentionElectronDish";

    /**
     * 用户收藏或取消外汇电子盘
     */
    public static final String ATTENT_ELECTRON = "electronDishFlockGanapati/attentionElectronDish";

    /**
     * 汇聚相关商品
     */
    public static final String GROUP_ALL_COMMODITY = "Flock/getFlockCommodity";

    /**
     * 获取相关商品内容
     */
    public static final String GROUP_COMMODITY_CONTENT = "Flock/getFlockCommodityContent";

    /**
     * 查询汇聚列表
     */
    public static final String GROUP_LIST = "Flock/svmFlock";

    /**
     * 查询汇聚rank
     */
    public static final String TOP_RANKING = "electronDishFlockGanapati/flockUserRanking"; // 查询汇聚rank

    /**
     * 汇聚用户列表
     */
    public static final String GROUP_USERS = "Flock/userSvmFlock";

    /**
     * 汇聚计数/排名/名称
     */
    public static final String GROUP_USERS_COUNT = "Flock/huoSvmFlockUser";

    /**
     * 汇聚用户新增
     */
    public static final String GROUP_USER_ADDIN = "Flock/addFlockUser";

    /**
     * 报价页面
     */
    public static final String OFFERPAGE_BAOJIA = "offerPage/userOfferPage";
    /**
     * 报价史
     */
    public static final String OFFERPAGE_BAOJIA_HISTORY = "OfferPage/userOfferPageHistory";
    /**
     * 电子盘
     */
    public static final String ELECTRON_RECOMMEND_ALL = "electronDishFlockGanapati/recommendElectronAll";
}
