package com.cynemex.ai46_1.net;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.cynemex.ai46_1.net.constants.FeatureEnum;
import com.cynemex.ai46_1.net.event.AutoLoginEvent;
import com.cynemex.ai46_1.net.event.PayResultEvent;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;

/** Sign-in, registration, use count and billing. Results come on the main thread. */
public class NetManager {

    public interface Callback {
        void onResult(boolean ok, String msg);
    }

    public static void login(String name, String pwd, Activity activity) {
        HttpManager.async("/api/user/login", HttpManager.body("userName", name, "password", pwd), o -> onLogin(o, pwd));
    }

    /** Exchanges the one-key sign-in token for a session; such users have no password. */
    public static void oneKeyLogin(String token, Activity activity) {
        HttpManager.async("/api/user/oneKeyLogin", HttpManager.body("token", token), o -> onLogin(o, ""));
    }

    public static void refreshToken(String refreshToken, Activity activity) {
        HttpManager.async("/api/user/refreshToken", HttpManager.body("refreshToken", refreshToken),
                o -> onLogin(o, CacheUtils.getUserPassword().getPassword()));
    }

    /** A login the backend refuses signs the user out; an unreachable backend changes nothing. */
    static void onLogin(JSONObject o, String pwd) {
        boolean ok = HttpManager.ok(o);
        if (ok) {
            CacheUtils.saveLoginData(o.getObject("data", CacheUtils.LoginData.class));
            CacheUtils.saveUser(o.getJSONObject("data").getString("userName"), pwd);
            SharePreferenceUtils.put("EXTRA_FEATURE2", "");
        } else if (o.getIntValue("code") > 0) {
            CacheUtils.exitLogin();
        }
        EventBus.getDefault().post(new AutoLoginEvent(ok, HttpManager.msg(o)));
    }

    /** phone and code may be null when SMS verification is off. */
    public static void register(String name, String pwd, String phone, String code, Activity activity, Callback cb) {
        HttpManager.async("/api/user/register", HttpManager.body("userName", name, "password", pwd, "phone", phone, "code", code),
                o -> cb.onResult(HttpManager.ok(o), HttpManager.msg(o)));
    }

    public static void sendSmsCode(String phone, Activity activity, Callback cb) {
        HttpManager.async("/api/sms/send", HttpManager.body("phone", phone), o -> cb.onResult(HttpManager.ok(o), HttpManager.msg(o)));
    }

    /** Refreshes the use count, free uses and paid features in CacheUtils.getLoginData(). */
    public static void getUseCount(Callback cb) {
        HttpManager.async("/api/ai/useCount", HttpManager.body(), o -> {
            saveVipState(o);
            cb.onResult(HttpManager.ok(o), HttpManager.msg(o));
        });
    }

    /** Asks billing for the AI tool; posts PayResultEvent with the outcome. */
    public static void pay(Callback cb) {
        HttpManager.async("/api/pay/order", HttpManager.body("feature", FeatureEnum.AI_TOOL.name()), o -> {
            saveVipState(o);
            EventBus.getDefault().post(new PayResultEvent(HttpManager.ok(o), HttpManager.msg(o)));
            cb.onResult(HttpManager.ok(o), HttpManager.msg(o));
        });
    }

    private static void saveVipState(JSONObject o) {
        JSONObject v = o.getJSONObject("data");
        if (v == null) return;
        CacheUtils.LoginData d = CacheUtils.getLoginData();
        d.features = v.getJSONArray("features").toJavaList(String.class);
        d.needPay = v.getBooleanValue("needPay");
        d.useCount = v.getIntValue("useCount");
        d.freeCount = v.getIntValue("freeCount");
        CacheUtils.saveLoginData(d);
    }
}
