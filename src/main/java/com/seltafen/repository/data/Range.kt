package com.seltafen.repository.data

/**
 * One range of a plan's schedule: it starts on day s (yyyyMMdd) and lasts d days (null: open-ended);
 * o is the schedule's own day index on day s; t marks a range that is no workout schedule;
 * restricted is the yyyyMMdd date until which its days are locked.
 */
data class Range(val s: String, val d: Int? = null, val o: Int? = null, val t: Boolean? = null, val restricted: String? = null)
