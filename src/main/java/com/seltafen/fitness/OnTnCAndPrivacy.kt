package com.seltafen.fitness

/** Told which link of the terms and privacy row was tapped: its shown title and its data. */
fun interface OnTnCAndPrivacy {
    fun onContentClicked(title: String, data: String)
}
