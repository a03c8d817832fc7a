package com.seltafen.repository.data

/**
 * Kinds of body measurement.
 */
enum class SUBTYPES {
    HEIGHT,
    WAIST,
    NECK,
    HIPS
}
