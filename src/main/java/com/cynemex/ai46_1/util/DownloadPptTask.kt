/*
 * Downloads params[0] to the file path params[1] on a new thread, then posts a done or failed
 * refresh event through EventBus.
 */
package com.cynemex.ai46_1.util

import android.app.Activity
import com.cynemex.ai46_1.entity.EventRefresh
import com.cynemex.ai46_1.net.HttpManager
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

class DownloadPptTask(activity: Activity) {
    fun execute(vararg params: String) {
        Thread {
            val ok = try {
                HttpManager.CLIENT.newCall(Request.Builder().url(params[0]).build()).execute().use { response ->
                    response.isSuccessful && File(params[1]).outputStream().use { response.body!!.byteStream().copyTo(it) } > 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            EventBus.getDefault().post(EventRefresh(if (ok) EventRefresh.DOWNLOAD_DONE else EventRefresh.DOWNLOAD_FAILED))
        }.start()
    }
}
