package com.cynemex.ai46_1.dialog

import androidx.appcompat.app.AlertDialog
import com.xw.wsppt.R

/** "1" edits the outline first, "2" generates the deck directly; closing chooses nothing. */
class DialogNetAffirm : BaseDialog() {
    private var callBack: ((String) -> Unit)? = null

    override fun build(b: AlertDialog.Builder) = b.texts(R.array.dlg_net_affirm)

    override fun answer(s: String) {
        if (s != "@#") callBack?.invoke(s)
    }

    fun setCallBack(callBack: (String) -> Unit) {
        this.callBack = callBack
    }

    companion object {
        fun newInstance() = DialogNetAffirm()
    }
}
