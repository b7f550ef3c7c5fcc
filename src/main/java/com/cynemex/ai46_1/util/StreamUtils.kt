/*
 * Reads a stream fully as UTF-8 text and closes it.
 */
package com.cynemex.ai46_1.util

import java.io.InputStream

object StreamUtils {
    @JvmStatic
    fun read(input: InputStream): String = input.use { it.readBytes().toString(Charsets.UTF_8) }
}
