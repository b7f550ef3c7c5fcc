package com.cynemex.ai46_1.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynemex.ai46_1.MyApplication;

public class SharePreferenceUtils {
    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** The default's type decides the stored type: Boolean, Integer, Long or String. */
    public static Object get(String key, Object def) {
        SharedPreferences sp = sp();
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else e.putString(key, value == null ? null : value.toString());
        e.commit();
    }
}
