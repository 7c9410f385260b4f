/*
 * Builds the form-parameter maps passed to JsonRequestDatas and names the server endpoints in the
 * nested Url class. Each factory returns a new HashMap whose keys are the server's field names.
 * Numeric ids are written with String.valueOf, while String arguments are stored as given, null
 * included.
 */
package com.sellelor.currencytrade.request;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    /**
     * The user name goes under the key mobile; there is no separate user-name field.
     */
    public static Map<String, String> userLogin(String userName, String pwd) {
        Map<String, String> param = new HashMap<>();

        param.put("mobile", userName);
        param.put("pwd", pwd);

        return param;
    }

    /**
     * String.valueOf on a long never yields null; for example, 42 becomes "42".
     */
    public static Map<String, String> getByUserId(long userId) {
        Map<String, String> param = new HashMap<>();

        param.put("user_id", String.valueOf(userId));
        return param;
    }

    /**
     * All five keys are always put, even when a value is null or empty.
     */
    public static Map<String, String> updateUserInfo(long userId, String name, String email, String sex, String age) {
        Map<String, String> param = new HashMap<>();

        param.put("user_id", String.valueOf(userId));
        param.put("name", name);
        param.put("email", email);
        param.put("sex", sex);
        param.put("age", age);

        return param;
    }

    /**
     * Taking the number as a long drops leading zeros: a number parsed from "0123" is sent as
     * "123".
     */
    public static Map<String, String> getByMobile(long mobile) {
        Map<String, String> param = new HashMap<>();

        param.put("mobile", String.valueOf(mobile));
        return param;
    }

    /**
     * Same mobile and pwd keys as userLogin, but the mobile is given as a long.
     */
    public static Map<String, String> setPwd(long mobile, String pwd) {
        Map<String, String> param = new HashMap<>();

        param.put("mobile", String.valueOf(mobile));
        param.put("pwd", pwd);

        return param;
    }

    /**
     * Carries both the current and the new password in one map.
     */
    public static Map<String, String> setNewPwd(long mobile, String pwd, String new_pwd) {
        Map<String, String> param = new HashMap<>();

        param.put("mobile", String.valueOf(mobile));
        param.put("pwd", pwd);
        param.put("new_pwd", new_pwd);

        return param;
    }

    /**
     * Unlike getByMobile, the mobile stays a String, so leading zeros survive.
     */
    public static Map<String, String> verifyMobileCode(String mobile, String code) {
        Map<String, String> param = new HashMap<>();

        param.put("mobile", mobile);
        param.put("code", code);

        return param;
    }

    /**
     * Both numbers and the verification code travel together in one map.
     */
    public static Map<String, String> userUpdateMobile(String old_mobile, String new_mobile, String code) {
        Map<String, String> param = new HashMap<>();

        param.put("old_mobile", old_mobile);
        param.put("new_mobile", new_mobile);
        param.put("code", code);

        return param;
    }

    /**
     * Both overloads use the key new_id; this one omits user_id.
     */
    public static Map<String, String> getNewsByid(long id) {
        Map<String, String> param = new HashMap<>();

        param.put("new_id", String.valueOf(id));

        return param;
    }

    public static Map<String, String> getNewsByid(long userId, long id) {
        Map<String, String> param = new HashMap<>();

        param.put("user_id", String.valueOf(userId));
        param.put("new_id", String.valueOf(id));

        return param;
    }

    /**
     * type is sent as decimal text; for example, 2 becomes "2".
     */
    public static Map<String, String> getUserOffer(long type) {
        Map<String, String> param = new HashMap<>();

        param.put("type", String.valueOf(type));

        return param;
    }

    public static Map<String, String> getUserOfferHistory(long offerId) {
        Map<String, String> param = new HashMap<>();

        param.put("offer_id", String.valueOf(offerId));

        return param;
    }

    public static Map<String, String> getElectronList(long electron_id) {
        Map<String, String> param = new HashMap<>();

        param.put("electron_id", String.valueOf(electron_id));

        return param;
    }

    /**
     * With a String argument, String.valueOf resolves to the Object overload, so a null code is
     * sent as the text "null" rather than being left out.
     */
    public static Map<String, String> huoquElectronDish(long electron_id,String code) {
        Map<String, String> param = new HashMap<>();

        param.put("electron_id", String.valueOf(electron_id));
        param.put("commodity_code", String.valueOf(code));

        return param;
    }

    /**
     * Uses the same commodity key as huoquElectronDish plus user_id, and turns a null code into
     * "null" in the same way.
     */
    public static Map<String, String> attentionElectronDish(long user_id, long electron_id,String code) {
        Map<String, String> param = new HashMap<>();

        param.put("user_id", String.valueOf(user_id));
        param.put("electron_id", String.valueOf(electron_id));
        param.put("commodity_code", String.valueOf(code));

        return param;
    }


    /**
     * Endpoint paths: all are relative and have no scheme or host, except ACTIVITY_URL, which is a
     * complete absolute address.
     */
    public static final class Url {

        public final static String USER_LOGIN = "Login/checkUser";

        /**
         * 贸易圈
         */
        //列表
        public final static String ELECTRON_LIST = "ElectronDishFlockGanapati/electronDishFlock";

        public final static String ELECTRON_All = "ElectronDishFlockGanapati/electronAll";
        //搜索商品
        public final static String SERACH_COMMODITY = "ElectronDishFlockGanapati/shousCommodity";
        //关注
        public final static String ATTENT = "ElectronDishFlockGanapati/attentionElectronDish";
        //商品明细
        public final static String SHANGPING_MINGXI = "ElectronDishFlockGanapati/huoquElectronDish";
        //用户榜单
        public final static String TOP_RANKING = "ElectronDishFlockGanapati/flockUserRanking";

        //我的消息
        public final static String NEWS_MYNEWS = "News/myNews";
        public final static String NEWS_MYNEWS_DETAIL = "News/myNewsAll";
        /**
         * Letter case is kept exactly as written, news here but News in the two constants above.
         */
        public final static String NEWS_SYSTEMNEWS = "news/newestNew";

        //验证码
        public final static String USER_GET_CODE = "userCode/userCodePage";
        //验证验证码
        public final static String USER_CODE_VERIFY = "UserCode/userCodeZc";
        //设置新密码
        public final static String USER_CODE_SETPWD = "UserCode/userPwd";
        /**
         * Changing the password goes through the Login path, not UserCode as setting a new
         * password does.
         */
        public final static String USER_CODE_UPDATEPWD = "Login/updatePwd";
        //我的关注
        public final static String USER_ATTENTION = "Login/myAttention";
        //我的收藏
        public final static String USER_COLLECTION = "login/myCollectNew";

        /**
         * 报价模块
         */
        public final static String OFFERPAGE_BAOJIA = "OfferPage/userOfferPage";
        public final static String OFFERPAGE_BAOJIA_HISTORY = "OfferPage/userOfferPageHistory";

        //集团信息
        //获取所有集团
        public final static String GROUP_LIST = "Flock/svmFlock";
        //所有品类
        public final static String GROUP_ALL_COMMODITY = "Flock/getFlockCommodity";
        //集团品类报价详情
        public final static String GROUP_COMMODITY_CONTENT = "Flock/getFlockCommodityContent";
        //集团包含用户
        public final static String GROUP_USERS = "Flock/userSvmFlock";
        //集团包含用户数量
        public final static String GROUP_USERS_COUNT = "Flock/huoSvmFlockUser";
        //集团添加用户
        public final static String GROUP_USER_ADDIN = "Flock/addFlockUser";

        /**
         * 热点
         */
        //热点信息
        public final static String HOT_NEWS = "UserCode/hotUserNews";
        //关注热点
        public final static String HOT_ATTENTION = "UserCode/hotUserElectron";
        //热点活动消息
        public final static String ACTIVITY_URL = "http://qa.rest.tradeapp.example/activity1610/info";
    }
}
