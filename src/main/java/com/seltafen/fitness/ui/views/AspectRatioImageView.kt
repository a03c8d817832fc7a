/*
 * Makes an image view's height follow its measured width, so the view keeps the ratio set in
 * aspect.
 */
package com.seltafen.fitness.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose height is its width times aspect.
 */
class AspectRatioImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var aspect = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Overrides the height that the superclass measured and ignores the height spec; aspect
        // 1.5 and a width of 200 px give 300 px.
        setMeasuredDimension(measuredWidth, (measuredWidth * aspect).toInt())
    }
}
