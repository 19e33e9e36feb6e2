// Stand-in for the TuiA/Lechuan ad SDK (FoxSDK, com.lechuan.midunovel): JSON to bean.
package com.lechuan.midunovel.base.util;

import com.google.gson.Gson;

public final class FoxBaseGsonUtil {

    private static final Gson GSON = new Gson();

    private FoxBaseGsonUtil() {
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
