package app.vpn.network

import android.content.Context

/** Registered in DI as a singleton; nothing reads a member of it. */
class NetworkStateProvider(private val context: Context)
