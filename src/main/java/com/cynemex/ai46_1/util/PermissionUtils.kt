/*
 * Requests runtime permissions and reports a single consent or rejection through a callback.
 */
package com.cynemex.ai46_1.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionUtils {
    @JvmField
    val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    interface PermissionCallback {
        fun onConsent()
        fun onReject()
    }

    @JvmStatic
    fun requestPermission(activity: ComponentActivity, reason: String, permissions: Array<String>, callback: PermissionCallback) {
        // When all permissions are already granted, consent is reported at once, with no toast and
        // no prompt.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onConsent()
            return
        }
        ToastUtils.showToast(activity, reason)
        val registry = activity.activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        // Registering on the registry under a unique key works outside onCreate, and the launcher
        // unregisters itself after its one result.
        launcher = registry.register("permission" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            // An empty result, as when the request is cancelled, counts as rejection, and so does
            // any denied permission.
            if (result.isNotEmpty() && result.values.all { it }) callback.onConsent() else callback.onReject()
        }
        launcher.launch(permissions)
    }
}
