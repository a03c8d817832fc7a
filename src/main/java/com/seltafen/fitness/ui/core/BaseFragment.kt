package com.seltafen.fitness.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.R

/**
 * A screen whose view comes from its binding. _binding lives from onCreateView to onDestroyView.
 * A screen without a view model uses Nothing?.
 */
abstract class BaseFragment<VM : ViewModel?, B : ViewBinding> : Fragment() {

    abstract val viewModel: VM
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
        _binding = null
    }

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows fragment in containerId: stackable adds it over the current screen, else it replaces
     * it; addToBackStack lets Back return; hasAnimation slides it in; isResult makes this screen
     * the target that the new one reports back to.
     */
    @Suppress("DEPRECATION")
    fun addFragments(
        activity: BaseActivity<*, *>,
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean,
        stackable: Boolean = false,
        hasAnimation: Boolean = false,
        isResult: Boolean = false
    ) {
        if (isResult) fragment.setTargetFragment(this, 0)
        val transaction = activity.supportFragmentManager.beginTransaction()
        if (hasAnimation) transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        if (stackable) transaction.add(containerId, fragment) else transaction.replace(containerId, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
