/*
 * In polling mode a network thread asks for the task's progress once a second, showing a capped
 * percentage, until the status leaves building; on success it appends a PPTBean to AppUtils'
 * history list and posts PPT_FINISHED. Export asks how to save, gets storage access (runtime
 * permission below Android 11, all-files access from 11 on), then reuses a file already downloaded
 * or starts DownloadPptTask. The download's end arrives as an EventRefresh, which records the file
 * path in the bean and in every matching history entry before opening or announcing the file.
 */
package com.cynemex.ai46_1.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.xw.wsppt.R
import com.cynemex.ai46_1.MyApplication
import com.cynemex.ai46_1.databinding.ActivityPptResultBinding
import com.cynemex.ai46_1.dialog.DialogPPTSave
import com.cynemex.ai46_1.dialog.PublicDialog
import com.cynemex.ai46_1.entity.CreateResponse
import com.cynemex.ai46_1.entity.EventRefresh
import com.cynemex.ai46_1.entity.PPTBean
import com.cynemex.ai46_1.ext.ensureWriteAndReadPermission
import com.cynemex.ai46_1.net.AppExecutors
import com.cynemex.ai46_1.util.AppUtils
import com.cynemex.ai46_1.util.DownloadPptTask
import com.cynemex.ai46_1.util.FileOpenUtils
import com.cynemex.ai46_1.util.ImageLoader
import com.cynemex.ai46_1.util.ToastUtils
import com.cynemex.ai46_1.util.pptResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * With pptUrl "" it follows MyApplication.createResponse's task until the deck is done and stores
 * it in the PPT history; otherwise it shows that history entry. Both can export the deck.
 */
class PPTResultActivity : BaseActivity<ActivityPptResultBinding>() {

    companion object {
        fun startIntent(activity: Activity, pptUrl: String) {
            activity.startActivity(Intent(activity, PPTResultActivity::class.java).putExtra("EXTRA_DATA", pptUrl))
        }
    }

    /**
     * The deck shown; set by show and needed by export.
     */
    private var bean: PPTBean? = null
    /** DialogPPTSave's answer: "1" opens the saved file. */
    private var saveType: String? = null
    /**
     * Target of the current or last export; set before the download starts and read when its event
     * arrives.
     */
    private var file: File? = null
    /**
     * True only between starting a download and its done or failed event, so unrelated
     * EventRefresh posts are ignored.
     */
    private var downloading = false

    /**
     * Registered at construction, as the result API requires before the activity starts; on return
     * from settings it exports only if all-files access was granted.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) export()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_ppt_result

    /**
     * Needed so onRefreshData receives the download events.
     */
    override fun isUserEvent(): Boolean = true

    override fun init() {
        getCustomTitle("PPT结果")
        viewBinding.btnExport.setOnClickListener { exportClick() }
        val url = intent.getStringExtra("EXTRA_DATA")
        // A non-empty url names a history entry, matched by pptUrl; an entry no longer in the list
        // shows a failure.
        if (!url.isNullOrEmpty()) {
            val item = AppUtils.getHistoryList().firstOrNull { it.pptUrl == url }
            if (item == null) fail("该PPT已不存在") else show(item)
            return
        }
        val sid = MyApplication.getInstance().createResponse?.data?.sid
        // Without a task sid from EditOutlineActivity's response there is nothing to poll.
        if (sid.isNullOrEmpty()) fail("生成失败，请重试") else poll(sid)
    }

