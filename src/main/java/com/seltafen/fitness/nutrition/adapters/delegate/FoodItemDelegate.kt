/*
 * Draws FoodItemCell rows. Each bind writes the food's name, its meal category and an Add or
 * Remove label, and wires the button and the row to the two listeners.
 */
package com.seltafen.fitness.nutrition.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemMealFoodBinding
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.adapters.FoodListAdapter
import com.seltafen.fitness.ui.cell.Cell

/** A food row: tap and long press go to onCellActionListener, the Add/Remove button to addRemoveMealListener. */
class FoodItemDelegate(
    private val onCellActionListener: FoodListAdapter.OnCellActionListener,
    private val addRemoveMealListener: FoodListAdapter.AddRemoveMealListener
) : AbsListItemAdapterDelegate<FoodItemCell, Cell, FoodItemDelegate.FoodItemViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) = item is FoodItemCell

    override fun onCreateViewHolder(parent: ViewGroup) =
        FoodItemViewHolder(ItemMealFoodBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: FoodItemCell, holder: FoodItemViewHolder, payloads: MutableList<Any>) =
        holder.bind(item)

    inner class FoodItemViewHolder(private val binding: ItemMealFoodBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cell: FoodItemCell) {
            binding.tvFoodName.text = cell.food.name
            binding.tvFoodCategory.text = cell.category
            // The label follows isAdded; for example, a food already in the day's log shows
            // Remove.
            binding.btnAddRemove.setText(if (cell.isAdded) R.string.meal_remove else R.string.add)
            binding.btnAddRemove.setOnClickListener {
                // Reads isAdded from the cell bound at click time. The cell is not changed here,
                // so the label changes only when a list with updated cells is bound again.
                if (cell.isAdded) addRemoveMealListener.onItemRemoved(cell) else addRemoveMealListener.onItemAdded(cell)
            }
            // Listeners are set again on each bind, so a recycled holder reports the cell it
            // currently shows.
            itemView.setOnClickListener { onCellActionListener.onCellSelected(cell) }
            itemView.setOnLongClickListener {
                onCellActionListener.onCellLongPress(cell)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }
}
