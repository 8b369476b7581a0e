// Stand-in for the ad SDK's JSON helper (com.qq.e.o.utils.JsonUtil): plain, on Gson.
package com.qq.e.o.utils;

import com.google.gson.Gson;

import java.lang.reflect.Array;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJSON(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            ILog.p(e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] parseArray(String json, Class<T> cls) {
        try {
            return (T[]) GSON.fromJson(json, Array.newInstance(cls, 0).getClass());
        } catch (Exception e) {
            ILog.p(e);
            return null;
        }
    }
}
