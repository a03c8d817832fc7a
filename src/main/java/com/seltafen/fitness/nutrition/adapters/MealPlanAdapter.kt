/*
 * Lists a meal plan day's cells. Each cell is drawn by the delegate whose isForViewType accepts
 * its type: FoodItemCell, DocumentCell or SupplementItemCell.
 */
package com.seltafen.fitness.nutrition.adapters

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.nutrition.adapters.delegate.DocumentDelegate
import com.seltafen.fitness.nutrition.adapters.delegate.FoodItemDelegate
import com.seltafen.fitness.nutrition.adapters.delegate.SupplementItemDelegate
import com.seltafen.fitness.ui.cell.Cell

/** The rows of a meal plan day: foods, recipe documents and supplements. */
class MealPlanAdapter(
    onCellActionListener: FoodListAdapter.OnCellActionListener,
    addRemoveMealListener: FoodListAdapter.AddRemoveMealListener,
    mealPlanDetailInteractionListener: MealPlanDetailAdapter.MealPlanDetailInteractionListener
) : ListDelegationAdapter<List<Cell>>(
    FoodItemDelegate(onCellActionListener, addRemoveMealListener),
    DocumentDelegate(mealPlanDetailInteractionListener),
    SupplementItemDelegate(onCellActionListener)
) {
    /**
     * Replaces the whole list and redraws every row. A cell type that no delegate accepts makes
     * the delegates library throw.
     */
    fun update(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
