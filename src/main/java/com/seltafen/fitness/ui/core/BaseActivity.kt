package com.seltafen.fitness.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * An activity whose layout comes from its binding. A screen without a view model uses Nothing?.
 */
abstract class BaseActivity<VM : ViewModel?, B : ViewBinding> : AppCompatActivity() {

    abstract val viewModel: VM
    var _binding: B? = null

    abstract fun getBindingView(inflater: LayoutInflater): B

    open fun viewInitialization(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = getBindingView(layoutInflater)
        _binding = binding
        setContentView(binding.root)
        viewInitialization(savedInstanceState)
    }
}
