package app.update

/**
 * State of the direct APK update check.
 */
sealed class UpdateResult

/** No update to offer: up to date, or the offered version was dismissed. */
object NoUpdate : UpdateResult()

/** A check is running. */
object CheckingState : UpdateResult()

/** Values the update check starts from. */
object UpdateDefaults {
    @JvmField val INITIAL: UpdateResult = NoUpdate
}
