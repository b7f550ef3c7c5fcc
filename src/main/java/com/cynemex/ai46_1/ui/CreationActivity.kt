/*
 * Takes a writing tool's CreationListInfo from the intent, titles the screen with it and asks for
 * the user's requirements. Generate trims the input and, unless it is empty, passes the text and
 * the same info to CreationResultActivity.
 */
package com.cynemex.ai46_1.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.xw.wsppt.R
import com.cynemex.ai46_1.database.entity.CreationListInfo
import com.cynemex.ai46_1.databinding.ActivityCreationBinding
import com.cynemex.ai46_1.util.ToastUtils

class CreationActivity : BaseActivity<ActivityCreationBinding>() {

    companion object {
        /**
         * The info travels as a Parcelable extra under EXTRA_DATA, which init reads back.
         */
        fun startActivity(activity: FragmentActivity, info: CreationListInfo) {
            activity.startActivity(Intent(activity, CreationActivity::class.java).putExtra("EXTRA_DATA", info))
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_creation

    override fun init() {
        // The !! makes init throw when the screen is opened without that extra.
        val info = intent.getParcelableExtra<CreationListInfo>("EXTRA_DATA")!!
        getCustomTitle(info.title)
        viewBinding.etInput.hint = "请输入" + info.title + "的要求"
        viewBinding.btnGenerate.setOnClickListener {
            val text = viewBinding.etInput.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showToast(this, "请输入内容")
            } else {
                CreationResultActivity.startActivity(this, text, info)
            }
        }
    }
}
