package com.seltafen.repository.core

import com.seltafen.repository.data.Plan

/** Holds the user's active plan in memory once the app's plan data arrives. */
object PlanRepository {
    private var activePlan: Plan? = null

    fun getActivePlan() = activePlan

    fun setActivePlan(plan: Plan?) {
        activePlan = plan
    }
}
