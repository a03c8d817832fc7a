package com.seltafen.fitness.ui.helper

import android.text.InputFilter
import android.text.Spanned

/** Refuses an edit that leaves other than an empty text or a whole number from min to max. */
class IntegerFilterMinMax(private val min: Int, private val max: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val text = dest.replaceRange(dstart, dend, source.subSequence(start, end))
        return if (text.isEmpty() || text.toString().toIntOrNull() in min..max) null else ""
    }
}
