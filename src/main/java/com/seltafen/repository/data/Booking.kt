package com.seltafen.repository.data

import java.io.Serializable

/** A booked live session: its start (epoch millis) and the link that opens it. */
data class Booking(val startTime: Long, val sessionUrl: String) : Serializable
