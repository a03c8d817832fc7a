/*
 * Builds two whole-number fields, each followed by its label, and reads them together as one
 * duration, where the first part counts 60 seconds per unit and the second counts single seconds.
 * Each part holds at most one text watcher. listen swaps that watcher, and setValue detaches it
 * while the text is set from code, so only typing reaches it. configFirstPart and configSecondPart
 * install the range filters, colours and sizes; until they are called, a field has no range limit.
 */
package com.seltafen.fitness.ui.views

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.seltafen.fitness.ui.helper.IntegerFilterMinMax

/** Minutes and seconds parts with labels; each part keeps one listener, and setting a value reports nothing. */
class TwoPartInputView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Adds its input and then its label to the layout when it is created, so the order in which
     * first and second are created sets the order on screen.
     */
    private inner class Part {
        val input = EditText(context).also {
            it.inputType = InputType.TYPE_CLASS_NUMBER
            addView(it)
        }
        val label = TextView(context).also { addView(it) }
        var watcher: TextWatcher? = null
        /**
         * Empty or unparsable text counts as 0.
         */
        val value get() = input.text.toString().toIntOrNull() ?: 0

        fun config(min: Int, max: Int, text: String, color: Int, textSize: Float, labelSize: Float) {
            // Replaces any filters already on the field, so after an edit only empty text or a
            // whole number from min to max can remain.
            input.filters = arrayOf<InputFilter>(IntegerFilterMinMax(min, max))
            input.setTextColor(color)
            input.textSize = textSize
            label.text = text
            label.setTextColor(color)
            label.textSize = labelSize
        }

        fun setValue(value: String) {
            // Detaches the watcher while the text is set from code and reattaches it after, so the
            // change is not reported.
            input.removeTextChangedListener(watcher)
            input.setText(value)
            watcher?.let(input::addTextChangedListener)
        }

        fun listen(newWatcher: TextWatcher) {
            // Removes the previous watcher first, so repeated calls leave only the newest watcher
            // on the field.
            input.removeTextChangedListener(watcher)
            watcher = newWatcher.also(input::addTextChangedListener)
        }
    }

    private val first = Part()
    private val second = Part()

    /**
     * For example, 2 and 30 give 150.
     */
    val seconds get() = first.value * 60 + second.value

    fun configFirstPart(min: Int, max: Int, label: String, color: Int, textSize: Float, labelSize: Float) =
        first.config(min, max, label, color, textSize, labelSize)

    fun configSecondPart(min: Int, max: Int, label: String, color: Int, textSize: Float, labelSize: Float) =
        second.config(min, max, label, color, textSize, labelSize)

    fun setFirstPartValue(value: String) = first.setValue(value)

    fun setSecondPartValue(value: String) = second.setValue(value)

    fun addFirstTextChangeListener(watcher: TextWatcher) = first.listen(watcher)

    fun addSecondTextChangeListener(watcher: TextWatcher) = second.listen(watcher)

    /**
     * Passes the state on to both fields, because they are the children that take input.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        first.input.isEnabled = enabled
        second.input.isEnabled = enabled
    }
}
