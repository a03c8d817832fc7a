/*
 * Hides or shows the soft keyboard for whichever view holds focus in the given activity.
 */
package com.seltafen.fitness.support.helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * The soft keyboard for the activity's focused view; nothing happens without one.
 */
object KeyboardUtil {
    fun hideKeyboard(activity: Activity?) {
        // A null activity or no focused view returns at once, because the window token comes from
        // that view.
        val view = activity?.currentFocus ?: return
        inputMethods(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        // SHOW_IMPLICIT is a soft request that the system may decline.
        inputMethods(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun inputMethods(activity: Activity) =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
