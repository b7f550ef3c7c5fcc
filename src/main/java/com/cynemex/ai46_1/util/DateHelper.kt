/*
 * format builds a fresh formatter in the default locale on each call, and isSameDay compares two
 * already formatted strings literally.
 */
package com.cynemex.ai46_1.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {
    @JvmStatic
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    @JvmStatic
    fun toDate(time: Long): Date = Date(time)

    @JvmStatic
    fun isSameDay(day1: String, day2: String): Boolean = day1 == day2
}
