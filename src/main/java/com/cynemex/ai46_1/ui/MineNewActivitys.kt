/*
 * Drives a settings screen whose layout flips between logged-in and logged-out states in
 * updateData, keyed on whether the cached user name is non-empty. updateData runs on every resume,
 * after a successful auto-login event, after logout and after a successful account deletion. Click
 * handlers open the agreement, privacy and formula pages, start login, log out through a confirm
 * dialog, and cancel the account through two dialogs and a network call whose outcome returns as a
 * DeleteUserEvent.
 */
package com.cynemex.ai46_1.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.xw.wsppt.R
import com.cynemex.ai46_1.databinding.ActivityMineNewBinding
import com.cynemex.ai46_1.dialog.DialogCancel
import com.cynemex.ai46_1.dialog.PublicDialog
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.InterfaceManager.LoginNet
import com.cynemex.ai46_1.net.constants.FeatureEnum
import com.cynemex.ai46_1.net.event.AutoLoginEvent
import com.cynemex.ai46_1.net.event.DeleteUserEvent
import com.cynemex.ai46_1.util.AppUtils
import com.cynemex.ai46_1.util.ToastUtils
import login.LoginManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import adconfig.SwitchUtils

class MineNewActivitys : BaseActivity<ActivityMineNewBinding>() {
    override fun isUserEvent(): Boolean {
        return true
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    private fun updateData() {
        // Read up front but used only in the logged-in branch, where it decides the VIP row.
        val aiAllowUse = CacheUtils.canUse(FeatureEnum.AI_TOOL)
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
            viewBinding.tvUserName.text = CacheUtils.getUserPassword().userName
            // The VIP row is hidden when the pay switch is off and no payment is needed; otherwise
            // it follows aiAllowUse. For example, pay switch off, isNeedPay true and aiAllowUse
            // false gives GONE; pay switch on and aiAllowUse true gives VISIBLE.
            if (!SwitchUtils.isPaySwitchOn() && !CacheUtils.isNeedPay()) {
                viewBinding.layoutVip.visibility = View.GONE
            } else {
                viewBinding.layoutVip.visibility = if (aiAllowUse) View.VISIBLE else View.GONE
            }
            viewBinding.layoutLogout.visibility = View.VISIBLE
            viewBinding.layoutCancelAccount.visibility = View.VISIBLE
            viewBinding.tvUserName.visibility = View.VISIBLE
            viewBinding.ivHeader.setImageResource(R.mipmap.imglogin)
            viewBinding.layoutUserInfo.visibility = View.VISIBLE
            viewBinding.layoutLoginTip.visibility = View.GONE
        } else {
            viewBinding.layoutLogout.visibility = View.GONE
            viewBinding.layoutCancelAccount.visibility = View.GONE
            viewBinding.layoutLoginTip.visibility = View.VISIBLE
            viewBinding.layoutVip.visibility = View.GONE
            viewBinding.tvUserName.visibility = View.GONE
            viewBinding.ivHeader.setImageResource(R.mipmap.loginheader)
            viewBinding.layoutUserInfo.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoLogin(event: AutoLoginEvent?) {
        // A null event or a failed login leaves the screen as it is.
        if (event != null && event.isSuccess()) {
            try {
                updateData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteUser(event: DeleteUserEvent?) {
        // Hides the loading dialog shown by the cancel confirmation before anything else, even
        // when event is null.
        hideLoadDialog()
        if (event != null) {
            if (!event.isSuccess()) {
                // Failure shows the event's own message when it has one, and a fixed fallback text
                // otherwise.
                if (!TextUtils.isEmpty(event.msg)) {
                    Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "注销失败，请重试！", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show()
                // updateData re-reads the cached user name to choose which layout shows after
                // deletion.
                updateData()
            }
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_mine_new
    }

    override fun init() {
        getCustomTitle("设置")
        adControl.showAd(viewBinding.adContainer, this)
        viewBinding.layoutAgreement.setOnClickListener { HttpPrivacy3Activity.startIntent(this, 1001) }
        viewBinding.layoutPrivacy.setOnClickListener {
            HttpPrivacy3Activity.startIntent(this, 3)
        }
        viewBinding.layoutFormula.setOnClickListener {
            startActivity(Intent(this, FormulaActivity::class.java))
        }
        viewBinding.layoutLogout.setOnClickListener {
            val dialog: PublicDialog =
                PublicDialog.newInstance(12)
            dialog.setCallBack {
                // exitLogin runs first so updateData reads the cache after it has changed.
                CacheUtils.exitLogin()
                updateData()
            }
            dialog.show(supportFragmentManager, "PublicDialog")
        }
        viewBinding.layoutLogin.setOnClickListener {
            // Does nothing when a user name is already cached; otherwise one-key login, when
            // enabled, uses a LoginManager created on first use and reused afterwards, and the
            // other case opens LoginActivity.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                if (AppUtils.isOneKeyLoginEnabled()) {
                    //一键登录
                    if (oneKeyLoginUtils == null) {
                        oneKeyLoginUtils = LoginManager()
                    }
                    oneKeyLoginUtils!!.startLoginForActivity(this)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }
        viewBinding.layoutCancelAccount.setOnClickListener {
            val cancelDialog: DialogCancel =
                DialogCancel.newInstance(if (AppUtils.isOneKeyLoginEnabled()) 1 else 0)
            cancelDialog.setOnConfirmListener { txt ->
                if (txt == "-1!@") {
                } else if (TextUtils.isEmpty(txt)) {
                    ToastUtils.showToast(this@MineNewActivitys, "请输入内容")
                } else {
                    val confirmDialog: PublicDialog =
                        PublicDialog.newInstanceWithText(4, txt)
                    confirmDialog.setCallBack { s1 ->
                        showLoadDialog(false)
                        // The one-key check is made again at confirm time; with it on, the account
                        // is deleted without the typed text, otherwise txt is sent. The result
                        // arrives in onDeleteUser, which hides the loading dialog.
                        if (AppUtils.isOneKeyLoginEnabled()) {
                            LoginNet.deleteOneKeyAccount()
                        } else {
                            LoginNet.deleteAccount(txt)
                        }
                    }
                    confirmDialog.show(supportFragmentManager, "PublicDialog")
                }
            }
            cancelDialog.show(supportFragmentManager, "DialogCancel")
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here picks up login changes made on other screens, such as LoginActivity.
        updateData()
    }
}
