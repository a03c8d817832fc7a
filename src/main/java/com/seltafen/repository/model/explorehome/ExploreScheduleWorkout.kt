/*
 * Every field defaults to null, so any subset of the fields can be given. Only the alternative
 * name has a localized form.
 */
package com.seltafen.repository.model.explorehome

/** A workout of an explore schedule, as the explore data delivers it. */
class ExploreScheduleWorkout(
    val id: String? = null,
    val title: String? = null,
    val dtype: String? = null,
    val duration: Int? = null,
    val intensity: String? = null,
    val target_area: List<String>? = null,
    val alt_name: String? = null,
    val alt_name_locales: Map<String, String>? = null,
    val alt_color: String? = null,
    val thumbnail: String? = null,
    val is_single_video: Boolean? = null,
    val distance: Double? = null,
    val intro: String? = null
) {
    /**
     * Resolved again on every read; it uses the text for the device language, else alt_name.
     */
    val altNameLocalized get() = alt_name_locales.localized(alt_name)
}
