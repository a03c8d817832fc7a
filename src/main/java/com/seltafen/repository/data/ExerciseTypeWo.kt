package com.seltafen.repository.data

class SegmentConfig(val isSet: Boolean)

/** Group types of a workout's exercises: set-based ones count sets, the others rounds. */
enum class ExerciseTypeWo(private val key: String, private val config: SegmentConfig) {
    SUPERSET("superset", SegmentConfig(true)),
    CIRCUIT("circuit", SegmentConfig(false));

    fun segmentConfig() = config

    companion object {
        fun from(key: String) = entries.firstOrNull { it.key == key }
    }
}
