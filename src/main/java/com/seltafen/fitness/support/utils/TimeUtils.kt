package com.seltafen.fitness.support.utils

import java.util.Locale

/** Whole seconds as "mm:ss"; a time already past shows 00:00. */
fun getMinuteSecond(seconds: Int): String {
    val s = seconds.coerceAtLeast(0)
    return String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
}
