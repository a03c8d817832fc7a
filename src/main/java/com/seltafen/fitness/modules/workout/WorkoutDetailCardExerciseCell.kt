/*
 * Carries exercise cells through a Bundle: exercisesBundle writes them under "exercises", and
 * Bundle.exercises() reads them back.
 */
package com.seltafen.fitness.modules.workout

import android.os.Bundle
import androidx.core.os.bundleOf
import com.seltafen.fitness.ui.cell.Cell
import java.io.Serializable

/** An exercise of a workout, as its card shows it. */
data class WorkoutDetailCardExerciseCell(val name: String) : Cell, Serializable

fun exercisesBundle(exercises: ArrayList<WorkoutDetailCardExerciseCell>) = bundleOf("exercises" to exercises)

/**
 * If the key is missing or holds another type, the cast throws.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun Bundle.exercises() = getSerializable("exercises") as ArrayList<WorkoutDetailCardExerciseCell>
