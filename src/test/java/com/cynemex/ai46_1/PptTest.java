/*
 * Runs PPT creation end to end through MainActivity's first tab against StubServer, keeping its
 * base URL for checking saved links. login registers a user and can mark that user paid. open
 * builds MainActivity, takes the CreationMainFragment tagged f0 and its binding, and waits until
 * the commit button shows an expected status. Throttled clicks go through tap, next presses commit
 * and answers the confirm dialog, and result waits for PPTResultActivity to show its result. down
 * destroys the main controller, if one was opened, and calls StubServer.start again.
 */
package com.cynemex.ai46_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cynemex.ai46_1.Ui.pressAlertDialogButton;
import static com.cynemex.ai46_1.Ui.waitForShownAlertDialog;
import static com.cynemex.ai46_1.Ui.waitForToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai46_1.databinding.ActivityCreationMainBinding;
import com.cynemex.ai46_1.databinding.FragmentMineMainBinding;
import com.cynemex.ai46_1.entity.PPTBean;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.InterfaceManager.LoginNet;
import com.cynemex.ai46_1.ui.CreationMainFragment;
import com.cynemex.ai46_1.ui.EditOutlineActivity;
import com.cynemex.ai46_1.ui.MainActivity;
import com.cynemex.ai46_1.ui.MineNewFragment;
import com.cynemex.ai46_1.ui.PPTResultActivity;
import com.cynemex.ai46_1.ui.PayActivity;
import com.cynemex.ai46_1.ui.ThemeSelectActivity;
import com.cynemex.ai46_1.util.AppUtils;
import com.cynemex.ai46_1.util.pickvideo.beans.NormalFile;
import com.xw.wsppt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Making a PPT from the first tab, the outline editor, the result, the PPT history, the pay check. */
@RunWith(RobolectricTestRunner.class)
public class PptTest {
    /**
     * The server base URL from StubServer.start, and the name of the user created by login.
     */
    String base, user;
    /**
     * Set by open. down destroys it only when a test has opened it.
     */
    ActivityController<MainActivity> main;
    CreationMainFragment f;
    ActivityCreationMainBinding b;

    @Before
    public void up() {
        base = StubServer.start();
        ShadowEnvironment.addExternalDir("ext");
    }

    @After
    public void down() {
        if (main != null) main.destroy();
        StubServer.start();
    }

    void login(boolean paid) {
        user = Ui.registerAndLogInNewUser();
        if (paid) StubServer.makePaid(user);
    }

