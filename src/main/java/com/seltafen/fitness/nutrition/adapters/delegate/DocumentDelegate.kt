/*
 * Draws DocumentCell rows in a list of mixed cells. The adapter asks isForViewType about each
 * cell, creates a holder from the inflated item binding, and binds the cell's title and tap
 * listener.
 */
package com.seltafen.fitness.nutrition.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.seltafen.fitness.databinding.ItemMealDocumentBinding
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.ui.cell.Cell

/** A recipe document row; a tap opens the document through the listener. */
class DocumentDelegate(
    private val listener: MealPlanDetailAdapter.MealPlanDetailInteractionListener
) : AbsListItemAdapterDelegate<DocumentCell, Cell, DocumentDelegate.DocumentViewHolder>() {

    /**
     * Accepts only DocumentCell, so the library hands onBindViewHolder a cell that is already
     * typed.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) = item is DocumentCell

    override fun onCreateViewHolder(parent: ViewGroup) =
        DocumentViewHolder(ItemMealDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: DocumentCell, holder: DocumentViewHolder, payloads: MutableList<Any>) =
        holder.bind(item)

    /**
     * Declared inner so the holder can reach the delegate's listener.
     */
    inner class DocumentViewHolder(private val binding: ItemMealDocumentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cell: DocumentCell) {
            binding.tvDocumentTitle.text = cell.title
            // Set again on each bind, so a recycled holder reports the cell it now shows, not one
            // it showed earlier.
            itemView.setOnClickListener { listener.onFoodDocumentClick(cell) }
        }
    }
}
