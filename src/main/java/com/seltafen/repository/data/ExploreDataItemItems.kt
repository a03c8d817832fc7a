/*
 * Holds one explore item in fields that are all nullable, and resolves its title and alternative
 * name to the device language.
 */
package com.seltafen.repository.data

import com.seltafen.repository.model.explorehome.localized

/** An item of an explore data section, as the explore data delivers it. */
class ExploreDataItemItems(
    val id: String? = null,
    val title: String? = null,
    val title_locales: Map<String, String>? = null,
    val dtype: String? = null,
    val duration: Int? = null,
    val intensity: String? = null,
    val target_area: List<String>? = null,
    val alt_name: String? = null,
    val alt_name_locales: Map<String, String>? = null,
    val alt_color: String? = null,
    val thumbnail: String? = null,
    val isSingleVideo: Boolean? = null,
    val distance: Double? = null,
    val intro: String? = null
) {
    /**
     * Falls back to alt_name when alt_name_locales is null or lacks the device language; a "de"
     * device with only an "en" entry gets alt_name.
     */
    val altNameLocalized get() = alt_name_locales.localized(alt_name)
    /**
     * Resolved again on every read, so it follows changes to the default locale.
     */
    val titleLocalized get() = title_locales.localized(title)
}
