/*
 * Reads and writes single values in the app-wide private preferences file app_prefs, keeping each
 * value as a Boolean or as a String.
 */
package com.cynemex.ai46_1.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynemex.ai46_1.MyApplication;

public class SharePreferenceUtils {
    /**
     * Fetched on each call from MyApplication's context, so no instance or setup is needed.
     */
    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** The default's type decides the stored type: Boolean or String. */
    public static Object get(String key, Object def) {
        SharedPreferences sp = sp();
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        // Any other default, e.g. the Integer 5, is read back as the String "5".
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, value == null ? null : value.toString());
        // commit writes synchronously, so the value is stored once put returns.
        e.commit();
    }
}
