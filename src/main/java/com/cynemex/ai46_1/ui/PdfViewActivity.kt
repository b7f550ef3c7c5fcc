/*
 * Opens a local PDF whose path arrives in the "EXTRA_DATA" extra, titles the screen with the file
 * name and loads the file into pdfView.
 */
package com.cynemex.ai46_1.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.xw.wsppt.R
import com.cynemex.ai46_1.databinding.ActivityPdfBinding
import java.io.File

class PdfViewActivity : BaseActivity<ActivityPdfBinding>() {
    private var url = ""

    override fun init() {
        // A missing extra becomes the text "null" through toString, so both the title and the
        // loaded path are "null".
        url = intent.getStringExtra("EXTRA_DATA").toString()
        getCustomTitle(File(url).getName())
        viewBinding.pdfView.fromFile(File(url)).load()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pdf
    }

    companion object {
        @JvmStatic
        fun startIntent(context: Context, url: String) {
            val intent = Intent(context, PdfViewActivity::class.java)
            intent.putExtra("EXTRA_DATA", url)
            context.startActivity(intent)
        }
    }
}
