package app.update

import org.koin.core.component.KoinComponent

/**
 * The update checker the DI module binds; a KoinComponent, so DependencyProvider can resolve its
 * dependencies lazily.
 */
class UpdateChecker : KoinComponent
