/*
 * A notice built from one string array; answer is not overridden, so buttons and closing only
 * dismiss it.
 */
package com.cynemex.ai46_1.dialog

import androidx.appcompat.app.AlertDialog
import com.xw.wsppt.R

class DialogTipAiFirst : BaseDialog() {
    override fun build(b: AlertDialog.Builder) = b.texts(R.array.dlg_tip_ai_first)

    companion object {
        fun newInstance() = DialogTipAiFirst()
    }
}
