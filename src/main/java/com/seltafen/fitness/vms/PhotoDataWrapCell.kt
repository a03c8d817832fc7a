package com.seltafen.fitness.vms

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.CheckInImageType

class PhotoDataWrapCell(val wrap: PhotoDataWrap) : Cell

/**
 * One check-in picture: aspect is its height over its width, identifier tells pictures of one
 * type apart.
 */
class PhotoDataWrap(
    val type: CheckInImageType,
    val identifier: String,
    val aspect: Float,
    val isOptional: Boolean,
    val photoData: PhotoData
) {
    /** The full-size picture when there is one, else imageData. */
    fun bestPath(): String? = photoData.fullPath ?: photoData.imageData
}

/**
 * imageData: the picture (a file path or url), null until there is one.
 */
class PhotoData(var imageData: String?, val fullPath: String? = null)
