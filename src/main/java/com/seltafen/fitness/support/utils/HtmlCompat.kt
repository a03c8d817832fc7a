/*
 * Turns an HTML string into styled text using androidx HtmlCompat's legacy mode.
 */
package com.seltafen.fitness.support.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat as CoreHtmlCompat

object HtmlCompat {
    fun fromHtml(text: String): Spanned = CoreHtmlCompat.fromHtml(text, CoreHtmlCompat.FROM_HTML_MODE_LEGACY)
}
