package com.seltafen.fitness.common.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A holder over a view binding: bind(item) runs the subclass's compose on it.
 */
abstract class AppHolder<B : ViewBinding, T>(private val views: B) : RecyclerView.ViewHolder(views.root) {
    fun bind(item: T) = views.compose(item)

    protected abstract fun B.compose(item: T)
}
