/*
 * Shared HTTP layer: post() sends a JSON body with the stored token and parses the JSON reply,
 * async() runs post on the network pool and delivers the result on the main thread, and ok and msg
 * read the common fields. A 401 reply for a user with a saved name sets the EXTRA_FEATURE2 flag,
 * which InterfaceManager.LoginNet.relogin and a successful login clear. A failed call or parse
 * becomes a code -1 reply, so callers get no exception from post.
 */
package com.cynemex.ai46_1.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynemex.ai46_1.net.common.dto.FeedbackDto;
import com.cynemex.ai46_1.net.common.vo.FindUserPasswordByOrderVO;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls to the app's backend. Every answer is {code, msg, data}; code 0 is success, 401 means the
 * login has expired, -1 that the backend could not be reached.
 */
public class HttpManager {
    /**
     * One client, shared with AiInterface, so its 60-second read timeout also applies to the
     * streamed AI replies.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
    public static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    public interface ISendCode {
        /** Empty on success, else the message to show. */
        void callback(String msg);
    }

    public interface IFindUserPasswordByOrderVO {
        void callback(FindUserPasswordByOrderVO vo);

        void error(String errorMsg);
    }

    interface Result {
        void on(JSONObject answer);
    }

    static String baseUrl() {
        // A system property can override the default backend address.
        return System.getProperty("backend.base.url", "https://api.aitool.cynemex.cn");
    }

    public static JSONObject body(Object... keyValues) {
        JSONObject o = new JSONObject();
        // Arguments alternate key then value, so their count must be even and each key must be a
        // String. Example: body("orderNo", "A1", "password", "p") yields two entries.
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** Blocking; run it off the main thread. */
    public static JSONObject post(String path, Object body) {
        // Read on each call, so a token saved by a new login applies to the next request.
        String token = CacheUtils.getLoginData().token;
        try (Response r = CLIENT.newCall(new Request.Builder().url(baseUrl() + path)
                .header("token", token == null ? "" : token)
                .post(RequestBody.create(JSON.toJSONString(body), JSON_TYPE)).build()).execute()) {
            // The body is parsed whatever the HTTP status; a body that is not JSON throws into the
            // catch below.
            JSONObject o = JSON.parseObject(r.body().string());
            // Marks the session for re-login only when a named user is saved, so a 401 with no
            // saved user sets nothing.
            if (o.getIntValue("code") == 401 && !TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                SharePreferenceUtils.put("EXTRA_FEATURE2", "1");
            }
            return o;
        } catch (Exception e) {
            // Built with body(), so the -1 reply has the same shape as a real one and ok and msg
            // work on it.
            return body("code", -1, "msg", "网络连接失败，请检查网络后重试");
        }
    }

    /** Posts on a worker and hands the answer to the main thread. */
    static void async(String path, Object body, Result result) {
        AppExecutors.runNetworkIO(() -> {
            JSONObject o = post(path, body);
            AppExecutors.runOnUi(() -> result.on(o));
        });
    }

    static boolean ok(JSONObject o) {
        return o.getIntValue("code") == 0;
    }

    static String msg(JSONObject o) {
        String m = o.getString("msg");
        // A missing msg gives empty text on success and a generic retry message on failure.
        return m != null ? m : ok(o) ? "" : "请求失败，请重试";
    }

    public static void sendFeedback(ISendCode cb, FeedbackDto dto) {
        // Success is reported as empty text, as ISendCode expects.
        async("/api/feedback", dto, o -> cb.callback(ok(o) ? "" : msg(o)));
    }

    public static void findUserPasswordByOrder(String orderNo, String pwd, IFindUserPasswordByOrderVO cb) {
        async("/api/user/resetPasswordByOrder", body("orderNo", orderNo, "password", pwd), o -> {
            if (ok(o)) cb.callback(o.getObject("data", FindUserPasswordByOrderVO.class));
            else cb.error(msg(o));
        });
    }
}
