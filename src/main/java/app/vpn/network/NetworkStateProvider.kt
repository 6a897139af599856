package app.vpn.network

import android.content.Context

/** Registered in DI (AppModule 5); nothing reads a member of it. */
class NetworkStateProvider(private val context: Context)
