package com.seltafen.fitness.ui.livesession.fragment

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.seltafen.fitness.databinding.FragmentLiveSessionUpcomingBinding
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.utils.startBrowserInternalWithUrl
import com.seltafen.repository.data.Booking
import java.util.Calendar
import java.util.Timer

/** The screen of an upcoming booked session: counts down to its start while shown, then hands over. */
class LiveSessionUpcomingFragment : BaseFragment<Nothing?, FragmentLiveSessionUpcomingBinding>() {

    override val viewModel: Nothing? = null
    @Suppress("DEPRECATION")
    val booking: Booking? get() = arguments?.getSerializable(BOOKING) as Booking?
    private var timer: Timer? = null

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLiveSessionUpcomingBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        val booking = booking ?: return
        val bookingCal = Calendar.getInstance().apply { timeInMillis = booking.startTime }
        timer = Timer(true).apply { schedule(BookingCountdownTask(bookingCal, this@LiveSessionUpcomingFragment, _binding!!), 0, 1000) }
    }

    override fun onPause() {
        timer?.cancel()
        super.onPause()
    }

    companion object {
        private const val BOOKING = "booking"

        fun newInstance(booking: Booking) = LiveSessionUpcomingFragment().apply { arguments = bundleOf(BOOKING to booking) }
    }
}

/** Puts one tick's text into the countdown while the screen is there. */
class StartingBookingTextUpdate(
    private val binding: FragmentLiveSessionUpcomingBinding,
    private val fragment: LiveSessionUpcomingFragment,
    private val span: SpannableString
) : Runnable {
    override fun run() {
        if (fragment.isAdded) binding.tvCountdown.text = span
    }
}

/** The hand-over once the session starts: shows that it started and opens it in the in-app browser. */
class BookingStartedRunnable(private val fragment: LiveSessionUpcomingFragment, private val booking: Booking) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        fragment._binding?.tvStarted?.visibility = View.VISIBLE
        startBrowserInternalWithUrl(activity, booking.sessionUrl)
    }
}
