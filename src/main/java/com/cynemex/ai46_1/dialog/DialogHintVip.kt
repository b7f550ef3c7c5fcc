/*
 * Fills its texts from one string array; only the positive answer acts, starting PayActivity from
 * the host activity when the dialog is still attached to one.
 */
package com.cynemex.ai46_1.dialog

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.cynemex.ai46_1.ui.PayActivity
import com.xw.wsppt.R

/** No uses left: the positive button opens PayActivity. */
class DialogHintVip : BaseDialog() {
    override fun build(b: AlertDialog.Builder) = b.texts(R.array.dlg_hint_vip)

    override fun answer(s: String) {
        if (s == "1") activity?.let { it.startActivity(Intent(it, PayActivity::class.java)) }
    }

    companion object {
        fun newInstance() = DialogHintVip()
    }
}
