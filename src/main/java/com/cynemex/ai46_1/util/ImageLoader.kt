/*
 * Loads an image url into a view with Glide, tied to the activity's lifecycle.
 */
package com.cynemex.ai46_1.util

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    @JvmStatic
    fun load(activity: Activity, url: String?, view: ImageView) {
        Glide.with(activity).load(url).into(view)
    }
}
