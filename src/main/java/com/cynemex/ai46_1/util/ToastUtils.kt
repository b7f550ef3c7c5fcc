/*
 * Shows a toast from any thread, posting to the main looper when called from another thread,
 * because Toast needs a thread with a looper.
 */
package com.cynemex.ai46_1.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {
    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context, msg: String?, duration: Int = Toast.LENGTH_SHORT) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, duration).show() }
        }
    }
}
