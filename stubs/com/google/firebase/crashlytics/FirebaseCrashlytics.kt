// Stand-in for Firebase Crashlytics. No Crashlytics backend is reachable, so custom keys, log
// lines and recorded exceptions are kept in memory.
package com.google.firebase.crashlytics

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseCrashlytics private constructor() {
    val customKeys = ConcurrentHashMap<String, String>()
    val logs = CopyOnWriteArrayList<String>()
    val exceptions = CopyOnWriteArrayList<Throwable>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun log(message: String) {
        logs.add(message)
    }

    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
