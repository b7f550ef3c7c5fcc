/*
 * Robolectric tests for the writing tools. Each test enters through SplashActivity, picks a tool
 * on MainActivity's second tab and types a prompt in CreationActivity. It then follows into
 * CreationResultActivity, where StubServer streams the result in chunks. Results are checked on
 * screen, in the database (cleared before each test) and in the history and main-fragment lists.
 * Helpers share the open list of controllers, destroyed in down, and the db handle; write expects
 * a MainActivity obtained from main.
 */
package com.cynemex.ai46_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cynemex.ai46_1.Ui.pressAlertDialogButton;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai46_1.database.AppDatabase;
import com.cynemex.ai46_1.database.DatabaseSingle;
import com.cynemex.ai46_1.database.entity.CreationRecordInfo;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.InterfaceManager;
import com.cynemex.ai46_1.ui.CreationActivity;
import com.cynemex.ai46_1.ui.CreationResultActivity;
import com.cynemex.ai46_1.ui.HistoryActivity;
import com.cynemex.ai46_1.ui.MainAPPFragment;
import com.cynemex.ai46_1.ui.MainActivity;
import com.cynemex.ai46_1.ui.MainFragment;
import com.cynemex.ai46_1.ui.SplashActivity;
import com.xw.wsppt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The writing tools, their streamed results and records, and the history screens. */
@RunWith(RobolectricTestRunner.class)
public class AiToolsTest {
    /**
     * Full expected result for the prompt 年度总结, as assembled from the streamed chunks. Tests
     * compare whole strings, so a change in the streamed text breaks them.
     */
    static final String REPLY = "关于「年度总结」，下面是为你写好的内容。\n一、要点：围绕年度总结展开，条理清楚。\n二、建议：先立观点，再举例说明。\n三、结语：年度总结值得持续关注。";
    /**
     * Each controller built by go, main or a test is added here and destroyed after the test, so
     * no activity outlives it.
     */
    final List<ActivityController<?>> open = new ArrayList<>();
    AppDatabase db;

    @Before
    public void up() {
        StubServer.start();
        // Text censoring starts on. auditAndBackWhileGenerating turns it off partway through.
        StubServer.CONFIG.put("AITOOL_ENABLE_TEXTCENSOR", "true");
        // A short delay between chunks keeps runs fast. Tests that need time to press back
        // mid-stream raise it.
        StubServer.chunkDelay = 20;
        db = DatabaseSingle.getInstance().getDb();
        // Emptying all tables means that records().get(0) and the size checks see only this test's
        // output.
        db.clearAllTables();
    }

    @After
    public void down() {
        for (ActivityController<?> c : open) c.destroy();
    }

    <A extends Activity> A go(Activity from, Class<A> type) {
        // Waits until from has started an activity and checks its class. It then builds that class
        // with the same Intent, so the extras arrive.
        Intent next = Ui.waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<A> c = Robolectric.buildActivity(type, next).setup();
        open.add(c);
        return c.get();
    }

    MainActivity main() {
        ActivityController<SplashActivity> s = Robolectric.buildActivity(SplashActivity.class).setup();
        open.add(s);
        // Accepts the first dialog SplashActivity shows, via its tvPrimary button, before
        // following on to MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        MainActivity m = go(s.get(), MainActivity.class);
        // Returns only after the text-censor switch has reached the client cache.
        Ui.waitFor(() -> CacheUtils.getConfig("AITOOL_ENABLE_TEXTCENSOR", null));
        return m;
    }

    MainAPPFragment tab2(MainActivity m) {
        Ui.waitFor(() -> {
            // The tab click is repeated on each poll until ViewPager2 reports item 1.
            m.findViewById(R.id.layoutTab2).performClick();
            return ((androidx.viewpager2.widget.ViewPager2) m.findViewById(R.id.viewPager)).getCurrentItem() == 1;
        });
        MainAPPFragment f = Ui.waitForFragmentWithView(m, MainAPPFragment.class);
        // All five tool rows must be laid out before callers pick one by child index.
        Ui.waitFor(() -> f.viewBinding.recyclerView.getChildCount() == 5);
        return f;
    }

    /**
     * tool is the row index in the tool list, e.g. 0 is 工作总结, 2 is 演讲稿 and 4 is 营销文案.
     */
    CreationResultActivity write(MainActivity m, int tool, String text) {
        tab2(m).viewBinding.recyclerView.getChildAt(tool).performClick();
        CreationActivity c = go(m, CreationActivity.class);
        ((EditText) c.findViewById(R.id.etInput)).setText(text);
        c.findViewById(R.id.btnGenerate).performClick();
        return go(c, CreationResultActivity.class);
    }

