/*
 * Holds the listener through which explore meal rows report taps on a food or a document.
 */
package com.seltafen.fitness.explore.adapter

import com.seltafen.fitness.explore.cell.MealFoodInfoCell
import com.seltafen.fitness.ui.cell.Cell

object MealPlanDetailAdapter {
    interface MealPlanDetailInteractionListener {
        fun onFoodClicked(cell: MealFoodInfoCell)
        fun onFoodDocumentClick(cell: Cell)
    }
}
