package com.seltafen.fitness.support.extension

import java.util.Locale

/**
 * This number with that many decimals and a '.' separator, e.g. 80.5.format(2) is "80.50".
 */
fun Double.format(decimals: Int): String = String.format(Locale.US, "%.${decimals}f", this)
