package com.cynemex.ai46_1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.InterfaceManager.LoginNet;
import com.cynemex.ai46_1.net.NetManager;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;
import com.cynemex.ai46_1.ui.*;
import com.xw.wsppt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static int n;

    @Before
    public void up() {
        StubServer.start();
    }

    @After
    public void down() {
        StubServer.CONFIG.put("NEED_SMS_VERIFICATION_CODE", "false");
        StubServer.CONFIG.put("ONE_KEY_LOGIN_ENABLED", "false");
    }

    static String newUser(String pwd) {
        String name = "acct" + ++n;
        Boolean[] ok = {null};
        NetManager.register(name, pwd, null, null, null, (o, m) -> ok[0] = o);
        assertTrue(Ui.waitFor(() -> ok[0]));
        return name;
    }

    static String login(String pwd) {
        String name = newUser(pwd);
        NetManager.logNet(name, pwd, null);
        Ui.waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()));
        return name;
    }

    static void config(String key, String value) {
        StubServer.CONFIG.put(key, value);
        LoginNet.loadConfigs();
        Ui.waitFor(() -> value.equals(CacheUtils.getConfig(key, null)));
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Ui.waitFor(() -> true);
    }

    static void toast(String s) {
        Ui.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    static AlertDialog dialog(FragmentActivity a, String tag) {
        return Ui.waitFor(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            return f == null ? null : (AlertDialog) ((DialogFragment) f).getDialog();
        });
    }

    static void press(FragmentActivity a, String tag) {
        dialog(a, tag).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void login() {
        String name = newUser("pass123");
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        click(a, R.id.tvPrivacyUser);
        assertTrue(next(a).endsWith("HttpPrivacy3Activity"));
        click(a, R.id.layoutCheck);
        type(a, R.id.etUserName, name);
        type(a, R.id.etPassword, "wrong12");
        click(a, R.id.btnLogin);
        toast("密码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.etPassword, "pass123");
        click(a, R.id.btnLogin);
        assertNotNull(a.getCircleDialog());
        Ui.waitFor(a::isFinishing);
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
        c.destroy();
    }

    /** LoginActivity is stopped behind RegisterActivity when the new user comes back to it. */
    @Test
    public void register() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        click(login, R.id.btnRegister);
        RegisterActivity reg = Ui.follow(login);
        c.pause().stop();
        String name = "acct" + ++n;
        type(reg, R.id.etUserName, name);
        type(reg, R.id.etPassword, "pass123");
        type(reg, R.id.etPassword2, "pass123");
        click(reg, R.id.btnRegister);
        Ui.waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()));
        assertTrue(reg.isFinishing());
        c.restart().resume();
        Ui.waitFor(login::isFinishing);
        c.destroy();
    }

    /** SplashActivity: no user loads the configs; a token user refreshes or, expired, is signed out; else logs in. */
    @Test
    public void autoLogin() {
        SharePreferenceUtils.put("isReadPrivacy", true);
        assertNull(CacheUtils.getConfig("ONE_KEY_LOGIN_ENABLED", null));
        splash(() -> CacheUtils.getConfig("ONE_KEY_LOGIN_ENABLED", null) != null);
        String name = login("pass123");
        String token = CacheUtils.getLoginData().token;
        splash(() -> !token.equals(CacheUtils.getLoginData().token));
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
        NetManager.logNetSingle("acct-token", null);
        Ui.waitFor(() -> CacheUtils.getUserPassword().getUserName().startsWith("手机用户"));
        String token2 = CacheUtils.getLoginData().token;
        splash(() -> !token2.equals(CacheUtils.getLoginData().token));
        CacheUtils.LoginData d = CacheUtils.getLoginData();
        d.refreshTokenExpire = 0;
        SharePreferenceUtils.put("LOGIN_DATA", JSON.toJSONString(d));
        splash(() -> CacheUtils.getUserPassword().getUserName().isEmpty());
        assertEquals("", CacheUtils.getLoginData().token);
    }

    static void splash(java.util.function.Supplier<Boolean> done) {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.waitFor(done);
        c.destroy();
    }

    /** The Mine tab's login goes one-key; the token reaches MainActivity, which logs in; the tab shows the user. */
    @Test
    public void oneKeyLogin() {
        config("ONE_KEY_LOGIN_ENABLED", "true");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment mine = Ui.waitFor(() -> c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineNewFragment && f.getView() != null).findFirst().orElse(null));
        TextView user = mine.requireView().findViewById(R.id.r);
        mine.requireView().findViewById(R.id.h).performClick();
        Ui.waitFor(() -> user.getText().toString().startsWith("手机用户") && user.getVisibility() == View.VISIBLE);
        assertEquals("", CacheUtils.getUserPassword().getPassword());
        c.destroy();
    }

    @Test
    public void resetPassword() {
        String name = newUser("pass123");
        String order = StubServer.makePaid(name);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        click(c.get(), R.id.btnResetPassword);
        ResetPassWordActivity a = Ui.follow(c.get());
        click(a, R.id.imgClickRight);
        PasswordHelpActivity help = Ui.follow(a);
        click(help, R.id.tvZfb);
        assertEquals(View.VISIBLE, help.findViewById(R.id.lin1ZFB).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.lin1Wx).getVisibility());
        type(a, R.id.etOrderNumber, "NO1");
        type(a, R.id.etPassword, "newpass1");
        type(a, R.id.etConfirmPassword, "newpass1");
        click(a, R.id.tvCommitNet);
        toast("订单号不存在，请核对后重试");
        assertFalse(a.isFinishing());
        type(a, R.id.etOrderNumber, order);
        click(a, R.id.tvCommitNet);
        toast("重置成功");
        assertTrue(a.isFinishing());
        NetManager.logNet(name, "newpass1", null);
        Ui.waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()));
        c.destroy();
    }

    @Test
    public void logout() {
        String name = login("pass123");
        ActivityController<MineNewActivitys> c = Robolectric.buildActivity(MineNewActivitys.class).setup();
        MineNewActivitys a = c.get();
        assertEquals(name, ((TextView) a.findViewById(R.id.tvUserName)).getText().toString());
        click(a, R.id.layoutLogout);
        press(a, "PublicDialog");
        assertEquals("", CacheUtils.getUserPassword().getUserName());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutLoginTip).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layoutLogout).getVisibility());
        c.destroy();
    }

    @Test
    public void deleteAccount() {
        String name = login("pass123");
        ActivityController<MineNewActivitys> c = Robolectric.buildActivity(MineNewActivitys.class).setup();
        MineNewActivitys a = c.get();
        click(a, R.id.layoutCancelAccount);
        press(a, "DialogCancel");
        toast("请输入内容");
        click(a, R.id.layoutCancelAccount);
        edit(dialog(a, "DialogCancel").getWindow().getDecorView()).setText("pass123");
        press(a, "DialogCancel");
        press(a, "PublicDialog");
        toast("注销成功");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutLoginTip).getVisibility());
        assertEquals("", CacheUtils.getUserPassword().getUserName());
        Boolean[] ok = {null};
        NetManager.register(name, "pass123", null, null, null, (o, m) -> ok[0] = o);
        assertTrue(Ui.waitFor(() -> ok[0]));
        c.destroy();
    }

    @Test
    public void checksRejectBadInput() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        String[][] cases = {{"", "pass123", a.getString(R.string.yhmbnwk)}, {"ab", "pass123", "请输入3-11位的用户名"},
                {"abcdefghijkl", "pass123", "请输入3-11位的用户名"}, {"abc", "12345", "请输入6-16位的密码"},
                {"abc", "12345678901234567", "请输入6-16位的密码"}, {"abc", "pass@123", "密码只能输入字母和数字"}};
        for (String[] k : cases) {
            type(a, R.id.etUserName, k[0]);
            type(a, R.id.etPassword, k[1]);
            click(a, R.id.btnLogin);
            assertEquals(k[0], k[2], ShadowToast.getTextOfLatestToast());
        }
        type(a, R.id.etPassword, "pass123");
        click(a, R.id.btnLogin);
        dialog(a, "PublicDialog");
        assertNull(a.getCircleDialog());

        click(a, R.id.btnRegister);
        RegisterActivity reg = Ui.follow(a);
        type(reg, R.id.etUserName, "abc");
        type(reg, R.id.etPassword, "pass123");
        type(reg, R.id.etPassword2, "pass124");
        click(reg, R.id.btnRegister);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        config("NEED_SMS_VERIFICATION_CODE", "true");
        click(a, R.id.btnRegister);
        RegisterSMSActivity sms = Ui.follow(a);
        type(sms, R.id.etPhone, "123");
        click(sms, R.id.btnSendCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.etUserName, "acct" + ++n);
        type(sms, R.id.etPassword, "pass123");
        type(sms, R.id.etPassword2, "pass123");
        type(sms, R.id.etPhone, "13800000000");
        type(sms, R.id.etCode, "000000");
        click(sms, R.id.btnRegister);
        toast("验证码错误");
        assertFalse(sms.isFinishing());

        ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        click(reset, R.id.tvCommitNet);
        assertEquals("请输入商户单号", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.etOrderNumber, "NO1");
        type(reset, R.id.etPassword, "pass123");
        type(reset, R.id.etConfirmPassword, "pass124");
        click(reset, R.id.tvCommitNet);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        c.destroy();
    }
}
