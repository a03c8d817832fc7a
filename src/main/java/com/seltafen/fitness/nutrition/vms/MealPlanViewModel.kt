package com.seltafen.fitness.nutrition.vms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.SupplementItemCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.core.MealPlanRepository
import com.seltafen.repository.data.DayWiseFood
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.MealPlanDay

/** One day of a meal plan and the user's food log for the selected date; the log is kept by saveDayWise. */
class MealPlanViewModel : ViewModel() {
    private var selectedDate = ""
    private val day = MutableLiveData<MealPlanDay?>()
    private val dayLog = MutableLiveData<List<DayWiseFood>>()

    /** Merges the plan day and the log into the meal rows, foods in the log marked as added. */
    val recipesMediator = MediatorLiveData<List<Cell>>().apply {
        addSource(day) { value = mealCells() }
        addSource(dayLog) { value = mealCells() }
    }

    /** Loads the log of the yyyyMMdd date and gives it as read. */
    fun dayWise(date: String): LiveData<List<DayWiseFood>> {
        selectedDate = date
        val log = MealPlanRepository.getDayLog(date)
        dayLog.value = log
        return MutableLiveData(log)
    }

    fun cells(weekDocReference: String, dayIndex: Int): LiveData<List<Cell>> {
        day.value = MealPlanRepository.getMealPlanDay(weekDocReference, dayIndex)
        return recipesMediator
    }

    fun supplementCells(weekDocReference: String, dayIndex: Int): LiveData<List<Cell>> = MutableLiveData(
        MealPlanRepository.getMealPlanDay(weekDocReference, dayIndex)?.supplements.orEmpty().map { SupplementItemCell(it) }
    )

    fun saveDayWise() = MealPlanRepository.saveDayLog(selectedDate, log())

    fun getSelectedDay() = selectedDate

    /** The cell's place in the day's log, -1 when not logged. */
    fun getDayWiseIndex(cell: FoodItemCell) = log().indexOf(DayWiseFood(cell.category, cell.food))

    fun addFoodItem(cell: FoodItemCell) = add(cell.food, cell.category)

    fun removeFoodItem(cell: FoodItemCell) = removeFoodItem(cell.food, cell.category)

    fun removeFoodItem(food: Food, category: String) {
        dayLog.value = log() - DayWiseFood(category, food)
    }

    /** Without a category, the food goes under the day's meal that holds it. */
    fun addFoodFromDetails(food: Food, category: String?) =
        add(food, category ?: day.value?.meals?.firstOrNull { food in it.foods }?.category.orEmpty())

    private fun add(food: Food, category: String) {
        val entry = DayWiseFood(category, food)
        if (entry !in log()) dayLog.value = log() + entry
    }

    private fun log() = dayLog.value.orEmpty()

    private fun mealCells() = buildList<Cell> {
        day.value?.meals.orEmpty().forEach { meal ->
            meal.foods.mapTo(this) { FoodItemCell(it, meal.category, DayWiseFood(meal.category, it) in log()) }
            meal.documents.mapTo(this) { DocumentCell(it.title, it.path, it.type) }
        }
    }
}
