/*
 * Maps two repository workout types onto the WorkoutModel used by home cells, and finds which
 * program a given day belongs to. Both mappers copy the same workout fields into a Workout and use
 * the localized alternative name as the display title when it is non-empty, falling back to the
 * title otherwise. getProgramMeta reads the active plan and the cached explore schedules, so the
 * program name stays null until that schedule is cached.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.modules.home.model.WorkoutModel
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.core.ExploreRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.Workout
import com.seltafen.repository.model.explorehome.ExploreScheduleWorkout
import com.seltafen.repository.model.explorehome.titleLocalized

/**
 * Workout.name is set afterwards through apply to the plain title, so the model's display title
 * can differ from the workout's stored name.
 */
fun ExploreScheduleWorkout.toWorkoutModel(): WorkoutModel {
    return WorkoutModel(
        if (altNameLocalized.isNullOrEmpty()) title else this.altNameLocalized,
        Workout(
            duration = this.duration,
            intensity = this.intensity,
            target_area = this.target_area?.toMutableList(),
            alt_name = this.alt_name,
            alt_name_locales = this.alt_name_locales,
            alt_color = this.alt_color,
            dtype = this.dtype,
            id = this.id,
            thumbnail = this.thumbnail,
            isVideo = this.is_single_video,
            distance = this.distance,
            intro = this.intro,
        ).apply { name = this@toWorkoutModel.title })
}

fun ExploreDataItemItems.toWorkoutModel(): WorkoutModel {
    return WorkoutModel(if (altNameLocalized.isNullOrEmpty()) titleLocalized else this.altNameLocalized,
        Workout(
            dtype = this.dtype,
            id = this.id,
            duration = this.duration,
            intensity = this.intensity,
            target_area = this.target_area?.toMutableList(),
            alt_name = this.alt_name,
            alt_name_locales = this.alt_name_locales,
            alt_color = this.alt_color,
            isVideo = this.isSingleVideo,
            name = this.titleLocalized,
            distance = this.distance,
            thumbnail = this.thumbnail,
            intro = this.intro
        )
    )
}

/**
 * Returns null when there is no active plan or the plan has no master info for the date, which is
 * parsed with the yyyyMMdd pattern.
 */
fun getProgramMeta(date: String): ProgramMeta? {
    return PlanRepository.getActivePlan()?.getMasterInfoForDate(
        DateHelper.parse(
            "yyyyMMdd",
            date
        )
    )?.run {
        // Integer division splits the plan-wide day index, e.g. dayIndex 17 gives weekIndex 2 and
        // dayOfWeekIndex 17 − 14 = 3.
        val weekIndex = this.dayIndex / 7
        val dayOfWeekIndex = this.dayIndex - (7 * weekIndex)
        val masterDetail = ExploreRepository.getCachedExploreSchedules()
            .firstOrNull { it.id == id }
        val name =
            if (masterDetail != null) titleLocalized(masterDetail) else null
        ProgramMeta(id, name, weekIndex, dayOfWeekIndex, restricted)
    }
}
