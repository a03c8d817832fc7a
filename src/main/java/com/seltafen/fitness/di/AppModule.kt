/*
 * Koin definitions: one SharedPreferences file for the whole app, and a new view model each time
 * one is injected.
 */
package com.seltafen.fitness.di

import android.content.Context
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.BodyFatCalculatorViewModel
import com.seltafen.fitness.nutrition.vms.MealPlanViewModel
import com.seltafen.fitness.ui.workout.LiveSessionViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Every object that the app's screens take with by inject().
 */
val appModule = module {
    single { androidContext().getSharedPreferences("fitness", Context.MODE_PRIVATE) }
    factory { MealPlanViewModel() }
    // get() resolves the second constructor argument by its type from these definitions.
    factory { BodyFatCalculatorViewModel(androidApplication(), get()) }
    factory { LiveSessionViewModel() }
}
