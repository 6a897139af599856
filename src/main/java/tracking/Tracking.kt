package tracking

// Registered in DI (AppModule 16, 17, which set up Firebase Analytics and Remote Config); nothing
// reads a member of them.

class AnalyticsWrapper(private val kind: Int)

class RemoteConfigDefaults
