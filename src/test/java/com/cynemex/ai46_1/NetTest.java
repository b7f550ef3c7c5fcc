/*
 * Checks the net layer's session handling against StubServer. The test registers itself on the
 * default EventBus and collects each AutoLoginEvent, asserting that every one is delivered on the
 * main looper. next waits only for events after those already seen, so each call must follow the
 * request that posts it. The tests cover a stored login, a refused login, an expired token
 * followed by relogin, and the PPT service's signature check.
 */
package com.cynemex.ai46_1;

import static org.junit.Assert.*;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.InterfaceManager.LoginNet;
import com.cynemex.ai46_1.net.NetManager;
import com.cynemex.ai46_1.net.event.AutoLoginEvent;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ppt.AuthSigner;
import ppt.PptApiClient;

import stubserver.StubServer;

/** The net layer's session rules against the server stand-in; every answer reaches the main thread. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    final List<AutoLoginEvent> events = new ArrayList<>();

    @Subscribe
    public void on(AutoLoginEvent e) {
        assertTrue(Looper.getMainLooper().isCurrentThread());
        events.add(e);
    }

    /**
     * Takes the current count before waiting, so an event already received is never returned
     * twice. For example, with one stored event it waits for index 1.
     */
    AutoLoginEvent next() {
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

    @Test
    public void loginStoresTheSessionAndARefusedLoginSignsOut() {
        // A successful login caches the password, a valid refresh token, and the PPT app id from
        // the server config.
        String name = Ui.registerAndLogInNewUser();
        assertEquals(Ui.PASSWORD_OF_NEW_USERS, CacheUtils.getUserPassword().getPassword());
        assertTrue(CacheUtils.isRefreshTokenValid());
        assertEquals(StubServer.PPT_APP_ID, CacheUtils.getConfig("AITOOL_PPT_APPID", ""));
        // A refused login posts an event carrying the server's message and clears the stored user
        // name.
        NetManager.login(name, "wrong1", null);
        assertEquals("密码错误", next().getMsg());
        assertEquals("", CacheUtils.getUserPassword().getUserName());
    }

    /** A 401 flags EXTRA_FEATURE2 "1" (read by MainActivity.onResume); relogin signs in again. */
    @Test
    public void expiredLoginSignsInAgain() {
        Ui.registerAndLogInNewUser();
        CacheUtils.LoginData d = CacheUtils.getLoginData();
        // The stale token is written back into LOGIN_DATA, so the next request sends it.
        d.token = "stale";
        SharePreferenceUtils.put("LOGIN_DATA", JSON.toJSONString(d));
        String[] r = {null};
        // The callback joins the success flag and the message, giving false followed by the expiry
        // message.
        NetManager.getUseCount((o, m) -> r[0] = o + m);
        assertEquals("false登录已过期，请重新登录", Ui.waitFor(() -> r[0]));
        assertEquals("1", SharePreferenceUtils.get("EXTRA_FEATURE2", ""));
        LoginNet.relogin();
        assertTrue(next().isSuccess());
        // A successful relogin clears the flag and stores a new token.
        assertEquals("", SharePreferenceUtils.get("EXTRA_FEATURE2", ""));
        assertNotEquals("stale", CacheUtils.getLoginData().token);
    }

    /** The service takes AuthSigner's signature of app id and timestamp only when made with the secret. */
    @Test
    public void pptServiceRefusesAWrongSignature() {
        // Seconds since the epoch, passed both as the timestamp argument and to the signer.
        long ts = System.currentTimeMillis() / 1000;
        PptApiClient c = new PptApiClient("https://zwapi.xfyun.cn");
        String id = StubServer.PPT_APP_ID;
        String bad = c.getTemplateList(id, "" + ts, new AuthSigner().getSignature(id, "wrong", ts), "", "", "");
        // The same call is answered with code 11200 when signed with a wrong secret, and with 0
        // when signed with PPT_SECRET.
        assertEquals(11200, JSON.parseObject(bad).getIntValue("code"));
        String good = c.getTemplateList(id, "" + ts, new AuthSigner().getSignature(id, StubServer.PPT_SECRET, ts), "", "", "");
        assertEquals(0, JSON.parseObject(good).getIntValue("code"));
    }
}
