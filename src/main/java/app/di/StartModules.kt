package app.di

import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Interim: the bindings whose classes compile so far. Becomes the four modules whose bodies are
 * SwitchLambda(3) to SwitchLambda(6) once AppModule and ModuleDefinition compile.
 */
internal fun startModules(): List<Module> = listOf(module {
    single { SettingsRepository(androidContext()) }
    single { SecureStorage(androidContext()) }
})
