package com.rennovex.net;

import com.google.gson.Gson;

import java.util.Map;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Turns the request parameters into a JSON object of strings. Plain Gson: entries with a null
     * value are left out.
     */
    public static String parseMapToJson(Map<String, String> map) {
        return GSON.toJson(map);
    }
}
