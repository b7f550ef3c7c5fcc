/*
 * Picks its string array by the type argument and routes BaseDialog's one answer to an
 * IDialogCallBack2: "1" goes to ok and anything else to cancel. The other two setters wrap a
 * simpler callback or a lambda in that interface, and each call replaces the callback set before.
 */
package com.cynemex.ai46_1.dialog

import androidx.appcompat.app.AlertDialog
import com.cynemex.ai46_1.entity.IDialogCallBack
import com.cynemex.ai46_1.entity.IDialogCallBack2
import com.xw.wsppt.R

/** Confirm answers ok("1"); the cancel button or closing answers cancel(). */
class PublicDialog : BaseDialog() {
    private var callBack: IDialogCallBack2? = null

    override fun build(b: AlertDialog.Builder) = b.texts(
        when (type) {
            2 -> R.array.dlg_public2
            4 -> R.array.dlg_public4
            6 -> R.array.dlg_public6
            7 -> R.array.dlg_public7
            9 -> R.array.dlg_public9
            12 -> R.array.dlg_public12
            13 -> R.array.dlg_public13
            else -> R.array.dlg_public24
        }
    )

    override fun answer(s: String) {
        if (s == "1") callBack?.ok(s) else callBack?.cancel()
    }

    fun setCallBack(callBack: IDialogCallBack2) {
        this.callBack = callBack
    }

    /** Called on confirm only. */
    fun setCallBack(callBack: IDialogCallBack) = setCallBack(object : IDialogCallBack2 {
        override fun ok(txt: String) = callBack.ok(txt)
        override fun cancel() {}
    })

    /** Called with "1" on confirm, "@#" otherwise. */
    fun setOnResultListener(listener: (String) -> Unit) = setCallBack(object : IDialogCallBack2 {
        override fun ok(txt: String) = listener(txt)
        // Both the cancel button and a close reach cancel(), so the listener sees the same "@#"
        // that BaseDialog uses for closing.
        override fun cancel() = listener("@#")
    })

    companion object {
        fun newInstance(type: Int) = PublicDialog().typed(type)

        fun newInstanceWithText(type: Int, text: String) = newInstance(type)
    }
}
