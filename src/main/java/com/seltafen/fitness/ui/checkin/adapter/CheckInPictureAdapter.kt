/*
 * Draws check-in photo tiles through one delegate, which gets the tile width, the listener and
 * whether the tiles can be edited.
 */
package com.seltafen.fitness.ui.checkin.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.delegates.CheckInPictureDelegate
import com.seltafen.fitness.vms.PhotoDataWrapCell

/**
 * Shows a list of PhotoDataWrapCell as picture tiles.
 */
class CheckInPictureAdapter(photoWidth: Int, listener: CheckInPictureCellListener, isEditable: Boolean) :
    ListDelegationAdapter<List<Cell>>(CheckInPictureDelegate(photoWidth, listener, isEditable)) {

    /**
     * Taps on a tile and on its delete control come back with the cell and its position in the
     * list.
     */
    interface CheckInPictureCellListener {
        fun onItemClick(key: String, cell: PhotoDataWrapCell, position: Int)
        fun onImageDeleteClicked(cell: PhotoDataWrapCell, position: Int)
    }
}
