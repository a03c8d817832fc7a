package com.seltafen.fitness.modules.profile.utils

/**
 * Keys of the profile's fields; value is the stored key.
 */
enum class UserProfileTagKeys(val value: String) {
    DOB("dob")
}
