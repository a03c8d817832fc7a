package com.seltafen.repository.util

import com.seltafen.repository.components.UnitSystem
import com.seltafen.repository.components.localUnitSystem

/**
 * A unit: its label and its size in the metric unit of its kind.
 */
enum class UnitType(val unit: String, val metricSize: Double) {
    CENTIMETRE("cm", 1.0),
    INCH("in", 2.54)
}

object UnitUtils {
    /**
     * The unit of a kind of length ("height", "length") in the user's unit system.
     */
    fun getUnitTypeFromUnitString(kind: String): UnitType =
        if (localUnitSystem(kind) == UnitSystem.METRIC.unitName) UnitType.CENTIMETRE else UnitType.INCH
}