    void open(String status) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first tab's fragment is looked up by the tag f0. mineTab finds the profile tab's
        // fragment by f2.
        f = (CreationMainFragment) main.get().getSupportFragmentManager().findFragmentByTag("f0");
        b = f.viewBinding;
        // The commit button text doubles as the load status: the next-step label once templates
        // have loaded, or the failure text when they have not.
        Ui.waitFor(() -> status.contentEquals(b.textView.getText()));
    }

    /** ClickUtils lets one click a second through, by the wall clock. */
    static void tap(View v) {
        try {
            // 1050 ms leaves a 50 ms margin past the throttle window. Without the sleep, a second
            // tap within that window would be dropped.
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        Ui.waitFor(() -> true);
    }

    /** "Next", then DialogNetAffirm: positive edits the outline, negative makes the deck at once. */
    void next(int button) {
        tap(b.layoutCommit);
        pressAlertDialogButton(f.getChildFragmentManager(), "DialogNetAffirm", button);
    }

    PPTResultActivity result(Activity from, String title) {
        // Takes the activity the caller started, waits for its result layout to become visible and
        // checks the deck title.
        PPTResultActivity r = Ui.follow(from);
        Ui.waitFor(() -> r.viewBinding.layoutResult.getVisibility() == View.VISIBLE);
        assertEquals(title, r.viewBinding.tvTitle.getText().toString());
        return r;
    }

    @Test
    public void deckFromTopic() {
        login(true);
        open("下一步");
        assertEquals("生成语言：中文", b.tvLanguage.getText().toString());
        b.tvLanguage.performClick();
        // Picking item 2 in the style dialog switches the generation language to English.
        waitForShownAlertDialog(f.getChildFragmentManager(), "DialogStyle").getListView().performItemClick(null, 2, 2);
        assertEquals("生成语言：English", b.tvLanguage.getText().toString());
        b.etTopic.setText("人工智能的发展");
        // The counter counts characters: the topic has 7 against a limit of 3000.
        assertEquals("7/3000", b.tvTopicCount.getText().toString());
        next(DialogInterface.BUTTON_NEGATIVE);
        result(main.get(), "人工智能的发展");
        // The finished deck is added to the history with a file URL under the server's files path,
        // and the topic field is cleared afterwards.
        List<PPTBean> history = AppUtils.getHistoryList();
        assertEquals(1, history.size());
        assertEquals("人工智能的发展", history.get(0).getTitle());
        assertTrue(history.get(0).getPptUrl().startsWith(base + "/files/"));
        assertEquals("", b.etTopic.getText().toString());
    }

    @Test
    public void deckFromDocument() throws Exception {
        login(true);
        open("下一步");
        b.layoutTabDoc.performClick();
        b.layoutDoc.performClick();
        ShadowActivity sa = shadowOf(main.get());
        // The document button starts the picker. Its result is delivered back through
        // receiveResult under ResultPickVideo, in the shape PictureAllActivity returns.
        Intent pick = sa.getNextStartedActivity();
        assertEquals("com.cynemex.ai46_1.ui.PictureAllActivity", pick.getComponent().getClassName());
        File doc = new File(main.get().getFilesDir(), "季度工作总结.docx");
        Files.write(doc.toPath(), "本季度完成了三个项目".getBytes("UTF-8"));
        ArrayList<NormalFile> files = new ArrayList<>();
        files.add(new NormalFile(doc.getPath(), doc.getName(), doc.length(), 0));
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickVideo", files));
        assertEquals("季度工作总结.docx", b.tvDocName.getText().toString());
        assertEquals(View.VISIBLE, b.tvDeleteDoc.getVisibility());
        next(DialogInterface.BUTTON_NEGATIVE);
        // The result title is the document name without its extension, and the delete control is
        // hidden after generation.
        result(main.get(), "季度工作总结");
        assertEquals(View.GONE, b.tvDeleteDoc.getVisibility());
    }

    @Test
    public void deckFromOutline() {
        login(true);
        open("下一步");
        b.layoutTabOutline.performClick();
        b.tvOutlineSample.performClick();
        // The sample button fills the outline with the dgsl string, and the counter shows its
        // length against a limit of 5000.
        String sample = main.get().getString(R.string.dgsl);
        assertEquals(sample, b.etOutline.getText().toString());
        assertEquals(sample.length() + "/5000", b.tvOutlineCount.getText().toString());
        next(DialogInterface.BUTTON_NEGATIVE);
        result(main.get(), "一、人工智能概述");
    }

    @Test
    public void deckThroughOutlineEditor() {
        login(true);
        open("下一步");
        b.etTopic.setText("新能源汽车");
        next(DialogInterface.BUTTON_POSITIVE);
        // The positive button opened EditOutlineActivity. The test waits until its generate button
        // is enabled before editing anything.
        EditOutlineActivity e = Ui.follow(main.get());
        Ui.waitFor(() -> e.viewBinding.btnGenerate.isEnabled());
        ((TextView) e.viewBinding.layoutChapters.getChildAt(0)).setText("新能源汽车市场分析");
        e.viewBinding.tvTheme.performClick();
        ThemeSelectActivity t = Ui.follow(e);
        TextView title = t.findViewById(R.id.mTitle);
        Ui.waitFor(() -> "确认".contentEquals(title.getText()));
        RecyclerView list = t.viewBinding.recyclerView;
        // Measuring and laying out by hand gives the RecyclerView bounds, so the item at position
        // 1 has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1600);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The title reads the confirm label once templates load, and tapping it saves the choice.
        // Position 1 gives the template id T1002.
        tap(title);
        assertTrue(t.isFinishing());
        assertEquals("T1002", MyApplication.getInstance().selectedTheme.templateIndexId);
        e.viewBinding.btnGenerate.performClick();
        result(e, "新能源汽车市场分析");
        assertEquals("新能源汽车", MyApplication.getInstance().pptQuery);
    }

    FragmentMineMainBinding mineTab() {
        // Switches to the profile tab and waits until its fragment, tagged f2, is resumed before
        // its binding is used.
        tap(main.get().findViewById(R.id.layoutTab3));
        MineNewFragment m = (MineNewFragment) main.get().getSupportFragmentManager().findFragmentByTag("f2");
        Ui.waitFor(() -> m.isResumed());
        return m.viewBinding;
    }

    static View item(FragmentMineMainBinding m, int i, int id) {
        // Lays the list out with a tall height so that every history row gets a view holder.
        m.recyclerHistory.measure(0, 0);
        m.recyclerHistory.layout(0, 0, 720, 3000);
        return m.recyclerHistory.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    @Test
    public void historyListOpensResult() {
        login(true);
        long now = System.currentTimeMillis();
        List<PPTBean> h = new ArrayList<>();
        // Saved oldest first, but shown newest first. Today's entry is labelled with the today
        // prefix, and the three-day-old one as MM-dd HH:mm.
        h.add(new PPTBean("旧的PPT", "", "", base + "/files/a.pptx", now - 3 * 86400000L, null));
        h.add(new PPTBean("新的PPT", "", "", base + "/files/cover.png", now, null));
        AppUtils.saveHistoryList(h);
        open("下一步");
        FragmentMineMainBinding m = mineTab();
        assertEquals(View.VISIBLE, m.recyclerHistory.getVisibility());
        assertEquals("新的PPT", ((TextView) item(m, 0, R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) item(m, 0, R.id.tvTime)).getText().toString().startsWith("今天 "));
        assertTrue(((TextView) item(m, 1, R.id.tvTime)).getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        item(m, 0, R.id.rootSearchHistory).performClick();
        PPTResultActivity r = result(main.get(), "新的PPT");
        r.viewBinding.btnExport.performClick();
        pressAlertDialogButton(r.getSupportFragmentManager(), "DialogPPTSave", DialogInterface.BUTTON_NEGATIVE);
        // The opened entry sits at index 1 in the saved list. Exporting it with the negative
        // button stores the download path on that entry, and the toast shows the same path.
        String path = Ui.waitFor(() -> AppUtils.getHistoryList().get(1).getDownFilePath());
        waitForToast("保存成功,位置：" + path);
    }

    @Test
    public void exportAndDelete() throws Exception {
        login(true);
        List<PPTBean> h = new ArrayList<>();
        h.add(new PPTBean("导出的PPT", "", "", base + "/files/cover.png", System.currentTimeMillis(), null));
        AppUtils.saveHistoryList(h);
        open("下一步");
        FragmentMineMainBinding m = mineTab();
        MineNewFragment mine = (MineNewFragment) main.get().getSupportFragmentManager().findFragmentByTag("f2");
        // The first export downloads the file and stores its path. A second export reports the
        // same path. The positive button instead starts a chooser wrapping a view intent with the
        // PowerPoint MIME type.
        item(m, 0, R.id.tvClickExImport).performClick();
        pressAlertDialogButton(mine.getChildFragmentManager(), "DialogPPTSave", DialogInterface.BUTTON_NEGATIVE);
        Ui.waitFor(() -> AppUtils.getHistoryList().get(0).getDownFilePath() != null);
        String path = AppUtils.getHistoryList().get(0).getDownFilePath();
        waitForToast("保存成功,位置：" + path);
        assertTrue(new File(path).length() > 0);
        ShadowToast.reset();
        item(m, 0, R.id.tvClickExImport).performClick();
        pressAlertDialogButton(mine.getChildFragmentManager(), "DialogPPTSave", DialogInterface.BUTTON_NEGATIVE);
        waitForToast("保存成功,位置：" + path);
        item(m, 0, R.id.tvClickExImport).performClick();
        pressAlertDialogButton(mine.getChildFragmentManager(), "DialogPPTSave", DialogInterface.BUTTON_POSITIVE);
        Intent open = shadowOf(main.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-powerpoint", open.getType());
        // Confirming delete in publicDialog9 empties the history and replaces the list with the
        // no-history text.
        item(m, 0, R.id.tvClickDelete).performClick();
        pressAlertDialogButton(main.get().getSupportFragmentManager(), "publicDialog9", DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppUtils.getHistoryList().isEmpty());
        assertEquals(View.VISIBLE, m.tvNoHistory.getVisibility());
        assertEquals(View.GONE, m.recyclerHistory.getVisibility());
    }

    @Test
    public void payCheckStopsUnpaidUser() {
        login(false);
        open("下一步");
        b.etTopic.setText("人工智能的发展");
        // An unpaid user's commit brings up DialogHintVip on the activity's manager, with no
        // confirm dialog and no progress dialog left showing.
        tap(b.layoutCommit);
        FragmentManager fm = main.get().getSupportFragmentManager();
        waitForShownAlertDialog(fm, "DialogHintVip");
        assertNull(f.getChildFragmentManager().findFragmentByTag("DialogNetAffirm"));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(!(d instanceof ProgressDialog) || !d.isShowing());
        pressAlertDialogButton(fm, "DialogHintVip", DialogInterface.BUTTON_POSITIVE);
        PayActivity pay = Ui.follow(main.get());
        tap(pay.viewBinding.btnPay);
        // Paying before the server marks the user paid shows a retry toast and keeps PayActivity
        // open. After makePaid, the next tap finishes it and the profile tab shows the VIP badge.
        waitForToast("支付未完成，请稍后重试");
        assertTrue(!pay.isFinishing());
        StubServer.makePaid(user);
        tap(pay.viewBinding.btnPay);
        Ui.waitFor(pay::isFinishing);
        assertEquals(View.VISIBLE, mineTab().tvVipActive.getVisibility());
    }

    @Test
    public void checksRejectBadInput() {
        // Configs are loaded first so that the PPT app id exists. A commit with no user logged in
        // then shows PublicDialog.
        LoginNet.loadConfigs();
        Ui.waitFor(() -> !CacheUtils.getConfig("AITOOL_PPT_APPID", "").isEmpty());
        open("下一步");
        b.etTopic.setText("人工智能");
        tap(b.layoutCommit);
        waitForShownAlertDialog(f.getChildFragmentManager(), "PublicDialog");
        login(false);
        // Each tab checks its own input: a blank topic, an empty outline and a missing document
        // each give their own toast.
        b.etTopic.setText("   ");
        tap(b.layoutCommit);
        waitForToast("请输入主题内容");
        b.layoutTabOutline.performClick();
        tap(b.layoutCommit);
        waitForToast("请输入大纲内容");
        b.layoutTabDoc.performClick();
        tap(b.layoutCommit);
        waitForToast("请上传文档");
        b.layoutTabTopic.performClick();
        // 3100 characters are cut to 3000, and the clear control resets the counter to 0.
        b.etTopic.setText(new String(new char[3100]).replace('\0', '字'));
        assertEquals("3000/3000", b.tvTopicCount.getText().toString());
        b.tvClearTopic.performClick();
        assertEquals("0/3000", b.tvTopicCount.getText().toString());
        StubServer.makePaid(user);
        // For a paid user, this topic brings up DialogTipAi2 instead of the confirm dialog.
        b.etTopic.setText("网络赌博的危害");
        tap(b.layoutCommit);
        waitForShownAlertDialog(f.getChildFragmentManager(), "DialogTipAi2");
        assertNull(f.getChildFragmentManager().findFragmentByTag("DialogNetAffirm"));
    }

    @Test
    public void failurePaths() throws Exception {
        login(true);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, loading the templates fails and the failure view shows. After
        // the network is restored, a commit reloads them and brings back the next-step label.
        shadowOf(cm).setActiveNetworkInfo(null);
        open("获取模板失败，点击刷新");
        assertEquals(View.VISIBLE, b.tvThemeFail.getVisibility());
        b.etTopic.setText("人工智能");
        shadowOf(cm).setActiveNetworkInfo(net);
        tap(b.layoutCommit);
        Ui.waitFor(() -> "下一步".contentEquals(b.textView.getText()));
        shadowOf(cm).setActiveNetworkInfo(null);
        // A commit while offline only shows the no-network toast.
        tap(b.layoutCommit);
        waitForToast("无网络连接，请检查网络设置");
        shadowOf(cm).setActiveNetworkInfo(net);

        next(DialogInterface.BUTTON_NEGATIVE);
        result(main.get(), "人工智能");
        b.etTopic.setText("人工智能");
        // With ppt.base.url pointed at a local port, generation fails with a toast and no activity
        // is started.
        System.setProperty("ppt.base.url", "http://127.0.0.1:9");
        next(DialogInterface.BUTTON_NEGATIVE);
        waitForToast("生成失败，请重试");
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        b.recyclerStyle.measure(0, 0);
        b.recyclerStyle.layout(0, 0, 720, 100);
        // Choosing style position 1 after the failure switches the button to the reselect text,
        // and a commit then shows the choose-template toast.
        b.recyclerStyle.findViewHolderForAdapterPosition(1).itemView.performClick();
        Ui.waitFor(() -> "请重新选择模板".contentEquals(b.textView.getText()));
        tap(b.layoutCommit);
        waitForToast("请选择模板");

        // ThemeSelectActivity shows its own failure state. After StubServer.start, tapping the
        // title retries, and the list appears with the confirm label.
        ThemeSelectActivity t = Robolectric.buildActivity(ThemeSelectActivity.class).setup().get();
        TextView title = t.findViewById(R.id.mTitle);
        Ui.waitFor(() -> "获取模板失败，点击刷新".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, t.viewBinding.rrlFail.getVisibility());
        StubServer.start();
        tap(title);
        Ui.waitFor(() -> "确认".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, t.viewBinding.recyclerView.getVisibility());

        // Leaving the first tab while its template list loads: the late answer must not crash.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // A socket that accepts but never answers keeps the template request pending. The activity
        // is destroyed while it waits, then the connection is closed, so the failure arrives after
        // teardown. The sleep gives that failure time to land, and uncaught exceptions from any
        // thread are collected until the finally restores the previous handler.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("ppt.base.url", "http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
            Socket call = silent.accept();
            left.destroy();
            call.close();
            Thread.sleep(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }
}
