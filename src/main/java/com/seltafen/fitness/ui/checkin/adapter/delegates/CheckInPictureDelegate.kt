/*
 * Shows one check-in photo slot for each PhotoDataWrapCell in a RecyclerView, as an adapter
 * delegate that claims only cells of that type. onCreateViewHolder inflates the picture layout and
 * onBindViewHolder passes each cell to the holder's bind. bind sizes the frames to photoWidth and
 * the cell's aspect, labels the slot, and switches between the placeholder and the loaded photo.
 * It then wires clicks through setupListeners. Clicks and deletes go to the shared listener with
 * the holder's adapter position. A delete also clears the cell's imageData in place, so any later
 * bind shows the placeholder.
 */
package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutCheckinDetailPictureBinding
import com.seltafen.fitness.support.glide.GlideApp
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.CheckInPictureAdapter
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.seltafen.fitness.vms.PhotoDataWrapCell
import com.seltafen.repository.components.CheckInImageType
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.max

class CheckInPictureDelegate(
    val photoWidth: Int,
    val listener: CheckInPictureAdapter.CheckInPictureCellListener,
    val isEditable: Boolean
) : AbsListItemAdapterDelegate<PhotoDataWrapCell, Cell, CheckInPictureDelegate.CheckInPictureHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CheckInPictureHolder {
        return CheckInPictureHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_checkin_detail_picture, parent, false)
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PhotoDataWrapCell
    }

    /**
     * Payloads are ignored, so every bind, partial or not, redoes the whole layout of the slot.
     */
    override fun onBindViewHolder(item: PhotoDataWrapCell, holder: CheckInPictureHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CheckInPictureHolder(
        itemView: View,
        private val layoutCheckinDetailPictureBinding: LayoutCheckinDetailPictureBinding = LayoutCheckinDetailPictureBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cell: PhotoDataWrapCell) {
            layoutCheckinDetailPictureBinding.run {
                //Set the corner radius for progress image layout
                cvProgress.radius = 8.toPx().toFloat()

                //Set the width and height for progress place holder & image view
                ivProgress.layoutParams.width = photoWidth
                ivProgress.aspect = cell.wrap.aspect
                // Changing layoutParams.width in place does not start a layout pass by itself, so
                // requestLayout applies it. The placeholder gets the same width and aspect so both
                // views fill one frame.
                ivProgress.requestLayout()
                ivPlaceholder.layoutParams.width = photoWidth
                ivPlaceholder.aspect = cell.wrap.aspect
                ivPlaceholder.requestLayout()

                //Set the front/back picture type description
                tvDescription.visibility = View.VISIBLE
                // The label is chosen by the type key. Any key other than front, back or side
                // gives an empty label, which on a required slot becomes just " *".
                val description = when (cell.wrap.type.key) {
                    CheckInImageType.FRONT.key -> root.context.getString(com.seltafen.fitness.ui.R.string.front_button_text)
                    CheckInImageType.BACK.key -> root.context.getString(com.seltafen.fitness.ui.R.string.back_button_text)
                    CheckInImageType.SIDE.key -> root.context.getString(com.seltafen.fitness.ui.R.string.side_button_text)
                    else -> ""
                }
                if (cell.wrap.isOptional)
                    tvDescription.text = description
                else {
                    // Required slots end with a red asterisk. For a six-letter label, the text is
                    // 8 characters and the span covers 7..8, which is only the final asterisk.
                    // max(0, …) keeps the range from going negative.
                    val textDescription = description.plus(" *")
                    val content = SpannableString(textDescription)
                    content.setSpan(
                        ForegroundColorSpan(Color.RED),
                        max(0, textDescription.length - 1),
                        max(0, textDescription.length),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvDescription.text = content
                }

                //If the image is not picked yet then show placeholder
                if (cell.wrap.photoData.imageData == null) {
                    ivProgress.isVisible = false
                    ivDelete.isVisible = false
                    ivPlaceholder.isVisible = true
                } else {
                    ivProgress.isVisible = true
                    ivDelete.isVisible = true
                    ivPlaceholder.isVisible = false
                    // Memory and disk caching are both off, so each bind decodes the photo again
                    // from bestPath(). The thumbnail request built from the in-memory imageData is
                    // shown until that full load finishes.
                    GlideApp.with(ivProgress).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .thumbnail(getRequestBuilder(ivProgress, cell.wrap.photoData.imageData))
                        .load(cell.wrap.bestPath())
                        .into(ivProgress)
                }

                // Read-only mode hides the delete button even when a photo is present, overriding
                // the branch above.
                if (!isEditable)
                    ivDelete.isVisible = false
                setupListeners(cell, isEditable)
            }
        }

        /**
         * Listeners are set again on every bind so their lambdas capture the cell now bound to
         * this recycled holder.
         */
        private fun setupListeners(cell: PhotoDataWrapCell, isEditable: Boolean) {
            layoutCheckinDetailPictureBinding.run {
                // The photo view always gets a listener. With no image, it reports an empty key,
                // and only when editable. With an image, it reports the type key and identifier
                // joined by "_", so a key k and identifier 7 give "k_7".
                ivProgress.setOnClickListener {
                    if (cell.wrap.photoData.imageData == null) {
                        if (isEditable)
                            listener.onItemClick("", cell, adapterPosition)
                    } else
                        listener.onItemClick(cell.wrap.type.key.plus("_").plus(cell.wrap.identifier), cell, adapterPosition)
                }

                // isEditable is a constructor value, so every holder from this delegate gets the
                // same choice. The placeholder and delete listeners exist only in edit mode.
                if (isEditable) {
                    ivPlaceholder.setOnClickListener {
                        if (cell.wrap.photoData.imageData == null) {
                            listener.onItemClick("", cell, adapterPosition)
                        } else
                            listener.onItemClick(cell.wrap.type.key.plus("_").plus(cell.wrap.identifier), cell, adapterPosition)
                    }
                    // Delete tells the listener first, then switches the views to the placeholder
                    // state. It also nulls imageData on the cell itself, so the empty state
                    // survives rebinding without a new list.
                    ivDelete.setOnClickListener {
                        listener.onImageDeleteClicked(cell, adapterPosition)
                        it.isVisible = false
                        ivPlaceholder.isVisible = true
                        ivProgress.isVisible = false
                        cell.wrap.photoData.imageData = null
                    }
                }
            }
        }
    }
}
