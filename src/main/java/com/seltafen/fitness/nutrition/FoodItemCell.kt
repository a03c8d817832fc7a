package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.Food

/** A food of a meal; isAdded when it is in the day's log under category. */
data class FoodItemCell(val food: Food, val category: String, val isAdded: Boolean) : Cell
