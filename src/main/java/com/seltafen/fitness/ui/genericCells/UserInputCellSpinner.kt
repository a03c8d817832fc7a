package com.seltafen.fitness.ui.genericCells

import com.seltafen.fitness.ui.cell.Cell

/**
 * A row that picks one of options.
 */
class UserInputCellSpinner(val key: String, val options: List<String>) : Cell
