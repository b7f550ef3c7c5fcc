/*
 * Validates the registration form and submits it through NetManager.register. RegisterActivity
 * passes null phone and code, so those two checks are skipped; callers with the same binding can
 * pass them. Checks run in order and only the first failing one is shown.
 */
package com.cynemex.ai46_1.ui

import android.os.Bundle
import com.xw.wsppt.R
import com.cynemex.ai46_1.databinding.ActivityRegisterBinding
import com.cynemex.ai46_1.net.NetManager
import com.cynemex.ai46_1.net.event.EventRegister
import com.cynemex.ai46_1.util.KeyboardUtils
import com.cynemex.ai46_1.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class RegisterActivity : BaseActivity<ActivityRegisterBinding>() {

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_register

    override fun init() {
        getCustomTitle("注册")
        viewBinding.btnRegister.setOnClickListener { registerUser(viewBinding, null, null) }
    }
}

/**
 * Matches any character outside ASCII letters and digits, so a password such as abc_123 fails.
 */
private val special = Pattern.compile("[^A-Za-z0-9]")

/**
 * Accepts exactly 11 digits starting with 1 and returns the error text, or null when valid.
 */
fun phoneError(phone: String): String? = if (phone.matches(Regex("1\\d{10}"))) null else "请输入正确的手机号"

/**
 * LoginActivity's checks plus the confirmation (and phone and code when given). A registered user
 * goes to LoginActivity.eve1 as EventRegister, which logs them in.
 */
fun BaseActivity<*>.registerUser(b: ActivityRegisterBinding, phone: String?, code: String?) {
    KeyboardUtils.hideKeyboard(this)
    val name = b.etUserName.text.toString()
    val pwd = b.etPassword.text.toString()
    val error = when {
        name.isEmpty() -> getString(R.string.yhmbnwk)
        // Bounds are inclusive: 3 and 11 characters pass, 12 fails.
        name.length !in 3..11 -> "请输入3-11位的用户名"
        pwd.length !in 6..16 -> "请输入6-16位的密码"
        special.matcher(pwd).find() -> "密码只能输入字母和数字"
        pwd != b.etPassword2.text.toString() -> "两次输入的密码不一致"
        phone != null && phoneError(phone) != null -> phoneError(phone)
        // An empty code counts as missing only when a code is expected, that is, non-null.
        code != null && code.isEmpty() -> "请输入验证码"
        else -> null
    }
    if (error != null) {
        ToastUtils.showToast(this, error)
        return
    }
    // The dialog stays up until the callback, which hides it in both outcomes.
    showLoadDialog(false)
    NetManager.register(name, pwd, phone, code, this) { ok, msg ->
        hideLoadDialog()
        if (ok) {
            EventBus.getDefault().post(EventRegister(name, pwd))
            finish()
        } else {
            ToastUtils.showToast(this, msg)
        }
    }
}
