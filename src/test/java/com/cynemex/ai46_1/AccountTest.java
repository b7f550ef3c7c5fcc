/*
 * Robolectric tests of the account screens against StubServer: login, registration, automatic
 * login from SplashActivity, one-key login, password reset by order number, logout, account
 * deletion and input checks. Each test drives real activities through ActivityController and the
 * Ui helpers, then asserts on toasts, started intents, view visibility and what CacheUtils holds.
 * Server behaviour is switched through StubServer.CONFIG; config pushes a value into the client
 * cache, and down turns the two switches off again after each test.
 */
package com.cynemex.ai46_1;

import static org.junit.Assert.*;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.cynemex.ai46_1.Ui.clickViewAndGetLatestToast;
import static com.cynemex.ai46_1.Ui.pressAlertDialogButton;
import static com.cynemex.ai46_1.Ui.registerAndLogInNewUser;
import static com.cynemex.ai46_1.Ui.registerNewUser;
import static com.cynemex.ai46_1.Ui.typeIntoView;
import static com.cynemex.ai46_1.Ui.waitForShownAlertDialog;
import static com.cynemex.ai46_1.Ui.waitForToast;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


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

import stubserver.StubServer;

/**
 * Robolectric lets activities, dialogs, toasts and shared preferences run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Counter behind the "acct" + ++n names. The pre-increment makes the first name acct1, and
     * because n is static, every generated name stays distinct across the tests of one run.
     */
    static int n;

    @Before
    public void up() {
        // StubServer is started before each test, ahead of any activity being built.
        StubServer.start();
    }

    @After
    public void down() {
        // oneKeyLogin and checksRejectBadInput set these switches to true through config, so they
        // are reset here and later tests do not start with them on at the server.
        StubServer.CONFIG.put("NEED_SMS_VERIFICATION_CODE", "false");
        StubServer.CONFIG.put("ONE_KEY_LOGIN_ENABLED", "false");
    }

    /**
     * Changes a server config value, reloads configs and blocks until the CacheUtils copy matches.
     * Without the wait, a screen opened next could still read the old cached value. For example,
     * config("ONE_KEY_LOGIN_ENABLED", "true") returns only after the cache holds "true".
     */
    static void config(String key, String value) {
        StubServer.CONFIG.put(key, value);
        LoginNet.loadConfigs();
        Ui.waitFor(() -> value.equals(CacheUtils.getConfig(key, null)));
    }

    /**
     * Depth-first search for the first EditText in a view tree. It returns the view itself if that
     * is one, or null when none exists. It is used to reach the password field inside the deletion
     * dialog.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        // Putting the instanceof check in the loop condition makes leaf views skip the loop and
        // fall through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void login() {
        String name = registerNewUser();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        // The privacy link must start HttpPrivacy3Activity, and layoutCheck is clicked before any
        // credentials are sent.
        clickViewAndGetLatestToast(a, R.id.tvPrivacyUser);
        assertEquals(HttpPrivacy3Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        clickViewAndGetLatestToast(a, R.id.layoutCheck);
        typeIntoView(a, R.id.etUserName, name);
        typeIntoView(a, R.id.etPassword, "wrong12");
        clickViewAndGetLatestToast(a, R.id.btnLogin);
        // A wrong password gives this toast and leaves the activity open for another try.
        waitForToast("密码错误");
        assertFalse(a.isFinishing());
        typeIntoView(a, R.id.etPassword, Ui.PASSWORD_OF_NEW_USERS);
        clickViewAndGetLatestToast(a, R.id.btnLogin);
        // The circle dialog must be showing right after the valid click. Only then does the test
        // wait for the activity to finish and check the cached user name.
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
        clickViewAndGetLatestToast(login, R.id.btnRegister);
        RegisterActivity reg = Ui.follow(login);
        // Pause then stop, in the order Android uses when an activity is covered.
        // restart().resume() later brings LoginActivity back.
        c.pause().stop();
        String name = "acct" + ++n;
        typeIntoView(reg, R.id.etUserName, name);
        typeIntoView(reg, R.id.etPassword, "pass123");
        typeIntoView(reg, R.id.etPassword2, "pass123");
        clickViewAndGetLatestToast(reg, R.id.btnRegister);
        // Success is detected through the cached user name, so registration itself leaves the new
        // account as the cached user.
        Ui.waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()));
        assertTrue(reg.isFinishing());
        c.restart().resume();
        // After the restart, LoginActivity is expected to finish on its own.
        Ui.waitFor(login::isFinishing);
        c.destroy();
    }

    /** SplashActivity: no user loads the configs; a token user refreshes or, expired, is signed out; else logs in. */
    @Test
    public void autoLogin() {
        // Marks the privacy notice as read so SplashActivity proceeds. Configs must not be cached
        // yet, and the first splash run, with no user, must load them.
        SharePreferenceUtils.put("isReadPrivacy", true);
        assertNull(CacheUtils.getConfig("ONE_KEY_LOGIN_ENABLED", null));
        splash(() -> CacheUtils.getConfig("ONE_KEY_LOGIN_ENABLED", null) != null);
        String name = registerAndLogInNewUser();
        String token = CacheUtils.getLoginData().token;
        // A splash run for a logged-in user must replace the token while keeping the same user
        // name.
        splash(() -> !token.equals(CacheUtils.getLoginData().token));
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
        // One-key login with the stub token yields a user whose name starts with 手机用户. Its token
        // must also be refreshed by the following splash run.
        NetManager.oneKeyLogin("acct-token", null);
        Ui.waitFor(() -> CacheUtils.getUserPassword().getUserName().startsWith("手机用户"));
        String token2 = CacheUtils.getLoginData().token;
        splash(() -> !token2.equals(CacheUtils.getLoginData().token));
        CacheUtils.LoginData d = CacheUtils.getLoginData();
        // Zeroing refreshTokenExpire and writing the data back under LOGIN_DATA marks the stored
        // session as expired. The next splash run must then clear both the user name and the
        // token.
        d.refreshTokenExpire = 0;
        SharePreferenceUtils.put("LOGIN_DATA", JSON.toJSONString(d));
        splash(() -> CacheUtils.getUserPassword().getUserName().isEmpty());
        assertEquals("", CacheUtils.getLoginData().token);
    }

    /**
     * Builds SplashActivity, waits for the given condition, then destroys it, so each call runs a
     * fresh splash.
     */
    static void splash(java.util.function.Supplier<Boolean> done) {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.waitFor(done);
        c.destroy();
    }

    /** The Mine tab's login goes one-key; the token reaches MainActivity, which logs in; the tab shows the user. */
    @Test
    public void oneKeyLogin() {
        // One-key login must be enabled in the client cache before MainActivity is built.
        config("ONE_KEY_LOGIN_ENABLED", "true");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = Ui.waitForFragmentWithView(c.get(), MineNewFragment.class).requireView();
        TextView user = mine.findViewById(R.id.tvUserName);
        // Clicking the avatar while signed out starts the one-key flow. The test passes once the
        // Mine tab shows a visible phone-user name.
        mine.findViewById(R.id.ivHeader).performClick();
        Ui.waitFor(() -> user.getText().toString().startsWith("手机用户") && user.getVisibility() == View.VISIBLE);
        // A one-key account carries no password, so the cached password is empty.
        assertEquals("", CacheUtils.getUserPassword().getPassword());
        c.destroy();
    }

    @Test
    public void resetPassword() {
        String name = registerNewUser();
        // makePaid returns an order number for this user, and that number is what the reset form
        // accepts.
        String order = StubServer.makePaid(name);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        clickViewAndGetLatestToast(c.get(), R.id.btnResetPassword);
        ResetPassWordActivity a = Ui.follow(c.get());
        // imgClickRight opens PasswordHelpActivity. Choosing tvZfb there shows lin1ZFB and hides
        // lin1Wx.
        clickViewAndGetLatestToast(a, R.id.imgClickRight);
        PasswordHelpActivity help = Ui.follow(a);
        clickViewAndGetLatestToast(help, R.id.tvZfb);
        assertEquals(View.VISIBLE, help.findViewById(R.id.lin1ZFB).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.lin1Wx).getVisibility());
        // The form is filled on activity a, which is still open under the help screen. "NO1" is
        // unknown to the server, so the reset fails and the form stays open.
        typeIntoView(a, R.id.etOrderNumber, "NO1");
        typeIntoView(a, R.id.etPassword, "newpass1");
        typeIntoView(a, R.id.etConfirmPassword, "newpass1");
        clickViewAndGetLatestToast(a, R.id.tvCommitNet);
        waitForToast("订单号不存在，请核对后重试");
        assertFalse(a.isFinishing());
        typeIntoView(a, R.id.etOrderNumber, order);
        clickViewAndGetLatestToast(a, R.id.tvCommitNet);
        waitForToast("重置成功");
        assertTrue(a.isFinishing());
        // Logging in with the new password shows that the reset took effect on the server.
        NetManager.login(name, "newpass1", null);
        Ui.waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()));
        c.destroy();
    }

    @Test
    public void logout() {
        String name = registerAndLogInNewUser();
        ActivityController<MineNewActivitys> c = Robolectric.buildActivity(MineNewActivitys.class).setup();
        MineNewActivitys a = c.get();
        assertEquals(name, ((TextView) a.findViewById(R.id.tvUserName)).getText().toString());
        // Logout needs confirmation in PublicDialog. Afterwards the cached name is empty, the
        // login tip appears and the logout row is hidden.
        clickViewAndGetLatestToast(a, R.id.layoutLogout);
        pressAlertDialogButton(a.getSupportFragmentManager(), "PublicDialog", BUTTON_POSITIVE);
        assertEquals("", CacheUtils.getUserPassword().getUserName());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutLoginTip).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layoutLogout).getVisibility());
        c.destroy();
    }

    @Test
    public void deleteAccount() {
        String name = registerAndLogInNewUser();
        ActivityController<MineNewActivitys> c = Robolectric.buildActivity(MineNewActivitys.class).setup();
        MineNewActivitys a = c.get();
        clickViewAndGetLatestToast(a, R.id.layoutCancelAccount);
        // Confirming DialogCancel with its field left empty is rejected with a toast.
        pressAlertDialogButton(a.getSupportFragmentManager(), "DialogCancel", BUTTON_POSITIVE);
        waitForToast("请输入内容");
        // A wrong password must fail the deletion and keep the user signed in.
        confirmAccountDeletion(a, "notmypw");
        waitForToast("密码错误，注销失败");
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
        String token = CacheUtils.getLoginData().token;
        // Logs in again and waits for a new token, so the second attempt runs on a fresh session.
        NetManager.login(name, Ui.PASSWORD_OF_NEW_USERS, null);
        Ui.waitFor(() -> !token.equals(CacheUtils.getLoginData().token));
        confirmAccountDeletion(a, Ui.PASSWORD_OF_NEW_USERS);
        waitForToast("注销成功");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutLoginTip).getVisibility());
        assertEquals("", CacheUtils.getUserPassword().getUserName());
        Boolean[] ok = {null};
        // Registering the deleted name again is expected to succeed. The one-element array lets
        // the callback lambda hand its result to waitFor.
        NetManager.register(name, "pass123", null, null, null, (o, m) -> ok[0] = o);
        assertTrue(Ui.waitFor(() -> ok[0]));
        c.destroy();
    }

    /**
     * Two-step deletion. It opens DialogCancel, types the password into the first EditText in that
     * dialog's window and confirms it. It then confirms the PublicDialog that follows, so the two
     * presses must stay in this order.
     */
    static void confirmAccountDeletion(MineNewActivitys a, String password) {
        clickViewAndGetLatestToast(a, R.id.layoutCancelAccount);
        edit(waitForShownAlertDialog(a.getSupportFragmentManager(), "DialogCancel").getWindow().getDecorView()).setText(password);
        pressAlertDialogButton(a.getSupportFragmentManager(), "DialogCancel", BUTTON_POSITIVE);
        pressAlertDialogButton(a.getSupportFragmentManager(), "PublicDialog", BUTTON_POSITIVE);
    }

    @Test
    public void checksRejectBadInput() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        // Each row holds a username, a password and the expected toast, and the username serves as
        // the assertion message so a failing row is named. The limits checked are: usernames of 3
        // to 11 characters (2 and 12 fail), passwords of 6 to 16 (5 and 17 fail), and letters and
        // digits only.
        String[][] cases = {{"", "pass123", a.getString(R.string.yhmbnwk)}, {"ab", "pass123", "请输入3-11位的用户名"},
                {"abcdefghijkl", "pass123", "请输入3-11位的用户名"}, {"abc", "12345", "请输入6-16位的密码"},
                {"abc", "12345678901234567", "请输入6-16位的密码"}, {"abc", "pass@123", "密码只能输入字母和数字"}};
        for (String[] k : cases) {
            typeIntoView(a, R.id.etUserName, k[0]);
            typeIntoView(a, R.id.etPassword, k[1]);
            assertEquals(k[0], k[2], clickViewAndGetLatestToast(a, R.id.btnLogin));
        }
        // The username is still abc from the last row. With a valid password, and layoutCheck
        // never clicked, the result is PublicDialog, with no circle dialog shown.
        typeIntoView(a, R.id.etPassword, "pass123");
        clickViewAndGetLatestToast(a, R.id.btnLogin);
        waitForShownAlertDialog(a.getSupportFragmentManager(), "PublicDialog");
        assertNull(a.getCircleDialog());

        clickViewAndGetLatestToast(a, R.id.btnRegister);
        RegisterActivity reg = Ui.follow(a);
        typeIntoView(reg, R.id.etUserName, "abc");
        typeIntoView(reg, R.id.etPassword, "pass123");
        typeIntoView(reg, R.id.etPassword2, "pass124");
        assertEquals("两次输入的密码不一致", clickViewAndGetLatestToast(reg, R.id.btnRegister));

        // With SMS verification on, the same register button opens RegisterSMSActivity.
        config("NEED_SMS_VERIFICATION_CODE", "true");
        clickViewAndGetLatestToast(a, R.id.btnRegister);
        RegisterSMSActivity sms = Ui.follow(a);
        typeIntoView(sms, R.id.etPhone, "123");
        // A 3-digit phone number is rejected before any code is sent. Later, the wrong code 000000
        // is refused by the server and the screen stays open.
        assertEquals("请输入正确的手机号", clickViewAndGetLatestToast(sms, R.id.btnSendCode));
        typeIntoView(sms, R.id.etUserName, "acct" + ++n);
        typeIntoView(sms, R.id.etPassword, "pass123");
        typeIntoView(sms, R.id.etPassword2, "pass123");
        typeIntoView(sms, R.id.etPhone, "13800000000");
        typeIntoView(sms, R.id.etCode, "000000");
        clickViewAndGetLatestToast(sms, R.id.btnRegister);
        waitForToast("验证码错误");
        assertFalse(sms.isFinishing());

        // Both reset checks happen locally: an empty order number and mismatched passwords each
        // produce their own toast.
        ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        assertEquals("请输入商户单号", clickViewAndGetLatestToast(reset, R.id.tvCommitNet));
        typeIntoView(reset, R.id.etOrderNumber, "NO1");
        typeIntoView(reset, R.id.etPassword, "pass123");
        typeIntoView(reset, R.id.etConfirmPassword, "pass124");
        assertEquals("两次密码输入不一致", clickViewAndGetLatestToast(reset, R.id.tvCommitNet));
        c.destroy();
    }
}
