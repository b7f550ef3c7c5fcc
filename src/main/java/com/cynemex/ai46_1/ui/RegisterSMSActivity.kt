/*
 * Registration screen that reveals the SMS section, sends a verification code to the typed phone
 * number and submits the phone and code together.
 */
package com.cynemex.ai46_1.ui

import android.os.Bundle
import android.view.View
import com.xw.wsppt.R
import com.cynemex.ai46_1.databinding.ActivityRegisterSmsBinding
import com.cynemex.ai46_1.net.NetManager
import com.cynemex.ai46_1.util.ToastUtils

class RegisterSMSActivity : BaseActivity<ActivityRegisterSmsBinding>() {

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_register

    override fun init() {
        getCustomTitle("注册")
        viewBinding.layoutSms.visibility = View.VISIBLE
        viewBinding.btnSendCode.setOnClickListener {
            val phone = viewBinding.etPhone.text.toString()
            // phoneError returns a message for a rejected number or null, and only null lets the
            // request go out.
            val error = phoneError(phone)
            if (error != null) {
                ToastUtils.showToast(this, error)
                return@setOnClickListener
            }
            // Whatever message the send call reports, success or failure, is shown as a toast.
            NetManager.sendSmsCode(phone, this) { _, msg -> ToastUtils.showToast(this, msg) }
        }
        viewBinding.btnRegister.setOnClickListener {
            registerUser(viewBinding, viewBinding.etPhone.text.toString(), viewBinding.etCode.text.toString())
        }
    }
}
