/*
 * Tests for program metadata resolved from the active plan, for Explore items converted into
 * workout models, and for Gson parsing of plan purchase cells. getProgramMeta looks up a yyyyMMdd
 * date in PlanRepository's active plan and takes a display name from the schedules cached in
 * ExploreRepository. The result is a week index and a day index counted from the range start. In
 * the worked cases below, the range's offset is added before the count is split into weeks of
 * seven days.
 */
package com.seltafen.fitness.modules.home

import android.os.Parcel
import com.google.gson.Gson
import com.seltafen.fitness.AppTest
import com.seltafen.fitness.intro.fragments.PlanPurchaseCellListType
import com.seltafen.fitness.modules.home.cell.homeActivity.*
import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.repository.core.*
import com.seltafen.repository.data.*
import com.seltafen.repository.model.explorehome.*
import org.junit.Assert.*
import org.junit.Test
import java.util.Locale

class ProgramScheduleTest : AppTest() {

    @Test
    fun programMetaForADate() {
        // Only "strength" has a cached schedule, so only that ProgramMeta carries a name; the
        // others expect null.
        ExploreRepository.setCachedExploreSchedules(listOf(ExploreSchedule("strength", "Strength")))
        val ranges = listOf(
            "strength" to Range("20240101", 28), "deload" to Range("20240115", 7, 2),
            "note" to Range("20240116", t = true), "run" to Range("20240201", o = 3, restricted = "20990101")
        )
        // groupByTo builds a HashMap from each id to its list of ranges.
        PlanRepository.setActivePlan(Plan(ranges.groupByTo(HashMap(), { it.first }, { it.second }), HashMap()))
        // 20240111 is 10 days after 20240101, and 10 = 1×7 + 3, giving week 1, day 3.
        assertEquals(ProgramMeta("strength", "Strength", 1, 3), getProgramMeta("20240111"))
        // Both dates must give null: 20231231 is before the start, and 20240129 is 28 days in, one
        // day past the 28-day range.
        assertNull(getProgramMeta("20231231") ?: getProgramMeta("20240129"))
        // The later start wins; t ranges are left out.
        assertEquals(ProgramMeta("deload", null, 0, 3), getProgramMeta("20240116"))
        // No d: open-ended.
        val run = getProgramMeta("20250201")!!
        // 2024-02-01 to 2025-02-01 spans 366 days, because it includes February 29. Adding the
        // offset 3 gives 369 = 52×7 + 5.
        assertEquals(ProgramMeta("run", null, 52, 5, "20990101"), run)
        assertTrue(run.isRestricted())
        // The far-future restricted date restricts, and the same meta with a past date does not.
        assertFalse(run.copy(restrictedDate = "20200101").isRestricted())
        val parcel = Parcel.obtain()
        run.writeToParcel(parcel, 0)
        // The parcel must be rewound before reading, or createFromParcel would start at the end of
        // the written data.
        parcel.setDataPosition(0)
        assertEquals(run, ProgramMeta.createFromParcel(parcel))
        PlanRepository.setActivePlan(null)
        // With no active plan, every date resolves to null.
        assertNull(getProgramMeta("20240111"))
    }

    @Test
    fun exploreItemsToWorkoutModels() {
        // Keying the locale maps by the default language makes the localized names the ones
        // picked.
        val lang = Locale.getDefault().language
        val models = listOf(
            ExploreScheduleWorkout(title = "Leg day", alt_name = "Legs", alt_name_locales = mapOf(lang to "Beine")).toWorkoutModel(),
            ExploreScheduleWorkout(title = "Leg day", alt_name = "").toWorkoutModel(),
            ExploreDataItemItems(title = "Core", title_locales = mapOf(lang to "Rumpf")).toWorkoutModel(),
            ExploreDataItemItems(title = "Core", alt_name = "Abs").toWorkoutModel()
        )
        // The first model takes the localized alt name. With an empty alt_name, the second falls
        // back to the title. The third uses the localized title for both fields. The fourth shows
        // alt_name "Abs" while keeping "Core" as the workout name.
        assertEquals("Beine Leg day, Leg day Leg day, Rumpf Rumpf, Abs Core", models.joinToString { "${it.title} ${it.workout.name}" })
    }

    @Test
    fun planPurchaseListFromJson() {
        // Two empty JSON objects must become two PlanPurchaseCell instances through the list
        // type's element type.
        val cells: List<PlanPurchaseCell> = Gson().fromJson("[{},{}]", PlanPurchaseCellListType().type)
        assertEquals(List(2) { PlanPurchaseCell::class.java }, cells.map { it.javaClass })
    }
}
