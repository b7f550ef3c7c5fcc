/*
 * Reads and writes two kinds of preference entries: the user's name and password under separate
 * keys, and the LoginData object stored as one JSON string. Every getter parses that string again,
 * so each call returns a new object, and a change lasts only after saveLoginData; the
 * read-modify-save steps in the net package rely on this. A missing or empty entry yields a
 * default LoginData rather than null.
 */
package com.cynemex.ai46_1.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.ai46_1.net.constants.FeatureEnum;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The signed-in user and the backend's login data, kept in the preferences across restarts. */
public class CacheUtils {

    public static class User {
        private final String userName;
        private final String password;

        User(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public String getUserName() {
            return userName;
        }

        /** Empty for a one-key (token) login. */
        public String getPassword() {
            return password;
        }
    }

    /** As the backend sends it on login, refresh and use-count answers. */
    public static class LoginData {
        public String token = "";
        public String encryptedRefreshToken = "";
        public long refreshTokenExpire;
        public Map<String, String> configs = new HashMap<>();
        /** Paid features, by FeatureEnum name. */
        public List<String> features = new ArrayList<>();
        /**
         * Defaults to true, so a fresh or signed-out state counts as needing payment.
         */
        public boolean needPay = true;
        public int useCount;
        public int freeCount;

        public String getConfig(String key, String def) {
            // Guards a null map, for example when the stored JSON set configs to null.
            String v = configs == null ? null : configs.get(key);
            return v == null ? def : v;
        }
    }

    public static User getUserPassword() {
        // Both values are cast to String and default to empty text.
        return new User((String) SharePreferenceUtils.get("USER_NAME", ""), (String) SharePreferenceUtils.get("USER_PWD", ""));
    }

    static void saveUser(String name, String pwd) {
        SharePreferenceUtils.put("USER_NAME", name == null ? "" : name);
        SharePreferenceUtils.put("USER_PWD", pwd == null ? "" : pwd);
    }

    public static LoginData getLoginData() {
        String s = (String) SharePreferenceUtils.get("LOGIN_DATA", "");
        // A null parse result also falls back to a fresh LoginData below.
        LoginData d = TextUtils.isEmpty(s) ? null : JSON.parseObject(s, LoginData.class);
        return d == null ? new LoginData() : d;
    }

    static void saveLoginData(LoginData d) {
        SharePreferenceUtils.put("LOGIN_DATA", JSON.toJSONString(d));
    }

    public static String getConfig(String key, String def) {
        return getLoginData().getConfig(key, def);
    }

    public static boolean getConfigBoolean(String key, boolean def) {
        String v = getConfig(key, null);
        // Only "true" in any case or "1" count as true, and a value that is present but different
        // gives false, not def. Examples: "TRUE" gives true, "0" gives false, a missing key gives
        // def.
        return v == null ? def : "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    public static boolean canUse(FeatureEnum feature) {
        List<String> f = getLoginData().features;
        // Matches the enum's name() exactly against the stored list.
        return f != null && f.contains(feature.name());
    }

    public static boolean isNeedPay() {
        return getLoginData().needPay;
    }

    public static boolean isRefreshTokenValid() {
        LoginData d = getLoginData();
        // Compared with System.currentTimeMillis, so the stored expiry must be in epoch
        // milliseconds.
        return !TextUtils.isEmpty(d.encryptedRefreshToken) && d.refreshTokenExpire > System.currentTimeMillis();
    }

    /** Forgets the user and the session; the configs stay. */
    public static void exitLogin() {
        LoginData d = new LoginData();
        // The configs reference moves to the new object before saving, so backend configs survive
        // sign-out while the token, features and counts reset to their defaults.
        d.configs = getLoginData().configs;
        saveLoginData(d);
        saveUser("", "");
    }
}
