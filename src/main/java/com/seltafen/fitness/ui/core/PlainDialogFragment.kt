/*
 * Inflates the subclass's binding in onCreateView, calls viewInitialization once the view exists,
 * and drops the binding in onDestroyView.
 */
package com.seltafen.fitness.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog whose view comes from its binding, like BaseFragment without a view model.
 */
abstract class PlainDialogFragment<B : ViewBinding> : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks that can run outside that
     * span should read it with ?.
     */
    var _binding: B? = null

    abstract fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): B

    open fun viewInitialization(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = getBindingView(inflater, container)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewInitialization(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it lets the view tree be freed while the fragment object itself lives on.
        _binding = null
    }
}
