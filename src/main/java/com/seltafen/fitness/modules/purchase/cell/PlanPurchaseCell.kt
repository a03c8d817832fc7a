package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

/** A row of the plan purchase list. */
class PlanPurchaseCell : Cell
