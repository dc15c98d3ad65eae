/*
 * Reads and writes simple values in one private SharedPreferences file named camera_detect, and
 * holds the key names used with it. Every method opens the file again from the given context, so
 * any context of the app sees the same values.
 */
package com.cc.camera_detect.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    public static final String IP_PHONE_KEY = "ip_phone";
    public static final String IP_LUYOUQ_KEY = "ip_luyouq";
    public static final String IS_QUERY_ORDER_KEY = "is_query_order";
    public static final String ORDER_ID_KEY = "order_id";
    public static final String PAY_METHOD_KEY = "pay_method";

    /**
     * Looked up on every call; the platform caches the instance per file name, so repeated lookups
     * return the same object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("camera_detect", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background. A following get sees the
     * new value, but a process death right after may lose it.
     */
    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
