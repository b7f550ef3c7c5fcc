/*
 * Displays the full contents of a local text file whose path comes in as the EXTRA_DATA extra,
 * with the file name as the title.
 */
package com.cynemex.ai46_1.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.xw.wsppt.R
import com.cynemex.ai46_1.databinding.ActivityTextBinding
import com.cynemex.ai46_1.util.AppUtils
import java.io.File
import java.io.FileInputStream

class TextViewActivity : BaseActivity<ActivityTextBinding>() {
    private var url: String = ""

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_text
    }

    override fun init() {
        // The path is read from the extra set in startIntent and used both for the title and to
        // open the file.
        url = getIntent().getStringExtra("EXTRA_DATA") + ""
        getCustomTitle(File(url).getName())
        viewBinding.textView.setText(AppUtils.readText(FileInputStream(url)))
    }

    companion object {
        @JvmStatic
        fun startIntent(context: Context, url: String) {
            val intent = Intent(context, TextViewActivity::class.java)
            intent.putExtra("EXTRA_DATA", url)
            context.startActivity(intent)
        }
    }
}
