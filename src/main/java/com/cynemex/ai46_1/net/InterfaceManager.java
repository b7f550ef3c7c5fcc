/*
 * Account calls that update the cached login data or post EventBus events: loading the backend
 * configs, signing in again after an expired session, and deleting the account. relogin tries the
 * saved password first, then a refresh token that has not yet expired, and otherwise signs the
 * user out and posts a failed AutoLoginEvent.
 */
package com.cynemex.ai46_1.net;

import android.text.TextUtils;

import com.cynemex.ai46_1.net.event.AutoLoginEvent;
import com.cynemex.ai46_1.net.event.DeleteUserEvent;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class InterfaceManager {

    public static class LoginNet {

        @SuppressWarnings("unchecked")
        public static void loadConfigs() {
            HttpManager.async("/api/config/list", HttpManager.body(), o -> {
                // A failed fetch keeps the configs already stored.
                if (!HttpManager.ok(o)) return;
                CacheUtils.LoginData d = CacheUtils.getLoginData();
                // Replaces the whole map with the reply's data object; the raw cast works because
                // fastjson's JSONObject is a Map of Object values.
                d.configs = (Map) o.getJSONObject("data");
                CacheUtils.saveLoginData(d);
            });
        }

        /** Signs in again after the backend said the login expired (EXTRA_FEATURE2 "1"). */
        public static void relogin() {
            // The flag is cleared first, whichever branch follows.
            SharePreferenceUtils.put("EXTRA_FEATURE2", "");
            CacheUtils.User u = CacheUtils.getUserPassword();
            // One-key users have an empty saved password, so they fall through to the
            // refresh-token branch.
            if (!TextUtils.isEmpty(u.getPassword())) {
                NetManager.login(u.getUserName(), u.getPassword(), null);
            } else if (CacheUtils.isRefreshTokenValid()) {
                NetManager.refreshToken(CacheUtils.getLoginData().encryptedRefreshToken, null);
            } else {
                CacheUtils.exitLogin();
                EventBus.getDefault().post(new AutoLoginEvent(false, "登录已过期，请重新登录"));
            }
        }

        public static void deleteAccount(String password) {
            HttpManager.async("/api/user/delete", HttpManager.body("password", password), o -> {
                // The local sign-out happens only after the backend confirms, while the event is
                // posted either way with the outcome and message.
                if (HttpManager.ok(o)) CacheUtils.exitLogin();
                EventBus.getDefault().post(new DeleteUserEvent(HttpManager.ok(o), HttpManager.msg(o)));
            });
        }

        /** For one-key users, who have no password to give. */
        public static void deleteOneKeyAccount() {
            // Sends an empty password in place of one.
            deleteAccount("");
        }
    }
}
