package tracking

// Registered in DI (their definitions set up Firebase Analytics and Remote Config); nothing reads a
// member of them.

class AnalyticsWrapper(private val kind: Int)

class RemoteConfigDefaults
