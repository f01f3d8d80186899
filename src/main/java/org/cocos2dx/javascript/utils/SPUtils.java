/*
 * Wraps one private SharedPreferences file with String and int save and read helpers.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value of the app is kept in one preferences file.
 */
public class SPUtils {
    /**
     * Renaming this file would hide every stored value, such as isFirst and uuid.
     */
    private static final String NAME = "xxhly2";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveSP(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveSP(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String readSP(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * Reading a key saved as a String with this int overload throws ClassCastException.
     */
    public static int readSP(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
