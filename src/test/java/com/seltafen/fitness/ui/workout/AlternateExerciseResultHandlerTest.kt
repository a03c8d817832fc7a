/*
 * Tests ASExerciseFragment's alternatives button. askForAlternatives puts the screen in
 * MainActivity's content with the given exercise names, clicks the button, and idles so any picker
 * transaction commits. With names, the AlternateExercisePickerFragment lists them and the live
 * view model is paused with the paused label visible. With none, an error toast appears, no picker
 * is added, and the model is not paused.
 */
package com.seltafen.fitness.ui.workout

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.seltafen.fitness.AppTest
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.ui.workout.workoutdetailhome.AlternateExercisePickerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AlternateExerciseResultHandlerTest : AppTest() {

    private fun askForAlternatives(vararg names: String): ASExerciseFragment {
        val screen = ASExerciseFragment.newInstance(ArrayList(names.map(::WorkoutDetailCardExerciseCell)))
        launchMain().supportFragmentManager.beginTransaction().replace(R.id.main_content, screen).commitNow()
        screen._binding!!.btnAlternatives.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * The picker is found by its tag in the parent fragment manager, or is null when none was
     * shown.
     */
    private fun ASExerciseFragment.picker() = parentFragmentManager.findFragmentByTag("AlternateExercisePickerFragment")

    @Test
    fun alternativesPauseAndShowInThePicker() {
        val screen = askForAlternatives("Squat", "Lunge")
        val list = (screen.picker() as AlternateExercisePickerFragment)._binding!!.exerciseList
        // Both rows keep the order of the names passed in.
        assertEquals("[Squat, Lunge]", "${(0..1).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text }}")
        assertEquals(true to View.VISIBLE, screen.liveViewModel.paused.value to screen._binding!!.tvPaused.visibility)
    }

    @Test
    fun noAlternativesShowTheErrorToast() {
        val screen = askForAlternatives()
        assertEquals(screen.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast())
        // A missing picker and a false paused value are checked together.
        assertEquals(null to false, screen.picker() to screen.liveViewModel.paused.value)
    }
}
