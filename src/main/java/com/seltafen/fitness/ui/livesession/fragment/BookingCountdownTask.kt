/*
 * Timer task that, on each run, formats the time left until bookingCal as a slightly enlarged,
 * bold, black minute-second countdown and posts it to the UI thread through
 * StartingBookingTextUpdate. Once the remaining seconds reach zero or below, it cancels itself
 * and, if the fragment holds a booking, posts BookingStartedRunnable to the UI thread.
 */
package com.seltafen.fitness.ui.livesession.fragment

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentLiveSessionUpcomingBinding
import com.seltafen.fitness.support.utils.getMinuteSecond

import java.util.Calendar
import java.util.TimerTask

class BookingCountdownTask(val bookingCal: Calendar, private val fragment: LiveSessionUpcomingFragment, private val binding: FragmentLiveSessionUpcomingBinding
): TimerTask() {
    override fun run() {
       val nowMillis = Calendar.getInstance().timeInMillis
        val bookingStartMilli = bookingCal.timeInMillis - nowMillis

        // Integer division truncates toward zero, so 1,999 ms left gives 1 second and -999 ms
        // gives 0, which already counts as started.
        val seconds: Long = (bookingStartMilli / 1000)
        val countdownText = getMinuteSecond(seconds.toInt()).toString().replace(":"," : ")
        val span = SpannableString(countdownText)
        span.setSpan(RelativeSizeSpan(1.1f),0, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(ForegroundColorSpan(fragment.resources.getColor(R.color.black)), 0, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // The update is posted even on the final run, ahead of the hand-over, so the zero
        // countdown shows first.
        fragment.requireActivity().runOnUiThread(StartingBookingTextUpdate(binding, fragment, span))

       // Countdown reached zero: stop ticking and hand over to the started booking
       if (seconds<=0){
           cancel()
           val booking = fragment.booking
           if (booking != null) {
               fragment.activity?.runOnUiThread(BookingStartedRunnable(fragment, booking))
           }
       }
    }
}
