package com.cynemex.ai46_1.ext

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.cynemex.ai46_1.dialog.DialogHintVip
import com.cynemex.ai46_1.entity.EventRefresh
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.NetManager
import com.cynemex.ai46_1.net.constants.FeatureEnum
import com.cynemex.ai46_1.util.PermissionUtils
import com.cynemex.ai46_1.util.ToastUtils
import org.greenrobot.eventbus.EventBus

/** Refreshes the user's use count and VIP state from the backend, then runs block. */
fun getAiUseCount(activity: FragmentActivity, block: () -> Unit) {
    NetManager.getUseCount { _, _ -> if (!activity.isDestroyed) block() }
}

/**
 * Runs block when the user has the AI tool or free uses left. Otherwise shows the VIP hint and
 * posts HIDE_LOADING so that the caller hides its loading dialog.
 */
fun ensureUsePay(activity: FragmentActivity, block: () -> Unit) {
    val data = CacheUtils.getLoginData()
    if (CacheUtils.canUse(FeatureEnum.AI_TOOL) || data.useCount < data.freeCount) {
        block()
        return
    }
    DialogHintVip.newInstance().show(activity.supportFragmentManager, "DialogHintVip")
    EventBus.getDefault().post(EventRefresh(EventRefresh.HIDE_LOADING))
}

fun ensureWriteAndReadPermission(activity: FragmentActivity, granted: () -> Unit, denied: () -> Unit) {
    PermissionUtils.requestPermission(activity, "存储权限，用于保存文件", PermissionUtils.STORAGE_PERMISSIONS,
        object : PermissionUtils.PermissionCallback {
            override fun onConsent() = granted()
            override fun onReject() = denied()
        })
}

fun Context.toast(msg: String) = ToastUtils.showToast(this, msg)
