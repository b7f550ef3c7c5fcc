/*
 * init requests the outline on a network thread from MyApplication's text, plus its docFile when
 * createType is 2, then on the UI thread stores the response in MyApplication and lays out one
 * EditText per title, subtitle, chapter and point. generate copies every edited text back into the
 * Chapter objects those rows hold, rebuilds the chapter list with the two head rows first and runs
 * PptGenerator; status 1 opens PPTResultActivity with an empty url.
 */
package com.cynemex.ai46_1.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.xw.wsppt.R
import com.cynemex.ai46_1.MyApplication
import com.cynemex.ai46_1.databinding.ActivityEditOutlineBinding
import com.cynemex.ai46_1.entity.CreateResponse
import com.cynemex.ai46_1.net.AppExecutors
import com.cynemex.ai46_1.net.ai.AiInterface
import com.cynemex.ai46_1.util.ToastUtils
import com.cynemex.ai46_1.util.pptResponse

/** Makes the outline from MyApplication's input, lets the user edit it, then makes the deck. */
class EditOutlineActivity : BaseActivity<ActivityEditOutlineBinding>() {

    companion object {
        fun startIntent(activity: Activity) {
            activity.startActivity(Intent(activity, EditOutlineActivity::class.java))
        }
    }

    /**
     * Set by show; while null, generate returns at once.
     */
    private var outline: CreateResponse.OutlineFormat? = null
    /** The title and subtitle rows: PptGenerator drops chapters 0 and 1, so these go first. */
    private val head = listOf(CreateResponse.Chapter(), CreateResponse.Chapter())
    /**
     * Each EditText paired with the Chapter whose chapterTitle it edits; generate writes back
     * through these pairs.
     */
    private val rows = ArrayList<Pair<EditText, CreateResponse.Chapter>>()
    /**
     * Kept so onDestroy can cancel a generation still running.
     */
    private var generator: PptGenerator? = null

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_edit_outline

    override fun init() {
        getCustomTitle("编辑大纲")
        val app = MyApplication.getInstance()
        viewBinding.tvTheme.setOnClickListener {
            startActivity(Intent(this, ThemeSelectActivity::class.java))
        }
        viewBinding.btnGenerate.setOnClickListener { generate() }
        // Stays disabled until show has an outline to edit.
        viewBinding.btnGenerate.isEnabled = false
        AppExecutors.runNetworkIO {
            val r = pptResponse { a, t, s ->
                createOutline(a, t, s, app.contentText, if (app.createType == 2) app.docFile else null)
            }
            runOnUiThread {
                // The screen may have closed while the request ran; its views are then left alone.
                if (isDestroyed) return@runOnUiThread
                val format = r?.data?.outlineFormat
                // Only code 0 with a chapters list counts; anything else, a null response
                // included, shows desc or a default message and closes the screen.
                if (r?.code == 0 && format?.chapters != null) {
                    app.createResponse = r
                    show(format)
                } else {
                    ToastUtils.showToast(this, if (r?.desc.isNullOrEmpty()) "生成大纲失败，请重试" else r!!.desc)
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume so a theme picked in ThemeSelectActivity shows on return, e.g.
        // 模板：默认  重选模板 when none is selected.
        viewBinding.tvTheme.text = "模板：" + (MyApplication.getInstance().selectedTheme?.name ?: "默认") + "  重选模板"
    }

    override fun onDestroy() {
        generator?.cancel()
        super.onDestroy()
    }

    private fun show(format: CreateResponse.OutlineFormat) {
        outline = format
        head[0].chapterTitle = format.title
        head[1].chapterTitle = format.subTitle
        row(head[0], "标题", 0)
        row(head[1], "副标题", 0)
        for (chapter in format.chapters) {
            row(chapter, "章节", 1)
            chapter.chapterContents?.forEach { row(it, "要点", 2) }
        }
        viewBinding.layoutLoading.visibility = View.GONE
        viewBinding.btnGenerate.isEnabled = true
    }

    private fun row(chapter: CreateResponse.Chapter, hint: String, level: Int) {
        val et = EditText(this)
        et.setText(chapter.chapterTitle)
        et.hint = hint
        et.textSize = if (level == 0) 17f else 15f
        // Indent is 48 px per level: 0 for title rows, 48 for chapters, 96 for points.
        et.setPadding(level * 48, et.paddingTop, 0, et.paddingBottom)
        viewBinding.layoutChapters.addView(et)
        rows.add(et to chapter)
    }

    private fun generate() {
        val format = outline ?: return
        // Copies all edits first, head rows included, so the title check below sees the current
        // text.
        for ((et, chapter) in rows) chapter.chapterTitle = et.text.toString().trim()
        if (head[0].chapterTitle.isEmpty()) {
            ToastUtils.showToast(this, "请输入标题")
            return
        }
        format.title = head[0].chapterTitle
        format.subTitle = head[1].chapterTitle
        // Drops the head objects in case an earlier tap, e.g. one whose generation failed, already
        // prepended them, so they never appear twice.
        val chapters = format.chapters.filter { it !in head }
        format.chapters = ArrayList(head + chapters)
        MyApplication.getInstance().pptQuery = MyApplication.getInstance().contentText
        AiInterface.sendCounts("CHAT_CONSTANTUIL")
        viewBinding.tvLoading.text = "正在生成PPT..."
        viewBinding.layoutLoading.visibility = View.VISIBLE
        viewBinding.btnGenerate.isEnabled = false
        generator = PptGenerator()
        generator!!.generatePpt({ status ->
            if (status == 1) {
                PPTResultActivity.startIntent(this, "")
                finish()
            } else {
                viewBinding.layoutLoading.visibility = View.GONE
                viewBinding.btnGenerate.isEnabled = true
            }
        }, this)
    }
}
