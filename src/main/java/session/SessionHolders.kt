package session

// Registered in DI as singletons; nothing reads a member of them.

class ConfigHolder(private val kind: Int)

class SessionStore(private val kind: Int)

class TimeSource
