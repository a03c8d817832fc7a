/*
 * Shows an exercise screen within a live session. A pause label follows the paused state of the
 * LiveSessionViewModel, and a button hands the alternatives stored in the fragment's arguments to
 * AlternateExerciseResultHandler.
 */
package com.seltafen.fitness.ui.workout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentAsExerciseBinding
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.exercises
import com.seltafen.fitness.modules.workout.exercisesBundle
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.android.ext.android.inject

/** A live session's exercise screen: shows a pause; offers the alternatives it is given. */
class ASExerciseFragment : BaseFragment<Nothing?, FragmentAsExerciseBinding>() {

    override val viewModel: Nothing? = null
    /**
     * Resolved lazily through Koin the first time it is used, here in viewInitialization.
     */
    val liveViewModel: LiveSessionViewModel by inject()

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAsExerciseBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        // When there is no binding, the method returns and nothing is wired.
        val binding = _binding ?: return
        // Observed with the view's lifecycle, so the updates stop once the view is destroyed.
        liveViewModel.paused.observe(viewLifecycleOwner) { Visibility(it, binding.tvPaused) }
        binding.btnAlternatives.setOnClickListener {
            // Reads the arguments when the button is clicked; requireArguments throws if the
            // fragment was built without newInstance.
            AlternateExerciseResultHandler(this)(requireArguments().exercises())
        }
    }

    companion object {
        /**
         * Sets the arguments that the alternatives button reads back with exercises().
         */
        fun newInstance(alternatives: ArrayList<WorkoutDetailCardExerciseCell>) =
            ASExerciseFragment().apply { arguments = exercisesBundle(alternatives) }
    }
}
