/*
 * One timestamp shared by all callers rejects any tap that comes within interval ms of the last
 * accepted one.
 */
package com.cynemex.ai46_1.util

object ClickUtils {
    private var lastTime = 0L

    @JvmStatic
    @JvmOverloads
    fun canClick(interval: Int = 1000): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastTime < interval) return false
        lastTime = now
        return true
    }
}
