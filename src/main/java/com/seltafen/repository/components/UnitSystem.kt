package com.seltafen.repository.components

import com.seltafen.repository.util.UnitUtils
import java.util.Locale
import kotlin.math.roundToInt

enum class UnitSystem(val unitName: String) {
    METRIC("metric"),
    IMPERIAL("imperial")
}

/**
 * The user's unit system for a kind of measure ("height", "length"), from the device locale:
 * the US, Liberia and Myanmar use imperial units, every other country metric.
 */
@Suppress("UNUSED_PARAMETER")
fun localUnitSystem(kind: String): String =
    if (Locale.getDefault().country in setOf("US", "LR", "MM")) UnitSystem.IMPERIAL.unitName
    else UnitSystem.METRIC.unitName

/**
 * A stored metric value of that kind in the user's units.
 */
fun localUnit(value: Double, kind: String): Double = value / UnitUtils.getUnitTypeFromUnitString(kind).metricSize

/**
 * Height text from a value in the user's units: metric "180.0" (cm), imperial 5'11".
 */
fun heightNotation(value: Double): String =
    if (localUnitSystem("height") == UnitSystem.METRIC.unitName) value.toString()
    else value.roundToInt().let { "${it / 12}'${it % 12}\"" }
