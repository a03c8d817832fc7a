package com.seltafen.fitness.ui.genericCells

import android.text.InputType
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.util.UnitType

/**
 * A labelled input row. The delegates write what the user types into value and showError.
 */
class UserInputCell(
    val key: String,
    var value: String,
    val valueHint: String,
    val units: String,
    val unitType: UnitType?,
    val keyTitle: String? = null,
    val isOptional: Boolean = true,
    val firestoreKey: String? = null,
    val hideSeparator: Boolean = false,
    val isCalculateValueButtonVisible: Boolean = false,
    var showError: Boolean = false,
    val numberOfDecimals: Int = 2,
    val numberBeforeDecimals: Int = 0,
    val etEnabled: Boolean = true,
    val isCellVisible: Boolean = true,
    val bottomBorder: Boolean = true,
    val textInputType: Int = InputType.TYPE_CLASS_TEXT,
    val isLastElement: Boolean = false,
) : Cell
