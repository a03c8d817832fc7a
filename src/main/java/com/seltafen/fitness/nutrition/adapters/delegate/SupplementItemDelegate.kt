/*
 * Draws SupplementItemCell rows. The name comes from the wrapped recipe, and tapping a row hands
 * its cell to OnCellActionListener.onCellSelected. These rows have no long press and no add
 * button.
 */
package com.seltafen.fitness.nutrition.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.seltafen.fitness.databinding.ItemMealSupplementBinding
import com.seltafen.fitness.nutrition.SupplementItemCell
import com.seltafen.fitness.nutrition.adapters.FoodListAdapter
import com.seltafen.fitness.ui.cell.Cell

/** A supplement row; a tap selects it. */
class SupplementItemDelegate(
    private val listener: FoodListAdapter.OnCellActionListener
) : AbsListItemAdapterDelegate<SupplementItemCell, Cell, SupplementItemDelegate.SupplementViewHolder>() {

    /**
     * Accepts only SupplementItemCell, which MealPlanViewModel.supplementCells builds from the
     * day's supplements.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) = item is SupplementItemCell

    override fun onCreateViewHolder(parent: ViewGroup) =
        SupplementViewHolder(ItemMealSupplementBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: SupplementItemCell, holder: SupplementViewHolder, payloads: MutableList<Any>) =
        holder.bind(item)

    inner class SupplementViewHolder(private val binding: ItemMealSupplementBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cell: SupplementItemCell) {
            binding.tvSupplementName.text = cell.recipeWrap.name
            // Replaced on each bind, so a recycled holder reports the cell it shows now.
            itemView.setOnClickListener { listener.onCellSelected(cell) }
        }
    }
}
