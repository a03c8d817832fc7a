package com.seltafen.repository.core

import com.seltafen.repository.data.DayWiseFood
import com.seltafen.repository.data.MealPlanDay
import com.seltafen.repository.data.RecipeWrap

/** Week meal plans by weekDocReference (a day per day index) and the user's day logs by yyyyMMdd date. */
object MealPlanRepository {
    private val plans = HashMap<String, List<MealPlanDay>>()
    private val dayLogs = HashMap<String, List<DayWiseFood>>()

    /** Where a week's plan from the trainer's backend arrives. */
    fun putMealPlan(weekDocReference: String, days: List<MealPlanDay>) {
        plans[weekDocReference] = days
    }

    fun getMealPlanDay(weekDocReference: String, dayIndex: Int) = plans[weekDocReference]?.getOrNull(dayIndex)

    fun getSupplement(remotePath: String): RecipeWrap? =
        plans.values.flatten().flatMap { it.supplements }.firstOrNull { it.remotePath == remotePath }

    fun getDayLog(date: String) = dayLogs[date].orEmpty()

    fun saveDayLog(date: String, foods: List<DayWiseFood>) {
        dayLogs[date] = foods
    }
}
