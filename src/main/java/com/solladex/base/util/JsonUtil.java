/*
 * Converts objects and maps to JSON and back through one shared Gson instance, which is
 * thread-safe.
 */
package com.solladex.base.util;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Gson helpers.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toStringFromEntity(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T getEntityByString(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJsonFromMap(Map map) {
        return GSON.toJson(map);
    }
}
