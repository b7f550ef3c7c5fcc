package com.cynemex.ai46_1.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An AlertDialog whose buttons answer "1" (positive) or "2" (negative); closing it without a
 * choice (back, outside) answers "@#". Each dialog answers once.
 */
abstract class BaseDialog : DialogFragment() {
    private var answered = false

    protected abstract fun build(b: AlertDialog.Builder)

    protected open fun answer(s: String) {}

    protected val type get() = arguments?.getInt("type") ?: 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).also { build(it) }.create()

    /** Items of the array: title, message, positive button, optional negative button. */
    protected fun AlertDialog.Builder.texts(array: Int) {
        val t = resources.getStringArray(array)
        setTitle(t[0]).setMessage(t[1]).setPositiveButton(t[2]) { _, _ -> reply("1") }
        if (t.size > 3) setNegativeButton(t[3]) { _, _ -> reply("2") }
    }

    private fun reply(s: String) {
        if (!answered) {
            answered = true
            answer(s)
        }
    }

    /** isResumed: the user closed it, not the host's teardown. */
    override fun onDismiss(dialog: DialogInterface) {
        if (isResumed) reply("@#")
        super.onDismiss(dialog)
    }
}

internal fun <T : BaseDialog> T.typed(type: Int): T = apply { arguments = Bundle().apply { putInt("type", type) } }

/** Passes the chosen button, "1" or "2", on; closing passes nothing. */
abstract class ChoiceDialog(private val array: Int) : BaseDialog() {
    protected var onChoice: ((String) -> Unit)? = null

    override fun build(b: AlertDialog.Builder) = b.texts(array)

    override fun answer(s: String) {
        if (s != "@#") onChoice?.invoke(s)
    }
}
