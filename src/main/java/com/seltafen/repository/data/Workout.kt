/*
 * Holds a workout whose fields are all nullable; name is the only one that can be changed after
 * creation.
 */
package com.seltafen.repository.data

class Workout(
    val dtype: String?,
    val id: String?,
    val duration: Int?,
    val intensity: String?,
    val target_area: MutableList<String>?,
    val alt_name: String?,
    val alt_name_locales: Map<String, String>?,
    val alt_color: String?,
    val isVideo: Boolean?,
    var name: String? = null,
    val distance: Double?,
    val thumbnail: String?,
    val intro: String?
)
