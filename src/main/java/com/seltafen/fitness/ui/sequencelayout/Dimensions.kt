package com.seltafen.fitness.ui.sequencelayout

import android.content.res.Resources

/**
 * dp to pixels on this screen.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
