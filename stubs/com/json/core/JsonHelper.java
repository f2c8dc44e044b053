// Stand-in for the app's JSON helper library (seen as com.json.core.JsonHelper, com.json.parser.JsonHelper and
// com.lib.json.JsonConverter), implemented on Gson.
package com.json.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class JsonHelper {
    private static final Gson GSON = new Gson();

    private JsonHelper() {
    }

    /** Parses a JSON array into a mutable list of clazz; null/empty text or JSON null gives an empty list. */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<T>();
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
