package com.seltafen.fitness.support.extension

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The screen width in pixels, as the fragment's current configuration sees it. */
fun Fragment.getScreenWidth() = resources.displayMetrics.widthPixels

fun Context.getColorFromRes(@ColorRes res: Int) = ContextCompat.getColor(this, res)
