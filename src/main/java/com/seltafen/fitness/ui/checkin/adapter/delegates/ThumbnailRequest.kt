package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.seltafen.fitness.support.glide.GlideApp

/**
 * The quick first image of a tile: imageData (a file path or url) decoded at a tenth of the size.
 */
fun getRequestBuilder(view: View, imageData: String?): RequestBuilder<Bitmap> =
    GlideApp.with(view).asBitmap().load(imageData).sizeMultiplier(0.1f)
