package com.seltafen.fitness.ui.workout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The state of a running live session. */
class LiveSessionViewModel : ViewModel() {

    val paused = MutableLiveData(false)

    fun requestPause() {
        paused.value = true
    }
}
