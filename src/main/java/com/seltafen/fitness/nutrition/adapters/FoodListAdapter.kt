/*
 * Groups the listener interfaces that meal rows call: select, long press, add and remove.
 */
package com.seltafen.fitness.nutrition.adapters

import com.seltafen.fitness.ui.cell.Cell

object FoodListAdapter {
    interface OnCellActionListener {
        fun onCellSelected(cell: Cell)
        fun onCellLongPress(cell: Cell)
    }

    interface AddRemoveMealListener {
        fun onItemAdded(cell: Cell)
        fun onItemRemoved(cell: Cell)
    }
}
