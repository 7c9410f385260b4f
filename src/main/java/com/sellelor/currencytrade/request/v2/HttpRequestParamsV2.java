/*
 * Static builders for the String maps that serve as request fields and headers. Each call returns
 * a new HashMap keyed by the server's field names. Numbers become decimal text through
 * String.valueOf. A null String argument is stored as a null value, except where String.valueOf
 * wraps it, which stores the text "null". Paging turns a zero-based page index into an offset and
 * limit pair.
 */
package com.sellelor.currencytrade.request.v2;

import com.sellelor.currencytrade.global.App;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestParamsV2 {

    /**
     * Default limit for getListByPage(int): page 0 gives offset 0, page 3 gives offset 30.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 圈子评论post数据
     */
    public static Map<String, String> getCircleMsgComment(String content,String reply_id) {
        Map<String,String> param = new HashMap<>();
        param.put("content", content);
        param.put("reply_id", reply_id);
        return  param;
    }

    public static Map<String, String> getDavMsgComment(String content,String parent_reply_id) {
        Map<String,String> param = new HashMap<>();
        param.put("content", content);
        param.put("parent_reply_id", parent_reply_id);
        return  param;
    }


    /**
     * 返回公共请求头信息 包括token
     */
    public static Map<String, String> getCommonHeader(){
        Map<String,String> param = new HashMap<>();
        // Reads the user token from the App instance at call time, so each map holds whatever
        // token is current then.
        final String token = ((App)App.getInstance()).getUserToken();
        param.put("Access-Token",token);
        // HttpApi.getHuanxinHeader replaces this env value with prod when the map is sent as
        // headerMap.
        param.put("env","qa");
        return param;
    }

    /**
     * 根据手机号查询接口
     */
    public static Map<String, String> getByMobile(String mobile){
        Map<String,String> param = new HashMap<>();
        param.put("mobile",mobile);
        return param;
    }

    /**
     *获取红包详情
     */
    public static Map<String, String> getRedPk(String code,String received_type,String receiver_code){
        Map<String,String> param = new HashMap<>();
        param.put("code",code);
        param.put("received_type",received_type);
        param.put("receiver_code",receiver_code);
        return param;
    }

    public static Map<String, String> userRegister(String mobile,String pwd,String code,String nickname){
        Map<String,String> param = new HashMap<>();
        param.put("mobile",mobile);
        param.put("pwd",pwd);
        param.put("code",code);
        param.put("nickname",nickname);
        // Read from the static App.umengDeviceToken at call time, so it holds whatever that field
        // contains when the map is built.
        param.put("device_token", App.umengDeviceToken);
        param.put("device_type","android");

        return param;
    }

    /**
     * 发红包
     */
    public static Map<String, String> sendRedPk(String amount, String number, String goods_id, String password, String received_type, String received_id, String desc,String type ){
        Map<String,String> param = new HashMap<>();
        param.put("amount",amount);
        param.put("number",number);
        param.put("goods_id",goods_id);
        param.put("password",password);
        param.put("received_type",received_type);
        // The received_id argument goes under the receiver_code key, the same key getRedPk uses.
        param.put("receiver_code",received_id);
        param.put("desc",desc);
        param.put("type",type);
        return param;
    }

    /**
     *获取消息列表(分页)
     */
    public static Map<String, String> getListByPage(int page){

        Map<String,String> param = new HashMap<>();

        // Zero-based: page 0 gives offset 0 and limit 10; page 2 gives offset 20. A very large
        // page overflows int before conversion.
        param.put("offset",String.valueOf(page * PAGE_SIZE));
        param.put("limit",String.valueOf(PAGE_SIZE));
        return  param;
    }


    public static Map<String, String> getListByPage(int page, int pageSize){
        Map<String,String> param = new HashMap<>();

        // Same offset rule with a caller size: page 1 with pageSize 20 gives offset 20 and limit
        // 20.
        param.put("offset",String.valueOf(pageSize * page));
        param.put("limit",String.valueOf(pageSize));
        return  param;
    }

    /**
     * 收藏消息数据
     */
    public static Map<String, String> collectNews(int userId,long newsId){
        Map<String,String> param = new HashMap<>();
        param.put("user_id",String.valueOf(userId));
        param.put("news_id",String.valueOf(newsId));

        return  param;
    }

    public static Map<String, String> getShareContent( String content){
        Map<String,String> param = new HashMap<>();
        // String.valueOf on a String stores the text "null" for a null content instead of a null
        // value.
        param.put("content",String.valueOf(content));

        return  param;
    }

    public static Map<String, String> getByUserId(long userId){
        Map<String,String> param = new HashMap<>();
        param.put("user_id",String.valueOf(userId));

        return param;
    }


    public static Map<String, String> getNickName(String nickName){
        Map<String,String> param = new HashMap<>();
        param.put("name",nickName);

        return param;
    }

    public static Map<String, String> updateUserInfo(long userId, String name, String email, String sex, String age) {
        Map<String,String> param = new HashMap<>();
        param.put("user_id", String.valueOf(userId));
        param.put("name", name);
        param.put("email", email);
        param.put("sex", sex);
        param.put("age", age);

        return param;
    }

    public static Map<String, String> setPwd(long mobile, String pwd) {
        Map<String,String> param = new HashMap<>();
        // mobile is a long, so it is sent as plain decimal digits with no leading zeros.
        param.put("mobile", String.valueOf(mobile));
        param.put("pwd", pwd);
        return param;
    }

    public static Map<String, String> setNewPwd(long mobile, String pwd, String newPwd) {
        Map<String,String> param = new HashMap<>();
        param.put("mobile", String.valueOf(mobile));
        param.put("pwd", pwd);
        // Sends both the current password under pwd and the new one under new_pwd.
        param.put("new_pwd", newPwd);
        return param;
    }


    public static Map<String, String> verifyMobileCode(String mobile, String code) {
        Map<String,String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("code", code);
        return param;
    }

    /**
     * 更新用户手机号
     */
    public static Map<String, String> userUpdateMobile(String old_mobile, String new_mobile, String code) {
        Map<String,String> param = new HashMap<>();
        param.put("old_mobile", old_mobile);
        param.put("new_mobile", new_mobile);
        param.put("code", code);
        return param;
    }

    public static Map<String, String> getByid(long newsId) {
        Map<String, String> param = new HashMap<>();
        // Sent under id, while getNewsByid sends its news id under new_id.
        param.put("id", String.valueOf(newsId));
        return param;
    }

    public static Map<String, String> getNewsByid(long userId, long newsId) {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", String.valueOf(userId));
        param.put("new_id", String.valueOf(newsId));
        return param;
    }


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

    public static Map<String, String> getElectronList(long id) {
        Map<String, String> param = new HashMap<>();
        param.put("electron_id", String.valueOf(id));
        return param;
    }

    public static Map<String, String> huoquElectronDish(long electron_id,String commodity_code) {
        Map<String, String> param = new HashMap<>();
        param.put("electron_id", String.valueOf(electron_id));
        // commodity_code goes through String.valueOf, so a null code is sent as the text "null".
        param.put("commodity_code", String.valueOf(commodity_code));
        return param;
    }

    public static Map<String, String> attentionElectronDish(long user_id, long electron_id,
                                                                     String commodity_code) {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", String.valueOf(user_id));
        param.put("electron_id", String.valueOf(electron_id));
        param.put("commodity_code", String.valueOf(commodity_code));
        return param;
    }

    /**
     * create group
     */
    public static Map<String, String> createGroup(String groupName) {
        Map<String, String> param = new HashMap<>();
        param.put("name", groupName);
        // New groups always get join_confirm "1"; getChangeGroupInfo lets the caller pass the
        // value.
        param.put("join_confirm","1");
        return param;
    }

    public static Map<String, String> getChangeGroupInfo(String name, String shortName, String intro,
                                                                  String joinConfirm) {
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        param.put("short_name", shortName);
        param.put("intro", intro);
        param.put("join_confirm", joinConfirm);
        return param;
    }
}
