/*
 * Shows a dialog with a vertical list of the exercises passed in its arguments. Each exercise is
 * drawn as one row by AlternateExerciseDelegate.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.seltafen.fitness.databinding.FragmentAlternateExercisePickerBinding
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.exercises
import com.seltafen.fitness.modules.workout.exercisesBundle
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.PlainDialogFragment
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.AlternateExerciseDelegate

/** A dialog listing the alternatives of an exercise. */
class AlternateExercisePickerFragment : PlainDialogFragment<FragmentAlternateExercisePickerBinding>() {

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAlternateExercisePickerBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        // When there is no binding, the method returns and the list is not set up.
        val list = _binding?.exerciseList ?: return
        list.layoutManager = LinearLayoutManager(requireContext())
        // AlternateExerciseDelegate is the only delegate registered here, so it is the only kind
        // of row this list can draw.
        list.adapter = ListDelegationAdapter<List<Cell>>(AlternateExerciseDelegate()).apply {
            // The items are set once from the arguments that instance stored; nothing updates the
            // list afterwards.
            items = requireArguments().exercises()
        }
    }

    companion object {
        /**
         * Packs the exercises with exercisesBundle, which exercises() reads back in
         * viewInitialization.
         */
        fun instance(exercises: ArrayList<WorkoutDetailCardExerciseCell>) =
            AlternateExercisePickerFragment().apply { arguments = exercisesBundle(exercises) }
    }
}
