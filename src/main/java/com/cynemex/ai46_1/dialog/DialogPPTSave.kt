package com.cynemex.ai46_1.dialog

import androidx.appcompat.app.AlertDialog
import com.xw.wsppt.R

/** Export choice: "1" save and open, "2" save only. */
class DialogPPTSave : BaseDialog() {
    private var listener: ((String) -> Unit)? = null

    override fun build(b: AlertDialog.Builder) = b.texts(R.array.dlg_ppt_save)

    override fun answer(s: String) {
        if (s != "@#") listener?.invoke(s)
    }

    fun setOnSaveListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    companion object {
        fun newInstance() = DialogPPTSave()
    }
}
