package com.seltafen.repository.model.explorehome

import java.util.Locale

/** An explore schedule as cached: its id, title and titles by language. */
class ExploreSchedule(val id: String, val title: String?, val title_locales: Map<String, String>? = null)

/** The schedule's title in the device language, else its title. */
fun titleLocalized(schedule: ExploreSchedule) = schedule.title_locales.localized(schedule.title)

/** The text for the device language, else fallback. */
fun Map<String, String>?.localized(fallback: String?) = this?.get(Locale.getDefault().language) ?: fallback
