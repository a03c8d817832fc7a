package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * An imperial height row: feet and inches picked apart.
 */
class HeightSpinnerCell(val title: String, val heightFt: Int, val heightInch: Int) : Cell
