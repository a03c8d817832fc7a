package com.seltafen.repository.platform.data.domain

/** A whole number, a decimal or a duration (seconds). */
sealed class TrackerInputType {
    data object Integer : TrackerInputType()
    data object Decimal : TrackerInputType()
    data object Duration : TrackerInputType()
}
