/*
 * Declares the callbacks that a form row sends: its image was tapped, the keyboard's next key was
 * pressed at a position, or an item was tapped with its text.
 */
package com.seltafen.fitness.ui.genericDelegates

import com.seltafen.fitness.ui.genericCells.UserInputCell

interface FormCellListener {
    fun onImageClicked(cell: UserInputCell)
    fun onKeyboardNextClicked(position: Int, cell: UserInputCell)
    fun onItemClick(text: String, cell: UserInputCell, position: Int)
}
