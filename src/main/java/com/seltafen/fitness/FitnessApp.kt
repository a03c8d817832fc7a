/*
 * Starts Koin with this application as its Android context, so appModule's objects can be injected
 * once onCreate has run.
 */
package com.seltafen.fitness

import android.app.Application
import com.seltafen.fitness.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class FitnessApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@FitnessApp)
            modules(appModule)
        }
    }
}
