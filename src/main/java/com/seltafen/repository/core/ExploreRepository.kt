package com.seltafen.repository.core

import com.seltafen.repository.model.explorehome.ExploreSchedule

/** Holds the explore schedules fetched so far, in memory. */
object ExploreRepository {
    private var cachedExploreSchedules = listOf<ExploreSchedule>()

    fun getCachedExploreSchedules() = cachedExploreSchedules

    fun setCachedExploreSchedules(schedules: List<ExploreSchedule>) {
        cachedExploreSchedules = schedules
    }
}
