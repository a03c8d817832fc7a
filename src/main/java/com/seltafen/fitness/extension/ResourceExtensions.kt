package com.seltafen.fitness.extension

import android.content.Context

/** The string resource named key, e.g. "min". */
fun Context.keyToString(key: String): String = getString(resources.getIdentifier(key, "string", packageName))