    private fun poll(sid: String) {
        AppExecutors.runNetworkIO {
            var r: CreateResponse?
            var polls = 0
            // Keeps polling while the screen lives, the call returns code 0 and the status is
            // building; a null response, an error code or any other status ends it.
            do {
                // Waits a second before each query, the first included.
                Thread.sleep(1000)
                r = pptResponse { a, t, s -> getProgress(a, t, s, sid) }
                // Progress is only an estimate from the poll count: 30, 60, 90, then held at 95
                // until the task ends.
                val percent = minOf(95, ++polls * 30)
                runOnUiThread {
                    viewBinding.progressBar.progress = percent
                    viewBinding.tvProgress.text = "PPT生成中 $percent%"
                }
            } while (!isDestroyed && r?.code == 0 && r.data?.pptStatus == "building")
            runOnUiThread {
                // Drops the result if the screen closed during polling.
                if (isDestroyed) return@runOnUiThread
                val d = r?.data
                // Success needs code 0, status done and a non-empty pptUrl; done without a url
                // counts as failure.
                if (r?.code == 0 && d?.pptStatus == "done" && !d.pptUrl.isNullOrEmpty()) {
                    val item = PPTBean(title = d.title ?: "", coverUrl = d.coverImgSrc ?: "", pptUrl = d.pptUrl,
                        time = System.currentTimeMillis())
                    val list = AppUtils.getHistoryList()
                    list.add(item)
                    // The whole list is read, appended and saved back, so the new deck lands at
                    // its end.
                    AppUtils.saveHistoryList(list)
                    EventBus.getDefault().post(EventRefresh(EventRefresh.PPT_FINISHED))
                    show(item)
                } else {
                    // With code 0 (e.g. a status other than building or done) or no desc, the
                    // default message is shown; otherwise the service's desc.
                    fail(if (r?.desc.isNullOrEmpty() || r?.code == 0) "PPT生成失败，请重试" else r!!.desc)
                }
            }
        }
    }

    private fun fail(msg: String) {
        ToastUtils.showToast(this, msg)
        // The message replaces the progress text so the screen does not rest on the last
        // percentage.
        viewBinding.tvProgress.text = msg
    }

    private fun show(item: PPTBean) {
        bean = item
        viewBinding.layoutProgress.visibility = View.GONE
        viewBinding.layoutResult.visibility = View.VISIBLE
        viewBinding.btnExport.visibility = View.VISIBLE
        // Prefers title2 and falls back to title when it is empty.
        viewBinding.tvTitle.text = item.title2.ifEmpty { item.title }
        ImageLoader.load(this, item.coverUrl, viewBinding.imgCover)
    }

    private fun exportClick() {
        val dialog = DialogPPTSave.newInstance()
        dialog.setOnSaveListener { type ->
            saveType = type
            // Below Android 11 the runtime read and write permissions suffice; the denied callback
            // does nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ensureWriteAndReadPermission(this, { export() }, {})
            } else if (Environment.isExternalStorageManager()) {
                export()
            } else {
                // From Android 11 without all-files access, a PublicDialog of type 13 asks first;
                // answer "1" opens this app's all-files access settings, and settingsLauncher
                // resumes the export.
                val permissionDialog = PublicDialog.newInstance(13)
                permissionDialog.setOnResultListener { result ->
                    if (result == "1") {
                        settingsLauncher.launch(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:$packageName")))
                    }
                }
                permissionDialog.show(supportFragmentManager, "dialog13")
            }
        }
        dialog.show(supportFragmentManager, "DialogPPTSave")
    }

    private fun export() {
        val item = bean ?: return
        val path = item.downFilePath
        // A file saved by an earlier export that still exists is reused without downloading.
        if (!path.isNullOrEmpty() && File(path).exists()) {
            file = File(path)
            saved()
            return
        }
        file = AppUtils.createFile(this, ".ppt", "PPT__")
        downloading = true
        // Not cancelable, so the user waits for the download's event to hide it.
        showLoadDialog(false, "正在加载中...")
        DownloadPptTask(this).execute(item.pptUrl, file!!.absolutePath)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: EventRefresh) {
        // Acts only on done or failed while its own download runs; e.g. a PPT_FINISHED post is
        // ignored.
        if (!downloading || (event.path != EventRefresh.DOWNLOAD_DONE && event.path != EventRefresh.DOWNLOAD_FAILED)) return
        // Cleared first, so a second event for the same download is ignored.
        downloading = false
        hideLoadDialog()
        if (event.path == EventRefresh.DOWNLOAD_FAILED) {
            ToastUtils.showToast(this, "下载PPT失败")
            return
        }
        val path = file!!.absolutePath
        bean!!.downFilePath = path
        val list = AppUtils.getHistoryList()
        // Updates every history entry with the same pptUrl, so reopening that deck later finds the
        // file.
        list.filter { it.pptUrl == bean!!.pptUrl }.forEach { it.downFilePath = path }
        AppUtils.saveHistoryList(list)
        saved()
    }

    private fun saved() {
        // Any other saveType only reports where the file was saved.
        if (saveType == "1") {
            FileOpenUtils.openFile(this, file, "application/vnd.ms-powerpoint")
        } else {
            ToastUtils.showToast(this, "保存成功,位置：" + file!!.absolutePath)
        }
    }
}
