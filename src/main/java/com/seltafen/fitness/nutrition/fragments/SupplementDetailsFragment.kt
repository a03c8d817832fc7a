/*
 * Shows a supplement's name, looked up once in MealPlanRepository by the doc reference that
 * newInstance stores in the arguments.
 */
package com.seltafen.fitness.nutrition.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentSupplementDetailsBinding
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.repository.core.MealPlanRepository

/** Shows the supplement that supplementDocRef (its remotePath) names. */
class SupplementDetailsFragment : BaseFragment<Nothing?, FragmentSupplementDetailsBinding>() {

    override val viewModel: Nothing? = null

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSupplementDetailsBinding.inflate(inflater, container, false)

    /**
     * Runs from onViewCreated, after _binding is set. If getSupplement returns null, for example
     * for an unknown reference, the text is set to null and shows blank.
     */
    override fun viewInitialization(view: View) {
        _binding?.tvSupplementName?.text =
            MealPlanRepository.getSupplement(requireArguments().getString(KEY_DOC_REF, ""))?.name
    }

    companion object {
        private const val KEY_DOC_REF = "supplementDocRef"

        /**
         * The reference is kept in the arguments Bundle, so it survives the fragment being
         * recreated.
         */
        fun newInstance(supplementDocRef: String) = SupplementDetailsFragment().apply {
            arguments = Bundle().apply { putString(KEY_DOC_REF, supplementDocRef) }
        }
    }
}
