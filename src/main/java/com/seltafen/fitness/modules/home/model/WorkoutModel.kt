package com.seltafen.fitness.modules.home.model

import com.seltafen.repository.data.Workout

/** A workout as a list shows it: the shown title and the workout. */
class WorkoutModel(val title: String?, val workout: Workout)
