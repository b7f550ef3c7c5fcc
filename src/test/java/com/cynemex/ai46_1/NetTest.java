package com.cynemex.ai46_1;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.InterfaceManager.LoginNet;
import com.cynemex.ai46_1.net.NetManager;
import com.cynemex.ai46_1.net.ai.AiInterface;
import com.cynemex.ai46_1.net.constants.FeatureEnum;
import com.cynemex.ai46_1.net.event.AutoLoginEvent;
import com.cynemex.ai46_1.net.event.PayResultEvent;
import com.cynemex.ai46_1.net.event.ResultEvent;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ppt.AuthSigner;
import ppt.PptApiClient;
import stubserver.StubServer;

/** The net layer's rules against the server stand-in; every answer reaches the main thread. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    final List<ResultEvent> events = new ArrayList<>();
    final StringBuilder log = new StringBuilder();

    @Subscribe
    public void on(AutoLoginEvent e) {
        got(e);
    }

    @Subscribe
    public void on(PayResultEvent e) {
        got(e);
    }

    void got(ResultEvent e) {
        assertTrue(Looper.getMainLooper().isCurrentThread());
        events.add(e);
    }

    ResultEvent next() {
        int n = events.size();
        return Ui.waitFor(() -> events.size() > n ? events.get(n) : null);
    }

    @Before
    public void up() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void down() {
        EventBus.getDefault().unregister(this);
    }

    String login() {
        String name = "net" + System.nanoTime();
        Boolean[] ok = {null};
        NetManager.register(name, "pw1234", null, null, null, (o, m) -> ok[0] = o);
        assertTrue(Ui.waitFor(() -> ok[0]));
        NetManager.logNet(name, "pw1234", null);
        assertTrue(next().isSuccess());
        return name;
    }

    @Test
    public void loginFailsWithTheBackendsMessageThenWorks() {
        NetManager.logNet("nobody" + System.nanoTime(), "x", null);
        ResultEvent e = next();
        assertFalse(e.isSuccess());
        assertEquals("用户不存在", e.getMsg());
        String name = login();
        NetManager.logNet(name, "wrong1", null);
        assertEquals("密码错误", next().getMsg());
        assertEquals("", CacheUtils.getUserPassword().getUserName());
        NetManager.logNet(name, "pw1234", null);
        assertTrue(next().isSuccess());
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
        assertEquals("pw1234", CacheUtils.getUserPassword().getPassword());
        assertTrue(CacheUtils.isgetRefreshTokenValid());
        assertEquals(StubServer.PPT_APP_ID, CacheUtils.getConfig("AITOOL_PPT_APPID", ""));
    }

    /** A 401 flags EXTRA_FEATURE2 "1" (read by MainActivity.onResume); resetLoginDate signs in again. */
    @Test
    public void expiredLoginSignsInAgain() {
        login();
        CacheUtils.LoginData d = CacheUtils.getLoginData();
        d.token = "stale";
        SharePreferenceUtils.put("LOGIN_DATA", JSON.toJSONString(d));
        String[] r = {null};
        NetManager.getUseCount((o, m) -> r[0] = o + m);
        assertEquals("false登录已过期，请重新登录", Ui.waitFor(() -> r[0]));
        assertEquals("1", SharePreferenceUtils.get("EXTRA_FEATURE2", ""));
        LoginNet.resetLoginDate();
        assertTrue(next().isSuccess());
        assertEquals("", SharePreferenceUtils.get("EXTRA_FEATURE2", ""));
        assertNotEquals("stale", CacheUtils.getLoginData().token);
    }

    @Test
    public void payAnswersUnpaidUntilMadePaid() {
        String name = login();
        NetManager.pay((o, m) -> {});
        assertFalse(next().isSuccess());
        assertFalse(CacheUtils.canUse(FeatureEnum.AI_TOOL));
        StubServer.makePaid(name);
        NetManager.pay((o, m) -> {});
        assertTrue(next().isSuccess());
        assertTrue(CacheUtils.canUse(FeatureEnum.AI_TOOL));
    }

    @Test
    public void pptServiceRefusesAWrongSignature() {
        long ts = System.currentTimeMillis() / 1000;
        PptApiClient c = new PptApiClient("https://zwapi.xfyun.cn");
        String id = StubServer.PPT_APP_ID;
        String bad = c.getTemplateList(id, "" + ts, new AuthSigner().getSignature(id, "wrong", ts), "", "", "");
        assertEquals(11200, JSON.parseObject(bad).getIntValue("code"));
        JSONObject good = JSON.parseObject(c.getTemplateList(id, "" + ts,
                new AuthSigner().getSignature(id, StubServer.PPT_SECRET, ts), "全部", "全部", "全部"));
        assertEquals(0, good.getIntValue("code"));
        assertFalse(good.getJSONObject("data").getJSONArray("records").isEmpty());
    }

    @Test
    public void streamedReplyComesInChunksAndACutOneEndsInOnError() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AiInterface.Listener4 l = new AiInterface.Listener4() {
            public void onSucceed(int what, String data) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                log.append(what);
            }

            public void onError(int what, String data) {
                log.append("E").append(data.contains("connection") ? "" : data);
            }

            public void onToLongError() {
            }

            public void onComplete() {
                log.append("C");
            }
        };
        AiInterface.INSTANCE.requestResponse3(a, "春天", "", l);
        Ui.waitFor(() -> log.indexOf("C") >= 0 || log.indexOf("E") >= 0);
        assertTrue(log.toString(), log.toString().matches("01+2C"));
        log.setLength(0);
        StubServer.cutNextStream = true;
        AiInterface.INSTANCE.requestResponse3(a, "春天", "", l);
        Ui.waitFor(() -> log.indexOf("E") >= 0 || log.indexOf("C") >= 0);
        assertTrue(log.toString(), log.toString().matches("01*E"));
    }
}
