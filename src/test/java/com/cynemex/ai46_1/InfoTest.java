/*
 * Drives the profile tab, About, share, feedback, report, policy web pages and filing screens
 * under Robolectric with native graphics, with StubServer started before each test. Activities are
 * launched through start, which records each controller so down can destroy them all. next reads
 * the intent an activity asked to start, and text reads a TextView by id. Submitted feedback is
 * checked by indexing StubServer.FEEDBACK from a size taken before the submit. QR codes are
 * decoded from the rendered bitmap with ZXing, so the encoded download URL can be compared.
 */
package com.cynemex.ai46_1;

import static org.junit.Assert.*;
import static com.cynemex.ai46_1.Ui.clickViewAndGetLatestToast;
import static com.cynemex.ai46_1.Ui.registerAndLogInNewUser;
import static com.cynemex.ai46_1.Ui.typeIntoView;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.InterfaceManager.LoginNet;
import com.cynemex.ai46_1.ui.*;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xw.wsppt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoTest {
    /**
     * Controllers of every activity started through start. down destroys them together so that no
     * activity outlives its test.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void up() {
        StubServer.start();
    }

    @After
    public void down() {
        started.forEach(ActivityController::destroy);
    }

    <A extends Activity> A start(Class<A> c, Intent i) {
        // setup takes the activity through create, start and resume, so its views and click
        // listeners exist on return.
        ActivityController<A> ac = Robolectric.buildActivity(c, i).setup();
        started.add(ac);
        return ac.get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        // Removes and returns the next intent the activity asked to start. Each call consumes one
        // intent, so tests read it right after each click.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        FragmentActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.layoutTab3).performClick();
        View mine = Ui.waitForFragmentWithView(main, MineNewFragment.class).requireView();
        // Each row is a view id, the expected target activity and the expected type extra. 0 also
        // matches an absent extra, because getIntExtra defaults to 0. Before login, the VIP
        // center, login, header and name rows all lead to LoginActivity.
        Object[][] rows = {{R.id.tvPrivacyPolicy, HttpPrivacy3Activity.class, 2}, {R.id.tvUserAgreement, HttpPrivacy3Activity.class, 1},
                {R.id.tvShareApp, ShareAppActivity.class, 0}, {R.id.tvAboutUs, AboutMeActivity.class, 0},
                {R.id.tvFeedback, FeekCommitActivity.class, 1}, {R.id.tvReport, FeekCommitActivity.class, 2},
                {R.id.tvSettings, MineNewActivitys.class, 0}, {R.id.tvVipCenter, LoginActivity.class, 0}, {R.id.tvLogin, LoginActivity.class, 0},
                {R.id.ivHeader, LoginActivity.class, 0}, {R.id.tvUserName, LoginActivity.class, 0}};
        for (Object[] row : rows) {
            mine.findViewById((int) row[0]).performClick();
            Intent i = next(main);
            assertEquals(((Class<?>) row[1]).getName(), i.getComponent().getClassName());
            assertEquals(row[2], i.getIntExtra("type", 0));
        }
        // Once a user is logged in, the VIP center row opens PayActivity instead of LoginActivity.
        registerAndLogInNewUser();
        mine.findViewById(R.id.tvVipCenter).performClick();
        assertEquals(PayActivity.class.getName(), next(main).getComponent().getClassName());

        Activity about = start(AboutMeActivity.class, null);
        assertEquals("关于我们", text(about, R.id.mTitle));
        // About shows the app_name string as its name, and a version line that starts with a fixed
        // prefix.
        assertEquals(text(about, R.id.tvAppName), main.getString(R.string.app_name));
        assertTrue(text(about, R.id.tvVersion).startsWith("版本 "));
    }

    @Test
    public void feedbackAndReportSent() {
        String user = registerAndLogInNewUser();
        // Index where the next feedback entry will land, so that entries recorded earlier are not
        // read.
        int before = StubServer.FEEDBACK.size();
        Activity a = start(FeekCommitActivity.class, new Intent().putExtra("type", 1));
        // The content is padded with spaces here, but the stored content has them removed. The
        // logged-in user's name is sent along with the content and contact.
        typeIntoView(a, R.id.remarkEditText, "  生成的PPT无法导出  ");
        typeIntoView(a, R.id.nameEditText, "13800000000");
        clickViewAndGetLatestToast(a, R.id.commitLayout);
        Ui.waitFor(a::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        var sent = StubServer.FEEDBACK.get(before);
        assertEquals("举报投诉", sent.getString("type"));
        assertEquals("生成的PPT无法导出", sent.getString("content"));
        assertEquals("13800000000", sent.getString("contact"));
        assertEquals(user, sent.getString("userName"));

        ShadowToast.reset();
        // ReportActivity posts to the same feedback list with its own type label, so its entry is
        // at before + 1.
        Activity r = start(ReportActivity.class, null);
        typeIntoView(r, R.id.etContent, "侵权内容");
        typeIntoView(r, R.id.etContact, "qq 123");
        clickViewAndGetLatestToast(r, R.id.tvCommitNet);
        Ui.waitFor(r::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        sent = StubServer.FEEDBACK.get(before + 1);
        assertEquals("ai5举报投诉", sent.getString("type"));
        assertEquals("侵权内容", sent.getString("content"));
        assertEquals("qq 123", sent.getString("contact"));
    }

    /**
     * Waits until the ImageView holds a BitmapDrawable, copies its ARGB pixels and decodes them
     * with ZXing's QR reader, returning the encoded text. The decode throws if no code is found.
     */
    static String qr(Activity a) throws Exception {
        ImageView iv = a.findViewById(R.id.ivQrCode);
        Bitmap b = Ui.waitFor(() -> iv.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv.getDrawable()).getBitmap() : null);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /**
     * Clicks share, checks that a chooser was started, and returns EXTRA_TEXT from the intent
     * wrapped inside the chooser.
     */
    static String shared(Activity a) {
        a.findViewById(R.id.btnShare).performClick();
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void qrCodeAndShare() throws Exception {
        // Before any app_download_url config is loaded, both the QR code and the share text carry
        // AppConfig's default URL.
        String def = config.AppConfig.getDefaultDownloadUrl(null);
        Activity a = start(ShareAppActivity.class, null);
        assertEquals(def, qr(a));
        assertTrue(shared(a).endsWith(def));

        // Once the server config holds a URL and loadConfigs has cached it, a newly started share
        // screen uses it. The finally removes the key from the server config so that later tests
        // see the default.
        StubServer.CONFIG.put("app_download_url", "http://dl.example/ppt.apk");
        try {
            LoginNet.loadConfigs();
            Ui.waitFor(() -> CacheUtils.getConfig("app_download_url", null));
            Activity b = start(ShareAppActivity.class, null);
            assertEquals("http://dl.example/ppt.apk", qr(b));
            assertTrue(shared(b).endsWith("http://dl.example/ppt.apk"));
        } finally {
            StubServer.CONFIG.remove("app_download_url");
        }
    }

    @Test
    public void webPageTypes() throws Exception {
        // Each entry is a type extra, the expected title and the expected URL prefix. Type 1 loads
        // a bundled asset. Every other type loads a remote page whose URL must also contain the
        // app name and 10000.
        Object[][] pages = {{1, "用户协议", "file:///android_asset/user_agreement.html"},
                {2, "隐私政策", "http://privacy.policies.example/aitool.html?n="},
                {3, "个人信息收集清单", "http://privacy.policies.example/aitool_personal.html?n="},
                {1001, "第三方SDK共享清单", "http://privacy.policies.example/aitool_other_sdk.html?n="},
                {123123, "会员服务协议", "http://privacy.agreements.example/vip_agreement.html?n="}};
        for (Object[] p : pages) {
            Activity a = start(HttpPrivacy3Activity.class, new Intent().putExtra("type", (int) p[0]));
            WebView web = a.findViewById(R.id.webView);
            assertEquals(p[1], text(a, R.id.mTitle));
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith((String) p[2]));
            assertTrue(url, (int) p[0] == 1 || url.contains(a.getString(R.string.app_name)) && url.contains("10000"));
            // Each page gets a JavaScript bridge named DuanZiObject whose getAppName returns the
            // app_name string.
            HttpPrivacy3Activity.PrivacyJsInterface js = (HttpPrivacy3Activity.PrivacyJsInterface) shadowOf(web).getJavascriptInterface("DuanZiObject");
            assertEquals(a.getString(R.string.app_name), js.getAppName());
        }
        // The asset behind type 1 must exist and contain HTML.
        assertTrue(new String(MyApplication.getContext().getAssets().open("user_agreement.html").readAllBytes(), "UTF-8").contains("<html"));
        Activity settings = start(MineNewActivitys.class, null);
        // From settings, the agreement row opens type 1001 and the privacy row opens type 3, not
        // the types the profile tab uses.
        settings.findViewById(R.id.layoutAgreement).performClick();
        assertEquals(1001, next(settings).getIntExtra("type", 0));
        settings.findViewById(R.id.layoutPrivacy).performClick();
        assertEquals(3, next(settings).getIntExtra("type", 0));
    }

    @Test
    public void filing() {
        Activity settings = start(MineNewActivitys.class, null);
        // The filing row opens a screen whose text equals the REMARKNUM config. Tapping that
        // screen's layout opens the web screen on a fixed filing site.
        clickViewAndGetLatestToast(settings, R.id.layoutFormula);
        Activity formula = Ui.follow(settings);
        assertEquals(config.AppConfig.getConfig(formula, "REMARKNUM"), text(formula, R.id.baText));
        assertFalse(text(formula, R.id.baText).isEmpty());
        clickViewAndGetLatestToast(formula, R.id.clickLayout);
        Activity web = Ui.follow(formula);
        assertEquals("app备案", text(web, R.id.mTitle));
        assertEquals("https://beian.miit.gov.cn", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void formChecks() {
        // A new FeekCommitActivity rejects empty content and then blank content, each time with
        // the same toast.
        Activity f = start(FeekCommitActivity.class, new Intent().putExtra("type", 1));
        assertEquals("请输入内容", clickViewAndGetLatestToast(f, R.id.commitLayout));
        typeIntoView(f, R.id.remarkEditText, "   ");
        assertEquals("请输入内容", clickViewAndGetLatestToast(f, R.id.commitLayout));
        // 250 characters are cut to 200, and the counter shows the capped length over 200.
        typeIntoView(f, R.id.remarkEditText, "x".repeat(250));
        assertEquals(200, text(f, R.id.remarkEditText).length());
        assertEquals("200/200", text(f, R.id.countText));
        assertEquals("请输入您的联系方式", clickViewAndGetLatestToast(f, R.id.commitLayout));
        typeIntoView(f, R.id.nameEditText, "c");
        // With content and contact filled in but no session, submit shows a login toast and starts
        // LoginActivity.
        assertEquals("请登录", clickViewAndGetLatestToast(f, R.id.commitLayout));
        assertEquals(LoginActivity.class.getName(), next(f).getComponent().getClassName());
        // The clear control empties the content and resets the counter to 0/200.
        clickViewAndGetLatestToast(f, R.id.clearText);
        assertEquals("", text(f, R.id.remarkEditText));
        assertEquals("0/200", text(f, R.id.countText));

        Activity r = start(ReportActivity.class, null);
        // 201 characters are capped at 200. With no contact the contact toast shows, and blank
        // content with a contact gives the content toast.
        typeIntoView(r, R.id.etContent, "y".repeat(201));
        assertEquals("200/200", text(r, R.id.tvCount));
        assertEquals("请输入您的联系方式", clickViewAndGetLatestToast(r, R.id.tvCommitNet));
        typeIntoView(r, R.id.etContact, "c");
        typeIntoView(r, R.id.etContent, " ");
        assertEquals("请输入举报内容", clickViewAndGetLatestToast(r, R.id.tvCommitNet));
        typeIntoView(r, R.id.etContent, "z");
        assertEquals("请登录", clickViewAndGetLatestToast(r, R.id.tvCommitNet));
        assertEquals(LoginActivity.class.getName(), next(r).getComponent().getClassName());

        int before = StubServer.FEEDBACK.size();
        registerAndLogInNewUser();
        // With type 2 and a logged-in user, submit reports success and finishes while
        // StubServer.FEEDBACK keeps its size.
        Activity other = start(FeekCommitActivity.class, new Intent().putExtra("type", 2));
        assertEquals("举报投诉", text(other, R.id.mTitle));
        typeIntoView(other, R.id.remarkEditText, "建议");
        typeIntoView(other, R.id.nameEditText, "c");
        assertEquals("提交成功", clickViewAndGetLatestToast(other, R.id.commitLayout));
        assertTrue(other.isFinishing());
        assertEquals(before, StubServer.FEEDBACK.size());
    }
}
