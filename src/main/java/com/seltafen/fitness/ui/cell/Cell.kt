package com.seltafen.fitness.ui.cell

/**
 * A row of a list: the adapters' delegates pick their rows by the cell's type.
 */
interface Cell
