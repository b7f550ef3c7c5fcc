package com.cynemex.ai46_1.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.xw.wsppt.R

/** Shown while the deck is generated; only the caller closes it. */
class PPTLoadingCreateDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return ProgressDialog(requireContext()).apply { setMessage(getString(R.string.dlg_ppt_loading)) }
    }

    companion object {
        fun newInstance() = PPTLoadingCreateDialog()
    }
}
