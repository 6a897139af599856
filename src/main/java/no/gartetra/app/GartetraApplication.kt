package no.gartetra.app

import android.app.Application
import app.di.SwitchLambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/** Starts Koin with the application context and the app's four modules (core, network, repositories, view models). */
class GartetraApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@GartetraApplication)
            modules((3..6).map { case -> Module().also { SwitchLambda(case)(it) } })
        }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
