package com.seltafen.fitness.ui.views

import android.text.InputFilter
import android.text.Spanned

/**
 * Refuses an edit that leaves more than decimals digits after the first '.' or ',', or more than
 * digitsBeforeSeparator digits before it.
 */
class DecimalDigitsInputFilter(
    private val decimals: Int,
    private val digitsBeforeSeparator: Int = Int.MAX_VALUE
) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val parts = dest.replaceRange(dstart, dend, source.subSequence(start, end)).split('.', ',', limit = 2)
        val tooLong = parts[0].count(Char::isDigit) > digitsBeforeSeparator ||
            parts.getOrElse(1) { "" }.count(Char::isDigit) > decimals
        return if (tooLong) "" else null
    }
}
