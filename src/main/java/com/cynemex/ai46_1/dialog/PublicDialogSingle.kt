package com.cynemex.ai46_1.dialog

import androidx.appcompat.app.AlertDialog
import com.xw.wsppt.R

/** A notice with one button (type 3: the agreement is not ticked). */
class PublicDialogSingle : BaseDialog() {
    private var callback: (() -> Unit)? = null

    override fun build(b: AlertDialog.Builder) = b.texts(R.array.dlg_single3)

    override fun answer(s: String) {
        if (s == "1") callback?.invoke()
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    companion object {
        fun newInstance(type: Int) = PublicDialogSingle().typed(type)
    }
}
