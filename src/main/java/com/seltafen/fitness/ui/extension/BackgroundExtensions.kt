package com.seltafen.fitness.ui.extension

import android.view.View
import androidx.annotation.DrawableRes

/** Sets the background drawable and keeps the view's own padding (a drawable with padding would replace it). */
fun View.setViewBackgroundWithoutResettingPadding(@DrawableRes background: Int) {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    setBackgroundResource(background)
    setPadding(left, top, right, bottom)
}
