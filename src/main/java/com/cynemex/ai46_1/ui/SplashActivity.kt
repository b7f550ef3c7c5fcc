/*
 * Launch screen that holds startup behind a privacy consent, then starts SDKs, auto-login, splash
 * ads and the first seeding of the local creation list, and finally opens MainActivity. Every
 * route to MainActivity goes through handler: message 1 is sent at once by jumpDelay, message 2 is
 * a 7-second fallback, and both end in startActivity. Ad callbacks, onResume and the fallback all
 * lead to that one point. isToMain and isOnStop hold navigation back while the activity is
 * stopped, so it finishes on the next onResume.
 */
package com.cynemex.ai46_1.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.xw.wsppt.R
import com.cynemex.ai46_1.MyApplication
import com.cynemex.ai46_1.database.DatabaseSingle
import com.cynemex.ai46_1.database.entity.CreationListInfo
import com.cynemex.ai46_1.databinding.ActivitySplLaunchBinding
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.InterfaceManager.LoginNet
import com.cynemex.ai46_1.net.NetManager
import com.cynemex.ai46_1.net.event.AutoLoginEvent
import com.cynemex.ai46_1.net.util.SharePreferenceUtils
import com.cynemex.ai46_1.util.AppUtils
import com.cynemex.ai46_1.util.ClickUtils
import com.cynemex.ai46_1.util.StreamUtils
import adconfig.SwitchUtils
import ads.SplashAdListener
import appstate.AppState
import kotlinx.coroutines.launch
import login.LoginManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import privacy.PrivacyDialog
import java.util.concurrent.atomic.AtomicBoolean

class SplashActivity : BaseActivity<ActivitySplLaunchBinding>() {
    /**
     * Counts splash ad failures; the first three retry the ad and the fourth navigates away.
     */
    var failCount = 0

    /**
     * Set on an ad click; it makes a dismiss re-arm the fallback, and makes onResume navigate when
     * the user returns.
     */
    var isClickAd: Boolean = false
    /**
     * Stays true once navigation is requested, so onResume can finish a navigation that was
     * blocked by onStop.
     */
    var isToMain: Boolean = false
    var isOnStop: Boolean = false
    var privacyPolicyDialog: PrivacyDialog? = null

    /**
     * Stops a second initAds call from starting another config load and ad request while one is
     * running.
     */
    val isLoading: AtomicBoolean = AtomicBoolean(false)

    val listener: SplashAdListener = object : SplashAdListener {
        override fun onAdTick(l: Long) {}

        // A dismiss without a click navigates now; after a click the 7-second fallback is re-armed
        // instead.
        override fun onAdDismissed() {
            if (!isClickAd) {
                jumpDelay()
            } else {
                handler.sendEmptyMessageDelayed(2, 7000)
            }
        }

        override fun onAdFailed(arg0: String) {
            // Example: failures 1, 2 and 3 give failCount 1 to 3 and request the ad again with
            // this same listener; failure 4 makes it 4 (> 3) and navigates.
            failCount++
            if (failCount > 3) {
                jumpDelay()
            } else {
                adControl.showSplashAd(this@SplashActivity, viewBinding.splashContainer, null, this)
            }
        }

        override fun onAdPresent() {
            // A visible ad cancels the 7-second fallback so the ad is not cut short.
            handler.removeMessages(2)
        }

        override fun onAdClick() {
            Log.i("RSplashActivity", "onAdClick")
            isClickAd = true
        }
    }

    fun initAds() {
        if (isLoading.get()) {
            return
        }

        isLoading.set(true)

        CrashReport.initCrashReport(this.applicationContext, "YOUR_BUGLY_APP_ID", false)
        // The switch config loads on a worker thread, but the ad-or-skip choice is posted to the
        // UI thread because it touches the splash container.
        Thread {
            SwitchUtils.loadConfig(
                this@SplashActivity,
                "aitool",
                "AI_TOOL"
            )
            runOnUiThread {
                if (SwitchUtils.isAdEnabled()) {
                    adControl.showSplashAd(
                        this@SplashActivity,
                        viewBinding.splashContainer,
                        null,
                        listener
                    )
                } else {
                    jumpDelay()
                }
            }
            isLoading.set(false)
        }
            .start()

        //启动x5
        QbSdk.setDownloadWithoutWifi(true)
        // Starts the X5 web core; both callbacks are empty, so nothing waits for it.
        QbSdk
            .initX5Environment(MyApplication.getInstance(),
                object : QbSdk.PreInitCallback {
                    override fun onViewInitFinished(arg0: Boolean) {
                    }

                    override fun onCoreInitFinished() {
                    }
                })
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_spl_launch
    }

