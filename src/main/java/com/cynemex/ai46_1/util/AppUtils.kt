/*
 * Stateless helpers used across the app: connectivity and login checks read from system services
 * and cached config, file creation under app storage, a history list stored as JSON in shared
 * preferences, text and file-name checks, and urls for the help pages.
 */
package com.cynemex.ai46_1.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.cynemex.ai46_1.MyApplication
import com.cynemex.ai46_1.entity.PPTBean
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.util.SharePreferenceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xw.wsppt.R
import config.AppConfig
import java.io.File
import java.io.InputStream

object AppUtils {
    private const val HISTORY_KEY = "PPT_HISTORY"

    @JvmStatic
    fun readText(input: InputStream): String = StreamUtils.read(input)

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isOneKeyLoginEnabled(): Boolean = CacheUtils.getConfigBoolean("ONE_KEY_LOGIN_ENABLED", false)

    @JvmStatic
    fun isTokenLogin(): Boolean = TextUtils.isEmpty(CacheUtils.getUserPassword().password)

    @JvmStatic
    fun createFile(context: Context, ext: String, name: String): File {
        // Falls back to internal storage when external app storage is unavailable.
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        dir.mkdirs()
        // The millisecond timestamp keeps names distinct; for example, name "ppt_" with ext
        // ".pptx" gives ppt_<millis>.pptx.
        val file = File(dir, name + System.currentTimeMillis() + ext)
        // A failed create is swallowed, and the File is returned either way.
        runCatching { file.createNewFile() }
        return file
    }

    @JvmStatic
    fun getHistoryList(): MutableList<PPTBean> {
        val json = SharePreferenceUtils.get(HISTORY_KEY, "") as String
        if (json.isEmpty()) return ArrayList()
        // The TypeToken keeps the element type, so Gson builds PPTBean items rather than maps.
        return Gson().fromJson(json, object : TypeToken<MutableList<PPTBean>>() {}.type)
    }

    @JvmStatic
    fun saveHistoryList(list: MutableList<PPTBean>) {
        SharePreferenceUtils.put(HISTORY_KEY, Gson().toJson(list))
    }

    @JvmStatic
    fun formatTodayTime(time: Long, hourMinute: String): String = "今天 $hourMinute"

    @JvmStatic
    fun copyText(context: Context, text: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    @JvmStatic
    fun containsSensitiveWords(text: String, words: String): Boolean =
        words.split(",", "，").map { it.trim() }.any { it.isNotEmpty() && text.contains(it) }

    @JvmStatic
    fun getFileIconRes(name: String): Int = when (name.substringAfterLast('.').lowercase()) {
        "doc", "docx" -> R.drawable.util_file_doc
        "pdf" -> R.drawable.util_file_pdf
        "txt" -> R.drawable.util_file_txt
        "md" -> R.drawable.util_file_md
        else -> 0
    }

    @JvmStatic
    fun getUserAgreementUrl(): String = "file:///android_asset/user_agreement.html"

    @JvmStatic
    fun getPrivacyPolicyUrl(): String {
        val c = MyApplication.getContext()
        // The query carries the app name, the company name and the support contact with two
        // literal markers removed.
        return "http://privacy.policies.example/aitool.html?n=" + AppConfig.getAppName(c) + "&gs=" +
            AppConfig.getConfig(c, "COMPANY_NAME") + "&qq=" +
            AppConfig.getConfig(c, "KEFU_QQ").replace("QQ", "").replace("@qq.com", "")
    }
}
