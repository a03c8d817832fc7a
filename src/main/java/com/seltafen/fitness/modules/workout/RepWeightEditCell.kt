/*
 * Holds what an editable row of a logged set shows: up to two values, each with its input type,
 * NumberInput pair, unit and optional formatter, plus alternative exercises and row flags.
 * primaryValue, secondaryValue and selectedAltExercise are var, so the row is edited in place.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.platform.data.domain.TrackerInputType

/**
 * A number input's upper limit and its step size.
 */
class NumberInput(val max: Int, val step: Double)

/** A logged set: a primary and an optional secondary value; each pair gives max (first) and step (second). */
class RepWeightEditCell(
    val setIndex: Int,
    val groupType: String?,
    val primaryInputType: TrackerInputType,
    val primaryNumberInput: Pair<NumberInput?, NumberInput?>,
    var primaryValue: Double,
    val primaryUnit: String = "",
    val primaryFormatter: ((Double) -> String)? = null,
    val secondaryInputType: TrackerInputType? = null,
    val secondaryNumberInput: Pair<NumberInput?, NumberInput?> = Pair(null, null),
    var secondaryValue: Double? = null,
    val secondaryUnit: String = "",
    val secondaryFormatter: ((Double) -> String)? = null,
    val altExercises: List<String>? = null,
    var selectedAltExercise: String? = null,
    val isDiffAltSelected: Boolean = false,
    val stateDisabled: Boolean = false,
    val markedForDeletion: Boolean = false
) : Cell
