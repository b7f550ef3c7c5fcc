package com.cynemex.ai46_1.dialog

import com.xw.wsppt.R

/** Export choice: "1" save and open, "2" save only. */
class DialogPPTSave : ChoiceDialog(R.array.dlg_ppt_save) {
    fun setOnSaveListener(listener: (String) -> Unit) {
        onChoice = listener
    }

    companion object {
        fun newInstance() = DialogPPTSave()
    }
}
