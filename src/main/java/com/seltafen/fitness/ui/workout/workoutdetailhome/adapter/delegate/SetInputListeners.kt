/*
 * Copies the input of a set's row into its RepWeightEditCell and tells the UserRepsEditDelegate. A
 * spinner choice becomes the cell's alternative exercise, and typed text becomes its primary or
 * secondary value. The two-part listeners reuse the text path but read the whole duration from the
 * TwoPartInputView instead of the text that changed. An edit in either part therefore writes
 * minutes times 60 plus seconds.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import com.seltafen.fitness.modules.workout.RepWeightEditCell
import com.seltafen.fitness.ui.views.TwoPartInputView

/** Reports a newly chosen alternative; the cell's current one reports nothing. */
class AltSpinnerItemSelectedListener(
    private val cell: RepWeightEditCell,
    private val altExercises: List<String>,
    private val delegate: UserRepsEditDelegate
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes altExercises, so the spinner's items must be in the same order as that
        // list.
        if (altExercises[position] == cell.selectedAltExercise) return
        // Stored before the callback, so onAltChangePerSet sees the new choice.
        cell.selectedAltExercise = altExercises[position]
        delegate.onAltChangePerSet(cell)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/** Writes the typed number ('.' or ',' as separator; empty is none) into the cell's value and reports it. */
open class ValueTextWatcher(
    private val isPrimary: Boolean,
    private val cell: RepWeightEditCell,
    private val delegate: UserRepsEditDelegate
) : TextWatcher {
    /**
     * A comma becomes a dot, so "72,5" and "72.5" both give 72.5; empty or other text gives null.
     */
    open fun valueOf(text: String) = text.replace(',', '.').toDoubleOrNull()

    override fun afterTextChanged(s: Editable?) {
        val value = valueOf(s.toString())
        // A missing primary value is stored as 0.0, while a missing secondary value stays null.
        if (isPrimary) cell.primaryValue = value ?: 0.0 else cell.secondaryValue = value
        // Reported after every edit, including one that leaves the field empty.
        delegate.onLogValueChange(cell)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/** A typed minutes or seconds part: the view's whole duration in seconds. */
open class FirstPartTextChangeListener(
    private val view: TwoPartInputView, isPrimary: Boolean, cell: RepWeightEditCell, delegate: UserRepsEditDelegate
) : ValueTextWatcher(isPrimary, cell, delegate) {
    /**
     * Ignores the text and returns the total of both parts; 1 and 5 give 65.0, and it is never
     * null.
     */
    override fun valueOf(text: String) = view.seconds.toDouble()
}

/**
 * Adds no behaviour of its own and works the same as FirstPartTextChangeListener.
 */
class SecondPartTextChangeListener(
    view: TwoPartInputView, isPrimary: Boolean, cell: RepWeightEditCell, delegate: UserRepsEditDelegate
) : FirstPartTextChangeListener(view, isPrimary, cell, delegate)
