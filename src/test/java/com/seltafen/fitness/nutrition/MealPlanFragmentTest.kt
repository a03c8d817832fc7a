/*
 * Drives MealPlanFragment inside MainActivity through a week stored in MealPlanRepository. open
 * stores the days under a week key and then launches with that key, a date, day index 1 and the
 * supplement flag. screen runs the looper and lays out the meal list so rows exist, and row and
 * text read values from it. The tests cover the today label, saving an added food, toggling food
 * through FoodDetailActivity and the row button, link documents opening a browser, supplement
 * mode, and an empty day.
 */
package com.seltafen.fitness.nutrition

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.AppTest
import com.seltafen.fitness.MainActivity
import com.seltafen.fitness.R
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.nutrition.fragments.MealPlanFragment
import com.seltafen.repository.core.MealPlanRepository
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.Meal
import com.seltafen.repository.data.MealPlanDay
import com.seltafen.repository.data.RecipeDocument
import com.seltafen.repository.data.RecipeDocumentType
import com.seltafen.repository.data.RecipeWrap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

class MealPlanFragmentTest : AppTest() {
    /**
     * Day 0 is empty and day 1 has one breakfast with Oats; every launch selects day 1.
     */
    private val plan = listOf(MealPlanDay(emptyList()), MealPlanDay(listOf(Meal("Breakfast", listOf(Food("f1", "Oats"))))))

    private fun open(week: String, days: List<MealPlanDay>, date: String, supplement: Boolean = false): MainActivity {
        // The days are stored before launch, so the fragment finds them under the week key in the
        // extras.
        MealPlanRepository.putMealPlan(week, days)
        return launchMain(Intent().putExtra("weekDocReference", week).putExtra("selectedDate", date)
            .putExtra("dayIndex", 1).putExtra(MealPlanFragment.IS_SUPPLEMENT, supplement))
    }

    /** The top screen after the looper ran 2 s (past the double-tap guard), its list laid out. */
    private fun screen(activity: MainActivity): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val view = activity.supportFragmentManager.findFragmentById(R.id.main_content)!!.requireView()
        // The safe call leaves screens without this list, such as the supplement detail,
        // unmeasured.
        view.findViewById<RecyclerView>(R.id.list_suggested_meal)?.run {
            // Without an exact measure and layout, the RecyclerView creates no view holders and
            // row would fail on null.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        return view
    }

    private fun row(view: View) =
        view.findViewById<RecyclerView>(R.id.list_suggested_meal)!!.findViewHolderForAdapterPosition(0)!!.itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun launcherShowsTheDayMeals() {
        // Today's date is formatted with Locale.US so the digits match yyyyMMdd, and the test
        // expects it to be labelled "Today".
        val view = screen(open("w", plan, SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())))
        assertEquals("Today", text(view, R.id.text_today_date))
        assertEquals("Oats", text(row(view), R.id.tv_food_name))
        assertEquals("Add", text(view, R.id.add_meal_btn))
    }

    @Test
    fun addThenSaveStoresTheLogAndFinishes() {
        val activity = open("w", plan, "20240102")
        // Add replaces the screen with an editing copy whose button reads Save.
        screen(activity).findViewById<Button>(R.id.add_meal_btn)!!.performClick()
        val copy = screen(activity)
        assertEquals("Save", text(copy, R.id.add_meal_btn))
        // Adding Oats and then saving finishes the activity.
        row(copy).findViewById<Button>(R.id.btn_add_remove)!!.performClick()
        copy.findViewById<Button>(R.id.add_meal_btn)!!.performClick()
        assertTrue(activity.isFinishing)
        // A fresh launch for the same week and date shows Oats as already added, so the save was
        // stored.
        assertEquals("Remove", text(row(screen(open("w", plan, "20240102"))), R.id.btn_add_remove))
    }

    private fun viaDetail(activity: MainActivity, button: String) {
        // A row click starts FoodDetailActivity, which is built from that exact intent so its
        // extras match.
        row(screen(activity)).performClick()
        val started = shadowOf(activity).nextStartedActivity
        val detail = Robolectric.buildActivity(FoodDetailActivity::class.java, started).setup().get()
        val action = detail.findViewById<Button>(R.id.btn_food_action)!!
        assertEquals(button, action.text.toString())
        action.performClick()
        // The detail's result code and intent are passed back to MainActivity, so the fragment
        // sees the change made in the detail.
        shadowOf(activity).receiveResult(started, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
    }

    @Test
    fun foodIsAddedAndRemovedThroughDetailsAndRow() {
        val activity = open("w", plan, "20240103")
        // The button is looked up again after each screen call, so every read comes from the
        // current bound row.
        fun control() = row(screen(activity)).findViewById<Button>(R.id.btn_add_remove)!!
        viaDetail(activity, "Add")
        assertEquals("Remove", control().text.toString())
        // The row button toggles the food directly: Remove switches back to Add, then a second
        // click adds it again.
        control().performClick()
        assertEquals("Add", control().text.toString())
        control().performClick()
        // The detail now offers Remove, and after returning, the row shows Add.
        viaDetail(activity, "Remove")
        assertEquals("Add", control().text.toString())
    }

    @Test
    fun linkDocumentOpensBrowserAndSupplementItsDetails() {
        val link = RecipeDocument("Recipe", "https://example.com/r", RecipeDocumentType.LINK.value)
        // Day 1 has a Lunch with no foods but one link document, plus a Zinc supplement.
        val days = listOf(plan[0], MealPlanDay(listOf(Meal("Lunch", emptyList(), listOf(link))), listOf(RecipeWrap("Zinc", "sup/zinc"))))
        val activity = open("w4", days, "20240104")
        row(screen(activity)).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        // A link document opens ACTION_VIEW on its URL instead of the food detail.
        assertEquals(Intent.ACTION_VIEW to "https://example.com/r", browser.action to browser.dataString)
        val supplements = open("w4", days, "20240104", supplement = true)
        val view = screen(supplements)
        // In supplement mode the Add button is hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.add_meal_btn)!!.visibility)
        row(view).performClick()
        // A supplement row click opens a screen showing the supplement's name.
        assertEquals("Zinc", text(screen(supplements), R.id.tv_supplement_name))
    }

    @Test
    fun emptyDayHidesAdd() {
        // Both days are empty, so day 1 has no meals and Add is hidden.
        val view = screen(open("w5", listOf(plan[0], plan[0]), "20240105"))
        assertEquals(View.GONE, view.findViewById<View>(R.id.add_meal_btn)!!.visibility)
    }
}
