/*
 * Builds signed calls to the PPT service and drives the template filter rows. pptCall signs with
 * the app id and secret from cached config plus a timestamp in seconds, then runs the given
 * request on a new client. pptResponse parses that result into a CreateResponse. StyleNetUtils
 * fills three horizontal chip rows whose selected index and label are stored on the application
 * object, and net reads those labels to fetch matching templates.
 */
package com.cynemex.ai46_1.util

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.xw.wsppt.R
import com.cynemex.ai46_1.MyApplication
import com.cynemex.ai46_1.entity.CreateResponse
import com.cynemex.ai46_1.net.AppExecutors
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.common.dto.ThemeDto
import com.cynemex.ai46_1.net.constants.SysConfigEnum
import ppt.AuthSigner
import ppt.PptApiClient

/** One signed call to the PPT service; its JSON, or null when the service can't be reached. */
fun pptCall(call: PptApiClient.(appId: String, timestamp: String, signature: String) -> String?): String? {
    // Seconds, not milliseconds, go both to the signer and into the timestamp argument.
    val ts = System.currentTimeMillis() / 1000
    val appId = CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.keyName, "")
    val signature = AuthSigner().getSignature(appId, CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.keyName, ""), ts)
    // The block runs with the client as receiver, so callers name only the request and pass the
    // three credentials through.
    return PptApiClient("https://zwapi.xfyun.cn").call(appId, ts.toString(), signature)
}

fun pptResponse(call: PptApiClient.(appId: String, timestamp: String, signature: String) -> String?): CreateResponse? =
    try {
        // A parse failure yields null instead of an exception.
        JSON.parseObject(pptCall(call), CreateResponse::class.java)
    } catch (e: Exception) {
        null
    }

/**
 * The template list and its three filter rows (style, colour, industry), whose choices live in
 * MyApplication. Picking another filter calls back so that the caller fetches again.
 */
class StyleNetUtils(
    v1: RecyclerView, v2: RecyclerView, v3: RecyclerView, fragmentManager: FragmentManager,
    private val callBack: IStyleNetUtilsCallBack
) {
    interface IStyleNetUtilsCallBack {
        fun callback()
    }

    interface ISTYLEUTILS {
        fun callBack(themes: List<ThemeDto>?)
    }

    init {
        val app = MyApplication.getInstance()
        // Each row reads its index through a lambda, so every rebind shows the value the
        // application holds at that moment.
        row(v1, arrayOf("全部风格", "简约", "商务", "卡通", "中国风"), { app.styleIndex }) { i, s ->
            app.styleIndex = i
            app.styleFilter = s
        }
        row(v2, arrayOf("全部颜色", "蓝色", "红色", "绿色", "紫色"), { app.colorIndex }) { i, s ->
            app.colorIndex = i
            app.colorFilter = s
        }
        row(v3, arrayOf("全部行业", "教育培训", "科技互联网", "金融", "医疗健康"), { app.industryIndex }) { i, s ->
            app.industryIndex = i
            app.industryFilter = s
        }
    }

    /** Answers on the network thread: the templates that match the filters, or null on failure. */
    fun net(callBack: ISTYLEUTILS) {
        val app = MyApplication.getInstance()
        AppExecutors.runNetworkIO {
            val list = try {
                val json = JSON.parseObject(pptCall { a, t, s ->
                    getTemplateList(a, t, s, app.styleFilter, app.colorFilter, app.industryFilter)
                })
                // Only code 0 yields a list; any other code, a missing data or records field, or a
                // parse error ends as null.
                if (json.getIntValue("code") == 0) {
                    json.getJSONObject("data").getJSONArray("records").toJavaList(ThemeDto::class.java)
                } else null
            } catch (e: Exception) {
                null
            }
            // This runs on the network thread, so any UI work in the callback must be posted to
            // the main thread.
            callBack.callBack(list)
        }
    }

    private fun row(view: RecyclerView, items: Array<String>, selected: () -> Int, pick: (Int, String) -> Unit) {
        view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        view.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val tv = holder.itemView as TextView
                val on = position == selected()
                tv.text = items[position]
                tv.setTextColor(if (on) Color.WHITE else Color.parseColor("#222222"))
                tv.setBackgroundResource(if (on) R.color.screens_selected else R.color.screens_unselected)
                tv.setOnClickListener {
                    // Tapping the chip that is already selected does nothing. Another chip stores
                    // its index and label, for example "商务" at position 2 sets styleIndex 2 and
                    // styleFilter "商务", then redraws the row and asks the caller to fetch again.
                    if (position != selected()) {
                        pick(position, items[position])
                        // The whole row is redrawn because both the old chip and the new chip
                        // change colour.
                        notifyDataSetChanged()
                        callBack.callback()
                    }
                }
            }
        }
    }
}
