package com.cynemex.ai46_1.dialog

import androidx.appcompat.app.AlertDialog
import com.xw.wsppt.R

/** The input contains sensitive words; the callback runs however the notice is closed. */
class DialogTipAi3 : BaseDialog() {
    private var callBack: (() -> Unit)? = null

    override fun build(b: AlertDialog.Builder) = b.texts(R.array.dlg_tip_ai3)

    override fun answer(s: String) {
        callBack?.invoke()
    }

    fun setCallBack(callBack: () -> Unit) {
        this.callBack = callBack
    }

    companion object {
        fun newInstance() = DialogTipAi3()
    }
}
