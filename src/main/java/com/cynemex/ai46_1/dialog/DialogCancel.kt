/*
 * Builds the account-deletion prompt around one EditText: build() creates the field before the
 * texts and view are set, and answer() reads it back when the positive button is chosen.
 */
package com.cynemex.ai46_1.dialog

import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.xw.wsppt.R

/** Account deletion: type 1 (one-key login) asks for a reason, type 0 for the password. Cancel answers "-1!@". */
class DialogCancel : BaseDialog() {
    private var listener: ((String) -> Unit)? = null
    private lateinit var input: EditText

    override fun build(b: AlertDialog.Builder) {
        input = EditText(requireContext())
        // Type 0 masks the input as a password; any other type leaves plain text.
        if (type == 0) input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        b.texts(if (type == 1) R.array.dlg_cancel1 else R.array.dlg_cancel0)
        b.setView(input)
    }

    override fun answer(s: String) {
        // Trimmed text on confirm; every other answer, including a close that BaseDialog reports
        // as "@#", becomes the cancel marker.
        listener?.invoke(if (s == "1") input.text.toString().trim() else "-1!@")
    }

    fun setOnConfirmListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    companion object {
        fun newInstance(type: Int) = DialogCancel().typed(type)
    }
}
