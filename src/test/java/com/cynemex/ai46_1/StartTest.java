/*
 * Drives the splash and main screens under Robolectric against the loopback server. The first test
 * declines and then accepts the privacy dialog, checks the stored isReadPrivacy flag and follows
 * the route to MainActivity. The second test checks the first-launch tip fragment, the toast when
 * no network is active, tab switching and its colours, and the question asked before the app is
 * left.
 */
package com.cynemex.ai46_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cynemex.ai46_1.databinding.ActivityMainBinding;
import com.cynemex.ai46_1.dialog.DialogTipAiFirst;
import com.cynemex.ai46_1.dialog.PublicDialog;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;
import com.cynemex.ai46_1.ui.MainActivity;
import com.cynemex.ai46_1.ui.SplashActivity;
import com.xw.wsppt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start (privacy, consent, main screen) and the main screen's tabs, tip, no-network toast and back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // start creates the server only on its first call but sets the base-address properties on
        // each call, so calling it before every test is cheap.
        StubServer.start();
    }

    @Test
    public void firstRunAsksForConsentThenReachesTheMainScreen() {
        Activity rejected = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Declining with tvSecondary must finish the splash and leave isReadPrivacy false, so the
        // next launch asks again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSecondary).performClick();
        assertTrue(rejected.isFinishing());
        assertFalse((Boolean) SharePreferenceUtils.get("isReadPrivacy", false));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tvPrimary).performClick();
        assertTrue((Boolean) SharePreferenceUtils.get("isReadPrivacy", false));
        MainActivity main = Ui.follow(splash);
        assertEquals(3, main.viewBinding.viewPager.getAdapter().getItemCount());

        // With consent stored, a third launch must hold no privacy dialog and go straight on to
        // MainActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, again.getPrivacyPolicyDialog());
        assertTrue(Ui.follow(again) instanceof MainActivity);
    }

    @Test
    public void mainScreenSwitchesTabsShowsTheTipOnceAndAsksBeforeLeaving() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        // Idling lets posted work, such as fragment transactions, run before the tag lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DialogTipAiFirst") instanceof DialogTipAiFirst);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // With the active network cleared, the second instance must add no tip fragment and must
        // toast the no-network text, which the first instance, launched with a network, did not.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(null, second.getSupportFragmentManager().findFragmentByTag("DialogTipAiFirst"));
        assertEquals("无网络连接，请检查网络设置", ShadowToast.getTextOfLatestToast());

        ActivityMainBinding b = main.viewBinding;
        Thread.sleep(150);
        b.layoutTab3.performClick();
        // Tab 3 maps to page index 2. The selected tab's text turns #ffffff, and the other tabs
        // return to #9A9BB9.
        assertEquals(2, b.viewPager.getCurrentItem());
        assertEquals(Color.parseColor("#ffffff"), b.tvTab3.getCurrentTextColor());
        assertEquals(Color.parseColor("#9A9BB9"), b.tvTab1.getCurrentTextColor());
        Thread.sleep(150);
        b.layoutTab2.performClick();
        assertEquals(1, b.viewPager.getCurrentItem());

        // The first back press must not finish the activity: it opens a PublicDialog tagged
        // MainDIAlog, and only that dialog's positive button finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MainDIAlog");
        assertTrue(ask instanceof PublicDialog);
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
