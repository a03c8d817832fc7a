package com.seltafen.repository.data

import com.seltafen.fitness.support.helper.DateHelper
import java.util.Date
import kotlin.math.roundToInt

/** A user's plan: its workout (wom) and meal (mlm) ranges by schedule id. */
class Plan(womMap: HashMap<String, MutableList<Range>>, mlmMap: HashMap<String, MutableList<Range>>) {

    val scheduleMaster = ScheduleMaster(womMap, mlmMap)

    /** The workout master covering date (the latest-starting one), with its dayIndex for that date. */
    fun getMasterInfoForDate(date: Date?): MasterInfo? {
        date ?: return null
        for (master in scheduleMaster.masters) {
            val start = DateHelper.parse("yyyyMMdd", master.s) ?: continue
            // Rounded, as a day across a clock change is 23 or 25 hours long.
            val days = ((date.time - start.time) / 86_400_000.0).roundToInt()
            if (days in 0 until master.d) return master.copy().apply { dayIndex = master.o + days }
        }
        return null
    }
}
