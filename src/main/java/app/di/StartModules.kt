package app.di

import org.koin.core.module.Module

/** The app's four modules (core, network, repositories, view models): SwitchLambda(3) to SwitchLambda(6). */
internal fun startModules(): List<Module> = (3..6).map { case -> Module().also { SwitchLambda(case)(it) } }
