package app.dashboard

/**
 * Disconnects the VPN tunnel, notifies the repository of logout and then
 * publishes [LoggedOut] to [HomeViewModel.loggedOutState].
 */
internal suspend fun HomeViewModel.logOut() {
    // Order matters: disconnect first, then logout, then publish, so observers see LoggedOut only
    // after both calls have returned.
    vpnManager.disconnect()
    vpnRepository.logout()
    loggedOutState.value = LoggedOut
}
