package session

// Registered in DI (AppModule 6, 7, 8); nothing reads a member of them.

class ConfigHolder(private val kind: Int)

class SessionStore(private val kind: Int)

class TimeSource
