package com.cynemex.ai46_1.dialog

import com.xw.wsppt.R

/** "1" edits the outline first, "2" generates the deck directly. */
class DialogNetAffirm : ChoiceDialog(R.array.dlg_net_affirm) {
    fun setCallBack(callBack: (String) -> Unit) {
        onChoice = callBack
    }

    companion object {
        fun newInstance() = DialogNetAffirm()
    }
}
