package com.zaltatra.commonlib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 转换工具；布尔参数 serializeNulls 为 true 时 null 字段也输出
 */
public class XGsonUtil {

    private static Gson getGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    public static <T> T getObjectFromJson(boolean serializeNulls, String json, Class<T> clazz) {
        return getGson(serializeNulls).fromJson(json, clazz);
    }

    public static <T> T getObjectFromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static JsonObject getJsonObject(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    public static String object2json(Object obj) {
        return new Gson().toJson(obj);
    }

    public static String getJsonFromObject(boolean serializeNulls, Object obj) {
        return getGson(serializeNulls).toJson(obj);
    }

    public static String getJsonFromList(boolean serializeNulls, List<?> list) {
        return getGson(serializeNulls).toJson(list);
    }
}
