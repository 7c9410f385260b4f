package com.zaltatra.commonlib.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * json字符串与对象JavaBean的转换工具
 */
public class JsonUtil {

    /**
     * 此方法一次性接收两个泛型：
     * <p>TypeToken<T> 用于确定泛型T为何种类型</p>
     * <p>return 确定方法返回值为T类型</p>
     *
     * @param json
     * @param typeToken 对于复杂的对象，复杂的对象中存在T类型，我们需要用TypeToken
     * @see Gson#fromJson(String, Type)
     * @see TypeToken
     */
    public static <T> T json2object(String json, TypeToken<T> typeToken) {
        // Parse errors are printed and give null, so null comes back both for bad input and for a
        // null json string.
        T t = null;
        try {
            // A new Gson is built on every call.
            Gson gson = new Gson();
            t = gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 复杂的数据使用泛型
     * @param json
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T json2object(String json, Type type) {
        // T is taken from the caller's assignment, not checked against type. A mismatch shows up
        // as a ClassCastException at the caller.
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Unlike the parse methods, this has no catch, so serialization errors reach the caller.
     */
    public static String object2json(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

}
