// Stands in for Glide's generated GlideApp entry point: it hands on to Glide itself.
package com.seltafen.fitness.support.glide

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object GlideApp {
    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}
