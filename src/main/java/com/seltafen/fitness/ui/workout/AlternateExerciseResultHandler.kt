package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.R
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.ui.workout.workoutdetailhome.AlternateExercisePickerFragment

/**
 * Opens the alternate exercise picker for the given exercises, or shows an error toast when there are none.
 */
class AlternateExerciseResultHandler(private val exerciseFragment: ASExerciseFragment) :
    (List<WorkoutDetailCardExerciseCell>) -> Unit {
    override fun invoke(it: List<WorkoutDetailCardExerciseCell>) {
        // An empty list shows an error toast instead of opening the picker.
        if (it.isNotEmpty()) {
            // The live session is paused before the picker covers it.
            exerciseFragment.liveViewModel.requestPause()
            AlternateExercisePickerFragment.instance(ArrayList(it))
                .show(exerciseFragment.parentFragmentManager, "AlternateExercisePickerFragment")
        } else {
            exerciseFragment.showToast(exerciseFragment.getString(R.string.errorMessage))
        }
    }
}
