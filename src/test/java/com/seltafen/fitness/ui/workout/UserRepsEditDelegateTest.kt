/*
 * Tests UserRepsEditDelegate rows for RepWeightEditCell, along with the input filter, text watcher
 * and spinner listener it uses. The delegate's three callbacks append their kind and the cell's
 * setIndex to calls, so one list records the order of alt, log and delete events. Editing a bound
 * row writes into the cell it shows and logs that set. JUnit gives each test a new instance, so
 * calls starts empty in each test.
 */
package com.seltafen.fitness.ui.workout

import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.widget.EditText
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.seltafen.fitness.AppTest
import com.seltafen.fitness.databinding.WorkoutEditRepsBinding
import com.seltafen.fitness.modules.workout.NumberInput
import com.seltafen.fitness.modules.workout.RepWeightEditCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.helper.IntegerFilterMinMax
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.AltSpinnerItemSelectedListener
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.UserRepsEditDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.ValueTextWatcher
import com.seltafen.repository.platform.data.domain.TrackerInputType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UserRepsEditDelegateTest : AppTest() {

    private val calls = mutableListOf<String>()
    private fun log(kind: String): (RepWeightEditCell) -> Unit = { calls += "$kind ${it.setIndex}" }
    private val delegate = UserRepsEditDelegate(log("alt"), log("log"), log("delete"))

    /**
     * A cell with alternatives selects the first one and marks a different alternative as
     * selected.
     */
    private fun weight(index: Int, kg: Double, alts: List<String>? = null) = RepWeightEditCell(
        index, "superset", TrackerInputType.Decimal, NumberInput(999, 2.5) to null, kg, "kg", { it.toString() },
        altExercises = alts, selectedAltExercise = alts?.first(), isDiffAltSelected = alts != null
    )

    @Test
    fun setRowsShowAndLogTheSet() {
        val weight = weight(1, 42.5)
        // The Duration secondary of 135 s should display as 2:15, since 135 = 2×60 + 15.
        val timed = RepWeightEditCell(
            2, "circuit", TrackerInputType.Integer, NumberInput(50, 1.0) to null, 8.0, "", { it.toInt().toString() },
            TrackerInputType.Duration, secondaryValue = 135.0
        )
        val alt = weight(3, 20.0, listOf("Squat", "Lunge"))
        val list = hostRows(delegate, listOf(weight, timed, alt))
        val (w, t, a) = (0..2).map { WorkoutEditRepsBinding.bind(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertEquals("Set 1 42.5 kg", "${w.tvKeyName.text} ${w.etPrimaryValue.text} ${w.etPrimaryNotation.text}")
        // The minutes and seconds fields are the even-indexed children 0 and 2 of the two-part
        // view.
        val (minutes, seconds) = (0..1).map { t.twoPartSecondary.getChildAt(it * 2) as EditText }
        assertEquals("Round 2 8 2:15", "${t.tvKeyName.text} ${t.etPrimaryValue.text} ${minutes.text}:${seconds.text}")
        // The row with alternatives is labelled "3." instead of "Set 3".
        assertEquals("3.", a.tvKeyName.text.toString())

        // A comma decimal is accepted, so "40,5" stores 40.5.
        w.etPrimaryValue.setText("40,5")
        // Changing the minutes to 3 keeps 15 s, giving 3×60 + 15 = 195.
        minutes.setText("3")
        // A long click deletes set 3, and choosing position 1 selects Lunge and fires the alt
        // callback.
        a.root.performLongClick()
        a.altSpinner.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(40.5, 195.0, "Lunge"), listOf(weight.primaryValue, timed.secondaryValue, alt.selectedAltExercise))
        assertEquals(listOf("log 1", "log 2", "delete 3", "alt 3"), calls)

        // The timed row, recycled for the weight, writes only it.
        @Suppress("UNCHECKED_CAST")
        (list.adapter as ListDelegationAdapter<List<Cell>>).bindViewHolder(list.findViewHolderForAdapterPosition(1)!!, 0)
        t.etPrimaryValue.setText("9")
        // The weight cell now holds 9.0, while the timed cell keeps 8.0.
        assertEquals(9.0 to 8.0, weight.primaryValue to timed.primaryValue)
    }

    @Test
    fun filtersAndListenersKeepTheirRules() {
        // The filter is called as if typed were appended to old. Under the InputFilter contract,
        // null keeps the edit and "" drops it.
        fun type(old: String, typed: String) = IntegerFilterMinMax(0, 120).filter(typed, 0, typed.length, SpannedString(old), old.length, old.length)
        // "120" is within 0..120 and is kept, "121" is over 120 and is dropped, and a lone "-" is
        // dropped.
        assertEquals(listOf(null, "", ""), listOf(type("12", "0"), type("12", "1"), type("", "-")))

        val cell = weight(1, 10.0, listOf("Squat"))
        // With false, the watcher writes the secondary value: "2,5" gives 2.5, and empty text
        // clears it to null.
        val watcher = ValueTextWatcher(false, cell, delegate)
        watcher.afterTextChanged(SpannableStringBuilder("2,5"))
        val typed = cell.secondaryValue
        watcher.afterTextChanged(SpannableStringBuilder(""))
        assertEquals(2.5 to null, typed to cell.secondaryValue)
        AltSpinnerItemSelectedListener(cell, listOf("Squat"), delegate).onItemSelected(null, null, 0, 0)
        // Only two log entries appear and no alt entry, even though the spinner reselects Squat.
        assertEquals(listOf("log 1", "log 1"), calls)
    }
}
