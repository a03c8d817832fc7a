/*
 * Renders one terms-and-privacy row in an adapter-delegate RecyclerView. The delegate claims every
 * TrainerTnCCell, inflates item_tnc_privacy, and hands each cell to its view holder. On bind, the
 * holder stretches the row to fill the space below it, passes whether each link has content to
 * Visibility, and forwards taps with title and content to the injected OnTnCAndPrivacy.
 */
package com.seltafen.fitness

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemTncPrivacyBinding
import com.seltafen.fitness.profile.TrainerTnCCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TrainerTnCDelegate(val onTnCAndPrivacy: OnTnCAndPrivacy) : AbsListItemAdapterDelegate<TrainerTnCCell, Cell, TrainerTnCDelegate.TrainerTnCViewHolder>() {

    /**
     * Matching uses only the item's runtime type and ignores the list and position.
     */
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ) = item is TrainerTnCCell

    /**
     * Inflating with attachToRoot false leaves attaching the view to the RecyclerView.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup
    ) = TrainerTnCViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_tnc_privacy,
            parent,
            false
        )
    )

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(
        item: TrainerTnCCell,
        holder: TrainerTnCViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    inner class TrainerTnCViewHolder(itemView: View, private val itemTncPrivacyBinding: ItemTncPrivacyBinding = ItemTncPrivacyBinding.bind(itemView)) : RecyclerView.ViewHolder(itemView) {

        // Every bind adds a new layout listener, and each one removes itself only once the row has
        // a nonzero size.
        fun bind(item: TrainerTnCCell) {
            // Once measured, stretch the item to fill the remaining height of the RecyclerView.
            itemView.viewTreeObserver.addOnGlobalLayoutListener(object  : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (itemView.measuredWidth > 0 && itemView.measuredHeight > 0) {
                        // Removing the listener before resizing stops the layout pass that the new
                        // params trigger from running it again.
                        itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (itemView.parent != null) {
                            val top = itemView.top
                            val parentBottom = (itemView.parent as RecyclerView).height
                            // With a RecyclerView 1800 tall, a row at top 1200 and 400 tall
                            // becomes 600; at top 1500 the 300 is raised to 400, so the row never
                            // shrinks.
                            val height = (parentBottom - top).coerceAtLeast(itemView.height)
                            if (itemView.height != height) {
                                itemView.layoutParams = itemView.layoutParams.apply {
                                    this.height = height
                                }
                            }
                        }
                    }
                }

            })
            // Null or empty content both count as absent.
            val isVisibleTNC = !item.tncData.isNullOrEmpty()
            Visibility(isVisibleTNC, itemTncPrivacyBinding.tvTnCText, itemTncPrivacyBinding.ivNext)

            val isVisiblePrivacy = !item.privacyData.isNullOrEmpty()
            Visibility(isVisiblePrivacy, itemTncPrivacyBinding.tvPrivacy, itemTncPrivacyBinding.ivNextPrivacy)

            // Only a null title falls back to the string resource; an empty title is kept.
            val tncTitle = item.tncTitle ?: itemTncPrivacyBinding.root.context.getString(R.string.termsCondition)
            val privacyTitle = item.privacyTitle ?: itemTncPrivacyBinding.root.context.getString(R.string.privacyPolicy)

            itemTncPrivacyBinding.tvTnCText.text = tncTitle
            itemTncPrivacyBinding.tvPrivacy.text = privacyTitle
            itemTncPrivacyBinding.tvTnCText.setOnClickListener {
                // A tap with null content does nothing; non-null content, even empty, is passed
                // on.
                item.tncData?.let { onTnCAndPrivacy.onContentClicked(tncTitle, it) }
            }
            itemTncPrivacyBinding.tvPrivacy.setOnClickListener {
                item.privacyData?.let { onTnCAndPrivacy.onContentClicked(privacyTitle, it) }
            }
        }
    }
}
