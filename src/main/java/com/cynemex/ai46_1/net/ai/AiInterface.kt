/*
 * Talks to the AI text service over the shared HTTP client. contextAudit turns a one-shot reply
 * into a pass code. requestResponse reads a line stream on the network pool and forwards each
 * chunk to the activity's UI thread. sendCounts reports a use to the backend without reading the
 * answer. The running stream's Call is kept in mCall, each new request replacing it, and a
 * cancelled call ends without onError.
 */
package com.cynemex.ai46_1.net.ai

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.cynemex.ai46_1.net.AppExecutors
import com.cynemex.ai46_1.net.HttpManager
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** The AI text service: text audit and the streamed reply ("data: {text}" lines, then "data: [DONE]"). */
object AiInterface {
    /** The running reply stream, so that a screen can cancel it. */
    var mCall: Call? = null

    interface Listener {
        /** what 0: first chunk, 1: later chunks, 2: the whole reply. */
        fun onSucceed(what: Int, data: String)
        fun onError(what: Int, data: String)
        fun onToLongError()
        fun onComplete()
    }

    /**
     * Builds the call but does not start it; a system property can override the default service
     * address.
     */
    private fun request(path: String, vararg body: Any?) = HttpManager.CLIENT.newCall(
        Request.Builder().url(System.getProperty("ai.base.url", "https://ai.aitool.cynemex.cn") + path)
            .post(JSON.toJSONString(HttpManager.body(*body)).toRequestBody(HttpManager.JSON_TYPE)).build()
    )

    /** 1: passed, -1: holds a blocked word, -2: the audit could not be done. */
    fun contextAudit(text: String, callback: (Int) -> Unit) {
        AppExecutors.runNetworkIO {
            val code = try {
                // use closes the response; a missing body or a reply that is not JSON throws and
                // becomes -2.
                val o = request("/v1/text/audit", "text", text).execute().use { JSON.parseObject(it.body!!.string()) }
                // A non-zero code gives -2; otherwise data.pass decides between 1 and -1.
                if (o.getIntValue("code") != 0) -2 else if (o.getJSONObject("data").getBooleanValue("pass")) 1 else -1
            } catch (e: Exception) {
                -2
            }
            AppExecutors.runOnUi { callback(code) }
        }
    }

    fun requestResponse(activity: Activity, prompt: String, context: String, listener: Listener) {
        // Created and stored before the worker starts, so cancelling mCall stops this request even
        // before it is sent.
        val call = request("/v1/chat/stream", "prompt", prompt, "context", context)
        mCall = call
        AppExecutors.runNetworkIO {
            val all = StringBuilder()
            try {
                call.execute().use {
                    val source = it.body!!.source()
                    while (true) {
                        val line = source.readUtf8Line()
                            ?: throw IOException("connection closed before the reply was complete")
                        // Skips blank lines and any field other than data.
                        if (!line.startsWith("data:")) continue
                        val data = line.substring(5).trim()
                        if (data == "[DONE]") break
                        val o = JSON.parseObject(data)
                        o.getString("error")?.let { e -> throw IOException(e) }
                        val chunk = o.getString("text")
                        // Decided before appending, so the first chunk gets 0 and later ones 1; an
                        // empty first chunk leaves the buffer empty, and the next chunk also gets
                        // 0.
                        val what = if (all.isEmpty()) 0 else 1
                        all.append(chunk)
                        activity.runOnUiThread { listener.onSucceed(what, chunk) }
                    }
                }
                activity.runOnUiThread {
                    // The whole text arrives after the last chunk, followed by onComplete.
                    listener.onSucceed(2, all.toString())
                    listener.onComplete()
                }
            } catch (e: Exception) {
                // Errors are reported as -1 with the exception message; a cancelled call reports
                // nothing, so a screen that cancels must reset its own state.
                if (!call.isCanceled()) activity.runOnUiThread { listener.onError(-1, e.message ?: "connection error") }
            }
        }
    }

    /** Counts one use of a feature at the backend. */
    fun sendCounts(type: String) {
        // Fire-and-forget: the reply, including a failure, is dropped.
        AppExecutors.runNetworkIO { HttpManager.post("/api/ai/useCount/add", HttpManager.body("type", type)) }
    }
}
