/*
 * Tests for LiveSessionUpcomingFragment's countdown and its handover to the session URL, and for
 * QuitPopupFragment's texts, sizing and listeners. upcoming installs a fragment for a booking and
 * returns its binding. opened polls for a started activity while real time passes, because the
 * countdown depends on the wall clock. The popup helper shows the dialog with arguments and
 * records each listener call along with whether the dialog was still showing.
 */
package com.seltafen.fitness.ui.livesession

import android.os.Looper.getMainLooper
import android.view.View
import androidx.core.os.bundleOf
import com.seltafen.fitness.*
import com.seltafen.fitness.ui.livesession.fragment.LiveSessionUpcomingFragment
import com.seltafen.fitness.ui.views.QuitPopupFragment
import com.seltafen.repository.data.Booking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LiveSessionTest : AppTest() {

    private val url = "https://live.example/7"

    private fun idle() = shadowOf(getMainLooper()).idle()

    private fun MainActivity.upcoming(start: Long) = LiveSessionUpcomingFragment.newInstance(Booking(start, url)).also {
        // commitNow creates the view synchronously, so _binding is set when it is returned.
        supportFragmentManager.beginTransaction().replace(R.id.main_content, it).commitNow()
    }._binding!!

    /**
     * Up to 50 polls of 100 ms each allow roughly 5 s for the handover. The result is the started
     * intent's data, or null if nothing started.
     */
    private fun MainActivity.opened() = (0 until 50).firstNotNullOfOrNull {
        idle()
        shadowOf(this).nextStartedActivity ?: run { Thread.sleep(100); null }
    }?.dataString

    @Test
    fun countsDownThenHandsOver() {
        val activity = launchMain()
        // After 300 ms about 2.2 s remain, so the regex accepts both 00 : 01 and 00 : 02 to allow
        // for rounding and timing.
        val start = System.currentTimeMillis() + 2500
        val binding = activity.upcoming(start)
        Thread.sleep(300)
        idle()
        assertTrue(Regex("00 : 0[12]").matches(binding.tvCountdown.text))
        assertEquals(url, activity.opened())
        // The handover must not come more than 1 s before the start time.
        assertTrue(System.currentTimeMillis() > start - 1000)
        assertEquals("00 : 00 true", "${binding.tvCountdown.text} ${binding.tvStarted.isShown}")
        // Past: hands over once, at once.
        val past = activity.upcoming(start - 60_000)
        assertEquals(url, activity.opened())
        assertEquals("00 : 00", past.tvCountdown.text.toString())
        // After another 1.2 s, no second activity has been started.
        Thread.sleep(1200)
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun quitPopup() {
        val activity = launchMain()
        val calls = mutableListOf<String>()
        fun popup(vararg args: Pair<String, Any>) = QuitPopupFragment().apply {
            arguments = bundleOf(*args)
            // Each listener records whether the dialog was still showing when it ran.
            positiveClickListener = { calls += "yes ${dialog?.isShowing}" }
            negativeClickListener = { calls += "no ${dialog?.isShowing}" }
            show(activity.supportFragmentManager, null)
            idle()
        }
        val quit = popup("title" to "Quit?", "message" to "Sure?", "positive_btn_txt" to "Yes",
            "negative_btn_txt" to "No", "is_nagative_btn_positive" to true)
        val b = quit._binding!!
        assertEquals("Quit? Sure? Yes No", listOf(b.title, b.message, b.btnYes, b.btnNo).joinToString(" ") { it.text })
        assertTrue(b.btnNo.visibility == View.VISIBLE && quit.isCancelable)
        // The width is 85% of the screen width, truncated, so a 1080 px wide screen would give
        // 918.
        assertEquals((quit.resources.displayMetrics.widthPixels * 0.85).toInt(), quit.dialog!!.window!!.attributes.width)
        b.btnNo.performClick()
        // Without negative text, the No button is gone.
        val ok = popup("title" to "Saved", "positive_btn_txt" to "OK")._binding!!
        assertEquals(View.GONE, ok.btnNo.visibility)
        ok.btnYes.performClick()
        idle()
        // The negative listener ran after the dialog was dismissed, while the positive one ran
        // while it still showed. After idling, no popup fragment remains.
        assertEquals(listOf("no false", "yes true"), calls)
        assertTrue(activity.supportFragmentManager.fragments.none { it is QuitPopupFragment })
    }
}
