/*
 * Keeps one shared Gson, created when the enum is first touched, and uses it to parse JSON into a
 * given class and to serialize objects back.
 */
package com.galtetix.notelist.util;

import com.google.gson.Gson;

public class GsonUtil {

    public static String languageCode = "en";

    public enum GsonWrapper {
        INSTANCE;

        public Gson gson;

        GsonWrapper() {
            this.gson = new Gson();
        }
    }

    public static <T> T parseJson(String json, Class<T> classOfT) {
        return GsonWrapper.INSTANCE.gson.fromJson(json, classOfT);
    }

    public static String toJsonString(Object src) {
        return GsonWrapper.INSTANCE.gson.toJson(src);
    }

}