    override fun init() {
        // Until consent is stored, nothing in initAll runs; the dialog's consent callback calls it
        // instead.
        if (!(SharePreferenceUtils.get("isReadPrivacy", false) as Boolean)) {
            showPrivacyDialog()
        } else {
            initAll()
        }
    }

    fun initAll() {
        // Fallback: whatever happens with login or ads, MainActivity opens after 7 seconds unless
        // an ad presenting removes this message.
        handler.sendEmptyMessageDelayed(2, 7000)

        MyApplication.getInstance().initSdk()
        autoLogin()
        initAds()

        // Seed the creation list from the bundled asset when the table is empty
        lifecycleScope.launch {
            // Seeds only an empty table. A parse or insert failure is swallowed, so the count
            // stays 0 and seeding is tried again on the next launch.
            val count = DatabaseSingle.Companion.getInstance().db.creationListInfoDao().getCount()
            if (count == 0) {
                val type = object : TypeToken<MutableList<CreationListInfo>>() {
                }.type
                var list: MutableList<CreationListInfo>
                try {
                    list = Gson().fromJson(
                        StreamUtils.read(
                            getAssets().open("creationList.json")
                        )
                            .toString(), type
                    )
                    DatabaseSingle.Companion.getInstance().db
                        .creationListInfoDao()
                        .inserts(list)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun showPrivacyDialog() {
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = PrivacyDialog(this)
        }

        privacyPolicyDialog!!.setConsentListener(object : PrivacyDialog.ConsentListener {
            override fun onConsent() {
                // Saving the flag first means later launches skip the dialog and go straight to
                // initAll.
                SharePreferenceUtils.put("isReadPrivacy", true)
                initAll()
            }

            override fun onReject() {
                finish()
            }
        })

        privacyPolicyDialog!!.show()
    }

    /**
     * Navigation is posted only when ClickUtils.canClick() allows it, since several paths (ad
     * dismissed, failures, onResume) can all call this.
     */
    fun jumpDelay() {
        // Copies the stored ISGiveHaoping flag into AppState before navigation, so the next screen
        // can read it.
        AppState.isGiveHaoping =
            getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean("ISGiveHaoping", false)

        if (ClickUtils.canClick()) {
            handler.sendEmptyMessage(1)
        }
    }

    /**
     * Handles messages 1 and 2 the same way; they differ only in when they are sent.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            startActivity()
        }
    }

    fun startActivity() {
        // Set before the stop check, so a blocked navigation is retried in onResume.
        isToMain = true
        if (isOnStop) {
            return
        }
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    fun autoLogin() {
        SharePreferenceUtils.put("EXTRA_FEATURE2", "");

        // With no saved user name, only configs load. Token login refreshes the token if the
        // refresh token is valid, or else logs out and loads configs. Otherwise it logs in with
        // the saved name and password.
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
            LoginNet.loadConfigs()
        } else if (AppUtils.isTokenLogin()) {
            LoginManager().startLogin()
            if (CacheUtils.isRefreshTokenValid()) {
                try {
                    NetManager.refreshToken(
                        CacheUtils.getLoginData().encryptedRefreshToken,
                        this@SplashActivity
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                CacheUtils.exitLogin()
                LoginNet.loadConfigs()
            }
        } else {
            NetManager.login(
                CacheUtils.getUserPassword().userName,
                CacheUtils.getUserPassword().password,
                this@SplashActivity
            )
        }
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    override fun getImmersionTag(): Int {
        return 6
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(autoLoginEvent: AutoLoginEvent?) {
        if (autoLoginEvent == null) {
            return
        }

        autoLoginEvent.isSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature is only accepted before content is added, so the window is set up
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarEnable(false)
            .init()
    }

    override fun onResume() {
        super.onResume()
        isOnStop = false
        // A pending navigation wins; otherwise, coming back from a clicked ad moves on to
        // MainActivity.
        if (isToMain) {
            startActivity()
        } else if (isClickAd) {
            jumpDelay()
        }
    }

    override fun onStop() {
        super.onStop()
        isOnStop = true
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeMessages(1)
        handler.removeMessages(2)
        // Clears the pending 7-second fallback so it cannot start MainActivity after this activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
