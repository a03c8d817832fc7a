package com.seltafen.fitness.ui.extension

import android.os.SystemClock
import android.view.View
import com.seltafen.fitness.support.utils.Visibility

fun View.toggleVisibility(visible: Boolean) = Visibility(visible, this)

/**
 * A click listener that ignores a tap within 600 ms of the last one it took.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var nextAllowed = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now >= nextAllowed) {
            nextAllowed = now + 600
            onSafeClick(it)
        }
    }
}
