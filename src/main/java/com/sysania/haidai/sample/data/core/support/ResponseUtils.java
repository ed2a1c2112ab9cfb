package com.sysania.haidai.sample.data.core.support;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Turns the bizobj JSON text of a response into entities with Gson.
 */
public class ResponseUtils {

    private static final Gson gson = new Gson();

    /**
     * A String.class request gets the text itself (a bare string bizobj); null text gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getItem(String json, Class<T> clazz) {
        if (clazz == String.class) {
            return (T) json;
        }
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> getList(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
