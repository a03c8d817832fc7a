/*
 * Wraps one supplement of a meal plan day as a list row.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.RecipeWrap

class SupplementItemCell(val recipeWrap: RecipeWrap) : Cell
