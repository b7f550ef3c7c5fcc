/*
 * Glide transformation that rounds a bitmap's corners by a radius given in dp.
 */
package com.cynemex.ai46_1.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class RoundCornerTransform(context: Context, radiusDp: Int) : BitmapTransformation() {
    /**
     * Converted to pixels once; for example, 8 dp at density 2.0 becomes 16 px, and toInt
     * truncates any fraction.
     */
    private val radius = (radiusDp * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The radius is part of the cache key and of equals and hashCode, so each radius gets its
        // own cached result.
        messageDigest.update("RoundCornerTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundCornerTransform && other.radius == radius

    override fun hashCode() = radius
}
