/*
 * Hosts three main pages in a ViewPager2 with swiping turned off, so pages change only when a
 * bottom tab layout calls selectTab with its index. init builds the pager before wiring the tabs,
 * then shows a one-time tip and a no-network toast. A TokenDto event starts one-key login, each
 * onResume may relogin a cached user, and Back goes through a confirmation dialog.
 */
package com.cynemex.ai46_1.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.xw.wsppt.R
import com.cynemex.ai46_1.databinding.ActivityMainBinding
import com.cynemex.ai46_1.dialog.DialogTipAiFirst
import com.cynemex.ai46_1.dialog.PublicDialog
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.InterfaceManager.LoginNet
import com.cynemex.ai46_1.net.NetManager
import com.cynemex.ai46_1.net.common.dto.TokenDto
import com.cynemex.ai46_1.net.util.SharePreferenceUtils
import com.cynemex.ai46_1.util.AppUtils
import com.cynemex.ai46_1.util.ClickUtils
import com.cynemex.ai46_1.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<ActivityMainBinding>() {
    private val mFragments: MutableList<Fragment> = ArrayList()
    private fun initTip() {
        val shown: Boolean = SharePreferenceUtils.get("Tip", false) as Boolean
        if (!shown) {
            // The flag is written before the dialog is shown, so the tip appears once per stored
            // preference even if the dialog is dismissed at once.
            SharePreferenceUtils.put("Tip", true)
            DialogTipAiFirst.newInstance().show(supportFragmentManager, "DialogTipAiFirst")
        }
    }

    /**
     * position 0..2 selects a tab. Any other value shows all tabs as unselected.
     */
    private fun selectTab(position: Int) {
        // When ClickUtils.canClick(100) is false the call returns before touching anything, so
        // icons, colours and the current page stay as they were.
        if (!ClickUtils.canClick(100)) {
            return
        }
        // For position 1, tab 2 gets its _s icon and white text while tabs 1 and 3 get their _n
        // icons and #9A9BB9 text.
        viewBinding.ivTab1.setImageResource(if (position == 0) R.mipmap.maintab_1_s else R.mipmap.maintab_1_n)
        viewBinding.ivTab2.setImageResource(if (position == 1) R.mipmap.maintab_2_s else R.mipmap.maintab_2_n)
        viewBinding.ivTab3.setImageResource(if (position == 2) R.mipmap.maintab_3_s else R.mipmap.maintab_3_n)
        viewBinding.tvTab1.setTextColor(if (position == 0) Color.parseColor("#ffffff") else Color.parseColor("#9A9BB9"))
        viewBinding.tvTab2.setTextColor(if (position == 1) Color.parseColor("#ffffff") else Color.parseColor("#9A9BB9"))
        viewBinding.tvTab3.setTextColor(if (position == 2) Color.parseColor("#ffffff") else Color.parseColor("#9A9BB9"))
        viewBinding.viewPager.setOffscreenPageLimit(3)
        viewBinding.viewPager.setCurrentItem(position, false)
    }

    private fun tabClick() {
        viewBinding.layoutTab1.setOnClickListener { selectTab(0) }
        viewBinding.layoutTab2.setOnClickListener { selectTab(1) }
        viewBinding.layoutTab3.setOnClickListener { selectTab(2) }
    }

    class MyPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        var fragmentList: List<Fragment>? = null
        override fun createFragment(position: Int): Fragment {
            // Returns the prebuilt instance at that position rather than making one; with a null
            // list getItemCount reports 0, so the pager has no position to request.
            return fragmentList!![position]
        }

        override fun getItemCount(): Int {
            return fragmentList?.size ?: 0
        }
    }

    private fun viewPagerSet() {
        mFragments.add(CreationMainFragment.newFragments())
        mFragments.add(MainAPPFragment.newFragments())
        mFragments.add(MineNewFragment.newFragments())
        val myPagerAdapter = MyPagerAdapter(this)
        myPagerAdapter.fragmentList = mFragments
        // fragmentList is set before setAdapter so the first item count the pager reads is already
        // 3.
        viewBinding.viewPager.setAdapter(myPagerAdapter)
        viewBinding.viewPager.setOffscreenPageLimit(3)
        viewBinding.viewPager.setUserInputEnabled(false) //设置不可滑动
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneKeyToken(dto: TokenDto?) {
        try {
            // A null dto throws at dto!!, and that exception is caught and printed, so no login
            // call is made.
            NetManager.oneKeyLogin(dto!!.token, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init() {
        // viewPagerSet must run first, because the tab listeners wired by tabClick move a pager
        // that needs its adapter.
        viewPagerSet()
        tabClick()
        initTip()

        if (!AppUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(this, "无网络连接，请检查网络设置")
        }
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    /**
     * super is not called, so Back never closes the activity by itself; finish runs only from the
     * dialog's callback. If showing the dialog throws, the press is just logged.
     */
    override fun onBackPressed() {
        try {
            val dialog = PublicDialog.newInstance(2)
            dialog.setCallBack { finish() }
            dialog.show(supportFragmentManager, "MainDIAlog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a cached user name plus the stored flag triggers relogin each
        // time the screen comes back to the foreground.
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
            val reloginFlag: String = SharePreferenceUtils.get("EXTRA_FEATURE2", "") as String
            // relogin runs only when the stored "EXTRA_FEATURE2" value is exactly "1".
            if (reloginFlag == "1") {
                //重新登录
                LoginNet.relogin()
            }
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }
}
