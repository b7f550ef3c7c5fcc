/*
 * Opens a local file in another app through a chooser, and shares the app's download link as plain
 * text.
 */
package com.cynemex.ai46_1.util

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import com.cynemex.ai46_1.net.CacheUtils
import config.AppConfig
import java.io.File

object FileOpenUtils {
    @JvmStatic
    fun openFile(activity: Activity, file: File?, mime: String) {
        try {
            // The authority must match the FileProvider declared for this package; a null file or
            // a path outside its roots throws and ends in the toast.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file!!)
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, "打开文件"))
        } catch (e: Exception) {
            ToastUtils.showToast(activity, "无法打开文件")
        }
    }

    @JvmStatic
    fun shareApp(activity: Activity) = shareText(activity, AppConfig.getDefaultDownloadUrl(activity))

    @JvmStatic
    fun shareDownloadLink(activity: Activity) = shareText(activity, CacheUtils.getConfig("app_download_url", ""))

    private fun shareText(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, AppConfig.getAppName(activity) + " 下载地址：" + url)
        activity.startActivity(Intent.createChooser(intent, "分享应用"))
    }
}
