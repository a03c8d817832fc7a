package com.seltafen.fitness.support.utils

import android.util.Log

/** A debug log line. */
fun dump(text: String) {
    Log.d("dump", text)
}
