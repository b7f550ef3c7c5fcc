/*
 * A single button starts NetManager.pay behind a non-cancelable loading dialog. The callback
 * ignores results once the screen is destroyed; success closes the screen, and failure shows the
 * message, or 支付未完成 when it is empty, leaving the user free to try again.
 */
package com.cynemex.ai46_1.ui

import android.os.Bundle
import android.text.TextUtils
import com.cynemex.ai46_1.databinding.ActivityPayBinding
import com.cynemex.ai46_1.ext.toast
import com.cynemex.ai46_1.net.NetManager
import com.xw.wsppt.R

/** The VIP offer; NetManager.pay posts PayResultEvent so the Mine tab updates. */
class PayActivity : BaseActivity<ActivityPayBinding>() {
    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_pay

    override fun init() {
        getCustomTitle("开通会员")
        viewBinding.btnPay.setOnClickListener {
            showLoadDialog(false)
            NetManager.pay { ok, msg ->
                if (isDestroyed) return@pay
                hideLoadDialog()
                if (ok) {
                    toast("开通成功")
                    finish()
                } else {
                    toast(if (TextUtils.isEmpty(msg)) "支付未完成" else msg)
                }
            }
        }
    }
}
