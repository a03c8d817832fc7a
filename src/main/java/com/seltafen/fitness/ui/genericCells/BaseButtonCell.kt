/*
 * A button row of a list, holding only its title.
 */
package com.seltafen.fitness.ui.genericCells

import com.seltafen.fitness.ui.cell.Cell

class BaseButtonCell(val title: String) : Cell
