package com.seltafen.fitness.support.helper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates that travel between screens are yyyyMMdd strings.
 */
object DateHelper {
    private const val DAY_PATTERN = "yyyyMMdd"

    /** The text read with pattern, or null when it does not match. */
    fun parse(pattern: String, text: String): Date? = try {
        SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(text)
    } catch (e: ParseException) {
        null
    }

    /** Whether the yyyyMMdd date is still ahead of now; a missing or unreadable date is not. */
    fun isDateAfter(date: String?): Boolean {
        return date?.let { parse(DAY_PATTERN, it) }?.after(Date()) ?: false
    }

    /** today or yesterday for those days, else the yyyyMMdd date as "d MMM yyyy"; unreadable text stays as given. */
    fun getFormattedDate(date: String, today: String, yesterday: String): String {
        val day = parse(DAY_PATTERN, date) ?: return date
        val format = SimpleDateFormat(DAY_PATTERN, Locale.US)
        val calendar = Calendar.getInstance()
        if (format.format(calendar.time) == date) return today
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        if (format.format(calendar.time) == date) return yesterday
        return SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(day)
    }
}
