/*
 * Handles the login screen: it checks the entered credentials, shows a progress dialog that cannot
 * be cancelled, and calls NetManager.login. Login can start from the form's button or from an
 * EventRegister event. onLogin receives the AutoLoginEvent, dismisses the dialog, and then either
 * shows the returned message or closes the screen. The agreement checkbox state in mFlagIsCheck
 * must be set before the button path will log in. circleDialog must be assigned before each login
 * call so that onLogin has a dialog to dismiss.
 */
package com.cynemex.ai46_1.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.mylhyl.circledialog.BaseCircleDialog
import com.xw.wsppt.R
import com.cynemex.ai46_1.databinding.ActivityLoginBinding
import com.cynemex.ai46_1.dialog.PublicDialogSingle
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.NetManager
import com.cynemex.ai46_1.net.constants.SysConfigEnum
import com.cynemex.ai46_1.net.event.AutoLoginEvent
import com.cynemex.ai46_1.net.event.EventRegister
import com.cynemex.ai46_1.util.ToastUtils
import com.cynemex.ai46_1.util.KeyboardUtils

import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import circledialog.CircleDialogs

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * Agreement checkbox state. Tapping the row or the icon flips it. It starts false, so the user
     * must tick it again each time this activity is created.
     */
    var mFlagIsCheck = false
    private val emptyPasswordMsg = "密码不能为空"
    /**
     * Holds the latest progress dialog so onLogin can dismiss it. It stays null until the first
     * login attempt, and the safe call in onLogin handles that case.
     */
    var circleDialog: BaseCircleDialog? = null
    var emptyUserNameMsg: String = ""

    fun sucToast(str: String) {
        ToastUtils.showToast(this, str, Toast.LENGTH_SHORT)
    }

    fun interface IReCallBack {

        fun callBack(name: String?, pwd: String?)
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    private fun hasSpecialCharacter(str: String): Boolean {
        val reg =
            "[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
        val p = Pattern.compile(reg)
        val m = p.matcher(str)
        // find() is true if any one character from the class appears anywhere. For example,
        // "abc123" gives false and "abc#12" gives true.
        return m.find()
    }

    /**
     * 注册登录接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegister(event: EventRegister) {
        // A null name is dropped with no toast, while an empty name shows the username toast
        // below.
        if (event.name == null) {
            return
        }
        if (TextUtils.isEmpty(event.name)) {
            // emptyUserNameMsg is loaded from resources in init().
            ToastUtils.showToast(this, emptyUserNameMsg, Toast.LENGTH_SHORT)
            return
        }
        if (TextUtils.isEmpty(event.password)) {
            ToastUtils.showToast(this, emptyPasswordMsg, Toast.LENGTH_SHORT)
            return
        }
        // The progress dialog cannot be cancelled, so it stays up until onLogin dismisses it when
        // the login result arrives.
        circleDialog = CircleDialogs.CircleDialogBuilder()
            .setDimAmount(0.5f)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setProgressText("正在登录...")
            .setProgressType(1)
            .show(supportFragmentManager)
        // The dialog shown above is dismissed only by onLogin, the handler for AutoLoginEvent.
        NetManager.login(event.name, event.password, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: AutoLoginEvent?) {
        // The dismiss runs before the event is checked, so even a null event clears the dialog.
        circleDialog?.dismiss()
        event?.let {
            if (!it.isSuccess()) {
                // On failure the event's message is shown through a string template. A null
                // message would therefore appear as "null".
                sucToast("${it.getMsg()}")
                return
            }
            // A successful login closes this screen.
            finish()
        }
    }

    override fun init() {
        emptyUserNameMsg = resources.getString(R.string.yhmbnwk)
        findViewById<TextView>(R.id.tvSetLine).paint.isUnderlineText = true;
        findViewById<View>(R.id.imgClickFinish).setOnClickListener {
            finish()
        }
        viewBinding.btnRegister.setOnClickListener {
            // When the config key is absent, the default false sends the user to RegisterActivity.
            if (CacheUtils.getConfigBoolean(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.getKeyName(), false)) {
                startActivity(Intent(this, RegisterSMSActivity::class.java))
            } else {
                startActivity(Intent(this, RegisterActivity::class.java))
            }
        }


        viewBinding.tvPrivacyUser.setOnClickListener {
            // Both privacy links open the same activity. 1 is passed for the user link and 2 for
            // the policy link.
            HttpPrivacy3Activity.startIntent(this, 1);
        }
        viewBinding.tvPrivacyPolicy.setOnClickListener {
            HttpPrivacy3Activity.startIntent(this, 2);
        }
        viewBinding.layoutCheck.setOnClickListener {
            // Same toggle as the icon's listener, so both views keep the flag and the image in
            // step.
            mFlagIsCheck = !mFlagIsCheck
            viewBinding.imgCheck.setImageResource(if (mFlagIsCheck) R.mipmap.check_c else R.mipmap.check_n)
        }
        viewBinding.imgCheck.setOnClickListener {
            mFlagIsCheck = !mFlagIsCheck
            viewBinding.imgCheck.setImageResource(if (mFlagIsCheck) R.mipmap.check_c else R.mipmap.check_n)
        }

        viewBinding.btnLogin.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            // Checks run in a fixed order, and the first failure shows a toast and stops. The
            // order is: empty username, username length 3–11, password length 6–16, special
            // characters, then agreement. For example, "ab" fails the length check and
            // "abcdefghijkl" (12) also fails.
            if (TextUtils.isEmpty(viewBinding.etUserName.text.toString())) {
                ToastUtils.showToast(this, emptyUserNameMsg, Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            if (viewBinding.etUserName.text.toString().length < 3
                || viewBinding.etUserName.text.toString().length > 11
            ) {

                ToastUtils.showToast(this@LoginActivity, "请输入3-11位的用户名")

                return@setOnClickListener
            }


            // An empty password fails here, because 0 < 6, so no separate emptiness check is
            // needed.
            if (viewBinding.etPassword.text.toString().length < 6
                || viewBinding.etPassword.text.toString().length > 16
            ) {
                ToastUtils.showToast(this@LoginActivity, "请输入6-16位的密码")
                return@setOnClickListener
            }


            if (hasSpecialCharacter(viewBinding.etPassword.text.toString())) {
                ToastUtils.showToast(this@LoginActivity, "密码只能输入字母和数字")
                return@setOnClickListener
            }
            // Without agreement, dialog type 3 is shown and no login starts. Its callback does
            // nothing, so the user must tick the box and press login again.
            if (!mFlagIsCheck) {
                val instance = PublicDialogSingle.newInstance(3)
                instance.setCallback {

                }
                instance.show(supportFragmentManager, "PublicDialog")
                return@setOnClickListener
            }
            // Same dialog as in onRegister. It is dismissed in onLogin once login reports back.
            circleDialog = CircleDialogs.CircleDialogBuilder()
                .setDimAmount(0.5f)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setProgressText("正在登录...")
                .setProgressType(1)
                .show(supportFragmentManager)
            // The field texts are read again here, so login gets what was just validated.
            NetManager.login(
                viewBinding.etUserName.text.toString(),
                viewBinding.etPassword.text.toString(),
                this
            )
        }
        viewBinding.btnResetPassword.setOnClickListener {
            startActivity(
                Intent(
                    this, ResetPassWordActivity
                    ::class.java
                )
            )
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login
    }
}
