package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

/** A food info row of the explore meal screens. */
class MealFoodInfoCell : Cell
