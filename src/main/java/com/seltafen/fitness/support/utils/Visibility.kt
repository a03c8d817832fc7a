package com.seltafen.fitness.support.utils

import android.view.View

/**
 * Shows the views when visible is true, else removes them from the layout (GONE).
 */
fun Visibility(visible: Boolean, vararg views: View) {
    views.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
}
