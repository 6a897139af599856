package no.gartetra.app

import android.app.Application
import android.os.SystemClock
import app.di.SwitchLambda
import app.vpn.network.NetworkWatchCoordinator
import bugreport.DeviceHealthCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/**
 * Starts Koin with the application context and the app's four modules (core, network, repositories, view models),
 * starts the network watchers for the process's life (on the main thread once onCreate has returned), then checks
 * the device's health in the background.
 */
class GartetraApplication : Application() {
    /** When the app was created, until MainActivity's first start reads it to report a slow start-up. */
    var startedAt: Long? = SystemClock.elapsedRealtime()

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@GartetraApplication)
            modules((3..6).map { case -> Module().also { SwitchLambda(case)(it) } })
        }
        MainScope().launch { get<NetworkWatchCoordinator>() }
        MainScope().launch(Dispatchers.IO) { DeviceHealthCheck(get()).execute() }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
