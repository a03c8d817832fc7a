/*
 * Renders onboarding photo slots in a RecyclerView through the adapter-delegates library: the
 * delegate claims PhotoCell items, builds a view holder from PhotoDelegateBinding and rebinds it
 * for each item. An empty slot shows a camera icon and a prompt, while a filled slot shows the
 * loaded photo with a delete button. Clicks reach the owner as adapter positions through the two
 * callbacks passed in at construction.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.onboarding.cell.PhotoCell
import com.seltafen.fitness.support.utils.HtmlCompat
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.PhotoDelegateBinding
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PhotoDelegate(
    private val onClick: (position: Int) -> Unit,
    private val onPhotoDelete: (position: Int) -> Unit,
) :
    AbsListItemAdapterDelegate<PhotoCell, Cell, PhotoDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) =
        item is PhotoCell

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            PhotoDelegateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClick,
            onPhotoDelete
        )
    }

    override fun onBindViewHolder(
        item: PhotoCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class CardAdapterViewHolder(
        binding: PhotoDelegateBinding,
        private val onClick: (position: Int) -> Unit,
        private val onPhotoDelete: (position: Int) -> Unit
    ) :
        AppHolder<PhotoDelegateBinding, PhotoCell>(binding) {

        override fun PhotoDelegateBinding.compose(item: PhotoCell) {
            val photoModel = item.photoDataModel
            if (photoModel.url.isNullOrBlank()) {
                // The prompt string resource takes one argument, filled with an asterisk for
                // mandatory photos and an empty string otherwise, and the result is rendered as
                // HTML.
                tvCamera.text =
                    HtmlCompat.fromHtml(
                        root.context.getString(
                            item.photoDataModel.text,
                            if (item.photoDataModel.isMandatory) "*" else ""
                        )
                    )
                // adapterPosition is read when the click happens, not at bind time, so the
                // callback gets the holder's current position.
                ivIcon.setSafeOnClickListener {
                    onClick(adapterPosition)
                }
                ivIcon.visibility = View.VISIBLE
                tvCamera.visibility = View.VISIBLE
                ivPhoto.visibility = View.GONE
                ivDelete.visibility = View.GONE
            } else {
                // Both disk and memory caching are turned off, so each bind loads the image again
                // instead of reusing a cached copy for the same url.
                Glide.with(ivPhoto)
                    .load(item.photoDataModel.url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(ivPhoto)
                ivIcon.visibility = View.GONE
                tvCamera.visibility = View.GONE
                ivPhoto.visibility = View.VISIBLE
                ivDelete.visibility = View.VISIBLE
            }
            // These listeners are set on every bind whatever the state, so the delete button keeps
            // its listener while hidden and the card reports clicks in both states.
            cvPhoto.setSafeOnClickListener {
                onClick(adapterPosition)
            }
            ivDelete.setSafeOnClickListener {
                onPhotoDelete(adapterPosition)
            }
        }
    }
}
