/*
 * Shows the language names as a plain item list; tapping one passes that item's string to the
 * callback.
 */
package com.cynemex.ai46_1.dialog

import androidx.appcompat.app.AlertDialog
import com.cynemex.ai46_1.entity.IDialogCallBack
import com.xw.wsppt.R

/** The language of the deck, picked from a list. */
class DialogStyle2 : BaseDialog() {
    private var callBack: IDialogCallBack? = null

    override fun build(b: AlertDialog.Builder) {
        val items = resources.getStringArray(R.array.dlg_languages)
        // setItems adds no buttons, so the callback runs only on an item tap; closing goes through
        // BaseDialog as "@#" and reports nothing.
        b.setTitle(R.string.dlg_language).setItems(items) { _, i -> callBack?.ok(items[i]) }
    }

    fun setCallBack(callBack: IDialogCallBack) {
        this.callBack = callBack
    }

    companion object {
        fun newInstance() = DialogStyle2()
    }
}