    static CreationResultActivity done(CreationResultActivity a) {
        // Generation counts as finished once the action row is shown and getMNum() is 1.
        Ui.waitFor(() -> a.findViewById(R.id.layoutActions).isShown() && a.getMNum() == 1);
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    List<CreationRecordInfo> records() {
        // Reads records for an empty user argument; no test here logs in.
        return db.creationRecordInfoDao().getByUser("");
    }

    @Test
    public void toolListOpensTool() {
        MainActivity m = main();
        RecyclerView list = tab2(m).viewBinding.recyclerView;
        assertEquals("工作总结", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("营销文案", text(list.getChildAt(4), R.id.tvTitle));
        // Row 4's round image must be loaded, not left empty.
        assertNotNull(((ImageView) list.getChildAt(4).findViewById(R.id.imgRound)).getDrawable());
        list.getChildAt(2).performClick();
        CreationActivity c = go(m, CreationActivity.class);
        assertEquals("演讲稿", text(c.getWindow().getDecorView(), R.id.mTitle));
        // Generating with empty input only shows a toast and starts no activity.
        c.findViewById(R.id.btnGenerate).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void streamedResultIsStoredAsRecord() {
        CreationResultActivity a = done(write(main(), 0, "年度总结"));
        // The full REPLY must show once the stream ends, with the prompt echoed in tvSendData. The
        // same run writes both the record and the history entry.
        assertEquals(REPLY, text(a.getWindow().getDecorView(), R.id.tvResult));
        assertEquals("年度总结", text(a.getWindow().getDecorView(), R.id.tvSendData));
        CreationRecordInfo r = records().get(0);
        assertEquals("工作总结", r.title);
        assertEquals(REPLY, r.result);
        assertEquals("年度总结", db.creationListInfoDao().getHistory().get(0).messageContent);
        a.findViewById(R.id.imgClickFinish).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareSaveAndCopy() throws Exception {
        CreationResultActivity a = done(write(main(), 0, "年度总结"));
        a.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        // The share intent wraps the real one in EXTRA_INTENT, as a chooser does, and that inner
        // intent carries REPLY as EXTRA_TEXT.
        assertEquals(REPLY, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.btnCopy).performClick();
        assertEquals(REPLY, ((ClipboardManager) a.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.addExternalDir("ext");
        AppOpsManager ops = a.getSystemService(AppOpsManager.class);
        int uid = a.getApplicationInfo().uid;
        // With all-files access denied, save first shows a mask and dialog13. The dialog's
        // positive button hides the mask and opens the all-files access settings screen.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, a.getPackageName(), AppOpsManager.MODE_ERRORED);
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(a.findViewById(R.id.viewMask).isShown());
        pressAlertDialogButton(a.getSupportFragmentManager(), "dialog13", AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.findViewById(R.id.viewMask).isShown());
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        File file = a.getFile();
        // Nothing is written while access is denied; length() is also 0 when the file does not
        // exist.
        assertEquals(0, file.length());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, a.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Access is allowed before the settings result arrives. Even with RESULT_CANCELED the file
        // then holds REPLY, so the write follows the access mode, not the result code.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(REPLY, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertTrue(file.getName().startsWith("工作总结") && file.getName().endsWith(".txt"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsRecordsNewestFirst() {
        MainActivity m = main();
        tab2(m).viewBinding.imgClick.performClick();
        HistoryActivity h = go(m, HistoryActivity.class);
        assertTrue(h.findViewById(R.id.notDateLin).isShown());
        done(write(m, 0, "年度总结"));
        // Although written second, 作文写作 must be listed first, because the newest record is shown
        // at the top.
        done(write(m, 3, "我的家乡"));
        RecyclerView list = h.findViewById(R.id.recyclerView);
        // HistoryActivity stays open through both writes and must refresh itself to two rows.
        Ui.waitFor(() -> list.getChildCount() == 2);
        assertFalse(h.findViewById(R.id.notDateLin).isShown());
        assertEquals("作文写作", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("我的家乡", text(list.getChildAt(0), R.id.tvContent));
        assertEquals("工作总结", text(list.getChildAt(1), R.id.tvTitle));
        h.findViewById(R.id.imgClickFinish).performClick();
        assertTrue(h.isFinishing());
    }

    @Test
    public void mainFragmentShowsRecentToolsAndRecords() {
        // A bare FragmentActivity hosts MainFragment, so its child fragments are tested apart from
        // MainActivity.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        open.add(host);
        MainFragment f = new MainFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Ui.waitFor(() -> f.getHistoryFragment().viewBinding != null);
        assertTrue(f.getHistoryFragment().viewBinding.notDateLin.isShown());
        done(write(main(), 2, "毕业典礼"));
        // The host is paused then resumed before its lists are read, so they reflect the write
        // made through a separate MainActivity.
        host.pause().resume();
        RecyclerView tools = f.getHistoryFragment().viewBinding.recyclerView;
        Ui.waitFor(() -> tools.getChildCount() == 1);
        assertEquals("演讲稿", text(tools.getChildAt(0), R.id.tvTitle));
        assertEquals("毕业典礼", text(tools.getChildAt(0), R.id.tvContent));
        f.viewBinding.layoutTab2.performClick();
        assertEquals(1, f.viewBinding.viewPager.getCurrentItem());
        RecyclerView recs = f.getRecordFragment().viewBinding.recyclerView;
        Ui.waitFor(() -> recs.getChildCount() == 1);
        // Record rows show results built from the prompt, here starting with 关于「毕业典礼」.
        assertTrue(text(recs.getChildAt(0), R.id.tvResult).startsWith("关于「毕业典礼」"));
        // Tapping a recent tool opens CreationActivity from the host.
        tools.getChildAt(0).performClick();
        go(host.get(), CreationActivity.class);
    }

    @Test
    public void auditAndBackWhileGenerating() {
        MainActivity m = main();
        CreationResultActivity a = write(m, 0, "赌博技巧");
        // With censoring on, this prompt brings up DialogTipAiFirst222, and its positive button
        // closes the result screen.
        pressAlertDialogButton(a.getSupportFragmentManager(), "DialogTipAiFirst222", AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        // A 500 delay keeps generation running long enough to press back mid-stream.
        // PublicDialog6's negative button keeps the screen open, while back pressed after done
        // leaves at once.
        StubServer.chunkDelay = 500;
        a = write(m, 0, "年度计划");
        a.onBackPressed();
        pressAlertDialogButton(a.getSupportFragmentManager(), "PublicDialog6", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        done(a).onBackPressed();
        assertTrue(a.isFinishing());

        CreationResultActivity b = write(m, 1, "本周工作");
        b.onBackPressed();
        // Positive in PublicDialog6 abandons generation, so this prompt must not become a record.
        pressAlertDialogButton(b.getSupportFragmentManager(), "PublicDialog6", AlertDialog.BUTTON_POSITIVE);
        assertTrue(b.isFinishing());
        StubServer.chunkDelay = 20;

        // Turning censoring off and reloading it into the cache lets the previously flagged prompt
        // generate.
        StubServer.CONFIG.put("AITOOL_ENABLE_TEXTCENSOR", "false");
        InterfaceManager.LoginNet.loadConfigs();
        Ui.waitFor(() -> "false".equals(CacheUtils.getConfig("AITOOL_ENABLE_TEXTCENSOR", null)));
        done(write(m, 0, "赌博技巧"));
        List<CreationRecordInfo> r = records();
        // Only completed runs are stored, and the flagged and abandoned runs are not. Two records
        // remain, newest first.
        assertEquals(2, r.size());
        assertEquals("赌博技巧", r.get(0).sendData);
        assertEquals("年度计划", r.get(1).sendData);
    }

    @Test
    public void errorsAreToastedAndLeave() {
        MainActivity m = main();
        // cutNextStream breaks the next stream partway through; the result screen must leave with
        // the toast shown.
        StubServer.cutNextStream = true;
        CreationResultActivity a = write(m, 0, "年度总结");
        Ui.waitFor(a::isFinishing);
        assertEquals("网络中断，请检查网络后稍后重试!", ShadowToast.getTextOfLatestToast());

        // Port 1 on loopback refuses connections, so generation fails outright. The toast starts
        // with 生成失败：, and neither a record nor a history entry is written.
        System.setProperty("ai.base.url", "http://127.0.0.1:1");
        CreationResultActivity b = write(m, 0, "年度总结");
        Ui.waitFor(b::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("生成失败："));
        assertTrue(records().isEmpty());
        assertTrue(db.creationListInfoDao().getHistory().isEmpty());
    }
}
