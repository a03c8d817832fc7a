/*
 * Shows one editable set or round row of a workout log for a RepWeightEditCell inside a
 * RecyclerView, through an adapter delegate. The delegate inflates the row, and each bind passes
 * the cell to the holder's bind, which sets the title, the enabled state, the opacity and which
 * inputs are visible. It then calls setUp twice, once for the primary value and once for the
 * secondary value, and attaches text and spinner listeners that get the cell and this delegate.
 * The EditText tag holds the current value watcher, so a recycled row can drop the watcher left by
 * the cell it showed before.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutEditRepsBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.NumberInput
import com.seltafen.fitness.modules.workout.RepWeightEditCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.helper.IntegerFilterMinMax
import com.seltafen.fitness.ui.views.DecimalDigitsInputFilter
import com.seltafen.repository.data.ExerciseTypeWo
import com.seltafen.repository.platform.data.domain.TrackerInputType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * onSetDelete is called directly on a long press of the row; this delegate instance is also handed
 * to the spinner and text listeners built in setUp and bind.
 */
class UserRepsEditDelegate(
    val onAltChangePerSet: ((RepWeightEditCell) -> Unit),
    val onLogValueChange: ((RepWeightEditCell) -> Unit),
    val onSetDelete: ((RepWeightEditCell) -> Unit)
) :
    AbsListItemAdapterDelegate<RepWeightEditCell, Cell, UserRepsEditDelegate.ExerciseRepsEditHolder>() {

    /**
     * Overwritten with the adapter's list size on each isForViewType call; it stays 0 until the
     * first call.
     */
    var itemCount: Int = 0

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        // Side effect of the type check: the size is stored every time the adapter asks about any
        // item, not only RepWeightEditCell items.
        itemCount = items.size
        return item is RepWeightEditCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): ExerciseRepsEditHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.workout_edit_reps, parent, false)

        return ExerciseRepsEditHolder(view)
    }

    override fun onBindViewHolder(
        item: RepWeightEditCell,
        holder: ExerciseRepsEditHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind, partial or not, redoes the whole row.
        holder.bind(item)
    }

    /**
     * The default parameter binds the layout once per holder, and every later bind reuses that
     * binding.
     */
    inner class ExerciseRepsEditHolder(
        itemView: View,
        private val workoutEditRepsBinding: WorkoutEditRepsBinding = WorkoutEditRepsBinding.bind(
            itemView
        )
    ) :
        RecyclerView.ViewHolder(
            itemView
        ) {

        fun bind(cell: RepWeightEditCell) {

            val altExercises = cell.altExercises ?: emptyList()
            // Needs alternatives and a selected one; only then is the spinner selection set at the
            // end of bind.
            val isAltSpinnerEnabled = altExercises.isEmpty().not() && (cell.selectedAltExercise != null)

            // A null groupType is passed as an empty string; if from yields null, isSet is false
            // and the round label is used.
            val wo = ExerciseTypeWo.from(cell.groupType ?: "")
            val isSet = wo?.segmentConfig()?.isSet ?: false
            val keyName = if (isSet)
                workoutEditRepsBinding.root.context.resources.getString(com.seltafen.fitness.ui.R.string.set)
            else
                workoutEditRepsBinding.root.context.resources.getString(com.seltafen.fitness.ui.R.string.round)
            // For setIndex 3, the title is "3." when a different alternative is selected,
            // otherwise the set or round label followed by " 3".
            val title = if (cell.isDiffAltSelected)
                "${cell.setIndex}."
            else
                "$keyName ${cell.setIndex}"
            workoutEditRepsBinding.tvKeyName.text = title

            workoutEditRepsBinding.altSpinner.isEnabled = !cell.stateDisabled
            workoutEditRepsBinding.etPrimaryValue.isEnabled = !cell.stateDisabled
            workoutEditRepsBinding.etPrimaryNotation.isEnabled = !cell.stateDisabled
            workoutEditRepsBinding.twoPartPrimary.isEnabled = !cell.stateDisabled
            workoutEditRepsBinding.etSecondaryValue.isEnabled = !cell.stateDisabled
            workoutEditRepsBinding.etSecondaryNotation.isEnabled = !cell.stateDisabled
            workoutEditRepsBinding.twoPartSecondary.isEnabled = !cell.stateDisabled

            // Marked for deletion wins over disabled: such a row keeps full opacity even when
            // stateDisabled is true; only disabled rows that are not marked drop to 0.5.
            if (cell.markedForDeletion) {
                setAlpha(workoutEditRepsBinding, 1f)
            } else if (cell.stateDisabled) {
                setAlpha(workoutEditRepsBinding, 0.5f)
            } else {
                setAlpha(workoutEditRepsBinding, 1f)
            }

            workoutEditRepsBinding.root.setOnLongClickListener {
                onSetDelete(cell)
                // Returning true tells Android the long press was consumed.
                true
            }

            Visibility(true, workoutEditRepsBinding.primaryContainer)
            // The dot and the secondary container depend only on the cell having a secondary input
            // type.
            Visibility(
                cell.secondaryInputType != null,
                workoutEditRepsBinding.dot,
                workoutEditRepsBinding.secondaryContainer
            )

            // In each slot, duration input uses the two-part minute/second view and any other type
            // uses the value and notation fields, so the two conditions are exact opposites.
            Visibility(
                cell.primaryInputType is TrackerInputType.Duration,
                workoutEditRepsBinding.twoPartPrimary
            )
            Visibility(
                cell.primaryInputType !is TrackerInputType.Duration,
                workoutEditRepsBinding.etPrimaryValue,
                workoutEditRepsBinding.etPrimaryNotation
            )

            Visibility(
                cell.secondaryInputType is TrackerInputType.Duration,
                workoutEditRepsBinding.twoPartSecondary
            )
            Visibility(
                cell.secondaryInputType !is TrackerInputType.Duration,
                workoutEditRepsBinding.etSecondaryValue,
                workoutEditRepsBinding.etSecondaryNotation
            )

            // Both slots are configured even when the secondary one is hidden; a missing secondary
            // value then falls back to 0 or null in setUp.
            setUp(cell, workoutEditRepsBinding, this@UserRepsEditDelegate, true)
            setUp(cell, workoutEditRepsBinding, this@UserRepsEditDelegate, false)

            // A new listener replaces the old one on each bind, so selections report against the
            // cell now bound.
            workoutEditRepsBinding.altSpinner.onItemSelectedListener =
                AltSpinnerItemSelectedListener(cell, altExercises, this@UserRepsEditDelegate)

            // Spinner visibility adds cell.isDiffAltSelected to the isAltSpinnerEnabled
            // conditions.
            Visibility(
                cell.isDiffAltSelected
                        && altExercises.isEmpty().not()
                        && cell.selectedAltExercise != null
                , workoutEditRepsBinding.altSpinner
            )

            // The adapter is rebuilt from the cell's alternatives on each bind; an empty list
            // gives an empty spinner.
            val spinnerAdapter =
                ArrayAdapter(
                    workoutEditRepsBinding.root.context,
                    R.layout.spinner_layout_log_edit,
                    altExercises
                )
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            workoutEditRepsBinding.altSpinner.adapter = spinnerAdapter

            if (isAltSpinnerEnabled) {
                workoutEditRepsBinding.altSpinner.setSelection(
                    altExercises.indexOf(cell.selectedAltExercise)
                )
            }
        }

        /**
         * Picks the primary or secondary views and values by isPrimary, then sets up either the
         * two-part duration input or a numeric field with its filters and watcher.
         */
        private fun setUp(
            cell: RepWeightEditCell,
            workoutEditRepsBinding: WorkoutEditRepsBinding,
            userRepsEditDelegate: UserRepsEditDelegate,
            isPrimary: Boolean
        ) {
            val isDuration = if (isPrimary) {
                cell.primaryInputType is TrackerInputType.Duration
            } else cell.secondaryInputType is TrackerInputType.Duration

            val twoPartView = if (isPrimary) {
                workoutEditRepsBinding.twoPartPrimary
            } else workoutEditRepsBinding.twoPartSecondary

            val unit = if (isPrimary) {
                cell.primaryUnit
            } else cell.secondaryUnit

            val etValue = if (isPrimary) {
                workoutEditRepsBinding.etPrimaryValue
            } else
                workoutEditRepsBinding.etSecondaryValue

            val etNotation = if (isPrimary) {
                workoutEditRepsBinding.etPrimaryNotation
            } else
                workoutEditRepsBinding.etSecondaryNotation

            val max = if (isPrimary) {
                (cell.primaryNumberInput.first as NumberInput).max
            } else
                cell.secondaryNumberInput.first?.max ?: 999

            val step = if (isPrimary) {
                // Step defaults to 1.0; it only matters in the decimal branch below.
                cell.primaryNumberInput.second?.step ?: 1.0
            } else
                cell.secondaryNumberInput.second?.step ?: 1.0

            val formatter = if (isPrimary) {
                cell.primaryFormatter
            } else
                cell.secondaryFormatter

            if (isDuration) {
                // Duration values are shown split into minutes and seconds
                val value = if (isPrimary) {
                    // Seconds are truncated to an Int before splitting.
                    cell.primaryValue.toInt()
                } else
                    cell.secondaryValue?.toInt() ?: 0
                // Minutes are bounded to 0..120 and seconds to 0..59.
                twoPartView.configFirstPart(
                    0,
                    120,
                    workoutEditRepsBinding.root.context.keyToString("min"),
                    Color.BLACK,
                    16F,
                    14F
                )
                twoPartView.configSecondPart(
                    0,
                    59,
                    workoutEditRepsBinding.root.context.keyToString("sec") + unit,
                    Color.BLACK,
                    16F,
                    14F
                )
                // For 125 seconds, minutes are 125 / 60 = 2 and seconds are 125 % 60 = 5.
                val minuteText = value.div(60)
                val secondText = value.rem(60)
                twoPartView.setFirstPartValue(minuteText.toString())
                twoPartView.setSecondPartValue(secondText.toString())

                // Each listener gets the view, the slot flag, the cell and the delegate.
                twoPartView.addFirstTextChangeListener(
                    FirstPartTextChangeListener(
                        twoPartView,
                        isPrimary,
                        cell,
                        userRepsEditDelegate
                    )
                )
                twoPartView.addSecondTextChangeListener(
                    SecondPartTextChangeListener(
                        twoPartView,
                        isPrimary,
                        cell,
                        userRepsEditDelegate
                    )
                )
            } else {
                // Drops the watcher of the cell bound before.
                (etValue.tag as? TextWatcher)?.let { etValue.removeTextChangedListener(it) }
                // The notation field shows the unit text next to the number.
                etNotation.text = unit
                val value = if (isPrimary) {
                    cell.primaryValue
                } else
                    cell.secondaryValue
                val isDecimal = if (isPrimary) {
                    cell.primaryInputType is TrackerInputType.Decimal
                } else
                    cell.secondaryInputType is TrackerInputType.Decimal

                if (isDecimal) {
                    // Accepts both dot and comma as separators.
                    etValue.keyListener = DigitsKeyListener.getInstance("0123456789.,")
                    etValue.filters = arrayOf<InputFilter>(
                        DecimalDigitsInputFilter(
                            if (step == 10.0) {
                                1
                            } else
                                2, max.toString().length
                        )
                    )
                    // A null value is formatted as 0.0, and a missing formatter shows "-".
                    etValue.setText(formatter?.invoke(value ?: 0.0) ?: "-")
                } else {
                    // Restores a plain EditText key listener so a recycled field that last held a
                    // decimal cell loses its DigitsKeyListener.
                    etValue.keyListener =
                        AppCompatEditText(workoutEditRepsBinding.root.context).keyListener
                    etValue.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                    // Integer entry is bounded to the range 0 to max.
                    etValue.filters = arrayOf<InputFilter>(IntegerFilterMinMax(0, max))
                    etValue.setText(formatter?.invoke(value ?: 0.0) ?: "-")
                }

                // The watcher is added only after setText, so loading the bound value does not
                // report a change; storing it in the tag lets the next bind remove it.
                val watcher = ValueTextWatcher(isPrimary, cell, userRepsEditDelegate)
                etValue.tag = watcher
                etValue.addTextChangedListener(watcher)

            }

        }

        /**
         * Covers the spinner and all input views, but not the title or the row itself, so the set
         * label stays fully opaque.
         */
        private fun setAlpha(
            workoutEditRepsBinding: WorkoutEditRepsBinding,
            alpha: Float
        ) {
            workoutEditRepsBinding.altSpinner.alpha = alpha
            workoutEditRepsBinding.etPrimaryValue.alpha = alpha
            workoutEditRepsBinding.etPrimaryNotation.alpha = alpha
            workoutEditRepsBinding.etSecondaryValue.alpha = alpha
            workoutEditRepsBinding.etSecondaryNotation.alpha = alpha
            workoutEditRepsBinding.twoPartPrimary.alpha = alpha
            workoutEditRepsBinding.twoPartSecondary.alpha = alpha
        }
    }
}
