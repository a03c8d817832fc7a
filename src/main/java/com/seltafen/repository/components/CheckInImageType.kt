/*
 * The three kinds of check-in picture, each with a lowercase key.
 */
package com.seltafen.repository.components

enum class CheckInImageType(val key: String) {
    FRONT("front"),
    BACK("back"),
    SIDE("side")
}
